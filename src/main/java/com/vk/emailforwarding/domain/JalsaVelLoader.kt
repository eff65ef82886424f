/*
 * Suspends to load a nullable JalsaVelInfo for a given sat string.
 */
package com.vk.emailforwarding.domain

import com.vk.jalsavel.JalsaVelInfo

interface JalsaVelLoader {
    suspend fun load(sat: String): JalsaVelInfo?
}
