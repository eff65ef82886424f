/*
 * Decides thumbnails for a node: the first matching rule's flag wins; with no match they are
 * disabled.
 */
package team.vk.cloud.files.impl.thumbnail

import account.CloudNode

data class ThumbnailConfig(
    val rules: List<ThumbnailConfigRule>,
) {
    fun isEnabledFor(cloudNode: CloudNode): Boolean {
        return rules.firstOrNull { it.matches(cloudNode) }?.enabled ?: false
    }
}
