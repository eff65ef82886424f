/*
 * Builds parameter maps for file actions (open, close, view, save to device or cloud, share,
 * delete) and sends each to BaseAnalytics.logEventWithMap under a category ("main_function" or
 * "sharing") and an event name. Most track methods first write the same name and parameters to
 * CloudLogger through logAnalytics, so the local log mirrors what is sent. Optional values such as
 * file ids, story data or download type are added only when non-null, so a missing value leaves
 * its key out. trackSaveInCloud can chain into trackOpenSharing with the same map, while
 * trackCollageMenuItemClicked uses the ReportDsl path instead. The nested enums supply string
 * values for parameters and map numeric media codes to content types.
 */
package ru.pelraro.cloud.analytics

import ru.pelraro.cloud.library.extensions.toLowerCaseUs
import ru.pelraro.cloud.models.weblink.ShareObject
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.ui.viewer.StoryOpenViewerContract
import ru.pelraro.cloud.utils.FileNameUtils
import ru.pelraro.cloud.utils.HashUtils
import vk.team.cloud.logger.facade.CloudLogger

class FilesAnalytics {
    companion object {
        /**
         * Tag for every CloudLogger line written by logAnalytics.
         */
        private val logTag = FilesAnalytics::class.java.simpleName
    }

    /**
     * Formats the message as "name -> [k=v, k=v]" using each map entry's own string form, in the
     * map's iteration order.
     */
    private fun logAnalytics(name: String, params: Map<String, String>) {
        CloudLogger.log(logTag) {
            "$name -> ${params.entries.joinToString(separator = ", ", prefix = "[", postfix = "]")}"
        }
    }

    /**
     * Called only from trackSaveInCloud, and only when the save did not come from a deep link. It
     * is filed under the "sharing" category rather than "main_function".
     */
    private fun trackOpenSharing(params: Map<String, String>) {
        logAnalytics("open_sharing", params)
        BaseAnalytics.logEventWithMap(
            "sharing",
            "open_sharing",
            params
        )
    }

    /**
     * countObjects is always "1", because this method reports a single object.
     */
    fun trackSaveInDevice(place: String, typeObject: String, extension: String, destination: String, typeDownload : String? , isFastVkSharing: Boolean) {
        val params = mutableMapOf<String, String>(
            "place" to place,
            "type_object" to typeObject,
            "extension" to extension,
            "destination" to destination,
            "countObjects" to "1",
            "isFastVkSharing" to isFastVkSharing.toString()
        )
        // type_download is sent only when the caller supplies it. A null value leaves the key out
        // instead of sending an empty value.
        typeDownload?.let { params["type_download"]=it }
        logAnalytics("save_in_device", params)
        BaseAnalytics.logEventWithMap(
            "main_function",
            "save_in_device",
            params
        )

    }

    /**
     * Same keys and rules as trackOpenFile, but story data comes from a StoryCoverDTO. is_edit and
     * is_archive are always "false", and owner is always "none".
     */
    fun trackCloseFile(extension: String, idFile: String?, idPublic: String?, story: StoryCoverDTO?, place: String, isLocal: Boolean,
                       localPlace : String, sizeFiles:Long, idMedia:String, typeContent: String, isFullRender: Boolean) {
        val params = mutableMapOf<String, String>(
            "extension" to extension,
            "place" to place,
            "is_stories" to (story!=null).toString(),
            "is_local" to isLocal.toString(),
            "local_place" to localPlace,
            "size_files" to sizeFiles.toString(),
            "id_media" to idMedia,
            "type_content" to typeContent,
            "is_edit" to "false",
            "is_archive" to "false",
            "is_full_render" to isFullRender.toString(),
            "owner" to "none"

        )

        idFile?.let { params["id_file"]=it }
        idPublic?.let { params["id_public"]=it }

        // "movie" is the value that TypeContent.toAnalyticsValue gives for VIDEO, so only video
        // content gets a quality value.
        if (typeContent == "movie")
            params["quality"] = "auto"

        // is_stories is already "true" for any non-null story. type_story and id_story are added
        // only when the story also has an id, so a story without an id sends is_stories=true with
        // no story keys.
        story?.let {
            if (story.id!=null) {
                params["type_story"] = it.storyType
                params["id_story"] = story.id!!
            }
        }

        logAnalytics("close_file", params)
        BaseAnalytics.logEventWithMap(
            "main_function",
            "close_file",
            params
        )
    }

    /**
     * Sends open_file with the same fixed values as trackCloseFile (is_edit and is_archive
     * "false", owner "none"), so open and close events can be paired by id_media and id_file.
     */
    fun trackOpenFile(extension: String, idFile: String?, idPublic: String?, storyData: StoryOpenViewerContract.StoryData?, place: String, isLocal: Boolean,
                      localPlace : String, sizeFiles:Long, idMedia:String, typeContent: String, isFullRender: Boolean) {
        val params = mutableMapOf<String, String>(
            "extension" to extension,
            "place" to place,
            "is_stories" to (storyData!=null).toString(),
            "is_local" to isLocal.toString(),
            "local_place" to localPlace,
            "size_files" to sizeFiles.toString(),
            "id_media" to idMedia,
            "type_content" to typeContent,
            "is_edit" to "false",
            "is_archive" to "false",
            "is_full_render" to isFullRender.toString(),
            "owner" to "none"
            )
        idFile?.let { params["id_file"]=it }
        idPublic?.let { params["id_public"]=it }

        if (typeContent == "movie")
            params["quality"] = "auto"

        storyData?.let {
            if (it.id != null) {
                params["type_story"] = it.type
                params["id_story"] = it.id!!
            }
        }
        logAnalytics("open_file", params)
        BaseAnalytics.logEventWithMap(
            "main_function",
            "open_file",
            params
        )
    }

    fun trackCollageMenuItemClicked() {
        // This event goes through ReportDsl and report() instead of BaseAnalytics, and it writes
        // no CloudLogger line. It carries no parameters, only the collage-menu type and
        // item-clicked id set in the block.
        val data = ReportDsl.namedWithParams("event_collage_menu_item_clicked", emptyMap())
        val reportPacket = ReportDsl.specify(data, RadarVisitor::class) {
            setType("collage-menu")
            setIds("item-clicked")
        }
        reportPacket.report()
    }
    /**
     * Unlike trackOpenFile, the caller supplies is_edit and is_archive. id_public is always
     * present, and no owner key is sent.
     */
    fun trackOpenViewer(place: String, idPublic:String, typeContent: String, isStories: Boolean, isArchive:Boolean, extension: String, sizeFiles:Long, idStory:String?,
        isEdit: Boolean, idMedia:String, typeStory:String?, isFullRender: Boolean) {
        val params = mutableMapOf<String, String>(
            "place" to place,
            "id_public" to idPublic,
            "is_stories" to (isStories).toString(),
            "size_files" to sizeFiles.toString(),
            "is_edit" to (isEdit).toString(),
            "extension" to extension,
            "id_media" to idMedia,
            "is_archive" to isArchive.toString(),
            "type_content" to typeContent,
            "is_full_render" to isFullRender.toString()
        )
        // The story keys need all three conditions: isStories=true with a null typeStory still
        // sends is_stories=true without type_story or id_story.
        if (isStories && typeStory!=null && idStory!=null) {
            params["type_story"]=typeStory
            params["id_story"]=idStory
        }


        logAnalytics("open_viewer", params)
        BaseAnalytics.logEventWithMap(
            "main_function",
            "open_viewer",
            params
        )
    }

    fun trackSaveInCloud(
        idPublic: String,
        place: String,
        fileName: String,
        isFolder: Boolean,
        isDeepLink: Boolean
    ) {
        val publicType = if (isFolder) PublicType.FOLDER else PublicType.FILE
        // If FileNameUtils.getExtension returns an empty string, "none" is sent so the extension
        // key is never blank.
        val extension = fileName.run { FileNameUtils.getExtension(fileName).ifEmpty { "none" } }

        val params = mutableMapOf(
            "id_public" to idPublic,
            "place" to place,
            "type_public" to publicType.toString(),
            "extension" to extension
        )

        // id_public is sent raw, and its HashUtils hash is sent as id_folder for folders or
        // id_file for files. Only one of these two keys is present.
        val objectId = HashUtils.hash(idPublic)
        params[if (isFolder) "id_folder" else "id_file"] = objectId
        logAnalytics("save_in_cloud", params)

        BaseAnalytics.logEventWithMap(
            "main_function",
            "save_in_cloud",
            params
        )

        // Runs after save_in_cloud has been sent and reuses the same map, so open_sharing carries
        // the same keys, including the hashed id.
        if (!isDeepLink) trackOpenSharing(params)
    }

    fun trackNewPublicLink(
        place: String,
        sharedObject: ShareObject
    ) {
        // type_public uses PublicType.toString(), the same form trackSaveInCloud sends.
        val publicType = if (sharedObject.isFolder())
            PublicType.FOLDER.toString()
        else
            PublicType.FILE.toString()

        val extension = sharedObject.getName().run { FileNameUtils.getExtension(this).ifEmpty { "none" } }
        // An immutable map, since no key is optional here. id_file comes from the object's
        // hashString rather than HashUtils, and is_family_folder reflects isFolderShared().
        val params = mapOf(
            "place" to place,
            "type_public" to publicType,
            "extension" to extension,
            "id_file" to sharedObject.getCloudFileSystemObject().hashString,
            "is_family_folder" to sharedObject.isFolderShared().toString()
        )

        logAnalytics("new_public_link", params)

        BaseAnalytics.logEventWithMap(
            "sharing",
            "new_public_link",
            params
        )
    }

    fun trackDeleteFile(
        place: String,
        fileName: String,
        path: String
    ) {
        val extension = fileName.run { FileNameUtils.getExtension(this).ifEmpty { "none" } }
        // id_file is the hash of the full path, not of the file name, so two files with the same
        // name in different folders get different ids.
        val params = mutableMapOf(
            "place" to place,
            "extension" to extension,
            "id_file" to HashUtils.hash(path)
        )
        logAnalytics("delete_file", params)
        BaseAnalytics.logEventWithMap(
            "main_function",
            "delete_file",
            params
        )
    }

    enum class PublicPlace {
        MOBILE_PUBLIC_FOLDER,
        MOBILE_PUBLIC_FILE,
        OTHER;

        override fun toString() = name.toLowerCaseUs()
    }

    /**
     * trackSaveInCloud and trackNewPublicLink put toString(), not name, into type_public.
     */
    enum class PublicType {
        FILE,
        FOLDER;

        override fun toString() = name.toLowerCaseUs()
    }

    enum class TypeContent {
        VIDEO,
        AUDIO,
        IMAGE,
        PDF,
        TEXT,
        EPUB,
        WORD,
        EXCEL,
        PPT;

        override fun toString() = name.toLowerCaseUs()

        companion object {
            // mimeType is the cloud's numeric media type code
            fun fromMimeType(mimeType: Int): TypeContent? = when (mimeType) {
                3 -> VIDEO
                2 -> AUDIO
                1 -> IMAGE
                8 -> PDF
                5 -> WORD
                6 -> EXCEL
                7 -> PPT
                4,
                10,
                17,
                19,
                22,
                25 -> TEXT
                122 -> EPUB
                else -> null
            }

            // Only VIDEO and IMAGE get their own values, and VIDEO becomes "movie" to match the
            // typeContent check in trackOpenFile and trackCloseFile. Every other type, and null
            // from an unknown code, gives "none".
            fun toAnalyticsValue(type: TypeContent?) = when (type) {
                VIDEO -> "movie"
                IMAGE -> IMAGE.toString()
                else -> "none"
            }
        }
    }
}
