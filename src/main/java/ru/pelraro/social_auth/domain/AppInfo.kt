/*
 * Holds the host app's identity for the auth flow: its name, client app, client ids, version, icon
 * drawable resource ids and device ids. Only appIcon may be omitted.
 */
package ru.pelraro.social_auth.domain

import androidx.annotation.DrawableRes

data class AppInfo(
    val appName: String,
    val clientApp: App,
    val clientId: String,
    val o2clientId: String,
    val appVersion: String,
    @param:DrawableRes val icon48: Int,
    @param:DrawableRes val icon56: Int,
    @param:DrawableRes val customVkIdLightIcon: Int,
    @param:DrawableRes val customVkIdDarkIcon: Int,
    @param:DrawableRes val appIcon: Int? = null,
    val deviceId: String,
    val mailDeviceId: String,
)
