/*
 * Holds the result of a link check: two user-info records, an optional notice, and optional flow
 * and user-type values from the enums nested here. Gson fills it from JSON through the serialized
 * names. In a Parcel, the two records come first, then the notice, then each enum behind a 1/0
 * presence marker. The private constructor reads in that same order, so a new field must go in at
 * the same position on both sides.
 */
package com.vk.api.generated.esia.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EsiaCheckEsiaLinkResponseDto(
    @SerializedName("esia_user")
    val esiaUser: EsiaEsiaUserInfoDto,
    @SerializedName("vk_user_diff")
    val vkUserDiff: EsiaEsiaUserInfoDto,
    @SerializedName("notice")
    val notice: String? = null,
    @SerializedName("flow")
    val flow: FlowDto? = null,
    @SerializedName("user_type")
    val userType: UserTypeDto? = null
) : Parcelable {
    /**
     * Both records are non-null, so each is decoded by its own class's CREATOR straight after the
     * other, with no marker.
     */
    private constructor(parcel: Parcel) : this(
        esiaUser = EsiaEsiaUserInfoDto.CREATOR.createFromParcel(parcel),
        vkUserDiff = EsiaEsiaUserInfoDto.CREATOR.createFromParcel(parcel),
        notice = parcel.readString(),
        flow = parcel.readInt().takeIf { it != 0 }?.let { FlowDto.CREATOR.createFromParcel(parcel) },
        userType = if (parcel.readInt() != 0) {
            UserTypeDto.CREATOR.createFromParcel(parcel)
        } else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        esiaUser.writeToParcel(parcel, flags)
        vkUserDiff.writeToParcel(parcel, flags)
        parcel.writeString(notice)
        // A null enum writes only the 0 marker, which the reader's takeIf turns into null without
        // reading further; e.g. flow LOGIN writes 1 and then the name LOGIN.
        if (flow != null) {
            parcel.writeInt(1)
            flow.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (userType != null) {
            parcel.writeInt(1)
            userType.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * This nested type is separate from the top-level EsiaCheckEsiaLinkFlowDto; its constants are
     * listed in the other order, which parcels ignore because they store names.
     */
    enum class FlowDto(
        private val value: String
    ) : Parcelable {
        @SerializedName("verify")
        VERIFY("verify"),
        @SerializedName("login")
        LOGIN("login");

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FlowDto> = object : Parcelable.Creator<FlowDto> {
                // This reads the constant's name, not its JSON value, and valueOf throws on a name
                // that matches no constant.
                override fun createFromParcel(parcel: Parcel): FlowDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<FlowDto?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * This is parcelled like FlowDto: the constant's name is written and valueOf rebuilds it.
     */
    enum class UserTypeDto(
        private val value: String
    ) : Parcelable {
        @SerializedName("edu")
        EDU("edu"),
        @SerializedName("master")
        MASTER("master");

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UserTypeDto> = object : Parcelable.Creator<UserTypeDto> {
                override fun createFromParcel(parcel: Parcel): UserTypeDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<UserTypeDto?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EsiaCheckEsiaLinkResponseDto> = object : Parcelable.Creator<EsiaCheckEsiaLinkResponseDto> {
            override fun createFromParcel(parcel: Parcel): EsiaCheckEsiaLinkResponseDto = EsiaCheckEsiaLinkResponseDto(parcel)

            override fun newArray(size: Int): Array<EsiaCheckEsiaLinkResponseDto?> = arrayOfNulls(size)
        }
    }
}
