package connectivity

import android.content.Context
import app.connectivity.ConnectivityChecker

/** Whether the device currently has a network with internet access. */
val Context.isConnectionAvailable: Boolean
    get() = ConnectivityChecker.isConnected(this)
