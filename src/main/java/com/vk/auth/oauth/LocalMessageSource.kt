package com.vk.auth.oauth

/** The OAuth sign-in provider a client hands the auth library (no member is read). */
interface LocalMessageSource
