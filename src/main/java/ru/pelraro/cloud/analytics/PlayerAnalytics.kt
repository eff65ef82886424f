/*
 * Reports media-player actions as analytics events under the fixed group "main_function". Each
 * public method takes the same descriptive fields about the file and where it is shown, plus
 * values specific to its action, and hands them to trackMainFunction with its own event name.
 * trackMainFunction turns every field into a string, builds the shared parameter map, appends the
 * action's own entries and passes the result to BaseAnalytics.logEventWithMap. TypeContent
 * supplies the content-type value and can be derived from an integer code.
 */
package ru.pelraro.cloud.analytics

import ru.pelraro.cloud.library.extensions.toLowerCaseUs

class PlayerAnalytics {
    companion object

    /**
     * Logs "start_mediafile". The three nullable values are added only when present, so a null
     * leaves its key out of the event instead of sending a placeholder.
     */
    fun startMediafile(
        idFile: String,
        place: String,
        quality: String = "none",
        bitrateEstimate: Long,
        extension: String,
        idPublic: String = "none",
        owner: String = "none",
        typeContent: TypeContent,
        isStories: Boolean = false,
        typeStory: String = "none",
        idStory: String = "none",
        isArchive: Boolean = false,
        videoLoadingWaitingTime: Long? = null,
        actualQuality: String?,
        isOpenedFromNearby: String?
    ) {
        val specificEventParamsRaw = mutableMapOf<String, String>()
        videoLoadingWaitingTime?.let {
            specificEventParamsRaw["video_loading_waiting_time"] = it.toString()
        }
        actualQuality?.let {
            specificEventParamsRaw["actual_quality"] = it
        }
        isOpenedFromNearby?.let {
            specificEventParamsRaw["is_opened_from_nearby"] = it
        }
        // Bandwidth is always sent as decimal text of bitrateEstimate, e.g. 2500000L becomes
        // "2500000".
        specificEventParamsRaw["bandwidth"] = bitrateEstimate.toString()

        // toMap() hands over a read-only copy of the mutable builder map.
        trackMainFunction(
            "start_mediafile", idFile, place, quality, extension,
            idPublic, owner, typeContent, isStories, typeStory, idStory,
            isArchive, specificEventParamsRaw.toMap()
        )
    }

    /**
     * Logs "mediafile_stop" with the player format, stop position and whether the stop was manual;
     * percentStop and manual are sent as text, e.g. 40 and true become "40" and "true".
     */
    fun stopMediafile(
        idFile: String,
        place: String,
        quality: String = "none",
        extension: String,
        idPublic: String = "none",
        owner: String = "none",
        typeContent: TypeContent,
        isStories: Boolean = false,
        typeStory: String = "none",
        idStory: String = "none",
        isArchive: Boolean = false,
        formatPlayer: String = "full",
        percentStop: Int,
        manual: Boolean
    ) {
        trackMainFunction(
            "mediafile_stop", idFile, place, quality, extension,
            idPublic, owner, typeContent, isStories, typeStory, idStory,
            isArchive, mapOf(
                "format_player" to formatPlayer,
                "percent_stop" to percentStop.toString(),
                "manual" to manual.toString()
            )
        )
    }

    /**
     * Logs "mediafile_continue"; formatPlayer defaults to "full", as in stopMediafile.
     */
    fun continueMediafile(
        idFile: String,
        place: String,
        quality: String = "none",
        extension: String,
        idPublic: String = "none",
        owner: String = "none",
        typeContent: TypeContent,
        isStories: Boolean = false,
        typeStory: String = "none",
        idStory: String = "none",
        isArchive: Boolean = false,
        formatPlayer: String = "full"
    ) {
        trackMainFunction(
            "mediafile_continue", idFile, place, quality, extension,
            idPublic, owner, typeContent, isStories, typeStory, idStory,
            isArchive, mapOf("format_player" to formatPlayer)
        )
    }

    /**
     * Logs "mediafile_sound_level_change" with the previous and current level as given, without
     * checking that they differ.
     */
    fun changeSoundLevel(
        idFile: String,
        place: String,
        quality: String = "none",
        extension: String,
        idPublic: String = "none",
        owner: String = "none",
        typeContent: TypeContent,
        isStories: Boolean = false,
        typeStory: String = "none",
        idStory: String = "none",
        isArchive: Boolean = false,
        soundLevelLast: String,
        soundLevelNow: String
    ) {
        trackMainFunction(
            "mediafile_sound_level_change", idFile, place, quality, extension,
            idPublic, owner, typeContent, isStories, typeStory, idStory,
            isArchive, mapOf(
                "sound_level_last" to soundLevelLast,
                "sound_level_now" to soundLevelNow
            )
        )
    }

    /**
     * Logs "close_mediafile". Unlike the other methods, idFile has a default of "none", so callers
     * may omit it; bandwidth comes from bitrateEstimate as in startMediafile.
     */
    fun closeMediafile(
        idFile: String = "none",
        place: String,
        quality: String = "none",
        bitrateEstimate: Long,
        extension: String,
        idPublic: String = "none",
        owner: String = "none",
        typeContent: TypeContent,
        isStories: Boolean = false,
        typeStory: String = "none",
        idStory: String = "none",
        isArchive: Boolean = false,
        percentClose: Int
    ) {
        trackMainFunction(
            "close_mediafile", idFile, place, quality, extension,
            idPublic, owner, typeContent, isStories, typeStory, idStory,
            isArchive, mapOf(
                "percent_close" to percentClose.toString(),
                "bandwidth" to bitrateEstimate.toString()
            )
        )
    }

    /**
     * Logs "change_quality"; typeChange defaults to "manual", and the previous and new quality
     * strings are passed through unchanged.
     */
    fun changeQuality(
        idFile: String,
        place: String,
        quality: String = "none",
        extension: String,
        idPublic: String = "none",
        owner: String = "none",
        typeContent: TypeContent,
        isStories: Boolean = false,
        typeStory: String = "none",
        idStory: String = "none",
        isArchive: Boolean = false,
        typeChange: String = "manual",
        qualityLast: String,
        qualityNow: String
    ) {
        trackMainFunction(
            "change_quality", idFile, place, quality, extension,
            idPublic, owner, typeContent, isStories, typeStory, idStory,
            isArchive, mapOf(
                "type_change" to typeChange,
                "quality_last" to qualityLast,
                "quality_now" to qualityNow
            )
        )
    }

    /**
     * Logs "media_error" with the caller's error description under type_error.
     */
    fun mediaError(
        idFile: String,
        place: String,
        quality: String = "none",
        extension: String,
        idPublic: String = "none",
        owner: String = "none",
        typeContent: TypeContent,
        isStories: Boolean = false,
        typeStory: String = "none",
        idStory: String = "none",
        isArchive: Boolean = false,
        typeError: String
    ) {
        trackMainFunction(
            "media_error", idFile, place, quality, extension, idPublic, owner,
            typeContent, isStories, typeStory, idStory, isArchive,
            mapOf(
                "type_error" to typeError
            )
        )
    }

    /**
     * Logs "mediafile_rewind_change" with only the shared fields, since no specific map is passed
     * and the default empty map applies.
     */
    fun rewindMediafile(
        idFile: String,
        place: String,
        quality: String = "none",
        extension: String,
        idPublic: String = "none",
        owner: String = "none",
        typeContent: TypeContent,
        isStories: Boolean = false,
        typeStory: String = "none",
        idStory: String = "none",
        isArchive: Boolean = false
    ) {
        trackMainFunction(
            "mediafile_rewind_change", idFile, place, quality, extension, idPublic, owner,
            typeContent, isStories, typeStory, idStory, isArchive
        )
    }

    /**
     * Builds the final parameter map: eleven shared keys, with Boolean and TypeContent values
     * converted via toString, followed by specificEventParams. Map plus gives the right-hand map
     * precedence, so a specific entry reusing a shared key such as "place" would replace the
     * shared value.
     */
    private fun trackMainFunction(
        eventName: String,
        idFile: String,
        place: String,
        quality: String,
        extension: String,
        idPublic: String,
        owner: String,
        typeContent: TypeContent,
        isStories: Boolean,
        typeStory: String,
        idStory: String,
        isArchive: Boolean,
        specificEventParams: Map<String, String> = emptyMap()
    ) {
        BaseAnalytics.logEventWithMap(
            "main_function",
            eventName,
            mapOf(
                "id_file" to idFile,
                "place" to place,
                "quality" to quality,
                "extension" to extension,
                "id_public" to idPublic,
                "owner" to owner,
                "type_content" to typeContent.toString(),
                "is_stories" to isStories.toString(),
                "type_story" to typeStory,
                "id_story" to idStory,
                "is_archive" to isArchive.toString()
            ) + specificEventParams
        )
    }

    /**
     * Content category sent as type_content. toString is overridden to return the constant's name
     * after toLowerCaseUs, so the event carries that form rather than the raw name.
     */
    enum class TypeContent {
        VIDEO,
        AUDIO,
        IMAGE,
        UNKNOWN;

        override fun toString() = name.toLowerCaseUs()

        companion object {
            // Maps the integer codes 1, 2 and 3 to IMAGE, AUDIO and VIDEO; any other code,
            // including 0 or negatives, throws IllegalArgumentException, so this never yields
            // UNKNOWN.
            fun fromMimeType(mimeType: Int) = when (mimeType) {
                1 -> IMAGE
                2 -> AUDIO
                3 -> VIDEO
                else -> throw IllegalArgumentException("mime type $mimeType not supported")
            }
        }
    }

}
