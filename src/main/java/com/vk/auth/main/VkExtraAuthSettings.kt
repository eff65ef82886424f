package com.vk.auth.main

/**
 * Extra settings of the auth library's sign-in ([VkClientAuthLibConfig.extraSettings]); no setting is shown in this tree,
 * so the type declares none.
 */
class VkExtraAuthSettings
