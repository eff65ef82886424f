/*
 * Kinds of photo storage, each paired with a string key.
 */
package team.vk.cloud.ai.photo.improving.impl.data.source.remote.model

internal enum class StorageType(val key: String) {
    FILE("file"),
    PUBLIC("public")
}
