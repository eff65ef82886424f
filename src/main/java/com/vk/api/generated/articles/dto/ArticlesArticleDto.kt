/*
 * Holds one article record whose JSON keys Gson binds to the backing fields through
 * `@field:SerializedName`, with every property nullable and defaulting to null. The class also
 * implements Parcelable so the record can travel through an Android Parcel. `writeToParcel` and
 * `CREATOR.createFromParcel` must walk the 27 properties in exactly the same order, because a
 * Parcel holds no field names, only a flat sequence of values. Nullable numbers, booleans and
 * nested DTOs are each preceded by an int presence marker, while strings and `ownerId` rely on the
 * Parcel's own null handling. `equals`, `hashCode` and `toString` cover all 27 properties, so two
 * instances compare equal only when every field matches.
 */
package com.vk.api.generated.articles.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.marusia.dto.MarusiaTtsDto
import com.vk.api.generated.photos.dto.PhotosPhotoDto
import com.vk.dto.common.id.UserId

/**
 * All properties are private vals with no getters, so the values are read only inside this class:
 * by the parcel code, equality, hashing and `toString`.
 */
class ArticlesArticleDto(
    @field:SerializedName("access_key")
    private val accessKey: String? = null,
    @field:SerializedName("id")
    private val id: Int? = null,
    @field:SerializedName("is_favorite")
    private val isFavorite: Boolean? = null,
    @field:SerializedName("owner_id")
    private val ownerId: UserId? = null,
    @field:SerializedName("owner_name")
    private val ownerName: String? = null,
    @field:SerializedName("owner_photo")
    private val ownerPhoto: String? = null,
    @field:SerializedName("photo")
    private val photo: PhotosPhotoDto? = null,
    @field:SerializedName("published_date")
    private val publishedDate: Int? = null,
    @field:SerializedName("state")
    private val state: ArticlesArticleStateDto? = null,
    @field:SerializedName("donut")
    private val donut: ArticlesArticleDonutDto? = null,
    @field:SerializedName("subtitle")
    private val subtitle: String? = null,
    @field:SerializedName("title")
    private val title: String? = null,
    @field:SerializedName("url")
    private val url: String? = null,
    @field:SerializedName("view_url")
    private val viewUrl: String? = null,
    @field:SerializedName("views")
    private val views: Int? = null,
    @field:SerializedName("shares")
    private val shares: Int? = null,
    @field:SerializedName("markdown")
    private val markdown: String? = null,
    @field:SerializedName("can_report")
    private val canReport: Boolean? = null,
    @field:SerializedName("no_footer")
    private val noFooter: Boolean? = null,
    @field:SerializedName("marusya_tts")
    private val marusyaTts: MarusiaTtsDto? = null,
    @field:SerializedName("donut_level_id")
    private val donutLevelId: Int? = null,
    @field:SerializedName("wc")
    private val wc: Int? = null,
    @field:SerializedName("time_to_read")
    private val timeToRead: Int? = null,
    @field:SerializedName("lead_description")
    private val leadDescription: String? = null,
    @field:SerializedName("can_edit")
    private val canEdit: Boolean? = null,
    @field:SerializedName("is_pinned")
    private val isPinned: Boolean? = null,
    @field:SerializedName("research")
    private val research: ArticlesMediascopeResearchDto? = null,
) : Parcelable {

    // Writes fields in declaration order. Strings go straight to `writeString`, which accepts
    // null. Every other nullable value is written as a marker int: 0 means null and nothing
    // follows, and 1 means the value comes next. For example, `id = 5` writes the ints 1, 5, while
    // `id = null` writes only 0.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accessKey)
        // Because `id` is a private val, the else branch smart-casts it to a non-null Int, which
        // `writeInt` needs.
        when (id) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(id)
            }
        }
        when (isFavorite) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                // Parcel has no nullable boolean, so a Boolean takes two ints: the marker, then 1
                // or 0. A false value therefore writes 1, 0, and the reader turns the second int
                // back with `!= 0`.
                dest.writeInt(if (isFavorite == true) 1 else 0)
            }
        }
        // `ownerId` has no marker because `writeParcelable` records null and the concrete class
        // itself. `readParcelable` on the other side undoes this.
        dest.writeParcelable(ownerId, flags)
        dest.writeString(ownerName)
        dest.writeString(ownerPhoto)
        when (photo) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                // The nested DTO writes its own fields inline right after the marker. Its layout
                // must also stay in step with its own `CREATOR`, or every later field here will be
                // read from the wrong offset.
                photo.writeToParcel(dest, flags)
            }
        }
        when (publishedDate) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(publishedDate)
            }
        }
        when (state) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                state.writeToParcel(dest, flags)
            }
        }
        when (donut) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                donut.writeToParcel(dest, flags)
            }
        }
        // These four strings are written back to back with no markers, so their relative order
        // matters as much as that of the flagged fields.
        dest.writeString(subtitle)
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(viewUrl)
        when (views) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(views)
            }
        }
        when (shares) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(shares)
            }
        }
        // Markdown text is a plain string and needs no presence marker.
        dest.writeString(markdown)
        when (canReport) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(if (canReport == true) 1 else 0)
            }
        }
        when (noFooter) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(if (noFooter == true) 1 else 0)
            }
        }
        when (marusyaTts) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                marusyaTts.writeToParcel(dest, flags)
            }
        }
        when (donutLevelId) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(donutLevelId)
            }
        }
        when (wc) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(wc)
            }
        }
        when (timeToRead) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(timeToRead)
            }
        }
        // `leadDescription` sits between `timeToRead` and `canEdit` in both the writer and the
        // reader, and must stay there.
        dest.writeString(leadDescription)
        when (canEdit) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(if (canEdit == true) 1 else 0)
            }
        }
        when (isPinned) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(if (isPinned == true) 1 else 0)
            }
        }
        // `research` is the last value written. A new property has to be added at the same
        // position in both this method and `createFromParcel`.
        when (research) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                research.writeToParcel(dest, flags)
            }
        }
    }

    // Returns 0 because no field carries a file descriptor or any other special object that
    // Parcelable must flag.
    override fun describeContents(): Int = 0

    // Returns on the first differing property. Kotlin `!=` on nullable values is null-safe,
    // treating two nulls as equal, and for the nested DTOs it relies on their own `equals`.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The `is` check also smart-casts `other`, which allows access to its private properties
        // below.
        if (other !is ArticlesArticleDto) return false

        if (accessKey != other.accessKey) return false
        if (id != other.id) return false
        if (isFavorite != other.isFavorite) return false
        if (ownerId != other.ownerId) return false
        if (ownerName != other.ownerName) return false
        if (ownerPhoto != other.ownerPhoto) return false
        if (photo != other.photo) return false
        if (publishedDate != other.publishedDate) return false
        if (state != other.state) return false
        if (donut != other.donut) return false
        if (subtitle != other.subtitle) return false
        if (title != other.title) return false
        if (url != other.url) return false
        if (viewUrl != other.viewUrl) return false
        if (views != other.views) return false
        if (shares != other.shares) return false
        if (markdown != other.markdown) return false
        if (canReport != other.canReport) return false
        if (noFooter != other.noFooter) return false
        if (marusyaTts != other.marusyaTts) return false
        if (donutLevelId != other.donutLevelId) return false
        if (wc != other.wc) return false
        if (timeToRead != other.timeToRead) return false
        if (leadDescription != other.leadDescription) return false
        if (canEdit != other.canEdit) return false
        if (isPinned != other.isPinned) return false
        if (research != other.research) return false

        return true
    }

    // Folds the same 27 properties that `equals` compares, which keeps equal objects at equal
    // hashes. Each step multiplies by 31 and adds the field's hash, with null adding 0. For
    // example, with `accessKey` null and `id = 5`, the value is 0 after the first line and 31·0 +
    // 5 = 5 after the second.
    override fun hashCode(): Int {
        var result = accessKey?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (isFavorite?.hashCode() ?: 0)
        result = 31 * result + (ownerId?.hashCode() ?: 0)
        result = 31 * result + (ownerName?.hashCode() ?: 0)
        result = 31 * result + (ownerPhoto?.hashCode() ?: 0)
        result = 31 * result + (photo?.hashCode() ?: 0)
        result = 31 * result + (publishedDate?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (donut?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (viewUrl?.hashCode() ?: 0)
        result = 31 * result + (views?.hashCode() ?: 0)
        result = 31 * result + (shares?.hashCode() ?: 0)
        result = 31 * result + (markdown?.hashCode() ?: 0)
        result = 31 * result + (canReport?.hashCode() ?: 0)
        result = 31 * result + (noFooter?.hashCode() ?: 0)
        result = 31 * result + (marusyaTts?.hashCode() ?: 0)
        result = 31 * result + (donutLevelId?.hashCode() ?: 0)
        result = 31 * result + (wc?.hashCode() ?: 0)
        result = 31 * result + (timeToRead?.hashCode() ?: 0)
        result = 31 * result + (leadDescription?.hashCode() ?: 0)
        result = 31 * result + (canEdit?.hashCode() ?: 0)
        result = 31 * result + (isPinned?.hashCode() ?: 0)
        result = 31 * result + (research?.hashCode() ?: 0)
        return result
    }

    // Lists every property in declaration order. A null property prints as the text `null` through
    // string templates, and nested DTOs print through their own `toString`.
    override fun toString(): String = "ArticlesArticleDto(" +
        "accessKey=$accessKey, " +
        "id=$id, " +
        "isFavorite=$isFavorite, " +
        "ownerId=$ownerId, " +
        "ownerName=$ownerName, " +
        "ownerPhoto=$ownerPhoto, " +
        "photo=$photo, " +
        "publishedDate=$publishedDate, " +
        "state=$state, " +
        "donut=$donut, " +
        "subtitle=$subtitle, " +
        "title=$title, " +
        "url=$url, " +
        "viewUrl=$viewUrl, " +
        "views=$views, " +
        "shares=$shares, " +
        "markdown=$markdown, " +
        "canReport=$canReport, " +
        "noFooter=$noFooter, " +
        "marusyaTts=$marusyaTts, " +
        "donutLevelId=$donutLevelId, " +
        "wc=$wc, " +
        "timeToRead=$timeToRead, " +
        "leadDescription=$leadDescription, " +
        "canEdit=$canEdit, " +
        "isPinned=$isPinned, " +
        "research=$research" +
        ")"

    // Naming the companion `CREATOR` exposes it as the static `CREATOR` field that Android looks
    // up when rebuilding a Parcelable of this class.
    companion object CREATOR : Parcelable.Creator<ArticlesArticleDto> {
        /**
         * Named arguments are evaluated in the order written, so this argument list is the read
         * order. It must match `writeToParcel` exactly, and reordering two lines here silently
         * swaps or shifts the values read.
         */
        override fun createFromParcel(parcel: Parcel): ArticlesArticleDto = ArticlesArticleDto(
            accessKey = parcel.readString(),
            id = when (parcel.readInt()) {
                // A 0 marker yields null without reading further. Any other marker reads the
                // following int, so the ints 1, 5 give `id = 5`.
                0 -> null
                else -> parcel.readInt()
            },
            isFavorite = when (parcel.readInt()) {
                // After a non-zero marker, the next int becomes `true` unless it is 0. This
                // mirrors the 1/0 encoding in `writeToParcel`.
                0 -> null
                else -> parcel.readInt() != 0
            },
            ownerId = parcel.readParcelable(ArticlesArticleDto::class.java.classLoader),
            ownerName = parcel.readString(),
            ownerPhoto = parcel.readString(),
            photo = when (parcel.readInt()) {
                // On a non-zero marker the nested object is rebuilt by its own `CREATOR`, which
                // consumes exactly the ints and strings its `writeToParcel` produced.
                0 -> null
                else -> PhotosPhotoDto.CREATOR.createFromParcel(parcel)
            },
            publishedDate = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            },
            state = when (parcel.readInt()) {
                0 -> null
                else -> ArticlesArticleStateDto.CREATOR.createFromParcel(parcel)
            },
            donut = when (parcel.readInt()) {
                0 -> null
                else -> ArticlesArticleDonutDto.CREATOR.createFromParcel(parcel)
            },
            subtitle = parcel.readString(),
            title = parcel.readString(),
            url = parcel.readString(),
            viewUrl = parcel.readString(),
            views = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            },
            shares = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            },
            markdown = parcel.readString(),
            canReport = when (parcel.readInt()) {
                // Same two-int boolean decoding as `isFavorite`. `canReport` and `noFooter` are
                // read in the order they were written.
                0 -> null
                else -> parcel.readInt() != 0
            },
            noFooter = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt() != 0
            },
            marusyaTts = when (parcel.readInt()) {
                0 -> null
                else -> MarusiaTtsDto.CREATOR.createFromParcel(parcel)
            },
            donutLevelId = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            },
            wc = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            },
            timeToRead = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            },
            leadDescription = parcel.readString(),
            canEdit = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt() != 0
            },
            isPinned = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt() != 0
            },
            research = when (parcel.readInt()) {
                // The final read. Any bytes written after `research` would be left unread, and a
                // shorter stream would make this read fail or return wrong data.
                0 -> null
                else -> ArticlesMediascopeResearchDto.CREATOR.createFromParcel(parcel)
            },
        )

        /**
         * Supplies a typed array of the requested size, filled with nulls, for Parcel code that
         * reads arrays of this type.
         */
        override fun newArray(size: Int): Array<ArticlesArticleDto?> = arrayOfNulls(size)
    }
}
