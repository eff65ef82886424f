package app.resources.names

/** Screen density bucket ("mdpi" to "xxxhdpi") that remote image replacements are keyed by. */
@JvmInline
value class DensityName(val name: String) {

    companion object {
        /** The bucket of a display density factor, e.g. 2.75 gives "xxhdpi". */
        fun of(density: Float): DensityName = DensityName(
            when {
                density <= 1f -> "mdpi"
                density <= 1.5f -> "hdpi"
                density <= 2f -> "xhdpi"
                density <= 3f -> "xxhdpi"
                else -> "xxxhdpi"
            }
        )

        fun fromDensity(density: Float): DensityName = of(density)
    }
}
