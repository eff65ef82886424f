/*
 * Adapts GoogleServicesUtils to GooglePlayServicesAvailabilityProvider and answers each
 * availability check using the Context given at construction.
 */
package app.googleplay

import android.content.Context
import ru.pelraro.cloud.utils.googleplayservice.GooglePlayServicesAvailabilityProvider
import ru.pelraro.utils.GoogleServicesUtils

class GooglePlayAvailabilityChecker(
    private val context: Context
) : GooglePlayServicesAvailabilityProvider {
    override fun isAvailable(): Boolean {
        return GoogleServicesUtils.isAvailable(context)
    }
}
