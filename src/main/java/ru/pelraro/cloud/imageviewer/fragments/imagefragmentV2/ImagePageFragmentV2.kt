/*
 * Displays one image page of a viewer: a zoomable image, error and progress areas, recognition
 * overlays and a sliding properties panel hosted in a child fragment. onCreate reads and checks
 * the page id, onViewCreated wires the image view, overlay renderer, properties fragment and panel
 * behaviour, and onActivityCreated subscribes to a fragment-scoped image view model and an
 * activity-scoped page state. Each view-state change re-runs refreshContent, which redraws error,
 * progress and image in that order. Views are looked up through a per-fragment id-to-view map that
 * onDestroyView empties.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragmentV2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import livedata.EvoObserver
import recognition.RecognitionListener
import ids.ViewIds
import utils.DensityUtils
import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.BaseFragment4
import ru.pelraro.cloud.imageviewer.fragments.PageUtils
import ru.pelraro.cloud.imageviewer.fragments.imagefragmentV2.render.RecognitionRender
import ru.pelraro.cloud.imageviewer.fragments.properties.MediaPropertiesFragment
import ru.pelraro.cloud.imageviewer.subscaleview.ImageSource
import ru.pelraro.cloud.imageviewer.utils.behaviours.BehaviourCallback
import ru.pelraro.cloud.imageviewer.utils.behaviours.ImageBehaviour
import ru.pelraro.cloud.library.utils.livedata.evo.EvoResult
import ru.pelraro.cloud.models.attractions.Attraction
import ru.pelraro.cloud.models.faces.Face
import ru.pelraro.cloud.models.imageinfo.Image
import ru.pelraro.cloud.presentation.awesomes.AwesomesImageViewerViewModel
import ru.pelraro.cloud.presentation.imageviewer.ImagePageViewModel
import ru.pelraro.cloud.ui.awesomes.AwesomesGridActivity
import ru.pelraro.cloud.ui.widget.CloudErrorAreaViewV2
import ru.pelraro.cloud.ui.widget.SubsamplingScaleImageViewWIthDrawDelegate
import ru.pelraro.cloud.uikit.widget.CloudProgressAreaView

/**
 * Implements RecognitionListener so the properties fragment, given this fragment through
 * setListener, can hand back recognition results for the overlay.
 */
class ImagePageFragmentV2 : BaseFragment4(), RecognitionListener {

    /**
     * Both lateinit fields are assigned in onViewCreated, so anything touching them earlier throws
     * unless it checks isInitialized first.
     */
    private lateinit var mediaPropertiesFragment: MediaPropertiesFragment
    private lateinit var recognitionRender: RecognitionRender

    private val awesomesViewModel by viewModels<AwesomesImageViewerViewModel>()
    /**
     * Activity-scoped, so every page shares one page state, while awesomesViewModel is separate
     * for each page fragment.
     */
    private val pageViewModel by activityViewModels<ImagePageViewModel>()

    /**
     * Int.MIN_VALUE marks "not set"; onCreate throws if the arguments leave it at this value.
     */
    private var pageId: Int = Int.MIN_VALUE

    private
    /**
     * Re-evaluated on every access through the view cache; the casts throw if the image view is
     * absent or its behaviour is not an ImageBehaviour.
     */
    val imageBehaviour get() = ((findCachedViewById(ViewIds.imageviewer_page_image) as SubsamplingScaleImageViewWIthDrawDelegate).layoutParams as CoordinatorLayout.LayoutParams).behavior as ImageBehaviour<View>

    private fun logPageState(str: String) {
        // The message is assembled but not written anywhere
        val message = "[AwesomesPageFragment] page: $pageId currentPage: ${
            pageViewModel.getPageState().getCurrentData()?.getPageId() ?: -1
        } ${str}"
    }

    /**
     * When the error state is hidden the area is set to GONE and the method returns before texts
     * and the retry listener are touched.
     */
    private fun renderError() {
        val errorState = awesomesViewModel.getErrorState()

        val errorArea = findCachedViewById(ViewIds.error_area) as CloudErrorAreaViewV2
        errorArea.visibility = if (errorState.isVisible) View.VISIBLE else View.GONE
        logPageState("visible error ${errorState.isVisible}")
        if (!errorState.isVisible) {
            return
        }

        PageUtils.showError(requireContext(), errorArea.title, errorArea.description, errorState.error as Exception, PageUtils.PageType.IMAGE)
        // Retry runs the same cache lookup that onViewCreated starts with.
        errorArea.retryButton.setOnClickListener {
            awesomesViewModel.findCache()
        }
    }

    private fun renderProgress() {
        (findCachedViewById(ViewIds.progress_area) as CloudProgressAreaView).visibility = if (awesomesViewModel.isProgress) View.VISIBLE else View.GONE
        logPageState("visible progress ${awesomesViewModel.isProgress}")
    }

    private fun updateRecognition() {
        // Does nothing until the shared page state holds current data.
        val page = pageViewModel.getPageState().getCurrentData() ?: return
        // The overlay shows only when unzoomed and recognition is not hidden for the page, e.g.
        // zoom 1.0 shows it, zoom 1.5 hides it.
        recognitionRender.setOverlayVisible((findCachedViewById(ViewIds.imageviewer_page_image) as SubsamplingScaleImageViewWIthDrawDelegate).zoom <= 1F && !page.isRecognitionHidden())
    }

    private fun showImage(result: AwesomesImageViewerViewModel.ImageResult) {
        // For an original result, an image already in the view is replaced and a first image is
        // set; otherwise setImages gets ImageSource.from(null) first and the result's source
        // second.
        if (result.isOriginal) {
            val delegate = findCachedViewById(ViewIds.imageviewer_page_image) as SubsamplingScaleImageViewWIthDrawDelegate
            if (delegate.imageSource != null) {
                delegate.replaceImage(result.getImageSource())
            } else {
                delegate.setImage(result.getImageSource())
            }
        } else {
            (findCachedViewById(ViewIds.imageviewer_page_image) as SubsamplingScaleImageViewWIthDrawDelegate).setImages(
                ImageSource.from(null),
                result.getImageSource()
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        awesomesViewModel.getEvents().observe(
            viewLifecycleOwner,
            object : EvoObserver<AwesomesImageViewerViewModel.ViewEvent> {
                // Events are consumed by returning CLEAR, without reading their content.
                override fun onChanged(t: AwesomesImageViewerViewModel.ViewEvent): EvoResult = EvoResult.CLEAR
            }
        )
        awesomesViewModel.viewLiveState.observe(viewLifecycleOwner) { refreshContent() }
        pageViewModel.getPageState().observe(
            viewLifecycleOwner
        ) {
            if (it == null) {
                return@observe
            }
            logPageState("change page")
            // If the page state's data id matches this page, only the overlay is refreshed; for
            // any other page this page's panel behaviour is reset.
            if (it.getData()?.getPageId() == pageId) {
                updateRecognition()
            }
            else {
                imageBehaviour.reset()
            }
        }
    }

    private fun refreshContent() {
        renderError()
        renderProgress()
        // Error and progress are redrawn even when there is no result yet; the image and zoom
        // listener are set only once a result exists.
        val result = awesomesViewModel.getResult() ?: return
        showImage(result)
        val delegate = (findCachedViewById(ViewIds.imageviewer_page_image) as SubsamplingScaleImageViewWIthDrawDelegate)
        // Set again on every refresh; each zoom change reports the new zoom to the view model and
        // then rechecks overlay visibility.
        delegate.setOnZoomChangedListener {
            awesomesViewModel.onZoomChanged((findCachedViewById(ViewIds.imageviewer_page_image) as SubsamplingScaleImageViewWIthDrawDelegate).zoom)
            updateRecognition()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so the child properties fragment receives them too.
        mediaPropertiesFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments and a missing page id key both end in IllegalStateException.
        pageId = arguments?.getInt("EXTRA_PAGE_ID", Int.MIN_VALUE) ?: throw IllegalStateException()
        if (pageId == Int.MIN_VALUE) {
            throw IllegalStateException()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.imageviewer_page_awesomes, container, false)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so lookups after the view is recreated do not return views from the destroyed
        // hierarchy.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val delegate = findCachedViewById(ViewIds.imageviewer_page_image) as SubsamplingScaleImageViewWIthDrawDelegate
        recognitionRender = RecognitionRender(this, view, delegate)
        mediaPropertiesFragment =
            childFragmentManager.findFragmentById(R.id.properties_image_fragment) as MediaPropertiesFragment
        mediaPropertiesFragment.setListener(this)
        // Orientation -1 and a maximum scale of 5 are passed to the image view before any image is
        // set.
        delegate.setOrientation(-1)
        delegate.setMaxScale(5f)
        // A tap on the image is passed to the toggle frame, so both run the same panel toggle.
        delegate.setOnClickListener {
            (findCachedViewById(ViewIds.imageviewer_page_toggle) as FrameLayout).callOnClick()
        }

        // Runs on every view creation; properties are loaded only on a fresh start or when the
        // restored view model has not checked its cache.
        awesomesViewModel.findCache()

        if (savedInstanceState == null || !awesomesViewModel.isCacheChecked) {
            mediaPropertiesFragment.loadFromFile(awesomesViewModel.getViewerFile())
            mediaPropertiesFragment.loadFromPath(
                awesomesViewModel.getViewerFile()
            )
        }

        (findCachedViewById(ViewIds.imageviewer_page_toggle) as FrameLayout).setOnClickListener {
            imageBehaviour.toggle(findCachedViewById(ViewIds.imageviewer_page_coordinator) as CoordinatorLayout, true)
        }

        (findCachedViewById(ViewIds.imageviewer_page_awesomes_button) as Button).setOnClickListener {
            // Opens the grid screen with an empty list.
            AwesomesGridActivity.start(this, ArrayList(), source)
        }
        // Opening the panel hides the overlay and loads properties from bytes; closing it shows
        // the overlay again.
        imageBehaviour.setCallback(object : BehaviourCallback {
            override fun onMoving() {}

            override fun onOpened() {
                recognitionRender.setOverlayVisible(false)
                mediaPropertiesFragment.loadFromBytes(awesomesViewModel.getViewerFile())
            }

            override fun onClosed() {
                recognitionRender.setOverlayVisible(true)
            }
        })
        // The 48 dp offset is converted to pixels before setup, which follows all other behaviour
        // configuration.
        imageBehaviour.setOffset(DensityUtils.dpToPx(requireContext(), 48))
        imageBehaviour.setup()
    }

    /**
     * A cache hit is returned directly; on a miss the id is searched in the root view and stored
     * only when found, so null comes back before the view exists or for an unknown id.
     */
    fun findCachedViewById(id: Int): View? {
        val cache = viewCache
        var view = cache[id]
        if (view == null) {
            view = getView()
            if (view != null) {
                view = view.findViewById<View>(id)
                if (view != null) {
                    cache[id] = view
                    return view
                }
            }
            return null
        }
        return view
    }

    override fun onRecognitionLoaded(image: Image?, faces: List<Face>, attractions: List<Attraction>) {
        // Results can arrive before onViewCreated has built the renderer, so they are dropped in
        // that case.
        if (::recognitionRender.isInitialized) {
            recognitionRender.showRecognitions(image, faces, attractions)
        }
    }

    /**
     * Initialised at construction, so it exists before any lifecycle callback calls
     * findCachedViewById.
     */
    val viewCache = mutableMapOf<Int, View>()

    companion object {

        // The bundle must carry an int under EXTRA_PAGE_ID, otherwise onCreate throws.
        fun newInstance(args: Bundle) = ImagePageFragmentV2().apply {
            arguments = args
        }
    }
}
