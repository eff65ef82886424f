/*
 * Holds one NFT list item whose fields Gson fills from the snake_case keys in the SerializedName
 * annotations, and lets the item be passed as a Parcelable. writeToParcel writes the fields in a
 * fixed order. Each nullable nested object, boolean, list and the nested enum gets an int marker
 * first: 0 for null and 1 for present. NftGetListItemCreator reads the same sequence back, so
 * adding, removing or reordering a field means changing both methods in the same way. Strings need
 * no marker because writeString and readString carry null themselves.
 */
package com.vk.api.generated.nft.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.photos.dto.PhotosPhotoDto
import com.vk.dto.common.id.UserId
import app.hash.ParcelListWriter
import app.hash.ParcelableListReader
import app.math.ParcelBooleanWriter

/**
 * NFT item in list
 *
 * @param ownerId - NFT owner identifier
 * @param walletPublicId - NFT wallet public identifier
 * @param nftPublicId - NFT public identifier
 * @param photo - NFT photo if specified
 * @param title - NFT title
 * @param author - NFT author name
 * @param description - NFT description
 * @param blockchainName - Blockchain name of the NFT contract
 * @param contractId - Contract id
 * @param tokenId - Original NFT token id
 * @param metadata - NFT metadata
 * @param nftOwnerName - NFT wallet owner name
 * @param nftOwnerAvatar100 - NFT wallet owner avatar 100px
 * @param nftOwnerHref - NFT wallet owner link
 * @param nftPreview - NFT list preview
 * @param nftOwnerAvatarIsNft - Is nft wallet owner avatar nft
 * @param nftAppLogo - NFT wallet logo
 * @param origins - NFT original metadata
 * @param tags - NFT tags
 * @param nftCollectionOuterTitle - NFT collection outer title
 * @param nftCollectionOuterLink - NFT collection outer link
 * @param nftTokenOuterLink - NFT token outer link
 * @param nftTokenScannerLink - NFT token scanner link
 * @param nftCollection - NFT collection
 * @param isPublished - Is NFT published
 * @param lockSetAvatar - Is lock set avatar
 * @param attachmentPresentationMode - Attachment presentation mode
 * @param photoMaxSizeData - NFT photo max size data
 */
data class NftGetListItemDto(
    @SerializedName("owner_id")
    val ownerId: UserId? = null,
    @SerializedName("wallet_public_id")
    val walletPublicId: String? = null,
    @SerializedName("nft_public_id")
    val nftPublicId: String? = null,
    @SerializedName("photo")
    val photo: PhotosPhotoDto? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("author")
    val author: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("blockchain_name")
    val blockchainName: String? = null,
    @SerializedName("contract_id")
    val contractId: String? = null,
    @SerializedName("token_id")
    val tokenId: String? = null,
    @SerializedName("metadata")
    val metadata: Any? = null,
    @SerializedName("nft_owner_name")
    val nftOwnerName: String? = null,
    @SerializedName("nft_owner_avatar_100")
    val nftOwnerAvatar100: String? = null,
    @SerializedName("nft_owner_href")
    val nftOwnerHref: String? = null,
    @SerializedName("nft_preview")
    val nftPreview: String? = null,
    @SerializedName("nft_owner_avatar_is_nft")
    val nftOwnerAvatarIsNft: Boolean? = null,
    @SerializedName("nft_app_logo")
    val nftAppLogo: String? = null,
    @SerializedName("origins")
    val origins: List<NftOriginMetadataDto>? = null,
    @SerializedName("tags")
    val tags: List<NftItemTagDto>? = null,
    @SerializedName("nft_collection_outer_title")
    val nftCollectionOuterTitle: String? = null,
    @SerializedName("nft_collection_outer_link")
    val nftCollectionOuterLink: String? = null,
    @SerializedName("nft_token_outer_link")
    val nftTokenOuterLink: String? = null,
    @SerializedName("nft_token_scanner_link")
    val nftTokenScannerLink: String? = null,
    @SerializedName("nft_collection")
    val nftCollection: NftCollectionShortDto? = null,
    @SerializedName("is_published")
    val isPublished: Boolean? = null,
    @SerializedName("lock_set_avatar")
    val lockSetAvatar: Boolean? = null,
    @SerializedName("attachment_presentation_mode")
    val attachmentPresentationMode: AttachmentPresentationModeDto? = null,
    @SerializedName("photo_max_size_data")
    val photoMaxSizeData: NftPhotoMaxSizeDataDto? = null
) : Parcelable {
    /**
     * Attachment presentation mode
     */
    enum class AttachmentPresentationModeDto(
        private val value: String
    ) : Parcelable {
        /**
         * The SerializedName on each constant maps the JSON strings to constants for Gson; the
         * private value field plays no part in parceling.
         */
        @SerializedName("single")
        SINGLE("single"),

        @SerializedName("standard")
        STANDARD("standard");

        /**
         * @suppress
         */
        override fun describeContents(): Int = 0

        /**
         * @suppress
         */
        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            // Writes the constant name, not the value string, so STANDARD goes out as "STANDARD";
            // this pairs with valueOf in the creator, which matches on constant names.
            dest.writeString(name)
        }

        /**
         * Restores the mode from its constant name.
         */
        class AttachmentPresentationModeCreator : Parcelable.Creator<AttachmentPresentationModeDto> {
            override fun createFromParcel(parcel: Parcel): AttachmentPresentationModeDto {
                // valueOf throws IllegalArgumentException for a name that matches no constant, and
                // the !! throws NullPointerException if a null string was read, so the parcel must
                // hold a name written at 127.
                return AttachmentPresentationModeDto.valueOf(parcel.readString()!!)
            }

            /**
             * Returns an array of the requested length filled with nulls, as Parcelable.Creator
             * requires.
             */
            override fun newArray(size: Int): Array<AttachmentPresentationModeDto?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * CREATOR is a JvmField so that Android finds a static field by that exact name when it
         * recreates the enum from a parcel.
         */
        companion object {
            /**
             * @suppress
             */
            @JvmField
            val CREATOR: Parcelable.Creator<AttachmentPresentationModeDto> = AttachmentPresentationModeCreator()
        }
    }

    /**
     * @suppress
     */
    override fun describeContents(): Int = 0

    /**
     * @suppress
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // writeParcelable records the object's class along with its data, which lets
        // readParcelable at 246 rebuild the UserId with the given class loader; Parcel handles a
        // null ownerId itself.
        dest.writeParcelable(ownerId, flags)
        dest.writeString(walletPublicId)
        dest.writeString(nftPublicId)
        // A present photo is written as marker 1 followed by the photo's own fields inline, so the
        // reader at 249 checks the marker and then calls PhotosPhotoDto.CREATOR directly.
        if (photo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            photo.writeToParcel(dest, flags)
        }
        dest.writeString(title)
        dest.writeString(author)
        dest.writeString(description)
        dest.writeString(blockchainName)
        dest.writeString(contractId)
        dest.writeString(tokenId)
        // writeValue tags the value with its type so that readValue at 256 can restore it or null;
        // it throws a RuntimeException if the runtime type is one Parcel cannot write.
        dest.writeValue(metadata)
        dest.writeString(nftOwnerName)
        dest.writeString(nftOwnerAvatar100)
        dest.writeString(nftOwnerHref)
        dest.writeString(nftPreview)
        // A null boolean takes a single 0; a present one goes through the helper with marker 1,
        // and the reader at 261 then reads a second int and treats any nonzero value as true.
        if (nftOwnerAvatarIsNft == null) {
            dest.writeInt(0)
        } else {
            ParcelBooleanWriter.writeMarkedBoolean(dest, 1, nftOwnerAvatarIsNft)
        }
        dest.writeString(nftAppLogo)
        // A null list is a single 0; otherwise the header precedes each element's fields, written
        // inline one after another, which the reader at 263 consumes using the size from the
        // header.
        if (origins == null) {
            dest.writeInt(0)
        } else {
            // writes the presence marker and the size, then the items follow
            val iterator = ParcelListWriter.writeListHeader(dest, 1, origins)
            while (iterator.hasNext()) {
                (iterator.next() as NftOriginMetadataDto).writeToParcel(dest, flags)
            }
        }
        // Same layout as origins, read back at 274.
        if (tags == null) {
            dest.writeInt(0)
        } else {
            val iterator = ParcelListWriter.writeListHeader(dest, 1, tags)
            while (iterator.hasNext()) {
                (iterator.next() as NftItemTagDto).writeToParcel(dest, flags)
            }
        }
        dest.writeString(nftCollectionOuterTitle)
        dest.writeString(nftCollectionOuterLink)
        dest.writeString(nftTokenOuterLink)
        dest.writeString(nftTokenScannerLink)
        // Marker then the collection's fields inline, matching the marker check and CREATOR call
        // at 289.
        if (nftCollection == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nftCollection.writeToParcel(dest, flags)
        }
        // isPublished and lockSetAvatar use the same boolean layout as nftOwnerAvatarIsNft and are
        // read at 291 and 292.
        if (isPublished == null) {
            dest.writeInt(0)
        } else {
            ParcelBooleanWriter.writeMarkedBoolean(dest, 1, isPublished)
        }
        if (lockSetAvatar == null) {
            dest.writeInt(0)
        } else {
            ParcelBooleanWriter.writeMarkedBoolean(dest, 1, lockSetAvatar)
        }
        // Marker 1, then the enum's own writeToParcel, which adds its constant name.
        if (attachmentPresentationMode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            attachmentPresentationMode.writeToParcel(dest, flags)
        }
        // This is the last field, so the early return on null only skips the final nested write;
        // the reader at 295 tests != 0, the same check inverted.
        if (photoMaxSizeData == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        photoMaxSizeData.writeToParcel(dest, flags)
    }

    /**
     * Reads the fields in the order written by [writeToParcel].
     */
    class NftGetListItemCreator : Parcelable.Creator<NftGetListItemDto> {
        /**
         * Every read must match a write at 164 to 238 in kind and order; reading one int too few
         * or too many shifts every later field and corrupts the rest of the object.
         */
        override fun createFromParcel(parcel: Parcel): NftGetListItemDto {
            val ownerId = parcel.readParcelable<UserId>(NftGetListItemDto::class.java.classLoader)
            val walletPublicId = parcel.readString()
            val nftPublicId = parcel.readString()
            val photo = if (parcel.readInt() == 0) null else PhotosPhotoDto.CREATOR.createFromParcel(parcel)
            val title = parcel.readString()
            val author = parcel.readString()
            val description = parcel.readString()
            val blockchainName = parcel.readString()
            val contractId = parcel.readString()
            val tokenId = parcel.readString()
            val metadata = parcel.readValue(NftGetListItemDto::class.java.classLoader)
            val nftOwnerName = parcel.readString()
            val nftOwnerAvatar100 = parcel.readString()
            val nftOwnerHref = parcel.readString()
            val nftPreview = parcel.readString()
            // Worked example: false arrives as 1 then 0 and gives false; null arrives as a lone 0
            // and gives null, with no second read.
            val nftOwnerAvatarIsNft: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val nftAppLogo = parcel.readString()
            val origins: ArrayList<NftOriginMetadataDto>?
            if (parcel.readInt() == 0) {
                origins = null
            } else {
                // The size follows the marker. Each loop pass hands the current index to the
                // reader and takes back the next one, stopping when it equals size. A size of 0
                // skips the loop and yields an empty list, which stays distinct from a null list.
                val size = parcel.readInt()
                origins = ArrayList(size)
                var index = 0
                while (index != size) {
                    index = ParcelableListReader.readParcelableToList(NftOriginMetadataDto.CREATOR, parcel, origins, index, 1)
                }
            }
            val tags: ArrayList<NftItemTagDto>?
            if (parcel.readInt() == 0) {
                tags = null
            } else {
                // Same list layout as origins, filled by NftItemTagDto.CREATOR.
                val size = parcel.readInt()
                tags = ArrayList(size)
                var index = 0
                while (index != size) {
                    index = ParcelableListReader.readParcelableToList(NftItemTagDto.CREATOR, parcel, tags, index, 1)
                }
            }
            val nftCollectionOuterTitle = parcel.readString()
            val nftCollectionOuterLink = parcel.readString()
            val nftTokenOuterLink = parcel.readString()
            val nftTokenScannerLink = parcel.readString()
            val nftCollection =
                if (parcel.readInt() == 0) null else NftCollectionShortDto.CREATOR.createFromParcel(parcel)
            val isPublished: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val lockSetAvatar: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val attachmentPresentationMode =
                if (parcel.readInt() == 0) null else AttachmentPresentationModeDto.CREATOR.createFromParcel(parcel)
            val photoMaxSizeData =
                if (parcel.readInt() != 0) NftPhotoMaxSizeDataDto.CREATOR.createFromParcel(parcel) else null
            // Arguments are positional and must follow the constructor's declaration order; many
            // neighbors are Strings, so swapping two would still compile but mix fields silently.
            return NftGetListItemDto(
                ownerId, walletPublicId, nftPublicId, photo, title, author, description, blockchainName,
                contractId, tokenId, metadata, nftOwnerName, nftOwnerAvatar100, nftOwnerHref, nftPreview,
                nftOwnerAvatarIsNft, nftAppLogo, origins, tags, nftCollectionOuterTitle, nftCollectionOuterLink,
                nftTokenOuterLink, nftTokenScannerLink, nftCollection, isPublished, lockSetAvatar,
                attachmentPresentationMode, photoMaxSizeData
            )
        }

        /**
         * Returns an array of nulls of the requested length.
         */
        override fun newArray(size: Int): Array<NftGetListItemDto?> {
            return arrayOfNulls(size)
        }
    }

    // The JvmField makes CREATOR a static field that Android's Parcelable lookup can find, and
    // every read goes through the NftGetListItemCreator above.
    companion object {
        /**
         * @suppress
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NftGetListItemDto> = NftGetListItemCreator()
    }
}
