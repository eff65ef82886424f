/*
 * Holds the per-size visual parameters of a photon button as plain Floats: height, four ellipse
 * blur radii, two inner shadow sizes and a peak overlay alpha. equals, hashCode and toString are
 * written by hand over all eight fields, giving value semantics. heightDp is private but still
 * takes part in all three. heightRatio is the only derived value, scaling the height against
 * 115dp.
 */
package ui.photonbutton

internal class PhotonButtonSizeSpec(
    private val heightDp: Float,
    val loaderEllipseBlurDp: Float,
    val overlayEllipseBlurDp: Float,
    val neutralEllipseBlurDp: Float,
    val customEllipseBlurDp: Float,
    val innerShadow1SizeDp: Float,
    val innerShadow2SizeDp: Float,
    val overlayPeakAlpha: Float,
) {
    /**
     * Recomputed on each read: 52/115 ≈ 0.452 and 28/115 ≈ 0.243.
     */
    val heightRatio: Float
        get() = heightDp / 115.0f

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other is PhotonButtonSizeSpec -> {
                // compareTo is used instead of == so that NaN equals NaN and -0f differs from 0f.
                // This matches Float.hashCode, so equal specs always hash equally.
                heightDp.compareTo(other.heightDp) == 0 &&
                    loaderEllipseBlurDp.compareTo(other.loaderEllipseBlurDp) == 0 &&
                    overlayEllipseBlurDp.compareTo(other.overlayEllipseBlurDp) == 0 &&
                    neutralEllipseBlurDp.compareTo(other.neutralEllipseBlurDp) == 0 &&
                    customEllipseBlurDp.compareTo(other.customEllipseBlurDp) == 0 &&
                    innerShadow1SizeDp.compareTo(other.innerShadow1SizeDp) == 0 &&
                    innerShadow2SizeDp.compareTo(other.innerShadow2SizeDp) == 0 &&
                    overlayPeakAlpha.compareTo(other.overlayPeakAlpha) == 0
            }
            else -> false
        }

    override fun hashCode(): Int {
        // Fields are folded with the multiplier 31 in the same order as equals. A new field must
        // be added to equals, hashCode and toString together.
        var result = heightDp.hashCode()
        result = 31 * result + loaderEllipseBlurDp.hashCode()
        result = 31 * result + overlayEllipseBlurDp.hashCode()
        result = 31 * result + neutralEllipseBlurDp.hashCode()
        result = 31 * result + customEllipseBlurDp.hashCode()
        result = 31 * result + innerShadow1SizeDp.hashCode()
        result = 31 * result + innerShadow2SizeDp.hashCode()
        result = 31 * result + overlayPeakAlpha.hashCode()
        return result
    }

    override fun toString(): String =
        "PhotonButtonSizeSpec(" +
            "heightDp=$heightDp, " +
            "loaderEllipseBlurDp=$loaderEllipseBlurDp, " +
            "overlayEllipseBlurDp=$overlayEllipseBlurDp, " +
            "neutralEllipseBlurDp=$neutralEllipseBlurDp, " +
            "customEllipseBlurDp=$customEllipseBlurDp, " +
            "innerShadow1SizeDp=$innerShadow1SizeDp, " +
            "innerShadow2SizeDp=$innerShadow2SizeDp, " +
            "overlayPeakAlpha=$overlayPeakAlpha)"
}
