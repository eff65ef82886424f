/*
 * Shows the PIN settings screen as a recycler list of grouped items and applies each user change
 * to the PIN-related protection options. It runs in one of two modes, chosen from the "b001"
 * argument. In the setup flow, the fingerprint, face-down lock and photo-on-failure flags live
 * only in the extras bundle, which the host reads through getExtras. Otherwise they go straight to
 * Preferences, SessionInfo or ScreenFaceDownBlocker. PIN toggles and the change-PIN button store
 * nothing here; they report to the host activity through ResultCallbacks, and the list is rebuilt
 * by refreshItems after every change and in onViewCreated and onResume, with camera and location
 * permission results and a warning dialog, matched by request codes, driving the photo-on-failure
 * flag.
 */
package ru.pelraro.cloud.feature.protectionandsecurity.settings

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import menu.items2.OptionType
import menu.items2.SettingsButton
import menu.items2.SettingsButtonClick
import menu.items2.SettingsDescription
import menu.items2.SettingsOption
import menu.items2.SettingsSectionContainer
import menu.items2.SettingsTumbler
import menu.items2.SettingsTumblerId
import settings.items.SettingsButtonItem
import settings.items.SettingsDescriptionItem
import settings.items.SettingsOptionItem
import settings.items.SettingsSectionsContainerItem
import settings.items.SettingsTumblerItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.NavigationAnalytics
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo
import ru.pelraro.cloud.base.CloudBaseFragment
import ru.pelraro.cloud.base.ResultCallbacks
import ru.pelraro.cloud.feature.protectionandsecurity.ScreenFaceDownBlocker
import ru.pelraro.cloud.feature.protectionandsecurity.biometric.BiometricCheckerProvider
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.ui.base.ViewConfig
import ru.pelraro.cloud.ui.dialogs.DialogResultListener
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs
import ru.pelraro.cloud.ui.dialogs.SourceChoiceDialog
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import ru.pelraro.cloud.ui.settingsRedesign.models.protectionAndSecurity.SecurityButtonType
import ru.pelraro.cloud.ui.settingsRedesign.models.protectionAndSecurity.SecurityOptionType
import ru.pelraro.cloud.ui.settingsRedesign.models.protectionAndSecurity.SecurityTumblerType
import ru.pelraro.cloud.utils.PermissionUtils
import ru.pelraro.cloud.utils.Preferences
import accesscontrol.PermissionHelper
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Implements the source-choice callback for the blocking-time picker and the dialog result
 * listener for the two-button permission warning.
 */
class SettingsPinConfigurationFragment :
    CloudBaseFragment(),
    SourceChoiceDialog.SourceSelectListener,
    DialogResultListener {

    /**
     * A single adapter is bound to the recycler in onViewCreated, and every refresh hands it a
     * freshly built item list.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()

    /**
     * Working copy of the setup-flow values, filled from the arguments in onCreateView under the
     * same keys "b001" to "b005". In setup mode the setters write here instead of to persistent
     * storage, and getExtras exposes this bundle to the host.
     */
    private val extras: Bundle = Bundle()
    private val preferences = Preferences.getInstance()
    private var resultCallbacks: ResultCallbacks? = null
    /**
     * Makes onResume show the missing-permission warning at most once, until one of the warning's
     * buttons resets the flag.
     */
    private var pinDialogShown = false

    /**
     * Holds a permission result that arrived with empty arrays, so that onResume can check it with
     * isDelayedResultValid and drop it when it is not needed.
     */
    private var pendingPermissionResult: ViewConfig? = null

    /**
     * True only when the arguments carry "b001" as true, and false when there are no arguments. It
     * decides whether the getters and setters use extras or the stored settings.
     */
    private var isPinSetupFlow: Boolean = false

    /**
     * Handles every tumbler on the screen. The id is cast to SecurityTumblerType, so any other
     * SettingsTumblerId throws ClassCastException. After the branch runs, the whole list is
     * rebuilt from the current state.
     */
    private val onTumblerChanged: (SettingsTumblerId, Boolean) -> Unit = { settingsTumblerType, switched ->
        settingsTumblerType as SecurityTumblerType
        when (settingsTumblerType) {
            SecurityTumblerType.SET_UP_PIN -> {
                // Turning the PIN tumbler on or off only logs and notifies the host. Whether a PIN
                // exists afterwards, and so which layout refreshItems builds, depends on what the
                // host does with the callback.
                if (switched) {
                    NavigationAnalytics.logPinCodeEvent("pin_code_set_up")
                    notifyOperationDone()
                } else {
                    NavigationAnalytics.logPinCodeEvent("pin_code_delete")
                    notifyFailure()
                    // Disabling the PIN also stops face-down monitoring at once, without changing
                    // the face-down flag.
                    ScreenFaceDownBlocker.getInstance().stopMonitoring()
                }
            }
            SecurityTumblerType.SIGN_IN_FINGERPRINT -> {
                logProtectionTumbler(R.string.settings_scan_fingerprint_title, switched)
                setFingerprintEnabled(switched)
                trackFingerprintSwitch(switched)
            }
            SecurityTumblerType.FACE_DOWN_LOCK -> {
                logProtectionTumbler(R.string.settings_photo_down_lock_title, switched)
                setFaceDownLock(switched)
            }
            SecurityTumblerType.PHOTO_ON_UNSUCCESSFUL_LOG_IN -> {
                if (switched) {
                    // When the helper returns true, the feature is enabled at once, a folder named
                    // after the feature title is created at the root, and an info dialog is shown.
                    // When it returns false, the flag is left unchanged here and
                    // onRequestPermissionsResult decides it later.
                    if (PermissionHelper.requestCameraAndLocationPermissions(this, 222)) {
                        logProtectionTumbler(R.string.settings_photo_on_failure_title, switched)
                        setPhotoOnFailure(true)
                        CloudServiceHelper.createFolder(
                            "/",
                            getString(R.string.settings_photo_on_failure_title),
                            true,
                            null
                        )
                        showPhotoOnFailureDialog()
                    } else {
                        activity?.let {
                            if (it is SettingsActivity) {
                                // While the permissions are still pending, the settings activity
                                // is told not to show its snackbar.
                                it.setShowSnackbar(false)
                            }
                        }
                    }
                } else {
                    logProtectionTumbler(R.string.settings_photo_on_failure_title, switched)
                    setPhotoOnFailure(false)
                }
            }
        }
        refreshItems()
    }

    /**
     * Handles option rows, and the only option is the blocking time. The picker gets the current
     * index under "BUNDLE_SELECTED_ITEM" and, through the target fragment and request code 124,
     * reports the choice back to onSourceSelected.
     */
    private val onOptionClicked: (OptionType) -> Unit = { settingsOptionType ->
        settingsOptionType as SecurityOptionType
        when (settingsOptionType) {
            SecurityOptionType.BLOCKING_TIME -> {
                // open dialog, result is onSourceSelected()
                val b = bundleOf("BUNDLE_SELECTED_ITEM" to Preferences.getInstance().pinBlockTimes)
                val sourceChoiceDialog = BasePresenterDialogFragment.createFragment(
                    SourceChoiceDialog::class.java,
                    b
                )
                sourceChoiceDialog.setTargetFragment(this, 124)
                sourceChoiceDialog.show(requireActivity().supportFragmentManager, "PinBlockTimeDialog")
            }
        }
    }

    /**
     * Stores the picked position as the new block-time index and rebuilds the list, so the
     * option's value text from getBlockingTimeText follows it. For example, picking the third row
     * stores 2.
     */
    override fun onSourceSelected(dialog: DialogInterface, which: Int) {
        preferences.pinBlockTimes = which
        refreshItems()
    }

    /**
     * Handles the change-PIN button. With no current PIN it reports the operation as done.
     * Otherwise it goes through finishPinSetup, which sends a warning that carries the PIN in
     * setup mode.
     */
    private val onButtonClicked: (SettingsButtonClick) -> Unit = { settingsButtonType ->
        settingsButtonType as SecurityButtonType
        when (settingsButtonType) {
            SecurityButtonType.CHANGE_PIN_CODE -> {
                NavigationAnalytics.logPinCodeEvent("pin_code_change")
                if (getCurrentPin().isNullOrEmpty()) {
                    notifyOperationDone()
                } else {
                    finishPinSetup()
                }
            }
        }
    }

    /**
     * In setup mode the PIN is the one taken from the arguments under "b002"; otherwise it is the
     * stored app PIN. Null and empty both count as no PIN in hasPin.
     */
    private fun getCurrentPin(): String? {
        return if (isPinSetupFlow) {
            getPinFromExtras()
        } else {
            preferences.appPinCode
        }
    }

    private fun getPinFromExtras(): String? {
        return extras.getString("b002", null)
    }

    /**
     * @return <b>true</b>, если PIN-код задан. <b>false</b> иначе.
     */
    private fun hasPin(): Boolean {
        return !getCurrentPin().isNullOrEmpty()
    }

    /***
     * Выставить информацию для аналитики в зависимости от включения/отключения тумблера
     * из раздела безопасность
     */
    private fun logProtectionTumbler(tumblerNameResId: Int, currentTumblerState: Boolean) {
        // Logs the change as an old value and a new value. The previous state is taken as the
        // opposite of the new one, so switching on sends "false" then "true".
        val tumblerName = getString(tumblerNameResId)
        NavigationAnalytics.logProtectionTumblers(
            tumblerName,
            (!currentTumblerState).toString(),
            currentTumblerState.toString()
        )
    }

    /**
     * Any exception while showing the info dialog is logged and printed, not rethrown, so enabling
     * the feature still completes.
     */
    private fun showPhotoOnFailureDialog() {
        try {
            GeneralDialogs.showOkDialog(
                parentFragmentManager,
                R.string.dialogs_photo_on_failure_title,
                R.string.dialogs_photo_on_failure_message
            )
        } catch (e: Exception) {
            CloudLogger.logDebug(SettingsPinConfigurationFragment::class.java.name) { "1638 exception!" }
            e.printStackTrace()
        }
    }

    /**
     * In setup mode the failure carries true and the pending PIN from extras; otherwise it carries
     * false and null.
     */
    private fun notifyFailure() {
        if (isPinSetupFlow) {
            resultCallbacks?.onFailure(true, getPinFromExtras())
        } else {
            resultCallbacks?.onFailure(false, null)
        }
    }

    /**
     * The second argument tells the host which mode the screen is in.
     */
    private fun notifyOperationDone() {
        resultCallbacks?.onOperationDone(true, isPinSetupFlow)
    }

    /**
     * In setup mode a missing or empty PIN becomes a plain done notification, and a present PIN is
     * sent with a warning. Outside setup mode the warning carries no PIN.
     */
    private fun finishPinSetup() {
        if (isPinSetupFlow) {
            val pin = getPinFromExtras()
            if (pin == null || pin.isEmpty()) {
                notifyOperationDone()
            } else {
                resultCallbacks?.onWarning(true, pin)
            }
        } else {
            resultCallbacks?.onWarning(false, null)
        }
    }

    /**
     * Extras are read only when they are non-empty. An empty bundle falls back to the stored
     * preference even in setup mode, and the other two getters below follow the same rule.
     */
    private fun isFingerprintEnabled(): Boolean {
        return if (isPinSetupFlow && !extras.isEmpty) {
            extras.getBoolean("b003", false)
        } else {
            preferences.isFingerPrintEnabled
        }
    }

    /**
     * In setup mode the flag is kept in extras under "b003", and an empty bundle throws. Outside
     * setup mode it is saved for the user's e-mail through SessionInfo.
     */
    fun setFingerprintEnabled(isEnabled: Boolean) {
        if (isPinSetupFlow) {
            if (extras.isEmpty) {
                throw RuntimeException("Extras is empty")
            }
            extras.putBoolean("b003", isEnabled)
        } else {
            SessionInfo
                .getInstance(requireContext())
                .saveFingerprintEnabled(
                    preferences.userEmail, isEnabled
                )
        }
    }

    private fun isPhotoOnFailureEnabled(): Boolean {
        return if (isPinSetupFlow && !extras.isEmpty) {
            extras.getBoolean("b005", false)
        } else {
            preferences.isPhotoOnFailureEnabled
        }
    }

    /**
     * In setup mode this writes "b005" into extras and throws on an empty bundle. Otherwise it
     * persists the flag to preferences, which onResume reads.
     */
    private fun setPhotoOnFailure(isEnabled: Boolean) {
        if (isPinSetupFlow) {
            if (extras.isEmpty) {
                throw RuntimeException("Extras is empty")
            }
            extras.putBoolean("b005", isEnabled)
        } else {
            preferences.isPhotoOnFailureEnabled = isEnabled
        }
    }

    private fun isFaceDownLockEnabled(): Boolean {
        return if (isPinSetupFlow && !extras.isEmpty) {
            extras.getBoolean("b004", false)
        } else {
            preferences.isFaceDownLockEnabled
        }
    }

    /**
     * Outside setup mode no flag is written here; the blocker is enabled or disabled directly with
     * the context. In setup mode the value goes to extras under "b004".
     */
    private fun setFaceDownLock(isEnabled: Boolean) {
        if (isPinSetupFlow) {
            if (extras.isEmpty) {
                throw RuntimeException("Extras is empty")
            }
            extras.putBoolean("b004", isEnabled)
        } else {
            if (isEnabled) {
                ScreenFaceDownBlocker.getInstance().enableBlocker(requireContext())
            } else {
                ScreenFaceDownBlocker.getInstance().disableBlocker(requireContext())
            }
        }
    }

    /**
     * The fingerprint promo analytics event is sent only when the activity intent carries the
     * boolean extra "extras001" set to true.
     */
    private fun trackFingerprintSwitch(isEnabled: Boolean) {
        requireActivity().intent?.let {
            if (it.getBooleanExtra("extras001", false)) {
                Analytics.getInstance().trackFingerprintPromo(isEnabled)
            }
        }
    }

    /**
     * Установить PIN-код. Если PIN-код пустой (т.е. null или
     * пустая строка), то опция смены PIN-кода отключится.
     *
     * @param pinCode PIN-код.
     */
    fun setPinCode(pinCode: String?) {
        if (!extras.isEmpty) {
            throw RuntimeException("Extras is empty")
        }
        // A non-empty PIN sets "b001" to true and stores the PIN under "b002". Null or empty sets
        // "b001" to false and removes any stored PIN, so in setup mode hasPin becomes false.
        if (!pinCode.isNullOrEmpty()) {
            extras.putBoolean("b001", true)
            extras.putString("b002", pinCode)
        } else {
            extras.putBoolean("b001", false)
            extras.remove("b002")
        }
    }

    fun getExtras(): Bundle = extras

    /**
     * Only the negative and positive buttons of the dialog with request code 60242 are consumed;
     * every other result returns false.
     */
    override fun onDialogResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean = false

    /**
     * Cancelling the permission warning turns photo-on-failure off and rebuilds the list. It also
     * resets pinDialogShown, so onResume can show the warning again later.
     */
    override fun onNegativeButton(requestCode: Int, data: Bundle?): Boolean {
        if (requestCode == 60242) {
            setPhotoOnFailure(false)
            pinDialogShown = false
            refreshItems()
            return true
        }
        return false
    }

    override fun onNeutralButton(requestCode: Int, data: Bundle?): Boolean = false

    override fun onPositiveButton(requestCode: Int, data: Bundle?): Boolean {
        if (requestCode == 60242) {
            // Opens the app's system settings page and leaves the flag as it is. Since
            // pinDialogShown is reset, onResume checks the permissions again on return and may
            // show the warning again.
            PermissionUtils.openAppSettings(context)
            pinDialogShown = false
            return true
        }
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ResultCallbacks. Otherwise the safe cast leaves the field null
        // and every notify call does nothing.
        resultCallbacks = activity as? ResultCallbacks
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // In extras, "b001" records whether a non-empty PIN came in, while the argument's own
        // "b001" sets isPinSetupFlow. Missing boolean keys become false. For example, arguments
        // with "b001" true and no "b002" give setup mode with extras "b001" false, so the no-PIN
        // layout is shown.
        arguments?.let { args ->
            // Получить информацию о следующих параметрах:
            isPinSetupFlow = args.getBoolean("b001", false)
            val initialPinCode = args.getString("b002")
            if (!initialPinCode.isNullOrEmpty()) {
                extras.putString("b002", initialPinCode)
            }
            extras.putBoolean("b001", !initialPinCode.isNullOrEmpty())
            extras.putBoolean("b003", args.getBoolean("b003"))
            extras.putBoolean("b004", args.getBoolean("b004"))
            extras.putBoolean("b005", args.getBoolean("b005"))
        }

        val cloudToolbarActivity = activity as AppCompatActivity?
        cloudToolbarActivity?.run {
            supportActionBar?.setTitle(R.string.settings_pin_constructor_title)
        }
        // Needed so that onOptionsItemSelected receives the home button.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_pin_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rv = view.findViewById<RecyclerView>(R.id.rv)

        rv.adapter = adapter
        // With no item animator, rebuilding the list runs no change animations.
        rv.itemAnimator = null
        refreshItems()
    }

    /**
     * Picks the layout from hasPin and passes the built list to adapter.X. Every call rebuilds all
     * items and reads the current flags again.
     */
    fun refreshItems() {
        adapter.X(if (hasPin()) buildEnabledPinItems() else buildDisabledPinItems())
    }

    /**
     * Without a PIN, the only item is the unchecked PIN tumbler.
     */
    private fun buildDisabledPinItems() = listOf(
        SettingsSectionsContainerItem(
            SettingsSectionContainer(
                listOf(
                    SettingsTumblerItem(
                        SettingsTumbler(
                            title = getString(R.string.settings_pin_code_title),
                            type = SecurityTumblerType.SET_UP_PIN
                        ),
                        onTumblerChanged
                    )
                )
            )
        )
    )

    /**
     * With a PIN, the list holds a checked PIN tumbler, the change-PIN button, a description, the
     * security options, a protection header, and the photo-on-failure tumbler with its
     * description.
     */
    private fun buildEnabledPinItems() = listOf(
        SettingsSectionsContainerItem(
            SettingsSectionContainer(
                listOf(
                    SettingsTumblerItem(
                        SettingsTumbler(
                            title = getString(R.string.settings_pin_code_title),
                            type = SecurityTumblerType.SET_UP_PIN,
                            isChecked = true
                        ),
                        onTumblerChanged
                    )
                )
            )
        ),
        SettingsSectionsContainerItem(
            SettingsSectionContainer(
                listOf(
                    SettingsButtonItem(
                        SettingsButton(
                            title = getString(R.string.settings_change_pin_code_title),
                            buttonType = SecurityButtonType.CHANGE_PIN_CODE
                        ),
                        onSettingsButtonClicked = onButtonClicked
                    )
                )
            )
        ),
        SettingsDescriptionItem(
            SettingsDescription(getString(R.string.settings_pin_code_description))
        ),
        SettingsSectionsContainerItem(
            SettingsSectionContainer(
                buildSecurityOptions()
            )
        ),
        SettingsDescriptionItem(
            SettingsDescription(getString(R.string.security_protection_title))
        ),
        SettingsSectionsContainerItem(
            SettingsSectionContainer(
                listOf(
                    SettingsTumblerItem(
                        SettingsTumbler(
                            title = getString(R.string.pref_photo_unsuccessfull_login_title),
                            isChecked = isPhotoOnFailureEnabled(),
                            type = SecurityTumblerType.PHOTO_ON_UNSUCCESSFUL_LOG_IN
                        ),
                        onTumblerChanged
                    )
                )
            )
        ),
        SettingsDescriptionItem(
            SettingsDescription(getString(R.string.settings_unsuccessful_logins_message))
        )
    )

    /**
     * Indexes R.array.pin_block_times with the stored block-time index, so the index must lie
     * within the array. For example, index 0 gives the first entry, and a value past the end
     * throws.
     */
    private fun getBlockingTimeText(): String {
        val time = resources.getStringArray(R.array.pin_block_times)
        return time[Preferences.getInstance().pinBlockTimes]
    }

    /**
     * The blocking-time row is always first. The fingerprint tumbler is added only when biometrics
     * are available, and the face-down tumbler only when the sensor is available.
     */
    private fun buildSecurityOptions(): List<BindableItem<*>> {
        val isBiometricAuthorizationAvailable = BiometricCheckerProvider.getChecker(requireContext()).isAvailable(requireContext())
        return mutableListOf<BindableItem<*>>(
            SettingsOptionItem(
                SettingsOption(
                    getString(R.string.settings_blocking_time_title),
                    getBlockingTimeText(),
                    SecurityOptionType.BLOCKING_TIME
                ),
                onOptionClicked
            )
        ).apply {
            if (isBiometricAuthorizationAvailable) {
                add(
                    SettingsTumblerItem(
                        SettingsTumbler(
                            title = getString(R.string.settings_scan_fingerprint_title),
                            isChecked = isFingerprintEnabled(),
                            type = SecurityTumblerType.SIGN_IN_FINGERPRINT
                        ),
                        onTumblerChanged
                    )
                )
            } else {
                // This write happens while the items are built. Any refresh on a device without
                // biometrics, even in setup mode, therefore touches the stored session flag rather
                // than extras.
                val prefs = Preferences.getInstance()
                if (prefs.isFingerPrintEnabled) {
                    // Биометрия недоступна: сбрасываем сохранённый флаг входа по отпечатку
                    SessionInfo.getInstance(requireContext()).saveFingerprintEnabled(prefs.userEmail, false)
                }
            }
            if (ScreenFaceDownBlocker.getInstance().isSensorAvailable()) {
                add(
                    SettingsTumblerItem(
                        SettingsTumbler(
                            title = getString(R.string.settings_photo_down_lock_title),
                            isChecked = isFaceDownLockEnabled(),
                            type = SecurityTumblerType.FACE_DOWN_LOCK
                        ),
                        onTumblerChanged
                    )
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshItems()
        // A pending result is kept, and only logged, while isDelayedResultValid accepts it. It is
        // cleared when the first requested permission was the camera and was already granted.
        if (pendingPermissionResult != null) {
            if (isDelayedResultValid(pendingPermissionResult!!)) {
                CloudLogger.logDebug(SettingsPinConfigurationFragment::class.java.name) { "1638 onResume() delayedPermissionResults != null" }
            } else {
                pendingPermissionResult = null
            }
        }

        // The warning is shown only when photo-on-failure is stored as enabled, a PIN exists,
        // camera or location permission is missing, and the warning has not been shown yet. This
        // check reads Preferences directly, not extras, even in setup mode, and request code 60242
        // routes the warning's buttons to onNegativeButton and onPositiveButton.
        if (Preferences.getInstance().isPhotoOnFailureEnabled && hasPin() && !PermissionHelper.hasCameraAndLocationPermissions(activity) && !pinDialogShown) {
            CloudLogger.logDebug(SettingsPinConfigurationFragment::class.java.name) { "1638 show dialog" }
            GeneralDialogs.create(resources.getBoolean(R.bool.rotation_locked), false).createTwoButtonDialogFragmentRes(
                this@SettingsPinConfigurationFragment,
                R.string.dialog_warning_title,
                R.string.settings_full_permission_message,
                R.string.common_cancel,
                R.string.common_settings,
                60242,
                null
            )
            pinDialogShown = true
        }
    }

    /**
     * The home button pops the activity's fragment back stack, and the event is consumed even when
     * there is no activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                if (activity != null) {
                    val fm = activity!!.supportFragmentManager
                    fm.popBackStack()
                }
                true
            }
            else -> false
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Empty arrays mean the request was interrupted. The flag is turned off and the result is
        // kept for onResume.
        if (permissions.isEmpty() || grantResults.isEmpty()) {
            setPhotoOnFailure(false)
            pendingPermissionResult = ViewConfig(requestCode, permissions, grantResults)
        } else {
            if (requestCode == 222) {
                // For request 222, any denial makes each permission be checked for the
                // permanent-denial state, meaning no rationale is offered and the permission is
                // not granted. Index 0 is taken as the camera and 1 as location, so at least two
                // entries are required. For example, a camera denied for good with location
                // granted gives the camera message.
                if (!PermissionUtils.allZero(*grantResults)) {
                    // Определяем текст ошибки
                    val isCameraDeniedForever = !(shouldShowRequestPermissionRationale(permissions[0])) && (grantResults[0] != PackageManager.PERMISSION_GRANTED)
                    val isLocationDeniedForever = !(shouldShowRequestPermissionRationale(permissions[1])) && (grantResults[1] != PackageManager.PERMISSION_GRANTED)

                    @StringRes
                    var message: Int = when {
                        isLocationDeniedForever && isCameraDeniedForever -> {
                            R.string.settings_full_permission_message
                        }
                        isCameraDeniedForever -> {
                            R.string.settings_camera_permission_message
                        }
                        isLocationDeniedForever -> {
                            R.string.settings_geolocation_permission_message
                        }
                        else -> {
                            -1
                        }
                    }

                    // Если нужно отобразить информационноое сообщение
                    if (message != -1) {
                        // This warning shares request code 60242 with the one from onResume, so
                        // its buttons are handled the same way. Errors while creating it are
                        // logged, not thrown.
                        try {
                            val rootTargetFragment = this
                            val orientation = resources.getBoolean(R.bool.rotation_locked)
                            GeneralDialogs.create(orientation, false).createTwoButtonDialogFragmentRes(
                                rootTargetFragment,
                                R.string.dialog_warning_title,
                                message,
                                R.string.common_cancel,
                                R.string.common_settings,
                                60242,
                                null
                            )
                        } catch (e: Exception) {
                            CloudLogger.logDebug(SettingsPinConfigurationFragment::class.java.name) { "1638 exception!" }
                            e.printStackTrace()
                        }
                    }
                }
            }

            // All grant results being zero, which is PERMISSION_GRANTED, enables the feature as
            // the direct path does: log, flag, dialog and folder. Any denial turns the feature
            // off.
            if (PermissionUtils.allZero(*grantResults)) {
                logProtectionTumbler(R.string.settings_photo_on_failure_title, true)
                setPhotoOnFailure(true)
                showPhotoOnFailureDialog()
                CloudServiceHelper.createFolder(
                    "/",
                    getString(R.string.settings_photo_on_failure_title),
                    true,
                    null
                )
            } else {
                setPhotoOnFailure(false)
            }

            refreshItems()
        }
    }

    /**
     * Returns false only when the first requested permission is the camera with result 0.
     * Everything else, including an empty permission list, counts as valid. For example, labels
     * [CAMERA, another] with values [0, -1] give false, so onResume drops the result.
     */
    private fun isDelayedResultValid(delayedPermissions: ViewConfig): Boolean {
        // Отложенный результат не нужен, если первым запрошенным разрешением была уже выданная камера
        val permissions = delayedPermissions.labels
        val grantResults = delayedPermissions.values
        if (permissions?.size!! > 0) {
            if (grantResults?.size!! > 0 && permissions[0] == Manifest.permission.CAMERA && grantResults[0] == 0) {
                return false
            }
        }
        return true
    }

    companion object {
        /**
         * Creates the fragment without arguments, so isPinSetupFlow stays false and extras stays
         * empty.
         */
        @JvmStatic
        fun newInstance(): SettingsPinConfigurationFragment {
            return SettingsPinConfigurationFragment()
        }
    }
}
