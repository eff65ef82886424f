package com.vk.auth.oauth

/** A sign-in through one outside OAuth service, as an OAuth provider creates it. */
interface OAuthImplementation
