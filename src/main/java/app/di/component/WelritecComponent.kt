/*
 * Component that exposes a DispatcherProvider as feature and serves ContextHolder's
 * dispatcherProvider from that same object; create builds an instance from platform dependencies
 * using the DependencyComponents builder.
 */
package app.di.component

import app.dispatchers2.DispatcherProvider
import platformtools.ContextHolder

interface WelritecComponent : ContextHolder {

    val feature: DispatcherProvider

    override val dispatcherProvider: DispatcherProvider
        get() = feature

    companion object {

        fun create(deps: WelritecPlatformDependencies): WelritecComponent {
            return DependencyComponents.builder()
                .setDependency(deps)
                .build()
        }
    }

}
