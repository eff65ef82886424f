/*
 * Callable suspending contract that returns a list of JalsaVelInfo entries.
 */
package com.vk.emailforwarding.domain

import com.vk.jalsavel.JalsaVelInfo

interface JalsaVelInfoProvider {
    suspend operator fun invoke(): List<JalsaVelInfo>
}
