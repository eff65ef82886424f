/*
 * Gathers device, account and app-state values as SettingElement items for the remote params
 * fingerprint. data() builds a fresh list on every call. It reads storage quota from Preferences,
 * Play services availability, permission and system settings, and injected repositories and
 * providers. collect() turns that list into key-value pairs in the caller's map. Entries with a
 * null typed value are dropped, and the manufacturer entry is left out when Build.MANUFACTURER is
 * null.
 */
package ru.pelraro.cloud.remoteparams

import android.content.Context
import android.os.Build
import android.provider.Settings

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import dagger.Lazy

import access.SourceAccessGate

import app.config6.ConfigurationData

import app.settings2.SettingElement

import ru.pelraro.cloud.beta.WebBetaProvider
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.remoteparams.fingerprint.OmicronFingerprintDataProvider
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.omicron.fingerprint.OmicronFingerprint

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.installer.InstallerRepository
import team.vk.cloud.synolio.api.SynolioInfoProvider
import team.vk.cloud.mail.helper.api.domain.MailHelperDelegate

class CloudOmicronFingerprint(
    private val appContext: Context,
    private val webBetaProvider: WebBetaProvider,
    private val installerRepository: InstallerRepository,
    private val synolioInfoProvider: SynolioInfoProvider,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val notificationsPermissionDelegate: NotificationsPermissionDelegate,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val helperDelegate: Lazy<MailHelperDelegate>,
    private val isUserPaidUseCase: SourceAccessGate
) : OmicronFingerprint,
    OmicronFingerprintDataProvider {

    companion object

    /**
     * Uses two integer divisions, so fractions are dropped: 1,572,864 bytes gives "1", and
     * anything under 1,048,576 gives "0".
     */
    private fun Long.bytesToMegabytes(): String = try {
        (this / 1024 / 1024).toString()
    } catch (ignored: Exception) {
        "0"
    }

    private val tag = "CloudOmicronFingerprint"
    /**
     * Preferences is resolved on the first data() call, not at construction.
     */
    private val preferences by lazy { Preferences.getInstance() }

    override fun collect(
        userId: String,
        userConfig: ConfigurationData?,
        map: MutableMap<String, Any?>
    ) {
        // mapNotNull drops elements whose getTypedValue() returns null, so their keys are not
        // written rather than written as null. putAll overwrites keys the map already has.
        map.putAll(data().mapNotNull { element -> element.getTypedValue()?.let { element.key to it } })
    }

    /**
     * listOfNotNull removes only null entries, which here can only be the manufacturer element.
     * Every other key is always present.
     */
    override fun data(): Collection<SettingElement<*>> = listOfNotNull(
        SettingElement.StringElement(
            key = "vendor",
            value = "rustore"
        ),
        SettingElement.StringElement(
            key = "installer",
            value = installerRepository.getInstallerPackageName()
        ),
        SettingElement.StringElement(
            key = "quota",
            value = (preferences.totalSpace?.toLong() ?: 0L).bytesToMegabytes()
        ),
        SettingElement.StringElement(
            key = "qouta_used",
            value = (preferences.usedSpace?.toLong() ?: 0L).bytesToMegabytes()
        ),
        SettingElement.StringElement(
            key = "qouta_available",
            value = ((preferences.totalSpace?.toLong() ?: 0L) - (preferences.usedSpace?.toLong() ?: 0L)).bytesToMegabytes()
        ),
        SettingElement.BooleanElement(
            key = "has_google_services",
            value = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS
        ),
        SettingElement.BooleanElement(
            key = "is_paid_user",
            value = isUserPaidUseCase.isSourceAllowed(tag)
        ),
        SettingElement.BooleanElement(
            key = "is_biz_user",
            value = InfoBlocksManager.isBizUser(appContext)
        ),
        SettingElement.BooleanElement(
            key = "is_auto_upload",
            value = autoUploadSettingsRepository.getGeneralAutoUploadState()
        ),
        SettingElement.BooleanElement(
            key = "is_notifications_allowed",
            value = notificationsPermissionDelegate.allPermissionsGranted(appContext)
        ),
        Build.MANUFACTURER?.let { SettingElement.StringElement(key = "manufacturer", value = it) },
        SettingElement.BooleanElement(
            key = "web_beta",
            value = webBetaProvider.isWebBetaSession()
        ),
        SettingElement.BooleanElement(
            key = "haptic_feedback_enabled",
            value = kotlin.runCatching {
                // The default 0 covers a missing setting, and only the value 1 counts as enabled.
                // Any exception from the read falls back to false.
                Settings.System.getInt(appContext.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1
            }.getOrDefault(false)
        ),
        SettingElement.StringElement(
            key = "synolio_bundle_version",
            value = synolioInfoProvider.getBundleVersion()
        ),
        SettingElement.IntegerElement(
            key = "price_threshold",
            value = helperDelegate.get().getPriceThresholdValue(remoteParamsProvider.get().getPriceThresholdConfig())
        )
    )
}
