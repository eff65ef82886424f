/*
 * Builds and parses the route for a media-items screen, whose pattern is
 * MediaItems/{FOLDER_NAME}/{BUCKET_IDS}. buildPath substitutes encoded values into that pattern,
 * and decodeBucketIds reverses the bucket-id encoding for a value taken back out of a path. Both
 * use the default kotlinx Json with the same Set<Long> serializer, so the two formats stay
 * matched.
 */
package media2

import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

object MediaItemsPaths {
    private const val MEDIA_ITEMS_BASE_PATH: String = "MediaItems"
    private const val FOLDER_NAME_PATH_ARGUMENT: String = "FOLDER_NAME"
    private const val BUCKET_IDS_PATH_ARGUMENT: String = "BUCKET_IDS"

    private val PATH_TEMPLATE: String = "$MEDIA_ITEMS_BASE_PATH/{$FOLDER_NAME_PATH_ARGUMENT}/{$BUCKET_IDS_PATH_ARGUMENT}"

    public val pathTemplate: String
        get() = MediaItemsPaths.PATH_TEMPLATE

    /**
     * Bucket ids are JSON-encoded and then URL-encoded, so brackets and commas survive as one path
     * segment. The folder name is URL-encoded, with spaces as %20, so it also stays one path segment.
     */
    fun buildPath(folderName: String, bucketIds: Set<Long>): String {
        val json: Json = Json.Default
        val encodedBucketIds: String = URLEncoder.encode(
            json.encodeToString(
                SetSerializer(Long.serializer()),
                bucketIds
            ),
            StandardCharsets.UTF_8.name()
        )

        val encodedFolderName: String = URLEncoder.encode(folderName, StandardCharsets.UTF_8.name())
            .replace("+", "%20")

        // For folder "My Photos" and ids {1, 2}, the result is MediaItems/My%20Photos/%5B1%2C2%5D.
        return PATH_TEMPLATE.replace("{$FOLDER_NAME_PATH_ARGUMENT}", encodedFolderName)
            .replace("{$BUCKET_IDS_PATH_ARGUMENT}", encodedBucketIds)
    }

    /**
     * Returns null for null input, for the JSON literal null, and for any input that fails URL
     * decoding or JSON parsing, because every exception is caught.
     */
    fun decodeBucketIds(jsonBucketIds: String?): Set<Long>? {
        try {
            if (jsonBucketIds != null) {
                val decoded: String = URLDecoder.decode(jsonBucketIds, StandardCharsets.UTF_8.name())

                val json: Json = Json.Default

                return json.decodeFromString(
                    SetSerializer(Long.serializer()).nullable,
                    decoded
                )
            }
        } catch (e: Exception) {
            return null
        }
        return null
    }

    /**
     * Every reference to this object counts as equal, and the fixed hash code matches that
     * equality.
     */
    override fun equals(other: Any?): Boolean = this === other || other is MediaItemsPaths

    override fun hashCode(): Int = 2064398162

    override fun toString(): String = "MediaItems"
}
