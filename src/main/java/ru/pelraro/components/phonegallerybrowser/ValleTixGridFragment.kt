/*
 * Shows the device's images and videos grouped into folders in a grid. The base class's loaders
 * deliver an image cursor and a video cursor in either order, and each delivery calls loadFolders.
 * Once both cursors are present, it sorts every row into a case-insensitive folder map plus one
 * camera folder, hands the list to GalleryAdapter and destroys the loaders. onPause saves the
 * scroll state and tears the loaders down, and onResume starts them again, so every resume
 * rebuilds the folders.
 */
package ru.pelraro.components.phonegallerybrowser

import android.app.AlertDialog
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.Point
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.ActionBarResources
import app.ui.animation.FileSelectionHandler
import app.ui.animation.MediaCursorWrapper
import app.ui.animation.SelectionActivity
import app.ui.animation.SubfolderListener
import java.util.ArrayList
import java.util.HashMap
import ru.pelraro.cloud.uikit.animation.AnimationToggler
import ru.pelraro.components.phonegallerybrowser.base.MediaFolderData
import ru.pelraro.components.phonegallerybrowser.base.MediaObjectInfo

class ValleTixGridFragment : ValleTixLoaderFragment() {
    private var gridLayoutManager: GridLayoutManager? = null
    private var adapter: GalleryAdapter? = null
    private var callback: FileSelectionHandler<MediaObjectInfo>? = null
    private var layoutResId: Int = 0
    /**
     * Filled in onPause, then applied and cleared by the next loadFolders, so the grid returns to
     * its old scroll position once data is back.
     */
    private var savedLayoutState: Parcelable? = null
    /**
     * The lazy value is computed on first access, in onResume or onPause, and then kept; if the
     * layout manager or adapter is null at that moment, the listener stays null.
     */
    private val animationLazy = lazy { createAnimationLazy() }
    private val animationItem: AnimationToggler.AnimationListener? by animationLazy

    private fun initAdapter() {
        val activity = activity
        val display: Display? = activity?.windowManager?.defaultDisplay
        val point = Point()
        display?.getSize(point)
        val width = point.x
        // screen width divided by the number of columns that fit into it
        val itemWidth = width / (width / resources.getDimensionPixelSize(
            DimenIds.dimenThree
        ))
        // A 1080 px screen with a 300 px dimension gives 3 columns and an item width of 360 px.
        // The host activity must implement SubfolderListener, or this cast throws.
        adapter = GalleryAdapter((activity as SubfolderListener<MediaFolderData>), itemWidth)
        // A nullable cast: a null activity gives a null callback, but an activity of another type
        // throws.
        callback = activity as FileSelectionHandler<MediaObjectInfo>?
        applyStyleAttributes()
    }

    /**
     * Reads the grid layout and the adapter's layouts from the theme. It runs after the adapter
     * exists, so loadLayoutIds reaches it, and layoutResId falls back to the default layout when
     * the theme lacks the attribute.
     */
    private fun applyStyleAttributes() {
        var styledAttrs: TypedArray? = null
        try {
            styledAttrs = requireActivity().theme.obtainStyledAttributes(
                null,
                ValleTixStyleable.galleryAttrs, 0, 0
            )

            layoutResId = styledAttrs.getResourceId(
                ValleTixStyleable.layoutAttr,
                ValleTixLayouts.defaultLayout
            )

            adapter?.loadLayoutIds(resources, styledAttrs)

        } finally {
            // Recycled in finally so the TypedArray is returned even if a lookup throws.
            styledAttrs?.recycle()
        }
    }

    private fun loadFolders() {
        // Both loaders call this on delivery, so it does nothing until both cursors have arrived
        // and builds the list once with both media types.
        if (videosCursor == null || imagesCursor == null) return
        val foldersNav = HashMap<String, MediaFolderData>()
        // Rows with an excluded prefix are collected here instead of in a folder of their own.
        val cameraFolder = MediaFolderData(getString(ValleTixStrings.cameraFolderName))
        cameraFolder.isCameraFolder = true
        if (galleryParams == null || galleryParams!!.isShowVideo) {
            addCursorItems(videosCursor, foldersNav, cameraFolder, true)
        }
        if (galleryParams == null || galleryParams!!.isShowImages) {
            addCursorItems(imagesCursor, foldersNav, cameraFolder, false)
        }

        val result: MutableList<MediaFolderData> = ArrayList()
        // The camera folder comes first, and only if it got items; the others follow in HashMap
        // order, which is unsorted.
        if (cameraFolder.bucketIds.size > 0) {
            result.add(cameraFolder)
        }

        result.addAll(foldersNav.values)

        if (result.size > 0) {
            adapter?.setFolders(result)
        } else {
            val activity = activity
            val builder =
                AlertDialog.Builder(activity)
            builder.setTitle(ValleTixStrings.emptyGalleryTitle)
            builder.setMessage(ValleTixStrings.emptyGalleryMessage)
            builder.setPositiveButton(android.R.string.ok) { _, _ ->
                this@ValleTixGridFragment.activity?.finish()
            }
            builder.show()
        }
        // Restored only after the adapter has folders, so the saved position has items to land on.
        if (savedLayoutState != null) {
            gridLayoutManager?.onRestoreInstanceState(savedLayoutState)
            savedLayoutState = null
        }
        // The loaders are not needed once the folders are built; onResume starts them again, which
        // reruns both queries.
        destroyLoaders()
        imagesCursor = null
        videosCursor = null
    }

    private fun addCursorItems(
        cursor: MediaCursorWrapper?,
        foldersNav: MutableMap<String, MediaFolderData>,
        cameraFolder: MediaFolderData,
        isVideo: Boolean
    ) {
        // The cursor is non-null here because loadFolders returns early otherwise; rows failing
        // hasValidData are skipped.
        if (cursor!!.moveToFirstRow()) {
            do {
                if (cursor.hasValidData()) {
                    addCursorItem(cursor, foldersNav, cameraFolder, isVideo)
                }
            } while (cursor.moveToNextRow())
        }
    }

    private fun addCursorItem(
        cursorWrapper: MediaCursorWrapper,
        foldersNav: MutableMap<String, MediaFolderData>,
        cameraFolder: MediaFolderData,
        isVideo: Boolean
    ) {
        val bucketId = cursorWrapper.getBucketId()
        val itemId = cursorWrapper.getId()
        val itemFolderName = cursorWrapper.getBucketName()
        var itemFolder: MediaFolderData?
        if (cursorWrapper.hasExcludedPrefix()) {
            itemFolder = cameraFolder
        } else {
            // folders are grouped by their lower-case name
            itemFolder = foldersNav[itemFolderName.lowercase()]
            // The new folder is keyed by the lower case of its own name, so a later bucket named
            // CAMERA joins a folder created as Camera.
            if (itemFolder == null) {
                itemFolder = MediaFolderData(itemFolderName)
                val key = itemFolder.name
                if (key != null) {
                    foldersNav[key.lowercase()] = itemFolder
                }
            }
        }
        // Every row counts toward totalCount; selected rows also raise selectedCount and go to
        // selectedImageList, the rest to imageList.
        itemFolder!!.bucketIds.add(bucketId)
        itemFolder.totalCount++
        val currentList: Array<MediaObjectInfo?>
        if (callback != null && callback!!.isFileSelected(MediaObjectInfo.withId(itemId))) {
            itemFolder.selectedCount++
            currentList = itemFolder.selectedImageList
        } else {
            currentList = itemFolder.imageList
        }
        // The video query has no orientation column, so 0 is passed for videos.
        insertSortedItem(
            currentList,
            itemId,
            cursorWrapper.getData(),
            cursorWrapper.getDateModified(),
            isVideo,
            if (isVideo) 0 else cursorWrapper.getOrientation()
        )
    }

    // keeps the array ordered by time, newest first; the oldest entry drops out when it is full
    private fun insertSortedItem(
        list: Array<MediaObjectInfo?>,
        id: Long,
        fileName: String?,
        time: Long,
        isVideo: Boolean,
        orientation: Int
    ) {
        // Suppose the times are [9, 5, null] and a new time of 7 arrives. Index 0 holds 9, which
        // is not older, and index 1 holds 5, which is older, so 5 shifts to index 2 and the array
        // becomes [9, 7, 5]. In a full array, an item no newer than every entry is dropped, and an
        // equal time goes after the existing ones.
        val size = list.size
        for (i in 0 until size) {
            val currentVal = list[i]
            if (currentVal == null) {
                list[i] = MediaObjectInfo(isVideo, id, time, fileName, orientation = orientation)
                return
            } else {
                if (currentVal.time < time) {
                    System.arraycopy(list, i, list, i + 1, list.size - 1 - i)
                    list[i] = MediaObjectInfo(isVideo, id, time, fileName, orientation = orientation)
                    return
                }
            }
        }
    }

    /**
     * Only drops the reference; CursorLoader closes its own cursor when it is reset.
     */
    public override fun onImagesReset() {
        imagesCursor = null
    }

    override fun onImagesLoaded(cursor: Cursor) {
        // Closes any wrapper left from an earlier delivery before wrapping the new cursor.
        clearImagesCursor()
        imagesCursor = MediaCursorWrapper(cursor)
        loadFolders()
    }

    public override fun onVideosReset() {
        videosCursor = null
    }

    override fun onVideosLoaded(cursor: Cursor) {
        clearVideosCursor()
        videosCursor = MediaCursorWrapper(cursor)
        loadFolders()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val arguments = arguments
        // The key must hold a ValleTixBaseFragment.GalleryParams. Any other type makes the
        // cast throw.
        if (arguments != null && arguments.containsKey("GALLERY_SHOW_EXTRA_PARAMS")) {
            params =
                arguments.getSerializable("GALLERY_SHOW_EXTRA_PARAMS") as ValleTixBaseFragment.GalleryParams
        }

        // Decorations come off the RecyclerView of any earlier view before the field is replaced.
        recyclerView?.let { removeDecorations(it) }
        // Must run before inflating, because it sets layoutResId from the theme.
        initAdapter()

        val view = inflater.inflate(
            layoutResId,
            container,
            false
        )

        recyclerView = view.findViewById<View>(ValleTixIds.recyclerView) as RecyclerView

        val activity = activity
        val display: Display? = activity?.windowManager?.defaultDisplay
        val point = Point()
        display?.getSize(point)
        // The column count is the screen width over a different dimension from the one initAdapter
        // uses; 1080 px over 270 px gives 4 columns.
        gridLayoutManager = GridLayoutManager(
            context,
            point.x / resources.getDimensionPixelSize(DimenIds.dimenOne)
        )

        gridLayoutManager!!.orientation = RecyclerView.VERTICAL
        recyclerView?.apply {
            this.layoutManager = gridLayoutManager
            attachDecorations(this)
            adapter = this@ValleTixGridFragment.adapter
        }


        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        clearImagesCursor()
        clearVideosCursor()
        savedLayoutState = null
    }

    override fun onPause() {
        super.onPause()
        // Loaders are torn down on every pause, and the scroll state is saved for the rebuild
        // after onResume.
        destroyLoaders()
        (activity as SelectionActivity<*, *>?)?.getSelectionAnimator()?.removeListener(animationItem)
        savedLayoutState = gridLayoutManager?.onSaveInstanceState()
    }

    override fun onResume() {
        super.onResume()
        refreshAdapter()
        if (isAdded) {
            (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(ActionBarResources.actionBarIcon)
            (activity as AppCompatActivity).supportActionBar?.setTitle(ValleTixStrings.screenTitle)
        }
        // Starts both queries; their deliveries call loadFolders.
        initLoaders()
        (activity as SelectionActivity<*, *>?)?.getSelectionAnimator()?.addListener(animationItem)
    }

    fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    override fun getSelection(): String? {
        // No WHERE clause, so both queries return every row.
        return null
    }

    private fun createAnimationLazy() =
        (if (gridLayoutManager != null && adapter != null) {
            SelectionActivity.ScrollAdapterHolder(gridLayoutManager!!, adapter!!)
        } else {
            null
        })

    override fun getSortOrder(): String {
        // Rows come newest first; the video query uses this same column name.
        return MediaStore.Images.Media.DATE_MODIFIED + " DESC"
    }
}
