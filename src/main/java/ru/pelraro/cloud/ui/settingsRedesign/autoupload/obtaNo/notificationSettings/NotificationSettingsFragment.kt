/*
 * Hosts the auto-upload notification settings as a Compose screen and turns its callbacks into
 * view-model calls and fragment navigation. Each of the three tumbler callbacks applies the new
 * state at once if the view model reports notification permission. Otherwise it asks for
 * permission through the delegate and applies the state only after every requested permission is
 * granted. The delegate must be assigned and then attached in onViewCreated before any request can
 * deliver its result.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.notificationSettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.notificationSettings.presentation.NotificationSettingsViewModel
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.notificationSettings.ui.NotificationSettingsScreen
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.successSaved.SuccessSavedFragment
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOff.AutoUploadTurnedOffFragment
import theme2.AppTheme
import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate
import team.vk.cloud.core.permissions.delegates.isAllGranted

class NotificationSettingsFragment : BaseSettingsFragment() {
    private val viewModel: NotificationSettingsViewModel by viewModels()
    /**
     * Assigned from outside this class; if it is still unset when onViewCreated runs, the attach
     * call throws UninitializedPropertyAccessException.
     */
    lateinit var notificationsPermissionDelegate: NotificationsPermissionDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching hands the delegate the activity's result registry, this fragment's lifecycle
        // and the parent fragment manager, which requestPermissions later relies on to deliver
        // results.
        notificationsPermissionDelegate.attach(requireActivity().activityResultRegistry, lifecycle, parentFragmentManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    NotificationSettingsScreen(
                        onSuccessSettingsClick = { showSuccessScreen() },
                        onTurnOffUpload = {
                            viewModel.turnOffAutoUpload(this.context)
                            showTurnedOffScreen()
                        },
                        onFileDownloadTumblerToggle = ::onFileDownloadTumblerToggled,
                        onFileUploadTumblerToggle = ::onFileUploadTumblerToggled,
                        onStoriesTumblerToggle = ::onStoriesTumblerToggled,
                    )
                }
            }
        }

    /**
     * Works on the activity's fragment manager, so the new fragment replaces whatever fills
     * stubContainer. The qualified class name names the back-stack entry so Back returns here. If
     * the fragment is detached, the null-safe chain does nothing.
     */
    private fun showSuccessScreen() {
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            replace(R.id.stubContainer, SuccessSavedFragment())
            addToBackStack(SuccessSavedFragment::class.qualifiedName)
            commit()
        }
    }

    private fun showTurnedOffScreen() {
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            replace(R.id.stubContainer, AutoUploadTurnedOffFragment())
            addToBackStack(AutoUploadTurnedOffFragment::class.qualifiedName)
            commit()
        }
    }

    /**
     * Download, upload and stories toggles share this pattern; without permission the tumbler
     * change waits for the permission result instead of being applied.
     */
    private fun onFileDownloadTumblerToggled(newTumblerState: Boolean) {
        if (viewModel.hasNotificationPermission()) {
            viewModel.onDownloadingToggled(newTumblerState)
        } else {
            requestNotificationPermission(newTumblerState, viewModel::onDownloadingToggled)
        }
    }

    private fun onFileUploadTumblerToggled(newTumblerState: Boolean) {
        if (viewModel.hasNotificationPermission()) {
            viewModel.onUploadingToggled(newTumblerState)
        } else {
            requestNotificationPermission(newTumblerState, viewModel::onUploadingToggled)
        }
    }

    private fun onStoriesTumblerToggled(newTumblerState: Boolean) {
        if (viewModel.hasNotificationPermission()) {
            viewModel.onStoriesToggled(newTumblerState)
        } else {
            // The lambda ignores its argument and uses the captured newTumblerState, which is the
            // same value the request passes back.
            requestNotificationPermission(newTumblerState) {
                viewModel.onStoriesToggled(newTumblerState)
            }
        }
    }

    private fun requestNotificationPermission(
        newTumblerState: Boolean,
        onSuccessTumblerSwitch: (Boolean) -> Unit,
    ) {
        notificationsPermissionDelegate
            .requestPermissions(
                forceRationale = notificationsPermissionDelegate.shouldShowAllRationale(
                    activity = requireActivity()
                ),
                resultListener = { states, _ ->
                    if (isAllGranted(states)) {
                        onSuccessTumblerSwitch(newTumblerState)
                    } else {
                        viewModel.onPermissionDenied()
                    }
                },
            )
    }
}
