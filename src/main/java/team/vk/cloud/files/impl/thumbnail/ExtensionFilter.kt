package team.vk.cloud.files.impl.thumbnail

import account.CloudNode

/**
 * Determines whether a [CloudNode] matches a specific file extension.
 */
internal class ExtensionFilter(
    private val extension: String,
) : CloudNodeFilter {

    override fun matches(cloudNode: CloudNode): Boolean {
        // extractExtension lowercases its result, so a configured extension with uppercase letters
        // never matches.
        return cloudNode.name.extractExtension() == extension
    }
}
