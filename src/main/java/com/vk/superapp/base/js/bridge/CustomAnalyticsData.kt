/*
 * Holds the fields of one custom analytics event as plain strings; only json may be null.
 */
package com.vk.superapp.base.js.bridge

data class CustomAnalyticsData(
    val timezone: String,
    val event: String,
    val screen: String,
    val type: String,
    val json: String?,
    val trackCode: String,
    val vkPlatform: String
)
