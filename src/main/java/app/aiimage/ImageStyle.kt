package app.aiimage

/**
 * A picture style the user can pick for generation: its key, shown name and preview image URL.
 */
data class ImageStyle(
    val key: String,
    val name: String,
    val preview: String,
) {
    val id: String get() = key

    val title: String get() = name

    val imageUrl: String get() = preview
}
