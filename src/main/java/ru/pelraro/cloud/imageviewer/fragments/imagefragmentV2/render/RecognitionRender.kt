/*
 * Builds the recognition overlay for a photo. Face labels are drawn by a RecognizedLabelsDelegate
 * registered on the ViewDrawDelegate, alongside a face-toggle button and a horizontal list of
 * attraction items. showResults rebuilds everything and must run before setOverlayVisible has any
 * effect, because the delegate stays null until then. State is shared through that delegate and
 * through CloudSettings. The face-labels flag decides label visibility and click handling, and the
 * hint count decides whether hint captions appear.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragmentV2.render

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.faces.FaceDetailFragment
import ru.pelraro.cloud.imageviewer.fragments.imagefragment.AttractionItem
import ru.pelraro.cloud.imageviewer.fragments.imagefragment.ImageViewerActivity2
import ru.pelraro.cloud.imageviewer.fragments.imagefragment.recognizedlabels.RecognizedLabelsDelegate
import ru.pelraro.cloud.models.attractions.Attraction
import ru.pelraro.cloud.models.faces.Face
import ru.pelraro.cloud.models.imageinfo.Image
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ArrayAdapter
import ru.pelraro.cloud.ui.widget.RecyclerViewWithScrollingFade
import ru.pelraro.cloud.ui.widget.ViewDrawDelegate
import ru.pelraro.cloud.utils.CloudSettings
import ru.pelraro.cloud.utils.DeviceInfo2
import ru.pelraro.cloud.utils.ViewUtils
import resources.ViewIds
import navigation.ObjectDetailNavigator
import display.DensityUtils
import kotlin.math.max
import kotlin.math.min

class RecognitionRender(
    private val fragment: Fragment
    , private val view: View
    , private val viewDrawDelegateInterface: ViewDrawDelegate
) {

    /**
     * Resolved on every access, so the fragment must be attached whenever any member that uses it
     * runs.
     */
    private val context
        get() = fragment.requireContext()

    /**
     * Casts on each access; the host activity must be an ImageViewerActivity2.
     */
    private val imageActivity
        get() = fragment.requireActivity() as ImageViewerActivity2

    /**
     * Views are looked up once at construction from the supplied root view.
     */
    private val container = view.findViewById<View>(ViewIds.recognitionResultsContainer)
    private val resultsContainer = container.findViewById<View>(R.id.recognitionResultsContainer)
    private val attractionsList = container.findViewById<RecyclerViewWithScrollingFade>(ViewIds.attractionsList)
    private val faceButtonContainer = container.findViewById<ConstraintLayout>(ViewIds.faceButtonContainer)
    /**
     * Holds the single delegate currently registered for drawing labels. It is replaced on each
     * showResults and is null before the first call.
     */
    private var faceLabelsrecognitionDelegate: RecognizedLabelsDelegate? = null


    /**
     * The face button stays hidden until an overlay decides between GONE and VISIBLE. In reverse
     * landscape, a left margin equal to the navigation bar height is added.
     */
    init {
        faceButtonContainer.visibility = View.INVISIBLE
        if (ViewUtils.isRotatedReverseLandscape(context)) {
            ViewUtils.addLeftMargin(faceButtonContainer, ViewUtils.getNavigationBarHeight(context))
        }
    }

    /**
     * With no faces, both hints are hidden and the activity is not notified. With faces only,
     * facesHint shows; with faces and attractions, the combined hint shows. Either visible case
     * reports to the activity.
     */
    private fun updateCaptionVisibility(hasFaces: Boolean, hasAttractions: Boolean) {
        if (!hasFaces) {
            container.findViewById<TextView>(ViewIds.facesHint).visibility = View.GONE
            container.findViewById<TextView>(ViewIds.facesAndAttractionsHint).visibility = View.GONE
            return
        }
        if (!hasAttractions) {
            container.findViewById<TextView>(ViewIds.facesHint).visibility = View.VISIBLE
            container.findViewById<TextView>(ViewIds.facesAndAttractionsHint).visibility = View.GONE
        } else {
            container.findViewById<TextView>(ViewIds.facesHint).visibility = View.GONE
            container.findViewById<TextView>(ViewIds.facesAndAttractionsHint).visibility = View.VISIBLE
        }
        imageActivity.onRecognitionHintShown()
    }

    private fun showRecognizedObjectsOverlay(image: Image?
                                             , faces: List<Face>
                                             , attractions: List<Attraction>) {
        // A null or zero-sized image returns early and leaves any previous overlay as it was.
        if (image == null || image.width == 0 || image.height == 0) {
            return
        }
        // Nothing is shown when there are no attractions and either there are no faces or face
        // recognition is off. Resetting the counter also stops future hints.
        if ((faces.isEmpty() || !CloudSettings.getInstance().isFaceRecognitionEnabled()) && attractions.isEmpty()) {
            resultsContainer.visibility = View.GONE
            resetRecognitionCounter()
            return
        }
        // Hints appear only while the stored count is at most 2.
        if (hasFewLabelResults()) {
            updateCaptionVisibility(faces.isNotEmpty(), attractions.isNotEmpty())
        }

        resultsContainer.visibility = View.VISIBLE
        // The old delegate is unregistered before the new one is added, so stale labels are never
        // drawn.
        faceLabelsrecognitionDelegate?.also(viewDrawDelegateInterface::removeDrawDelegate)
        faceLabelsrecognitionDelegate = RecognizedLabelsDelegate(
            context
            , image
            , faces
        )
        viewDrawDelegateInterface.addDrawDelegate(faceLabelsrecognitionDelegate)
        // A label click is consumed only while face labels are enabled. A rejected attraction
        // click also suppresses hints.
        faceLabelsrecognitionDelegate!!.setOnLabelClickListener(
            object : RecognizedLabelsDelegate.OnLabelClickListener {
                override fun onFaceClick(face: Face): Boolean {
                    return when {
                        isRecognitionEnabled() -> {
                            openFace(face)
                            true
                        }
                        else -> false
                    }
                }

                override fun onAttractionClick(attraction: Attraction): Boolean {
                    return when {
                        isRecognitionEnabled() -> {
                            openAttraction(attraction)
                            true
                        }
                        else -> {
                            resetRecognitionCounter()
                            false
                        }
                    }
                }
            }
        )

        // Restores the saved face-labels setting; when it is off, the new delegate keeps its own
        // default visibility.
        if (isRecognitionEnabled()) enableFaceLabels()

        // The button flips the persisted label setting, ends hints, then reports the face count.
        faceButtonContainer.setOnClickListener {
            toggleFaceLabels()
            resetRecognitionCounter()
            imageActivity.onFaceButtonClick()
            Analytics.getInstance().trackFaceButtonClick(faces.size)
            Analytics.getInstance().trackFacesCount(faces.size)
        }


        with(faceButtonContainer) {
            visibility = if (faces.isEmpty()) View.GONE else View.VISIBLE
            updateLayout()
        }

        if (attractions.isEmpty()) {
            attractionsList.visibility = View.GONE
        } else {
            attractionsList.visibility = View.VISIBLE
            attractionsList.setShowLeftFadeArea(faces.size > 1)
        }
        // Item width is the container width minus a fixed dp inset. The inset is larger when faces
        // are present and larger again for multiple items.
        val resultsWidth = resultsContainer.width
        val attractionItemWidthSingle = if (faces.isNotEmpty()) {
            resultsWidth - ViewUtils.dpToPx(context, 88)
        } else {
            resultsWidth - ViewUtils.dpToPx(context, 40)
        }
        val attractionItemWidthMulti = resultsWidth - when {
            faces.isNotEmpty() -> ViewUtils.dpToPx(context, 98)
            else -> ViewUtils.dpToPx(context, 50)
        }

        val attractionItemWidth = when {
            attractions.size > 1 -> attractionItemWidthMulti
            else -> attractionItemWidthSingle

        }
        if (attractions.isNotEmpty()) attractionsList.visibility = View.VISIBLE
        // Each item opens its own attraction on click.
        val attractionsAdapter = ArrayAdapter<AttractionItem>().also {
            for (attraction in attractions) {
                it.addItem(
                    AttractionItem(
                        attraction.title,
                        attractionItemWidth,
                        clickListener = { openAttraction(attraction) })
                )
            }
        }
        attractionsList.setAdapter(attractionsAdapter)
        // Captured when the overlay is built and used as the starting minimum left edge in the
        // layout pass below.
        val listWidth = attractionsList.width
        // Centers the items when they all fit, and disables scrolling in that case.
        attractionsList.layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {

            // Once content fits, scrolling is switched off for this manager; each showResults
            // installs a new manager.
            private var canScroll = true

            override fun canScrollHorizontally(): Boolean =
                super.canScrollHorizontally() and canScroll

            override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                super.onLayoutChildren(recycler, state)
                if (orientation != HORIZONTAL) {
                    return
                }
                // Finds the span of the laid-out children. For example, children at 10..300 and
                // 310..600 give contentWidth 590.
                var minLeft = listWidth
                var maxRight = 0
                for (i in 0 until childCount) {
                    val child = getChildAt(i)!!
                    minLeft = min(minLeft, child.left)
                    maxRight = max(maxRight, child.right)
                }
                val contentWidth = maxRight - minLeft
                val parentWidth = width
                StringBuilder().apply {
                    append("Total width = ")
                    append(contentWidth)
                }
                // When everything fits, the group is centred. leftPadding is (width - contentWidth
                // - offset) / 2, where offset is the list's left when faces exist. For example,
                // (1000 - 590 - 80) / 2 = 165; negative results fall back to 0.
                if (parentWidth > contentWidth) {
                    canScroll = false
                    attractionsList.setShowLeftFadeArea(false)
                    val leftPadding =
                        (width - contentWidth - (if (faces.size > 0) attractionsList.left else 0)) / 2
                    for (i in 0 until childCount) {
                        val child = getChildAt(i)
                        ViewUtils.setHorizontalMargins(child, 0, 0)

                        val leftMargin = if (leftPadding > 0) leftPadding else 0
                        // A single child is remeasured at most the list width with exact height.
                        // If it is as wide as the list, it fills 0..width; otherwise it is centred
                        // by its measured width. For example, w = 400, width = 1000 and no faces
                        // gives a shift of 300.
                        if (childCount == 1) {
                            child!!.measure(
                                View.MeasureSpec.makeMeasureSpec(
                                    width,
                                    View.MeasureSpec.AT_MOST
                                ),
                                View.MeasureSpec.makeMeasureSpec(
                                    height,
                                    View.MeasureSpec.EXACTLY
                                )
                            )
                            val w = child.measuredWidth
                            if (w >= width) {
                                layoutDecorated(child, 0, child.top, width, child.bottom)
                            } else {
                                var leftMal =
                                    (width - w - (if (faces.size > 0) attractionsList.left else 0)) / 2
                                if (leftMal < 0) {
                                    leftMal = 0
                                }
                                layoutDecorated(
                                    child
                                    , child.left + leftMal
                                    , child.top
                                    , child.right + leftMal
                                    , child.bottom
                                )
                            }
                        } else {
                            // With several children, each shifts by the same margin, so their
                            // spacing is kept.
                            layoutDecorated(
                                child!!
                                , child.left + leftMargin
                                , child.top
                                , child.right + leftMargin
                                , child.bottom
                            )
                        }
                    }
                } else {
                    // Content wider than the list keeps scrolling and shows the left fade.
                    attractionsList.setShowLeftFadeArea(true)
                }
            }
        }
        view.invalidate()
        invalidateDelegate()
    }

    /**
     * Requires the delegate from showResults. Hides the labels and persists the setting as off.
     */
    private fun disableFaceLabels() {
        faceLabelsrecognitionDelegate!!.setVisible(false)
        CloudSettings.getInstance().setFaceLabelsEnabled(false)
        invalidateDelegate()
    }

    private fun enableFaceLabels() {
        faceLabelsrecognitionDelegate!!.setVisible(true)
        CloudSettings.getInstance().setFaceLabelsEnabled(true)
        invalidateDelegate()
    }

    /**
     * Toggles from the persisted setting, not from the delegate's current visibility.
     */
    private fun toggleFaceLabels() {
        if (!isRecognitionEnabled()) {
            enableFaceLabels()
        } else {
            disableFaceLabels()
        }
    }


    private fun isRecognitionEnabled(): Boolean = CloudSettings.getInstance().isFaceLabelsEnabled()

    private fun hasFewLabelResults(): Boolean = CloudSettings.getInstance().getRecognitionHintCount() <= 2

    /**
     * Redraws only when the draw-delegate host is itself a View.
     */
    private fun invalidateDelegate() {
        if (viewDrawDelegateInterface is View) {
            (viewDrawDelegateInterface as View).invalidate()
        }
    }

    /**
     * A value above 2 makes hasFewLabelResults false from then on.
     */
    private fun resetRecognitionCounter() {
        CloudSettings.getInstance().setRecognitionHintCount(99999)
    }

    /**
     * The bottom margin is 64dp + 45dp, minus the navigation bar height unless the activity is
     * full screen and not in landscape. The face button and the attractions list get the same
     * margin.
     */
    private fun updateLayout() {
        var imageControlsHeight = 0
        if (!(imageActivity.isFullScreen()
                    and (context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE))
        ) {
            imageControlsHeight = ViewUtils.getNavigationBarHeight(context)
        }
        val visibleAreaHeight =
            DensityUtils.dpToPx(
                fragment.requireActivity()
                , 64
            ) + ViewUtils.floatDpToPx(45.0f, context) - imageControlsHeight
        ViewUtils.setBottomMargin(faceButtonContainer, visibleAreaHeight)
        faceButtonContainer.invalidate()


        StringBuilder().apply {
            append(" VISIBLE ")
            append(visibleAreaHeight)
            append(" screen high= ")
            append(DeviceInfo2.getScreenSize(context)[1])
        }

        ViewUtils.setBottomMargin(attractionsList, visibleAreaHeight)
        view.invalidate()
    }

    private fun openFace(face: Face) =
        ObjectDetailNavigator.openFaceDetails(fragment, face, FaceDetailFragment.SOURCE.FACE_ON_PHOTO)

    private fun openAttraction(attraction: Attraction) =
        ObjectDetailNavigator.openAttractionDetails(fragment, attraction, "attraction_on_photo ")

    /**
     * Public entry point that rebuilds the overlay for a new image and its results.
     */
    fun showResults(image: Image?
                    , faces: List<Face>
                    , attractions: List<Attraction>) =
        showRecognizedObjectsOverlay(image, faces, attractions)



    /**
     * Does nothing before the first showResults. Hiding also scrolls the list back to the start.
     * Showing makes labels follow the saved setting.
     */
    fun setOverlayVisible(visible: Boolean) {
        faceLabelsrecognitionDelegate?.also { delegate ->
            if (!visible) {
                resultsContainer.visibility = View.GONE
                delegate.setVisible(false)
                attractionsList.scrollToPosition(0)
                invalidateDelegate()
            } else {
                delegate.setVisible(isRecognitionEnabled())
                resultsContainer.visibility = View.VISIBLE
                invalidateDelegate()
            }
        }
    }

}
