package com.vk.auth.main

import android.util.Log
import social.auth.events.EventSender

/**
 * Default event sender of the auth stat config: checks each platform event and logs it; a nameless
 * event or one with blank parameter keys is dropped with a warning.
 */
class PlatformEventsValidator : EventSender() {

    override fun dispatch(eventName: String, params: Map<String, String>?) {
        if (eventName.isBlank() || params?.keys?.any { it.isBlank() } == true) {
            Log.w(TAG, "invalid event '$eventName': $params")
            return
        }
        Log.d(TAG, "$eventName $params")
    }

    private companion object {
        const val TAG = "PlatformEvents"
    }
}
