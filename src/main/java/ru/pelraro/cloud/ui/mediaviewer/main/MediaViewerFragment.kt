/*
 * Shows a swipeable viewer over a paged list of media items and runs the actions offered on the
 * current item. MediaViewerViewModel loads the list from the MediaViewerRequest in the arguments,
 * and the first non-empty list is handed to a MediaPagerAdapter inside a ViewPager. The pager's
 * current position is the state most code reads: menu preparation, copy, download, share, link
 * copying and analytics all resolve the item at mPager.currentItem through the adapter. Menu
 * choices first go through InfectedFileDialogBuilder, and only a non-infected dialog result
 * reaches performMenuAction, which hands work to the copy, download and share facades or to
 * OperationViewModel. Progress LiveData from OperationViewModel flows back into those facades,
 * whose callbacks re-enter this fragment. Views and the adapter are created in onViewCreated and
 * view models and facades in onActivityCreated, so code touching them needs both to have run.
 */
package ru.pelraro.cloud.ui.mediaviewer.main

import download.DownloadProgressState
import transfer.DownloadRequest
import outcome.LoadResult
import app.clipboard2.ClipboardUtils
import app.sharelink2.ShareLinkToasts
import app.viewer2.MediaPagerAdapter
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagedList
import androidx.viewpager.widget.ViewPager
import dagger.Lazy
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.Serializable
import java.util.LinkedList
import javax.inject.Inject
import kotlinx.coroutines.launch
import payment.listeners.Toggleable
import payment.listeners.VisibilityListener
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.PlayerAnalytics
import ru.pelraro.cloud.analytics.SaveInDeviceAnalytics
import ru.pelraro.cloud.archnew.sharing.brisanex.InfectedFileDialogViewModel
import ru.pelraro.cloud.authorization.AuthHelper
import ru.pelraro.cloud.imageviewer.ViewerMenuController
import ru.pelraro.cloud.imageviewer.fragments.PageUtils
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper
import ru.pelraro.cloud.models.copy.ProgressCopyResult
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.models.item.CloudMediaItemDeepLink
import ru.pelraro.cloud.models.item.LocalFileMediaItem
import ru.pelraro.cloud.models.treedb.FileStateCodes
import ru.pelraro.cloud.net.exceptions.CopyToCloudDeepLinkException
import ru.pelraro.cloud.presentation.cmediaviewer.main.ActivityAction
import ru.pelraro.cloud.presentation.cmediaviewer.main.MediaViewerViewModel
import ru.pelraro.cloud.presentation.cmediaviewer.main.request.DeepLinkMediaRequest
import ru.pelraro.cloud.presentation.cmediaviewer.main.request.LocalFileMediaRequest
import ru.pelraro.cloud.presentation.cmediaviewer.main.request.MediaViewerRequest
import ru.pelraro.cloud.presentation.cmediaviewer.main.request.SharedAlbumMediaRequest
import ru.pelraro.cloud.presentation.cmediaviewer.main.request.StartSkipMediaRequest
import ru.pelraro.cloud.presentation.global.OperationViewModel
import ru.pelraro.cloud.presentation.imageviewer.ImagePageViewModel
import ru.pelraro.cloud.presentation.imageviewer.ViewerItemState
import ru.pelraro.cloud.reporting.packets.ReportVisitor
import ru.pelraro.cloud.reporting.packets.namedWithDefaults
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.billing.BillingBoot
import ru.pelraro.cloud.ui.deeplink.DownloadLimitSplashInteractor
import ru.pelraro.cloud.ui.dialogs.groupcopydialog.GroupCopyController
import ru.pelraro.cloud.ui.dialogs.multipledownloaddialog.MultipleDownloadFacade
import ru.pelraro.cloud.ui.dialogs.multiplesharedialog.ShareDialogFacade
import ru.pelraro.cloud.ui.dialogs.multiplesharedialog.ShareDialogListener
import ru.pelraro.cloud.ui.splash.autouploadbanner.AutoUploadBannerBottomSheetDialogFragment
import ru.pelraro.cloud.ui.splash.autouploadbanner.AutoUploadBannerConfig
import ru.pelraro.cloud.ui.splash.autouploadbanner.AutoUploadBannerDialogFragment
import ru.pelraro.cloud.ui.splash.autouploadbanner.AutoUploadBannerType
import ru.pelraro.cloud.ui.views.FolderBrowserActivity
import ru.pelraro.cloud.ui.widget.ErrorAreaView
import ru.pelraro.cloud.utils.ExceptionUtils
import ru.pelraro.cloud.utils.FileNameUtils
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.MenuUtils
import ru.pelraro.cloud.utils.codeToMime
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RxSchedulers
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.utils.ViewMarginUtils
import ru.pelraro.cloud.utils.isViewableMimeType
import ru.pelraro.cloud.viewer.config.model.ViewerType
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.EspressoDetector
import team.vk.cloud.r7office.domain.feature.IR7OfficeFeatureApi
import team.vk.cloud.r7office.domain.feature.R7OfficeModel
import team.vk.cloud.screenshot.detection.api.ScreenshotDetectionFeatureApi
import team.vk.cloud.screenshot.detection.api.analytics.Place
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import viewer.ViewerItem
import ui.holder.IntHolder
import brisanex.InfectedFileDialogBuilder
import vk.team.cloud.logger.facade.CloudLogger

/**
 * As VisibilityListener and ImageViewerHost, callers can report page changes, load errors and
 * fullscreen toggles here, which drive panel visibility, and can read the primary panel height
 * through getCount.
 */
class MediaViewerFragment : HiltInjectableFragment(), VisibilityListener, ViewerMenuController.ImageViewerHost {
    // <editor-fold desc="Models">
    internal lateinit var mViewModel: MediaViewerViewModel
    /**
     * Assigned in onCreate and again in onActivityCreated. It carries ViewerItemState (position
     * plus fullscreen flag), the current index and page actions, and sends page analytics. Its
     * pageData drives rebinding of the action buttons.
     */
    private lateinit var mMetaViewModel: ImagePageViewModel
    /**
     * Built with a factory that fixes the sharing source and place to the public viewer. Its
     * copyProgress, saveResult and downloadResult LiveData feed the copy, download and share
     * facades.
     */
    private lateinit var mOperationViewModel: OperationViewModel
    // </editor-fold>
    // <editor-fold desc="Other">
    @Inject
    lateinit var playerAnalytics: PlayerAnalytics

    @Inject
    lateinit var billingBoot: BillingBoot

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var userAgentProvider: UserAgentProvider

    @Inject
    lateinit var downloadLimitSplashInteractor: DownloadLimitSplashInteractor

    @Inject
    lateinit var r7OfficeFeature: Lazy<IR7OfficeFeatureApi>

    @Inject
    lateinit var sharingAnalytics: SharingAnalytics

    @Inject
    lateinit var screenshotDetectionFeatureApi: ScreenshotDetectionFeatureApi

    /**
     * Set false by onPageChanged and true by onLoadError. For local-file requests it is also set
     * to the inverse of fullscreen. It is only read when the pager goes idle, to decide whether
     * the panels come back.
     */
    private var active = false
    /**
     * Top system-bar inset in pixels, taken from the first insets callback that reports a non-zero
     * top. While it stays 0 the insets listener keeps trying to read it.
     */
    private var systemBarsInset = 0
    /**
     * Kept so notifyPageSelected can call onPageSelected by hand. Cleared in onDestroyView.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * True after a state restore, so the page re-selected on restore is not counted by
     * reportPageViewed. The first drag clears it.
     */
    private var restoringPage = false
    // </editor-fold>
    // <editor-fold desc="Views">
    private lateinit var actionButtonsManager: MediaViewerControls
    private lateinit var mErrorArea: ErrorAreaView
    private lateinit var mProgressArea: View
    /**
     * Internal, so it can be reached from outside the class within this module. Found in
     * onViewCreated.
     */
    internal lateinit var viewerContainer: ViewGroup
    private lateinit var mPager: ViewPager
    // </editor-fold>
    // <editor-fold desc="Data">
    private lateinit var mAdapter: MediaPagerAdapter
    /**
     * Null when the fragment has no arguments. Its subtype picks the local-file, shared-album or
     * deep-link branches in the menus, actions and analytics.
     */
    private var mediaRequest: MediaViewerRequest? = null
    /**
     * Page to show first. It comes from countAfterSkip, or from the saved EXTRA_PAGE_NUMBER after
     * recreation, and is applied only on the first non-empty list.
     */
    private var startPage = 0
    /**
     * Ensures setCurrentItem(startPage) runs only for the first non-empty paged list. Later lists
     * replace the data without moving the pager.
     */
    private var initialLoad = true
    // </editor-fold>
    // <editor-fold desc="Facade">
    private lateinit var mCopyFacade: GroupCopyController
    private lateinit var mDownloadFacade: MultipleDownloadFacade
    private lateinit var mShareFacade: ShareDialogFacade
    // </editor-fold>
    // <editor-fold desc="Analytics">
    private var openSource: String = "none"
    private var externalPackageName: String = "none"
    // </editor-fold>
    // <editor-fold desc="Others">
    private val pendingOperations: MutableList<Runnable> = LinkedList()

    /**
     * Position of the previously selected page, or -1 before any selection. Each selection reports
     * the stored position and then stores the new one. Example: selecting 0 then 2 reports nothing
     * on the first call, then reports page 0 and stores 2.
     */
    private var scrollTarget = -1

    // </editor-fold>
    // <editor-fold desc="Properties">
    private val currentMediaItem: CloudMediaItem
        get() = currentViewerItem.cloudMediaItem

    private val currentViewerItem: ViewerItem
        get() = mAdapter.getViewerItem(mPager.currentItem)
    // </editor-fold>
    // <editor-fold desc="LifeCycle methods">
    companion object {
        // The bundle is expected to carry the EXTRA_MEDIA_REQUEST, EXTRA_OPEN_SOURCE and
        // EXTRA_EXTERNAL_PACKAGE_NAME keys that onCreate reads.
        @JvmStatic
        fun newInstance(args: Bundle?): MediaViewerFragment {
            val fragment = MediaViewerFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the options menu callbacks below are never invoked for this fragment.
        setHasOptionsMenu(true)
        // Registers the result handler before any menu item can open the infected-file dialog,
        // because menu actions only reach performMenuAction through this subscription.
        setupInfectedFileDialog()
        mMetaViewModel = ImagePageViewModel.fromFragment(this)
        if (arguments != null) {
            // The safe cast yields null when the key is missing or holds another type.
            val request = requireArguments().getSerializable("EXTRA_MEDIA_REQUEST") as? MediaViewerRequest
            mediaRequest = request
            // A null request leaves startPage at 0.
            startPage = (request as StartSkipMediaRequest?)?.countAfterSkip ?: 0
            openSource = requireArguments().getString("EXTRA_OPEN_SOURCE", "none")
            externalPackageName = requireArguments().getString("EXTRA_EXTERNAL_PACKAGE_NAME", "none")
        }
        if (savedInstanceState != null) {
            // After recreation the saved page replaces the request's start page. restoringPage
            // keeps that re-selection out of reportPageViewed.
            startPage = savedInstanceState.getInt("EXTRA_PAGE_NUMBER", startPage)
            restoringPage = true
        }
        // Auto-upload banner results are forwarded to the view model only while the fragment is
        // resumed. Results that arrive in other states are dropped.
        setFragmentResultListener("TURN_ON_AUTO_UPLOAD_REQUEST_KEY") { _, _ ->
            if (isResumed) {
                mViewModel.sendEvent(ActivityAction.AutoUploadBannerResult)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_media_viewer, container, false)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Any click delivered through ViewerClickRegistry runs the same flow as the save-to-cloud
        // menu action.
        ViewerClickRegistry.setClickListener {
            saveOrShareCurrent()
        }

        mMetaViewModel = ImagePageViewModel.fromFragment(this)
        // ViewModelProvider(this) scopes the view model to the fragment, so it and its pagedList
        // can outlive a view or configuration change.
        mViewModel = ViewModelProvider(this).get(MediaViewerViewModel::class.java)
        mOperationViewModel = ViewModelProvider(
            this,
            OperationViewModel.Factory(
                applicationOrNull,
                sharingAnalytics,
                SharingSource.PUBLIC_VIEWER,
                SharingPlace.PUBLIC_VIEWER
            )
        )
            .get(OperationViewModel::class.java)

        // Observers are attached after all three view models exist and before init starts a load.
        subscribeUI()

        // The load is started on a fresh start, or when a recreated fragment finds no list in the
        // view model. Otherwise the retained list is observed again without reloading.
        if (savedInstanceState == null || mViewModel.pagedList.value == null) {
            mViewModel.init(mediaRequest)
        }

        mCopyFacade = GroupCopyController(this)
        // Each facade restores its saved state before its callbacks are set.
        mCopyFacade.restoreState(savedInstanceState)
        mCopyFacade.setCallback(object : GroupCopyController.GroupCopyCallback {
            override fun onCopySuccess() {
                mOperationViewModel.clearDeleteDisposables()
            }

            override fun onDestinationSelected(path: String) {
                copyCurrentTo(path)
            }

            override fun onCopyFailed(copyError: Exception) {
                // Takes the cloud path carried by the exception and copies the current item there
                // again.
                val path = (copyError as CopyToCloudDeepLinkException).cloudPath
                copyCurrentTo(path)
            }
        })

        mShareFacade = ShareDialogFacade(this)
        mShareFacade.restoreState(savedInstanceState)
        // The facade's listener names its signals after the host lifecycle: onResume is the
        // cancelled share, onStart the share being prepared, onPause the finished share, onStop
        // the share starting, onCreate the restored state, onOwnerBound the shown dialog.
        mShareFacade.setCallbacks(object : ShareDialogListener {
            override fun onResume() {
                mOperationViewModel.clearSaveDisposables()
            }

            override fun onStart() {}
            override fun onPause() {}
            override fun onStop() {
                // Starts downloadItem for the current item. Its progress arrives on
                // downloadResult, which subscribeShareResult feeds into the share dialog.
                processCurrentItem()
            }

            override fun onCreate(bundle: Bundle) {
            }

            override fun onOwnerBound(owner: LifecycleOwner) {
                // The facade supplies the owner, so the share-result observer lives as long as
                // that owner rather than the fragment view.
                subscribeShareResult(owner)
            }

            override fun onSaveInstanceState(bundle: Bundle) {
            }
        })

        mDownloadFacade = MultipleDownloadFacade(this)
        mDownloadFacade.restoreState(savedInstanceState)
        mDownloadFacade.setListener(object : MultipleDownloadFacade.DownloadListener {
            override fun onDownloadCancel() {
                mOperationViewModel.clearDisposables()
            }

            override fun onDestinationSelected(path: String) {
                // Both destination callbacks go through deferCopyTo, so a save chosen before the
                // list is loaded waits for it.
                deferCopyTo(path)
            }

            override fun onPathSelected(path: String) {
                deferCopyTo(path)
            }
        })

        // Does nothing when there is no item at the current position yet. The pageData observer
        // below rebinds once pages report.
        bindViewerItem(currentViewerItemOrNull)

        // Each new ViewerItemState rebinds the action buttons to the item at its position. Any
        // exception thrown here is logged and not rethrown.
        mMetaViewModel.pageData.observe(viewLifecycleOwner) { resource: LoadResult<ViewerItemState> ->
            val pageData = resource.data ?: return@observe
            try {
                val position = pageData.position
                val viewerItem: ViewerItem? = mAdapter.getViewerItem(position)
                if (viewerItem != null) {
                    bindViewerItem(viewerItem)
                    val cloudMediaItem = viewerItem.cloudMediaItem
                    // Deeplink photo analytics fire only when the position is larger than the
                    // paged list's size. Example: with size 5, position 6 sends them and position
                    // 5 does not.
                    if (mAdapter.pagedList.size < position) {
                        Analytics.getInstance().trackDeeplinkPhoto(cloudMediaItem.mimeType)
                        ImageViewerAnalyticsHelper.trackPhotoShow(
                            "deeplink",
                            cloudMediaItem.mimeType == 3
                        )
                    }
                }
            } catch (e2: Exception) {
                CloudLogger.m(javaClass.name) { e2.toString() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The banner is scheduled on each resume and cancelled in onPause. Its flow is also
        // collected only while resumed.
        mediaRequest?.let {
            mViewModel.scheduleAutoUploadBanner(it)
        }
    }

    override fun onPause() {
        super.onPause()
        mViewModel.cancelAutoUploadJob()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets view-model state tied to the destroyed view.
        mViewModel.reset()
        pageChangeListener = null
        activity?.let {
            // Pages are reported only when the next one is selected, so the page on screen when
            // the activity finishes is reported here.
            if (it.isFinishing) {
                reportPageOpened(mPager.currentItem)
            }
        }
    }

    private fun subscribeUI() {
        // Every load-state change goes to onLoadStateChanged, which toggles the progress and error
        // areas.
        mViewModel.loadState.observe(viewLifecycleOwner) { state ->
            onLoadStateChanged(
                state
            )
        }

        mViewModel.pagedList.observe(viewLifecycleOwner) { list ->
            onPagedListLoaded(
                list
            )
        }

        // Every state first pushes copied and total counts to the copy facade. Error then reports
        // the error and success shows completion. Success assumes data is present because of the
        // !! below.
        mOperationViewModel.copyProgress.observe(viewLifecycleOwner, object : Observer<LoadResult<ProgressCopyResult>?> {
            private fun updateProgress(progress: ProgressCopyResult?) {
                progress ?: return

                mCopyFacade.updateCopyProgress(progress.copiedCount, progress.totalCount)
            }

            override fun onChanged(result: LoadResult<ProgressCopyResult>?) {
                result ?: return

                val progress = result.data

                when {
                    result.isError -> {
                        updateProgress(progress)
                        mCopyFacade.onCopyError(result.error)
                    }
                    result.isLoading -> {
                        updateProgress(progress)
                    }
                    result.isSuccess -> {
                        updateProgress(progress)
                        mCopyFacade.onCopyComplete(progress!!.copiedCount, progress.totalCount)
                    }
                }
            }
        })

        // Same pattern as the copy observer, for save-to-device downloads. Success ends with a
        // summary of succeeded and failed files.
        mOperationViewModel.saveResult.observe(viewLifecycleOwner, object : Observer<LoadResult<DownloadProgressState<DownloadRequest>>?> {
            private fun showProgress(progress: DownloadProgressState<*>?) {
                progress ?: return

                mDownloadFacade.onProgress(
                    progress.localProgressForFile,
                    progress.size,
                    progress.name,
                    progress.readyFiles,
                    progress.count,
                    progress.totalProgress,
                    progress.totalSize
                )
            }

            override fun onChanged(result: LoadResult<DownloadProgressState<DownloadRequest>>?) {
                result ?: return

                val progress = result.data

                when {
                    result.isError -> {
                        showProgress(progress)
                        mDownloadFacade.onDownloadError(result.error)
                    }
                    result.isLoading -> {
                        showProgress(progress)
                    }
                    result.isSuccess -> {
                        showProgress(progress)
                        mDownloadFacade.showDownloadSummary(
                            progress!!.successCount,
                            progress.failedCount
                        )
                    }
                }
            }
        })

        // Collection lives in the view's scope but runs only while the fragment's lifecycle is
        // RESUMED. It stops on pause and starts again on the next resume.
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                mViewModel.autoUploadBanner.collect { config ->
                    showAutoUploadBanner(config)
                }
            }
        }

    }

    /**
     * Feeds share-download progress into the share dialog. On success the facade shares
     * allRequests along with the success and failure counts. Errors go to the facade's showError.
     */
    private fun subscribeShareResult(lifecycleOwner: LifecycleOwner) {
        mOperationViewModel.downloadResult.observe(lifecycleOwner, object : Observer<LoadResult<DownloadProgressState<DownloadRequest>>?> {
            private fun showResult(result: DownloadProgressState<*>?) {
                result ?: return
                mShareFacade.updateShareParams(
                    result.localProgressForFile,
                    result.size,
                    result.name,
                    result.readyFiles,
                    result.count,
                    result.totalProgress,
                    result.totalSize
                )
            }

            override fun onChanged(result: LoadResult<DownloadProgressState<DownloadRequest>>?) {
                result ?: return

                val progress = result.data

                when {
                    result.isError -> {
                        showResult(progress)
                        mShareFacade.showError(result.error)
                    }
                    result.isLoading -> {
                        showResult(progress)
                    }
                    result.isSuccess -> {
                        showResult(progress)
                        mShareFacade.shareFiles(
                            progress!!.allRequests,
                            progress.successCount,
                            progress.failedCount,
                        )
                    }
                }
            }
        })
    }

    /**
     * Both areas are hidden first, so at most one ends up visible. The progress and error areas
     * appear only while the adapter is empty, so a failure after pages exist leaves the content in
     * place and only reports the event.
     */
    private fun onLoadStateChanged(a: LoadResult<*>?) {
        a?.let { state ->
            mProgressArea.visibility = View.GONE
            mErrorArea.visibility = View.GONE
            if (state.isLoading && mAdapter.isEmpty) {
                mProgressArea.visibility = View.VISIBLE
                return
            }
            if (state.isError && mAdapter.isEmpty) {
                mErrorArea.visibility = View.VISIBLE

                PageUtils.showErrorState(
                    state.error, "",
                    mErrorArea.stateText,
                    mErrorArea.reportText,
                    PageUtils.PageType.OTHER
                )

                // Deep-link load errors are sent to player analytics and logged only when an
                // exception is attached.
                if (state.error != null) {
                    reportLoadError(mediaRequest, state.error)
                    CloudLogger.cLogE(state.error) { "MediaViewerFragment" }
                }
            }

            // Sent for every error state, whether or not the adapter has content.
            if (state.isError) namedWithDefaults("event_media_viewer_error").specify(ReportVisitor::class) {
                specifyErrorPacket(state, this)
            }.report()

            // A success with content refreshes the page state and the options menu.
            if (state.isSuccess && !mAdapter.isEmpty) {
                updateViewerState()
            }
        }
    }

    /**
     * Reports only for DeepLinkMediaRequest with mime code 2 or 3. The link type follows
     * isSingleFile, and typeError is the simple class name of the unwrapped exception.
     */
    private fun reportLoadError(mediaRequest: MediaViewerRequest?, exception: Exception) {
        if (mediaRequest !is DeepLinkMediaRequest) return
        val mimeType = mediaRequest.mimeType
        if (mimeType != 2 && mimeType != 3) return

        val linkType = if (mediaRequest.isSingleFile) "mobile_public_file" else "mobile_public_folder"
        val typeContent = PlayerAnalytics.TypeContent.fromMimeType(mimeType)
        playerAnalytics.mediaError(
            "none",
            linkType,
            "none",
            FileNameUtils.getExtension(mediaRequest.name),
            mediaRequest.link,
            "none",
            typeContent,
            typeError = ExceptionUtils.unwrapException(exception)::class.java.simpleName
        )
    }

    /**
     * Null or empty lists are ignored, so the adapter is attached to the pager only once there is
     * data. Each later list replaces the adapter's list.
     */
    private fun onPagedListLoaded(list: PagedList<ViewerItem>?) {
        if (list == null || list.isEmpty()) return

        if (mPager.adapter == null) {
            mPager.adapter = mAdapter
        }
        mAdapter.pagedList = list
        if (initialLoad) {
            initialLoad = false
            mPager.setCurrentItem(startPage, false)
            // ViewPager does not call onPageSelected when the current item does not change, and it
            // starts at 0. When the result is page 0, selection is therefore simulated after the
            // pending layout pass.
            if (mPager.currentItem == 0) mPager.post { notifyPageSelected() }

            updateViewerState()

            mMetaViewModel.currentIndex = startPage
        }
        // Queued saves run only after the adapter holds a list, since they read currentMediaItem.
        runPendingOperations()
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val handled = resultCode == Activity.RESULT_OK
        if (requestCode != 301) {
            if (requestCode == 302 && handled) {
                saveOrShareCurrent()
                return
            }
            if (requestCode == 754 && handled) {
                downloadCurrent()
                return
            }
            if (!mCopyFacade.handleActivityResult(requestCode, resultCode, data)
                && !mShareFacade.handleActivityResult(requestCode, resultCode, data)
            ) {
                mDownloadFacade.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    // </editor-fold>
    // <editor-fold desc="Rendering">
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate as startPage.
        outState.putInt("EXTRA_PAGE_NUMBER", mPager.currentItem)
        mShareFacade.saveState(outState)
        mDownloadFacade.saveState(outState)
        mCopyFacade.saveState(outState)
    }

    private fun bindViewerItem(viewerItem: ViewerItem?) {
        viewerItem ?: return
        // Passes the local-file-with-code-8 flag so the controls can adjust to that case.
        actionButtonsManager.bind(viewerItem, isLocalRequestWithType)
    }

    /**
     * Runs queued work in the order it was added, then empties the queue.
     */
    private fun runPendingOperations() {
        for (runnable: Runnable in pendingOperations) {
            runnable.run()
        }
        pendingOperations.clear()
    }
    // </editor-fold>
    // <editor-fold desc="Actions">

    private fun isLocalFileItem(mediaItem: CloudMediaItem?): Boolean {
        return mediaItem is LocalFileMediaItem
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is made for each view, using the child fragment manager, the open source,
        // the external package and the remote parameters.
        mAdapter = MediaPagerAdapter(childFragmentManager, openSource, externalPackageName, remoteParamsProvider)

        mErrorArea = view.findViewById(R.id.errorArea)
        mErrorArea.visibility = View.GONE
        mErrorArea.button.visibility = View.VISIBLE
        // Retry asks the view model to load again. Its load state then redrives the progress and
        // error areas.
        mErrorArea.button.setOnClickListener { onRetryClicked() }

        mProgressArea = view.findViewById(R.id.progressArea)
        mProgressArea.visibility = View.GONE

        viewerContainer = view.findViewById(R.id.viewerContainer)

        val activity: FragmentActivity = requireActivity()
        actionButtonsManager = MediaViewerControls(activity, remoteParamsProvider, view)

        mPager = view.findViewById(R.id.pager)

        // Idle restores the panels only when active is set. Dragging hides them and ends restore
        // mode, and settling hides them too.
        val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> if (active) {
                        actionButtonsManager.setPanelsVisible(true)
                    }
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        actionButtonsManager.setPanelsVisible(false)
                        restoringPage = false
                    }
                    else -> actionButtonsManager.setPanelsVisible(false)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Order on each selection: refresh page state and menu, report the view unless
                // restoring, send per-item analytics, then report the previously selected page.
                updateViewerState()

                if (!restoringPage) reportPageViewed(position)
                val viewerItem: ViewerItem? = mAdapter.getViewerItem(position)
                if (viewerItem != null) {
                    mMetaViewModel.sendMediaItemAnalytics(viewerItem.cloudMediaItem)
                }
                if (scrollTarget != -1)
                    reportPageOpened(scrollTarget)
                scrollTarget = position
            }
        }

        mPager.addOnPageChangeListener(pageChangeListener)
        this.pageChangeListener = pageChangeListener

        // The top inset is captured once and applied as the pager margin in non-fullscreen mode.
        // The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            if (systemBarsInset == 0) {
                systemBarsInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                applyFullscreenPadding(false)
            }
            insets
        }

        val hostActivity = this.activity
        // Screenshot detection is set up only with a host activity, outside Espresso and with the
        // feature enabled. Local-file requests return before collecting.
        if (hostActivity != null && !EspressoDetector.isEspressoAvailable() && screenshotDetectionFeatureApi.isEnabled) {
            val screenshotDetector = screenshotDetectionFeatureApi.createDetector(hostActivity)

            viewLifecycleOwner.lifecycleScope.launch {
                if (isLocalFileRequest) return@launch

                // The flow is collected with an empty handler for as long as the view lifecycle
                // scope lives.
                screenshotDetector.getScreenshotFlow(hostActivity, Place.PUBLIC_VIEWER)
                    .collect { }
            }
        }
    }

    /**
     * Runs the same listener logic a real selection of page 0 would.
     */
    private fun notifyPageSelected() {
        pageChangeListener?.onPageSelected(0)
    }

    private fun onRetryClicked() {
        mViewModel.retry()
    }

    /**
     * Pushes the current position and the host fullscreen flag to the meta view model. It also
     * invalidates the menu so onPrepareOptionsMenu runs again.
     */
    private fun updateViewerState() {
        val itemPosition = mPager.currentItem
        mMetaViewModel.setPageData(ViewerItemState(itemPosition, isHostFullscreen))
        activity?.invalidateOptionsMenu()
    }

    /**
     * Reads isEnabled from the host activity as Toggleable. It is false when no activity is
     * attached.
     */
    private val isHostFullscreen: Boolean
        get() {
            val activity = activity as Toggleable?
            return activity != null && activity.isEnabled
        }
    private val isLocalFileRequest: Boolean
        get() = mediaRequest is LocalFileMediaRequest
    private val isLocalRequestWithType: Boolean
        get() {
            val request = mediaRequest
            // True only for a local-file request whose item has mime code 8.
            return request is LocalFileMediaRequest && request.mediaItem.mimeType == 8
        }
    /**
     * Any user who is not authorized counts as needing auth. Save, download and auto-upload start
     * the auth screen in that case.
     */
    private val isAuthRequired: Boolean
        get() = !Preferences.getInstance().isAuthorized
    private val isSharedAlbumRequest: Boolean
        get() = mediaRequest is SharedAlbumMediaRequest

    /**
     * Applies only to local-file requests. Example: with a 63 px inset, the top margin is 63
     * outside fullscreen and 0 in fullscreen.
     */
    private fun applyFullscreenPadding(isFullscreen: Boolean) {
        if (isLocalFileRequest) {
            val padding = if (isFullscreen) 0 else systemBarsInset
            ViewMarginUtils.setTopMargin(mPager, padding)
        }
    }

    /**
     * Returns 0 until the primary panel has been measured.
     */
    override fun getCount(): Int {
        return actionButtonsManager.primaryPanel.root.measuredHeight
    }
    // </editor-fold>
    // <editor-fold desc="Action panels">
    override fun onPageChanged() {
        active = false
        actionButtonsManager.setPanelsVisible(false)
    }

    override fun onLoadError() {
        active = true
        actionButtonsManager.setPanelsVisible(true)
    }

    /**
     * Panels are shown when not fullscreen. For local-file requests, active and the top padding
     * also follow the fullscreen state.
     */
    override fun onFullscreenChanged(isVisible: Boolean) {
        updateViewerState()
        actionButtonsManager.setPanelsVisible(!isVisible)

        if (isLocalFileRequest) {
            active = !isVisible
            applyFullscreenPadding(isVisible)
        }
    }
    // </editor-fold>
    // <editor-fold desc="Copy target">
    private fun copyCurrentTo(path: String) {
        val viewerItem: ViewerItem? = mAdapter.getViewerItem(mPager.currentItem)
        if (viewerItem == null) {
            mCopyFacade.startCopy(this)
            return
        }
        copyItemTo(viewerItem.cloudMediaItem, path)
    }

    private fun copyItemTo(mediaItem: CloudMediaItem?, path: String) {
        mediaItem ?: return
        mOperationViewModel.copyItem(path, mediaItem)
    }


    /**
     * Sends the file explicitly to FolderBrowserActivity as ACTION_SEND and grants read access to
     * the URI. The type is left unset when no MIME is known.
     */
    private fun sendFileToExternal(fileUri: Uri, mime: String?) {
        val intent = Intent(requireContext(), FolderBrowserActivity::class.java)
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_STREAM, fileUri)
        if (mime != null) intent.type = mime
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        startActivity(intent)
    }

    /**
     * The banner type picks one of three dialogs. The bottom sheet receives the bottom system-bar
     * inset in dp: 126 px at density 3.0 gives 42. The top snack bar gets a theme offset in dp.
     */
    internal fun showAutoUploadBanner(config: AutoUploadBannerConfig) {
        when (config.params.type) {
            AutoUploadBannerType.BOTTOM_SHEET -> {
                AutoUploadBannerBottomSheetDialogFragment.show(
                    parentFragmentManager,
                    config,
                    mapOf(
                        "safeArea_inset_bottom" to ((ViewCompat.getRootWindowInsets(requireView())?.getInsets(WindowInsetsCompat.Type.systemBars())?.bottom ?: 0) / resources.displayMetrics.density).toInt()
                    )
                )
            }
            AutoUploadBannerType.SNACK_BAR_TOP -> {
                AutoUploadBannerDialogFragment.show(
                    parentFragmentManager,
                    config,
                    getThemeDimension(R.attr.snackBarTopOffset)
                )
            }
            AutoUploadBannerType.SNACK_BAR_BOTTOM -> {
                AutoUploadBannerDialogFragment.show(parentFragmentManager, config)
            }
        }
    }

    /**
     * Returns the theme dimension in dp. A missing attribute gives -1 px, so -1/3 at density 3.0.
     * The typed array is recycled after reading.
     */
    private fun getThemeDimension(attrId: Int): Float {
        val attrs = intArrayOf(attrId)
        val ta = requireContext().obtainStyledAttributes(attrs)
        val sizePixels = ta.getDimensionPixelSize(0, -1)
        ta.recycle()
        return sizePixels / resources.displayMetrics.density
    }
    // </editor-fold>
    // <editor-fold desc="Options menu">
    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (isLocalFileRequest) {
            if (isPdfMenuEnabled()) inflater.inflate(R.menu.menu_media_viewer_pdf, menu)
            return
        }
        inflater.inflate(R.menu.menu_media_viewer, menu)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (mAdapter.isEmpty) return false
        val mediaItem = currentMediaItem
        val deepLink = mediaItem as? CloudMediaItemDeepLink
        val isDeepLink = deepLink != null
        val isExternalFile = deepLink?.isExternal ?: false
        return when (item.itemId) {
            R.id.menu_send -> {
                InfectedFileDialogBuilder(requireActivity())
                    .setTypeMoveAway()
                    .setInfected(isExternalFile)
                    .showWithPayload(MediaViewerMenuAction.SEND)
                true
            }
            R.id.menu_copy_link -> {
                InfectedFileDialogBuilder(requireActivity())
                    .setInfected(isExternalFile)
                    .setTypeShared()
                    .showWithPayload(MediaViewerMenuAction.COPY_LINK)
                true
            }
            R.id.menu_add_to_autoupload -> {
                // Auth result 301 gets no follow-up in onActivityResult.
                startAuthForResult(301)
                true
            }
            R.id.menu_save -> {
                // The dialog is shown for items that are not deep links or not yet viewed. A
                // viewed deep link instead shows the download-limit splash when it applies, and
                // otherwise nothing happens.
                if (!isDeepLink || deepLink?.isViewed != true) {
                    InfectedFileDialogBuilder(requireActivity())
                        .setTypeUnlink()
                        .setInfected(isExternalFile)
                        .showWithPayload(MediaViewerMenuAction.SAVE)
                } else {
                    if (downloadLimitSplashInteractor.isDownloadLimitApplicable()) {
                        activity?.let {
                            downloadLimitSplashInteractor.showDownloadLimitSplash(it)
                        }
                    }
                }
                true
            }
            R.id.menu_save_to_cloud -> {
                InfectedFileDialogBuilder(requireActivity())
                    .setTypeCancelOnly()
                    .setInfected(isExternalFile)
                    .showWithPayload(MediaViewerMenuAction.SAVE_TO_CLOUD)
                // Unlike the other dialog items, this returns the superclass result instead of
                // true.
                super.onOptionsItemSelected(item)
            }
            R.id.menu_open_with -> {
                InfectedFileDialogBuilder(requireActivity())
                    .setTypeInfo()
                    .setInfected(isExternalFile)
                    .showWithPayload(MediaViewerMenuAction.OPEN_WITH)
                true
            }
            R.id.menu_edit -> {
                // Sends page action 1 through the meta view model.
                mMetaViewModel.setPageAction(IntHolder(1))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * SHARE runs the send flow and then the save-to-cloud flow. Every other action maps to exactly
     * one flow.
     */
    private fun performMenuAction(action: MediaViewerMenuAction) {
        when (action) {
            MediaViewerMenuAction.SHARE -> {
                shareCurrent()
                saveOrShareCurrent()
            }
            MediaViewerMenuAction.COPY_LINK -> {
                shareLinkAsync()
            }
            MediaViewerMenuAction.SEND -> {
                shareCurrent()
            }
            MediaViewerMenuAction.SAVE_TO_CLOUD -> {
                saveOrShareCurrent()
            }
            MediaViewerMenuAction.SAVE -> {
                downloadCurrent()
            }
            MediaViewerMenuAction.OPEN_WITH -> {
                openInOffice()
            }
        }
    }

    /**
     * Read from the remote parameters on each call, so menus follow the latest value.
     */
    private fun isPdfMenuEnabled(): Boolean {
        val remoteParams: RemoteParams = remoteParamsProvider.get()
        return remoteParams.isNeedShowPdfMenu
    }

    private fun startAuthForResult(requestCode: Int) {
        val authIntent = AuthHelper.createIntentWithPayload(requireContext())
        startActivityForResult(authIntent, requestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val viewerItem: ViewerItem? = currentViewerItemOrNull
        val mediaItem = viewerItem?.cloudMediaItem
        if (isLocalFileRequest) {
            if (isPdfMenuEnabled()) {
                MenuUtils.setMenuItemVisible(R.id.menu_send, menu, true)
                MenuUtils.setMenuItemVisible(R.id.menu_save_to_cloud, menu, true)
            }
            return
        }
        if (isSharedAlbumRequest) {
            MenuUtils.setMenuItemVisible(R.id.menu_add_to_autoupload, menu, false)
            MenuUtils.setMenuItemVisible(R.id.menu_copy_link, menu, false)
            MenuUtils.setMenuItemVisible(R.id.menu_send, menu, false)
            MenuUtils.setMenuItemVisible(R.id.menu_open_with, menu, false)
            MenuUtils.setMenuItemVisible(R.id.menu_save, menu, false)
            MenuUtils.setMenuItemVisible(R.id.menu_save_to_cloud, menu, false)
            MenuUtils.setMenuItemVisible(R.id.menu_edit, menu, mediaItem != null && mediaItem.mimeType == 3)
            return
        }
        MenuUtils.setMenuItemVisible(R.id.menu_add_to_autoupload, menu, isAuthRequired)
        MenuUtils.setMenuItemVisible(R.id.menu_edit, menu, mediaItem != null && mediaItem.mimeType == 3)
        if (mediaItem == null) {
            MenuUtils.setMenuItemVisible(R.id.menu_open_with, menu, false)
            MenuUtils.setMenuItemVisible(R.id.menu_save_to_cloud, menu, false)
            return
        }

        // Open-with shows for UNSUPPORTED items and for LEGACY items that are not viewable, and
        // hides otherwise. The legacy size limit falls back to 1048576 when the remote value is 0
        // or less. Size is checked only when the code is an error state, so a 2000000-byte item in
        // that state counts as not viewable.
        val viewerType = viewerItem!!.viewerType
        val openWithVisible = when (viewerType) {
            ViewerType.UNSUPPORTED -> true
            ViewerType.LEGACY -> {
                var sizeLimit = remoteParamsProvider.get().legacyViewerMaxFileSize
                if (sizeLimit <= 0) sizeLimit = 1048576L
                val isViewable = if (FileStateCodes.isErrorState(mediaItem.mimeType)) {
                    isViewableMimeType(mediaItem.mimeType) && mediaItem.size <= sizeLimit
                } else isViewableMimeType(mediaItem.mimeType)
                !isViewable
            }
            else -> false
        }

        MenuUtils.setMenuItemVisible(R.id.menu_open_with, menu, openWithVisible)

        // Save-to-cloud needs the PDF flag and an item the controls can open. An item excluded by
        // the enabled EPUB reader (code 122) or ZIP viewer (codes 911-913) hides it.
        val isEpubAvailable = (remoteParamsProvider.get().isFeatureEpubReaderEnabled
                && mediaItem.mimeType == 122)
        val isZipAvailable =
            (remoteParamsProvider.get().isZipArchivesViewerEnabled &&
                    (mediaItem.mimeType == 911 || mediaItem.mimeType == 913 || mediaItem.mimeType == 912))

        val pdfAvailable = isPdfMenuEnabled() && actionButtonsManager.isOpenableInViewer(viewerItem)
                && !isEpubAvailable && !isZipAvailable
        MenuUtils.setMenuItemVisible(R.id.menu_save_to_cloud, menu, pdfAvailable)
    }

    /**
     * Users who are not authorized go to auth, and the flow re-runs on the 302 result. Local files
     * are sent out, or the activity is finished when there is no item. Other requests switch the
     * copy facade into its loading state.
     */
    private fun saveOrShareCurrent() {
        Analytics.getInstance().trackDeeplinkSaveFile()

        val item = currentViewerItemOrNull?.cloudMediaItem
        if (item != null) {
            mViewModel.trackMediaOpened(openSource, item)
        }

        if (isAuthRequired) {
            startAuthForResult(302)
            return
        }
        if (isLocalFileRequest) {
            if (item == null) {
                activity?.finish()
                return
            }
            val fileUri = Uri.fromFile(File(item.fullPath))
            val mimeType = if (item is LocalFileMediaItem) {
                // Null when the code has no entry in codeToMime.
                codeToMime[item.mimeType]
            } else null
            sendFileToExternal(fileUri, mimeType)
            return
        }
        mCopyFacade.onLoadingChanged(true)
    }

    /**
     * Used by the share flow. Its progress arrives on downloadResult.
     */
    private fun processCurrentItem() {
        mOperationViewModel.downloadItem(currentMediaItem)
    }

    /**
     * Null for a negative position or an empty adapter, so it is usable before data arrives.
     */
    private val currentViewerItemOrNull: ViewerItem?
        get() {
            val position = mPager.currentItem
            return if (position < 0 || mAdapter.isEmpty) null else mAdapter.getViewerItem(position)
        }

    /**
     * currentMediaItem is read when the work runs. A queued save therefore uses whatever page is
     * current when the list arrives.
     */
    private fun deferCopyTo(path: String) {
        runWhenAdapterReady {
            mOperationViewModel.saveItemToDevice(path, currentMediaItem)
        }
    }

    /**
     * Users who are not authorized go to auth, and the download re-runs on the 754 result.
     */
    private fun downloadCurrent() {
        if (isAuthRequired) {
            startAuthForResult(754)
            return
        }
        mMetaViewModel.sendQuickZoomAnalytics(openSource)
        mDownloadFacade.startDownload()

    }

    private fun shareLinkAsync() {
        // The item is captured on the main thread before the link is built on the computation
        // scheduler.
        val item = currentMediaItem
        Single.fromCallable { buildPublicLink(item) }
            .subscribeOn(RxSchedulers.computation())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(object : SingleObserver<Uri> {
                override fun onSubscribe(d: Disposable) {
                    CloudLogger.m(javaClass.name) { "onSubscribe!" }
                }

                override fun onSuccess(uri: Uri) {
                    ClipboardUtils.copyUriToClipboard(applicationOrNull, "link", uri)
                    // The success toast is skipped when the fragment is no longer attached.
                    val context = context ?: return
                    ShareLinkToasts.showSuccessToast(context, false)
                }

                override fun onError(e: Throwable) {
                    CloudLogger.m(javaClass.name) { "error!" }
                    Toast.makeText(context, R.string.error_on_share, Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * path() replaces any path already on the host URL with "public/" plus the item's full path.
     */
    private fun buildPublicLink(item: CloudMediaItem): Uri {
        return Uri.parse(HostUrls.getWeblinkHostUrl(this.userAgentProvider))
            .buildUpon()
            .path("public/" + item.fullPath)
            .build()
    }

    /**
     * Results come from an activity-scoped flow. Infected results are ignored, and only variant
     * results whose payload is a MediaViewerMenuAction are dispatched.
     */
    private fun setupInfectedFileDialog() {
        val activity = this.requireActivity()

        InfectedFileDialogViewModel.subscribeOnResult(
            this,
            InfectedFileDialogViewModel.getResultFlow(activity)
        ) { fileShareItem ->
            if (fileShareItem.infected) return@subscribeOnResult

            val payload = fileShareItem.getPayload<Serializable?>()

            if (fileShareItem.isVariant && payload is MediaViewerMenuAction) {
                performMenuAction(payload)
            }
        }
    }

    /**
     * Local files are shared through FileProvider. Other items go to the share facade in
     * multi-file mode.
     */
    private fun shareCurrent() {
        if (isLocalFileRequest) {
            sendLocalFile()
        } else {
            mShareFacade.setSingleFile(false)
            mShareFacade.prepareShare()
        }
    }

    private fun sendLocalFile() {
        val item = (currentMediaItem as LocalFileMediaItem)
        val file = File(item.fullPath)
        // The authority must match a FileProvider declared for the app, or getUriForFile throws.
        val uri: Uri = FileProvider.getUriForFile(requireContext(), "ru.pelraro.cloud.fileprovider", file)
        FileUtils.shareFile(requireContext(), uri)
        mViewModel.trackMediaOpened(openSource, item)
    }

    /**
     * Opens the office editor when the view model builds a model. Otherwise it falls back to
     * sharing the item as a single file.
     */
    fun openInOffice() {
        val mediaItem = currentViewerItemOrNull?.cloudMediaItem
        if (mediaItem != null) {
            SaveInDeviceAnalytics.onOpenWith(openSource, mediaItem)
        }
        val model: R7OfficeModel? = mViewModel.createOfficeModel(mediaItem, source)
        if (model != null) {
            r7OfficeFeature.get().open(requireActivity(), model)
            return
        }
        mShareFacade.setSingleFile(true)
        mShareFacade.prepareShare()
    }

    // </editor-fold>
    // <editor-fold desc="Analytics">
    private fun reportPageViewed(position: Int) {
        val viewerItem: ViewerItem? = mAdapter.getViewerItem(position)
        if (viewerItem != null) {
            val mediaItem = currentMediaItem.let {
                resolveItemWithExtra(it)
            }
            val sharedFrom = mAdapter.getPublicPlace(mediaItem)
            val categoryID = mAdapter.getPublicId(mediaItem)
            mMetaViewModel.sendStoryOpenAnalytics(
                sharedFrom.toString(),
                categoryID,
                isLocalFileItem(mediaItem),
                externalPackageName, mediaItem, null
            )
        }
    }

    /**
     * Sends story analytics for the page at scrollTarget, after applying any extension override.
     */
    private fun reportPageOpened(scrollTarget: Int) {
        val viewerItem: ViewerItem? = mAdapter.getViewerItem(scrollTarget)
        if (viewerItem != null) {
            val mediaItem = viewerItem.cloudMediaItem.let {
                resolveItemWithExtra(it)
            }
            val sharedFrom = mAdapter.getPublicPlace(mediaItem)
            val categoryID = mAdapter.getPublicId(mediaItem)
            mMetaViewModel.sendStoryAnalytics(
                sharedFrom.toString(),
                categoryID,
                isLocalFileItem(mediaItem),
                externalPackageName, mediaItem, null
            )
        }
    }

    /**
     * Error states without an exception still get a throwable, so the report is never sent without
     * one.
     */
    private fun specifyErrorPacket(a: LoadResult<*>, specify: ReportVisitor) {
        val e = a.error ?: Exception("no exception in error")
        specify.setThrowable(e)
    }
    // </editor-fold>
    // <editor-fold desc="Other">
    private fun runWhenAdapterReady(operation: Runnable) {
        when {
            mAdapter.pagedList == null -> pendingOperations.add(operation)
            else -> operation.run()
        }
    }

    /**
     * A non-empty "ext" extra on the activity intent returns a copy via withExtension. With no
     * intent or no such extra, the item is returned unchanged.
     */
    private fun resolveItemWithExtra(mediaItem: CloudMediaItem): CloudMediaItem {
        val intent = requireActivity().intent
        val ext = if (intent != null) intent.getStringExtra("ext") else ""

        return when {
            !ext.isNullOrEmpty() -> CloudMediaItem.withExtension(mediaItem, ext)
            else -> mediaItem
        }
    }
    // </editor-fold>
}
