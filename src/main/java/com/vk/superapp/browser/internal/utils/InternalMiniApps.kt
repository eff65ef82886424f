/*
 * Extension properties that read appId and appPath from an InternalMiniApps value's data.
 */
package com.vk.superapp.browser.internal.utils

val InternalMiniApps.appId: Long
    get() = this.data.appId

val InternalMiniApps.appPath: String
    get() = this.data.appPath
