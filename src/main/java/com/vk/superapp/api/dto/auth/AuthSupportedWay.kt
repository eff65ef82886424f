package com.vk.superapp.api.dto.auth

/**
 * A way of confirming sign-in that the client supports, as AuthApi.validateAccount receives them; which ways exist is not
 * shown in this tree, so the type declares none.
 */
class AuthSupportedWay
