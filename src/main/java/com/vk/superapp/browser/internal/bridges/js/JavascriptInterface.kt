/*
 * Holds a CopyHelper bridge together with the name it is exposed under.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.js.features.CopyHelper

internal data class JavascriptInterface(val name: String, val bridge: CopyHelper)
