/*
 * Receives the outcome of a scope request: the granted scopes, a cancellation, or an error.
 */
package com.vk.superapp.base.js.bridge

interface PermissionsCallback {
    fun onScopesGranted(scopes: List<String>)
    fun onCancel()
    fun onError(error: Throwable)
}
