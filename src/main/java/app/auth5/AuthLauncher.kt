/*
 * Passes AuthLib.d().i a callback that takes each received Bundle and hands it to k_2.t, together
 * with the permissions AuthPermissions.permissionsFor returns for the stored context.
 */
package app.auth5

import android.content.Context
import android.os.Bundle
import com.vk.auth.main.AuthLib
import com.vk.auth.main.k_2
import permissions.AuthPermissions

class AuthLauncher(private val appContext: Context) {

    fun launch() {
        AuthLib.d().i { it: Bundle ->
            k_2.t(
                it,
                AuthPermissions.permissionsFor(appContext)
            )
        }
    }
}
