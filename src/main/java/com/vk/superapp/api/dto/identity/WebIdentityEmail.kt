/*
 * Represents one email identity card, made of a label, the email string and a numeric id, read
 * from a JSON object or a Serializer stream.
 */
package com.vk.superapp.api.dto.identity

import com.vk.core.serialize.Serializer
import org.json.JSONObject

data class WebIdentityEmail(
    override val label: WebIdentityLabel,
    val email: String,
    val id: Int
) : WebIdentityCard() {

    constructor(serializer: Serializer) : this(
        serializer.readStreamParcelable<WebIdentityLabel>(WebIdentityLabel::class.java.classLoader)!!,
        serializer.readString()!!,
        serializer.readInt()
    )

    constructor(json: JSONObject) : this(
        WebIdentityLabel(json.getJSONObject("label")),
        json.getString("email"),
        json.getInt("id")
    )

    override val cardId: Int
        get() = id

    override val type: String
        get() = TYPE

    override val labelName: String
        get() = label.name

    override val fullAddress: String
        get() = email

    /**
     * Writes only the label name and the email, so the id is not included in the JSON.
     */
    override fun toJson() = JSONObject().apply {
        put("label", label.name)
        put("email", email)
    }

    /**
     * Writes the label, the email and the id in the order the Serializer constructor reads them
     * back.
     */
    override fun serializeTo(s: Serializer) {
        s.writeStreamParcelable(label)
        s.writeString(email)
        s.writeInt(id)
    }

    companion object {
        /**
         * This is the type string under which WebIdentityCardData stores and looks up email cards.
         */
        const val TYPE = "email"

        @JvmField
        val CREATOR = object : Serializer.Creator<WebIdentityEmail> {
            override fun createFromSerializer(serializer: Serializer) = WebIdentityEmail(serializer)

            override fun newArray(size: Int) = arrayOfNulls<WebIdentityEmail?>(size)
        }
    }
}
