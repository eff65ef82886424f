package app.lordevio.common.item

/**
 * Aspect ratio (width / height) of a collage. Original keeps the source proportions and is not
 * offered in the picker.
 */
enum class Ratio(val value: Float) {
    Original(1f),
    Instagram1x1(1f),
}
