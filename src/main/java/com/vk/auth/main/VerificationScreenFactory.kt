/*
 * Creates a VerificationScreen for a context and service; usable as a lambda.
 */
package com.vk.auth.main

import android.content.Context

fun interface VerificationScreenFactory {
    fun createVerificationScreen(context: Context, service: String): VerificationScreen
}
