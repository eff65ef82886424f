package com.vk.superapp.api.generated.auth

object AuthApiProvider {
    // Every AuthApi method has a default body in the interface, so nothing is overridden here.
    @JvmStatic
    fun create(): AuthApi {
        // The anonymous object keeps no state of its own.
        return object : AuthApi {}
    }
}
