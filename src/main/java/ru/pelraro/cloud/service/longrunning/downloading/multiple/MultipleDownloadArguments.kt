/*
 * Builds, stores and restores the arguments of a multi-item download task: transaction id, files
 * and folders keyed by full path, destination folder and an infected-file flag. getFromSelection
 * wraps createArguments in a Single, and createArguments opens a selection cursor through CloudSdk
 * and turns each row into a FolderDescriptor or a FileDescriptor in one of two maps. serialize
 * writes the whole object as one JSON string and deserialize reads that first string back, so the
 * two must stay in step.
 */
package ru.pelraro.cloud.service.longrunning.downloading.multiple

import android.content.Context
import android.database.Cursor
import com.google.gson.annotations.SerializedName
import longtask.TaskPayload
import longtask.TaskSerializer
import gv.Configurable
import io.reactivex.Single
import java.util.Date
import json.GsonProvider
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.service.longrunning.downloading.FileDescriptor
import ru.pelraro.cloud.service.longrunning.downloading.FolderDescriptor
import ru.pelraro.cloud.utils.UInteger64
import vk.team.cloud.logger.facade.CloudLogger

/**
 * @param id               - id транзакции
 * @param files            - файлы для скачивания, ключи - пути к файлам
 * @param folders          - папки для скачивания, ключи - пути к папкам
 * @param destinationFolder - путь папки, в которую скачиваем
 * @param ignoreInfected    - флаг для игнорирования инфицированных файлов
 */
class MultipleDownloadArguments(

    @SerializedName("31e9dedf-f65e-4e76-926d-574ee60d7b86")
    val id: Int,

    @SerializedName("5990f4b6-9739-4798-bbd1-ea70bc05d422")
    val files: Map<String, FileDescriptor>,

    @SerializedName("d0f49c2f-bb0a-470c-b402-eeb7d191d9e0")
    val folders: Map<String, FolderDescriptor>,

    @SerializedName("071f7986-70d1-4f29-99ba-5e0528342497")
    val destinationFolder: String,

    @SerializedName("05a428b8-cab9-436a-8206-2fb504f70b04")
    val ignoreInfected: Boolean

) : TaskSerializer, Configurable {
    /**
     * Gson writes the fixed SerializedName keys, so renaming a Kotlin property does not change the
     * stored JSON or break restoring saved tasks.
     */
    override fun serialize(): List<String> {
        return listOf(GsonProvider.convertToJson(this))
    }

    companion object {
        @JvmStatic
        fun deserialize(saver: TaskPayload): MultipleDownloadArguments {
            // Only the first payload entry is read, matching the single-element list from
            // serialize; the !! turns a null parse result into a NullPointerException.
            return GsonProvider.fromJson(saver.data[0], MultipleDownloadArguments::class.java)!!
        }

        @JvmStatic
        fun getFromSelection(
            context: Context,
            selectionId: Long,
            transactionId: Int,
            destination: String,
            allowInfected: Boolean
        ): Single<MultipleDownloadArguments> {
            // fromCallable defers the cursor query until subscription, so the database work runs
            // on the subscriber's scheduler and any exception reaches onError.
            return Single
                .fromCallable {
                    createArguments(
                        selectionId,
                        transactionId,
                        destination,
                        allowInfected
                    )
                }
        }

        private fun createArguments(selectionId: Long, transactionId: Int, destinationFullPath: String, ignoreInfected: Boolean): MultipleDownloadArguments {
            CloudLogger.logDebug(tag = javaClass.name, message = { "execute: start" })

            val folders = HashMap<String, FolderDescriptor>()
            val files = HashMap<String, FileDescriptor>()

            // use closes the cursor even when reading a row throws.
            createCursorBySelection(selectionId).use {
                it.moveToFirst()

                do {
                    val isFolder = it.getInt(it.getColumnIndex("isfolder")) != 0
                    val name = it.getString(it.getColumnIndex("name"))
                    // The parent fullpath joined with the row's name gives the item's own path,
                    // which becomes the map key.
                    val path = CloudFileSystemObject.joinPath(it.getString(it.getColumnIndex("fullpath")), name)

                    val sha1 = it.getBlob(it.getColumnIndex("sha1"))

                    val attributes = it.getInt(it.getColumnIndex("attributes"))
                    val mimeType = it.getInt(it.getColumnIndex("mime_type"))

                    // stored in seconds, Date expects milliseconds
                    val modifiedTime = it.getLong(it.getColumnIndex("modified_time")) * 1000
                    val size = it.getLong(it.getColumnIndex("size"))

                    if (isFolder) {
                        // Keys are paths, so a repeated path replaces the earlier entry instead of
                        // adding a second one.
                        folders[path!!] = FolderDescriptor(path)
                    } else {
                        // A CloudFile is built here only to read its isMarked flag and its date
                        // for the descriptor.
                        val cloudFile = CloudFile(
                            attributes,
                            name,
                            Date(modifiedTime),
                            null,
                            UInteger64(size),
                            sha1,
                            mimeType
                        )
                        val isMarked = cloudFile.isMarked

                        // The last argument is the date in milliseconds, or 0 when the CloudFile
                        // has no date; a null sha1 throws at the !!.
                        files[path!!] = FileDescriptor(path, false, size, isMarked, sha1!!, cloudFile.date?.time ?: 0L)
                    }
                } while (it.moveToNext())
            }

            return MultipleDownloadArguments(transactionId, files, folders, destinationFullPath, ignoreInfected)
        }

        private fun createCursorBySelection(selection: Long): Cursor {
            CloudLogger.logDebug(
                clazz = Companion::class.java,
                forceLog = true,
                message = { "Start createCursorBySelection Selection $selection" }
            )
            val sdk = CloudSdk.getInstance()
            val isGallerySelection = sdk.isGallerySelectionId(selection)
            CloudLogger.logDebug(
                clazz = Companion::class.java,
                forceLog = true,
                message = { "isGallerySelectionId = $isGallerySelection" }
            )
            // Gallery selections are read with getGallerySelectedItems and all others with
            // getAllSelectedItems; either cursor is what createArguments iterates.
            return if (isGallerySelection) {
                sdk.getGallerySelectedItems(selection)
            } else {
                sdk.getAllSelectedItems(
                    selection,
                    true
                )
            }
        }
    }
}
