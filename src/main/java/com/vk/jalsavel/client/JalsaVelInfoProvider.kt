package com.vk.jalsavel.client

/** A [JalsaVelInfoSource] in front of another one, which may keep what it received. */
interface JalsaVelInfoProvider : JalsaVelInfoSource {

    val original: JalsaVelInfoSource

    val isCacheAvailable: Boolean get() = false

    fun clearCache()
}
