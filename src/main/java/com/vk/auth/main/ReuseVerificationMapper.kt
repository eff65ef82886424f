/*
 * Marks the meta info as coming from an ecosystem push when verification was reused by push; any
 * other way, including null, returns it unchanged.
 */
package com.vk.auth.main

fun VkAuthMetaInfo.applyReuseVerificationWay(way: AfterBrivaZoVerificationWay?): VkAuthMetaInfo {
    return when (way) {
        AfterBrivaZoVerificationWay.BY_PUSH -> copyWith(authSource = JalsaVelSource.BY_ECOSYSTEM_PUSH)
        else -> this
    }
}
