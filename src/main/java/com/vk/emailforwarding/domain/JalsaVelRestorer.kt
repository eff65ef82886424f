/*
 * Suspends to run a restore from an entered email and a JalsaVelInfo.
 */
package com.vk.emailforwarding.domain

import com.vk.jalsavel.JalsaVelInfo

interface JalsaVelRestorer {
    suspend fun restore(restoreEnteredEmail: String, jalsaVelInfo: JalsaVelInfo)
}
