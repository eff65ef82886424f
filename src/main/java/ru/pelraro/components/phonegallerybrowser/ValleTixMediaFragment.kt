/*
 * Shows the media of one folder as a thumbnail grid, with a menu action that selects or deselects
 * every item. The image and video cursors arrive through separate loader callbacks and are stored
 * under a shared mutex, and the grid is built only once both are held. The list is then filtered
 * by the gallery params, merged with MediaFileUtils.mergeSorted, handed to the adapter, and both
 * cursors and loaders are released. Selection state lives in the host activity, reached as a
 * FileSelectionHandler, so onAttach must run before the view and adapter are created.
 */
package ru.pelraro.components.phonegallerybrowser

import android.app.Activity
import android.database.Cursor
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.animation.FileSelectionHandler
import app.ui.animation.MediaCursorWrapper
import app.ui.animation.SelectionActivity
import icons.IconResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.imageloader2.MediaFileUtils
import ru.pelraro.cloud.uikit.animation.AnimationToggler
import ru.pelraro.components.phonegallerybrowser.base.MediaFolderData
import ru.pelraro.components.phonegallerybrowser.base.MediaObjectInfo

class ValleTixMediaFragment : ValleTixLoaderFragment() {
    private var layoutRes = 0
    private var itemLayoutRes = 0
    private var adapter: MediaAdapter? = null
    private var selectionTracker: FileSelectionHandler<MediaObjectInfo>? = null
    private var folder: MediaFolderData? = null
    private var layoutManager: GridLayoutManager? = null
    /**
     * Serializes the two loader callbacks so one never replaces a cursor while the other is
     * reading both in processCursors.
     */
    private val cursorMutex = Mutex()

    /**
     * Lazy so the listener captures layoutManager and adapter at first use; onCreateView replaces
     * it so a new view gets a listener bound to its own grid.
     */
    private var animationListener = lazy<AnimationToggler.AnimationListener?> {
        val lm = layoutManager
        val ad = adapter
        if (lm != null && ad != null) SelectionActivity.ScrollAdapterHolder(lm, ad) else null
    }

    /**
     * Resolves the screen and item layouts from the activity theme, falling back to DefaultLayouts
     * when an attribute is missing; the typed array is recycled even if a lookup throws.
     */
    private fun loadStyleAttributes() {
        val attrs = requireActivity().theme.obtainStyledAttributes(
            null,
            StyleableAttrs.attrs,
            0,
            0
        )
        try {
            layoutRes =
                attrs.getResourceId(StyleableAttrs.layoutRes, DefaultLayouts.layoutRes)
            itemLayoutRes =
                attrs.getResourceId(StyleableAttrs.itemLayoutRes, DefaultLayouts.itemLayoutRes)
        } finally {
            attrs.recycle()
        }
    }

    private fun deselectAll() {
        setAllSelected(false)
    }

    /**
     * Returns an empty list for a closed or empty cursor; rows that toMediaObjectInfo turns into
     * null are skipped, so the list can be shorter than the row count.
     */
    private fun readMediaList(
        cursor: MediaCursorWrapper,
        isVideo: Boolean
    ): List<MediaObjectInfo> {
        if (cursor.isClosed() || cursor.getCount() == 0) return emptyList()

        val list: MutableList<MediaObjectInfo> =
            ArrayList(cursor.getCount())
        if (cursor.moveToFirstRow()) do {
            cursor.toMediaObjectInfo(isVideo)?.let { list.add(it) }
        } while (cursor.moveToNextRow())

        return list
    }

    /**
     * onResume adds and onPause removes this same cached instance, so the removal matches the
     * earlier add.
     */
    private fun getAnimationListener(): AnimationToggler.AnimationListener? {
        return animationListener.value
    }

    /**
     * An adapter with no items counts as all selected, while a missing adapter does not; null
     * items are ignored.
     */
    private fun areAllSelected(): Boolean {
        val k = adapter ?: return false
        for (i1 in 0 until k.itemCount) {
            val info = k.getItem(i1) ?: continue
            val j1 = selectionTracker
            if (j1 != null && !j1.isFileSelected(info)) {
                return false
            }
        }
        return true
    }

    /**
     * With no gallery params, multi-select checkboxes are shown.
     */
    private fun shouldShowCheckboxes(): Boolean {
        val a1 = galleryParams
        return a1 == null || a1.isEnableMultiSelect
    }

    /**
     * Returns without work until both cursors are stored, so whichever callback arrives second
     * builds the list. A null params object shows both images and videos.
     */
    private suspend fun processCursors() {
        val h2 = videosCursor
        val g1 = imagesCursor ?: return
        h2 ?: return
        val a1 = galleryParams
        val list: List<MediaObjectInfo> =
            if (a1 != null && !a1.isShowImages) emptyList() else readMediaList(g1, false)
        val a2 = galleryParams
        val list1: List<MediaObjectInfo> =
            if (a2 != null && !a2.isShowVideo) emptyList() else readMediaList(h2, true)
        val c = MediaFileUtils.mergeSorted(list, list1)
        // Adapter updates and loader teardown run on the main thread; clearing the fields means a
        // later callback waits again for both cursors.
        withContext(Dispatchers.Main) {
            adapter?.setItems(c)
            destroyLoaders()
            imagesCursor = null
            videosCursor = null
        }
    }

    private fun selectAll() {
        setAllSelected(true)
    }

    /**
     * Only items whose state differs from newValue are changed, so selecting all when three of
     * five are selected changes just two.
     */
    private fun setAllSelected(newValue: Boolean) {
        val k = adapter
        val i = if (k != null) k.itemCount else 0
        for (i1 in 0 until i) {
            val k1 = adapter
            val info: MediaObjectInfo = k1?.getItem(i1) ?: continue
            val j1 = selectionTracker
            if (j1 == null || j1.isFileSelected(info) != newValue) {
                val j2 = selectionTracker
                j2?.setFileSelected(
                    info,
                    newValue,
                    info?.size ?: 0L
                )
            }
        }
        // Posted to the next main-loop pass so the menu title is rebuilt after the selection
        // change finishes.
        Handler().post { activity?.invalidateOptionsMenu() }
        notifyDataChanged()
        selectionTracker?.onSelectionChanged()
    }

    fun notifyDataChanged() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Builds a clause from the folder's bucket ids, e.g. ids 5 and 7 give "bucket_id IN (5,7)";
     * the trailing comma is trimmed before closing.
     */
    override fun getSelection(): String {
            val builder = StringBuilder(MediaStore.MediaColumns.BUCKET_ID)
            builder.append(" IN (")
            folder?.bucketIds?.forEach {
                builder.append(it.toLong())
                builder.append(",")
            }
            if (builder.endsWith(",")) builder.setLength(builder.length - 1)
            builder.append(")")
            return builder.toString()
        }

    /**
     * Newest modified files first.
     */
    override fun getSortOrder(): String = MediaStore.MediaColumns.DATE_MODIFIED + " DESC"

    /**
     * Drops any earlier images cursor on the main thread before storing the new one, then tries to
     * build the grid. Errors raised while launching are reported to the host activity.
     */
    override fun onImagesLoaded(cursor: Cursor) {
        runCatching {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                cursorMutex.withLock {
                    withContext(Dispatchers.Main) { clearImagesCursor() }
                    imagesCursor = MediaCursorWrapper(cursor)
                    processCursors()
                }
            }
        }.onFailure {
            (this.activity as? SelectionActivity<*, *>)?.onSelectionError(it as Exception)
        }
    }

    /**
     * Same sequence as onImagesLoaded, for the video cursor.
     */
    override fun onVideosLoaded(cursor: Cursor) {
        runCatching {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                cursorMutex.withLock {
                    withContext(Dispatchers.Main) { clearVideosCursor() }
                    videosCursor = MediaCursorWrapper(cursor)
                    processCursors()
                }
            }
        }.onFailure {
            (this.activity as? SelectionActivity<*, *>)?.onSelectionError(it as Exception)
        }
    }

    /**
     * Overwritten in onCreate when saved state holds a folder.
     */
    fun setFolder(folder: MediaFolderData?) {
        this.folder = folder
    }

    /**
     * The host activity must implement FileSelectionHandler or the cast throws; style attributes
     * are read here because onCreateView needs layoutRes.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        selectionTracker = activity as FileSelectionHandler<MediaObjectInfo>
        loadStyleAttributes()
    }

    /**
     * Restores the folder after recreation, since setFolder is not called again then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            folder = savedInstanceState.getParcelable(KEY_FOLDER)
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(MenuIds.mediaMenu, menu)
    }

    /**
     * Reads the optional gallery params from the arguments before sizing the grid, since
     * shouldShowCheckboxes depends on them.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (this.arguments)?.run {
            if (containsKey("GALLERY_SHOW_EXTRA_PARAMS")) {
                params = (getSerializable(
                    "GALLERY_SHOW_EXTRA_PARAMS"
                ) as ValleTixBaseFragment.GalleryParams)
            }
        }
        val dimensionPixelSize =
            this.resources.getDimensionPixelSize(DimenIds.thumbnailSize)
        val defaultDisplay = this.activity?.windowManager?.defaultDisplay
        val point = Point()
        defaultDisplay?.getSize(point)
        // As many columns of the thumbnail size as fit, stretched to fill the screen width
        val screenWidth = point.x
        // E.g. a 1080 px wide screen and a 300 px thumbnail give 3 columns of 360 px each.
        val spanCount = screenWidth / dimensionPixelSize
        val columnWidth = screenWidth / spanCount
        val view = inflater.inflate(
            layoutRes, container, false
        )
        recyclerView = view.findViewById<View>(ValleTixIds.recyclerView) as RecyclerView
        layoutManager = GridLayoutManager(
            activity, spanCount
        )
        recyclerView?.layoutManager = layoutManager
        adapter =
            selectionTracker?.let {
                MediaAdapter(
                    itemLayoutRes, it, shouldShowCheckboxes(), columnWidth
                )
            }
        // Stable ids let the grid keep item views across notifyDataSetChanged.
        adapter?.setHasStableIds(true)
        recyclerView?.let { attachDecorations(it) }
        recyclerView?.adapter = adapter
        animationListener = lazy<AnimationToggler.AnimationListener?> {
            val lm = layoutManager
            val ad = adapter
            if (lm != null && ad != null) SelectionActivity.ScrollAdapterHolder(lm, ad) else null
        }
        return view
    }

    /**
     * Releases any cursor still held because the other load never arrived.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearImagesCursor()
        clearVideosCursor()
    }

    /**
     * Acts as a toggle: clears the selection when everything is selected, otherwise selects all.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ValleTixIds.selectAll) {
            if (areAllSelected()) {
                deselectAll()
            } else {
                selectAll()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        val activity = this.activity as SelectionActivity<*, *>?
        activity?.getSelectionAnimator()?.removeListener(getAnimationListener())
    }

    /**
     * The title offers the opposite of the current state, matching what onOptionsItemSelected will
     * do.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(ValleTixIds.selectAll)
            .setTitle(
                if (areAllSelected()) ValleTixStrings.deselectAll
                else ValleTixStrings.selectAll
            )
    }

    /**
     * Refreshes the grid so selection changes made while paused are drawn, and shows the folder
     * name as the title.
     */
    override fun onResume() {
        super.onResume()
        notifyDataChanged()

        val activity = this.activity as SelectionActivity<*, *>?
        if (this.isAdded) {
            activity?.supportActionBar?.setHomeAsUpIndicator(IconResources.homeAsUpIndicator)
            activity?.supportActionBar?.setTitle(folder?.name)
        }
        activity?.getSelectionAnimator()?.addListener(getAnimationListener())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_FOLDER, folder)
    }

    /**
     * Loaders start each time the fragment becomes visible; processCursors tears them down once
     * both results are used.
     */
    override fun onStart() {
        super.onStart()
        initLoaders()
    }

    companion object {
        private const val KEY_FOLDER =
            "folder"
    }
}
