/*
 * Startup initializer that gives RepositoryInjection the context and returns a new instance, with
 * no dependencies on other initializers.
 */
package ru.pelraro.cloud.ui.views

import android.content.Context
import androidx.startup.Initializer
import ru.pelraro.cloud.repositories.RepositoryInjection

class RepositoryInjectionInitializer : Initializer<RepositoryInjection?> {

    override fun create(context: Context): RepositoryInjection {
        // The context is set before the constructor runs, so it is already in place when the
        // instance is built.
        RepositoryInjection.setContext(context)
        return RepositoryInjection()
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
