package com.vk.auth.main

/** Keeps the super-app token of the signed-in user for the auth library (no member is called yet). */
class SuperappTokenManager private constructor() {

    companion object {
        fun create(): SuperappTokenManager = SuperappTokenManager()
    }
}
