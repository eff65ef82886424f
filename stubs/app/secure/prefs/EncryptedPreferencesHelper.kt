// Stand-in for the VK super-app kit's encrypted-preferences set-up (app.secure.prefs.EncryptedPreferencesHelper): it keeps the
// thread-check switch and the context and executor the kit hands it; nothing is encrypted or stored by it.
package app.secure.prefs

import android.content.Context
import java.util.concurrent.ExecutorService

object EncryptedPreferencesHelper {
    @Volatile private var strictThreadChecks: Boolean = false
    @Volatile private var context: Context? = null
    @Volatile private var executor: ExecutorService? = null

    fun setStrictThreadChecks(enabled: Boolean) {
        strictThreadChecks = enabled
    }

    fun init(context: Context, executor: ExecutorService) {
        this.context = context.applicationContext ?: context
        this.executor = executor
    }
}
