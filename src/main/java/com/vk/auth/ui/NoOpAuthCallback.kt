package com.vk.auth.ui

import events.ScreenEventProvider

/**
 * Screen event provider that adds nothing of its own.
 */
class NoOpAuthCallback internal constructor() : ScreenEventProvider
