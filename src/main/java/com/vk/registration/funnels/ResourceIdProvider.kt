/*
 * Declares a contract for resolving an optional resource id from a Context.
 */
package com.vk.registration.funnels

import android.content.Context

interface ResourceIdProvider {
    fun getResourceId(context: Context): Int?
}
