package com.vk.auth.main

/** The client's analytics of the sign-in; a client may hand it to the auth library's config. */
interface ClientAnalytics
