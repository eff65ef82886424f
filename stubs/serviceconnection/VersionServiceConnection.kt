// Stand-in for the app store's version-provider service connection: on connect it asks the ConnectionDelegate for
// the version and reports the outcome; a disconnect is passed on as it is.
package serviceconnection

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import storeversion.StoreVersionInfo

class VersionServiceConnection(
    connectionDelegate: ConnectionDelegate,
    onServiceConnected: (Result<StoreVersionInfo>) -> Unit,
    onServiceDisconnected: () -> Unit,
) : ServiceConnection {
    private val delegate = connectionDelegate
    private val connectedCallback = onServiceConnected
    private val disconnectedCallback = onServiceDisconnected

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        connectedCallback(runCatching { delegate.readVersion(service) })
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        disconnectedCallback()
    }
}
