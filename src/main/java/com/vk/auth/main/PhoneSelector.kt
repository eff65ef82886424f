/*
 * Contract for requesting a phone with a request code and callback, then extracting it from a
 * result Intent.
 */
package com.vk.auth.main

import android.content.Intent

interface PhoneSelector {

    fun requestPhone(requestCode: Int, phoneSelectListener: (String) -> Unit)

    fun extractPhone(data: Intent): String?
}
