/*
 * Draws a white pill-shaped die that fills the parent box, blurred by the photon spec's radius and
 * faded and scaled by the lambdas in ComposePhotonValues. A layout step first enlarges the drawing
 * area by a padding derived from the blur radius. A graphics layer then applies alpha and the blur
 * effect to that area. Finally, drawBehind shrinks back by the padding and paints the die, scaled
 * about the given transform origin.
 */
package com.vk.design.motion.compose

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import android.os.Build
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import kotlin.math.ceil
import kotlin.math.min
import motion.PhotonMotionSpec

/**
 * alpha is read inside the graphicsLayer block and scale inside drawBehind, so both lambdas are
 * called when the layer or drawing runs, not when this function composes.
 */
@Composable
fun BoxScope.MotionPhotonRenderer(
    photon: PhotonMotionSpec,
    values: ComposePhotonValues,
    transformOrigin: TransformOrigin,
) {
    // The blur render effect needs API 31+; below that nothing is drawn.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
    val blurRadiusPx = photon.blurRadiusPx
    // The padding is twice the blur radius, rounded up: a 7.5 px radius gives 15 px on each side.
    val paddingPx = ceil(2f * blurRadiusPx).toInt()
    // Grows the child by the padding on every side so the blur has room and is not cut off.
    val padded =
        remember(paddingPx) {
            Modifier.layout { measurable, constraints ->
                val extra = paddingPx * 2
                // Infinite maxima are kept as they are, because adding the padding to
                // Constraints.Infinity would overflow the Int.
                val childConstraints =
                    Constraints(
                        minWidth = constraints.minWidth + extra,
                        maxWidth =
                            if (constraints.maxWidth ==
                                Constraints.Infinity
                            ) {
                                constraints.maxWidth
                            } else {
                                constraints.maxWidth + extra
                            },
                        minHeight = constraints.minHeight + extra,
                        maxHeight =
                            if (constraints.maxHeight ==
                                Constraints.Infinity
                            ) {
                                constraints.maxHeight
                            } else {
                                constraints.maxHeight + extra
                            },
                    )
                val placeable = measurable.measure(childConstraints)
                // The reported size stays the incoming maximum, so the padded child extends
                // paddingPx past every edge; placing it at -paddingPx centres it over those
                // bounds.
                layout(constraints.maxWidth, constraints.maxHeight) {
                    placeable.place(-paddingPx, -paddingPx)
                }
            }
        }

    val gated =
        Modifier.matchParentSize().then(padded).graphicsLayer {
            // Fade and blur the drawn die as one layer.
            alpha = values.alpha()
            clip = false
            // The blur effect is fetched from BlurEffectCache by radius each time the layer block
            // runs.
            renderEffect = BlurEffectCache.blurEffectFor(blurRadiusPx)
        }

    Box(
        gated.drawBehind {
            val padding = paddingPx.toFloat()
            // The draw area includes the layout padding, so the die is inset by it on both sides:
            // a 140 px width with 20 px padding gives a 100 px die starting at x = 20.
            // coerceAtLeast keeps the size at zero or above when the area is smaller than twice
            // the padding.
            val dieSize =
                Size(
                    (size.width - padding * 2f).coerceAtLeast(0f),
                    (size.height - padding * 2f).coerceAtLeast(0f),
                )
            val topLeft = Offset(padding, padding)
            // The pivot maps the origin's fractions onto the die rather than onto the padded area:
            // pivotFractionX 0.5 on that 100 px die at x = 20 gives x = 70.
            val pivot =
                Offset(
                    transformOrigin.pivotFractionX * dieSize.width + topLeft.x,
                    transformOrigin.pivotFractionY * dieSize.height + topLeft.y,
                )
            scale(values.scale(), pivot) {
                // Rounded to a pill or circle: the radius is half of the shorter side.
                val radius = min(dieSize.width, dieSize.height) / 2f
                drawRoundRect(
                    color = Color.White,
                    topLeft = topLeft,
                    size = dieSize,
                    cornerRadius = CornerRadius(radius, radius),
                )
            }
        },
    )
}
