/*
 * Holds a signed value made of a sign, a timestamp, and an optional request id and edu sign. The
 * value is read from the response object of a JSON reply and passed between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must keep the same field order: hash,
 * timestamp, payload, eduSign.
 */
package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class AppsSecretHash(val hash: String, val timestamp: Long, val payload: String? = null, val eduSign: String? = null) :
    Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(hash)
        dest.writeLong(timestamp)
        dest.writeString(payload)
        dest.writeString(eduSign)
    }

    /**
     * hash is read with !!, so a parcel holding null in that slot throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString(),
        parcel.readString()
    )

    companion object {

        fun fromJson(json: JSONObject): AppsSecretHash {
            // A missing response, sign or ts throws JSONException, while request_id and edu_sign
            // are optional.
            val response = json.getJSONObject("response")

            return AppsSecretHash(
                hash = response.getString("sign"),
                timestamp = response.getLong("ts"),
                payload = response.optString("request_id"),
                eduSign = response.optString("edu_sign")
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<AppsSecretHash> {
            override fun createFromParcel(source: Parcel): AppsSecretHash {
                return AppsSecretHash(source)
            }

            override fun newArray(size: Int): Array<AppsSecretHash?> = arrayOfNulls(size)
        }
    }
}
