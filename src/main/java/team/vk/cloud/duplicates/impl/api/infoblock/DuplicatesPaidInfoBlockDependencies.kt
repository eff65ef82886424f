package team.vk.cloud.duplicates.impl.api.infoblock

/**
 * Info block texts and closed state for paid users.
 */
interface DuplicatesPaidInfoBlockDependencies {
    fun getTitle(): String
    fun isClosed(): Boolean
    fun setClosed(closed: Boolean)
}
