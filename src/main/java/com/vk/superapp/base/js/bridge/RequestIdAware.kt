/*
 * Types implement withRequestId, taking a request ID string and returning a RequestIdAware.
 */
package com.vk.superapp.base.js.bridge

interface RequestIdAware {
    fun withRequestId(requestId: String): RequestIdAware
}
