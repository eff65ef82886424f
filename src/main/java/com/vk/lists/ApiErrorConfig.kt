/*
 * Immutable error display settings: a title id, a retry flag, an action title and an optional
 * action that takes a Context; zero and null are the defaults.
 */
package com.vk.lists

import android.content.Context

data class ApiErrorConfig(
    val titleRes: Int = 0,
    val isRetryVisible: Boolean = true,
    val actonTitle: Int = 0,
    val customAction: ((Context) -> Unit)? = null
)
