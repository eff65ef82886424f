/*
 * Stores one global Context. Reading it before it is assigned throws, so check
 * isContextInitialized first.
 */
package com.vk.core.util

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object AppContextHolder {

    lateinit var context: Context

    fun isContextInitialized() = ::context.isInitialized
}
