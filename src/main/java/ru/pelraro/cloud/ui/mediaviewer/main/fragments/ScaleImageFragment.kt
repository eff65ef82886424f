/*
 * Shows one image page of a media viewer, with a file info sheet, an optional location map and an
 * optional AI improvement button. On restore it gets a MediaViewerPageViewModel and opens the
 * current item. For a PNG outside a shared album it loads the original directly; otherwise it
 * loads a thumbnail and loads the original once the user zooms in far enough. pageLiveData results
 * go to handlePreviewState, and itemLiveData results go to handleThumbState, which swaps in the
 * original file from DownloadCache when it exists. Exif data from either result fills the info
 * rows and sets latitude and longitude. When the sheet behaviour reports onShow, loadMap uses
 * those coordinates and gets a GoogleMap from a child SupportMapFragment.
 */
package ru.pelraro.cloud.ui.mediaviewer.main.fragments

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import java.util.Locale
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.imageviewer.ImageViewerActivity
import ru.pelraro.cloud.imageviewer.ViewerMenuController
import ru.pelraro.cloud.imageviewer.fragments.PageUtils
import ru.pelraro.cloud.imageviewer.subscaleview.ImageSource2
import ru.pelraro.cloud.imageviewer.subscaleview.SubsamplingScaleImageView
import ru.pelraro.cloud.imageviewer.utils.DrawCallback
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper
import ru.pelraro.cloud.imageviewer.utils.PanelAnimator
import ru.pelraro.cloud.imageviewer.utils.behaviours.BehaviourCallbacks
import ru.pelraro.cloud.imageviewer.utils.behaviours.ImageBehaviour
import ru.pelraro.cloud.initializer.ui.MapsUiInitializer
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.models.item.SharedAlbumMediaItem
import ru.pelraro.cloud.net.exceptions.ImageUnSupportException
import ru.pelraro.cloud.presentation.cmediaviewer.main.MediaViewerPageItem
import ru.pelraro.cloud.presentation.cmediaviewer.main.MediaViewerPageViewModel
import ru.pelraro.cloud.presentation.cmediaviewer.main.PathExifInfo
import ru.pelraro.cloud.ui.map.MapActivity
import ru.pelraro.cloud.ui.viewer.extensions.addFullscreenComposeViewToImageViewer
import ru.pelraro.cloud.ui.viewer.extensions.hideFullscreenComposeView
import ru.pelraro.cloud.ui.viewer.extensions.showFullscreenComposeView
import ru.pelraro.cloud.utils.ExifUtils
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.FormatUtils
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ScreenUtils
import ru.pelraro.cloud.utils.ViewUtils2
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbSloTracker
import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto
import team.vk.cloud.ai.photo.improving.api.presentation.AiPhotoImprovingButtonProvider
import vk.team.cloud.logger.facade.CloudLogger
import app.cache3.DownloadCache
import gesture.GestureMath
import mediaviewer.drag.FragmentHelper
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.Resource
import screen.ScreenAware
import app.snackbar2.TextSnackbars

/**
 * Acts as the map callback through onMapReady and as the draw callback through notifyDone, on top
 * of the page base class it extends.
 */
class ScaleImageFragment : ScaleImageFragmentHiltBase(), ScreenAware, OnMapReadyCallback, DrawCallback {
    companion object {
        @JvmStatic
        fun newInstance(args: Bundle?): ScaleImageFragment {
            return ScaleImageFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Listeners registered by the AI compose view. applyFullScreen calls each one with the new
     * full-screen flag, and onDestroyView clears the list so a recreated view does not keep
     * listeners of the old one.
     */
    private val fullScreenListeners: MutableList<(Boolean) -> Unit> = mutableListOf()
    /**
     * Set in onMapReady and reset to null by hideMap. loadMap requests a map only while this is
     * null, so a map is fetched at most once per shown location.
     */
    private var googleMap: GoogleMap? = null
    private var mapContainer: View? = null
    private var mapView: View? = null
    private var analyticsHelper: ImageViewerAnalyticsHelper? = null
    private var imageView: ImageView? = null
    private var scaleImageView: SubsamplingScaleImageView? = null
    /**
     * Filled by applyExif from the exif latLong array, with index 0 as latitude and index 1 as
     * longitude. loadMap treats the pair 0.0/0.0 as having no location.
     */
    private var longitude: Double = 0.0
    private var latitude: Double = 0.0
    /**
     * Human-readable size, computed once by bindFileInfo and reused on later binds.
     */
    private var fileSize: String? = null
    private var isWideScreen: Boolean = false
    /**
     * Only ever set to true, by setUserVisibleHint. onCreate reads it to decide whether to send
     * analytics.
     */
    private var isUserVisible: Boolean = false
    private var thumbsTracker: ThumbSloTracker? = null
    private var openSource: String? = null
    private var viewModel: MediaViewerPageViewModel? = null

    @Inject
    lateinit var mapsUiInitializer: MapsUiInitializer

    @Inject
    lateinit var aiPhotoImprovingButtonProvider: AiPhotoImprovingButtonProvider

    /**
     * Handles the result of the AI improvement screen. On RESULT_OK, with a fragment view present,
     * it reads the new file's folder and name, then finishes the host activity. finish() does not
     * detach the fragment at once, so activity is still available to open the file details screen,
     * which happens only when both extras are present.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && view is ViewGroup) {
            val data = result.data
            val folder = data?.getStringExtra("NEW_FILE_FOLDER")
            val name = result.data?.getStringExtra("NEW_FILE_NAME")
            activity?.finish()
            activity?.let {
                if (folder != null && name != null) {
                    ImageViewerActivity.launchFileDetailsWithMessage(
                        it,
                        folder,
                        name,
                        0,
                        getString(R.string.ia_ai_file_info_folder)
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before onViewCreated, where addMapFragment creates the SupportMapFragment.
        mapsUiInitializer.initializeMaps()

        isWideScreen = ScreenUtils.hasLargeScreenFeature(requireContext())

        // Analytics go out only on a fresh creation, not after a state restore, and only if the
        // page was already reported visible.
        if (savedInstanceState == null) {
            if (isUserVisible) {
                sendAnalytics(false, true)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        analyticsHelper = ImageViewerAnalyticsHelper()

        val view = inflater.inflate(R.layout.viewer_fragment_scale_image, container, false)

        mapContainer = view.findViewById(R.id.map_view_container)
        mapView = view.findViewById(R.id.map_container)

        // Places the bottom sheet at the screen height so it starts fully below the visible area.
        // For example, a 2400 px tall screen gives y = 2400.
        run {
            val yPosition = ScreenUtils.getScreenSizePixels(view.context)[1].toFloat()
            view.findViewById<View>(R.id.bottom_sheet).y = yPosition
        }

        // Add Ai improvement button
        val modelId = arguments?.getString("weblink_id")
        val metaURI = arguments?.getString("meta_uri")

        // The AI button is added only when both arguments are present and the weblink id is not
        // the literal string "none". The photo name falls back to an empty string when there is no
        // media item.
        if (modelId != null && metaURI != null && modelId != "none") {
            val publicPhoto = AiImprovablePhoto.PublicPhoto(
                weblinkId = modelId,
                metaUri = metaURI,
                name = mediaItem?.name.orEmpty()
            )
            aiPhotoImprovingButtonProvider.preparePhoto(publicPhoto)
            addFullscreenComposeViewToImageViewer(
                rootView = view,
                aiPhotoImprovingButtonProvider = aiPhotoImprovingButtonProvider,
                launchPhotoImprovingViewer = {
                    startAiImprovement(publicPhoto)
                },
                showError = { message -> showSnackbar(view, message) },
                addOnFullscreenChangeListener = { fullScreenListeners.add(it) }
            )
        }

        return view
    }

    /**
     * Clears the view model and recycles the scale view's image data. It then drops the view
     * reference and listeners, because the next view created gets new ones.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        viewModel?.clear()

        scaleImageView?.let {
            it.recycle(true)
        }
        scaleImageView = null

        fullScreenListeners.clear()
    }

    /**
     * Gestures are disabled so the map works as a static preview; taps go through the click
     * listener set in showLocationMarker. The marker uses whatever coordinates applyExif has
     * stored by now.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        Analytics.getInstance().trackMapRequest()
        this.googleMap = googleMap
        googleMap.uiSettings?.setAllGesturesEnabled(false)
        showLocationMarker(latitude, longitude)
    }

    override fun onResume() {
        super.onResume()
        thumbsTracker?.setSkipped(true)
    }

    /**
     * Assumes the base content area is a SubsamplingScaleImageView and registers this fragment for
     * its draw callback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        imageView = view.findViewById(R.id.thumbImage)
        scaleImageView = mContentArea as SubsamplingScaleImageView
        scaleImageView?.setOnDrawCallback(this)

        if (arguments != null)
            // openSource must be read before the tracker is built, because the tracker takes it in
            // its constructor.
            openSource = requireArguments().getString("EXTRA_OPEN_SOURCE")

        thumbsTracker = ThumbSloTracker(openSource, ThumbRequestSource.VIEWER_IMAGE)

        addMapFragment()
        bindFileInfo(view)

        // While the info sheet is shown, the touch panel is locked, viewer controls are hidden,
        // and the map is loaded lazily. On unbind the panel is unlocked and the controls come back
        // unless the viewer is in full screen.
        findBehaviour(view).let { behaviour ->
            behaviour?.addListener(object : BehaviourCallbacks {
                override fun onShow() {
                    setTouchPanelLock(true)
                    PageUtils.setControlsVisible(context, false)
                    loadMap()
                    analyticsHelper?.setWithMap(ImageViewerAnalyticsHelper.WITH_MAP.yes)
                }

                override fun onHide() {
                    setTouchPanelLock(true)
                }

                override fun onBind() {

                }

                override fun onUnbind() {
                    setTouchPanelLock(false)
                    PageUtils.setControlsVisible(context, !PageUtils.isFullScreen(activity))
                }

            })
        }

        applyBehaviourOffset()
    }

    /**
     * Only the transition to visible is recorded; becoming hidden leaves isUserVisible unchanged.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            isUserVisible = true
        }
    }

    override fun updateTitle() {
        setTitleText(PageUtils.getItemInfo(context, mediaItem))
    }

    /**
     * Creates the view model scoped to this fragment. Every viewModel?.… call elsewhere does
     * nothing until this has run. It then wires the zoom, tap and retry listeners and starts
     * loading the current item.
     */
    override fun onStateRestored(savedInstanceState: Bundle?) {
        super.onStateRestored(savedInstanceState)
        val model = ViewModelProvider(this)[MediaViewerPageViewModel::class.java]
        viewModel = model
        model.setOpenSource(openSource)

        scaleImageView?.let { scaleView ->
            scaleView.setOnZoomChangedListener { zoom -> onZoomChanged(scaleView, zoom) }
            scaleView.setOnClickListener { view -> onImageClicked(view) }
        }

        // The error retry button simply reruns showCurrentItem.
        mErrorArea.button.setVisible(true)
        mErrorArea.button.setOnClickListener { view -> onButtonClicked(view) }

        showCurrentItem()
    }

    /**
     * The container is hidden only while the fragment has a view. Clearing googleMap lets a later
     * loadMap request a map again.
     */
    private fun hideMap() {
        view?.let { mapContainer?.setVisible(false) }
        googleMap = null
    }

    /**
     * Toggles the exif section of the info panel with an animation. When the section is hidden,
     * the panel grows from its current height to the height PanelAnimator reports after showing
     * the section, and the expand icon is set. When it is visible, the panel shrinks by the height
     * difference and the collapse icon is set.
     */
    private fun setupInfoToggle(rootContainer: View) {
        rootContainer.findViewById<View>(R.id.info_hint_container).setOnClickListener(object : View.OnClickListener {
            override fun onClick(infoHintContainer: View) {
                val view = this@ScaleImageFragment.view
                if (view == null) {
                    CloudLogger.logDebug(javaClass.name) { "1376 fragment view is null!" }
                    return
                }

                //sheet panel
                val panel: View? = view.findViewById(R.id.info_container)

                // bottom info screen
                val exifInfo = panel?.findViewById<View>(R.id.bottom_info)

                // container panel height
                val containerSize = panel?.height ?: 0

                val visibility = exifInfo?.visibility
                // If the panel or the exif view is missing, visibility is null and neither branch
                // runs, so the tap does nothing.
                when {
                    visibility == View.INVISIBLE || visibility == View.GONE -> {
                        PanelAnimator.expand(
                            panel,
                            containerSize,
                            PanelAnimator.showAndGetHeight(panel, exifInfo),
                            null
                        )
                        val expandImage = infoHintContainer.findViewById<ImageView>(R.id.expand_icon)
                        expandImage.setImageResource(R.drawable.ic_expand)
                    }
                    visibility == View.VISIBLE -> {
                        PanelAnimator.collapse(
                            panel,
                            containerSize,
                            PanelAnimator.hideAndGetHeightDifference(panel, exifInfo),
                            null
                        )
                        val collapseImage = infoHintContainer.findViewById<ImageView>(R.id.expand_icon)
                        collapseImage.setImageResource(R.drawable.ic_collapse)
                    }
                }
            }
        })
    }

    /**
     * Fills in the name and size right away. The exif container stays hidden until showExifInfo
     * runs. With no media item, the size is computed from 0 bytes.
     */
    private fun bindFileInfo(rootContainer: View) {
        rootContainer.findViewById<TextView>(R.id.file_name).text = mediaItem?.name

        if (fileSize == null) {
            fileSize = FileUtils.bytesToString(context, mediaItem?.size ?: 0)
        }
        rootContainer.findViewById<TextView>(R.id.info_extra).text =
            String.format(Locale.getDefault(), "%s", fileSize)

        val infoExif = rootContainer.findViewById<View>(R.id.exif_container)
        infoExif.setVisible(false)

        // The expand toggle is installed only while the preference says the info hint has not been
        // shown.
        if (!Preferences.getInstance().isInfoHintShown) {
            setupInfoToggle(rootContainer)
        }
    }

    /**
     * Joins make and model with a space, so "Canon" and "EOS 80D" give "Canon EOS 80D". If either
     * is null, it returns the "device info empty" string.
     */
    private fun buildDeviceName(make: String?, model: String?): String {
        return if (make != null && model != null) {
            "$make $model"
        } else {
            getString(R.string.viewer_device_info_empty)
        }
    }

    private fun addMapFragment() {
        if (mapContainer != null) {
            // The tag check stops a second map fragment from being added after recreation, because
            // the child fragment manager restores the existing one.
            if (childFragmentManager.findFragmentByTag("MAP_TAG") == null) {
                val mapFragment = SupportMapFragment.newInstance()
                childFragmentManager.beginTransaction().replace(R.id.map_container, mapFragment, "MAP_TAG").commit()

                val resources = resources
                // In landscape with a navigation bar, the map gets a right margin of the bar
                // height plus 48 dp. For example, a 126 px bar at 3x density gives 126 + 144 = 270
                // px.
                if (ScreenUtils.isLandscape(requireContext()) && ViewUtils2.hasNavigationBar(resources)) {
                    val navBarHeight = ViewUtils2.readNavigationBarHeight(resources)
                    if (navBarHeight != 0) {
                        (mapContainer!!.layoutParams as ViewGroup.MarginLayoutParams).rightMargin =
                            navBarHeight + ViewUtils2.dpToPixels(context, 48)
                    }
                }
            }
        }
    }

    /**
     * Case-insensitive through lowercasing, so "IMG.PNG" counts and "img.png.jpg" does not.
     */
    private fun isPngFile(name: String): Boolean {
        val lowerCaseName = name.lowercase(Locale.getDefault())
        return lowerCaseName.endsWith(".png")
    }

    /**
     * True only when the view model already holds an item result and the file for its hash exists
     * in DownloadCache. It is false while no item result has arrived.
     */
    private fun isImageCached(): Boolean {
        return viewModel?.itemLiveData?.content?.let {
            val download = DownloadCache.getInstance().open(context, it.request.fileInfo.hash)
            download != null && download.exists()
        } ?: false
    }

    /**
     * With loaded false, the icon view is just hidden. Otherwise the error flag picks between the
     * file icon and the folder-or-file icon for the item's MIME type.
     */
    private fun showPreview(
        loaded: Boolean,
        error: Boolean
    ) {
        val imageView = imageView ?: return

        if (!loaded) {
            imageView.setVisible(false)
            return
        }
        imageView.setVisible(true)

        val item = mediaItem ?: return
        if (!error) {
            PageUtils.setFileIcon(imageView, item.mimeType)
        } else {
            PageUtils.setFolderOrFileIcon(imageView, item.mimeType)
        }
    }

    /**
     * Needs non-zero coordinates and a view. The asynchronous map request goes out only when no
     * map is held yet, and onMapReady then places the marker.
     */
    private fun loadMap() {
        if (latitude == 0.0 && longitude == 0.0) {
            hideMap()
            return
        }

        val view = view
        if (googleMap == null && view != null) {
            mapContainer?.setVisible(true)
            val mapFragment = childFragmentManager.findFragmentByTag("MAP_TAG") as SupportMapFragment?
            mapFragment?.getMapAsync(this)
        }
    }

    private fun openItem(item: CloudMediaItem) {
        if (context == null) return

        // Non-shared PNGs go straight to the original; everything else starts from a thumbnail
        // fetched by meta URI and tracked by thumbsTracker.
        if (isPngFile(item.name) && item !is SharedAlbumMediaItem) {
            viewModel?.loadItem(item)
        } else {
            viewModel?.loadThumb(item.metaUri, thumbsTracker)
        }
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they are removed when the view is destroyed.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        viewModel?.pageLiveData?.observe(viewLifecycleOwner) { response ->
            handlePreviewState(response)
        }

        viewModel?.itemLiveData?.observe(viewLifecycleOwner) { response ->
            handleThumbState(response)
        }
    }

    /**
     * Only the current page sets up insets. It targets the image view while content is visible,
     * and the whole root view otherwise.
     */
    private fun applyInsets() {
        if (!isCurrentPage) return

        FragmentHelper.setup(
            this,
            if (isContentVisible()) requireView().findViewById<View>(R.id.ui_scale_image) else requireView(),
            false,
            isContentVisible()
        )
    }

    private fun setupStatusBar() {
        GestureMath.release(requireActivity(), requireView().findViewById<View>(R.id.viewer_bar))
    }

    override fun setContentVisible(visibility: Boolean) {
        super.setContentVisible(visibility)
        applyInsets()
    }

    /**
     * Controls are shown only when content is visible and full screen is off. The same flag is
     * forwarded to the AI button's listeners.
     */
    override fun applyFullScreen(enabled: Boolean) {
        PageUtils.setControlsVisible(context, isContentVisible && !enabled)
        fullScreenListeners.forEach { it.invoke(enabled) }
    }

    override fun hideGuide() {
        setupStatusBar()
    }

    override fun showGuide() {
        applyInsets()
    }

    /**
     * Runs after the image has been drawn. It unlocks the sheet behaviour and initialises it
     * again, so the sheet can react only once there is something on screen.
     */
    override fun notifyDone() {
        CloudLogger.logDebug(ScaleImageFragment::class.java.name) { getDrawLogMessage() }

        getBehaviour()?.apply {
            setLocked(false)
            initBehaviour()
        }
    }

    private fun getDrawLogMessage(): String = "1376 onImageDrew"

    private fun setTouchPanelLock(lock: Boolean) {
        activity?.let { GestureMath.getPanel(it)?.lock = lock }
    }

    // Load the original once the image is zoomed in beyond its minimal scale
    private fun onZoomChanged(scaleImageView: SubsamplingScaleImageView, zoom: Float) {
        // Compares zoom with the minimal scale. For example, minScale 0.5 and zoom 0.8 give a
        // ratio of 1.6, which is above 1.5, so the original is requested. The null-value check
        // keeps later zoom events from requesting it again once any item result exists.
        if (zoom / scaleImageView.minScale > 1.5f &&
            viewModel?.itemLiveData?.value == null
        ) {
            viewModel?.loadItem(mediaItem)
        }
    }

    private fun onImageClicked(view: View) {
        // Taps do not toggle full screen while the error area is showing.
        if (mErrorArea.visibility == View.VISIBLE) return

        PageUtils.toggleFullScreen(activity)
    }

    private fun onButtonClicked(view: View) {
        showCurrentItem()
    }

    /**
     * Shows the image content, hides the progress, error and icon views, and brings back the AI
     * compose view that showError hides. It then re-applies the current full-screen state.
     */
    private fun resetViewState() {
        setContentVisible(true)
        setProgressVisible(false)
        setErrorVisible(false)
        showPreview(false, false)
        showFullscreenComposeView(view)
        syncFullScreen()
    }

    private fun syncFullScreen() {
        // Sync full screen mode
        applyFullScreen(PageUtils.isFullScreen(activity))
    }

    /**
     * Builds the info line as size / date, time, for example "2.4 MB / <date>, 14:05"; without a
     * time only the date is used. The dimensions row is shown only when width, height and
     * megapixels are all present.
     */
    fun showExifInfo(
        rootView: View?,
        time: String?,
        imageWidth: String?,
        imageHeight: String?,
        megaPixels: String?,
        make: String?,
        model: String?
    ) {
        val joinString = mutableListOf<String>()

        val rootContainer = rootView ?: view

        // Returns early without a media item, context or root view, because every later step reads
        // from them.
        if (mediaItem == null || context == null || rootContainer == null) return

        val sizeText = FileUtils.bytesToString(context, mediaItem?.size ?: 0)
        joinString.add(sizeText)

        val date = FormatUtils.formatDateLabel(requireContext(), mediaItem?.modifiedTime ?: 0)
        joinString.add(if (time != null) "$date, $time" else date)

        val infoExtra = TextUtils.join(" / ", joinString)
        if (infoExtra != "null") {
            rootContainer.findViewById<TextView>(R.id.info_extra).text = infoExtra
        }


        if (imageWidth != null && imageHeight != null && megaPixels != null) {
            rootContainer.findViewById<View>(R.id.info_exif).setVisible(true)
            rootContainer.findViewById<TextView>(R.id.info_device).text =
                String.format(Locale.getDefault(), "%s", buildDeviceName(make, model))

            joinString.clear()
            // Gives a line such as "4000x3000 / 12" followed by the megapixel text as it was
            // passed in.
            joinString.add("${imageWidth}x${imageHeight}")
            joinString.add(megaPixels)
            rootContainer.findViewById<TextView>(R.id.info_main).text = TextUtils.join(" / ", joinString)
        } else {
            rootContainer.findViewById<View>(R.id.info_exif).visibility = View.GONE
            // When the exif row is gone on a wide screen, the map wrapper's left margin is set to
            // zero so the map shifts into the freed space.
            if (isWideScreen) {
                val mapWrap = rootContainer.findViewById<View>(R.id.map_wrap)
                val params = mapWrap.layoutParams as LinearLayout.LayoutParams
                params.setMargins(
                    0,
                    params.topMargin,
                    params.rightMargin,
                    params.bottomMargin
                )
                mapWrap.requestLayout()
            }
        }

        // Recomputes the sheet offset after the panel contents have changed.
        applyBehaviourOffset()
        Analytics.getInstance().trackBlockExif()
    }


    /**
     * Reads the behaviour from the CoordinatorLayout params of the scale image view. It returns
     * null when that view is absent.
     */
    private fun findBehaviour(view: View): ImageBehaviour<View>? {
        view.findViewById<SubsamplingScaleImageView>(R.id.ui_scale_image)?.let {
            return (it.layoutParams as CoordinatorLayout.LayoutParams).behavior as ImageBehaviour<View>?
        }
        return null
    }

    /**
     * Throws if called when the fragment has no view, because it goes through requireView.
     */
    private fun getBehaviour(): ImageBehaviour<*>? {
        return findBehaviour(requireView())
    }

    /**
     * Sets the sheet's bottom offset to the host's product button height, or 0 when there is no
     * activity, and then re-initialises the behaviour.
     */
    private fun applyBehaviourOffset() {
        getBehaviour()?.apply {
            bottomOffset = (activity as ViewerMenuController.ImageViewerHost?)?.productButtonHeight ?: 0
            initBehaviour()
        }
    }

    /**
     * Sets the thumbnail only when the original is not cached yet, so an original already on
     * screen is not replaced by it. Exif is applied in either case.
     */
    fun showThumbnail(thumbInfo: PathExifInfo) {
        resetViewState()
        if (!isImageCached()) {
            scaleImageView?.setImageWithPreview(
                ImageSource2.fromPreview(null),
                ImageSource2.fromPath(thumbInfo.path)
            )
        }
        thumbInfo.exifInfo.applyExif()
    }

    /**
     * A success result is assumed to carry data. Errors show the item's URI in the error state.
     */
    private fun handlePreviewState(response: Resource<PathExifInfo>?) {
        response ?: return
        when {
            response.isLoading -> {
                setErrorVisible(false)
                setContentVisible(false)
                setProgressVisible(true)
                showPreview(false, false)
            }
            response.isError -> {
                showError(mediaItem?.metaUri?.uri.toString(), response.error)
            }
            response.isSuccess -> {
                val thumbInfo: PathExifInfo = response.data!!
                showThumbnail(thumbInfo)
            }
        }
    }

    /**
     * Loading and error states are reflected only for PNG names, where this result is the main
     * image. For other files it only upgrades a thumbnail already on screen, so those states leave
     * the page as it is.
     */
    private fun handleThumbState(response: Resource<MediaViewerPageItem>?) {
        response ?: return
        if (mediaItem?.name?.let { isPngFile(it) } == true) {
            when {
                response.isLoading -> {
                    setErrorVisible(false)
                    setContentVisible(false)
                    setProgressVisible(true)
                    showPreview(false, false)
                }
                response.isError -> {
                    showError(mediaItem?.metaUri?.uri.toString(), response.error)
                }
            }
        }

        // For any file type, a success result takes effect only if the downloaded file exists in
        // DownloadCache.
        if (response.isSuccess) {
            val origInfo: MediaViewerPageItem = response.data!!
            val download =
                DownloadCache.getInstance().open(context, origInfo.request.fileInfo.hash)

            if (download != null && download.exists()) {
                val origPath = download.getFile().absolutePath
                showOriginalImage(origPath, origInfo)
            }
        }
    }

    /**
     * An IllegalArgumentException, or a cause of ImageUnSupportException, keeps the page in
     * content mode with an icon instead of the error screen. Any other failure shows the error
     * state and hides the menu and the AI button.
     */
    fun showError(cloudPath: String?, e: Exception?) {
        val isUnsupported = e?.cause is ImageUnSupportException
        if (e !is IllegalArgumentException && !isUnsupported) {
            PageUtils.showErrorState(e, cloudPath, mErrorArea.stateText, mErrorArea.reportText)
            setErrorVisible(true)
            setContentVisible(false)
            setProgressVisible(false)
            showPreview(false, true)
            setMenuVisibility(false)
            hideFullscreenComposeView(view)
            return
        }

        // Unsupported image: show the file icon instead of the content
        setContentVisible(true)
        setProgressVisible(false)
        setErrorVisible(false)
        scaleImageView?.setVisible(true)
        // Passing !isUnsupported means an unsupported image gets the plain file icon, while an
        // IllegalArgumentException gets the folder-or-file icon.
        showPreview(true, !isUnsupported)
        onContentLoaded()
    }

    private fun onContentLoaded() {}

    /**
     * Calls setImage the first time and replaceImage when a source is already set, such as a
     * thumbnail. Exif is applied here only for PNGs, since other files got their exif with the
     * thumbnail.
     */
    fun showOriginalImage(origPath: String?, origInfo: MediaViewerPageItem) {
        //set source image origPath;
        scaleImageView?.let {
            if (it.getImageSource() == null) {
                it.setImage(ImageSource2.fromPath(origPath))
            } else {
                it.replaceImage(ImageSource2.fromPath(origPath))
            }
        }
        if (mediaItem?.name?.let { isPngFile(it) } == true) {
            origInfo.exifInfo.applyExif()
        }
        resetViewState()
    }

    private fun ExifUtils.ExifInfo?.applyExif() {
        val exifInfo = this
        // The posted block does nothing if the ExifInfo is null; the 800 ms delay lets the view
        // settle before the exif rows are filled in.
        Handler().postDelayed({
            val info = exifInfo ?: return@postDelayed
            showExifInfo(null, info.dateTime, info.pixelWidth, info.pixelHeight, info.megapixels, info.make, info.model)
        }, 800)
        // The coordinates are stored right away, ahead of the delayed text update, so a map opened
        // meanwhile already has the location.
        this?.latLong?.let { latLong ->
            latitude = latLong[0]
            longitude = latLong[1]
        }
    }

    /**
     * With no media item yet, the page shows only the progress indicator.
     */
    private fun showCurrentItem() {
        if (mediaItem == null) {
            setErrorVisible(false)
            setContentVisible(false)
            setProgressVisible(true)
            showPreview(false, false)
        } else {
            mediaItem?.let { openItem(it) }
        }
    }

    /**
     * Builds bounds around the single marker position and then zooms to level 14, which sets the
     * final camera. A null map view gives a size of 0. The click listener opens MapActivity at
     * these coordinates.
     */
    private fun showLocationMarker(lat: Double, lng: Double) {
        // If the google map's object is unavailable then do not do anything.
        if (googleMap == null || mapView == null || mapView!!.visibility == View.GONE) return

        val locationMarker = googleMap?.addMarker(MarkerOptions().position(LatLng(lat, lng)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_geo_tag_red_24dp)))
        locationMarker?.run {
            val bounds =
                LatLngBounds.Builder().include(position).build()
            val update =
                CameraUpdateFactory.newLatLngBounds(bounds, mapView?.measuredWidth?:0, mapView?.measuredHeight?:0, 0)

            googleMap?.moveCamera(update)
            googleMap?.moveCamera(CameraUpdateFactory.zoomTo(14f))
            mapView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    CloudLogger.logDebug(javaClass.name) { "1376 map onClick!" }
                    MapActivity.start(context, lat, lng)
                }
            })
        }
    }

    /**
     * Launches the AI improvement screen through activityResultLauncher, whose callback handles
     * the returned file.
     */
    private fun startAiImprovement(publicPhoto: AiImprovablePhoto.PublicPhoto) {
        activityResultLauncher.launch(
            aiPhotoImprovingButtonProvider.createIntent(
                requireContext(),
                publicPhoto
            )
        )
    }

    /**
     * Shows a timed titled snackbar only when the given view is a ViewGroup; otherwise the message
     * is dropped.
     */
    private fun showSnackbar(view: View, message: String) {
        (view as? ViewGroup)?.let { group ->
            TextSnackbars
                .makeTimedTitled(group, message)
                .show()
        }
    }
}
