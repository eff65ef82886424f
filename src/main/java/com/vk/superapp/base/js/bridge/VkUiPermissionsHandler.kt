/*
 * Declares permission handling over RxJava 3: requestPermission emits Boolean results,
 * hasPermission answers synchronously, and getPermissionStatuses streams PermissionStatus values.
 */
package com.vk.superapp.base.js.bridge

import io.reactivex.rxjava3.core.Observable

/**
 * Interface responsible for checking and requesting permissions.
 */
interface VkUiPermissionsHandler {

    fun requestPermission(permission: Permissions): Observable<Boolean>
    fun hasPermission(permission: Permissions): Boolean
    fun clearPermissions()
    fun getPermissionStatuses(): Observable<PermissionsResult.PermissionStatus>
    fun onDestroy()

    /**
     * Each constant carries a string value; for example, GEO holds geo_data.
     */
    enum class Permissions(val value: String) {
        GEO("geo_data"),
        PHONE("phone_number"),
        EMAIL("email"),
        MICROPHONE("microphone"),
    }
}
