// Stand-in for the app store's version-provider client (an interface the store app serves over the bound IBinder):
// the store's protocol is not known here, so no version can be read and each request ends in an error.
package serviceconnection

import android.os.IBinder
import ru.rustore.sdk.core.exception.RuStoreException
import storeversion.StoreVersionInfo

class ConnectionDelegate {
    /** The version the store reports through [binder]; without the store's protocol this always fails. */
    fun readVersion(binder: IBinder?): StoreVersionInfo =
        throw RuStoreException("no app store version service behind this stand-in")
}
