/*
 * Derives scale factors from a spec's heightRatio. For the large spec, triangleHeight gives
 * 52/115×0.866 ≈ 0.392.
 */
package ui.photonbutton

internal object SizeGeometry {
    fun unitHeight(spec: PhotonButtonSizeSpec): Float = spec.heightRatio

    fun triangleHeight(spec: PhotonButtonSizeSpec): Float =
        spec.heightRatio * 0.866f
}
