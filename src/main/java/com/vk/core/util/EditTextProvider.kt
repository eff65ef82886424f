/*
 * Contract for a component that exposes one EditText to callers.
 */
package com.vk.core.util

import android.widget.EditText

interface EditTextProvider {
    val editText: EditText
}
