package com.vk.superapp.api.generated.auth

/**
 * The auth.* methods service.
 */
typealias AuthService = AuthApi
