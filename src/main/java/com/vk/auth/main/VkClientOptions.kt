package com.vk.auth.main

/**
 * Options of the auth library's client ([VkClientAuthLibConfig.clientOptions]); no option is shown in this tree, so the
 * type declares none.
 */
class VkClientOptions
