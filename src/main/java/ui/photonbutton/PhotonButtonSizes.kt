/*
 * Three fixed specs with heights 28, 38 and 52dp. Every blur and shadow value rises strictly from
 * small to large. In each spec innerShadow2SizeDp equals neutralEllipseBlurDp.
 */
package ui.photonbutton

internal object PhotonButtonSizes {
    val smallSpec =
        PhotonButtonSizeSpec(
            heightDp = 28f,
            loaderEllipseBlurDp = 16f,
            overlayEllipseBlurDp = 16f,
            neutralEllipseBlurDp = 30f,
            customEllipseBlurDp = 25f,
            innerShadow1SizeDp = 45f,
            innerShadow2SizeDp = 30f,
            overlayPeakAlpha = 0.9f,
        )

    val mediumSpec =
        PhotonButtonSizeSpec(
            heightDp = 38f,
            loaderEllipseBlurDp = 20f,
            overlayEllipseBlurDp = 40f,
            neutralEllipseBlurDp = 40f,
            customEllipseBlurDp = 30f,
            innerShadow1SizeDp = 60f,
            innerShadow2SizeDp = 40f,
            overlayPeakAlpha = 0.9f,
        )

    /**
     * Only the large spec has full peak alpha 1; small and medium share 0.9.
     */
    val largeSpec =
        PhotonButtonSizeSpec(
            heightDp = 52f,
            loaderEllipseBlurDp = 40f,
            overlayEllipseBlurDp = 50f,
            neutralEllipseBlurDp = 50f,
            customEllipseBlurDp = 50f,
            innerShadow1SizeDp = 75f,
            innerShadow2SizeDp = 50f,
            overlayPeakAlpha = 1f,
        )
}
