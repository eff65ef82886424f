package com.vk.auth.oauth

/** The OAuth test settings used when the client gives none: no test settings. */
class DefaultOAuthTestConfig : OAuthTestConfig
