// Stand-in for the VK API SDK's JSON response parser (com.vk.api.sdk; the name J_2 and member a are the ones the
// app's callers use): turns an API response object into the caller's value.
package com.vk.api.sdk

import org.json.JSONObject

interface J_2<T> {
    fun a(responseJson: JSONObject): T
}
