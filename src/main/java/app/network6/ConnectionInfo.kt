/*
 * Reports connectivity from ConnectivityManager's active network info. Connected means some active
 * network exists, and its legacy type maps to WIFI, MOBILE or UNKNOWN.
 */
package app.network6

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import ru.pelraro.cloud.library.utils.network.NetworkType

object ConnectionInfo {

    private fun getActiveNetworkInfo2(context: Context): NetworkInfo? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        return cm.activeNetworkInfo
    }

    /**
     * Есть ли подключение к интернету
     */
    @JvmStatic
    fun isConnected(context: Context): Boolean {
        return getActiveNetworkInfo2(context) != null
    }

    /**
     * Тип соединения
     */
    fun getNetworkType(context: Context): NetworkType {
        val type = getActiveNetworkInfo2(context)?.type

        // With no active network the type is null; like Ethernet or any other type, it falls to
        // UNKNOWN.
        return when (type) {
            ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
            ConnectivityManager.TYPE_MOBILE -> NetworkType.MOBILE
            else -> NetworkType.UNKNOWN
        }
    }
}
