package com.vk.emailforwarding.domain

import com.vk.jalsavel.JalsaVelInfo

/**
 * Picks one JalsaVelInfo out of the candidates for the given sat.
 */
internal interface JalsaVelSelector {
    suspend fun select(infos: List<JalsaVelInfo>, sat: String): JalsaVelInfo?
}
