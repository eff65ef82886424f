/*
 * Models a phone entry of an identity card, built from JSON or a Serializer stream, and exposes
 * the shared card properties by overriding WebIdentityCard members. The stream order is label,
 * number, id in both writeToParcel and the Serializer constructor. The label is nested as a
 * parcelable WebIdentityLabel.
 */
package com.vk.superapp.api.dto.identity

import com.vk.core.serialize.Serializer

import org.json.JSONObject

data class WebIdentityPhone(
    override val label: WebIdentityLabel,
    val number: String,
    val id: Int
) : WebIdentityCard() {

    constructor(serializer: Serializer): this(
        label = serializer.readParcelable<WebIdentityLabel>(WebIdentityLabel::class.java.classLoader)!!,
        number = serializer.readString()!!,
        id = serializer.readInt()
    )

    constructor(json: JSONObject): this(
        label = with(json.getJSONObject("label")) { WebIdentityLabel(this) },
        number = json.getString("number"),
        id = json.getInt("id")
    )

    override val type: String
        get() = "phone"

    /**
     * Adds a plus only when it is missing: "12345" becomes "+12345", and "+12345" stays as it is.
     */
    val internationalNumber: String
        get() = if (number.startsWith("+")) number else "+$number"

    /**
     * Puts the label as its plain name string rather than an object, and includes no id.
     */
    override fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("label", label.name)
        jsonObject.put("number", number)
        return jsonObject
    }

    /**
     * Always the plus-prefixed form, not the raw number.
     */
    override val fullAddress: String
        get() = internationalNumber

    override val labelName: String
        get() = label.name

    override val cardId: Int
        get() = id

    val cardLabel: WebIdentityLabel
        get() = label

    override fun writeToParcel(serializer: Serializer) = with(serializer) {
        writeParcelable(label)
        writeString(number)
        writeInt(id)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<WebIdentityPhone> = object : Serializer.Creator<WebIdentityPhone> {
            override fun newArray(size: Int): Array<WebIdentityPhone?> = arrayOfNulls(size)

            override fun createFromSerializer(serializer: Serializer): WebIdentityPhone {
                return WebIdentityPhone(serializer)
            }
        }
    }
}
