/*
 * Maps each platform permission to an accessor that can check or request it, and answers callers
 * through callbacks once a mounted UI host is available. Both public methods look up a factory in
 * the accessor map. An unknown permission is answered at once, on the caller's thread. Otherwise a
 * coroutine is started in the given scope: it waits for the session's mountable on the background
 * dispatcher, gets its permissions delegate, then builds a fresh accessor and uses it on the main
 * dispatcher. The map, the session and the two dispatchers are the only state the methods share.
 */
package ru.pelraro.synolio.services.permissions

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.withThreads
import ru.pelraro.synolio.runtime.AndroidMountable
import ru.pelraro.synolio.runtime.session.HostSession
import ru.pelraro.synolio.runtime.ui.Mountable
import ru.pelraro.synolio.runtime.ui.permissions.delegates.PermissionsServiceDelegate
import ru.pelraro.synolio.services.permissions.accessors.AbstractPermissionAccessor
import ru.pelraro.synolio.services.permissions.accessors.AccessBackgroundLocationAccessor
import ru.pelraro.synolio.services.permissions.accessors.AddVoicemailAccessor
import ru.pelraro.synolio.services.permissions.accessors.IgnoreBatteryOptimizationsAccessor
import ru.pelraro.synolio.services.permissions.accessors.ManageExternalStorageAccessor
import ru.pelraro.synolio.services.permissions.accessors.PackageUsageStatsAccessor
import ru.pelraro.synolio.services.permissions.accessors.PostNotificationsAccessor
import ru.pelraro.synolio.services.permissions.accessors.ReadExternalStorageAccessor
import ru.pelraro.synolio.services.permissions.accessors.ReadMediaImagesAccessor
import ru.pelraro.synolio.services.permissions.accessors.ReadMediaVideoAccessor
import ru.pelraro.synolio.services.permissions.accessors.StandardPermissionAccessor
import ru.pelraro.synolio.services.permissions.accessors.SystemAlertWindowAccessor
import ru.pelraro.synolio.services.permissions.accessors.UseBiometricAccessor
import ru.pelraro.synolio.services.permissions.accessors.WriteSettingsAccessor

/**
 * The context is not kept as a property, but every factory lambda in the accessor map captures it,
 * so the service holds it for as long as the map lives. Both dispatchers can be replaced through
 * the constructor; by default lookup work runs on Dispatchers.Default and accessor work runs on
 * Dispatchers.Main.
 */
class SynolioPermissionsService(
    context: Context,
    private val scope: CoroutineScope,
    private val session: HostSession,
    private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : AbstractPermissionService(DevicePlatform.ANDROID) {

    /**
     * Built lazily, so session.logger is called only the first time something is logged, which
     * here is only when a mountable has the wrong type.
     */
    private val logger: SynolioLogger by lazy { session.logger("SynolioPermissionsService").withThreads() }

    /**
     * Returns the mountable's PermissionsServiceDelegate, or whatever null the delegate lookup
     * yields. Both public methods wrap the result in requireNotNull, so a null result also ends
     * the coroutine with an exception.
     */
    private fun Mountable.permissionServiceDelegate(): PermissionsServiceDelegate? {
        // Only AndroidMountable offers the delegate lookup. Any other Mountable type is treated as
        // a setup error rather than as a denied permission.
        if (this !is AndroidMountable) {
            val e = IllegalStateException("Mountable must implement AndroidMountable")
            logger.e("Illegal Mountable instance.", e)
            // The exception is thrown inside the launched coroutine, so the caller's onResult is
            // never invoked; the error goes to the scope's exception handling instead.
            throw e
        }
        return this.delegate(PermissionsServiceDelegate::class)
    }

    /**
     * Each entry is a factory rather than a ready accessor, so every call builds a new accessor
     * bound to the current delegate and to that call's callback. Most permissions share
     * StandardPermissionAccessor, parameterised by the permission. The ones that need their own
     * check or request flow get a dedicated accessor class. A permission with no key here is
     * answered as not granted by both public methods.
     */
    internal val accessors: Map<Permission, (PermissionsServiceDelegate, (PermissionState) -> Unit) -> AbstractPermissionAccessor> = mapOf(
        Permission.ACCESS_BACKGROUND_LOCATION to { standardCall, specialCall -> AccessBackgroundLocationAccessor(context, standardCall, specialCall) },
        Permission.ACCESS_COARSE_LOCATION to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.ACCESS_COARSE_LOCATION, standardCall, specialCall) },
        Permission.ACCESS_FINE_LOCATION to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.ACCESS_FINE_LOCATION, standardCall, specialCall) },
        Permission.ACCESS_MEDIA_LOCATION to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.ACCESS_MEDIA_LOCATION, standardCall, specialCall) },
        Permission.ACTIVITY_RECOGNITION to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.ACTIVITY_RECOGNITION, standardCall, specialCall) },
        Permission.ADD_VOICEMAIL to { standardCall, specialCall -> AddVoicemailAccessor(context, standardCall, specialCall) },
        Permission.BLUETOOTH to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.BLUETOOTH, standardCall, specialCall) },
        Permission.BLUETOOTH_ADVERTISE to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.BLUETOOTH_ADVERTISE, standardCall, specialCall) },
        Permission.BLUETOOTH_CONNECT to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.BLUETOOTH_CONNECT, standardCall, specialCall) },
        Permission.BLUETOOTH_SCAN to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.BLUETOOTH_SCAN, standardCall, specialCall) },
        Permission.BODY_SENSORS to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.BODY_SENSORS, standardCall, specialCall) },
        Permission.CALL_PHONE to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.CALL_PHONE, standardCall, specialCall) },
        Permission.CAMERA to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.CAMERA, standardCall, specialCall) },
        Permission.CHANGE_NETWORK_STATE to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.CHANGE_NETWORK_STATE, standardCall, specialCall) },
        Permission.CHANGE_WIFI_STATE to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.CHANGE_WIFI_STATE, standardCall, specialCall) },
        Permission.GET_ACCOUNTS to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.GET_ACCOUNTS, standardCall, specialCall) },
        Permission.MANAGE_EXTERNAL_STORAGE to { standardCall, specialCall -> ManageExternalStorageAccessor(context, standardCall, specialCall) },
        Permission.NEARBY_WIFI_DEVICES to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.NEARBY_WIFI_DEVICES, standardCall, specialCall) },
        Permission.PACKAGE_USAGE_STATS to { standardCall, specialCall -> PackageUsageStatsAccessor(context, standardCall, specialCall) },
        Permission.POST_NOTIFICATIONS to { standardCall, specialCall -> PostNotificationsAccessor(context, standardCall, specialCall) },
        Permission.READ_CALENDAR to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.READ_CALENDAR, standardCall, specialCall) },
        Permission.READ_CALL_LOG to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.READ_CALL_LOG, standardCall, specialCall) },
        Permission.READ_CONTACTS to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.READ_CONTACTS, standardCall, specialCall) },
        Permission.READ_EXTERNAL_STORAGE to { standardCall, specialCall -> ReadExternalStorageAccessor(context, standardCall, specialCall) },
        Permission.READ_MEDIA_AUDIO to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.READ_MEDIA_AUDIO, standardCall, specialCall) },
        Permission.READ_MEDIA_IMAGES to { standardCall, specialCall -> ReadMediaImagesAccessor(context, standardCall, specialCall) },
        Permission.READ_MEDIA_VIDEO to { standardCall, specialCall -> ReadMediaVideoAccessor(context, standardCall, specialCall) },
        Permission.READ_PHONE_NUMBERS to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.READ_PHONE_NUMBERS, standardCall, specialCall) },
        Permission.READ_PHONE_STATE to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.READ_PHONE_STATE, standardCall, specialCall) },
        Permission.READ_SMS to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.READ_SMS, standardCall, specialCall) },
        Permission.RECEIVE_BOOT_COMPLETED to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.RECEIVE_BOOT_COMPLETED, standardCall, specialCall) },
        Permission.RECEIVE_MMS to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.RECEIVE_MMS, standardCall, specialCall) },
        Permission.RECEIVE_SMS to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.RECEIVE_SMS, standardCall, specialCall) },
        Permission.RECEIVE_WAP_PUSH to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.RECEIVE_WAP_PUSH, standardCall, specialCall) },
        Permission.RECORD_AUDIO to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.RECORD_AUDIO, standardCall, specialCall) },
        Permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS to { standardCall, specialCall -> IgnoreBatteryOptimizationsAccessor(context, standardCall, specialCall) },
        Permission.SEND_SMS to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.SEND_SMS, standardCall, specialCall) },
        Permission.SYSTEM_ALERT_WINDOW to { standardCall, specialCall -> SystemAlertWindowAccessor(context, standardCall, specialCall) },
        Permission.USE_BIOMETRIC to { standardCall, specialCall -> UseBiometricAccessor(context, standardCall, specialCall) },
        Permission.USE_SIP to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.USE_SIP, standardCall, specialCall) },
        Permission.WRITE_CALENDAR to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.WRITE_CALENDAR, standardCall, specialCall) },
        Permission.WRITE_CALL_LOG to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.WRITE_CALL_LOG, standardCall, specialCall) },
        Permission.WRITE_CONTACTS to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.WRITE_CONTACTS, standardCall, specialCall) },
        Permission.WRITE_EXTERNAL_STORAGE to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.WRITE_EXTERNAL_STORAGE, standardCall, specialCall) },
        Permission.WRITE_SETTINGS to { standardCall, specialCall -> WriteSettingsAccessor(context, standardCall, specialCall) },
        Permission.WRITE_SYNC_SETTINGS to { standardCall, specialCall -> StandardPermissionAccessor(context, Permission.WRITE_SYNC_SETTINGS, standardCall, specialCall) }
    )

    /**
     * Example: hasAccess(Permission.CAMERA, cb) finds the CAMERA factory and launches a coroutine.
     * That coroutine gets the delegate, switches to main, builds
     * StandardPermissionAccessor(context, CAMERA, delegate, {}), and calls cb with granted set to
     * whatever accessor.hasAccess() returns. The callback therefore arrives asynchronously, after
     * this method has returned.
     */
    override fun hasAccess(permission: Permission, onResult: (PermissionState) -> Unit) {
        val accessFactory = accessors[permission]
        // This branch calls onResult synchronously, before the method returns, unlike the
        // supported path.
        if (accessFactory == null) {
            onResult(PermissionStateImpl(granted = false, accessIsNotSupportedOnDevice = false))
        } else {
            // launch returns at once. If the scope is already cancelled, the coroutine does not
            // run and onResult is not called.
            scope.launch(backgroundDispatcher) {
                // The mountable is awaited on the background dispatcher, so the waiting never
                // happens on the main thread.
                val permissionsDelegate = requireNotNull(session.waitForMountable().permissionServiceDelegate())
                // Accessors are built and queried only on the main dispatcher.
                withContext(mainDispatcher) {
                    // A no-op special callback is passed because this path reads the answer
                    // synchronously from hasAccess(). Anything the accessor reports through that
                    // callback is dropped.
                    val access = accessFactory(permissionsDelegate) {}
                    onResult(PermissionStateImpl(
                        granted = access.hasAccess(),
                        accessIsNotSupportedOnDevice = false
                    ))
                }
            }
        }
    }

    /**
     * Unlike hasAccess, this method does not call onResult itself for a supported permission. The
     * caller's callback is handed to the accessor, and the accessor decides when to report the
     * outcome of the request.
     */
    override fun requestAccess(permission: Permission, onResult: (PermissionState) -> Unit) {
        val accessFactory = accessors[permission]
        if (accessFactory == null) {
            // An unknown permission gets the same immediate, synchronous not-granted answer as in
            // hasAccess, and no request is made.
            onResult(PermissionStateImpl(granted = false, accessIsNotSupportedOnDevice = false))
        } else {
            scope.launch(backgroundDispatcher) {
                // Same delegate lookup as in hasAccess: a wrong mountable type, or a null
                // delegate, ends the coroutine with an exception and onResult is never called.
                val permissionsDelegate = requireNotNull(session.waitForMountable().permissionServiceDelegate())
                withContext(mainDispatcher) {
                    // The caller's onResult is passed as the accessor's special callback, so
                    // results flow from the accessor straight to the caller.
                    val access = accessFactory(permissionsDelegate, onResult)
                    // The request is started on the main dispatcher, after the accessor has been
                    // created with the delegate it needs.
                    access.request()
                }
            }
        }
    }

    private companion object {
        /**
         * Holds the same text that is passed as the logger tag on the logger property.
         */
        const val STABLE_CLASS_NAME = "SynolioPermissionsService"
    }

}
