/*
 * Holds one assistant suggestion and moves it across Android Parcels. It has a required text and
 * optional id, payload, type, callback data and event, plus a promo flag. The Parcel constructor
 * and writeToParcel must walk the seven fields in the same order. equals, hashCode and toString
 * each cover all seven fields, so a new field has to be added to every one of these places.
 */
package com.vk.superapp.api.dto.assistant

import android.os.Parcel
import android.os.Parcelable
import com.vk.superapp.core.extensions.readBooleanCompat
import com.vk.superapp.core.extensions.writeBooleanCompat

class AssistantSuggest(
    private val id: String? = null,
    private val text: String,
    private val payload: String? = null,
    private val type: String? = null,
    private val callbackData: String? = null,
    private val event: String? = null,
    private val isPromo: Boolean = false
) : Parcelable {
    /**
     * Fields are read in exactly the order writeToParcel writes them. Kotlin evaluates these named
     * arguments top to bottom, so reordering the lines changes which parcel value lands in which
     * field. The !! on text throws if a null string is read there; writeToParcel never writes one,
     * since text is non-null.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString(),
        text = parcel.readString()!!,
        payload = parcel.readString(),
        type = parcel.readString(),
        callbackData = parcel.readString(),
        event = parcel.readString(),
        isPromo = parcel.readBooleanCompat()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssistantSuggest) return false

        if (id != other.id) return false
        if (text != other.text) return false
        if (payload != other.payload) return false
        if (type != other.type) return false
        if (callbackData != other.callbackData) return false
        if (event != other.event) return false
        if (isPromo != other.isPromo) return false

        return true
    }

    /**
     * Uses the usual fold with a multiplier of 31, and a null optional field adds 0. With only
     * text set and isPromo false, the result is 31^5 times text.hashCode() plus 1237, with Int
     * overflow wrapping.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + text.hashCode()
        result = 31 * result + (payload?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (callbackData?.hashCode() ?: 0)
        result = 31 * result + (event?.hashCode() ?: 0)
        result = 31 * result + isPromo.hashCode()
        return result
    }

    override fun toString(): String {
        return "AssistantSuggest(" +
                "id=$id, " +
                "text=$text, " +
                "payload=$payload, " +
                "type=$type, " +
                "callbackData=$callbackData, " +
                "event=$event, " +
                "isPromo=$isPromo)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
        parcel.writeString(payload)
        parcel.writeString(type)
        parcel.writeString(callbackData)
        parcel.writeString(event)
        // This is written last and must be read last with the paired readBooleanCompat extension.
        parcel.writeBooleanCompat(isPromo)
    }

    companion object CREATOR : Parcelable.Creator<AssistantSuggest> {
        override fun createFromParcel(parcel: Parcel): AssistantSuggest {
            return AssistantSuggest(parcel)
        }

        override fun newArray(size: Int): Array<AssistantSuggest?> {
            return arrayOfNulls(size)
        }
    }
}
