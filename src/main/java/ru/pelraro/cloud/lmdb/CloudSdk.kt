/*
 * Declares the abstract API of a cloud node store: tree edits, sorted and flat cursors, per-folder
 * and gallery selections, favourites, album and geo views, observers and snapshot merging. Its
 * companion owns the one process-wide instance. init must run first and only stores the
 * application context and parameters. The first getInstance call then builds the store through
 * SdkAssembly and wraps it in CloudSdkImpl. Loading the native library happens once, when the
 * companion is first initialized.
 */
package ru.pelraro.cloud.lmdb

import android.content.Context
import android.database.Cursor

import ru.pelraro.cloud.models.snapshot.CloudFolder

import vk.team.cloud.logger.facade.CloudLogger

abstract class CloudSdk {
    /**
     * notifyAboutChanges defaults to false, so a call that omits it passes false to the
     * implementation.
     */
    abstract fun setSortType(path: String, sortType: Int, notifyAboutChanges: Boolean = false)

    abstract fun setWeblinkAttribute(path: String, enabled: Boolean)

    abstract fun setPelriNexAttribute(path: String, enabled: Boolean)

    abstract fun setMainFlag(path: String, isEnabled: Boolean)

    abstract fun setCopyFlag(path: String, isEnabled: Boolean)

    abstract fun createFle(
        parent: String,
        name: String,
        size: Long,
        mtime: Long,
        sha1: ByteArray)

    abstract fun createFle(
        parent: String,
        name: String,
        size: Long,
        mtime: Long,
        sha1: ByteArray,
        nodeId: ByteArray?,
        replaceIfExisted: Boolean)

    abstract fun move(from: String, to: String, replace: Boolean)

    abstract fun moveAutoRename(file: String, parent: String)

    abstract fun rename(parent: String, oldName: String, newName: String, replace: Boolean)

    abstract fun createDir(parent: String, folderName: String)

    abstract fun createDir(parent: String, folderName: String, replaceIfExisted: Boolean)

    abstract suspend fun getCloudNodeList(path: String,
                                          verifySelectionId: Long): List<TreeNode>

    abstract fun getCloudFolder(path: String): CloudFolder?

    abstract fun delete(path: String, observerMsg: String = "")

    abstract fun deleteSafe(path: String): Boolean

    abstract fun getSortedCursor(path: String): Cursor

    abstract fun getSortedCursor(path: String, extensions: Array<String>): Cursor

    abstract fun getFlatCursor(path: String): Cursor

    abstract fun getSectionCursor(path: String, verifySelectionId: Long): Cursor

    abstract fun getSectionCursor(path: String, verifySelectionId: Long, nameQuery: String?): Cursor

    abstract fun getSelectionData(path: String, selectionId: Long): ByteArray?

    abstract fun setSelectionData(path: String, selectionId: Long, selectionData: ByteArray)

    abstract fun getFolderSelectedItems(
        folder: String,
        selectionId: Long,
        fullDepth: Boolean): Cursor

    abstract fun getAllSelectedItems(
        selectionId: Long,
        fullDepth: Boolean): Cursor

    abstract fun isGallerySelectionId(selectionId: Long): Boolean

    abstract fun getGallerySelection(selectionId: Long): ByteArray?

    abstract fun setGallerySelection(selectionId: Long, selectionData: ByteArray)

    abstract fun getGallerySelectedItems(selectionId: Long): Cursor

    abstract fun isFolderExist(path: String): Boolean

    abstract fun getGalleryBillet(): GalleryList.Billet

    abstract fun getCloudLmdbItemList(path: String): CloudLmdbItemList

    abstract fun getGalleryByConditions(conditions: GalleryConditions): GalleryList.Billet

    abstract fun getNodePathByKey(key: LmdbKey): String?

    abstract fun getLocalIdByPath(path: String): Int?

    abstract fun getGeoBillet(): GeoMap.Billet

    internal abstract fun getAlbumBillet(controlFolderName: String, screenshotNameInPath: String): AlbumList.Billet

    abstract fun addObserver(observer: LmdbTracker.Observer)

    abstract fun removeObserver(observer: LmdbTracker.Observer)

    abstract fun dropDatabase()

    abstract fun setFavouriteFlag(path: String, flag: Boolean)

    abstract fun setFavouriteFlag(galleryKeys: List<LmdbKey>, flag: Boolean)

    abstract fun getListingHash(path: String): ByteArray?

    abstract fun getGalleryMetaInfo(): GalleryMetaInfo?

    abstract fun setGalleryMetaInfo(metaInfo: GalleryMetaInfo)

    abstract fun mergeSnapshot(snapshot: ByteArray, params: MergeParams)

    abstract fun getFileCount(): Long

    companion object
    {
        // All three fields are volatile because getInstance reads them outside any lock, so a
        // value written by init or inside the lock must be visible to other threads.
        @Volatile
        private var userCloudSdk: CloudSdk? = null

        @Volatile
        private var appContext: Context? = null

        @Volatile
        private var initParams: InitParams? = null

        // Passed to nodeRepository when the single instance is created, so every instance built
        // here opens the same named database.
        private const val DATABASE_NAME = "CloudSdkDatabase"

        const val DATABASE_VERSION = 1
        const val PROP_DATABASE_VERSION = "database_version"
        const val PROP_LAST_SELECTION_ID = "last_selection_id"
        const val PROP_GALLERY_SELECTION_ID = "gallery_selection_id"
        const val PROP_GALLERY_FINGERPRINT = "gallery_fingerprint"
        const val PROP_GALLERY_META_INFO = "gallery_meta_info"
        const val PROP_SDK_SESSION_INFO = "sdk_session_info"
        private const val TAG = "CloudSdk"
        // The two masks are disjoint bits: 7 is 0b0111 and 8 is 0b1000, so a value can carry a
        // sort code from 1 to 6 and the copy flag at once without one overwriting the other.
        const val ATTR_LOCAL_SORT_TYPE_MASK = 7
        const val ATTR_LOCAL_COPY_FLAG_MASK = 8
        const val ROOT_PATH = "/"

        // Each check throws IllegalStateException, so a second call fails, and so does a call made
        // after getInstance has already built the instance. Only the application context is kept,
        // not the caller's context, and the store itself is not built until getInstance runs.
        fun init(context: Context, params: InitParams) {
            check(userCloudSdk == null)
            check(appContext == null)
            check(initParams == null)
            CloudLogger.d { "init sdk" }
            appContext = context.applicationContext
            initParams = params
        }

        // The instance if one was already created; never creates one.
        fun getInstanceOrNull(): CloudSdk? = userCloudSdk

        // Property form of getInstance(), as Kotlin callers read it.
        val instance: CloudSdk
            // The JVM name is needed because the default getter name, getInstance(), would clash
            // with the getInstance() function below.
            @JvmName("instance") get() = getInstance()

        // Uses double-checked locking. The fast path returns an existing instance without locking.
        // Inside the lock the null test is repeated, so two threads that both miss the fast path
        // still create only one instance.
        fun getInstance(): CloudSdk {
            userCloudSdk?.let { return it }
            synchronized(CloudSdk::class.java) {
                if (userCloudSdk == null) {
                    val cloudSdk = createUserCloudSdk(DATABASE_NAME)
                    userCloudSdk = cloudSdk
                    return cloudSdk
                }

                // This line is reached when another thread assigned the instance between this
                // thread's unlocked read and its taking of the lock.
                return userCloudSdk!!
            }
        }

        // It throws IllegalStateException if init was never called. If the assembly or repository
        // factory returns null, the !! throws NullPointerException, and nothing is stored in
        // userCloudSdk.
        private fun createUserCloudSdk(databaseName: String): CloudSdk {
            val appContext = checkNotNull(appContext)
            val initParams = checkNotNull(initParams)
            CloudLogger.d { "create repository started" }
            val sdkAssembly = SdkAssembly.create(AndroidAssembly(initParams))!!
            val repository = sdkAssembly.nodeRepository(databaseName)!!
            CloudLogger.d { "create repository finished" }
            return CloudSdkImpl(appContext, repository, TAG)
        }

        // This does not depend on init or on the instance, so it can be called before either.
        fun initNativeCrashWriter(dumpDirPath: String) {
            SdkCrashWriter.init(dumpDirPath)
        }

        // These are public string constants so that code building cursors and code reading them
        // use the same column and extra names.
        const val CURSOR_REAL_MTIME_COLUMN = "real_mtime"

        const val CURSOR_NODE_FLAGS_COLUMN = "node_flags"

        const val CURSOR_NODE_IN_GROUP = "node_in_group"

        const val CURSOR_NODE_CLUSTER_ID = "node_cluster_id"

        const val EXTRA_CURSOR_SORT_TYPE = "extra_cursor_sort_type"

        const val EXTRA_CURSOR_PATH = "extra_cursor_path"

        const val EXTRA_LISTING_HASH = "extra_listing_hash"

        // This block runs once, when the companion class is initialized. Reading the const vals
        // above does not trigger it, because Kotlin inlines const values at the places where they
        // are used.
        init {
            try {
                System.loadLibrary("cloud-sdk")
            } catch (e: UnsatisfiedLinkError) {
                // Without the native library the in-process node store (stubs/) serves the calls.
                CloudLogger.d { "cloud-sdk library not loaded: $e" }
            }
        }
    }
}
