/*
 * Holds the metadata of one short video, as Gson reads it from JSON through the @SerializedName
 * keys, and lets Android pass it between components as a Parcelable. writeToParcel writes every
 * field in declaration order, and CREATOR.createFromParcel reads them back in exactly that order.
 * The two methods therefore form one format: adding, removing or reordering a field in one needs
 * the same change in the other, or every later field is misread. Most nullable fields are written
 * as a presence int, 1 or 0, followed by the value only when present, and lists put their size
 * before their elements. Two nested enums map numeric JSON codes to constants and are parceled by
 * constant name.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.masks.dto.MasksEffectDto
import com.vk.api.generated.masks.dto.MasksMaskDto

/**
 * Every property defaults to null, so Gson or a caller may leave out any key and the field stays
 * null instead of failing. Being a data class, instances get value equality and copy() across all
 * these fields.
 */
public data class ShortVideoShortVideoInfoDto(
    @SerializedName("clickable_stickers")
    public val clickableStickers: ShortVideoClickableStickersDto? = null,
    @SerializedName("masks")
    public val masks: List<MasksMaskDto>? = null,
    @SerializedName("effects")
    public val effects: List<MasksEffectDto>? = null,
    @SerializedName("audio")
    public val audio: ShortVideoAudioDto? = null,
    @SerializedName("original_sound_status")
    public val originalSoundStatus: OriginalSoundStatusDto? = null,
    @SerializedName("interactive")
    public val interactive: ShortVideoInteractiveDto? = null,
    @SerializedName("can_make_duet")
    public val canMakeDuet: Boolean? = null,
    @SerializedName("show_make_duet_tooltip")
    public val showMakeDuetTooltip: Boolean? = null,
    @SerializedName("duet")
    public val duet: ShortVideoDuetDto? = null,
    @SerializedName("compilations")
    public val compilations: List<ShortVideoCompilationInfoDto>? = null,
    @SerializedName("mini_app_id")
    public val miniAppId: Int? = null,
    @SerializedName("contest_id")
    public val contestId: Int? = null,
    @SerializedName("friends_only")
    public val friendsOnly: Boolean? = null,
    @SerializedName("anon_can_like")
    public val anonCanLike: Boolean? = null,
    @SerializedName("anon_user_like_exists")
    public val anonUserLikeExists: Boolean? = null,
    @SerializedName("source_video")
    public val sourceVideo: ShortVideoSourceVideoDto? = null,
    @SerializedName("audio_template")
    public val audioTemplate: ShortVideoAudioTemplateInfoDto? = null,
    @SerializedName("clips_user_link_moderation")
    public val clipsUserLinkModeration: ClipsUserLinkModerationDto? = null,
    @SerializedName("popular")
    public val popular: Boolean? = null,
    @SerializedName("playlists")
    public val playlists: List<ShortVideoPlaylistMinDto>? = null,
    @SerializedName("favorite")
    public val favorite: Boolean? = null,
    @SerializedName("co_owners")
    public val coOwners: List<ShortVideoCoOwnerDto>? = null,
    @SerializedName("main_tab_state")
    public val mainTabState: ShortVideoMainTabStateDto? = null,
    @SerializedName("hide_closing_ad_banner")
    public val hideClosingAdBanner: Boolean? = null,
    @SerializedName("highlighted_hashtags")
    public val highlightedHashtags: List<String>? = null,
    @SerializedName("goods_info")
    public val goodsInfo: ShortVideoGoodsInfoDto? = null,
    @SerializedName("ads_features")
    public val adsFeatures: ShortVideoAdsFeaturesDto? = null,
    @SerializedName("trending_hashtags")
    public val trendingHashtags: List<ShortVideoShortVideoTrendingHashtagDto>? = null,
    @SerializedName("news_monotheme")
    public val newsMonotheme: ShortVideoShortVideoNewsMonothemeDto? = null,
) : Parcelable {
    // Returns 0, which tells the Parcelable framework that the written contents carry no special
    // objects such as file descriptors.
    public override fun describeContents(): Int = 0

    // Writes fields in the same order createFromParcel reads them. For example, a null
    // clickableStickers writes the single int 0, while a two-item masks list writes 1, then 2,
    // then the two mask bodies one after the other.
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // The let block returns Unit, which is never null, so the elvis branch that writes 0 runs
        // only when the field itself is null.
        clickableStickers?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        masks?.let {
            // The size is written before the elements so that the reader's repeat loop knows how
            // many nested objects to consume. An empty list writes 1 then 0, which the reader
            // keeps apart from a null list that writes a single 0.
            val size = it.size
            dest.writeInt(1)
            dest.writeInt(size)
            for (i in 0 until size) {
                it[i].writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        effects?.let {
            val size = it.size
            dest.writeInt(1)
            dest.writeInt(size)
            for (i in 0 until size) {
                it[i].writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        audio?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        originalSoundStatus?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        interactive?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // Nullable Booleans use two ints: null writes [0], false writes [1, 0] and true writes [1,
        // 1]. The reader turns the second int back into a Boolean with != 0.
        canMakeDuet?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        showMakeDuetTooltip?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        duet?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        compilations?.let {
            val size = it.size
            dest.writeInt(1)
            dest.writeInt(size)
            for (i in 0 until size) {
                it[i].writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        // The presence flag comes before the raw Int, so a miniAppId of 0 is written as [1, 0] and
        // stays distinct from an absent id, written as [0].
        miniAppId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        contestId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        friendsOnly?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        anonCanLike?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        anonUserLikeExists?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        sourceVideo?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        audioTemplate?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        clipsUserLinkModeration?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        popular?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        playlists?.let {
            val size = it.size
            dest.writeInt(1)
            dest.writeInt(size)
            for (i in 0 until size) {
                it[i].writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        favorite?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        coOwners?.let {
            val size = it.size
            dest.writeInt(1)
            dest.writeInt(size)
            for (i in 0 until size) {
                it[i].writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        mainTabState?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        hideClosingAdBanner?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        // Unlike the other fields, this list gets no separate presence flag.
        // Parcel.writeStringList encodes null itself with a length of -1, and
        // createStringArrayList on the read side turns that back into null.
        dest.writeStringList(highlightedHashtags)
        goodsInfo?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        adsFeatures?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        trendingHashtags?.let {
            val size = it.size
            dest.writeInt(1)
            dest.writeInt(size)
            for (i in 0 until size) {
                it[i].writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        newsMonotheme?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    // Gson maps the JSON codes "0" to "3" onto these constants through @SerializedName. Within a
    // parcel the constant is identified by its name rather than by value, so renaming a constant
    // changes the parcel format.
    public enum class ClipsUserLinkModerationDto(
        private val `value`: Int,
    ) : Parcelable {
        @SerializedName("0")
        NOT_MODERATED(0),
        @SerializedName("1")
        PENDING_MODERATION(1),
        @SerializedName("2")
        REJECTED(2),
        @SerializedName("3")
        APPROVED(3),
        ;

        public override fun describeContents(): Int = 0

        /**
         * Writes the constant's name, which createFromParcel turns back into a constant with
         * valueOf.
         */
        public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
            dest.writeString(name)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<ClipsUserLinkModerationDto> =
                object : Parcelable.Creator<ClipsUserLinkModerationDto> {
                    // readString() returning null makes the !! throw a NullPointerException. A
                    // name that matches no constant makes valueOf throw an
                    // IllegalArgumentException.
                    public override fun createFromParcel(p: Parcel): ClipsUserLinkModerationDto =
                        ClipsUserLinkModerationDto.valueOf(p.readString()!!)

                    // Gives back an array of the requested size filled with nulls, as the
                    // Parcelable.Creator contract expects.
                    public override fun newArray(size: Int): Array<ClipsUserLinkModerationDto?> =
                        arrayOfNulls(size)
                }
        }
    }

    // Gson maps JSON codes "1" to "3" here, and there is no constant for 0. Parceling works the
    // same way as in ClipsUserLinkModerationDto, by constant name.
    public enum class OriginalSoundStatusDto(
        private val `value`: Int,
    ) : Parcelable {
        @SerializedName("1")
        PENDING(1),
        @SerializedName("2")
        APPROVED(2),
        @SerializedName("3")
        REJECTED(3),
        ;

        public override fun describeContents(): Int = 0

        public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
            // Writes the constant's name. The reader needs that exact string for valueOf, so the
            // name must not change while parcels may still be read.
            dest.writeString(name)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<OriginalSoundStatusDto> =
                object : Parcelable.Creator<OriginalSoundStatusDto> {
                    // Throws if the parcel holds null or an unknown name instead of returning a
                    // default.
                    public override fun createFromParcel(p: Parcel): OriginalSoundStatusDto =
                        OriginalSoundStatusDto.valueOf(p.readString()!!)

                    public override fun newArray(size: Int): Array<OriginalSoundStatusDto?> =
                        arrayOfNulls(size)
                }
        }
    }

    // Because the companion object is named CREATOR, it compiles to the static CREATOR field that
    // Android looks up when it unparcels this class.
    public companion object CREATOR : Parcelable.Creator<ShortVideoShortVideoInfoDto> {
        /**
         * Kotlin evaluates named arguments in the order they are written, so this call reads the
         * parcel in the listed order. That listed order must match the write order in
         * writeToParcel field by field.
         */
        public override fun createFromParcel(p: Parcel): ShortVideoShortVideoInfoDto =
            ShortVideoShortVideoInfoDto(
                clickableStickers = if (p.readInt() != 0)
                    ShortVideoClickableStickersDto.CREATOR.createFromParcel(p) else null,
                masks = if (p.readInt() != 0) ArrayList<MasksMaskDto>().apply {
                    // This runs only after a presence flag of 1. The next int is the element
                    // count, and each repetition consumes one nested MasksMaskDto, so a count of 0
                    // yields an empty list, not null.
                    repeat(p.readInt()) {
                        add(MasksMaskDto.CREATOR.createFromParcel(p))
                    }
                } else null,
                effects = if (p.readInt() != 0) ArrayList<MasksEffectDto>().apply {
                    // Reads the effects count and then that many MasksEffectDto bodies, following
                    // the size-then-elements layout written for effects.
                    repeat(p.readInt()) {
                        add(MasksEffectDto.CREATOR.createFromParcel(p))
                    }
                } else null,
                audio = if (p.readInt() != 0) ShortVideoAudioDto.CREATOR.createFromParcel(p) else
                    null,
                originalSoundStatus = if (p.readInt() != 0)
                    ShortVideoShortVideoInfoDto.OriginalSoundStatusDto.CREATOR.createFromParcel(p) else
                    null,
                interactive = if (p.readInt() != 0)
                    ShortVideoInteractiveDto.CREATOR.createFromParcel(p) else null,
                canMakeDuet = if (p.readInt() != 0) p.readInt() != 0 else null,
                showMakeDuetTooltip = if (p.readInt() != 0) p.readInt() != 0 else null,
                duet = if (p.readInt() != 0) ShortVideoDuetDto.CREATOR.createFromParcel(p) else
                    null,
                compilations = if (p.readInt() != 0) ArrayList<ShortVideoCompilationInfoDto>().apply {
                    // The compilations list is rebuilt as an ArrayList from its written count. Its
                    // nested creator must consume exactly the bytes its writeToParcel produced, or
                    // the fields that follow shift.
                    repeat(p.readInt()) {
                        add(ShortVideoCompilationInfoDto.CREATOR.createFromParcel(p))
                    }
                } else null,
                miniAppId = if (p.readInt() != 0) p.readInt() else null,
                contestId = if (p.readInt() != 0) p.readInt() else null,
                friendsOnly = if (p.readInt() != 0) p.readInt() != 0 else null,
                anonCanLike = if (p.readInt() != 0) p.readInt() != 0 else null,
                anonUserLikeExists = if (p.readInt() != 0) p.readInt() != 0 else null,
                sourceVideo = if (p.readInt() != 0) ShortVideoSourceVideoDto.CREATOR.createFromParcel(p)
                    else null,
                audioTemplate = if (p.readInt() != 0)
                    ShortVideoAudioTemplateInfoDto.CREATOR.createFromParcel(p) else null,
                clipsUserLinkModeration = if (p.readInt() != 0)
                    ShortVideoShortVideoInfoDto.ClipsUserLinkModerationDto.CREATOR.createFromParcel(p) else
                    null,
                popular = if (p.readInt() != 0) p.readInt() != 0 else null,
                playlists = if (p.readInt() != 0) ArrayList<ShortVideoPlaylistMinDto>().apply {
                    // Reads playlists after popular and before favorite, which matches their
                    // positions in writeToParcel.
                    repeat(p.readInt()) {
                        add(ShortVideoPlaylistMinDto.CREATOR.createFromParcel(p))
                    }
                } else null,
                favorite = if (p.readInt() != 0) p.readInt() != 0 else null,
                coOwners = if (p.readInt() != 0) ArrayList<ShortVideoCoOwnerDto>().apply {
                    // Reads the coOwners count and then that many ShortVideoCoOwnerDto bodies,
                    // placed between favorite and mainTabState as in the writer.
                    repeat(p.readInt()) {
                        add(ShortVideoCoOwnerDto.CREATOR.createFromParcel(p))
                    }
                } else null,
                mainTabState = if (p.readInt() != 0)
                    ShortVideoMainTabStateDto.CREATOR.createFromParcel(p) else null,
                hideClosingAdBanner = if (p.readInt() != 0) p.readInt() != 0 else null,
                highlightedHashtags = p.createStringArrayList(),
                goodsInfo = if (p.readInt() != 0) ShortVideoGoodsInfoDto.CREATOR.createFromParcel(p)
                    else null,
                adsFeatures = if (p.readInt() != 0)
                    ShortVideoAdsFeaturesDto.CREATOR.createFromParcel(p) else null,
                trendingHashtags = if (p.readInt() != 0) ArrayList<ShortVideoShortVideoTrendingHashtagDto>().apply {
                    // trendingHashtags is the last list and is followed only by newsMonotheme, so
                    // any mismatch earlier in the stream surfaces here as wrong counts or data.
                    repeat(p.readInt()) {
                        add(ShortVideoShortVideoTrendingHashtagDto.CREATOR.createFromParcel(p))
                    }
                } else null,
                newsMonotheme = if (p.readInt() != 0)
                    ShortVideoShortVideoNewsMonothemeDto.CREATOR.createFromParcel(p) else null,
            )

        /**
         * Gives back an array of the requested size filled with nulls, for the framework to fill
         * when it unparcels arrays of this type.
         */
        public override fun newArray(size: Int): Array<ShortVideoShortVideoInfoDto?> = arrayOfNulls(size)
    }
}
