package com.vk.auth.main

/** The client's settings of the phone validation; a client may hand them to the auth library's config. */
interface ValidationSettings
