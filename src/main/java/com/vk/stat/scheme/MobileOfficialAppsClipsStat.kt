/*
 * Models one clip-upload statistics event for JSON serialization with Gson. TypeClipUploadItem
 * requires frame count, create context, video length, camera and preview type; every other field
 * defaults to null, and Gson leaves null fields out unless the builder enables serializeNulls.
 * CameraType and PreviewType are written as the lowercase strings set by @SerializedName on each
 * constant. DuetType is written as its integer code only when its nested Serializer is registered
 * on the GsonBuilder, because the enum has no @JsonAdapter annotation; otherwise Gson writes the
 * constant name.
 */
package com.vk.stat.scheme

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * Holds no state and serves only as a namespace that groups the event type with the payload
 * classes its fields refer to.
 */
class MobileOfficialAppsClipsStat {

    /**
     * Type_Clip_Upload_Item
     */
    data class TypeClipUploadItem(
        /**
         * event_type
         */
        @SerializedName("event_type")
        val eventType: String = "publish_with_receivers",

        /**
         * Количество кадров
         */
        @SerializedName("frames_count")
        val framesCount: Int,

        /**
         * Контекст создания клипа
         */
        @SerializedName("clips_create_context")
        val clipsCreateContext: ClipsCreateContext,

        /**
         * Длина видео
         */
        @SerializedName("video_length")
        val videoLength: Int,

        /**
         * Камера
         */
        @SerializedName("camera_type")
        val cameraType: CameraType,

        /**
         * Тип preview
         */
        @SerializedName("preview_type")
        val previewType: PreviewType,

        /**
         * ID аудио
         */
        @SerializedName("audio_id")
        val audioId: Int? = null,

        /**
         * OwnerId трека
         */
        @SerializedName("audio_owner_id")
        val audioOwnerId: Long? = null,

        /**
         * ID плейлиста
         */
        @SerializedName("playlist_id")
        val playlistId: Int? = null,

        /**
         * OwnerId плейлиста
         */
        @SerializedName("playlist_owner_id")
        val playlistOwnerId: Long? = null,

        /**
         * ID плашки
         */
        @SerializedName("banner_id")
        val bannerId: Int? = null,

        /**
         * Хэштеги
         */
        @SerializedName("hashtags")
        val hashtags: List<String>? = null,

        /**
         * Идентификатор шаблона клипов
         */
        @SerializedName("template_id")
        val templateId: Int? = null,

        /**
         * Идентификатор владельца шаблона клипов
         */
        @SerializedName("template_owner_id")
        val templateOwnerId: Long? = null,

        /**
         * Признак наличия импортированного аудио
         */
        @SerializedName("has_audio_imported")
        val hasAudioImported: Boolean? = null,

        /**
         * Признак наличия записанной озвучки
         */
        @SerializedName("has_voiceover")
        val hasVoiceover: Boolean? = null,

        /**
         * Признак того, что клип был добавлен в плейлист
         */
        @SerializedName("is_added_to_playlist")
        val isAddedToPlaylist: Boolean? = null,

        /**
         * Признак изменения скорости аудио
         */
        @SerializedName("is_audio_speed_changed")
        val isAudioSpeedChanged: Boolean? = null,

        /**
         * Признак изменения скорости видео
         */
        @SerializedName("is_video_speed_changed")
        val isVideoSpeedChanged: Boolean? = null,

        /**
         * Признак того, что клип с рекламной интеграцией
         */
        @SerializedName("is_authors_ad")
        val isAuthorsAd: Boolean? = null,

        /**
         * Videoclip Description
         */
        @SerializedName("video_clip_description")
        val videoClipDescription: String? = null,

        /**
         * Тип дуэта
         * 
         * * 1 left-right-center – левое-правое-центр
         * * 2 window – окно
         * * 3 left-right – левое-правое
         * * 4 top-bottom – верх-низ
         * * 5 camera-only - режим камеры
         */
        @SerializedName("duet_type")
        val duetType: DuetType? = null,

        /**
         * Original quality flag
         */
        @SerializedName("is_original_quality")
        val isOriginalQuality: Boolean? = null,

        /**
         * Privacy for the sharing
         */
        @SerializedName("privacy")
        val privacy: String? = null,

        @SerializedName("has_mask")
        val hasMask: Boolean? = null,

        @SerializedName("has_sticker")
        val hasSticker: Boolean? = null,

        @SerializedName("has_emoji")
        val hasEmoji: Boolean? = null,

        @SerializedName("has_text")
        val hasText: Boolean? = null,

        @SerializedName("has_clickable_stickers")
        val hasClickableStickers: Boolean? = null,

        /**
         * mask
         */
        @SerializedName("mask")
        val mask: List<ClipUploadMaskItem>? = null,

        /**
         * Emojies
         */
        @SerializedName("emojies")
        val emojies: List<String>? = null,

        /**
         * Filters
         */
        @SerializedName("filters")
        val filters: List<String>? = null,

        /**
         * Stickers
         */
        @SerializedName("stickers")
        val stickers: List<ClipUploadStickerItem>? = null,

        /**
         * clickable_stickers
         */
        @SerializedName("clickable_stickers")
        val clickableStickers: List<ClipUploadClickableStickerItem>? = null,

        /**
         * Text
         */
        @SerializedName("texts")
        val texts: List<ClipUploadTextItem>? = null,

        /**
         * Settings
         */
        @SerializedName("settings")
        val settings: List<ClipUploadSettingItem>? = null,

        /**
         * Time
         */
        @SerializedName("time")
        val time: Long? = null
    ) {
        /**
         * Камера
         */
        enum class CameraType {
            /**
             * Gson writes this constant as "front" rather than the enum name FRONT, and reads
             * "front" back to it.
             */
            @SerializedName("front")
            FRONT,
            @SerializedName("back")
            BACK,
            /**
             * Shares the JSON string "gallery" with PreviewType.GALLERY, but the two are separate
             * enums, so neither affects the other.
             */
            @SerializedName("gallery")
            GALLERY,
            @SerializedName("multi")
            MULTI
        }

        /**
         * Тип preview
         */
        enum class PreviewType {
            /**
             * Gson writes this constant as "first_frame" instead of FIRST_FRAME.
             */
            @SerializedName("first_frame")
            FIRST_FRAME,
            @SerializedName("original")
            ORIGINAL,
            @SerializedName("gallery")
            GALLERY
        }

        /**
         * * 1 left-right-center – левое-правое-центр
         * * 2 window – окно
         * * 3 left-right – левое-правое
         * * 4 top-bottom – верх-низ
         * * 5 camera-only - режим камеры
         */
        enum class DuetType(private val value: Int) {
            /**
             * Each constructor argument is the numeric code from the numbered list in the comment
             * above, so the order of constants does not matter. Keep each number equal to its list
             * entry when adding a layout.
             */
            LEFT_RIGHT_CENTER(1),
            WINDOW(2),
            LEFT_RIGHT(3),
            TOP_BOTTOM(4),
            /**
             * The semicolon ends the constant list so that the nested Serializer class can follow
             * in the enum body.
             */
            CAMERA_ONLY(5);

            /**
             * Must be passed to GsonBuilder.registerTypeAdapter for DuetType before serializing,
             * or the duet_type field comes out as a name string such as "WINDOW" instead of a
             * number.
             */
            class Serializer : JsonSerializer<DuetType> {
                /**
                 * Reads the private value through the enclosing enum, so TOP_BOTTOM becomes
                 * JsonPrimitive(4) and appears as 4 in the JSON, while a null src yields JsonNull.
                 * The typeOfSrc and context arguments are not used.
                 */
                override fun serialize(
                    src: DuetType?,
                    typeOfSrc: Type?,
                    context: JsonSerializationContext?
                ): JsonElement = src?.let { JsonPrimitive(it.value) } ?: JsonNull.INSTANCE
            }
        }
    }

    /**
     * Type-only payload parts named by TypeClipUploadItem's fields (create context, masks, stickers, clickable stickers, texts,
     * settings); their fields are not shown in this tree.
     */
    class ClipsCreateContext

    /**
     * Has no fields, so Gson's reflective serializer writes each instance as an empty object. A
     * mask list of two items is therefore written as [{},{}].
     */
    class ClipUploadMaskItem

    /**
     * Like the mask item, each sticker entry is written as {} because the class declares no
     * fields.
     */
    class ClipUploadStickerItem

    /**
     * Each clickable sticker entry is written as {} because the class declares no fields.
     */
    class ClipUploadClickableStickerItem

    /**
     * Each text entry in the texts list is written as {} because the class declares no fields.
     */
    class ClipUploadTextItem

    /**
     * Each settings entry is written as {} because the class declares no fields.
     */
    class ClipUploadSettingItem
}
