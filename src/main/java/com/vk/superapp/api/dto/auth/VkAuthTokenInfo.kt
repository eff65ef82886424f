package com.vk.superapp.api.dto.auth

/** Answer of the token info request (AuthApi.getTokenInfo); no caller reads its fields. */
class VkAuthTokenInfo
