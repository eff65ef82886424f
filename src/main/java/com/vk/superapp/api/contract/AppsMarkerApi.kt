/*
 * Declares an internal interface without members, visible only within this module.
 */
package com.vk.superapp.api.contract

internal interface AppsMarkerApi
