/*
 * Bundle reads that return null, not the default zero, when the key is absent.
 */
package com.vk.core.extensions

import android.os.Bundle

fun Bundle.getIntOrNull(key: String?): Int? = if (containsKey(key)) getInt(key) else null

fun Bundle.getLongOrNull(key: String?): Long? = if (containsKey(key)) getLong(key) else null
