package com.vk.auth.main

/** A handler of a sign-in through an external service; a client may hand a list of them to the auth library's config. */
interface ExternalAuthHandler
