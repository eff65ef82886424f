package com.vk.auth.main

/** The silent sign-in settings a client hands the auth library (no member is read). */
interface ConfigItemCard
