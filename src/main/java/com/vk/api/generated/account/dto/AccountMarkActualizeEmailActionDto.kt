package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/* User action: `0` — confirms actualize email, `1` - close actualize email widget, `2` close actualize email widget (via menu). */
enum class AccountMarkActualizeEmailActionDto(
    /* User action: `0` — confirms actualize email, `1` - close actualize email widget, `2` close actualize email widget (via menu). */
    val `value`: Int
) : Parcelable {
    /**
     * JSON uses the string form of the number, for example "1" maps to CLOSE, while value holds
     * the Int 1.
     */
    @SerializedName("0")
    CONFIRM(0),

    @SerializedName("1")
    CLOSE(1),

    @SerializedName("2")
    CLOSE_MENU(2);

    override fun describeContents(): Int = 0

    /**
     * Writes the constant name such as CLOSE_MENU, not the number, so the parcel format is
     * independent of value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountMarkActualizeEmailActionDto> = object :
            Parcelable.Creator<AccountMarkActualizeEmailActionDto> {
            	// A null or unknown name makes this throw instead of returning a default.
            	override fun createFromParcel(parcel: Parcel): AccountMarkActualizeEmailActionDto =
            			valueOf(parcel.readString()!!)

            	override fun newArray(size: Int): Array<AccountMarkActualizeEmailActionDto?> = arrayOfNulls(size)
            }
    }
}
