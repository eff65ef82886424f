/*
 * Viewer page that loads and shows a static image thumbnail for its media item. Once the base
 * restores state, loadCurrentItem starts a thumbnail load through the loading facade on a
 * computation thread. The bitmap or error comes back on the main thread to onResult or onError,
 * which switch between the content, progress and error areas. The Rx subscription is kept in
 * disposable and replaced on every load and on view destruction. The SLO tracker is created per
 * view in onViewCreated and is required for a load to start.
 */
package ru.pelraro.cloud.ui.mediaviewer.main.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import by.kirich1409.viewbindingdelegate.viewBinding
import gesture.GestureMath
import mediaviewer.drag.FragmentHelper
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.ImageviewerPageStaticImageBinding
import ru.pelraro.cloud.imageviewer.fragments.PageUtils
import ru.pelraro.cloud.library.extensions.view.isVisible
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.models.uri.MetaUri
import ru.pelraro.cloud.net.exceptions.ImageUnSupportException
import ru.pelraro.cloud.utils.RxSchedulers
import ru.pelraro.cloud.utils.cache.fresco.ManualLoadThumbHelper
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbSloTracker
import ru.pelraro.cloud.utils.thumbs.adapter.viewer.MiscMediaViewerLoadingFacade

class StaticFragment :
    StaticFragmentHiltBase(),
        ManualLoadThumbHelper.Listener {

    @Inject
    lateinit var miscMediaViewerLoadingFacade: MiscMediaViewerLoadingFacade

    private val binding by viewBinding<ImageviewerPageStaticImageBinding>()
    private var imageView: ImageView? = null

    private var isSelected: Boolean = false

    /**
     * Holds the current thumbnail load; it is disposed before a new load starts and when the view
     * is destroyed.
     */
    private var disposable: Disposable? = null
    private var analytics: ThumbSloTracker? = null
    private var openSource: String? = null

    override fun onProgress(cloudPath: String, progress: Int) {
        onDownloadProgress(progress)
    }

    override fun onError(cloudPath: String, e: Exception?) {
        // Unsupported images (cause is ImageUnSupportException) and IllegalArgumentException are
        // not shown as errors; the page shows content with an icon instead. Unsupported images get
        // setFileIcon because isCause is false, while IllegalArgumentException gets
        // setFolderOrFileIcon.
        val isUnsupported = e != null && e.cause is ImageUnSupportException
        val isSkipWithoutErrorState = isUnsupported || e is IllegalArgumentException
        if (isSkipWithoutErrorState) {
            setContentVisible(true)
            setProgressVisible(false)
            setErrorVisible(false)
            imageView?.setVisible(true)
            updateIconState(visible = true, isCause = !isUnsupported)
            refreshSystemUi()
            PageUtils.setControlsVisible(context, !PageUtils.isFullScreen(activity))
        } else {
            // Any other failure shows the error text and leaves full screen, which setFullScreen
            // applies only if this page is current.
            PageUtils.showErrorState(e, cloudPath, mErrorArea.stateText, mErrorArea.reportText)
            setErrorVisible(true)
            setContentVisible(false)
            setProgressVisible(false)
            updateIconState(visible = false, isCause = true)
            setFullScreen(false)
        }
    }

    override fun onResult(cloudPath: String?, result: Bitmap?) {
        setContentVisible(true)
        setProgressVisible(false)
        setErrorVisible(false)
        updateIconState(false, false)

        // A null bitmap clears the image view.
        imageView?.setImageBitmap(result)
        PageUtils.setControlsVisible(context, !PageUtils.isFullScreen(activity))
    }

    override fun updateTitle() {
        setTitleText(PageUtils.getItemInfo(context, mediaItem))
    }

    public override fun onStateRestored(savedInstanceState: Bundle?) {
        super.onStateRestored(savedInstanceState)
        // Taps are ignored while the error area shows; otherwise full screen is toggled on the
        // activity directly, without the base's current-page check.
        binding.coordinatorLayout.setOnClickListener {
            if (mErrorArea.isVisible()) return@setOnClickListener
            PageUtils.toggleFullScreen(activity)
        }
        mErrorArea.button.setVisible(true)
        // The retry button reruns the same load as the initial one.
        mErrorArea.button.setOnClickListener { loadCurrentItem() }
        loadCurrentItem()
    }

    override fun applyFullScreen(fullscreen: Boolean) {
        PageUtils.setControlsVisible(context, isContentVisible() && !PageUtils.isFullScreen(activity))
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            isSelected = true
        }
    }

    override fun showGuide() {
        FragmentHelper.setup(
            this,
            requireView().findViewById(R.id.download),
            false,
            false
        )
    }

    override fun hideGuide() {
        GestureMath.release(
            requireActivity(),
            requireView().findViewById(R.id.download)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Here isSelected is set only by setUserVisibleHint, and the event is sent only on a fresh
        // creation, with isFullRender true.
        if (savedInstanceState == null) {
            if (isSelected) {
                sendAnalytics(isEdit = false, isFullRender = true)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.imageviewer_page_static_image, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Marks the tracker as skipped on each resume.
        analytics?.setSkipped(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's content area must be an ImageView, or this cast throws.
        imageView = mContentArea as ImageView
        if (arguments != null) {
            // Reads EXTRA_OPEN_SOURCE, which is a different key from the EXTRA_SOURCE that
            // sendAnalytics uses; a missing key leaves the source null.
            openSource = requireArguments().getString("EXTRA_OPEN_SOURCE")
        }
        analytics = ThumbSloTracker(openSource, ThumbRequestSource.VIEWER_STATIC)
    }

    private fun loadCurrentItem() {
        // Without a media item, the page stays in the progress state and nothing is loaded.
        if (mediaItem == null) {
            setErrorVisible(false)
            setContentVisible(false)
            setProgressVisible(true)
            updateIconState(false, false)
        } else {
            mediaItem?.let {
                loadItem(it)
            }
        }
    }

    private fun loadItem(mediaItem: CloudMediaItem) {
        // Skipped when the fragment is detached or the item has no meta URI, which leaves the
        // current views unchanged.
        if (context == null) return
        mediaItem.metaUri?.let { loadThumbnail(it) }
    }

    private fun loadThumbnail(metaUri: MetaUri) {
        setErrorVisible(false)
        setContentVisible(false)
        setProgressVisible(true)

        updateIconState(false, false)
        // Dropping the previous subscription keeps an older result from overwriting a newer load.
        disposable?.dispose()
        // No load starts if the tracker has not been created yet.
        analytics
            ?.let {
                disposable = miscMediaViewerLoadingFacade.loadStaticThumb(metaUri, it)
                    .subscribeOn(RxSchedulers.computation())
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(
                        { bitmap -> onResult(metaUri.uri.toString(), bitmap) },
                        { error -> onError(metaUri.uri.toString(), error as Exception) }
                    )
            }
    }

    /**
     * The page has no percentage view: a download under way shows the progress area, which
     * onResult and onError hide again.
     */
    private fun onDownloadProgress(progress: Int) {
        setProgressVisible(true)
    }

    private fun updateIconState(visible: Boolean, isCause: Boolean) {
        // The icon is hidden when visible is false. When visible is true but there is no media
        // item, the icon is shown without changing its image. isCause picks setFolderOrFileIcon
        // over setFileIcon.
        val iconView = binding.iconBinding.icon
        iconView.setVisible(visible)
        if (!visible) return
        val item = mediaItem ?: return
        if (!isCause) {
            PageUtils.setFileIcon(iconView, item.mimeType)
            return
        }
        PageUtils.setFolderOrFileIcon(iconView, item.mimeType)
    }

    companion object {
        @JvmStatic
        fun create(args: Bundle?) = StaticFragment().apply { arguments = args }
    }
}
