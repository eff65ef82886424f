/*
 * Describes a marketplace badge for a group, made of an icon, a title and a link status, and moves
 * it through a Parcel. writeToParcel writes the icon's own parcel data inline, then the title,
 * then the status. MarketAvitoBadgeCreator reads them back in that order with the matching
 * creators. Nothing marks the length of the icon data, so the icon read must consume exactly what
 * the icon write produced.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto

public data class GroupsMarketAvitoBadgeDto(
    @SerializedName("icon")
    public val icon: BaseImageDto,
    @SerializedName("title")
    public val `title`: String,
    @SerializedName("link_status")
    public val linkStatus: LinkStatusDto,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        icon.writeToParcel(dest, flags)
        dest.writeString(title)
        linkStatus.writeToParcel(dest, flags)
    }

    override fun toString(): String = "GroupsMarketAvitoBadgeDto(icon=$icon, title=$title, linkStatus=$linkStatus)"

    /**
     * Gson maps the JSON names "0", "1" and "2" to these constants, but the parcel form uses the
     * constant name instead, so the two forms do not depend on each other.
     */
    public enum class LinkStatusDto(
        private val `value`: Int,
    ) : Parcelable {
        @SerializedName("0")
        ACTIVE(0),
        @SerializedName("1")
        INACTIVE(1),
        @SerializedName("2")
        PENDING(2);

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        public class LinkStatusCreator : Parcelable.Creator<LinkStatusDto> {
            /**
             * valueOf throws IllegalArgumentException for a name that matches no constant, and the
             * !! throws if a null string was read.
             */
            override fun createFromParcel(parcel: Parcel): LinkStatusDto = LinkStatusDto.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<LinkStatusDto?> = arrayOfNulls(size)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<LinkStatusDto> = LinkStatusCreator()
        }
    }

    public class MarketAvitoBadgeCreator : Parcelable.Creator<GroupsMarketAvitoBadgeDto> {
        override fun createFromParcel(parcel: Parcel): GroupsMarketAvitoBadgeDto = GroupsMarketAvitoBadgeDto(
            icon = BaseImageDto.CREATOR.createFromParcel(parcel),
            title = parcel.readString()!!,
            linkStatus = LinkStatusDto.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<GroupsMarketAvitoBadgeDto?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsMarketAvitoBadgeDto> = MarketAvitoBadgeCreator()
    }
}
