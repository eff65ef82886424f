/*
 * Builds the app update manager, first registering analytics for the update SDK so that
 * registration always precedes returning the manager.
 */
package appupdate

import analytics.SdkInfo
import android.content.Context
import app.update2.AppUpdateManager2
import ru.rustore.sdk.analytics.AnalyticsEventProvider
import ru.rustore.sdk.appupdate.c_2
import ru.rustore.sdk.core.config.a_2

object AppUpdateFactory {
    fun create(
        context: Context,
        internalConfig: Map<String, Any>? = null
    ): AppUpdateManager2 {
        // Runs on every create call, and a null internalConfig is passed through unchanged.
        registerAnalytics(context, internalConfig)

        return c_2(
            context
        )
    }

    private fun registerAnalytics(context: Context, internalConfig: Map<String, Any>?){
        // The third SdkInfo value is derived from internalConfig through the core config chain, so
        // a different config can change what is reported.
        AnalyticsEventProvider.a.a(
            context,
            context.packageName,
            SdkInfo(
                "ru.rustore.sdk:appupdate",
                "6.1.0",
                a_2.b.a(internalConfig).a().c()
            )
        )
    }
}
