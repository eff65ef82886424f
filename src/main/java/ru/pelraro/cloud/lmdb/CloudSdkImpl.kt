/*
 * Wraps a NodeRepository as the CloudSdk backend. Queries look nodes up by path or key and wrap
 * the repository's cursors in Cursor, list or billet objects. Mutations rebuild Node values and
 * apply them through a repository transaction. A single ReentrantReadWriteLock keeps the two
 * apart: every public query runs under the read lock and every public change under the write lock,
 * so reads and writes made through this instance never overlap. After most writes the LmdbTracker
 * is told which folder changed. Construction runs a fingerprint migration, then a version check
 * that may drop the database, then a session counter update, before any method can be called.
 */
package ru.pelraro.cloud.lmdb

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import java.util.Date
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock
import okhttp3.internal.toHexString
import app.filetab2.Path2
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.library.extensions.toLowerCaseUs
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.utils.UInteger64
import vk.team.cloud.logger.facade.CloudLogger

/**
 * contextArg is kept only as its application context, and logTag becomes tag, which is passed to
 * CloudLogger and Analytics with each message.
 */
internal class CloudSdkImpl(
    contextArg: Context,
    repo: NodeRepository,
    logTag: String
) : CloudSdk() {
    /**
     * Keeping the application context instead of the one passed in means this long-lived object
     * does not hold on to a shorter-lived context such as an Activity. It serves
     * defaultSortTypeByPath and the tracker.
     */
    private val context: Context = contextArg.applicationContext
    private val tag: String = logTag
    /**
     * Read lock for queries, write lock for mutations. Because it is reentrant, a method already
     * holding the read lock can call another read-locked method on the same thread, as
     * getFolderSelectedItems does with getSelectionData and getGallerySelectedItems does with
     * getGallerySelection.
     */
    private val lock = ReentrantReadWriteLock()
    private val nodeRepository: NodeRepository = repo
    /**
     * Receives the path of each changed folder after writes, and clearAll after dropDatabase.
     * Observers added through addObserver hear about changes from it.
     */
    private val tracker = LmdbTracker(context)

    /**
     * These three steps run without the lock, since nothing else can reach this instance before
     * its constructor returns; each opens its own transaction on root-directory properties.
     */
    init {
        migrateFingerprintToGalleryMetaInfo()

        checkVersionAndMigrate()

        analyzeSdkSession()
    }

    /**
     * Counts instance starts in the root's sdk_session_info property, which holds an SdkSession
     * made of a count and the start timestamp. When beginUpdates returns null the update is
     * skipped silently.
     */
    private fun analyzeSdkSession() {
        val parent = nodeRepository.rootDirectory()
        val currentSessionTs = System.currentTimeMillis()
        val prop = nodeRepository.lookupNodeProperty(
            "sdk_session_info",
            parent
        )
        // A result that is present but not ok is treated like an absent property, so an unreadable
        // value is logged as a first start and restarts the count.
        val currentSessionInfo = if (prop != null && prop.isOk) prop.value().asSdkSession() else null

        if (currentSessionInfo != null) {
            CloudLogger.logMessage(null, tag.javaClass, true) {
                "Sdk session: last ts ${currentSessionInfo.ts} and count ${currentSessionInfo.count}"
            }
        } else {
            CloudLogger.logMessage(null, tag.javaClass, true) {
                "Sdk session: FIRST START"
            }
        }

        val transaction = nodeRepository.beginUpdates()
        if (transaction != null) {
            try {
                // Example: a stored count of 4 is written back as 5 together with the current
                // time, and a first start writes 1.
                val newSessionCount: Int = (currentSessionInfo?.count ?: 0) + 1
                val changeset = transaction.upsertNodeProperty(
                    "sdk_session_info",
                    parent,
                    SdkSession(newSessionCount, currentSessionTs).asByteArray()
                ) ?: throw IllegalStateException("Insert sdk_session_info prop is null")
                // check throws IllegalStateException carrying the repository error. The catch
                // below logs it and does not rethrow, so a failed upsert is reported instead of
                // failing construction.
                check(changeset.isOk) { "Insert sdk_session_info prop error: ${changeset.error()}" }
            } catch (ex: Exception) {
                CloudLogger.cLogE(NativeCloudSdkException("analyzeSdkSession: $ex")) { tag }
                transaction.abort()
            } finally {
                CloudLogger.logMessage(tag) { "analyzeSdkSession is success!" }
                transaction.commit()
            }

        }
    }

    /**
     * Moves the root property gallery_fingerprint into gallery_meta_info. The fingerprint bytes
     * are wrapped by GalleryMetaInfo.create(true, bytes) and written as gallery_meta_info, and the
     * old property is removed in the same transaction. When the old property is absent or
     * unreadable the method returns without writing, so once it has been removed, later starts
     * skip this step. A null transaction throws IllegalStateException out of the constructor.
     */
    private fun migrateFingerprintToGalleryMetaInfo() {
        val parent = nodeRepository.rootDirectory()
        val prop = nodeRepository.lookupNodeProperty(
            "gallery_fingerprint",
            parent
        )
        if (prop == null) {
            CloudLogger.logMessage(tag) { "Expected gallery fingerprint is null, skip migration" }
            return
        }
        if (prop.isOk.not()) {
            CloudLogger.logMessage(tag) { "Getting gallery fingerprint error: ${prop.error()}" }
            return
        }
        // The two-argument create builds the object from the old bytes. getGalleryMetaInfo later
        // reads the stored form back with the one-argument create.
        val metaInfo = GalleryMetaInfo.create(true, prop.value())
        val transaction = nodeRepository.beginUpdates()
            ?: throw IllegalStateException("Transaction is null")
        try {
            val upsertRes = transaction.upsertNodeProperty(
                "gallery_meta_info",
                parent,
                metaInfo.asByteArray()
            ) ?: throw IllegalStateException("Insert gallery_meta_info prop is null")
            check(upsertRes.isOk) { "Insert gallery_meta_info prop error: ${upsertRes.error()}" }
            // The removal comes after the upsert, so a failed upsert makes check throw before the
            // removal is ever requested.
            val removeRes = transaction.removeNodeProperty("gallery_fingerprint", parent)
                ?: throw IllegalStateException("Remove gallery_fingerprint prop is null")
            check(removeRes.isOk) { "Remove gallery_fingerprint prop error: ${removeRes.error()}" }
        } catch (ex: Exception) {
            CloudLogger.cLogE(NativeCloudSdkException("migrateFingerprintToGalleryMetaInfo: $ex")) { tag }
            transaction.abort()
        } finally {
            CloudLogger.logMessage(tag) { "migrateFingerprintToGalleryMetaInfo is success!" }
            transaction.commit()
        }
    }

    /**
     * Ensures the root's database_version property holds 1. If the version is read and equals 1,
     * the method returns at once. If it is read but differs, dropDb stays true, so the store is
     * dropped and then stamped 1. If the version is absent or unreadable and
     * startupStats().fileCount is at most 1, the drop is skipped and only the version is written.
     * If it is absent with, say, 500 files, the store is dropped first.
     */
    private fun checkVersionAndMigrate() {
        var dropDb = true
        val parent = nodeRepository.rootDirectory()
        val prop = nodeRepository.lookupNodeProperty(
            "database_version",
            parent
        )

        if (prop != null && prop.isOk) {
            if (prop.value().asDbVersion() == 1) {
                CloudLogger.logMessage(null, tag.javaClass, true) {
                    "No db migration, current version: 1" }
                return
            }
        } else if (nodeRepository.startupStats().fileCount <= 1) {
            dropDb = false
        }

        CloudLogger.logMessage(null, tag.javaClass, true) {
            "Begin db migration with drop db $dropDb" }

        val transaction = nodeRepository.beginUpdates()
            ?: throw IllegalStateException("Transaction is null")
        try {
            if (dropDb) {
                // The drop outcome is only logged. A null or failed drop still goes on to write
                // the version below.
                val dropDbResult = transaction.dropDatabase()
                if (dropDbResult != null) {
                    if (dropDbResult.isOk) {
                        CloudLogger.logMessage(null, tag.javaClass, true) {
                            "Drop db successful "
                        }
                    } else {
                        CloudLogger.logMessage(null, tag.javaClass, true) {
                            "Drop db failed: ${dropDbResult.error()}"
                        }
                    }
                } else {
                    CloudLogger.logMessage(null, tag.javaClass, true) {
                        "Drop db result with null"
                    }
                }
            }

            // Written whether or not a drop happened or succeeded. A null or failed result is
            // logged and not thrown.
            val upsertDbResult = transaction.upsertNodeProperty(
                "database_version",
                parent,
                1.dbVersionAsByteArray()
            )

            if (upsertDbResult != null) {
                if (upsertDbResult.isOk) {
                    CloudLogger.logMessage(null, tag.javaClass, true) {
                        "Save db version successful "
                    }
                } else {
                    CloudLogger.logMessage(null, tag.javaClass, true) {
                        "Save db version failed: ${upsertDbResult.error()}"
                    }
                }
            } else {
                CloudLogger.logMessage(null, tag.javaClass, true) {
                    "Save db version with null"
                }
            }

        } catch (ex: Exception) {
            CloudLogger.cLogE(NativeCloudSdkException("Migration is failed: $ex")) { tag }
            transaction.abort()
        } finally {
            CloudLogger.logMessage(tag) { "Migration is success!" }
            transaction.commit()
        }
    }

    /**
     * Returns the same startupStats figure that checkVersionAndMigrate tests, converted to Long.
     */
    override fun getFileCount() : Long {
        lock.read {
            return nodeRepository.startupStats().fileCount.toLong()
        }
    }

    /**
     * Returns the stored listing hash of the node at path, or null in every failure case: no
     * lookup result, a failed lookup, no hash result or a failed hash lookup. Only the two failed
     * cases (non-null but not ok) are also sent through Analytics as crashes. The null cases are
     * just logged.
     */
    override fun getListingHash(path: String): ByteArray? {
        CloudLogger.logMessage(null, tag.javaClass, true) { "getListingHash: $path" }
        lock.read {
            val lookupNode = nodeRepository.lookupNode(path)
            if (lookupNode == null) {
                CloudLogger.logMessage(null, tag.javaClass, true) {
                    "getListingHash: node is null, path $path"
                }
                return null
            }
            if (lookupNode.isOk.not()) {
                CloudLogger.logMessage(null, tag.javaClass, true) {
                    "getListingHash: lookup node error: ${lookupNode.error()}"
                }
                Analytics.getInstance().sendDataToHockeyAppAsCrash(
                    tag, "Lookup node error",
                    "No node for $path, error: ${lookupNode.error()}",
                )
                return null
            }
            val foundNode = lookupNode.value()
            val listingHashResult = nodeRepository.lookupListingHash(foundNode)
            if (listingHashResult == null) {
                CloudLogger.logMessage(null, tag.javaClass, true) {
                    "getListingHash: listing hash is null, path $path"
                }
                return null
            }
            if (listingHashResult.isOk.not()) {
                CloudLogger.logMessage(null, tag.javaClass, true) {
                    "getListingHash: listing hash error: ${listingHashResult.error()}"
                }
                Analytics.getInstance().sendDataToHockeyAppAsCrash(
                    tag, "Listing hash error",
                    "No hash for $path, error: ${listingHashResult.error()}",
                )
                return null
            }
            // An empty hash is also returned as null, so a null check covers both "no hash" and
            // "empty hash".
            return listingHashResult.value().takeIf { it.isNotEmpty() }
        }
    }

    /**
     * Converts the key with asNodeTimeKey, finds the node, then finds its path. Any null or failed
     * step yields null without logging an error or reporting to Analytics.
     */
    override fun getNodePathByKey(key: LmdbKey): String? {
        CloudLogger.logMessage(null, tag.javaClass, true) { "getNodePathByKey: $key" }
        lock.read {
            val nodeResult = nodeRepository.lookupNodeByKey(key.asNodeTimeKey())
            if (nodeResult != null && nodeResult.isOk) {
                val node = nodeResult.value()
                val nodePathResult = nodeRepository.lookupNodePath(node)

                return if (nodePathResult != null && nodePathResult.isOk) {
                    nodePathResult.value()
                } else {
                    null
                }
            }
            return null
        }
    }

    /**
     * Builds a plain TreeNode list from the directory's section cursor, using the sort type
     * derived from the node with the path's default, and verifySelectionId in the options. Unlike
     * the nullable queries above, it throws IllegalStateException when the node, the cursor result
     * or the cursor is missing or not ok.
     */
    override suspend fun getCloudNodeList(
        path: String,
        verifySelectionId: Long
    ): List<TreeNode> {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "getCloudNodeList: $path $verifySelectionId"
        }
        lock.read {
            // error() throws IllegalStateException, so a missing node surfaces as the same
            // exception type as the failed checks that follow.
            val lookupNode = nodeRepository.lookupNode(path) ?: error("Required value was null.")
            check(lookupNode.isOk) { "Node not ok[$path]: ${lookupNode.error()}" }
            val node = lookupNode.value()
            val defaultSortType = defaultSortTypeByPath(context, path)
            val sortTypeResult = node.extractSortType(defaultSortType)
            val sectionCursorResult = nodeRepository.getSectionCursorForDirectory(node,
                sortTypeToSectionCursorOptions(1, verifySelectionId, sortTypeResult), null)
                ?: error("Required value was null.")
            check(sectionCursorResult.isOk) { "Cursor is not ok[$path]: ${sectionCursorResult.error()}" }
            val sectionCursor = sectionCursorResult.value() ?: error("Cursor is null, path: $path")
            val hash = sectionCursor.listingHash()
            val result = mutableListOf<TreeNode>()
            // Without a listing hash the cursor is not read at all, and an empty list is returned
            // whatever lengthOfNodes would report.
            if (hash != null) {
                val count = sectionCursor.lengthOfNodes()
                for (i in 0 until count) {
                    val nativeNode = sectionCursor.nodeAtIndex(i)
                    result.add(nativeNode.toTreeNode())
                }
            }
            return result
        }
    }

    /**
     * Uses the same lookup and section cursor options as getCloudNodeList, but passes -1L in place
     * of a selection id. The cursor is handed over unread to CloudLmdbItemList.of together with
     * the path, the file sort and the repository. Any exception is logged with the path and
     * rethrown unchanged.
     */
    override fun getCloudLmdbItemList(path: String): CloudLmdbItemList  {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "getCloudLmdbItemList: $path"
        }
        lock.read {
            try {
                val lookupNode = nodeRepository.lookupNode(path) ?:
                error("Required value was null.")
                check(lookupNode.isOk) {
                    "Path node not ok[$path]: ${lookupNode.error()}"
                }
                val node = lookupNode.value()
                val defaultSortType = defaultSortTypeByPath(context, path)
                val sortTypeResult = node.extractSortType(defaultSortType)
                val sectionCursorResult = nodeRepository.getSectionCursorForDirectory(node,
                    sortTypeToSectionCursorOptions(1, -1L, sortTypeResult), null)
                    ?: error("Required value was null.")
                check(sectionCursorResult.isOk) { "Cursor not ok[$path]: ${sectionCursorResult.error()}" }
                val sectionCursor = sectionCursorResult.value() ?: error("Cursor is null, path: $path")
                return CloudLmdbItemList.of(
                    Path2.FACTORY.create(path),
                    sortTypeResult.asFileSort(),
                    nodeRepository,
                    sectionCursor
                )
            } catch (e: Exception) {
                CloudLogger.cLogE(e, null, tag.javaClass, true) { "Exception in getCloudLmdbItemList($path)" }
                throw e
            }
        }
    }

    /**
     * Lists the folder's content through lookupDirectoryContent with option 1, the value
     * getFolderSelectedItems uses when fullDepth is false, and with no sort options or filter.
     * Path and listing hash are added to the cursor's existing extras. No sort type extra is set,
     * so readers of extra_cursor_sort_type get the Bundle default.
     */
    override fun getFlatCursor(path: String): Cursor  {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "getFlatCursor: $path"
        }
        lock.read {
            val lookupNode = nodeRepository.lookupNode(path) ?: error("Required value was null.")
            check(lookupNode.isOk) { "Node not ok[$path]: ${lookupNode.error()}" }
            val node = lookupNode.value()
            val options = DirectoryContentLookupOptions(1.toShort())
            val cursorResult = nodeRepository.lookupDirectoryContent(
                node,
                options,
                null,
            ) ?: error("Required value was null.")
            check(cursorResult.isOk) { "Cursor is not ok[$path]: ${cursorResult.error()}" }
            val cursor = cursorResult.value() ?: error("Cursor is null, path: $path")
            val listingHash = cursor.listingHash()
            return CloudFileCursor(
                nodeRepository,
                FileNodeViewer(cursor)
            ).apply {
                extras.putString("extra_cursor_path", path)
                // Bundle.putByteArray accepts null, so a listing without a hash leaves a null
                // value under extra_listing_hash instead of failing.
                extras.putByteArray("extra_listing_hash", listingHash)
            }
        }
    }

    /**
     * Builds a sorted cursor instead of a section one. The extras record the path, the
     * fileSortType that was actually applied and the listing hash, so a reader of the cursor can
     * tell which order it got.
     */
    override fun getSortedCursor(path: String): Cursor {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "getSortedCursor: $path"
        }
        lock.read {
            val lookupNode = nodeRepository.lookupNode(path) ?: error("Required value was null.")
            check(lookupNode.isOk) { "Node not ok[$path]: ${lookupNode.error()}" }
            val node = lookupNode.value()
            val defaultSortType = defaultSortTypeByPath(context, path)
            // This one sortTypeResult feeds both the cursor options and the extra_cursor_sort_type
            // extra, so the extra always matches the order that was requested.
            val sortTypeResult = node.extractSortType(defaultSortType)

            val sortedCursorResult = nodeRepository.getSortedCursorForDirectory(node,
                sortTypeToSortedCursorOptions(1, sortTypeResult), null)
                ?: error("Required value was null.")
            check(sortedCursorResult.isOk) { "Cursor not ok[$path]: ${sortedCursorResult.error()}" }
            val sortedCursor = sortedCursorResult.value() ?: error("Cursor is null, path: $path")
            val listingHash = sortedCursor.listingHash()
            return CloudFileCursor(
                nodeRepository,
                FileNodeViewer(sortedCursor)
            ).apply {
                extras.putString("extra_cursor_path", path)
                extras.putInt("extra_cursor_sort_type", sortTypeResult.fileSortType)
                extras.putByteArray("extra_listing_hash", listingHash)
            }
        }
    }

    /**
     * Same as the one-argument getSortedCursor, narrowed by a NodeFilter holding the extensions.
     * Duplicates collapse in the hash set, and the log line joins the extensions with spaces.
     */
    override fun getSortedCursor(path: String, extensions: Array<String>): Cursor {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "getSortedCursor: $path ${extensions.joinToString(separator = " ")}"
        }
        lock.read {
            val lookupNode = nodeRepository.lookupNode(path) ?: error("Required value was null.")
            check(lookupNode.isOk) { "Node not ok[$path]: ${lookupNode.error()}" }
            val node = lookupNode.value()
            val defaultSortType = defaultSortTypeByPath(context, path)
            val sortTypeResult = node.extractSortType(defaultSortType)
            val filter = NodeFilter.create()
            filter.addExtensions(extensions.toHashSet())
            val sortedCursorResult = nodeRepository.getSortedCursorForDirectory(node,
                sortTypeToSortedCursorOptions(1, sortTypeResult), filter)
                ?: error("Required value was null.")
            check(sortedCursorResult.isOk) { "Cursor not ok[$path]: ${sortedCursorResult.error()}" }
            val sortedCursor = sortedCursorResult.value() ?: error("Cursor is null, path: $path")
            val listingHash = sortedCursor.listingHash()
            return CloudFileCursor(
                nodeRepository,
                FileNodeViewer(sortedCursor)
            ).apply {
                extras.putString("extra_cursor_path", path)
                extras.putInt("extra_cursor_sort_type", sortTypeResult.fileSortType)
                extras.putByteArray("extra_listing_hash", listingHash)
            }
        }
    }

    /**
     * Delegates with a null name query, so no name filter is built.
     */
    override fun getSectionCursor(path: String, verifySelectionId: Long) : Cursor =
        getSectionCursor(path, verifySelectionId, null)

    /**
     * The extras are replaced with a new Bundle rather than added to the cursor's existing one.
     * With a name query only the folder's items whose name contains it, in any case, are listed.
     */
    override fun getSectionCursor(path: String, verifySelectionId: Long, nameQuery: String?) : Cursor {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "getSectionCursor: $path $verifySelectionId"
        }
        lock.read {
            val lookupNode = nodeRepository.lookupNode(path) ?: error("Required value was null.")
            check(lookupNode.isOk) { "Node not ok[$path]: ${lookupNode.error()}" }
            val node = lookupNode.value()
            val defaultSortType = defaultSortTypeByPath(context, path)
            val sortTypeResult = node.extractSortType(defaultSortType)
            // The name filter takes two passes. First the folder's direct children are read
            // through lookupDirectoryContent with option 1, and the localIds of children whose
            // name contains the query are collected. That set is then passed as depth-1 inclusions
            // for the section cursor. For example, the query "rep" keeps "Report.pdf" and
            // "prepare" but not "Notes", and an empty query matches every name.
            val filter = nameQuery?.let { query ->
                val children = nodeRepository.lookupDirectoryContent(node, DirectoryContentLookupOptions(1.toShort()), null)
                    ?.value() ?: error("Cursor is null, path: $path")
                val named = (0 until children.length()).map { children.nodeAtIndex(it) }
                    .filter { it.name.contains(query, ignoreCase = true) }.map { it.localId }.toSet()
                NodeFilter.create().apply { addDepthInclusions(hashMapOf(1 to named)) }
            }
            val sectionCursorResult = nodeRepository.getSectionCursorForDirectory(node,
                sortTypeToSectionCursorOptions(1, verifySelectionId, sortTypeResult), filter)
                ?: error("Required value was null.")
            check(sectionCursorResult.isOk) { "Cursor not ok[$path]: ${sectionCursorResult.error()}" }
            val sectionCursor = sectionCursorResult.value() ?: error("Cursor is null, path: $path")
            val hash = sectionCursor.listingHash()
            return FileSectionCursor(nodeRepository, sectionCursor).apply {
                extras = Bundle().apply {
                    putString("extra_cursor_path", path)
                    putInt("extra_cursor_sort_type", sortTypeResult.fileSortType)
                    putByteArray("extra_listing_hash", hash)
                }
            }
        }
    }

    /**
     * Maps the node at path into a CloudFolder: remote attributes, name, the given path,
     * modification time as a Date, the folder type code, and recursive revision and size as
     * UInteger64. The remaining slots are null. Null and failed lookups return null, and failed
     * ones are also sent through Analytics.
     */
    override fun getCloudFolder(path: String): CloudFolder? {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "getCloudFolder: $path"
        }
        lock.read {
            val lookupNode = nodeRepository.lookupNode(path)
            if (lookupNode == null) {
                CloudLogger.logMessage(null, tag.javaClass, true) {
                    "getCloudFolder: node is null, path $path"
                }
                return null
            }
            if (lookupNode.isOk.not()) {
                CloudLogger.logMessage(null, tag.javaClass, true) {
                    "getCloudFolder: lookup node error: ${lookupNode.error()}"
                }
                Analytics.getInstance().sendDataToHockeyAppAsCrash(
                    tag, "Lookup node error",
                    "No node for $path, error: ${lookupNode.error()}",
                )
                return null
            }
            val folder = lookupNode.value()

            return CloudFolder(
                folder.remoteAttributes,
                folder.name,
                path,
                Date(folder.getModifiedTime()),
                null,
                CloudFolder.CloudFolderType.fromCode(folder.getFolderType()),
                null,
                UInteger64(folder.recursiveRevisionNumber),
                null,
                null,
                null,
                UInteger64(folder.size),
            )
        }
    }

    /**
     * Lists the folder items recorded in the selection stored for this folder. getSelectionData
     * returns data only while selectionId is the folder's last_selection_id, so a stale id throws
     * IllegalStateException here instead of yielding an empty cursor. The selection bytes become
     * depth-1 inclusions, and fullDepth switches the lookup option from 1 to -1.
     */
    override fun getFolderSelectedItems(folder: String, selectionId: Long, fullDepth: Boolean): Cursor  {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "getFolderSelectedItems: $folder"
        }
        lock.read {
            val lookupNode = nodeRepository.lookupNode(folder) ?: error("Required value was null.")
            check(lookupNode.isOk) { "Node not ok[$folder]: ${lookupNode.error()}" }
            val node = lookupNode.value()
            // A file path fails here, before the selection is read.
            check(node.isFile.not()) { "Node is file, path: $folder" }
            val selectionData = getSelectionData(folder, selectionId)
                ?: error("Required value was null.")

            val filter = NodeFilter.create()
                .apply { addDepthInclusions(hashMapOf(1 to selectionData.asSelectionItems())) }

            val options = DirectoryContentLookupOptions(
                if (fullDepth) {
                    (-1).toShort()
                } else {
                    1.toShort()
                }
            )
            val cursorResult = nodeRepository.lookupDirectoryContent(node, options, filter)
                ?: error("Required value was null.")
            check(cursorResult.isOk) { "Cursor not ok[$folder]: ${cursorResult.error()}" }
            val cursor = cursorResult.value() ?: error("Cursor is null, path: $folder")

            return CloudFileCursor(
                nodeRepository,
                FileNodeViewer(cursor)
            ).apply {
                extras.putString("extra_cursor_path", folder)
            }
        }
    }

    /**
     * Finds a selection by id alone, without a path. lookupProperties is asked for properties
     * named with the id's decimal string, so id 255 is searched as "255" although it is logged as
     * ff. Only the first entry is used, and it supplies both the owning folder node and the
     * selection bytes. An empty result fails check with IllegalStateException.
     */
    override fun getAllSelectedItems(selectionId: Long, fullDepth: Boolean): Cursor {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "getAllSelectedItems: ${selectionId.toHexString()} fullDepth = $fullDepth"
        }
        lock.read {
            val propertyCursorResult = nodeRepository.lookupProperties("$selectionId")
                ?: error("Required value was null.")
            check(propertyCursorResult.isOk) { "Property cursor not found for $selectionId, error: ${propertyCursorResult.error()}"}
            val propertyCursor = propertyCursorResult.value()
            check(propertyCursor.length() > 0)
            val node = propertyCursor.nodeAtIndex(0)
            // Entry 0 pairs the folder node with its property value. The property bytes are the
            // selection items, and the node is both the folder listed below and the source of the
            // path.
            val property = propertyCursor.propertyAtIndex(0)
            val nodePath = nodeRepository.lookupNodePath(node)?: error("Required value was null.")
            check (nodePath.isOk) { "Cursor is wrong, path: ${nodePath.error()}" }
            // The path labels error messages and the cursor extras. The content lookup itself
            // works from the node.
            val path = nodePath.value()

            val filter = NodeFilter.create()
                .apply { addDepthInclusions(hashMapOf(1 to property.asSelectionItems())) }

            val options = DirectoryContentLookupOptions(
                if (fullDepth) {
                    (-1).toShort()
                } else {
                    1.toShort()
                }
            )
            val cursorResult = nodeRepository.lookupDirectoryContent(node, options, filter)
                ?: error("Required value was null.")

            check(cursorResult.isOk) { "Cursor is wrong, path: $path" }
            val cursor = cursorResult.value() ?: error("Cursor is null, path: $path")

            return CloudFileCursor(
                nodeRepository,
                FileNodeViewer(cursor)
            ).apply { extras.putString("extra_cursor_path", path) }
        }
    }

    /**
     * Returns the bytes stored by setSelectionData for this folder, but only while selectionId is
     * still the folder's last_selection_id. An absent or unreadable id property, or a different
     * id, yields null. Once the ids match, a missing or failed data property throws, because
     * setSelectionData writes the id and the data in the same transaction.
     */
    override fun getSelectionData(path: String, selectionId: Long): ByteArray? {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "getSelectionData: $path ${selectionId.toHexString()}"
        }
        lock.read {
            val lookupNode = nodeRepository.lookupNode(path)
                ?: error("Node[\"$path\"] is null")
            check(lookupNode.isOk) {"Node not ok[\"$path\"]: ${lookupNode.error()}" }
            val node = lookupNode.value()
            check(node.isFile.not()) { "Node[\"$path\"] isn't folder" }
            val parent = node
            val result = nodeRepository.lookupNodeProperty(
                "last_selection_id",
                parent)
                ?: return null
            if (result.isOk.not()) {
                return null
            }
            val prevSelectionId = result.value().asSelectionId()
            if (prevSelectionId != selectionId) {
                return null
            }
            val getSelectionDataResult = nodeRepository.lookupNodeProperty(
                selectionId.toString(),
                parent)
                ?: error("Prop $selectionId for node[\"$path\"] is null")
            check(getSelectionDataResult.isOk) { "Prop $selectionId for node[\"$path\"]: ${getSelectionDataResult.error()}" }
            return getSelectionDataResult.value()
        }
    }

    /**
     * Gallery counterpart of getSelectionData. The id and its data are properties of the root
     * directory, and gallery_selection_id names the current selection. Returns null for an absent,
     * unreadable or different id, and throws once the id matches but its data cannot be read.
     */
    override fun getGallerySelection(selectionId: Long): ByteArray? {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "getGallerySelection: ${selectionId.toHexString()}"
        }
        lock.read {
            val parent = nodeRepository.rootDirectory()
            val getSelectionIdResult = nodeRepository.lookupNodeProperty(
                "gallery_selection_id",
                parent) ?: return null
            if (getSelectionIdResult.isOk.not()) {
                return null
            }
            val prevSelectionId = getSelectionIdResult.value().asSelectionId()
            if (prevSelectionId != selectionId) {
                return null
            }
            val getSelectionDataResult = nodeRepository.lookupNodeProperty(
                selectionId.toString(),
                parent) ?: error("Prop $selectionId for gallery is null")
            check(getSelectionDataResult.isOk) { "Prop $selectionId for gallery: ${getSelectionDataResult.error()}" }
            return getSelectionDataResult.value()
        }
    }

    /**
     * Reads and parses the root's gallery_meta_info, written by setGalleryMetaInfo or by the
     * startup migration. An absent or failed property yields null, and so does a value that
     * GalleryMetaInfo.create cannot turn into an instance. Only the log tells these outcomes
     * apart.
     */
    override fun getGalleryMetaInfo(): GalleryMetaInfo? {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "getGalleryMetaInfo"
        }
        lock.read {
            val parent = nodeRepository.rootDirectory()
            val getGalleryMetaResult = nodeRepository.lookupNodeProperty(
                "gallery_meta_info",
                parent) ?: return null

            if (getGalleryMetaResult.isOk.not()) {
                CloudLogger.logMessage(tag) {
                    "Get gallery_meta_info error: ${getGalleryMetaResult.error()}"
                }
                return null
            }

            val arrayValue = getGalleryMetaResult.value()

            return GalleryMetaInfo.create(arrayValue).also {
                if (it == null) {
                    CloudLogger.logMessage(null, tag.javaClass, true) {
                        "getGalleryMetaInfo array is null"
                    }
                } else {
                    CloudLogger.logMessage(null, tag.javaClass, true) {
                        "getGalleryMetaInfo success"
                    }
                }
            }
        }
    }

    /**
     * Converts the conditions into a gallery filter, asks the repository for a filtered gallery
     * cursor and wraps it, together with the repository, in a GalleryList.Billet. Any null or
     * failed step throws IllegalStateException.
     */
    override fun getGalleryByConditions(conditions: GalleryConditions): GalleryList.Billet {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "getGalleryByConditions"
        }
        lock.read {
            val cursorResult = nodeRepository.filterGalleryCursor(conditions.asGalleryFilter())
                ?: error("Required value was null.")

            check(cursorResult.isOk) { "Gallery cursor not ok: ${cursorResult.error()}" }

            val cursor = cursorResult.value()
                ?: error("Required value was null.")

            return GalleryList.Billet(nodeRepository, cursor)
        }
    }

    /**
     * Unfiltered form of getGalleryByConditions, with the same failure handling.
     */
    override fun getGalleryBillet(): GalleryList.Billet {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "getGalleryBillet"
        }
        lock.read {
            val cursorResult = nodeRepository.getGalleryCursor()
                ?: error("Required value was null.")

            check(cursorResult.isOk) { "Gallery cursor not ok: ${cursorResult.error()}" }

            val cursor = cursorResult.value()
                ?: error("Required value was null.")

            return GalleryList.Billet(nodeRepository, cursor)
        }
    }

    /**
     * Resolves the current gallery selection into time node keys and looks their content up
     * directly by key, independent of any folder. A selectionId that is not the current
     * gallery_selection_id makes getGallerySelection return null, and this method then throws. The
     * returned cursor carries no path or hash extras.
     */
    override fun getGallerySelectedItems(selectionId: Long): Cursor {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "getGallerySelectedItems: ${selectionId.toHexString()}"
        }
        lock.read {
            val galleryKeys = getGallerySelection(selectionId)?.asTimeNodeKeys()
                ?: error("Required value was null.")

            val cursorResult = nodeRepository.lookupContentByKeys(galleryKeys)
                ?: error("Required value was null.")

            check(cursorResult.isOk) { "Cursor not ok[$selectionId]: ${cursorResult.error()}" }

            val cursor = cursorResult.value() ?: error("Cursor is null, gallery selection: $selectionId")

            return CloudFileCursor(nodeRepository, FileNodeViewer(cursor))
        }
    }

    /**
     * Same shape as getGalleryBillet for the geo cursor, but without a log line.
     */
    override fun getGeoBillet(): GeoMap.Billet {
        lock.read {
            val cursorResult = nodeRepository.getGeoCursor()
                ?: error("Required value was null.")

            check(cursorResult.isOk) { "Geo cursor error: ${cursorResult.error()}" }

            val cursor = cursorResult.value()
                ?: error("Required value was null.")

            return GeoMap.Billet(nodeRepository, cursor)
        }
    }

    /**
     * Renames the child oldName of the folder parent in place. The node is rebuilt with every
     * field copied except the name and updated in one transaction. Without replace, a taken name
     * gets a numbered alternative from getAlternativeFilename; for example, renaming "a.txt" to
     * "b.txt" beside an existing "b.txt" yields "b (1).txt". Failures abort and rethrow, and the
     * parent folder is notified only after commit.
     */
    override fun rename(parent: String, oldName: String, newName: String, replace: Boolean) {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "rename: parent $parent old=$oldName new=$newName"
        }
        lock.writeLock().withLock {
            val parentNodeResult = nodeRepository.lookupNode(parent)
                ?: error("parent node is null")
            check(parentNodeResult.isOk) { "\"Path\" node not found, path: $parent"}
            val parentNode = parentNodeResult.value()

            val oldNodePath = nodeRepository.lookupChildNode(parentNode.localId, oldName)
                ?: error("Old node is null")

            check(oldNodePath.isOk) { "\"To\" node not found, path: $oldNodePath"}
            val oldNode = oldNodePath.value()
            // When old and new names differ only in letter case, the alternative-name search is
            // skipped and newName is used as given, even without replace.
            val actualNewName = if(replace || oldName.toLowerCaseUs() == newName.toLowerCaseUs())
                newName else parentNode.getAlternativeFilename(newName)
            val newNode = Node(
                oldNode.localId,
                oldNode.parentId,
                oldNode.getRemoteId(),
                oldNode.localAttributes,
                oldNode.remoteAttributes,
                actualNewName,
                oldNode.size,
                oldNode.recursiveRevisionNumber,
                oldNode.fileInfo
            )

            // The transaction opens only after the new node is fully built, so failed lookups
            // above throw without leaving a transaction to abort. The mutating methods below
            // follow the same order.
            val transaction = nodeRepository.beginUpdates()
                ?: error("Transaction is null")
            try {
                val changeset = transaction.updateNode(oldNode, newNode, null)
                    ?: throw IllegalStateException("Rename result is null")
                check(changeset.isOk) { "Rename result is failed: $changeset.error()" }
            } catch (ex: Exception) {
                CloudLogger.cLogE(NativeCloudSdkException("Rename: $ex")) { tag }
                transaction.abort()
                throw ex
            }
            CloudLogger.logMessage(tag) { "Rename is success!" }
            transaction.commit()
            tracker.notifyLmdbChanged(parent)
        }
    }

    /**
     * Inserts a new folder node under parent with local id -1, no remote id, attributes 0 and 2,
     * zero size and revision, and no file info. No existing child with that name is looked up
     * first. Failures abort and rethrow, and the parent is notified after commit.
     */
    override fun createDir(parent: String, folderName: String) {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "createDir: $parent name=$folderName"
        }

        lock.writeLock().withLock {
            val parentNode = nodeRepository.lookupNode(parent)
                ?: error("parent node is null")
            check(parentNode.isOk) { "\"Path\" node not found, path: $parent" }
            val parentNodeValue = parentNode.value()
            val node = Node(
                -1,
                parentNodeValue.localId,
                null,
                0,
                2,
                folderName,
                0L,
                0L,
                null
            )

            val transaction = nodeRepository.beginUpdates()
                ?: error("Transaction is null")
            try {
                val changeset = transaction.insertNode(node, null)
                    ?: throw IllegalStateException("Create result is null")
                check(changeset.isOk) { "Create result is failed: $changeset.error()" }
            } catch (ex: Exception) {
                CloudLogger.cLogE(NativeCloudSdkException("Create is failed: $ex")) { tag }
                transaction.abort()
                throw ex
            }
            CloudLogger.logMessage(tag) { "Create is success!" }
            transaction.commit()
            tracker.notifyLmdbChanged(parent)
        }
    }

    /**
     * Creates the folder, or handles an existing child with that name. If replaceIfExisted is
     * false, the existing child is left alone and the method returns without writing or notifying.
     * Otherwise the child is rewritten: it keeps its localId and parentId, but the remaining
     * fields are reset to the new-folder values of the two-argument createDir, namely no remote
     * id, attributes 0 and 2, and zero size and revision.
     */
    override fun createDir(parent: String, folderName: String, replaceIfExisted: Boolean) {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "createDir: $parent name=$folderName replaceIfExisted=$replaceIfExisted"
        }

        // Checked before the lock is taken, so an empty name fails at once with
        // IllegalArgumentException.
        require(folderName != "") { "Folder name can't be empty"}

        lock.writeLock().withLock {
            val parentNodeResult = nodeRepository.lookupNode(parent)
                ?: error("parent node is null")
            check(parentNodeResult.isOk) { "\"Path\" node not found, path: $parent" }

            val parentNode = parentNodeResult.value()

            val existedNodeResult = nodeRepository.lookupChildNode(parentNode.localId, folderName)
                ?: error("Required value was null.")
            // A result that is present but not ok counts as no existing child, so the folder is
            // inserted. Only a null result throws.
            val existedNode = if (existedNodeResult.isOk) existedNodeResult.value() else null
            if (existedNode != null && (replaceIfExisted.not())) return

            val (localId, parentId) = if (existedNode == null) {
                -1 to parentNode.localId
            } else {
                existedNode.localId to existedNode.parentId
            }
            val node = Node(
                localId,
                parentId,
                null,
                0,
                2,
                folderName,
                0,
                0,
                null
            )

            val transaction = nodeRepository.beginUpdates()
                ?: error("Transaction is null")
            try {
                val memResult = if (existedNode == null) {
                    transaction.insertNode(node, null)
                } else {
                    transaction.updateNode(existedNode, node, null)
                } ?: error("Create result is null")
                check(memResult.isOk) { "Create result is failed: $memResult.error()" }
            } catch (ex: Exception) {
                CloudLogger.cLogE(NativeCloudSdkException("Create is failed: $ex")) { tag }
                transaction.abort()
                throw ex
            }
            CloudLogger.logMessage(tag) { "Create is success!" }
            transaction.commit()
            tracker.notifyLmdbChanged(parent)
        }
    }

    /**
     * Inserts a new file node with the given size and a FileInfo made of mtime and sha1 with no
     * tagger info. It uses local id -1, no remote id, attributes 0 and 1, and revision 0. Like the
     * two-argument createDir, it does not look for an existing child first.
     */
    override fun createFle(
        parent: String,
        name: String,
        size: Long,
        mtime: Long,
        sha1: ByteArray
    ) {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "createFle: $parent name=$parent name=$name"
        }

        lock.writeLock().withLock {
            val parentNode = nodeRepository.lookupNode(parent)
                ?: error("parent node is null")
            check(parentNode.isOk) {"\"Path\" node not found, path: $parent" }
            val parentNodeValue = parentNode.value()
            val fileInfo = FileInfo(
                mtime,
                sha1,
                null
            )
            val node = Node(
                -1,
                parentNodeValue.localId,
                null,
                0,
                1,
                name,
                size,
                0,
                fileInfo
            )

            val transaction = nodeRepository.beginUpdates()
                ?: error("Transaction is null")
            try {
                val changeset = transaction.insertNode(node, null)
                    ?: throw IllegalStateException("Create result is null")
                check(changeset.isOk) { "Create result is failed: $changeset.error()" }
            } catch (ex: Exception) {
                CloudLogger.cLogE(NativeCloudSdkException("Create is failed: $ex")) { tag }
                transaction.abort()
                throw ex
            }
            CloudLogger.logMessage(tag) { "Create is success!" }
            transaction.commit()
            tracker.notifyLmdbChanged(parent)
        }
    }

    /**
     * Creates or rewrites a file. If a child with that name exists and replaceIfExisted is false,
     * it logs and returns without writing. Otherwise the new node keeps what it can from the
     * existing one. Local id, local and remote attributes, and revision come from the existing
     * node, or fall back to -1, 0, 1 and 0. Size, mtime and sha1 always come from the arguments,
     * and tagger info is dropped.
     */
    override fun createFle(
        parent: String,
        name: String,
        size: Long,
        mtime: Long,
        sha1: ByteArray,
        nodeId: ByteArray?,
        replaceIfExisted: Boolean
    ) {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "createFle: $parent name=$parent name=$name replaceIfExisted=$replaceIfExisted"
        }

        lock.writeLock().withLock {
            val parentNodeResult = nodeRepository.lookupNode(parent)
                ?: error("parent node is null")
            check(parentNodeResult.isOk) { "\"Path\" node not found, path: $parent" }

            val parentNode = parentNodeResult.value()

            val existedNodeResult = nodeRepository.lookupChildNode(parentNode.localId, name)
                ?: throw IllegalStateException("result getting node for $parent/$name is null")
            val existedNode = if (existedNodeResult.isOk) existedNodeResult.value() else null

            if (existedNode != null && replaceIfExisted.not()) {
                CloudLogger.logMessage(null, tag.javaClass, true) {
                    "createFle: file existed, skipped"
                }
                return
            }

            val localId = existedNode?.localId ?: -1
            // nodeId takes precedence over the existing remote id. For example, replacing a file
            // that has remote id R with nodeId null keeps R, and a brand-new file with nodeId null
            // gets no remote id.
            val keptRemoteId = nodeId ?: existedNode?.remoteId
            val keptLocalFlags: Int = existedNode?.localAttributes ?: 0
            val keptRemoteFlags: Int = existedNode?.remoteAttributes ?: 1
            val keptRevision: Long = existedNode?.recursiveRevisionNumber ?: 0L

            val node = Node(
                localId,
                parentNode.localId,
                keptRemoteId,
                keptLocalFlags,
                keptRemoteFlags,
                name,
                size,
                keptRevision,
                FileInfo(
                    mtime,
                    sha1,
                    null
                )
            )

            val transaction = nodeRepository.beginUpdates()
                ?: error("Transaction is null")
            try {
                // Insert or update is chosen by whether the child existed, the same split as in
                // the three-argument createDir. The existing node is passed as the old value of
                // the update.
                val memResult = if (existedNode == null) {
                    transaction.insertNode(node, null)
                } else {
                    transaction.updateNode(existedNode, node, null)
                } ?: error("Create result is null")
                check(memResult.isOk) { "Create result is failed: $memResult.error()" }
            } catch (ex: Exception) {
                CloudLogger.cLogE(NativeCloudSdkException("Create is failed: $ex")) { tag }
                transaction.abort()
                throw ex
            }
            CloudLogger.logMessage(tag) { "Create is success!" }
            transaction.commit()
            tracker.notifyLmdbChanged(parent)
        }
    }

    // choose parent directory for correct change_set
    private fun changedFolder(vararg folders: String): String {
        // Example: ("/a", "/a") gives "/a", while ("/a", "/b") gives "/". A change confined to one
        // folder reports that folder, and a change touching two different folders reports the root
        // path.
        return if (folders.distinct().size == 1)
            folders[0] else "/"
    }

    /**
     * Turns an item path into the folder to notify, via CloudFolder.getParentPath.
     */
    private fun String.parentFolderOf(): String = CloudFolder.getParentPath(this)

    // Builds "name (n).ext" with the first n not yet taken in this folder
    private fun Node.getAlternativeFilename(name: String): String {
        // Returns name unchanged when no child of this folder has it. Otherwise the extension is
        // everything from the last dot and the base name is everything before that dot. So
        // "a.tar.gz" tries "a.tar (1).gz", then "a.tar (2).gz", and "notes" tries "notes (1)".
        // Each candidate costs one lookupChildNode call.
        if (nodeRepository.lookupChildNode(localId, name).isOk) {
            val extension = if (name.contains(".")) "." + name.takeLastWhile { it != '.' } else ""
            val baseName = if (name.contains(".")) name.dropLastWhile { it != '.' }.dropLast(1) else name
            for (index in 1..Int.MAX_VALUE) {
                val candidate = "$baseName ($index)$extension"
                if (!nodeRepository.lookupChildNode(localId, candidate).isOk) {
                    return candidate
                }
            }
        }
        return name
    }

    /**
     * Builds the metadata that mergeSnapshot passes with the snapshot bytes. The type is always
     * FULLSUBTREE, and the TaggerInfo level maps one to one onto SnapshotTaggerInfoState.
     * params.deep, containsDirectorySize and snapshotHash are copied from params, together with
     * the given revision.
     */
    private fun generateSnapshotInfoForMerge(revision: SnapshotRevision, params: MergeParams): SnapshotMetainfo {
        val taggerState = when (params.taggerInfo) {
            TaggerInfo.NONE -> SnapshotTaggerInfoState.NONE
            TaggerInfo.PARTIAL -> SnapshotTaggerInfoState.PARTIAL
            TaggerInfo.FULL -> SnapshotTaggerInfoState.FULL
        }
        return SnapshotMetainfo(
            params.deep,
            SnapshotType.FULLSUBTREE,
            taggerState,
            params.containsDirectorySize,
            (-1).toShort(),
            params.snapshotHash,
            revision
        )
    }

    /**
     * Merges the snapshot bytes under the node at params.path in one transaction, using that
     * node's current revision, looked up with the true flag. After commit, observers are told
     * params.path when params.deep is 1, and "/" for any other value. The finished message is
     * logged in finally, after the write lock is released, whether the merge succeeded or threw.
     */
    override fun mergeSnapshot(snapshot: ByteArray, params: MergeParams) {
        CloudLogger.logMessage(null, tag.javaClass, true) { "mergeSnapshot started: ${params.path}" }
        try {
            lock.writeLock().withLock {
                val parentNodeResult = nodeRepository.lookupNode(params.path)
                    ?: error("Parent node is null")
                check(parentNodeResult.isOk) { "Parent node not found, path: ${params.path}" }
                val parentNode = parentNodeResult.value()
                val revisionResult = nodeRepository.lookupNodeRevision(parentNode, true)
                val revision: SnapshotRevision = if (revisionResult != null && revisionResult.isOk) {
                    revisionResult.value()
                } else {
                    CloudLogger.logMessage(null, tag.javaClass, true) {
                        "Snapshot revision not found for path: ${params.path}"
                    }
                    // A missing or failed revision lookup is not fatal. The merge proceeds with a
                    // NONE revision that has no data.
                    SnapshotRevision(SnapshotRevisionType.NONE, null, null)
                }
                val transaction = nodeRepository.beginUpdates()
                    ?: error("Transaction is null")
                // Example: deep 1 on "/Photos" notifies "/Photos", while deep 3 on the same path
                // notifies "/".
                val path = if (params.deep == 1) params.path else "/"
                try {
                    val mergeResult = transaction.mergeSnapshot(
                        snapshot,
                        parentNode,
                        generateSnapshotInfoForMerge(revision, params),
                    ) ?: throw IllegalStateException("Merge result is null")
                    check(mergeResult.isOk) { "Merge result is failed: ${mergeResult.error()}" }
                } catch (ex: Exception) {
                    CloudLogger.cLogE(NativeCloudSdkException("Merge is failed: $ex")) { tag }
                    transaction.abort()
                    throw ex
                }
                CloudLogger.logMessage(tag) { "Merge is success!" }
                transaction.commit()
                tracker.notifyLmdbChanged(path)
            }
        } finally {
            CloudLogger.logMessage(null, tag.javaClass, true) {
                "mergeSnapshot finished: ${params.path}" }
        }
    }

    /**
     * Moves by removing the node and inserting a copy under the new parent in one transaction,
     * instead of calling moveNodes. The copy keeps remote id, attributes, size, revision and file
     * info, but gets local id -1 and, when the name is taken in the target, a numbered
     * alternative. For example, "/a/x.jpg" moved into a "/b" that already holds x.jpg lands as
     * "/b/x (1).jpg".
     */
    override fun moveAutoRename(file: String, parent: String) {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "move auto name: file $file parent $parent"
        }
        lock.writeLock().withLock {
            val fileNodeRes = nodeRepository.lookupNode(file)
                ?: error("file node is null")
            check(fileNodeRes.isOk) { "\"File\" node not found, path: $file"}

            val parentNodeRes = nodeRepository.lookupNode(parent)
                ?: error("parent node is null")
            check(parentNodeRes.isOk) { "\"Path\" node not found, path: $parent"}

            val parentNode: Node = parentNodeRes.value()

            // With no slash in file, the whole string is taken as the name.
            val oldName = file.substringAfterLast('/', file)
            val actualName = parentNode.getAlternativeFilename(oldName)
            val fileNode = fileNodeRes.value()
            val newNode = Node(
                -1,
                parentNode.localId,
                fileNode.getRemoteId(),
                fileNode.localAttributes,
                fileNode.remoteAttributes,
                actualName,
                fileNode.size,
                fileNode.recursiveRevisionNumber,
                fileNode.fileInfo
            )
            val transaction = nodeRepository.beginUpdates()
                ?: error("Transaction is null")
            try {
                // Both steps share one transaction, so a failed removal or insertion aborts the
                // pair and rethrows.
                val removeResult = transaction.removeNodes(arrayListOf(fileNode))
                    ?: throw IllegalStateException("Remove result is null")
                check(removeResult.isOk) { "Remove result is failed: $removeResult.error()" }

                val insertResult = transaction.insertNode(newNode, null)
                    ?: throw IllegalStateException("Insert result is null")
                check(insertResult.isOk) { "Insert result is failed: $insertResult.error()" }

            } catch (ex: Exception) {
                CloudLogger.cLogE(NativeCloudSdkException("changeParent: $ex")) { tag }
                transaction.abort()
                throw ex
            }
            CloudLogger.logMessage(tag) { "Change parent is success!" }
            transaction.commit()
            // Notifies the shared folder, or "/" when the source folder and the target differ.
            tracker.notifyLmdbChanged(changedFolder(file.parentFolderOf(), parent))
        }
    }

    /**
     * With replace, the node is moved by moveNodes into the folder at to, which must already
     * exist. Without replace, the work goes to moveAutoRename, which renames on a clash. to names
     * the destination folder, not the item's new path: it is passed as the new parent and compared
     * with the parent of from for notification. Only the replace branch logs here.
     */
    override fun move(from: String, to: String, replace: Boolean) {
        if (replace) {
            CloudLogger.logMessage(null, tag.javaClass, true) {
                "move: from $from to $to"
            }
            lock.writeLock().withLock {
                val fromNodeResult = nodeRepository.lookupNode(from) ?: error("$from node is null")
                check(fromNodeResult.isOk) { "\"From\" node not found, path: $from" }
                val toNodeResult = nodeRepository.lookupNode(to) ?: error("$to node is null")
                check(toNodeResult.isOk) { "\"To\" node not found, path: $to" }
                val nodes = arrayListOf(fromNodeResult.value())
                val newParent = toNodeResult.value()

                val transaction = nodeRepository.beginUpdates()
                    ?: error("Transaction is null")
                try {
                    val changeset = transaction.moveNodes(nodes, newParent)
                        ?: error("Move result is null")
                    check(changeset.isOk) { "Merge result is failed: ${changeset.error()}" }
                } catch (ex: Exception) {
                    CloudLogger.cLogE(NativeCloudSdkException("Move is failed: $ex")) { tag }
                    transaction.abort()
                    throw ex
                }
                CloudLogger.logMessage(tag) { "move: success!" }
                transaction.commit()
                tracker.notifyLmdbChanged(changedFolder(from.parentFolderOf(), to))
            }
        } else {
            moveAutoRename(from, to)
        }

    }

    /**
     * Removes the node at path in one transaction. Failures abort and rethrow. Observers are told
     * the parent folder along with observerMsg, and this is the only notification in the class
     * that passes a message.
     */
    override fun delete(path: String, observerMsg: String) {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "delete: $path $observerMsg"
        }
        lock.writeLock().withLock {
            val resultNode = nodeRepository.lookupNode(path)
                ?: error("path node is null")
            check(resultNode.isOk) { "\"Path\" node not found, path: $path" }
            val nodes = arrayListOf(resultNode.value())
            val transaction = nodeRepository.beginUpdates()
                ?: error("Transaction is null")
            try {
                val changeset = transaction.removeNodes(nodes)
                    ?: throw IllegalStateException("Remove result is null")
                check(changeset.isOk) { "Rename result is failed: $changeset.error()" }
            } catch (ex: Exception) {
                CloudLogger.cLogE(NativeCloudSdkException("Remove is failed: $ex")) { tag }
                transaction.abort()
                throw ex
            }
            CloudLogger.logMessage(tag) { "Remove is success!" }
            transaction.commit()
            tracker.notifyLmdbChanged(path.parentFolderOf(), observerMsg)
        }
    }

    /**
     * Non-throwing variant of delete. A null or failed lookup, a null transaction or a null
     * changeset returns false, and any Exception, including one from the lookups, is caught by the
     * outer catch and logged. It returns true only when removeNodes reports ok. The early returns
     * inside withLock still release the write lock, because withLock unlocks in a finally block.
     */
    override fun deleteSafe(path: String): Boolean {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "deleteSafe: $path"
        }
        var result = false
        try {
            lock.writeLock().withLock {
                val resultNode = nodeRepository.lookupNode(path)
                if (resultNode == null) {
                    CloudLogger.logMessage(null, tag.javaClass, true) {
                        "expectedNode is null, path = $path"
                    }
                    return false
                }

                if (resultNode.isOk.not()) {
                    CloudLogger.logMessage(null, tag.javaClass, true) {
                        "Node not found($path), error: ${resultNode.error()}"
                    }
                    return false
                }

                val nodes = arrayListOf(resultNode.value())
                val transaction = nodeRepository.beginUpdates()
                if (transaction == null) {
                    CloudLogger.logMessage(null, tag.javaClass, true) {
                        "Transaction is null, path = $path"
                    }
                    return false
                }
                try {
                    val changeset = transaction.removeNodes(nodes)
                    if (changeset == null) {
                        CloudLogger.logMessage(null, tag.javaClass, true) {
                            "Remove result is null, path = $path"
                        }
                        return false
                    }
                    if (changeset.isOk) {
                        result = true
                    } else {
                        CloudLogger.logMessage(null, tag.javaClass, true) {
                            "Remove result is failed($path), error: ${changeset.error()}"
                        }
                    }
                } catch (ex: Exception) {
                    CloudLogger.cLogE(NativeCloudSdkException("Remove($path) is failed: $ex")) { tag }
                    transaction.abort()
                } finally {
                    CloudLogger.logMessage(tag) { "Remove is success!" }
                    transaction.commit()
                    tracker.notifyLmdbChanged(path.parentFolderOf())
                }
            }
        } catch (ex: Exception) {
            CloudLogger.logMessage(null, tag.javaClass, true) {
                "During remove [$path] body exception: $ex"
            }
        }
        return result
    }

    /**
     * Drops the whole store in one transaction and, after commit, clears the tracker instead of
     * notifying a path. Failures abort and rethrow, and then the tracker is not cleared.
     */
    override fun dropDatabase() {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "dropDatabase"
        }
        lock.writeLock().withLock {
            val transaction = nodeRepository.beginUpdates()
                ?: error("Transaction is null")
            try {
                val changeset = transaction.dropDatabase()
                    ?: throw IllegalStateException("Drop database result is null")
                check(changeset.isOk) { "Drop database result with error: ${changeset.error()}" }
            } catch (ex: Exception) {
                CloudLogger.cLogE(NativeCloudSdkException("dropDatabase: $ex")) { tag }
                transaction.abort()
                throw ex
            }
            CloudLogger.logMessage(tag) { "Update is success!" }
            transaction.commit()
            tracker.clearAll()
        }
    }

    /**
     * True only for a node that exists, is readable and is not a file. Any lookup problem counts
     * as absent.
     */
    override fun isFolderExist(path: String): Boolean {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "isFolderExist: $path"
        }
        lock.read {
            val lookupNode = nodeRepository.lookupNode(path)
            if (lookupNode == null || lookupNode.isOk.not()) {
                return false
            }
            return lookupNode.value().isFile.not()
        }
    }

    /**
     * Reports whether selectionId is the one stored in the root's gallery_selection_id, the same
     * test getGallerySelection makes before returning data.
     */
    override fun isGallerySelectionId(selectionId: Long): Boolean {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "isGallerySelectionId: ${selectionId.toHexString()}"
        }
        lock.read {
            val parent = nodeRepository.rootDirectory()
            val getGallerySelectionIdResult = nodeRepository.lookupNodeProperty(
                "gallery_selection_id",
                parent) ?: return false
            if (getGallerySelectionIdResult.isOk.not()) {
                return false
            }
            val prevSelectionId = getGallerySelectionIdResult.value().asSelectionId()
            return prevSelectionId == selectionId
        }
    }

    /**
     * Sets or clears bit 8 of the node's local attributes, keeping every other bit and field.
     * Example: attributes 3 become 11 when enabled, and 11 become 3 when disabled. The update is
     * written even if the bit already had the wanted value. Failures inside the transaction are
     * logged and not rethrown, and no observer is notified.
     */
    override fun setCopyFlag(path: String, isEnabled: Boolean) {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "setCopyFlag: $path $isEnabled"
        }
        lock.writeLock().withLock {
            val nodeResult = nodeRepository.lookupNode(path) ?: error("Node with \"$path\" is null")
            check(nodeResult.isOk) { "Node with \"$path\" not found: ${nodeResult.error()}" }
            val oldNode = nodeResult.value()
            val localAttributes = if (isEnabled) {
                (oldNode.localAttributes.toInt() or 8)
            } else {
                (oldNode.localAttributes.toInt() and 8.inv())
            }
            val newNode = Node(
                oldNode.localId,
                oldNode.parentId,
                oldNode.getRemoteId(),
                localAttributes,
                oldNode.remoteAttributes,
                oldNode.name,
                oldNode.size,
                oldNode.recursiveRevisionNumber,
                oldNode.fileInfo
            )
            val transaction = nodeRepository.beginUpdates()
                ?: error("Transaction is null")
            try {
                val changeset = transaction.updateNode(oldNode, newNode, null)
                    ?: throw IllegalStateException("Update result is null")
                check( changeset.isOk) { "Update result is failed: $changeset.error()" }
            } catch (ex: Exception) {
                CloudLogger.cLogE(NativeCloudSdkException("setCopyFlag: $ex")) { tag }
                transaction.abort()
            } finally {
                CloudLogger.logMessage(tag) { "Update is success!" }
                transaction.commit()
            }
        }
    }

    /**
     * Looks up the top-level folder "/$controlFolderName" only to pass its localId into the album
     * cursor options, with -1 when it is missing or unreadable. screenshotNameInPath is passed
     * through as given. Cursor failures throw IllegalStateException.
     */
    override fun getAlbumBillet(controlFolderName: String, screenshotNameInPath: String): AlbumList.Billet {
        lock.read {
            val controlFolderId = nodeRepository.lookupNode("/$controlFolderName")
                ?.takeIf { it.isOk }
                ?.value()
                ?.localId ?: -1
            val options = AlbumCursorOptions(screenshotNameInPath, controlFolderId)
            val cursorResult =
                nodeRepository.getAlbumCursor(options) ?: error("Required value was null.")

            check(cursorResult.isOk) { "Album cursor error: ${cursorResult.error()}" }

            val cursor = cursorResult.value() ?: error("Required value was null.")

            return AlbumList.Billet(nodeRepository, cursor)
        }
    }

    /**
     * Returns the node's localId, or null when the lookup is null or not ok. Both outcomes are
     * logged.
     */
    override fun getLocalIdByPath(path: String): Int? {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "getLocalIdByPath: $path"
        }
        lock.read {
            val lookupNode = nodeRepository.lookupNode(path)
            if (lookupNode != null && lookupNode.isOk) {
                val node = lookupNode.value()
                CloudLogger.logMessage(null, tag.javaClass, true) { "getLocalIdByPath: return node" }
                return node.localId
            }
            CloudLogger.logMessage(null, tag.javaClass, true) { "getLocalIdByPath: return null" }
            return null
        }
    }

    /**
     * Registration goes straight to the tracker without taking the read-write lock, and the same
     * holds for removeObserver.
     */
    override fun addObserver(observer: LmdbTracker.Observer) {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "addObserver: $observer"
        }
        tracker.addObserver(observer)
    }

    override fun removeObserver(observer: LmdbTracker.Observer) {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "removeObserver: $observer"
        }
        tracker.removeObserver(observer)
    }

    /**
     * Sets or clears bit 4 of the remote attributes. It returns before opening a transaction when
     * the bit already matches, for example attributes 6 with flag true. Otherwise attributes 2
     * with flag true become 6, and 6 with false become 2. Failures inside the transaction are
     * logged and not rethrown, and the parent folder is notified from finally.
     */
    override fun setFavouriteFlag(path: String, flag: Boolean) {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "setFavouriteFlag: $path $flag"
        }
        lock.writeLock().withLock {
            val nodeResult = nodeRepository.lookupNode(path) ?: error("node is null: $path")
            check(nodeResult.isOk) { "node not ok[$path]: ${nodeResult.error()}" }
            val node = nodeResult.value()
            if (flag == (node.remoteAttributes.toInt() and 4) > 0)
                return

            val remoteAttributes = if (flag) {
                (node.remoteAttributes.toInt() or 4)
            } else {
                (node.remoteAttributes.toInt() and 4.inv())
            }
            val newNode = Node(
                node.localId,
                node.parentId,
                node.getRemoteId(),
                node.localAttributes,
                remoteAttributes,
                node.name,
                node.size,
                node.recursiveRevisionNumber,
                node.fileInfo
            )
            val transaction = nodeRepository.beginUpdates()
                ?: error("Transaction is null")
            try {
                val changeset = transaction.updateNode(node, newNode, null)
                    ?: throw IllegalStateException("Update result is null")
                check(changeset.isOk) { "Update result is failed: $changeset.error()" }
            } catch (ex: Exception) {
                CloudLogger.cLogE(NativeCloudSdkException("setFavouriteFlag: $ex")) { tag }
                transaction.abort()
            } finally {
                CloudLogger.logMessage(tag) { "setFavouriteFlag: update is success!" }
                transaction.commit()
                tracker.notifyLmdbChanged(path.parentFolderOf())
            }
        }
    }

    /**
     * Stores a folder's sort type in the low bits of its local attributes, masking sortType with
     * 7, so higher bits of sortType are lost. The node is updated even when nothing changes. The
     * folder's own path is notified only when notifyAboutChanges is set and the attributes
     * actually differ.
     */
    override fun setSortType(path: String, sortType: Int, notifyAboutChanges: Boolean) {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "setSortType: $path $sortType"
        }
        lock.writeLock().withLock {
            val nodeResult = nodeRepository.lookupNode(path) ?: error("Node with \"$path\" is null")
            check(nodeResult.isOk) { "Node with \"$path\" not found: ${nodeResult.error()}" }
            val oldNode = nodeResult.value()
            check(oldNode.isFile.not()) { "Node with \"$path\" isn't folder" }
            // the low three bits of the local attributes hold the sort type
            val newAttributes = (sortType and 7) or (oldNode.localAttributes.toInt() and 7.inv())
            // Example: sortType 5 on attributes 10 gives (5 and 7) = 5 plus (10 and not 7) = 8, so
            // 13 and needChange is true. sortType 13 on attributes 13 keeps 13, so needChange is
            // false.
            val needChange = newAttributes != oldNode.localAttributes.toInt()

            val newNode = Node(
                oldNode.localId,
                oldNode.parentId,
                oldNode.getRemoteId(),
                newAttributes,
                oldNode.remoteAttributes,
                oldNode.name,
                oldNode.size,
                oldNode.recursiveRevisionNumber,
                oldNode.fileInfo
            )
            val transaction = nodeRepository.beginUpdates()
                ?: error("Transaction is null")
            try {
                val changeset = transaction.updateNode(oldNode, newNode, null)
                    ?: throw IllegalStateException("Update result is null")
                check(changeset.isOk) { "Update result is failed: $changeset.error()" }
            } catch (ex: Exception) {
                CloudLogger.cLogE(NativeCloudSdkException("setSortType: $ex")) { tag }
                transaction.abort()
                // The finally block runs before this return, and the return skips the notification
                // below, so a failed update never notifies.
                return
            } finally {
                CloudLogger.logMessage(tag) { "Update is success!" }
                transaction.commit()
            }
            if (notifyAboutChanges && needChange) {
                tracker.notifyLmdbChanged(path)
            }
        }
    }

    /**
     * Sets or clears bit 0x20 of the node's remote attributes and copies all other fields. Unlike
     * setFavouriteFlag, it writes even when the bit is unchanged. Failures inside the transaction
     * are logged and not rethrown, and the parent folder is notified from finally.
     */
    override fun setPelriNexAttribute(path: String, enabled: Boolean) {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "setPelriNexAttribute: $path $enabled"
        }
        lock.writeLock().withLock {
            val nodeResult = nodeRepository.lookupNode(path) ?: error("Node with \"$path\" is null")
            check(nodeResult.isOk) { "Node not ok[$path]: ${nodeResult.error()}" }
            val oldNode = nodeResult.value()
            val remoteAttributes = if (enabled) {
                oldNode.remoteAttributes.toInt() or 0x20
            } else {
                oldNode.remoteAttributes.toInt() and 0x20.inv()
            }
            val newNode = Node(
                oldNode.localId,
                oldNode.parentId,
                oldNode.getRemoteId(),
                oldNode.localAttributes,
                remoteAttributes,
                oldNode.name,
                oldNode.size,
                oldNode.recursiveRevisionNumber,
                oldNode.fileInfo
            )
            val transaction = nodeRepository.beginUpdates()
                ?: error("Transaction is null")
            try {
                val changeset = transaction.updateNode(oldNode, newNode, null)
                    ?: throw IllegalStateException("Update result is null")
                check( changeset.isOk) { "Update result is failed: $changeset.error()" }
            } catch (ex: Exception) {
                CloudLogger.cLogE(NativeCloudSdkException("setPelriNexAttribute: $ex")) { tag }
                transaction.abort()
            } finally {
                CloudLogger.logMessage(tag) { "Update is success!" }
                transaction.commit()
                tracker.notifyLmdbChanged(path.parentFolderOf())
            }
        }
    }

    /**
     * Same pattern as setPelriNexAttribute, applied to bit 0x8000 of the remote attributes; for
     * example, 0x0001 becomes 0x8001 when enabled, and 0x8001 becomes 0x0001 when disabled.
     */
    override fun setWeblinkAttribute(path: String, enabled: Boolean) {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "setWeblinkAttribute: $path $enabled"
        }
        lock.writeLock().withLock {
            val nodeResult = nodeRepository.lookupNode(path) ?: error("Node with \"$path\" is null")
            check(nodeResult.isOk) { "Node not ok[$path]: ${nodeResult.error()}" }
            val oldNode = nodeResult.value()
            val remoteAttributes = if (enabled) {
                oldNode.remoteAttributes.toInt() or 0x8000
            } else {
                oldNode.remoteAttributes.toInt() and 0x8000.inv()
            }
            val newNode = Node(
                oldNode.localId,
                oldNode.parentId,
                oldNode.getRemoteId(),
                oldNode.localAttributes,
                remoteAttributes,
                oldNode.name,
                oldNode.size,
                oldNode.recursiveRevisionNumber,
                oldNode.fileInfo
            )
            val transaction = nodeRepository.beginUpdates()
                ?: error("Transaction is null")
            try {
                val changeset = transaction.updateNode(oldNode, newNode, null)
                    ?: throw IllegalStateException("Update result is null")
                check(changeset.isOk) { "Update result is failed: $changeset.error()" }
            } catch (ex: Exception) {
                CloudLogger.cLogE(NativeCloudSdkException("setWeblinkAttribute: $ex")) { tag }
                transaction.abort()
            } finally {
                CloudLogger.logMessage(tag) { "Update is success!" }
                transaction.commit()
                tracker.notifyLmdbChanged(path.parentFolderOf())
            }
        }
    }

    /**
     * Replaces the folder's single stored selection in one transaction. It removes the data
     * property named by the previous last_selection_id and that id property itself, then writes
     * the new id and its data under the id's decimal string. Keeping only one selection per folder
     * is what makes getSelectionData return null for any older id. A failure aborts and rethrows,
     * and no observer is notified.
     */
    override fun setSelectionData(path: String, selectionId: Long, selectionData: ByteArray) {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "setSelectionData: $path ${selectionId.toHexString()}"
        }
        lock.writeLock().withLock {
            val lookupNode = nodeRepository.lookupNode(path)
                ?: error("Node[\"$path\"] is null")
            check(lookupNode.isOk) {"Node[\"$path\"] error: ${lookupNode.error()}" }
            val physParent = lookupNode.value()
            check(physParent.isFile.not()) { "Node[\"$path\"] isn't folder" }
            val parent = physParent
            val getLastIdRes = nodeRepository.lookupNodeProperty(
                "last_selection_id",
                parent
            )
            // A missing or unreadable id property yields null, so nothing is removed before the
            // new values are written.
            val lastSelectionId =
                getLastIdRes?.takeIf { it.isOk }?.value()?.asSelectionId()
            val transaction = nodeRepository.beginUpdates()
                ?: error("Transaction is null")
            try {
                // When the previous id equals the new one, its data is removed and rewritten
                // within the same transaction and ends up holding the new bytes.
                if (lastSelectionId != null) {
                    val removeOldSelectionRes = transaction.removeNodeProperty(
                        lastSelectionId.toString(),
                        parent
                    ) ?: error("Remove prop $lastSelectionId result is null for [\"$path\"")
                    check(removeOldSelectionRes.isOk) { "Remove prop $lastSelectionId error: ${removeOldSelectionRes.error()}" }
                    val removeLastIdRes = transaction.removeNodeProperty(
                        "last_selection_id",
                        parent
                    ) ?: error("Remove prop last_selection_id result is null for [\"$path\"")
                    check(removeLastIdRes.isOk) { "Remove prop last_selection_id error: ${removeLastIdRes.error()}" }
                }
                val upsertIdRes = transaction.upsertNodeProperty(
                    "last_selection_id",
                    parent,
                    idAsByteArray(selectionId)
                ) ?: error("Insert last_selection_id prop for [\"$path\"] is null")
                check(upsertIdRes.isOk) { "Insert last_selection_id prop for [\"$path\"] error: ${upsertIdRes.error()}" }
                val upsertDataRes = transaction.upsertNodeProperty(
                    selectionId.toString(),
                    parent,
                    selectionData
                ) ?: error("Insert $selectionId prop for [\"$path\"] is null")
                check(upsertDataRes.isOk) { "Insert $selectionId prop for [\"$path\"] error: ${upsertDataRes.error()}" }
            } catch (ex: Exception) {
                CloudLogger.cLogE(NativeCloudSdkException("setSelectionData: $ex")) { tag }
                transaction.abort()
                throw ex
            }
            transaction.commit()
        }
    }

    /**
     * Gallery counterpart of setSelectionData, using the root directory and gallery_selection_id.
     * Unlike setSelectionData, failures inside the transaction are logged and not rethrown.
     */
    override fun setGallerySelection(selectionId: Long, selectionData: ByteArray) {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "setGallerySelection: ${selectionId.toHexString()}"
        }
        lock.writeLock().withLock {
            val parent = nodeRepository.rootDirectory()
            val getLastIdRes = nodeRepository.lookupNodeProperty(
                "gallery_selection_id",
                parent
            )
            val lastSelectionId =
                getLastIdRes?.takeIf { it.isOk }?.value()?.asSelectionId()
            val transaction = nodeRepository.beginUpdates()
                ?: error("Transaction is null")
            try {
                if (lastSelectionId != null) {
                    val removeOldSelectionRes = transaction.removeNodeProperty(
                        lastSelectionId.toString(),
                        parent
                    ) ?: error("Remove prop $lastSelectionId result is null for gallery")
                    check(removeOldSelectionRes.isOk) { "Remove prop $lastSelectionId error: ${removeOldSelectionRes.error()}" }
                    val removeLastIdRes = transaction.removeNodeProperty(
                        "gallery_selection_id",
                        parent
                    ) ?: error("Remove prop gallery_selection_id result is null for gallery")
                    check(removeLastIdRes.isOk) { "Remove prop gallery_selection_id error: ${removeLastIdRes.error()}" }
                }
                val upsertIdRes = transaction.upsertNodeProperty(
                    "gallery_selection_id",
                    parent,
                    idAsByteArray(selectionId)
                ) ?: error("Insert gallery_selection_id prop for gallery is null")
                check(upsertIdRes.isOk) { "Insert gallery_selection_id prop for gallery error: ${upsertIdRes.error()}" }
                val upsertDataRes = transaction.upsertNodeProperty(
                    selectionId.toString(),
                    parent,
                    selectionData
                ) ?: error("Insert $selectionId prop for gallery is null")
                check(upsertDataRes.isOk) { "Insert $selectionId prop for gallery error: ${upsertDataRes.error()}" }
            } catch (ex: Exception) {
                CloudLogger.cLogE(NativeCloudSdkException("setGallerySelection: $ex")) { tag }
                transaction.abort()
            } finally {
                CloudLogger.logMessage(tag) { "Update is success!" }
                transaction.commit()
            }
        }
    }

    /**
     * Overwrites the root's gallery_meta_info, the property getGalleryMetaInfo reads, with
     * metaInfo's bytes. Failures are logged under the setGalleryFingerprint label and not
     * rethrown.
     */
    override fun setGalleryMetaInfo(metaInfo: GalleryMetaInfo) {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "setGalleryMetaInfo"
        }
        lock.writeLock().withLock {
            val parent = nodeRepository.rootDirectory()
            val transaction = nodeRepository.beginUpdates()
                ?: error("Transaction is null")
            try {
                val upsertMetaInfoRes = transaction.upsertNodeProperty(
                    "gallery_meta_info",
                    parent,
                    metaInfo.asByteArray()
                ) ?: throw IllegalStateException("Insert gallery_meta_info prop is null")
                check(upsertMetaInfoRes.isOk) { "Insert gallery_meta_info prop error: ${upsertMetaInfoRes.error()}" }
            } catch (ex: Exception) {
                CloudLogger.cLogE(NativeCloudSdkException("setGalleryFingerprint: $ex")) { tag }
                transaction.abort()
            } finally {
                CloudLogger.logMessage(tag) { "setGalleryFingerprint is success!" }
                transaction.commit()
            }
        }
    }

    /**
     * Changes one value of a file's tagger info, the one passed as isEnabled, and copies country
     * code, location, awesomeness, cluster id and lsn unchanged. A folder, or a file without file
     * info or tagger info, throws IllegalStateException before any transaction opens. mtime,
     * digest and every node field are kept. No observer is notified.
     */
    override fun setMainFlag(path: String, isEnabled: Boolean) {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "setMainFlag: $path $isEnabled"
        }
        lock.writeLock().withLock {
            val nodeResult = nodeRepository.lookupNode(path) ?: error("Node with \"$path\" is null")
            check(nodeResult.isOk) { "Node with \"$path\" not found: ${nodeResult.error()}" }
            val oldNode = nodeResult.value()
            check(oldNode.isFile) { "Node[\"$path\"] is not file"}

            val fileInfo = checkNotNull(oldNode.fileInfo)
            val taggerInfo = checkNotNull(fileInfo.taggerInfo)

            val newTaggerInfo = FileTaggerInfo(
                taggerInfo.countryCode,
                taggerInfo.location,
                taggerInfo.awesomeness,
                taggerInfo.clusterId,
                isEnabled,
                taggerInfo.lsn
            )
            val newFileInfo = FileInfo(fileInfo.mtime, fileInfo.digest, newTaggerInfo)
            val newNode = Node(
                oldNode.localId,
                oldNode.parentId,
                oldNode.getRemoteId(),
                oldNode.localAttributes,
                oldNode.remoteAttributes,
                oldNode.name,
                oldNode.size,
                oldNode.recursiveRevisionNumber,
                newFileInfo
            )
            val transaction = nodeRepository.beginUpdates()
                ?: error("Transaction is null")
            try {
                val changeset = transaction.updateNode(oldNode, newNode, null)
                    ?: throw IllegalStateException("Update result is null")
                check(changeset.isOk) { "Update result is failed: $changeset.error()" }
            } catch (ex: Exception) {
                CloudLogger.cLogE(NativeCloudSdkException("setMainFlag: $ex")) { tag }
                transaction.abort()
            } finally {
                CloudLogger.logMessage(tag) { "Update is success!" }
                transaction.commit()
            }
        }
    }

    /**
     * Batch form of setFavouriteFlag for nodes found by id and timestamp keys. An empty list fails
     * check before the lock is taken. Every key is resolved and its new node built before the
     * transaction starts, so a missing key throws without writing anything. Unlike the path form,
     * it also updates nodes whose bit already matches, and it notifies "/" because the keys need
     * not share a folder.
     */
    override fun setFavouriteFlag(keys: List<LmdbKey>, flag: Boolean) {
        CloudLogger.logMessage(null, tag.javaClass, true) {
            "setFavouriteFlag for gallery[${keys.size}]: $flag"
        }
        check(keys.isNotEmpty())
        lock.writeLock().withLock {
            val nodeChanges: MutableList<Pair<Node, Node>> = ArrayList(keys.size)
            for (key in keys) {
                val nodeResult = nodeRepository.lookupNodeByKey(NodeTimeKey(key.id, key.ts))
                    ?: error("node is null for key($key.id, $key.ts)")
                check(nodeResult.isOk) { "node not found for key($key.id, $key.ts)" }
                val node = nodeResult.value()
                val remoteAttributes = if (flag) {
                    (node.remoteAttributes.toInt() or 4)
                } else {
                    (node.remoteAttributes.toInt() and 4.inv())
                }
                val newNode = Node(
                    node.localId,
                    node.parentId,
                    node.getRemoteId(),
                    node.localAttributes,
                    remoteAttributes,
                    node.name,
                    node.size,
                    node.recursiveRevisionNumber,
                    node.fileInfo
                )
                nodeChanges.add(Pair(node, newNode))
            }
            val transaction = nodeRepository.beginUpdates()
                ?: error("Transaction is null")
            try {
                // All updates share one transaction. After the first failure the remaining updates
                // are not attempted, and the error is logged, not rethrown.
                for (changes in nodeChanges) {
                    val changeset = transaction.updateNode(changes.first, changes.second, null)
                        ?: throw IllegalStateException("Update result is null")
                    check(changeset.isOk) { "Update result is failed: $changeset.error()" }
                }
            } catch (ex: Exception) {
                CloudLogger.cLogE(NativeCloudSdkException("setFavouriteFlag: $ex")) { tag }
                transaction.abort()
            } finally {
                CloudLogger.logMessage(tag) { "setFavouriteFlag: update is success!" }
                transaction.commit()
                tracker.notifyLmdbChanged("/")
            }
        }
    }
}
