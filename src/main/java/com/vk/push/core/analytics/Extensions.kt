package com.vk.push.core.analytics

import com.vk.push.core.utils.formPushId

/*
 * Helpers that put the common parameters of push analytics events into their parameter maps.
 */

fun MutableMap<String, String>.set(key: String, values: List<String>?) {
    put(key, values.orEmpty().joinToString(","))
}

fun MutableMap<String, String>.setPushToken(token: String?) {
    if (token != null) put("push_token", token)
}

fun MutableMap<String, String>.setPushId(pushId: String) {
    put("push_id", pushId)
}

/** Puts the id of the push made of [token] and [messageId]; nothing when either is missing. */
fun MutableMap<String, String>.setPushId(token: String?, messageId: String?) {
    if (token != null && messageId != null) setPushId(formPushId(token, messageId))
}

fun MutableMap<String, String>.setIntervalMs(intervalMs: Long) {
    put("interval_ms", intervalMs.toString())
}

/** Puts how [result] ended: "success", or "error" together with the failure. */
fun MutableMap<String, String>.setResult(result: Result<*>) {
    val error = result.exceptionOrNull()
    if (error == null) {
        put("result", "success")
    } else {
        put("result", "error")
        put("error", error.toString())
    }
}
