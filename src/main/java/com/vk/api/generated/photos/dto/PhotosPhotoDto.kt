/*
 * Describes a photo as received from the API: Gson fills each property from the JSON key named in
 * its @SerializedName, and the object can be passed between Android components as a Parcelable.
 * writeToParcel writes every property in one fixed sequence, and CREATOR.createFromParcel reads
 * them back in exactly that sequence, so the two methods must change together. Each nullable
 * number, boolean, nested object and list is preceded by an int presence flag (0 for null, 1 for
 * present), and each list also gets a size. Strings and UserId values are written without a flag
 * because writeString and writeParcelable record null themselves. The nested VerticalAlignDto enum
 * parcels itself by constant name.
 */
package com.vk.api.generated.photos.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseLikesDto
import com.vk.api.generated.base.dto.BaseObjectCountDto
import com.vk.api.generated.base.dto.BasePropertyExistsDto
import com.vk.api.generated.base.dto.BaseRepostsInfoDto
import com.vk.api.generated.media.dto.MediaRestrictionDto
import com.vk.api.generated.nft.dto.NftGetListItemDto
import com.vk.api.generated.tags.dto.TagsObjectTagDto
import com.vk.dto.common.id.UserId

/**
 * The five properties without defaults (albumId, date, id, ownerId, hasTags) must be supplied when
 * the class is constructed in Kotlin. Every other property defaults to null, and the parcel format
 * keeps that null distinct from an empty string, an empty list or zero.
 */
data class PhotosPhotoDto(
    @SerializedName("album_id")
    val albumId: Int,
    @SerializedName("date")
    val date: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("owner_id")
    val ownerId: UserId,
    @SerializedName("has_tags")
    val hasTags: Boolean,
    @SerializedName("access_key")
    val accessKey: String? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("images")
    val images: List<PhotosImageDto>? = null,
    @SerializedName("lat")
    val lat: Float? = null,
    @SerializedName("long")
    val long: Float? = null,
    @SerializedName("photo_256")
    val photo256: String? = null,
    @SerializedName("thumb_hash")
    val thumbHash: String? = null,
    @SerializedName("can_comment")
    val canComment: BaseBoolIntDto? = null,
    @SerializedName("place")
    val place: String? = null,
    @SerializedName("post_id")
    val postId: Int? = null,
    @SerializedName("crop_data")
    val cropData: List<Int>? = null,
    @SerializedName("sizes")
    val sizes: List<PhotosPhotoSizesDto>? = null,
    @SerializedName("blurred_sizes")
    val blurredSizes: List<PhotosPhotoSizesDto>? = null,
    @SerializedName("square_crop")
    val squareCrop: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("nft")
    val nft: NftGetListItemDto? = null,
    @SerializedName("user_id")
    val userId: UserId? = null,
    @SerializedName("web_view_token")
    val webViewToken: String? = null,
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("restrictions")
    val restrictions: MediaRestrictionDto? = null,
    @SerializedName("likes")
    val likes: BaseLikesDto? = null,
    @SerializedName("comments")
    val comments: BaseObjectCountDto? = null,
    @SerializedName("reposts")
    val reposts: BaseRepostsInfoDto? = null,
    @SerializedName("tags")
    val tags: BaseObjectCountDto? = null,
    @SerializedName("orig_photo")
    val origPhoto: PhotosImageDto? = null,
    @SerializedName("can_be_owner_photo")
    val canBeOwnerPhoto: BaseBoolIntDto? = null,
    @SerializedName("can_repost")
    val canRepost: BaseBoolIntDto? = null,
    @SerializedName("hidden")
    val hidden: BasePropertyExistsDto? = null,
    @SerializedName("feed_pinned")
    val feedPinned: Boolean? = null,
    @SerializedName("real_offset")
    val realOffset: Int? = null,
    @SerializedName("src_small")
    val srcSmall: String? = null,
    @SerializedName("src_big")
    val srcBig: String? = null,
    @SerializedName("vertical_align")
    val verticalAlign: VerticalAlignDto? = null,
    @SerializedName("photo_before_crop")
    val photoBeforeCrop: PhotosImageDto? = null,
    @SerializedName("is_donut")
    val isDonut: Boolean? = null,
    @SerializedName("blur_mask")
    val blurMask: String? = null,
    @SerializedName("blurred_id")
    val blurredId: Int? = null,
    @SerializedName("content_tags")
    val contentTags: List<TagsObjectTagDto>? = null,
) : Parcelable {
    // The constructor string matches each constant's @SerializedName, which is what Gson uses to
    // map JSON text such as "middle" to MIDDLE; the parcel format does not use it.
    enum class VerticalAlignDto(private val value: String) : Parcelable {
        @SerializedName("top")
        TOP("top"),

        @SerializedName("middle")
        MIDDLE("middle"),

        @SerializedName("bottom")
        BOTTOM("bottom");

        /**
         * Writes the constant name, for example "BOTTOM", not the lowercase JSON text "bottom",
         * because createFromParcel turns it back with valueOf, which matches only constant names.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VerticalAlignDto> = object : Parcelable.Creator<VerticalAlignDto> {
                override fun createFromParcel(parcel: Parcel): VerticalAlignDto {
                    // valueOf throws IllegalArgumentException for a name that matches no constant,
                    // and the !! throws if the parcel holds a null string at this position.
                    return VerticalAlignDto.valueOf(parcel.readString()!!)
                }

                // Required by the Parcelable.Creator contract; returns an array of the requested
                // length with every slot null.
                override fun newArray(size: Int): Array<VerticalAlignDto?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // The sequence written here is the parcel format; createFromParcel consumes the same values
    // one by one, so inserting, removing or reordering a step here without the same change there
    // shifts every later read. For example, height = 480 writes 1 and then 480, while a null
    // height writes only 0.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(albumId)
        dest.writeInt(date)
        dest.writeInt(id)
        // ownerId is non-null, so it is written with no flag; writeParcelable records the object's
        // class so the reader can rebuild it with the supplied class loader.
        dest.writeParcelable(ownerId, flags)
        // hasTags is stored as 1 or 0; the reader treats any non-zero int as true.
        dest.writeInt(if (hasTags) 1 else 0)
        // No presence flag for strings: writeString records null itself, and readString returns it
        // as null.
        dest.writeString(accessKey)
        if (height == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(height)
        }
        // A list is written as the flag, then its size, then each element. Two images write 1, 2,
        // then both elements in turn; an empty list writes 1, 0, which the reader keeps apart from
        // a null list (just 0).
        if (images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            images.let {
                dest.writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
        // Coordinates are written as floats after their flag, so a stored 0.0 stays apart from an
        // absent value.
        if (lat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(lat)
        }
        if (long == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(long)
        }
        dest.writeString(photo256)
        dest.writeString(thumbHash)
        // Nested DTOs write their own fields straight into the same parcel after the flag; the
        // reader hands the parcel to the matching CREATOR at the same point.
        if (canComment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            canComment.writeToParcel(dest, flags)
        }
        dest.writeString(place)
        if (postId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(postId)
        }
        // cropData elements are plain ints written inline, so a crop of four values takes six
        // ints: 1, 4 and the four values.
        if (cropData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cropData.let {
                dest.writeInt(it.size)
                it.forEach {
                    dest.writeInt(it)
                }
            }
        }
        if (sizes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sizes.let {
                dest.writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
        if (blurredSizes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            blurredSizes.let {
                dest.writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeString(squareCrop)
        dest.writeString(text)
        if (nft == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nft.writeToParcel(dest, flags)
        }
        // userId is nullable but, like ownerId, has no flag of its own; writeParcelable writes a
        // null marker, which readParcelable returns as null.
        dest.writeParcelable(userId, flags)
        dest.writeString(webViewToken)
        if (width == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(width)
        }
        if (restrictions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            restrictions.writeToParcel(dest, flags)
        }
        if (likes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            likes.writeToParcel(dest, flags)
        }
        if (comments == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            comments.writeToParcel(dest, flags)
        }
        if (reposts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            reposts.writeToParcel(dest, flags)
        }
        if (tags == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tags.writeToParcel(dest, flags)
        }
        if (origPhoto == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            origPhoto.writeToParcel(dest, flags)
        }
        if (canBeOwnerPhoto == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            canBeOwnerPhoto.writeToParcel(dest, flags)
        }
        if (canRepost == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            canRepost.writeToParcel(dest, flags)
        }
        if (hidden == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            hidden.writeToParcel(dest, flags)
        }
        // A nullable Boolean needs up to two ints to keep its three states: 0 for null, 1 then 1
        // for true, 1 then 0 for false.
        if (feedPinned == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (feedPinned) 1 else 0)
        }
        if (realOffset == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(realOffset)
        }
        dest.writeString(srcSmall)
        dest.writeString(srcBig)
        // The enum adds its own name string after the flag; for MIDDLE this writes 1 and then
        // "MIDDLE".
        if (verticalAlign == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            verticalAlign.writeToParcel(dest, flags)
        }
        if (photoBeforeCrop == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            photoBeforeCrop.writeToParcel(dest, flags)
        }
        // isDonut uses the same three-state encoding as feedPinned.
        if (isDonut == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isDonut) 1 else 0)
        }
        dest.writeString(blurMask)
        if (blurredId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(blurredId)
        }
        // contentTags is the last value written. A new property appended here must also be read
        // last in createFromParcel, or the data read back is misaligned.
        if (contentTags == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            contentTags.let {
                dest.writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
    }

    // Returns 0, meaning no special contents such as file descriptors are reported for this
    // object.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotosPhotoDto> = object : Parcelable.Creator<PhotosPhotoDto> {
            // Kotlin evaluates named arguments in the order they appear at the call site, so this
            // argument order is what keeps the reads in step with writeToParcel. Each conditional
            // reads the presence flag first and reads the value only when the flag is non-zero;
            // for example, a 0 flag makes height null, and the next int read is then the images
            // flag. For lists, repeat(parcel.readInt()) reads the size once and then reads exactly
            // that many elements. ownerId uses !!, so a parcel holding null at that position
            // throws, while userId may come back null.
            override fun createFromParcel(parcel: Parcel): PhotosPhotoDto = PhotosPhotoDto(
                albumId = parcel.readInt(),
                date = parcel.readInt(),
                id = parcel.readInt(),
                ownerId = parcel.readParcelable<UserId>(PhotosPhotoDto::class.java.classLoader)!!,
                hasTags = parcel.readInt() != 0,
                accessKey = parcel.readString(),
                height = if (parcel.readInt() == 0) null else parcel.readInt(),
                images = if (parcel.readInt() == 0) null else mutableListOf<PhotosImageDto>().apply { repeat(parcel.readInt()) { this@apply.add(PhotosImageDto.CREATOR.createFromParcel(parcel)) } },
                lat = if (parcel.readInt() == 0) null else parcel.readFloat(),
                long = if (parcel.readInt() == 0) null else parcel.readFloat(),
                photo256 = parcel.readString(),
                thumbHash = parcel.readString(),
                canComment = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
                place = parcel.readString(),
                postId = if (parcel.readInt() == 0) null else parcel.readInt(),
                cropData = if (parcel.readInt() == 0) null else mutableListOf<Int>().apply { repeat(parcel.readInt()) { this@apply.add(parcel.readInt()) } },
                sizes = if (parcel.readInt() == 0) null else mutableListOf<PhotosPhotoSizesDto>().apply { repeat(parcel.readInt()) { this@apply.add(PhotosPhotoSizesDto.CREATOR.createFromParcel(parcel)) } },
                blurredSizes = if (parcel.readInt() == 0) null else mutableListOf<PhotosPhotoSizesDto>().apply { repeat(parcel.readInt()) { this@apply.add(PhotosPhotoSizesDto.CREATOR.createFromParcel(parcel)) } },
                squareCrop = parcel.readString(),
                text = parcel.readString(),
                nft = if (parcel.readInt() == 0) null else NftGetListItemDto.CREATOR.createFromParcel(parcel),
                userId = parcel.readParcelable<UserId>(PhotosPhotoDto::class.java.classLoader),
                webViewToken = parcel.readString(),
                width = if (parcel.readInt() == 0) null else parcel.readInt(),
                restrictions = if (parcel.readInt() == 0) null else MediaRestrictionDto.CREATOR.createFromParcel(parcel),
                likes = if (parcel.readInt() == 0) null else BaseLikesDto.CREATOR.createFromParcel(parcel),
                comments = if (parcel.readInt() == 0) null else BaseObjectCountDto.CREATOR.createFromParcel(parcel),
                reposts = if (parcel.readInt() == 0) null else BaseRepostsInfoDto.CREATOR.createFromParcel(parcel),
                tags = if (parcel.readInt() == 0) null else BaseObjectCountDto.CREATOR.createFromParcel(parcel),
                origPhoto = if (parcel.readInt() == 0) null else PhotosImageDto.CREATOR.createFromParcel(parcel),
                canBeOwnerPhoto = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
                canRepost = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
                hidden = if (parcel.readInt() == 0) null else BasePropertyExistsDto.CREATOR.createFromParcel(parcel),
                feedPinned = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                realOffset = if (parcel.readInt() == 0) null else parcel.readInt(),
                srcSmall = parcel.readString(),
                srcBig = parcel.readString(),
                verticalAlign = if (parcel.readInt() == 0) null else VerticalAlignDto.CREATOR.createFromParcel(parcel),
                photoBeforeCrop = if (parcel.readInt() == 0) null else PhotosImageDto.CREATOR.createFromParcel(parcel),
                isDonut = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                blurMask = parcel.readString(),
                blurredId = if (parcel.readInt() == 0) null else parcel.readInt(),
                contentTags = if (parcel.readInt() == 0) null else mutableListOf<TagsObjectTagDto>().apply { repeat(parcel.readInt()) { this@apply.add(TagsObjectTagDto.CREATOR.createFromParcel(parcel)) } }
            )

            // Required by the Parcelable.Creator contract; returns an array of the requested
            // length with every slot null.
            override fun newArray(size: Int): Array<PhotosPhotoDto?> = arrayOfNulls(size)
        }
    }
}
