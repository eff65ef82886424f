/*
 * Hosts the floating create-and-upload menu: an actions list, a recent-media strip with
 * multi-select, an upload button and an optional promo mount point, all driven by CtaFabViewModel.
 * Every click funnels through handleCtaAction, which first blocks on a detected local VPN and
 * then, for most actions, runs withPermissionsCheck before the action body. That check queries
 * shared-folder rights off the main thread and shows an info dialog on denial. Actions that need
 * storage or camera access park themselves in pendingAction, request the permission, and are
 * replayed by runPendingAction from the base class's permission callbacks.
 */
package ru.pelraro.cloud.fabcta

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.cleanup3.CleanupRouter
import cta.CtaActionAdapter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.cta.CtaMediaAdapter
import cta.state.CtaState
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.browsers.ExternalFileBrowserActivity
import ru.pelraro.cloud.browsers.GalleryActivityImplementation
import ru.pelraro.cloud.databinding.CtaFabFragmentBinding
import ru.pelraro.cloud.onboarding.autoupload.fragment.PermissionFragment
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs
import ru.pelraro.cloud.ui.dialogs.CreateFolderDialog as LegacyCreateFolderDialog
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment
import ru.pelraro.cloud.ui.dialogs.createfolder.CreateFolderDialog
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.ModalResultListener
import ru.pelraro.cloud.utils.CameraIntents
import ru.pelraro.cloud.utils.SharedFolderHelper
import ru.pelraro.utils.BundleUtils.createBundle
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.family.api.domain.model.PelriNexCreationSource
import team.vk.cloud.family.impl.folders.ui.CreatePelriNexDialogFragment
import team.vk.cloud.valletix.api.ValleTixFeatureApi
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import team.vk.cloud.vpn.detect.ui.VpnModalDialog

/**
 * Also acts as a ModalResultListener<String> so a modal can report back to it; both callbacks are
 * forwarded to folderSelectionListener.
 */
class CtaFabFragment :
    CtaFabFragmentBase(),
    ModalResultListener<String> {

    companion object {
        @JvmStatic
        fun newInstance() = CtaFabFragment()
    }

    @Inject
    lateinit var cleanupNavigator: CleanupRouter

    @Inject
    lateinit var sharedFolderHelper: SharedFolderHelper

    @Inject
    lateinit var billing: Billing

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var valleTixFeatureApi: ValleTixFeatureApi

    @Inject
    lateinit var vpnRepository: VpnRepository

    private val binding by viewBinding<CtaFabFragmentBinding>(CreateMethod.BIND)

    private val viewModel by viewModels<CtaFabViewModel>()

    /**
     * Built when the field is initialised, but the lambdas read vpnRepository and viewModel only
     * on click, after injection has happened. Clicks are ignored unless the host is a MainActivity
     * with the CTA menu open.
     */
    private val mediaAdapter: CtaMediaAdapter = CtaMediaAdapter(
        onFileClick = { file ->
            if (isMainActivityReady()) {
                // A detected local VPN shows the VPN modal instead of changing the selection, so
                // the selection stays as it was.
                if (vpnRepository.isLocalVpnDetected()) {
                    VpnModalDialog.create(
                        parentFragmentManager,
                        trigger = "select_file",
                        screen = "cta",
                        probability = vpnRepository.getProbability(),
                        vpnState = vpnRepository.getVpnState(),
                        throttleMs = vpnRepository.getDelayMs()
                    )
                } else {
                    viewModel.toggleSelection(file)
                }
            }
        },
        isSelected = { file ->
            if (isMainActivityReady()) {
                // Reports nothing as selected while the menu is closed or the host is not a
                // MainActivity, so no checkmarks are drawn in that state.
                viewModel.isSelected(file)
            } else {
                false
            }
        },
        onTakePhotoClick = { handleCtaAction(CtaActionEvent.TakePhoto) },
        onPickMediaClick = { handleCtaAction(CtaActionEvent.MediaPickerListItem) }
    )

    /**
     * Closes the CTA menu on any result, but only when the menu is still open on a MainActivity
     * host. Dismissal is deliberately a no-op.
     */
    private val folderSelectionListener = object : ModalResultListener<String> {
        override fun onResult(result: String) {
            if (prepareMainActivity()) {
                (activity as? MainActivity)?.closeCtaMenu()
            }
        }

        override fun onDismiss() {
        }
    }

    private lateinit var actionsAdapter: CtaActionAdapter

    /**
     * Set only by requestCameraAccess; onAllPermissionsResult reads it to decide whether a denial
     * should lead to the camera settings dialog.
     */
    private var pendingPermission: String? = null

    /**
     * Deferred action to replay once a permission is granted. It is reset to an empty lambda after
     * each run so it cannot fire twice.
     */
    private var pendingAction: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Open and Close are tracked in onCreate and onDestroy rather than the view callbacks, so
        // recreating the view does not count a new open.
        viewModel.trackEvent(CtaEvent.Open)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.cta_fab_fragment, container, false)

    override fun onDestroy() {
        super.onDestroy()
        viewModel.trackEvent(CtaEvent.Close)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The actions adapter needs viewModel.actionItems and a click handler, so it is created
        // here once the view exists rather than at field initialisation.
        actionsAdapter = CtaActionAdapter(viewModel.actionItems, ::onActionListClick)
        binding.rvActionsList.adapter = actionsAdapter
        binding.secondRecycler.adapter = mediaAdapter

        // Tapping the backdrop around the panels closes the menu.
        binding.contentLayout.setOnClickListener {
            if (prepareMainActivity()) {
                (activity as? MainActivity)?.closeCtaMenu()
            }
        }
        binding.btnUpload.setOnClickListener {
            handleCtaAction(CtaActionEvent.UploadMediaList)
        }

        // Populates the media strip immediately; this is a no-op while storage permission is
        // missing.
        refreshMediaPanel()
        // Any selection expands the panel, swaps the actions list for the upload button and hides
        // the camera tile. Clearing the selection reverses all three.
        viewModel.hasSelectionLiveData.observe(viewLifecycleOwner) { hasSelection ->
            setMediaPanelExpanded(hasSelection)
            mediaAdapter.setShowCamera(!hasSelection)
            mediaAdapter.notifyDataSetChanged()
        }
        viewModel.selectedFilesLiveData.observe(viewLifecycleOwner) { selectedFiles ->
            val text = "${context?.getString(R.string.cta_selected)} ${context?.resources?.getQuantityString(R.plurals.cta_selected_files_count, selectedFiles.size, selectedFiles.size)}"
            binding.emptyText.text = text
        }

        // Start coroutine to collect state
        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on the next start,
            // so promo updates are not applied to a stopped view.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect(::collectCtaState)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 3568 is the request code passed to the two-button dialog in requestCameraPermission, so
        // this branch handles a positive result from that dialog.
        if (requestCode == 3568 && resultCode == Activity.RESULT_OK) {
            viewModel.trackEvent(CtaEvent.GalleryProhibitionSettings)
            recheckPermissions()
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows the panel and refreshes it when permission was granted while the fragment was
        // paused, for example from system settings, and tracks that as an allow. Otherwise
        // visibility simply follows the current permission state.
        if (!binding.mediaPanel.isVisible && hasStoragePermissions()) {
            binding.mediaPanel.isVisible = true
            refreshMediaPanel()
            viewModel.trackEvent(CtaEvent.GalleryProhibitionSettingsAllow)
        } else {
            binding.mediaPanel.isVisible = hasStoragePermissions()
        }
    }

    override fun onStoragePermissionResult(requestCode: Int, isGranted: Boolean) {
        if (isGranted) {
            // The pending action runs before the panel is shown and refreshed.
            runPendingAction()
            viewModel.trackEvent(CtaEvent.AllowAccessToPhotosAllow)
            binding.mediaPanel.isVisible = true
            refreshMediaPanel()
        } else {
            viewModel.trackEvent(CtaEvent.AllowAccessToPhotosSkipSystem)
            showGalleryProhibition()
        }
    }

    override fun onAllPermissionsResult(isAllGranted: Boolean) {
        if (isAllGranted) {
            runPendingAction()
        } else if (pendingPermission == Manifest.permission.CAMERA) {
            requestCameraPermission()
        }
    }

    override fun onDismiss() {
        folderSelectionListener.onDismiss()
    }

    override fun onResult(result: String) {
        folderSelectionListener.onResult(result)
    }

    private fun collectCtaState(state: CtaState) {
        // The mount point is shown only while the state carries a promo, and its result callback
        // is rebound on every emission.
        val point = state.synolioCtaPromo
        binding.kottletMountPoint.run {
            if (point != null) {
                isVisible = true
                setMountPointProperties(point.name)
                onResult = { result: String -> viewModel.onResult(result) }
            } else {
                isVisible = false
            }
        }
    }

    private fun setMediaPanelExpanded(expand: Boolean) {
        if (expand) {
            // Height switches between the expanded and default dimension resources; layoutParams
            // is reassigned so the view applies the new height.
            binding.mediaPanel.layoutParams = binding.mediaPanel.layoutParams.apply {
                height = resources.getDimensionPixelSize(R.dimen.cta_media_expand_height)
            }
            binding.btnUpload.isVisible = true
            binding.rvActionsList.isGone = true
        } else {
            binding.mediaPanel.layoutParams = binding.mediaPanel.layoutParams.apply {
                height = resources.getDimensionPixelSize(R.dimen.cta_media_default_height)
            }
            binding.btnUpload.isGone = true
            binding.rvActionsList.isVisible = true
        }
    }

    private fun isMainActivityReady(): Boolean {
        // Unlike prepareMainActivity, this only checks the menu state and never closes it.
        return (activity as? MainActivity)?.isCtaOpened() ?: false
    }

    /**
     * Greater than Q means API 30 and above, which selects the document-picker path in
     * openFileBrowserToPickFiles.
     */
    private fun isAndroidROrLater() = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q

    private fun onActionListClick(action: CtaActionEvent) {
        // The view model is told about list clicks first; taps on the camera tile, media picker
        // tile and upload button go straight to handleCtaAction without this call.
        viewModel.onActionClick(action)
        handleCtaAction(action)
    }

    private fun handleCtaAction(action: CtaActionEvent) {
        // A detected VPN blocks every action here, including those that need no permission check.
        if (vpnRepository.isLocalVpnDetected()) {
            VpnModalDialog.create(
                parentFragmentManager,
                trigger = "click_action",
                screen = "cta",
                probability = vpnRepository.getProbability(),
                vpnState = vpnRepository.getVpnState(),
                throttleMs = vpnRepository.getDelayMs()
            )
            return
        }
        when (action) {
            // build = false makes checkWritePermission show the file-upload message on denial,
            // while true in the folder actions selects the folder message.
            CtaActionEvent.UploadPhotoVideo -> withPermissionsCheck(build = false, buildPelriNex = false) {
                if (prepareMainActivity()) {
                    openGalleryBrowser()
                }
            }
            CtaActionEvent.UploadFile -> withPermissionsCheck(build = false, buildPelriNex = false) {
                if (prepareMainActivity()) {
                    openFileBrowserToPickFiles()
                }
            }
            CtaActionEvent.CreateFolder -> withPermissionsCheck(build = true, buildPelriNex = false) {
                (activity as? MainActivity)?.let { activity ->
                    if (prepareMainActivity()) {
                        showCreateFolderDialog(remoteParamsProvider.get().isNewCreateFolderDialogEnabled(), activity.getCurrentFolder(), createLink = false, activity.supportFragmentManager)
                    }
                }
            }
            // Runs only when the host is a MainActivity; otherwise the action silently does
            // nothing.
            CtaActionEvent.CreatePublicFolder -> withPermissionsCheck(build = true, buildPelriNex = false) {
                (activity as? MainActivity)?.let { activity ->
                    if (prepareMainActivity()) {
                        showCreateFolderDialog(remoteParamsProvider.get().isNewCreateFolderDialogEnabled(), activity.currentFolder, createLink = true, activity.supportFragmentManager)
                    }
                }
            }
            // buildPelriNex = true swaps the write check for the family-folder creation check. The
            // dialog is shown through childFragmentManager, unlike the folder dialogs, which use
            // the activity's manager.
            CtaActionEvent.CreatePelriNex -> withPermissionsCheck(build = true, buildPelriNex = true) {
                (activity as? MainActivity)?.let { activity ->
                    if (prepareMainActivity()) {
                        reportPelriNexClick(true)
                        CreatePelriNexDialogFragment.newInstance(
                            source = PelriNexCreationSource.CTA,
                            parentFolderAbsolutePath = activity.currentFolder
                        ).show(
                            childFragmentManager,
                            "CreatePelriNexDialogFragment"
                        )
                    }
                }
            }
            // Runs without a permission check and without closing the menu.
            CtaActionEvent.OpenFamilyEntryPoint -> {
                reportPelriNexClick(false)
                MenuHelper.openFamilySection(activity)
            }
            CtaActionEvent.ClearSpace -> {
                if (prepareMainActivity()) {
                    cleanupNavigator.openCleanup(requireActivity(), "cta")
                }
            }
            CtaActionEvent.GetSpace -> {
                if (prepareMainActivity()) {
                    MenuHelper.openBilling(requireContext(), billing)
                }
            }
            CtaActionEvent.MediaPickerListItem -> withPermissionsCheck(build = false, buildPelriNex = false) {
                if (prepareMainActivity()) {
                    viewModel.trackEvent(CtaEvent.Click, CtaActionEvent.MediaPickerListItem)
                    openGalleryBrowser()
                }
            }
            // Skips prepareMainActivity, so the selected files are uploaded even if the menu is no
            // longer open; nothing happens on a host that is not a MainActivity.
            CtaActionEvent.UploadMediaList -> {
                viewModel.trackEvent(CtaEvent.Click, CtaActionEvent.UploadMediaList)
                (activity as? MainActivity)?.uploadPickedFiles(viewModel.buildResultIntent())
            }
            CtaActionEvent.TakePhoto -> {
                if (prepareMainActivity()) {
                    // This path goes through two write checks: one around TakePhoto here and one
                    // inside onTakePhotoClick.
                    onTakePhotoClick()
                }
            }
        }
    }

    private fun openFileBrowserToPickFiles() {
        if (isAndroidROrLater()) {
            // The system document picker needs no storage permission. The result goes to the
            // activity with request code 1270, and the read and persistable grant flags are
            // requested on the intent.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            }
            try {
                requireActivity().startActivityForResult(intent, 1270)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, R.string.cta_error_android, Toast.LENGTH_LONG).show()
            }
        } else {
            // On older versions the in-app browser needs storage access. Without it the method
            // queues itself in pendingAction, asks for permission and returns.
            if (!hasStoragePermissions()) {
                pendingAction = { openFileBrowserToPickFiles() }
                requestMediaPermission()
                return
            }

            val intent = Intent(requireActivity(), ExternalFileBrowserActivity::class.java).apply {
                type = "file/*"
            }
            // Started from the activity, so its onActivityResult receives code 1260; the gallery
            // browser uses the same code.
            requireActivity().startActivityForResult(intent, 1260)
        }
    }

    private fun requestMediaPermission() {
        // Only the event that the gallery-access prompt was shown is tracked here; the grant or
        // denial comes back through onStoragePermissionResult.
        PermissionFragment.open(this)
        viewModel.trackEvent(CtaEvent.ShowAllowGallery)
    }

    private fun runPendingAction() {
        // The action is read and invoked before the reset, so an action that throws leaves itself
        // queued.
        pendingAction()
        pendingAction = {}
    }

    private fun onTakePhotoClick() {
        withPermissionsCheck(build = false, buildPelriNex = false) {
            // Without camera permission the method re-queues itself and requests access, so after
            // a grant the same check runs again and this time starts capture.
            if (arePermissionsGranted(Manifest.permission.CAMERA)) {
                viewModel.trackEvent(CtaEvent.Click, CtaActionEvent.TakePhoto)
                CameraIntents.captureImageFromActivity(activity)
            } else {
                pendingAction = { onTakePhotoClick() }
                requestCameraAccess()
            }
        }
    }

    private fun prepareMainActivity(): Boolean {
        // Returns true only for a MainActivity host whose menu is open, and closes the menu as a
        // side effect, so action bodies run with the menu already dismissed.
        return (activity as? MainActivity)
            ?.takeIf { it.isCtaOpened() }
            ?.let {
                it.closeCtaMenu()
                true
            } ?: false
    }

    private fun openGalleryBrowser() {
        // Same deferral pattern as openFileBrowserToPickFiles: queue itself, request access, and
        // let runPendingAction call it again after a grant.
        if (!hasStoragePermissions()) {
            pendingAction = { openGalleryBrowser() }
            requestMediaPermission()
            return
        }

        // The feature picker is preferred when available; both paths report to the activity under
        // request code 1260.
        if (valleTixFeatureApi.isAvailable()) {
            valleTixFeatureApi.pickMediaForResult(activity, 1260)
        } else {
            val intentGalleryPhoneActivity = Intent(activity, GalleryActivityImplementation::class.java)
            requireActivity().startActivityForResult(intentGalleryPhoneActivity, 1260)
        }
    }

    private fun reportPelriNexClick(isFamilyMember: Boolean) {
        // One map feeds both the named event and the radar packet, so their parameters match; for
        // example, a member click yields is_family_member = "1".
        val params = buildMap {
            put("name", "family_folder")
            put("is_family_member", if (isFamilyMember) "1" else "0")
        }
        namedWithParams("event_cta_click", params)
            .specify(RadarVisitor::class) {
                setType("cta")
                setIds("click")
                setParams(params)
            }
            .report()
    }

    private suspend fun checkPelriNexCreatePermission(actualFolder: String?, fragmentManager: FragmentManager?): Boolean {
        // A missing folder or fragment manager skips the check and allows the action.
        if (actualFolder == null || fragmentManager == null) return true
        // The rights lookup runs on Dispatchers.IO; the dialog code after it runs back on the
        // caller's dispatcher.
        return if (withContext(Dispatchers.IO) { sharedFolderHelper.isCreatingPelriNexPermittedRecursively(actualFolder) }.not()) {
            val isTablet = resources.getBoolean(R.bool.is_tablet)
            GeneralDialogs.create(isTablet, false).showInfoDialog(
                fragmentManager,
                requireContext().getString(R.string.family_folder_create_error),
                requireContext().getString(R.string.family_folder_create_permissions_error),
                requireContext().getString(android.R.string.ok),
                null,
                0,
                bundleOf()
            )
            false
        } else {
            true
        }
    }

    private suspend fun checkWritePermission(actualFolder: String?, fragmentManager: FragmentManager?, isFolder: Boolean): Boolean {
        // Same shape as checkPelriNexCreatePermission, but it checks write rights and picks the
        // folder or file message from isFolder.
        if (actualFolder == null || fragmentManager == null) return true
        return if (withContext(Dispatchers.IO) { sharedFolderHelper.isWriteToSharedFolderPermittedRecursively(actualFolder) }.not()) {
            val isTablet = resources.getBoolean(R.bool.is_tablet)
            GeneralDialogs.create(isTablet, false).showInfoDialog(
                fragmentManager,
                requireContext().getString(R.string.fragment_upload_perm_title),
                if (isFolder) requireContext().getString(R.string.fragment_upload_perm_msg) else requireContext().getString(R.string.fragment_upload_perm_file_msg),
                requireContext().getString(android.R.string.ok),
                null,
                0,
                bundleOf()
            )
            false
        } else {
            true
        }
    }

    /**
     * Runs block asynchronously on lifecycleScope, so callers return before block runs, and block
     * runs only if the check passes.
     */
    private fun withPermissionsCheck(build: Boolean, buildPelriNex: Boolean, block: () -> Unit) {
        lifecycleScope.launch {
            // Captured at launch, so the folder id and fragment manager come from the
            // activity as it was at launch time.
            val activity = activity as? MainActivity
            val canWrite = run {
                val activityId = activity?.getCurrentFolder()
                val fragmentManager = activity?.supportFragmentManager
                if (buildPelriNex) {
                    // The rights query runs on Dispatchers.IO, while a denial dialog is shown on
                    // the main thread; the result only gates whether block runs afterwards on the
                    // main-bound lifecycleScope.
                    checkPelriNexCreatePermission(activityId, fragmentManager)
                } else {
                    checkWritePermission(activityId, fragmentManager, build)
                }
            }
            if (canWrite) {
                block()
            }
        }
    }

    private fun requestCameraAccess() {
        // Recorded before the request so onAllPermissionsResult can tell that a refusal concerned
        // the camera.
        pendingPermission = Manifest.permission.CAMERA
        requestStoragePermissions(Manifest.permission.CAMERA)
    }

    private fun requestCameraPermission() {
        // The dialog carries request code 3568; a positive result returns through
        // onActivityResult, which tracks it and rechecks permissions.
        if (!shouldShowRationaleForAll(Manifest.permission.CAMERA)) {
            GeneralDialogs.DEFAULT.createTwoButtonDialogFragmentRes(
                this,
                R.string.cta_camera_permission_description,
                R.string.cta_ok,
                R.string.cta_settings,
                R.string.cta_permission_need_camera,
                3568,
                null
            )
        }
    }

    private fun showGalleryProhibition() {
        // When no rationale is due, the storage request is repeated with a forced rationale and
        // the prohibition is tracked.
        if (shouldShowReadStorageRationale().not()) {
            readStoragePermissionsDelegate.request(forceRationale = true)
            viewModel.trackEvent(CtaEvent.GalleryProhibition)
        }
    }

    private fun refreshMediaPanel() {
        // Nothing is loaded without storage permission or once the fragment has no context, so the
        // strip keeps its previous contents.
        if (!hasStoragePermissions() || context == null) return

        mediaAdapter.setMediaList(viewModel.recentMedia)
        mediaAdapter.notifyDataSetChanged()
    }
}

/** Also the add menu's create-folder action (MainActivity). */
fun showCreateFolderDialog(newDialog: Boolean, actualFolder: String, createLink: Boolean, fragmentManager: FragmentManager) {
    // Both dialog variants receive the same arguments, including NEED_OPEN_FOLDER = true and
    // SOURCE = "cta"; newDialog only chooses which implementation is shown.
    if (newDialog) {
        val args = createBundle(
            "ACTUAL_FOLDER" to actualFolder,
            "CREATE_LINK" to createLink,
            "NEED_OPEN_FOLDER" to true,
            "SOURCE" to "cta"
        )
        CreateFolderDialog.newInstance(args).show(fragmentManager, "CreateFolderDialog")
    } else {
        BasePresenterDialogFragment.createFragment(
            LegacyCreateFolderDialog::class.java,
            createBundle(
                "ACTUAL_FOLDER" to actualFolder,
                "CREATE_LINK" to createLink,
                "NEED_OPEN_FOLDER" to true,
                "SOURCE" to "cta"
            )
        ).show(fragmentManager, LegacyCreateFolderDialog.TAG)
    }
}
