/*
 * Fixes the delay, duration and curve of each button track, in milliseconds. A track ends at delay
 * plus duration: pressTrack ends at 165+50=215ms, which is releaseTrack's delay, and shrinkTrack
 * ends at 250ms, growTrack's delay.
 */
package ui.photonbutton

internal object MotionTracks {
    val primaryTrack = PhotonButtonTrack(250L, 535L, MotionCurves.standardCurve)
    val secondaryTrack = PhotonButtonTrack(165L, 450L, MotionCurves.accelerateCurve)
    val tertiaryTrack = PhotonButtonTrack(165L, 600L, MotionCurves.sharpCurve)
    val fadeTrack = PhotonButtonTrack(250L, 535L, MotionCurves.emphasizedEnterCurve)

    val shrinkTrack = PhotonButtonTrack(165L, 85L, MotionCurves.decelerateCurve)
    /**
     * Equal by value to primaryTrack: same numbers and the same curve object.
     */
    val growTrack = PhotonButtonTrack(250L, 535L, MotionCurves.standardCurve)
    val pulseTrack = PhotonButtonTrack(165L, 265L, MotionCurves.snappyCurve)
    val pressTrack = PhotonButtonTrack(165L, 50L, MotionCurves.decelerateCurve)
    val releaseTrack = PhotonButtonTrack(215L, 265L, MotionCurves.standardCurve)
    val settleTrack = PhotonButtonTrack(235L, 715L, MotionCurves.sharpCurve)
}
