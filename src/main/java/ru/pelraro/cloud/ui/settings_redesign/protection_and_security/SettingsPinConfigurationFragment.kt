/*
 * Shows a PIN settings screen as a RecyclerView list that refreshItems rebuilds from current state
 * after every change. Each setting lives in one of two places chosen by hasPresetPin. Either it
 * sits in the extras Bundle, copied from the fragment arguments in onCreateView, or it sits in
 * CloudSettings and AccessControlManager. Row clicks arrive through three lambdas, which store the
 * new value, log analytics, notify the host activity through ActivityCallbacks and refresh.
 * Permission results and the dialogs this fragment targets report back through the listener
 * overrides, and onResume replays delayed permission results and can re-show the permission
 * dialog.
 */
package ru.pelraro.cloud.ui.settings_redesign.protection_and_security

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import fk.AboutOption
import menu.items2.SettingsButton
import fk.SettingsButtonType
import settingsitems.SettingsOptionType
import fk.SettingsTumblerItem
import settingsitems.SettingsTumblerType
import gk.AboutOptionItem
import settings.items.SettingsButtonItem
import gk.SectionHeaderItem
import gk.TumblerGroupItem
import gk.OptionsSection
import fk.OptionsList
import com.vk.superapp.api.dto.app.catalog.SectionHeader
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.AnalyticsEvents
import ru.pelraro.cloud.base.BaseFragment
import ru.pelraro.cloud.base.ActivityCallbacks
import ru.pelraro.cloud.service.CloudFaceTasks
import ru.pelraro.cloud.ui.base.DelayedPermissionResults
import ru.pelraro.cloud.ui.dialogs.DialogFactory
import ru.pelraro.cloud.ui.dialogs.DialogHelper
import ru.pelraro.cloud.ui.dialogs.DialogListener
import ru.pelraro.cloud.ui.dialogs.PinBlockTimeDialog
import ru.pelraro.cloud.ui.dialogs.base.BaseDialog
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import ru.pelraro.cloud.ui.settings_redesign.models.protection_and_security.SecurityButtonType
import ru.pelraro.cloud.ui.settings_redesign.models.protection_and_security.SecurityOptionType
import ru.pelraro.cloud.ui.settings_redesign.models.protection_and_security.SecurityTumblerType
import ru.pelraro.cloud.ui.views.accesscontrol.AccessControlManager
import ru.pelraro.cloud.ui.views.accesscontrol.AccessControlUtils
import ru.pelraro.cloud.utils.PermissionUtils
import ru.pelraro.cloud.utils.CloudSettings
import xl.BiometricHelper

/**
 * Implements the dialog listener interfaces so that dialogs shown with this fragment as target or
 * listener report back here, by request code 124 for block time and 60242 for the permission
 * prompt.
 */
class SettingsPinConfigurationFragment : BaseFragment(), PinBlockTimeDialog.TimeSelectionListener, DialogListener {

    /**
     * Set only from argument "b001" in onCreateView. When true, every setting read and write goes
     * to extras instead of CloudSettings or AccessControlManager.
     */
    private var hasPresetPin: Boolean = false
    private val adapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Working copy of the pin ("b002") and the flags "b001", "b003" fingerprint, "b004" face down
     * and "b005" photo on failed login. It is non-empty whenever arguments existed, which the
     * store methods depend on.
     */
    private val extras = Bundle()
    private val preferences = CloudSettings.getInstance()
    /**
     * Null when the host activity does not implement ActivityCallbacks, in which case every
     * callback call below does nothing.
     */
    private var callbacks: ActivityCallbacks? = null
    /**
     * Keeps onResume from re-showing the 60242 permission dialog on each resume until that dialog
     * is confirmed or cancelled.
     */
    private var permissionDialogShown: Boolean = false
    /**
     * Holds a permission result that arrived with empty arrays, for onResume to check later.
     */
    private var delayedPermissions: DelayedPermissionResults? = null

    /**
     * Returns the live bundle itself, so the caller sees edits made by the store methods and
     * setSavedPin.
     */
    fun getExtras() = extras

    /**
     * The cast requires every tumbler item bound to this lambda to carry a SecurityTumblerType,
     * otherwise it throws ClassCastException.
     */
    private val onTumblerSwitched: (SettingsTumblerType, Boolean) -> Unit = { type, isChecked ->
        when (type as SecurityTumblerType) {
            SecurityTumblerType.SET_UP_PIN -> {
                // Turning the switch on does not set a pin here. The host activity is asked to run
                // pin setup, and the list shows the pin as enabled only once currentPin becomes
                // non-empty.
                if (isChecked) {
                    AnalyticsEvents.logEvent("pin_code_set_up")
                    requestPinSetup()
                } else {
                    AnalyticsEvents.logEvent("pin_code_delete")
                    // Reports the pin state derived from hasPresetPin, then resets
                    // AccessControlManager.
                    updatePinEnabled()
                    AccessControlManager.getInstance().reset()
                }
            }
            SecurityTumblerType.SIGN_IN_FINGERPRINT -> {
                logTumblerEvent(R.string.settings_pin_config_use_fingerprint, isChecked)
                // Stores before sendAnalytics, and the refresh at the end then reads the stored
                // value back into the switch.
                setFingerprintEnabled(isChecked)
                sendAnalytics(isChecked)
            }
            SecurityTumblerType.FACE_DOWN_LOCK -> {
                logTumblerEvent(R.string.access_control_settings_facedown_item_title, isChecked)
                storeFaceDownLock(isChecked)
            }
            SecurityTumblerType.PHOTO_ON_UNSUCCESSFUL_LOG_IN -> {
                if (isChecked) {
                    // Request code 222 is the same code that onRequestPermissionsResult checks for
                    // the camera and location case.
                    val hasPermission = AccessControlUtils.hasPermissions(this, 222)
                    if (hasPermission) {
                        logTumblerEvent(R.string.settings_pin_config_access_control, isChecked)
                        // Same steps as the all-granted path in onRequestPermissionsResult: store,
                        // start the face task, then show the confirmation dialog.
                        storeAccessControl(true)
                        CloudFaceTasks.runFaceTask("/", getString(R.string.settings_pin_config_access_control), true, null)
                        showAccessControlEnabledDialog()
                    } else {
                        (activity as? SettingsActivity)?.updateAccessControlState(false)
                    }
                } else {
                    logTumblerEvent(R.string.settings_pin_config_access_control, isChecked)
                    storeAccessControl(false)
                }
            }
            else -> Unit
        }

        refreshItems()
    }

    private val onOptionClicked: (SettingsOptionType) -> Unit = { type ->
        when (type as SecurityOptionType) {
            SecurityOptionType.BLOCKING_TIME -> {
                val timePickerDialog =
                    BaseDialog.newInstance(PinBlockTimeDialog::class.java, bundleOf("BUNDLE_SELECTED_ITEM" to CloudSettings.getInstance().pinTimeSelection)).apply {
                        setTargetFragment(this@SettingsPinConfigurationFragment, 124)
                    }
                timePickerDialog.show(this@SettingsPinConfigurationFragment.requireActivity().supportFragmentManager, "PinBlockTimeDialog")
            }
            else -> Unit
        }
    }

    private val onButtonClicked: (SettingsButtonType) -> Unit = { type ->
        when (type as SecurityButtonType) {
            SecurityButtonType.CHANGE_PIN_CODE -> {
                AnalyticsEvents.logEvent("pin_code_change")
                // With no pin yet, "change" falls back to pin setup. Otherwise commitPinState
                // chooses what to report.
                if (currentPin().isNullOrEmpty()) {
                    requestPinSetup()
                } else {
                    commitPinState()
                }
            }
            else -> Unit
        }
    }

    /**
     * pinTimeSelection is used directly as an index, so a stored value of 2 gives the third entry
     * of pin_time_sources. A value outside the array throws.
     */
    private fun getSelectedBlockTimeLabel(): String = resources.getStringArray(R.array.pin_time_sources)[CloudSettings.getInstance().pinTimeSelection]

    private fun commitPinState() {
        // With a preset pin, the pin in extras goes to the activity, or setup is requested if it
        // was cleared. Without one, the activity gets false and null.
        if (hasPresetPin) {
            val pin = getSavedPin()
            if (pin.isNullOrEmpty()) {
                requestPinSetup()
            } else {
                callbacks?.onPinStateChanged(true, pin)
            }
        } else {
            callbacks?.onPinStateChanged(false, null)
        }
    }

    private fun sendAnalytics(isChecked: Boolean) {
        val intent = requireActivity().intent
        // Tracks only when the host activity was started with boolean extra "extras001" set to
        // true. A missing extra counts as false.
        if (intent != null && intent.getBooleanExtra("extras001", false)) {
            Analytics.getInstance().trackPinSettings(isChecked)
        }
    }

    /**
     * Chooses the pin source in the same way as the flag getters: extras "b002" in preset mode,
     * otherwise the persisted pin.
     */
    private fun currentPin(): String? = if (hasPresetPin) getSavedPin() else preferences.savedPin

    /**
     * The list shown when hasPin() is false: one section with the set-up switch off.
     */
    private fun buildPinDisabledItems(): List<BindableItem<*>> = listOf(
        OptionsSection(
            OptionsList(
                listOf(
                    TumblerGroupItem(
                        SettingsTumblerItem(
                            resources.getString(R.string.settings_protection_set_up_pin_code),
                            /*isChecked =*/ false,
                            type = SecurityTumblerType.SET_UP_PIN
                        ),
                        onTumblerSwitched
                    )
                )
            )
        )
    )

    /**
     * Full list shown once a pin exists. Each SectionHeaderItem is placed after the section it
     * describes, so changing the order moves the descriptions to different sections.
     */
    private fun buildPinEnabledItems(): List<BindableItem<*>> {
        return listOf(
            OptionsSection(
                OptionsList(
                    listOf(
                        TumblerGroupItem(
                            SettingsTumblerItem(
                                resources.getString(R.string.settings_protection_set_up_pin_code),
                                /*isChecked =*/ true,
                                type = SecurityTumblerType.SET_UP_PIN
                            ),
                            onTumblerSwitched
                        )
                    )
                )
            ),
            OptionsSection(
                OptionsList(
                    listOf(
                        SettingsButtonItem(
                            SettingsButton(
                                resources.getString(R.string.settings_pin_edit_title_change),
                                SecurityButtonType.CHANGE_PIN_CODE
                            ),
                            onButtonClicked
                        )
                    )
                )
            ),
            SectionHeaderItem(
                SectionHeader(resources.getString(R.string.settings_pin_config_logout_info))
            ),
            OptionsSection(
                OptionsList(buildProtectionOptions())
            ),
            SectionHeaderItem(
                SectionHeader(resources.getString(R.string.access_control_settings_facedown_item_description))
            ),
            OptionsSection(
                OptionsList(
                    listOf(
                        TumblerGroupItem(
                            SettingsTumblerItem(
                                resources.getString(R.string.photo_at_unsuccessfull_login),
                                isPhotoOnFailEnabled(),
                                type = SecurityTumblerType.PHOTO_ON_UNSUCCESSFUL_LOG_IN
                            ),
                            onTumblerSwitched
                        )
                    )
                )
            ),
            SectionHeaderItem(
                SectionHeader(resources.getString(R.string.settings_pin_config_access_control_description))
            )
        )
    }

    private fun buildProtectionOptions(): List<BindableItem<*>> {
        // Evaluated on each rebuild, so the fingerprint row appears or disappears as biometric
        // availability changes.
        val hasFingerprint = BiometricHelper.getInstance(context).isAvailable(context)
        val options = mutableListOf<BindableItem<*>>()
        options.add(
            AboutOptionItem(
                AboutOption(
                    option = resources.getString(R.string.settings_protection_block_time),
                    optionDetails = getSelectedBlockTimeLabel(),
                    type = SecurityOptionType.BLOCKING_TIME
                ),
                onOptionClicked
            )
        )
        if (hasFingerprint) {
            options.add(
                TumblerGroupItem(
                    SettingsTumblerItem(
                        resources.getString(R.string.settings_pin_config_use_fingerprint),
                        isChecked = isFingerprintEnabled(),
                        type = SecurityTumblerType.SIGN_IN_FINGERPRINT
                    ),
                    onTumblerSwitched
                )
            )
        } else {
            // With no biometrics, the persisted fingerprint flag is cleared on every rebuild. This
            // happens even in preset mode, where extras "b003" is left untouched.
            if (CloudSettings.getInstance().fingerprintEnabled) {
                CloudSettings.getInstance().fingerprintEnabled = false
            }
        }

        // The face-down row is added only when AccessControlManager reports it as available.
        if (AccessControlManager.getInstance().isFaceDownAvailable()) {
            options.add(
                TumblerGroupItem(
                    SettingsTumblerItem(
                        resources.getString(R.string.access_control_settings_facedown_item_title),
                        isChecked = isFaceDownLockEnabled(),
                        type = SecurityTumblerType.FACE_DOWN_LOCK
                    ),
                    onTumblerSwitched
                )
            )
        }
        return options
    }

    private fun getSavedPin(): String? = extras.getString("b002", null)

    /**
     * True only for a non-null, non-empty pin from the same source as currentPin.
     */
    private fun hasPin(): Boolean = !currentPin().isNullOrEmpty()

    private fun isPhotoOnFailEnabled(): Boolean {
        // In preset mode "b005" is read from extras, defaulting to false. Otherwise the persisted
        // accessControlEnabled flag is used.
        return if (hasPresetPin && !extras.isEmpty) {
            extras.getBoolean("b005", false)
        } else {
            preferences.accessControlEnabled
        }
    }

    /**
     * Returns false, meaning the saved result can be dropped, only when the first permission is
     * CAMERA and it was granted. Empty arrays return true and keep the result. A null array throws
     * on the non-null assertion.
     */
    private fun checkDelayedPermissions(delayedPermissions: DelayedPermissionResults): Boolean {
        val per = delayedPermissions.permissions
        val res = delayedPermissions.grantResults
        if (per!!.isNotEmpty() && res!!.isNotEmpty()) {
            if (per[0] == Manifest.permission.CAMERA && res[0] == PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    private fun isFaceDownLockEnabled(): Boolean {
        // Face-down state is read from extras "b004" in preset mode. Otherwise it comes from
        // preferences.faceDownLockEnabled, although storeFaceDownLock writes through
        // AccessControlManager instead.
        return if (hasPresetPin && !extras.isEmpty) extras.getBoolean("b004", false) else preferences.faceDownLockEnabled
    }

    private fun isFingerprintEnabled(): Boolean = if (hasPresetPin && !extras.isEmpty) extras.getBoolean("b003", false) else preferences.fingerprintEnabled

    private fun updatePinEnabled() {
        // Reports true with the extras pin in preset mode, or false with null otherwise.
        if (hasPresetPin) callbacks?.onPinUpdated(true, getSavedPin()) else callbacks?.onPinUpdated(false, null)
    }

    private fun logTumblerEvent(tumblerNameResId: Int, isChecked: Boolean) {
        val tumblerName = resources.getString(tumblerNameResId)
        // Sends the tumbler title followed by the state before the tap and the state after it.
        // Switching on gives "false" then "true".
        AnalyticsEvents.logEventWithParams(tumblerName, (!isChecked).toString(), isChecked.toString())
    }

    /**
     * Preset mode writes "b005" into extras and throws if extras is empty. Otherwise the persisted
     * flag is set.
     */
    private fun storeAccessControl(isEnabled: Boolean) {
        if (hasPresetPin) {
            if (!extras.isEmpty) {
                extras.putBoolean("b005", isEnabled)
            } else {
                throw RuntimeException("Extras is empty")
            }
        } else {
            preferences.accessControlEnabled = isEnabled
        }
    }

    /**
     * Preset mode only records the choice in extras. Otherwise AccessControlManager is told to
     * enable or disable face-down right away.
     */
    private fun storeFaceDownLock(isEnabled: Boolean) {
        if (hasPresetPin) {
            if (!extras.isEmpty) {
                extras.putBoolean("b004", isEnabled)
            } else {
                throw RuntimeException("Extras is empty")
            }
        } else {
            if (isEnabled) {
                AccessControlManager.getInstance().enableFaceDown(requireContext())
            } else {
                AccessControlManager.getInstance().disableFaceDown(requireContext())
            }
        }
    }

    private fun requestPinSetup() {
        // The first argument is always true here. The second tells the activity whether the setup
        // is for a preset pin.
        callbacks?.onPinSetupRequested(true, hasPresetPin)
    }

    private fun showAccessControlEnabledDialog() {
        // Exceptions are printed and swallowed, so a failure to show the dialog cannot undo the
        // state already stored by the caller.
        try {
            DialogFactory.showInfoDialog(
                parentFragmentManager,
                R.string.access_control_turned_on_dialog_title,
                R.string.access_control_turned_on_dialog_message
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDialogPositive(requestCode: Int, data: Bundle?): Boolean =
        when (requestCode) {
            // After the user confirms the permission prompt, the camera permission state is reset
            // and the shown flag is cleared, letting onResume prompt again. Returns true as
            // handled.
            60242 -> {
                PermissionUtils.resetCameraPermissionState(context)
                permissionDialogShown = false
                true
            }
            else -> false
        }

    override fun onDialogItemAction(requestCode: Int, data: Bundle?, tag: String?) = false

    override fun onDialogResult(requestCode: Int, data: Bundle?): Boolean {
        // Request codes not handled here are passed to DialogHelper.
        return DialogHelper.handleDialogResult(this, requestCode, data)
    }

    override fun onDialogClick(di: DialogInterface, which: Int) {
        // `which` is stored as the block-time index that getSelectedBlockTimeLabel later reads,
        // and the refresh updates the option's detail text.
        preferences.pinTimeSelection = which
        refreshItems()
    }

    override fun onDialogCancelled(requestCode: Int, data: Bundle?) =
        when (requestCode) {
            // Cancelling the permission prompt turns access control off and clears the shown flag
            // before redrawing.
            60242 -> {
                storeAccessControl(false)
                permissionDialogShown = false
                refreshItems()
                true
            }
            else -> false
        }

    override fun onActivityResultHandled(requestCode: Int, resultCode: Int, data: Bundle?) = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so an activity that does not implement ActivityCallbacks leaves callbacks
        // null instead of crashing.
        callbacks = activity as? ActivityCallbacks
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.let {
            // Without arguments this block is skipped, leaving hasPresetPin false and extras
            // empty.
            hasPresetPin = it.getBoolean("b001", false)
            val savedPin = it.getString("b002")
            if (!savedPin.isNullOrEmpty()) {
                // The pin is copied only when non-empty, so getSavedPin returns null for an empty
                // argument.
                extras.putString("b002", savedPin)
            }
            // The extras "b001" records whether a pin was passed. It is separate from
            // hasPresetPin, which comes from the argument "b001".
            extras.putBoolean("b001", !savedPin.isNullOrEmpty())
            extras.putBoolean("b003", it.getBoolean("b003"))
            extras.putBoolean("b004", it.getBoolean("b004"))
            extras.putBoolean("b005", it.getBoolean("b005"))
        }
        (activity as AppCompatActivity?)?.supportActionBar?.setTitle(R.string.settings_pin_code_title)
        // Needed for onOptionsItemSelected to receive the toolbar home button.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_settings_default_container, container,  /*attachToRoot =*/false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home pops the activity's back stack instead of finishing the activity.
        if (item.itemId == android.R.id.home) {
            val fm = activity?.supportFragmentManager
            fm?.popBackStack()
            return true
        }
        return false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Empty arrays mean the request produced no answer. That case goes to the else branch and
        // is saved for onResume.
        if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
            // Dialogs are considered only for code 222 when PermissionUtils.allZero reports false
            // for the results. PERMISSION_GRANTED is 0.
            if (requestCode == 222 && !PermissionUtils.allZero(*grantResults)) {
                // Treats a permission as permanently denied when it was refused and no rationale
                // can be shown. Indices 0 and 1 assume the camera and location order, so fewer
                // than two entries would throw.
                val isCameraDenied = !shouldShowRequestPermissionRationale(permissions[0]) && grantResults[0] != PackageManager.PERMISSION_GRANTED
                val isLocationDenied = !shouldShowRequestPermissionRationale(permissions[1]) && grantResults[1] != PackageManager.PERMISSION_GRANTED
                // Chooses the message for whichever permission is permanently denied. For example,
                // camera denied with no rationale and location granted gives the camera-only
                // message. A result of -1 means no dialog.
                val dialogMessage = when {
                    isCameraDenied && isLocationDenied -> R.string.access_control_permission_camera_location_dialog_message
                    isCameraDenied -> R.string.access_control_permission_camera_dialog_message
                    isLocationDenied -> R.string.access_control_permission_location_dialog_message
                    else -> -1
                }
                if (dialogMessage != -1) {
                    try {
                        DialogFactory.create(resources.getBoolean(R.bool.is_light_theme), false)
                            .showPermissionDialog(
                                this,
                                R.string.save_permission_off_dialog_title,
                                dialogMessage,
                                R.string.save_permission_off_dialog_positive_btn,
                                R.string.save_permission_off_dialog_cancel_btn,
                                60242,
                                null
                            )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // This block runs for any request code with non-empty results, not only 222. Access
            // control is enabled only when allZero holds for every result.
            if (PermissionUtils.allZero(*grantResults)) {
                logTumblerEvent(R.string.settings_pin_config_access_control, true)
                storeAccessControl(true)
                showAccessControlEnabledDialog()
                CloudFaceTasks.runFaceTask("/", getString(R.string.settings_pin_config_access_control), true, null)
            } else {
                storeAccessControl(false)
            }
            refreshItems()
        } else {
            // Access control is stored as off immediately, and the raw result is kept so onResume
            // can reconsider it.
            storeAccessControl(false)
            delayedPermissions = DelayedPermissionResults(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds first, so changes made while paused, such as a pin set by the activity, show
        // before any dialog.
        refreshItems()
        val permissions = delayedPermissions
        if (permissions != null) {
            // A delayed result whose camera grant went through is discarded. Any other delayed
            // result stays for the next resume.
            if (!checkDelayedPermissions(permissions)) {
                delayedPermissions = null
            }
        }

        // Prompts only when access control is persisted as on and a pin exists but permission is
        // missing. The shown flag limits this to once until the dialog resolves.
        if (CloudSettings.getInstance().accessControlEnabled &&
            hasPin() &&
            !AccessControlUtils.isPermissionGranted(activity) &&
            !permissionDialogShown
        ) {
            DialogFactory.create(resources.getBoolean(R.bool.is_light_theme), false)
                .showPermissionDialog(
                    this,
                    R.string.save_permission_off_dialog_title,
                    R.string.access_control_permission_camera_location_dialog_message,
                    R.string.save_permission_off_dialog_positive_btn,
                    R.string.save_permission_off_dialog_cancel_btn,
                    60242,
                    null
                )
            permissionDialogShown = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler = view.findViewById<RecyclerView>(R.id.recycler_view)
        recycler.adapter = adapter
        // With no item animator, the diffs from adapter.update apply without change animations.
        recycler.itemAnimator = null

        refreshItems()
    }

    /**
     * Call this after any state change. The whole list is rebuilt and adapter.update diffs it
     * against the rows already shown.
     */
    fun refreshItems() {
        adapter.update(if (hasPin()) buildPinEnabledItems() else buildPinDisabledItems())
    }

    fun setFingerprintEnabled(enabled: Boolean) {
        // Same rule as the other store methods: extras "b003" in preset mode, which throws if
        // extras is empty, otherwise the persisted fingerprint flag.
        if (hasPresetPin) {
            if (!extras.isEmpty) {
                extras.putBoolean("b003", enabled)
            } else {
                throw RuntimeException("Extras is empty")
            }
        } else {
            preferences.fingerprintEnabled = enabled
        }
    }

    /**
     * Only a non-empty extras bundle is accepted here. An empty pin clears both the flag and the
     * stored pin, so the flag and the "b002" entry always change together.
     */
    fun setSavedPin(pin: String?) {
        // Extras is empty only when the fragment had no arguments, as with create().
        if (extras.isEmpty) {
            throw RuntimeException("Extras is empty")
        }
        if (pin.isNullOrEmpty()) {
            extras.putBoolean("b001", false)
            extras.remove("b002")
        } else {
            extras.putBoolean("b001", true)
            extras.putString("b002", pin)
        }
    }

    companion object {

        @JvmStatic
        fun create() = SettingsPinConfigurationFragment()
    }
}
