/*
 * Detects a too_many error under body.email_count; any missing level yields false.
 */
package ru.pelraro.credentialsexchanger.data.network

import org.json.JSONObject

fun JSONObject.hasTooManyEmails(): Boolean {
    val bodyJson = optJSONObject("body")
    val emailCountObject = bodyJson?.optJSONObject("email_count")
    return emailCountObject?.optString("error") == "too_many"
}
