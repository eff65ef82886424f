package team.vk.cloud.files.impl.thumbnail

import account.CloudNode

/**
 * Represents filter interface for [CloudNode].
 */
fun interface CloudNodeFilter {

    /**
     * Returns true when the node satisfies this filter; fun interface allows lambdas.
     */
    fun matches(cloudNode: CloudNode): Boolean
}
