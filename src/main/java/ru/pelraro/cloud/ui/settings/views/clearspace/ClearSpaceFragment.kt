/*
 * Finds media files and shows their count and size on a settings screen, then moves them to the
 * system trash through a MediaStore consent request. The view model's progress and stat flows are
 * collected, and each stat value is mapped to one of the ClearSpaceState panels. Trash and restore
 * requests share one launcher, and its result handler reads trashWithPermission to tell which of
 * the two was asked. Storage permission results arrive through the base class, and together with
 * onResume they restart the search once access is granted.
 */
package ru.pelraro.cloud.ui.settings.views.clearspace

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import autoupload.AutoUploadChecker
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.ClearSpaceFragmentBinding
import ru.pelraro.cloud.freespace.model.FreeSpaceInfo
import ru.pelraro.cloud.ui.dialogs.DialogFactory
import ru.pelraro.cloud.utils.CloudSettings

class ClearSpaceFragment : ClearSpaceBaseFragment() {

    private val binding: ClearSpaceFragmentBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: ClearSpaceViewModel by viewModels()

    /**
     * Set when auto-upload is on but storage access was denied. onResume clears it and restarts
     * the search once access is present, for example after the user returns from app settings.
     */
    private var permissionNeeded: Boolean = false
    private var trashRequestLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    /**
     * Uris of the last trash request that was launched. The cancel text sends them again with
     * trash false to restore them.
     */
    private var pendingTrashUris: List<Uri>? = null
    /**
     * True when the last launched request trashed files and false when it restored them.
     * onPermissionResult uses it to pick analytics events and to decide whether to show the
     * banner.
     */
    private var trashWithPermission: Boolean = false

    /**
     * The layout is inflated here so that the viewBinding delegate, created with BIND, can attach
     * to the returned view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.clear_space_fragment, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The launcher is registered in onAttach because an activity result launcher has to be
        // registered before the fragment reaches the created state.
        trashRequestLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            onPermissionResult(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //вешаем тайтл
        (activity as AppCompatActivity?)?.supportActionBar?.setTitle(R.string.settings_clear_space_fragment_title)

        subscribe()

        // The search starts only while the fragment has a context, and it asks the view model for
        // a delayed start.
        context?.let {
            viewModel.startSearch(withDelay = true)
        }

        binding.clearSpaceButton.setOnClickListener {
            viewModel.sendAnalytics(ClearSpaceAnalyticsEvent.CleanUp, true)
            val activity = activity
            if (activity != null) {
                // A null uri list from the view model means no trash request is made.
                viewModel.getUris()?.let { requestTrash(activity, it) }
            }
        }

        binding.btnRalmeFen.setOnClickListener {
            if (hasStoragePermission()) {
                startAutoUpload()
            } else {
                requestStoragePermission()
            }
        }

        binding.giveAccessBtn.setOnClickListener { openAppSettings() }

        binding.toastCancelText.setOnClickListener {
            viewModel.sendAnalytics(ClearSpaceAnalyticsEvent.CancelCleanUp)
            val activity = activity
            if (activity != null) {
                // Nothing happens until a trash request has been launched, because
                // pendingTrashUris starts as null.
                pendingTrashUris?.let { requestTrash(activity, it, false) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (permissionNeeded && hasStoragePermission()) {
            permissionNeeded = false
            viewModel.startSearch()
        }
    }

    override fun onStoragePermissionResult(isGranted: Boolean) {
        // If access is granted, auto-upload is turned on when it is off, and otherwise the search
        // runs again. If access is denied while auto-upload is on, the tutorial panel is shown and
        // onResume retries later. If access is denied, auto-upload is off and no rationale is due,
        // a dialog offers the settings; when a rationale is due, nothing changes.
        when {
            isGranted -> {
                if (!CloudSettings.getInstance().isAutoUploadEnabled()) {
                    startAutoUpload()
                } else {
                    viewModel.startSearch(true)
                }
            }
            CloudSettings.getInstance().isAutoUploadEnabled() -> {
                permissionNeeded = true
                updatePanels(ClearSpaceState.PermissionNeededState)
            }
            !shouldShowStorageRationale() -> {
                // onActivityResult checks the same request code 3569, so both values must stay
                // equal for a positive answer to open app settings.
                DialogFactory.instance.showConfirmDialog(this, R.string.save_permission_off_dialog_title, R.string.save_permission_off_dialog_body, R.string.save_permission_off_dialog_positive_btn, R.string.save_permission_off_dialog_cancel_btn, 3569, null)
            }
        }
    }

    private fun subscribe() {
        // Both flows are collected in the view lifecycle scope, so collection stops when the view
        // is destroyed and binding is not touched after that.
        viewModel.progress
            .onEach {
                setProgressValue(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.stat
            .onEach {
                when {
                    // A null stat means the search has not produced a result yet.
                    it == null -> updatePanels(ClearSpaceState.LoadingState)
                    // When no files are found, auto-upload is on and permission is present, the
                    // empty panel is shown. Without permission the request is made again, and its
                    // answer returns through onStoragePermissionResult.
                    it.filesCount == 0 -> {
                        when {
                            CloudSettings.getInstance().isAutoUploadEnabled() -> {
                                if (hasStoragePermission()) {
                                    updatePanels(ClearSpaceState.EmptyState)
                                } else {
                                    requestStoragePermission()
                                }
                            }
                            //Автозагрузка выключена, выключаем панель очистки и включаем панель включения автозагрузки
                            else -> updatePanels(ClearSpaceState.AutouploadState)
                        }
                    }
                    else -> {
                        updatePanels(ClearSpaceState.ClearSpaceState)
                        bindSummary(it)
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun startAutoUpload() {
        viewModel.sendAnalytics(ClearSpaceAnalyticsEvent.AutoUploadStart)
        AutoUploadChecker.setEnabled(this, true)
        // Restarting the search produces a new stat, and the stat collector then chooses the panel
        // again.
        viewModel.startSearch()
    }

    private fun bindSummary(info: FreeSpaceInfo) {
        viewModel.sendAnalytics(ClearSpaceAnalyticsEvent.Open, true)
        context?.let { context ->
            val files = context.resources.getQuantityString(R.plurals.files_plural, info.filesCount, info.filesCount)
            binding.tvFilledSpace.text =
                "${info.formatSize(context)} / $files"
        }
    }

    @Suppress("DEPRECATION")
    private fun requestTrash(activity: Activity, uris: List<Uri>, trash: Boolean = true) {
        // MediaStore.createTrashRequest exists only from API 30, so on older versions the method
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val editPendingIntent: PendingIntent =
                MediaStore.createTrashRequest(activity.contentResolver, uris, trash)
            try {
                trashWithPermission = trash
                if (trash) {
                    viewModel.sendAnalytics(ClearSpaceAnalyticsEvent.PermissionShow)
                } else {
                    viewModel.sendAnalytics(ClearSpaceAnalyticsEvent.PermissionCancelShow)
                }
                trashRequestLauncher?.launch(
                    IntentSenderRequest.Builder(editPendingIntent).build()
                )
                // The uris are stored only after the launch succeeds, so a SendIntentException
                // leaves the previous uris in place.
                pendingTrashUris = uris
            } catch (e: IntentSender.SendIntentException) {
                Logger.logError("request trash: ", e)
            }
        }
    }

    /**
     * Each panel is visible for exactly one state, so each call shows exactly one of the five
     * panels. Analytics for the auto-upload panel are sent on every call with that state.
     */
    private fun updatePanels(state: ClearSpaceState) {
        if (state == ClearSpaceState.AutouploadState) {
            //Отсылаем аналитику
            viewModel.sendAnalytics(ClearSpaceAnalyticsEvent.Open, false, true)
        }
        binding.panelAutoupload.visibility =
            if (state == ClearSpaceState.AutouploadState) View.VISIBLE else View.GONE
        binding.panelLoading.visibility =
            if (state == ClearSpaceState.LoadingState) View.VISIBLE else View.GONE
        binding.panelEmpty.visibility =
            if (state == ClearSpaceState.EmptyState) View.VISIBLE else View.GONE
        binding.panelClearSpace.visibility =
            if (state == ClearSpaceState.ClearSpaceState) View.VISIBLE else View.GONE
        binding.settingsTutorial.visibility =
            if (state == ClearSpaceState.PermissionNeededState) View.VISIBLE else View.GONE
    }

    private fun onPermissionResult(activityResult: ActivityResult) {
        // Only a confirmed request reruns the search, which refreshes the stat and the panels. A
        // dismissed request only sends its close event.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            if (trashWithPermission) {
                viewModel.sendAnalytics(ClearSpaceAnalyticsEvent.PermissionAllow)
                viewModel.sendAnalytics(ClearSpaceAnalyticsEvent.Done, true)
                showSuccessBanner()
            } else {
                viewModel.sendAnalytics(ClearSpaceAnalyticsEvent.PermissionCancelAllow)
            }
            viewModel.startSearch()
        } else {
            if (trashWithPermission) {
                viewModel.sendAnalytics(ClearSpaceAnalyticsEvent.PermissionClose)
            } else {
                viewModel.sendAnalytics(ClearSpaceAnalyticsEvent.PermissionCancelClose)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3569 && resultCode == Activity.RESULT_OK) {
            openAppSettings()
        }
    }

    @SuppressLint("InflateParams")
    private fun showSuccessBanner() {
        binding.spaceClearedToast.visibility = View.VISIBLE
        // The banner is hidden again after 4 * 1000 = 4000 ms.
        binding.spaceClearedToast.postDelayed(this::hideSuccessBanner, 4 * 1000L)
    }

    private fun hideSuccessBanner() {
        try {
            binding.spaceClearedToast.visibility = View.GONE
        } catch (e: IllegalStateException) {
            // the view may already be destroyed
        }
    }

    private fun setProgressValue(value: Int) {
        binding.progressBarPlaceholder.progress = value
    }

    companion object {
        const val SPAN_COUNT = 8
    }

}
