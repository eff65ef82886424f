/*
 * Holds two lists of AppsActionForMessengerDto, read from the JSON keys send_widget and open_app,
 * and sends them through an Android Parcel. writeToParcel and CREATOR.createFromParcel mirror each
 * other step for step, so a change to one side must be made on the other, or every later value is
 * read from the wrong position.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AppsGetAttachPickerListResponseDto(
    @SerializedName("send_widget")
    private val sendWidget: List<AppsActionForMessengerDto>,
    @SerializedName("open_app")
    private val openApp: List<AppsActionForMessengerDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Each list is written as its size followed by the items themselves
        writeInt(sendWidget.size)
        for (item in sendWidget) {
            // Items are written with their own writeToParcel instead of writeParcelable, so no
            // class name is stored; the reader must call AppsActionForMessengerDto.CREATOR
            // directly.
            item.writeToParcel(this, flags)
        }
        writeInt(openApp.size)
        for (item in openApp) {
            item.writeToParcel(this, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AppsGetAttachPickerListResponseDto> = object :
            Parcelable.Creator<AppsGetAttachPickerListResponseDto> {
            override fun createFromParcel(parcel: Parcel): AppsGetAttachPickerListResponseDto = with(parcel) {
                // Reads follow the write order, send_widget first and then open_app; a size of 0
                // gives back an empty list.
                val sendWidgetSize = readInt()
                val sendWidget = ArrayList<AppsActionForMessengerDto>(sendWidgetSize)
                repeat(sendWidgetSize) {
                    sendWidget.add(AppsActionForMessengerDto.CREATOR.createFromParcel(this))
                }
                val openAppSize = readInt()
                val openApp = ArrayList<AppsActionForMessengerDto>(openAppSize)
                repeat(openAppSize) {
                    openApp.add(AppsActionForMessengerDto.CREATOR.createFromParcel(this))
                }
                AppsGetAttachPickerListResponseDto(
                    sendWidget = sendWidget,
                    openApp = openApp,
                )
            }

            // newArray returns an array of the requested size filled with nulls.
            override fun newArray(size: Int): Array<AppsGetAttachPickerListResponseDto?> = arrayOfNulls(size)
        }
    }
}
