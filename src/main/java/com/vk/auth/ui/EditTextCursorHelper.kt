package com.vk.auth.ui

import android.os.Build
import android.widget.EditText

import com.vk.core.util.AndroidVersion

import java.util.Locale

private val brandsWithCursorBug = listOf("redmi", "xiaomi", "poco", "pocophone")

// Hides the cursor of email inputs on these brands when running API 29 or 30.
fun EditText.fixCursorVisibility() {
    if (!AndroidVersion.isSdkVersion(29) && !AndroidVersion.isSdkVersion(30)) return
    // Input types 33 and 209 are the email variants this applies to; other inputs keep their
    // cursor.
    if (inputType != 33 && inputType != 209) return

    // ROOT locale keeps lowercasing independent of the device language before matching the list.
    val brandName = Build.BRAND.lowercase(Locale.ROOT)

    if (brandName in brandsWithCursorBug) {
        isCursorVisible = false
    }
}
