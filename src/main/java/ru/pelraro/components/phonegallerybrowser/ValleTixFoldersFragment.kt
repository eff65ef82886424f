/*
 * Builds a grid of media folders from two cursors loaded by the base class: photos arrive through
 * the primary callbacks and videos through the secondary ones. Rows from the camera bucket go into
 * one shared folder, and all other rows are grouped by lower-cased bucket name. Each folder keeps
 * a fixed-size, newest-first preview array. populateFolders runs only once both cursors are
 * present, then drops both references. onCreateView must call createFolderAdapter before
 * inflating, because that call reads the layout id from the theme. A scroll callback is registered
 * on resume and removed on pause, and the grid scroll state saved on pause is reapplied after the
 * next rebuild.
 */
package ru.pelraro.components.phonegallerybrowser

import android.app.AlertDialog
import android.database.Cursor
import android.graphics.Point
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.uikit.animation.animation.AnimationCallback
import ru.pelraro.components.phonegallerybrowser.base.BaseBrowser
import ru.pelraro.components.phonegallerybrowser.base.BrowserCallbackInterface
import ru.pelraro.components.phonegallerybrowser.base.MediaCursor
import ru.pelraro.components.phonegallerybrowser.base.MediaFolderData
import ru.pelraro.components.phonegallerybrowser.base.MediaObjectAdapter
import ru.pelraro.components.phonegallerybrowser.base.MediaObjectInfo
import uikit.R as UikitR

class ValleTixFoldersFragment : MediaCursorFragment() {
    /**
     * This is the hosting activity cast to an adapter, and it is used here only to ask whether an
     * item is selected.
     */
    private var mediaAdapter: MediaObjectAdapter<MediaObjectInfo>? = null
    private var folderAdapter: FolderAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * Written in onPause, applied once after the next rebuild, then cleared.
     */
    private var savedLayoutState: Parcelable? = null
    /**
     * Evaluated on its first read in onResume and then cached. It wraps whichever manager and
     * adapter exist at that moment, or it stays null for good.
     */
    private val showRule: Lazy<AnimationCallback?> = lazy {
        val manager = gridLayoutManager
        val adapter = folderAdapter
        if (manager != null && adapter != null) {
            BaseBrowser.LayoutAdapterHolder(manager, adapter)
        } else {
            null
        }
    }

    /**
     * Falls back to gallery_folders_fragment when the theme leaves foldersLayout unset.
     */
    private var layoutResId: Int = 0

    private val showRuleGet: AnimationCallback?
        get() = showRule.value

    /**
     * Called after folderAdapter exists, so the adapter can read its own values from the same
     * TypedArray. The finally block recycles the array even if reading throws.
     */
    private fun applyThemeAttributes() {
        val a = requireActivity().theme.obtainStyledAttributes(null, R.styleable.ValleTixBrowser, 0, 0)
        try {
            layoutResId = a.getResourceId(R.styleable.ValleTixBrowser_foldersLayout, R.layout.gallery_folders_fragment)
            folderAdapter?.applyTheme(resources, a)
        } finally {
            a.recycle()
        }
    }

    /**
     * Example: non-camera buckets named "Downloads" and "downloads" share one folder, whose
     * bucketIds receives both bucket ids.
     */
    private fun addMediaItem(cursor: MediaCursor, folders: MutableMap<String, MediaFolderData>, cameraFolder: MediaFolderData, isVideo: Boolean) {
        var folder = cameraFolder
        val bucketId = cursor.bucketId()
        val mediaId = cursor.mediaId()
        val displayName = cursor.bucketName()
        if (!cursor.isCameraBucket()) {
            // folders are merged by their case-insensitive name
            folder = folders[displayName.toLowerCase()] ?: MediaFolderData(displayName).also { newFolder ->
                newFolder.name?.let { folders[it.toLowerCase()] = newFolder }
            }
        }

        folder.bucketIds.add(bucketId)
        // count covers every row, while the previews keep only as many items as the array holds.
        folder.count++

        val isSelected = mediaAdapter?.isSelected(MediaObjectInfo.fromId(mediaId)) == true
        val items: Array<MediaObjectInfo?>
        if (isSelected) {
            folder.selectedCount = folder.selectedCount + 1
            items = folder.selectedPreviews
        } else {
            items = folder.previews
        }

        insertMediaInfo(items, mediaId, cursor.path(), cursor.dateAdded(), isVideo, if (isVideo) 0 else cursor.orientation())
    }

    /**
     * Keeps the array sorted by dateAdded, newest first. The new item is placed in the first empty
     * slot or before the first older entry. Example: [50, 30, null] plus 40 gives [50, 40, 30]. A
     * full [50, 40, 30] plus 10 leaves the array unchanged. On equal dates the new item goes after
     * the existing one.
     */
    private fun insertMediaInfo(items: Array<MediaObjectInfo?>, id: Long, filePath: String, dateAdded: Long, isVideo: Boolean, orientation: Int) {
        for (i in items.indices) {
            val inf = items[i]
            if (inf == null) {
                items[i] = MediaObjectInfo(isVideo, id, dateAdded, filePath, orientation = orientation)
                break
            } else if (inf.dateAdded < dateAdded) {
                // keep the newest items first, dropping the oldest one
                System.arraycopy(items, i, items, i + 1, items.size - 1 - i)
                items[i] = MediaObjectInfo(isVideo, id, dateAdded, filePath, orientation = orientation)
                break
            }
        }
    }

    private fun createFolderAdapter() {
        val activity = activity
        val display = activity?.windowManager?.defaultDisplay
        val size = Point()
        display?.getSize(size)

        // Example: a 1080 px wide screen with 300 px thumbnails gives 1080 / 3 = 360 px per
        // column.
        val columnWidth = size.x / (size.x / resources.getDimensionPixelSize(R.dimen.gallery_folder_thumbnail_size))

        // The cast fails unless the activity implements BrowserCallbackInterface.
        @Suppress("UNCHECKED_CAST")
        folderAdapter = FolderAdapter(activity as BrowserCallbackInterface<MediaFolderData?>, columnWidth)

        @Suppress("UNCHECKED_CAST")
        mediaAdapter = activity as MediaObjectAdapter<MediaObjectInfo>?
        applyThemeAttributes()
    }

    /**
     * Walks every row from the first; an empty cursor adds nothing, and rows that fail isValid are
     * skipped.
     */
    private fun addMediaFromCursor(cursor: MediaCursor, folders: MutableMap<String, MediaFolderData>, cameraFolder: MediaFolderData, isVideo: Boolean) {
        if (cursor.moveToFirst()) {
            do {
                if (cursor.isValid()) {
                    addMediaItem(cursor, folders, cameraFolder, isVideo)
                }
            } while (cursor.moveToNext())
        }
    }

    /**
     * Returns early until both cursors are loaded. A null galleryParams includes both photos and
     * videos.
     */
    private fun populateFolders() {
        val videos = videos
        val photos = photos
        if (videos != null && photos != null) {
            val folders = HashMap<String, MediaFolderData>()
            val cameraFolder = MediaFolderData(getString(R.string.gallery_browser_camera_folder_name))
            cameraFolder.isCameraFolder = true

            val params = galleryParams
            if (params == null || params.showVideos()) {
                addMediaFromCursor(videos, folders, cameraFolder, true)
            }
            if (params == null || params.showPhotos()) {
                addMediaFromCursor(photos, folders, cameraFolder, false)
            }

            val result = ArrayList<MediaFolderData>()
            // The camera folder goes first, but only if it received rows. The other folders follow
            // in HashMap order.
            if (!cameraFolder.bucketIds.isEmpty()) {
                result.add(cameraFolder)
            }
            result.addAll(folders.values)

            if (result.isNotEmpty()) {
                folderAdapter?.setFolders(result)
            } else {
                // With no media at all, the dialog's OK button finishes the activity.
                val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(activity)
                alertDialogBuilder.setTitle(R.string.gallery_browser_no_media_title)
                alertDialogBuilder.setMessage(R.string.gallery_browser_no_media_message)
                alertDialogBuilder.setPositiveButton(android.R.string.ok) { _, _ -> activity?.finish() }
                alertDialogBuilder.show()
            }

            // Restoring after setFolders lets the saved position apply to the filled list.
            if (savedLayoutState != null) {
                gridLayoutManager?.onRestoreInstanceState(savedLayoutState)
                savedLayoutState = null
            }

            hideProgress()

            // Clearing both means the next rebuild waits until both cursors are delivered again.
            this.photos = null
            this.videos = null
        }
    }

    override fun notifyAdapterChanged() {
        folderAdapter?.notifyDataSetChanged()
    }

    override val selection: String?
        get() = null

    /**
     * The order in which rows arrive does not set preview order, because insertMediaInfo sorts
     * previews by dateAdded.
     */
    override val sortOrder: String
        get() = "date_modified DESC"

    override fun onPrimaryCursorReset() {
        photos = null
    }

    /**
     * Each load callback stores its cursor and tries a rebuild; the first of the two to arrive
     * causes no visible change.
     */
    override fun onPrimaryCursorLoaded(cursor: Cursor) {
        destroyPhotoLoader()
        photos = MediaCursor(cursor)
        populateFolders()
    }

    override fun onSecondaryCursorReset() {
        videos = null
    }

    override fun onSecondaryCursorLoaded(cursor: Cursor) {
        destroyVideoLoader()
        videos = MediaCursor(cursor)
        populateFolders()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments
        if (args != null && args.containsKey("GALLERY_SHOW_EXTRA_PARAMS")) {
            galleryParams = args.getSerializable("GALLERY_SHOW_EXTRA_PARAMS") as ValleTixBaseFragment.GalleryParams
        }
        // A previously registered RecyclerView is cleared before the new one replaces it.
        var silentContainer = getRecyclerView()
        if (silentContainer != null) {
            clearRecyclerView(silentContainer)
        }

        createFolderAdapter()
        val v = inflater.inflate(layoutResId, container, false)
        val recycle = v.findViewById<View>(R.id.gallery_folders_list) as RecyclerView
        setRecyclerView(recycle)
        val display = activity?.windowManager?.defaultDisplay
        val size = Point()
        display?.getSize(size)
        // The span count is screen width divided by item width, for example 1080 / 270 = 4
        // columns.
        val manager = GridLayoutManager(context, size.x / resources.getDimensionPixelSize(R.dimen.gallery_folder_item_width))
        manager.orientation = LinearLayoutManager.VERTICAL
        gridLayoutManager = manager

        silentContainer = getRecyclerView()
        if (silentContainer != null) {
            silentContainer.layoutManager = gridLayoutManager
            setupRecyclerView(silentContainer)
            silentContainer.adapter = folderAdapter
        }
        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyPhotoLoader()
        destroyVideoLoader()
        savedLayoutState = null
    }

    override fun onPause() {
        super.onPause()
        hideProgress()
        val baseBrowser = activity as BaseBrowser?
        baseBrowser?.innerScrollListener?.removeCallback(showRuleGet)
        // The position is saved here because the adapter is filled again only after the loaders
        // restart in onResume.
        savedLayoutState = gridLayoutManager?.onSaveInstanceState()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the folders so that selection changes made elsewhere show up.
        notifyAdapterChanged()
        if (isAdded) {
            val supportActionBar = (activity as AppCompatActivity).supportActionBar
            supportActionBar?.setHomeAsUpIndicator(UikitR.drawable.ic_home_as_up)
            (activity as AppCompatActivity).supportActionBar?.setTitle(R.string.gallery_browser_folders_title)
        }
        // Reloads both cursors; populateFolders rebuilds the list when both have returned.
        startLoaders()
        val baseBrowser = activity as BaseBrowser?
        baseBrowser?.innerScrollListener?.addCallback(showRuleGet)
    }
}
