/*
 * Bottom sheet opened from a deep link that offers to turn on general auto upload. It shows an
 * image, a title and a description through a Groupie adapter and logs show, click and close
 * analytics events. A click checks storage permissions: if the resolved access type is
 * GRANTEDUPLOAD, auto upload is enabled at once; otherwise read storage permission is requested
 * and the result switches auto upload on or off. Both paths end in applyAutoUploadState, which
 * dismisses the sheet.
 */
package ru.pelraro.cloud.deeplink_popup.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.autoupload2.AccessTypeResolver.resolveAccessType
import by.kirich1409.viewbindingdelegate.viewBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import javax.inject.Inject
import app.onboarding.items.OnBoardingDescriptionItem
import app.onboarding.items.OnBoardingImageItem
import app.onboarding.items.OnBoardingTitleItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.analytics.EventType
import ru.pelraro.cloud.analytics.OnboardingAnalytics
import ru.pelraro.cloud.databinding.AskAutouploadDialogBinding
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.onboarding.autoupload.model.AccessType
import team.vk.cloud.core.permissions.delegates.PermissionState
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate
import team.vk.cloud.core.permissions.delegates.areAllGranted

class AskAutoUploadBottomSheetDialog :
    HiltInjectedFragment(R.layout.ask_autoupload_dialog) {

    companion object

    @Inject
    lateinit var readStoragePermissionsDelegate: ReadStoragePermissionsDelegate
    @Inject
    lateinit var writeStoragePermissionsDelegate: WriteStoragePermissionsDelegate
    @Inject
    lateinit var autoUploadSettingsRepository: AutoUploadSettingsRepository

    override fun getTheme(): Int {
        return R.style.AppTheme
    }

    private val binding by viewBinding<AskAutouploadDialogBinding>()
    private val adapter by lazy { createAdapter() }

    private fun createAdapter() = GroupAdapter<GroupieViewHolder>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both delegates are bound to the activity's result registry and this fragment's lifecycle
        // here, before any click can happen; requestReadStoragePermission depends on the read
        // delegate being attached first.
        readStoragePermissionsDelegate.attach(
            requireActivity().activityResultRegistry,
            lifecycle,
            parentFragmentManager
        )
        writeStoragePermissionsDelegate.attach(
            requireActivity().activityResultRegistry,
            lifecycle,
            parentFragmentManager
        )
    }

    /**
     * Logs the close event before the base class handles the dismissal, including the dismissal
     * that applyAutoUploadState triggers.
     */
    override fun onDismiss(dialog: DialogInterface) {
        AnalyticsTracker.logEvent("deeplink_alert", "close", mapOf("name" to "autoupload"))
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsTracker.logEvent("deeplink_alert", "show", mapOf("name" to "autoupload"))
        // ALLOW is recorded on every click, even when the permission request that may follow is
        // later denied.
        binding.button.setOnClickListener {
            AnalyticsTracker.logEvent("deeplink_alert", "click", mapOf("name" to "autoupload"))
            enableAutoUpload()
            trackEvent(EventType.ALLOW)
        }

        // First access to the lazy adapter creates it here, before the items are submitted.
        binding.recyclerView.adapter = adapter
        submitItems()
    }

    private fun buildOnboardingItems(): List<BindableItem<*>> {
        // List order sets the display order: image, then title, then description.
        val list = listOf(
            OnBoardingImageItem(R.drawable.carousel_autoupload_1),
            OnBoardingTitleItem(getString(R.string.autoupload_onboarding_title)),
            OnBoardingDescriptionItem(getString(R.string.autoupload_onboarding_description))
        )

        return list
    }

    private fun submitItems() {
        adapter.X(buildOnboardingItems())
    }

    private fun applyAutoUploadState(isEnabled: Boolean) {
        // Runs with false when permission is denied, so a refusal switches general auto upload off
        // instead of leaving it unchanged.
        autoUploadSettingsRepository.switchGeneralAutoUploadState(
            isEnabled,
            AutoUploadAnalytics.AutoUploadSource.ASK_BOTTOM_SHEET_DEEPLINK,
            AutoUploadAnalytics.AutoUploadSwitchSource.ASK_BOTTOM_SHEET_DEEPLINK
        )

        // The toast appears only on success, but the sheet is dismissed in both cases.
        if (isEnabled) {
            Toast.makeText(
                activity,
                R.string.ask_autoupload_dialog_success_enabled,
                Toast.LENGTH_LONG
            )
                .show()
        }
        dismiss()
    }

    private fun enableAutoUpload() {
        val hasPermissions = hasStoragePermissions()
        val accessType =
            resolveAccessType(hasPermissions, true)
        if (accessType == AccessType.GRANTEDUPLOAD) {
            applyAutoUploadState(true)
        } else {
            requestReadStoragePermission()
        }
    }

    /**
     * Either delegate reporting all of its permissions granted is enough; read and write are not
     * both required.
     */
    private fun hasStoragePermissions(): Boolean =
        readStoragePermissionsDelegate.allPermissionsGranted(requireActivity()) ||
        writeStoragePermissionsDelegate.allPermissionsGranted(requireActivity())

    private fun requestReadStoragePermission() {
        // The callback ignores the request code; areAllGranted over the returned states alone
        // decides whether auto upload is switched on or off.
        readStoragePermissionsDelegate.requestPermissions { permissions, requestCode ->
            onReadStoragePermissionResult(permissions, requestCode)
        }
    }

    private fun onReadStoragePermissionResult(permissions: Collection<PermissionState>, requestCode: Int) {
        applyAutoUploadState(permissions.areAllGranted)
    }

    private fun trackEvent(type: EventType) {
        OnboardingAnalytics.trackAutoupload(type)
    }
}
