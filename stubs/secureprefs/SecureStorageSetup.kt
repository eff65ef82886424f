// Stand-in for the VK super-app kit's secure-storage set-up (secureprefs.SecureStorageSetup): it keeps what the kit hands it
// (context, I/O executor and the flag); no storage is set up.
package secureprefs

import android.content.Context
import java.util.concurrent.ExecutorService

object SecureStorageSetup {
    @Volatile private var context: Context? = null
    @Volatile private var executor: ExecutorService? = null
    @Volatile private var flag: Boolean = false

    /** The application context handed to [setup]; null before it ran. */
    internal val appContext: Context?
        get() = context

    fun setup(context: Context, executor: ExecutorService, flag: Boolean) {
        this.context = context.applicationContext ?: context
        this.executor = executor
        this.flag = flag
    }
}
