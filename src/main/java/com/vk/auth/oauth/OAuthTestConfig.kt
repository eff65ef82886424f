package com.vk.auth.oauth

/** Test settings of the OAuth sign-in that a client may hand the auth library (no member is read). */
interface OAuthTestConfig
