package network

import ru.pelraro.cloud.ui.views.CloudBaseApplication
import ru.pelraro.cloud.utils.ConnectivityLooker

/**
 * Connectivity check of the auth SDK (ConnectionStateChecker; the auth module hands the object on as
 * `networkUtils`). Answers the app's own check, ConnectivityLooker.isNetworkAvailable, on the
 * application context.
 */
object NetworkUtils {
    @JvmStatic
    fun isNetworkAvailable(): Boolean =
        ConnectivityLooker.isNetworkAvailable(CloudBaseApplication.getAppContext())
}
