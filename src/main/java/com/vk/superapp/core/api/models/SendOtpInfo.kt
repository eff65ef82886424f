/*
 * Holds the status, code length and info text of an OTP send result, built from JSON or restored
 * from an Android Parcel. The parcel layout is int status, int codeLength, string info.
 * writeToParcel and SendOtpInfoCreator must agree on that layout. CREATOR exposes the creator
 * under the name the Parcelable mechanism looks up.
 */
package com.vk.superapp.core.api.models

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * status is private, so outside code sees it only through equals, hashCode and toString.
 */
class SendOtpInfo(private val status: Int, val codeLength: Int, val info: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendOtpInfo) return false
        if (status != other.status) return false
        if (codeLength != other.codeLength) return false
        return (info == other.info)
    }

    override fun hashCode(): Int {
        var result = status
        result = 31 * result + codeLength
        return 31 * result + info.hashCode()
    }

    override fun toString(): String {
        return "SendOtpInfo(status=$status, codeLength=$codeLength, info=$info)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(status)
        dest.writeInt(codeLength)
        dest.writeString(info)
    }

    class SendOtpInfoCreator : Parcelable.Creator<SendOtpInfo> {

        override fun createFromParcel(parcel: Parcel): SendOtpInfo {
            // The `!!` holds because writeToParcel always writes the non-null info. A parcel not
            // written by this class that has a null string there would throw here.
            return SendOtpInfo(status = parcel.readInt(), codeLength = parcel.readInt(), info = parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SendOtpInfo?> {
            return arrayOfNulls(size)
        }
    }

    @Suppress("unused")
    object SendOtpInfoParser {

        fun parse(jo: JSONObject): SendOtpInfo {
            // A missing status or code_length becomes 0 through optInt. A missing info becomes "".
            return SendOtpInfo(status = jo.optInt("status"), codeLength = jo.optInt("code_length"), info = jo.optString("info"))
        }
    }

    companion object {
        @JvmField
        val parser = SendOtpInfoParser

        @JvmField
        val CREATOR: Parcelable.Creator<SendOtpInfo> = SendOtpInfoCreator()
    }
}
