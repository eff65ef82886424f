/*
 * Holds group easy-promote settings parsed by Gson from the JSON keys in each @SerializedName, and
 * passes them between Android components as a Parcelable. writeToParcel flattens the fields in
 * declaration order, and the companion's readFromParcel, reached through CREATOR, rebuilds them by
 * reading in that same order, so the two must change together. Each nullable non-string field gets
 * a 1/0 presence int first, nested DTOs use their own writeToParcel and CREATOR, and lists add a
 * length before their elements.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseBoolIntDto

public data class GroupsAdsEasyPromoteDto(
    @SerializedName("has_main_screen_button")
    private val hasMainScreenButton: Boolean? = null,
    @SerializedName("has_promote_post_button")
    private val hasPromotePostButton: Boolean? = null,
    @SerializedName("link_badge")
    private val linkBadge: Int? = null,
    @SerializedName("promote_banner")
    private val promoteBanner: GroupsAdsEasyPromoteBannerDto? = null,
    @SerializedName("top_posts_ids")
    private val topPostsIds: List<Int>? = null,
    @SerializedName("addresses")
    private val addresses: List<GroupsAddressDto>? = null,
    @SerializedName("messages")
    private val messages: BaseBoolIntDto? = null,
    @SerializedName("link_url")
    private val linkUrl: String? = null,
    @SerializedName("link_text")
    private val linkText: String? = null,
    @SerializedName("market_available")
    private val marketAvailable: Boolean? = null,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Every field costs at least one int: hasMainScreenButton = false writes 1 then 0, while null
     * writes only 0, so the reader must check the flag before reading a value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (hasMainScreenButton == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (hasMainScreenButton) 1 else 0)
        }
        if (hasPromotePostButton == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (hasPromotePostButton) 1 else 0)
        }
        if (linkBadge == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(linkBadge)
        }
        if (promoteBanner == null) {
            writeInt(0)
        } else {
            writeInt(1)
            promoteBanner.writeToParcel(this, flags)
        }
        // A list is written as flag 1, its size, then each element; an empty list gives 1, 0 and
        // reads back as an empty list, while null writes just 0 and reads back as null.
        topPostsIds?.let {
            writeInt(1)
            writeInt(it.size)
            it.forEach { id -> writeInt(id) }
        } ?: writeInt(0)
        addresses?.let {
            writeInt(1)
            writeInt(it.size)
            it.forEach { address -> address.writeToParcel(this, flags) }
        } ?: writeInt(0)
        if (messages == null) {
            writeInt(0)
        } else {
            writeInt(1)
            messages.writeToParcel(this, flags)
        }
        // Strings take no presence flag because Parcel.writeString records null itself and
        // readString returns it.
        writeString(linkUrl)
        writeString(linkText)
        if (marketAvailable == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (marketAvailable) 1 else 0)
        }
    }

    /**
     * createFromParcel hands off to readFromParcel, and newArray supplies the null-filled arrays
     * that Parcelable array support asks for.
     */
    public class EasyPromoteDtoCreator : Parcelable.Creator<GroupsAdsEasyPromoteDto> {
        override fun createFromParcel(parcel: Parcel): GroupsAdsEasyPromoteDto = readFromParcel(parcel)

        override fun newArray(size: Int): Array<GroupsAdsEasyPromoteDto?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsAdsEasyPromoteDto> = EasyPromoteDtoCreator()

        /**
         * Inside each argument the flag readInt runs before the value readInt, and arguments are
         * read top to bottom, so any mismatch with the write order shifts every later field.
         */
        private fun readFromParcel(parcel: Parcel) = GroupsAdsEasyPromoteDto(
            hasMainScreenButton = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            hasPromotePostButton = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            linkBadge = if (parcel.readInt() != 0) parcel.readInt() else null,
            promoteBanner = if (parcel.readInt() != 0) GroupsAdsEasyPromoteBannerDto.CREATOR.createFromParcel(parcel) else null,
            topPostsIds = if (parcel.readInt() != 0) parcel.readInt().let { size -> ArrayList<Int>(size).apply { repeat(size) { add(parcel.readInt()) } } } else null,
            addresses = if (parcel.readInt() != 0) parcel.readInt().let { size -> ArrayList<GroupsAddressDto>(size).apply { repeat(size) { add(GroupsAddressDto.CREATOR.createFromParcel(parcel)) } } } else null,
            messages = if (parcel.readInt() != 0) BaseBoolIntDto.CREATOR.createFromParcel(parcel) else null,
            linkUrl = parcel.readString(),
            linkText = parcel.readString(),
            marketAvailable = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        )
    }
}
