/*
 * Holds an id with its creation time and sent flag.
 */
package com.vk.superapp.multiaccount.api

import org.json.JSONObject

data class MultiAccountIdData(
    val id: String,
    val created: Long,
    val sent: Boolean
) {
    /**
     * id is required, so getString throws if it is missing; created and sent fall back to 0 and
     * false.
     */
    constructor(json: JSONObject) : this(json.getString("id"), json.optLong("created"), json.optBoolean("sent"))

    companion object {
        private val EMPTY = MultiAccountIdData("", 0L, false)
        val empty get() = EMPTY
    }
}
