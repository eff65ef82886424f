/*
 * Implements ScreenEventProvider and adds nothing of its own.
 */
package com.vk.auth.ui

import app.screen.ScreenEventProvider

class NoOpAuthCallback internal constructor() : ScreenEventProvider
