package motion

/**
 * Geometry curves of a photon button group: growCurve when an item enters or leaves,
 * collapseCurve when the items only resize.
 */
internal object PhotonButtonGroupMotionTokens {
    val growCurve: CubicBezierToken = EasingCurves.easeOutSmooth
    val collapseCurve: CubicBezierToken = EasingCurves.easeInOutSharp
}
