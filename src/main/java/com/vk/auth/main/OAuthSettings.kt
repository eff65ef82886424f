package com.vk.auth.main

/** The client's OAuth settings: whether sign-in through the OAuth services is on. */
class OAuthSettings(val isEnabled: Boolean = false)
