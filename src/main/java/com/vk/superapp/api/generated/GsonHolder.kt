package com.vk.superapp.api.generated

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.vk.dto.common.id.UserId

/**
 * The Gson the generated API methods parse their answers with: user ids come as plain numbers.
 */
object GsonHolder {

    val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(UserId::class.java, UserId.GsonSerializer())
            .create()
    }

    val instance: GsonHolder get() = this
}
