/*
 * Holds the title for the unpaid info block and a writable closed flag.
 */
package team.vk.cloud.duplicates.impl.api.infoblock

interface DuplicatesUnPaidInfoBlockDependencies {
    val title: String
    var isClosed: Boolean
}
