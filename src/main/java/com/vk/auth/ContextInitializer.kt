/*
 * Contract for a component set up with the application Context.
 */
package com.vk.auth

import android.content.Context

interface ContextInitializer {
	fun initialize(applicationContext: Context)
}
