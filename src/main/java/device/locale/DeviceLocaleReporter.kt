/*
 * Reads the default timezone and locale, logs them at debug level, and passes the timezone id,
 * language and country to the RemoteConfig singleton, with Calendar.getInstance supplying the
 * default timezone.
 */
package device.locale

import java.util.Calendar
import java.util.Locale
import ru.pelraro.cloud.remoteconfig.RemoteConfig
import vk.team.cloud.logger.facade.CloudLogger

object DeviceLocaleReporter {

    fun report() {
        val calendar = Calendar.getInstance()
        val locale = Locale.getDefault()
        CloudLogger.d(DeviceLocaleReporter::class.java.name) { "Timezone: ${calendar.timeZone.id} Language: ${locale.language} Country: ${locale.country}" }
        RemoteConfig.getInstance().setTimezone(calendar.timeZone.id)
        RemoteConfig.getInstance().setLanguage(locale.language)
        RemoteConfig.getInstance().setCountry(locale.country)
    }
}
