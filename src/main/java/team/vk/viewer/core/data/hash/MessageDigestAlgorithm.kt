package team.vk.viewer.core.data.hash

/**
 * A digest algorithm by its [java.security.MessageDigest] name.
 */
enum class MessageDigestAlgorithm(val algorithmName: String) {
    MD5("MD5"),
}
