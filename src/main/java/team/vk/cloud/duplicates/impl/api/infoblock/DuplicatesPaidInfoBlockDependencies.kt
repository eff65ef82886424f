/*
 * Holds the title for the paid info block and a writable closed flag.
 */
package team.vk.cloud.duplicates.impl.api.infoblock

interface DuplicatesPaidInfoBlockDependencies {
    val title: String
    var isClosed: Boolean
}
