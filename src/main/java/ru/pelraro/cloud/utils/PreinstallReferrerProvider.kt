/*
 * Resolves a preinstall OEM label and stores it in preferences. It tries, in order, a secure
 * system setting, the stored preference, and a BaseUrls constant read by reflection. Each step has
 * its own try-catch, so a failure only logs and falls through to the next step. getLabel reads the
 * stored preference directly.
 */
package ru.pelraro.cloud.utils

import android.content.Context
import android.provider.Settings
import java.lang.reflect.Field
import ru.pelraro.cloud.settings.BaseUrls
import team.vk.cloud.core.arch.provider.Provider
import vk.team.cloud.logger.facade.CloudLogger.cLogD
import vk.team.cloud.logger.facade.logForClass

class PreinstallReferrerProvider (
    private val context: Context,
    private val prefsProvider: Provider<Preferences>,
): OemLabelProvider  {

    private var cachedOemLabel: String? = null
    private val storedOemLabel: String?
        get() = prefsProvider.get().getPreinstallOemLabel()

    override fun applyLabel() {
        var oemLabel: String? = null
        try {
            val label = Settings.Secure.getString(
                context.contentResolver,
                "cloudmailru_preinstall_referrer")

            // A null setting is not written, so a label saved on an earlier run stays in
            // preferences.
            if (label != null) {
                prefsProvider.get().setPreinstallOemLabel(label)
                cachedOemLabel = label
            }
            oemLabel = label
            logForClass(clazz = PreinstallReferrerProvider::class.java, persist = true) { "oemLabel = $oemLabel" }
        } catch (e: Exception) {
            cLogD { e.toString() }
            logForClass(clazz = PreinstallReferrerProvider::class.java, persist = true) { "OEM label was not received!" }
        }

        // This is reached only when the setting was null or reading it threw, because oemLabel
        // stays null in both cases.
        if (oemLabel == null) {
            try {
                oemLabel = prefsProvider.get().getPreinstallOemLabel()
                cachedOemLabel = prefsProvider.get().getPreinstallOemLabel()
            } catch (e: Exception) {
                cLogD { e.toString() }
            }

            if (oemLabel == null) {
                try {
                    val field: Field = BaseUrls::class.java
                        .getDeclaredField("APPLICATION_OEM_LABEL")
                    // field.get(null) works only for a static field. The String cast throws on a
                    // null value, and the catch below absorbs that and leaves oemLabel null.
                    oemLabel = field.get(null) as String
                    prefsProvider.get().setPreinstallOemLabel(oemLabel)
                    cachedOemLabel = oemLabel
                } catch (e: Exception) {
                    cLogD { e.toString() }
                }
            }
        }
    }

    override fun getLabel(): String? = storedOemLabel
}
