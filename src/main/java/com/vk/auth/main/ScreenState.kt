package com.vk.auth.main

/** The auth library's screen events the client listens to (no member is read). */
interface ScreenState
