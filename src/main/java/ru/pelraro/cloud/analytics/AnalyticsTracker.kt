/*
 * Builds analytics reports about auto-upload settings, app launch and the device, and hands them
 * to reportPacket with extra settings for the Radar and MyTracker collectors. Most values are
 * turned into "allow"/"forbidden" or "full"/"forbidden" strings from repository state, runtime
 * permissions and notification settings. logAutoUploadState also copies the same flags into
 * RemoteConfig when an account name is stored. logLaunchStartParams waits on the shared
 * device-space LiveData and reports once, when the first non-null value arrives.
 * logLaunchStartParamsWithoutAuth stores the install source that currentSource returns afterwards.
 */
package ru.pelraro.cloud.analytics

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.Observer
import calladex.expIdOrNone
import freespace.devicestat.SpaceDeviceStatHolder
import java.util.Locale
import ru.pelraro.cloud.authorization.AuthHelper
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase
import ru.pelraro.cloud.remoteconfig.RemoteConfig
import ru.pelraro.cloud.remoteparams.fingerprint.OmicronFingerprintDataProvider
import ru.pelraro.cloud.reporting.collectors.mytracker.MyTrackerVisitor
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.packets.specifyAs
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.utils.BuildVersionProviderImpl
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.powersaver.PowerSaverHelper
import app.storage.space.StorageSpaceInfo
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsResolverDelegate
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionResolverDelegate
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import vk.team.cloud.logger.facade.CloudLogger
import app.vpn.vpnAnalyticsFull

object AnalyticsTracker {

    /**
     * Empty until logLaunchStartParamsWithoutAuth runs, because that is the only place in this
     * object that assigns it, so currentSource returns "" before then.
     */
    private var installSource: String = ""
    val currentSource get() = installSource

    fun hasPermission(context: Context, permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Returns "full" only when both fine and coarse location are granted; coarse alone still gives
     * "forbidden", and there is no partial value.
     */
    private fun locationState(context: Context) = when {
        hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) -> "full"
        else -> "forbidden"
    }

    class Tracker {

        var id: Long = 1

        var label: String = "none"
    }

    fun logAction(message: String) {
        CloudLogger.logInfo("ActionsAnalytics") { message }
    }

    /**
     * Writes the event to the local log first, then passes the same prefix, action and map
     * unchanged to BaseAnalytics.
     */
    fun logEvent(prefix: String, action: String, data: Map<String, String>) {
        logAction("$prefix $action, $data")
        BaseAnalytics.logEventWithMap(prefix, action, data)
    }

    /**
     * Shares one params map between the packet and the Radar specification; the MyTracker
     * specification gets no params of its own and only changes caching.
     */
    private fun logAutoUploadEvent(params: Map<String, String>, flushImmediately: Boolean) {
        reportPacket(
            ReportDsl.namedWithParams("event_autoupload_status", params)
                .specifyAs(RadarVisitor::class) {
                    setType("autoupload")
                    setIds("status")
                    setParams(params)
                }
                .specifyAs(MyTrackerVisitor::class) {
                    // With the default false, MyTracker caching stays as it is; only callers
                    // asking for an immediate flush turn it off.
                    if (flushImmediately) disableCache()
                }
        )
    }

    /**
     * The defaults are read from the repository when the call is made, so a caller can pass values
     * that are not saved yet, for example the new state of a switch that was just flipped.
     */
    fun logAutoUploadState(
        context: Context,
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
        generalUploadState: Boolean = autoUploadSettingsRepository.getGeneralAutoUploadState(),
        photosWifiOnlyState: Boolean = autoUploadSettingsRepository.isPhotosWifiOnly(),
        videosWifiOnlyState: Boolean = autoUploadSettingsRepository.isVideosWifiOnly(),
        photosState: Boolean = autoUploadSettingsRepository.isPhotosEnabled(),
        videosState: Boolean = autoUploadSettingsRepository.isVideosEnabled(),
        flushImmediately: Boolean = false,
    ) {
        val galleryPermission = ReadStoragePermissionsResolverDelegate(context).allPermissionsGranted(context)

        // RemoteConfig is updated only when an account name is stored, but the event below is
        // still reported without one.
        if (Preferences.getInstance().getAccountName() != null) {
            RemoteConfig.getInstance().apply {
                setPermissionGallery(galleryPermission)
                setAutouploadGeneral(generalUploadState)
                // The mobile flags are the inverse of wifi-only: photosWifiOnlyState true gives
                // setAutouploadImageMobile(false) and "forbidden" below.
                setAutouploadImageMobile(!photosWifiOnlyState)
                setAutouploadVideoMobile(!videosWifiOnlyState)
                // Video and photo count as enabled only when the general switch is also on;
                // general false with videosState true still gives false here.
                setAutouploadVideo(generalUploadState && videosState)
                setAutouploadImage(generalUploadState && photosState)
            }
        }

        logAutoUploadEvent(
            mapOf(
                "autoupload_general" to if (generalUploadState) "allow" else "forbidden",
                "geolocation" to locationState(context),
                "autoupload_photo_mobile" to if (photosWifiOnlyState) "forbidden" else "allow",
                "autoupload_video_mobile" to if (videosWifiOnlyState) "forbidden" else "allow",
                "autoupload_photo" to if (generalUploadState && photosState) "allow" else "forbidden",
                "autoupload_video" to if (generalUploadState && videosState) "allow" else "forbidden",
                "push" to if (!NotificationHelper.areNotificationsEnabled(context)) "forbidden" else "allow",
                "gallery" to if (galleryPermission) "full" else "forbidden",
            ),
            flushImmediately
        )
    }

    /**
     * The old* parameters are captured by the caller before the change, while the current values
     * are read from the repository here, so this must run after the new settings have been saved.
     */
    fun logAutoUploadSettingsChange(
        source: AutoUploadAnalytics.AutoUploadSwitchSource,
        autoUploadRepository: AutoUploadSettingsRepository,
        oldOptimizationState: Boolean,
        oldPhotosWifiOnlyState: Boolean,
        oldVideosWifiOnlyState: Boolean,
        oldPhotosState: Boolean,
        oldVideosState: Boolean,
        oldWifiOnlyState: Boolean,
    ) {
        val generalAutoUploadState = autoUploadRepository.getGeneralAutoUploadState()
        val photosWifiOnlyState = autoUploadRepository.isPhotosWifiOnly()
        val videosWifiOnlyState = autoUploadRepository.isVideosWifiOnly()
        val photosState = autoUploadRepository.isPhotosEnabled()
        val videosState = autoUploadRepository.isVideosEnabled()
        val wifiOnlyState = autoUploadRepository.isWifiOnly()
        val optimizationState = autoUploadRepository.isSpeedUpEnabled()

        // One event per switch with its previous and current value
        val settings = listOf(
            mapOf(
                "name_tumblers" to "AUTOUPLOAD_GENERAL",
                "previous_value" to (!generalAutoUploadState).toString(),
                "current_value" to generalAutoUploadState.toString()
            ),
            mapOf(
                "name_tumblers" to "AUTOUPLOAD_PHOTO_WIFI_ONLY",
                "previous_value" to oldPhotosWifiOnlyState.toString(),
                "current_value" to photosWifiOnlyState.toString()
            ),
            mapOf(
                "name_tumblers" to "AUTOUPLOAD_VIDEO_WIFI_ONLY",
                "previous_value" to oldVideosWifiOnlyState.toString(),
                "current_value" to videosWifiOnlyState.toString()
            ),
            mapOf(
                "name_tumblers" to "AUTOUPLOAD_PHOTO",
                "previous_value" to oldPhotosState.toString(),
                "current_value" to (generalAutoUploadState && photosState).toString()
            ),
            mapOf(
                "name_tumblers" to "AUTOUPLOAD_VIDEO",
                "previous_value" to oldVideosState.toString(),
                "current_value" to (generalAutoUploadState && videosState).toString()
            ),
            mapOf(
                "name_tumblers" to "AUTOUPLOAD_WIFI_ONLY",
                "previous_value" to oldWifiOnlyState.toString(),
                "current_value" to (generalAutoUploadState && wifiOnlyState).toString()
            ),
            mapOf(
                "name_tumblers" to "AUTOUPLOAD_SPEED_UP",
                "previous_value" to oldOptimizationState.toString(),
                "current_value" to optimizationState.toString()
            ),
        )

        // All seven packets are sent on every call, including switches whose value did not change,
        // and each one gets the same "source" entry added to its map.
        for (setting in settings) {
            reportPacket(
                ReportDsl.namedWithParams("event_autoupload_change_settings", setting + ("source" to source.description))
                    .specifyAs(RadarVisitor::class) {
                        setType("autoupload")
                        setIds("change_settings")
                    }
            )
        }
    }

    @SuppressLint("Range")
    private fun countLoadedMedia(context: Context): Int {
        try {
            val db = CloudFilesTreeDatabase.getInstance(context).readableDatabase
            val qImages = db.query(
                "loadedmeditable",
                arrayOf("_id", "mediaid"),
                "fileInCloud= ?",
                arrayOf("1"),
                null,
                null,
                null
            )
            val qVideo = db.query(
                "loadedvideotable",
                arrayOf(
                    "_id",
                    "mediaid",
                    "fileInCloud"
                ),
                "fileInCloud= ?",
                arrayOf("1"),
                "mediaid",
                null,
                null
            )

            // use closes each cursor after reading its count.
            return qImages.use { it.count } + qVideo.use { it.count }
        } catch (e: Exception) {
            return -1
        }
    }


    fun logLaunchStartParams(
        context: Context,
        readStoragePermissionsResolverDelegate: ReadStoragePermissionsResolverDelegate,
        writeStoragePermissionsResolverDelegate: WriteStoragePermissionResolverDelegate,
        vpnRepository: VpnRepository,
        channelForStoriesNotification: String,
        isBeta: Boolean,
        installerPackageName: String,
        isAppUpdate: Boolean,
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
        enterSource: String,
        themeParams: Map<String, String>,
    ) {
        // Counted right away, before the observer is registered, so the figure reflects the moment
        // of the call, not the later moment the space value arrives.
        val mediaCount = countLoadedMedia(context)

        // Null values are skipped. The first non-null value builds and sends the report, then the
        // observer removes itself, so the event is sent at most once per call. If no non-null
        // value ever arrives, the observer stays registered.
        val isMore85Observer = object : Observer<StorageSpaceInfo?> {
            override fun onChanged(spaceDeviceStat: StorageSpaceInfo?) {
                spaceDeviceStat?.let {
                    val preferences = Preferences.getInstance()
                    val buildVersionProvider = BuildVersionProviderImpl()

                    // Either the read or the write storage permission set is enough for "full".
                    val permissionsGallery = if (
                        readStoragePermissionsResolverDelegate.allPermissionsGranted(context) ||
                        writeStoragePermissionsResolverDelegate.allPermissionsGranted(context)
                    ) {
                        "full"
                    } else {
                        "forbidden"
                    }

                    val permissionsNotification =
                        if (NotificationHelper.areNotificationsEnabled(context)) {
                            "allow"
                        } else {
                            "forbidden"
                        }

                    // Later puts replace earlier keys, so the entries below override any matching
                    // keys from the VPN map, and themeParams and push states, added last, override
                    // anything before them.
                    val params = buildMap {
                        putAll(vpnRepository.vpnAnalyticsFull())
                        put(
                            "gallery", permissionsGallery
                        )
                        put("push", permissionsNotification)

                        put("is_using_sdk", "allow")
                        val autoUploadGeneral =
                            autoUploadSettingsRepository.getGeneralAutoUploadState()
                        put("autoupload_general", if (autoUploadGeneral) "allow" else "forbidden")
                        put(
                            "autoupload_photo",
                            if (autoUploadGeneral && autoUploadSettingsRepository.isPhotosEnabled()) "allow" else "forbidden"
                        )
                        put(
                            "autoupload_video",
                            if (autoUploadGeneral && autoUploadSettingsRepository.isVideosEnabled()) "allow" else "forbidden"
                        )
                        // Based on the photo wifi-only flag alone; the video wifi-only flag is not
                        // used for this key.
                        put("autoupload_mobile", if (autoUploadSettingsRepository.isPhotosWifiOnly()) "forbidden" else "allow")
                        put("autoupload_count", mediaCount.toString())
                        put("geolocation", locationState(context))
                        put("optimization", if (PowerSaverHelper.isWhiteListed(context)) "allow" else "forbidden")
                        // Lowercased with Locale.ENGLISH so the result does not depend on the
                        // device language's case rules, for example "RU" becomes "ru".
                        put("locale", context.resources.configuration.locale.country.lowercase(Locale.ENGLISH))
                        put("available_capacity", spaceDeviceStat.freeSpace.toString())
                        put("all_capacity", spaceDeviceStat.totalSpace.toString())
                        put("is_beta", isBeta.toString())
                        // Comes from stored preferences, not from the space value being observed.
                        put("is_more_85", preferences.isMore85.toString())
                        put("install_source", installerPackageName) // установка источника
                        put("is_app_update", isAppUpdate.toString()) // обновление приложения
                        put("build_store", "rustore")
                        put("enter_source", enterSource) // источник входа
                        putAll(themeParams)
                        putAll(
                            PushChannelStates.getPushStates(
                                context = context,
                                preferences = preferences,
                                buildVersionProvider = buildVersionProvider,
                                channelOfStoriesNotification = channelForStoriesNotification,
                            )
                        )
                    }

                    reportPacket(
                        ReportDsl.namedWithParams("event_launch_start_params", params)
                            .specifyAs(RadarVisitor::class) {
                                setType("launch")
                                setIds("start_params")
                                setParams(params)
                            }
                    )

                    SpaceDeviceStatHolder.liveData.removeObserver(this)
                }
            }
        }
        // LiveData needs observeForever to be called on the main thread. If a value is already
        // held, it is delivered right away, so the report may be sent during this call.
        SpaceDeviceStatHolder.liveData.observeForever(isMore85Observer)
    }


    /**
     * A bare event with no parameters, set up only for MyTracker.
     */
    fun logAppLaunch() {
        reportPacket(
            ReportDsl.named("event_login_registration_app_launch")
                .specifyAs(MyTrackerVisitor::class) {
                    disableCache() // это событие отправляем сразу после запуска приложения
                }
        )
    }

    fun logLaunchStartParamsWithoutAuth(
        omicronFingerprint: OmicronFingerprintDataProvider,
        authHelper: AuthHelper,
        source: String,
        isBeta: Boolean,
    ) {
        // Set before the report is built, so currentSource returns this value from here on, even
        // if reporting later fails.
        installSource = source
        val params = buildMap<String, String> {
            put("source", source)
            put(
                "auto_authorization_method_enabled",
                RemoteParams.getInstance().isAutoLoginEnabled.toString()
            )
            put("install_id", authHelper.expIdOrNone())
            put("is_beta", isBeta.toString())
            // Added last, so any fingerprint key that matches one of the keys above replaces that
            // value with the fingerprint's string form.
            putAll(omicronFingerprint.data().map { it.key to it.asString })
        }

        // Only a MyTracker specification is attached here, unlike the authenticated launch report,
        // which is set up for Radar.
        reportPacket(
            ReportDsl.namedWithParams("event_launch_start_params_without_auth", params)
                .specifyAs(MyTrackerVisitor::class) {
                    disableCache() // это событие отправляем сразу после запуска приложения
                }
        )
    }
}
