/*
 * Derives the total user cap: MaxUsersAccount(3, 3) gives 3 + 3*3 = 12.
 */
package com.vk.superapp.multiaccount.api

data class MaxUsersAccount(
    val maxMasterUsers: Int,
    private val maxRelatedUsers: Int
) {
    val maxUsers: Int = maxMasterUsers + maxMasterUsers * maxRelatedUsers
}
