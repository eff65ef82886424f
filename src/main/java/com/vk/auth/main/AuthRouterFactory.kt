package com.vk.auth.main

/** Makes the routers of the sign-in screens; a client may hand one to the auth library's config. */
interface AuthRouterFactory
