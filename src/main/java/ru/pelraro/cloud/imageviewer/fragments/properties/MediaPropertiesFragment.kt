/*
 * Shows a media file's properties by feeding view model state into five renders built on this
 * fragment's view. A caller picks a loader: EXIF by path, image info by file, or this-day data by
 * bytes. Each loader stores the ViewerFile and starts one view model load. Observers on events and
 * loadingSignal then redraw every render from the latest states, and an image-info event also
 * reports the asset id, faces and attractions to the listener. The ViewerFile is kept across
 * recreation through the saved instance state bundle.
 */
package ru.pelraro.cloud.imageviewer.fragments.properties

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.BaseFragment4
import ru.pelraro.cloud.imageviewer.ViewerFile
import ru.pelraro.cloud.imageviewer.fragments.properties.render.FaceRender
import ru.pelraro.cloud.imageviewer.fragments.properties.render.InfoRender
import ru.pelraro.cloud.imageviewer.fragments.properties.render.MapsRender
import ru.pelraro.cloud.imageviewer.fragments.properties.render.ObjectsRender
import ru.pelraro.cloud.imageviewer.fragments.properties.render.Render
import ru.pelraro.cloud.imageviewer.fragments.properties.render.ThisDayRender
import ru.pelraro.cloud.presentation.awesomes.MediaPropertiesViewModel
import yc.PropertiesListener

class MediaPropertiesFragment : BaseFragment4() {
    companion object {
        private const val EXTRA_VIEWER_FILE = "EXTRA_VIEWER_FILE"
    }

    /**
     * These render fields are assigned only in onViewCreated, so any redraw before that point
     * fails on an uninitialized lateinit property.
     */
    private lateinit var faceRender: FaceRender
    private lateinit var infoRender: InfoRender
    private lateinit var mapsRender: MapsRender
    private lateinit var objectsRender: ObjectsRender
    private lateinit var thisDayRender: ThisDayRender

    /**
     * Its order sets which render gets the first chance to consume an activity result.
     */
    private lateinit var renders: List<Render>

    private var viewerFile: ViewerFile? = null
    private var listener: PropertiesListener? = null
    private val viewModel by viewModels<MediaPropertiesViewModel>()

    /**
     * This reports only when image info is not in error and holds data. Null faces or attractions
     * are passed on as empty lists.
     */
    private fun notifyListener() {
        if (!viewModel.imageInfoState.isError())
            viewModel.imageInfoState.getData()?.let {
                listener?.onPropertiesLoaded(it.assetId, it.faces ?: emptyList(), it.attractions ?: emptyList())
            }
    }

    private fun observeViewModel() {
        viewModel.events.observe(viewLifecycleOwner) { state ->
            handleState(state)
        }

        viewModel.loadingSignal.observe(viewLifecycleOwner) { signal ->
            handleUpdate(signal)
        }
    }

    /**
     * Every event triggers a full redraw. Only an image-info event also notifies the listener.
     */
    private fun handleState(event: MediaPropertiesViewModel.ViewEvent) {
        when (event) {
            is MediaPropertiesViewModel.ViewEvent.ImageInfoEvent -> notifyListener()
            else -> {}
        }
        updateRenders()
    }

    /**
     * The signal carries no data. It only asks for a redraw from the current view model states.
     */
    private fun handleUpdate(update: Unit) {
        updateRenders()
    }

    /**
     * Each render receives possibly null data, presumably to cover a load that has not finished
     * yet. The info render is skipped until a ViewerFile has been set.
     */
    private fun updateRenders() {
        val info = viewModel.imageInfoState.getData()

        faceRender.showFaces(info?.faces)
        objectsRender.showAttractions(info?.attractions)
        thisDayRender.showThisDay(viewModel.thisDayState.getData(), viewModel.thisDayState.isError())
        viewerFile?.let { infoRender.showInfo(it, viewModel.exifState.getData()) }
        mapsRender.showLocation(viewModel.exifState.getData()?.location)
    }

    fun loadFromPath(viewerFile: ViewerFile) {
        this.viewerFile = viewerFile
        viewModel.loadExif(viewerFile.path)
    }

    fun loadFromFile(viewerFile: ViewerFile) {
        this.viewerFile = viewerFile
        viewModel.loadImageInfo(viewerFile)
    }

    fun loadFromBytes(viewerFile: ViewerFile) {
        this.viewerFile = viewerFile
        // The non-null assertion throws if the file has no bytes.
        viewModel.loadThisDay(viewerFile.getBytes()!!, viewerFile.getThisDayKey())
    }

    /**
     * This notifies right away, so a listener attached after image info has already loaded still
     * receives it.
     */
    fun setListener(listener: PropertiesListener) {
        this.listener = listener
        notifyListener()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observers are tied to the view lifecycle, so the renders already exist by the time a
        // state arrives.
        observeViewModel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Stop at the first render that handled the result
        for (render in renders) {
            if (render.onActivityResult(requestCode, resultCode, data)) {
                break
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a first creation there is no bundle, so viewerFile stays null until a loader sets it.
        viewerFile = savedInstanceState?.getSerializable(EXTRA_VIEWER_FILE) as ViewerFile?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.imageviewer_page_properties, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(EXTRA_VIEWER_FILE, viewerFile)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        faceRender = FaceRender(this, view)
        objectsRender = ObjectsRender(this, view)
        thisDayRender = ThisDayRender(requireActivity(), view)
        infoRender = InfoRender(requireActivity(), view)
        mapsRender = MapsRender(requireActivity(), childFragmentManager, view)

        renders = listOf(faceRender, objectsRender, thisDayRender, infoRender, mapsRender)

        // With a restored or earlier-set file, the renders are filled from the current states
        // without waiting for a new event.
        if (this.viewerFile != null) {
            updateRenders()
        }
    }
}
