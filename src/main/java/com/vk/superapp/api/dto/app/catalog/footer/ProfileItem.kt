/*
 * Holds one user's id and photo, built either from a JSON object or from a parcel; the parcel
 * writer and reader both use the order id, then photo.
 */
package com.vk.superapp.api.dto.app.catalog.footer

import android.os.Parcel
import android.os.Parcelable
import com.vk.external.miniapp.net.app.WebImage
import org.json.JSONObject

data class ProfileItem(
    val userId: Long,
    val photo: WebImage
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readParcelable<WebImage>(WebImage::class.java.classLoader)!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(userId)
        dest.writeParcelable(photo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileItem> {
        override fun createFromParcel(parcel: Parcel): ProfileItem {
            return ProfileItem(parcel)
        }

        override fun newArray(size: Int): Array<ProfileItem?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads the id from "object_id" and passes the "items" array to WebImage.fromJsonArray; a
         * missing or mistyped key makes JSONObject throw JSONException.
         */
        fun fromJson(json: JSONObject) = ProfileItem(
            userId = json.getLong("object_id"),
            photo = WebImage.fromJsonArray(json.getJSONArray("items"))
        )
    }

}
