/*
 * Address identity card whose cardId is its id, whose labelName is the label's name, and whose
 * type is always "address". It round-trips through the stream Serializer in a fixed order and can
 * be built from a JSON object holding every address key, while toJson emits only label, full
 * address and an optional postal code.
 */
package com.vk.superapp.api.dto.identity

import com.vk.core.serialize.Serializer

import org.json.JSONObject

data class WebIdentityAddress(
    override val label: WebIdentityLabel,
    override val fullAddress: String,
    val postalCode: String,
    val specifiedAddress: String,
    val id: Int,
    val cityId: Int,
    val countryId: Int
) : WebIdentityCard() {

    override val type: String
        get() = "address"

    override val cardId: Int
        get() = id

    override val labelName: String
        get() = label.name

    /**
     * The label is written as its name string, not as the nested object the JSON constructor
     * reads.
     */
    override fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("label", label.name)
        json.put("full_address", fullAddress)
        // postal_code is left out when empty, so a blank code produces no key at all.
        if (postalCode.isNotEmpty()) json.put("postal_code", postalCode)
        return json
    }

    /**
     * Reads in exactly the order writeToSerializer writes: label, three strings, then id, cityId
     * and countryId.
     */
    constructor(s: Serializer) : this(
        s.readStreamParcelable<WebIdentityLabel>(WebIdentityLabel::class.java.classLoader)!!,
        s.readString()!!,
        s.readString()!!,
        s.readString()!!,
        s.readInt(),
        s.readInt(),
        s.readInt()
    )

    /**
     * Every key is required here, since getJSONObject, getString and getInt throw JSONException
     * when one is missing.
     */
    constructor(json: JSONObject) : this(
        label = WebIdentityLabel(json.getJSONObject("label")),
        fullAddress = json.getString("full_address"),
        postalCode = json.getString("postal_code"),
        specifiedAddress = json.getString("specified_address"),
        id = json.getInt("id"),
        cityId = json.getInt("city_id"),
        countryId = json.getInt("country_id")
    )

    override fun writeToSerializer(s: Serializer) {
        s.writeStreamParcelable(label)
        s.writeString(fullAddress)
        s.writeString(postalCode)
        s.writeString(specifiedAddress)
        s.writeInt(id)
        s.writeInt(cityId)
        s.writeInt(countryId)
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.StreamCreator<WebIdentityAddress> {

            override fun createFromSerializer(s: Serializer): WebIdentityAddress = WebIdentityAddress(s)

            override fun newArray(size: Int): Array<WebIdentityAddress?> = arrayOfNulls(size)
        }
    }
}
