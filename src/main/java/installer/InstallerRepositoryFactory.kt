/*
 * Creates a new InstallerRepository bound to the given application context on every call.
 */
package installer

import android.content.Context
import team.vk.cloud.installer.InstallerRepository

object InstallerRepositoryFactory {

    fun createInstallerRepository(appContext: Context): InstallerRepository {
        return InstallerRepository(appContext)
    }
}
