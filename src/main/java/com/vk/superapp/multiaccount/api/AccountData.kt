package com.vk.superapp.multiaccount.api

import com.vk.core.util.JsonSerializable
import org.json.JSONObject

/**
 * What the account switcher shows of an account: name, avatar, phone and login. Stored as JSON
 * under the same keys it is read from.
 */
public class AccountData(
    private val name: String,
    private val avatarUrl: String?,
    private val phone: String?,
    private val login: String
) : JsonSerializable {

    public constructor(json: JSONObject) : this(
        json.getString("name"),
        json.optString("avatarUrl").ifEmpty { null },
        json.optString("phone").ifEmpty { null },
        json.optString("login")
    )

    public fun name(): String = name

    public fun avatarUrl(): String? = avatarUrl

    public fun phone(): String? = phone

    public fun login(): String = login

    override fun toJson(): JSONObject = JSONObject()
        .put("name", name)
        .put("avatarUrl", avatarUrl)
        .put("phone", phone)
        .put("login", login)
}
