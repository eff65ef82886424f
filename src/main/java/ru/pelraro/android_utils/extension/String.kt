/*
 * True only for non-null, non-empty strings matching Android's email pattern.
 */
package ru.pelraro.android_utils.extension

import android.util.Patterns

fun String?.isValidEmail(): Boolean = !(this.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(
        this
    )
    .matches())
