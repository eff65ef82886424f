/*
 * Finds the JalsaVelInfo for a SAT by loading all available infos and letting a selector choose
 * one.
 */
package com.vk.emailforwarding.domain

import com.vk.jalsavel.JalsaVelInfo

internal class FindJalsaVelInfoFromAllAvailable(
    private val getAllJalsaVelInfos: JalsaVelInfoProvider,
    private val findJalsaVelInfo: JalsaVelSelector,
) : JalsaVelLoader {

    override suspend fun load(sat: String): JalsaVelInfo? {
        val availableJalsaVelInfos = getAllJalsaVelInfos()
        // When the list is empty, the result is null and the selector is never called.
        if (availableJalsaVelInfos.isEmpty()) return null
        return findJalsaVelInfo.select(availableJalsaVelInfos, sat)
    }
}
