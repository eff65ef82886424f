/*
 * A rule matches a node only when every condition matches, so an empty condition list matches
 * every node.
 */
package team.vk.cloud.files.impl.thumbnail

import account.CloudNode

data class ThumbnailConfigRule(
    val enabled: Boolean,
    val conditions: List<CloudNodeFilter>,
) {
    fun matches(cloudNode: CloudNode): Boolean {
        return conditions.all { it.matches(cloudNode) }
    }
}
