package com.vk.auth.main

import androidx.annotation.Keep

/**
 * @suppress
 */
@Keep
object Holder
