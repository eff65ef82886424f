/*
 * Stored values the feature reads; duplicatesCount is the only one it can also write.
 */
package team.vk.cloud.duplicates.impl.api

interface DuplicatesPreferences {
    val isFirstLaunch: Boolean
    val isPromoShown: Boolean
    val isUserPaid: Boolean
    val isInfoBlockClosed: Boolean
    var duplicatesCount: Int
}
