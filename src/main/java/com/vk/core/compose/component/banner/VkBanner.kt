/*
 * Draws a banner as a ConstraintLayout of up to six children: optional start and end images that
 * each cover the whole banner, and four slot boxes (before, middle, base, after) placed side by
 * side by the constraint classes in this package. The body runs inside
 * recomposeDismissMotionEarly, which supplies the modifier to build on and the dismiss callback
 * given to a dismissible after item. Modifiers are added in order: sizing, clip to the shape,
 * optional background and border, then optional click handling. Each constraint object is kept
 * with remember and rebuilt only when the keys it reads change.
 */
package com.vk.core.compose.component.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.vk.core.compose.generated.VkDimens
import com.vk.core.compose.theme.VkTheme
import com.vk.core.compose.theme.vkRipple
import app.compose.defaults.VkBannerDefaults
import motion.TransitionSpec

@Composable
fun VkBanner(
    middle: BannerMiddle,
    modifier: Modifier = Modifier,
    startPainter: Painter? = null,
    endPainter: Painter? = null,
    color: Color? = null,
    backgroundMode: BackgroundMode = BackgroundMode.Auto,
    backgroundScale: BackgroundContentScale = BackgroundContentScale.Fit,
    before: BannerBefore? = null,
    banner: BannerAfter? = null,
    verticalAlignment: VerticalAlignment = VerticalAlignment.Top,
    base: BannerBase? = null,
    bottomPadding: Dp? = null,
    onClick: (() -> Unit)? = null,
    transitionSpec: TransitionSpec? = null,
) {
    // as? yields null both for a null banner and for any other BannerAfter type; only an
    // AfterDismissImpl gets the motion and the dismissible rendering below.
    val afterDismiss = banner as? AfterDismissImpl
    // isEnabled is true only under the Lego theme with a dismiss onClick present; a null
    // transitionSpec falls back to a custom spec from BannerTransitions.defaultSpec().
    recomposeDismissMotionEarly(
        isEnabled = VkTheme.isLego() && afterDismiss?.onClick != null,
        transitionSpec = transitionSpec ?: TransitionSpec.Custom(BannerTransitions.defaultSpec()),
        onDismiss = afterDismiss?.onClick,
        modifier = modifier,
    ) { motionModifier, onDismiss ->
        val defaults = VkBannerDefaults
        // Shadows the modifier parameter and starts from motionModifier, so everything below is
        // layered on what the wrapper passes in.
        var modifier = motionModifier
            .fillMaxWidth()
            .wrapContentHeight()
            .then(
                if (base is BannerBase.BannerEmpty) {
                    // A BannerEmpty base sizes the banner to its minimum intrinsic height; every
                    // other base keeps plain wrap content.
                    Modifier.height(IntrinsicSize.Min)
                } else {
                    Modifier.wrapContentHeight()
                },
            )
            .clip(defaults.shape())

        // Background and border are added under Lego, with an explicit color, or when there is no
        // start image; otherwise the start image alone forms the backdrop. color overrides only
        // the background, and the border keeps the neutral color.
        if (VkTheme.isLego() || color != null || startPainter == null) {
            modifier = modifier.then(
                Modifier
                    .background(
                        color = color ?: defaults.backgroundColor(
                            appearance = Appearance.Neutral,
                        ),
                    )
                    .border(
                        width = VkDimens.borderWidth,
                        color = defaults.borderColor(
                            appearance = Appearance.Neutral,
                        ),
                        shape = defaults.shape(),
                    ),
            )
        }
        // Added after clip, so the ripple is clipped to the banner shape; the interaction source
        // is remembered across recompositions.
        if (onClick != null) {
            modifier = modifier.then(
                Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = vkRipple(),
                    enabled = true,
                    role = Role.Button,
                    onClick = onClick,
                ),
            )
        }

        ConstraintLayout(modifier = modifier) {
            // All six references are created even for empty slots, because the slot constraints
            // link to each other's references.
            val (startImageRef, endImageRef, beforeRef, middleRef, afterRef, baseRef) = createRefs()
            val padding = VkBannerDefaults.padding()
            // Composed first, so it is drawn behind every later child; scaling comes from
            // backgroundScale.
            if (startPainter != null) {
                Image(
                    painter = startPainter,
                    contentDescription = null,
                    modifier = Modifier.constrainAs(startImageRef, BannerFillConstraints),
                    contentScale = VkBannerDefaults.backgroundImageScaleType(
                        scaleType = backgroundScale,
                    ),
                )
            }
            // Also covers the whole banner, centred, with the Image default content scale.
            if (endPainter != null) {
                Image(
                    painter = endPainter,
                    contentDescription = null,
                    modifier = Modifier.constrainAs(endImageRef, BannerTextConstraints),
                    alignment = Alignment.Center,
                )
            }

            // Padding is added only when before has content, so an empty before box stays
            // zero-sized and the middle slot adds its own start padding instead.
            val beforeModifier = if (before != null) {
                Modifier.then(
                    Modifier.padding(
                        start = padding.left,
                        top = padding.top,
                        end = VkBannerDefaults.beforeEndPadding(),
                        bottom = padding.bottom,
                    ),
                )
            } else {
                Modifier
            }
            // Always composed, even with before = null, because the middle slot's start links to
            // beforeRef.
            Box(
                modifier = beforeModifier.constrainAs(
                    beforeRef,
                    remember(middleRef, verticalAlignment) {
                        // Links its end to middleRef.start while the middle's start links to
                        // beforeRef.end.
                        BannerCenteredConstraints(
                            anchor = middleRef,
                            verticalAlignment = verticalAlignment,
                        )
                    },
                ),
            ) {
                before?.Content(Modifier)
            }

            // Horizontal padding is dropped on the sides that have a neighbouring slot
            Box(
                modifier = Modifier
                    .padding(
                        start = if (before == null) padding.left else 0.dp,
                        top = padding.top,
                        end = if (banner == null) padding.right else 0.dp,
                        bottom = bottomPadding ?: padding.bottom,
                    )
                    .constrainAs(
                        middleRef,
                        remember(base, baseRef, afterRef, beforeRef, verticalAlignment) {
                            // base picks the end anchor: for example base = null makes the end
                            // afterRef.start, while the base box is Gone. bottomPadding, when
                            // given, replaces the default bottom padding.
                            BannerActionConstraints(
                                base = base,
                                titleAnchor = baseRef,
                                textAnchor = afterRef,
                                trailingAnchor = beforeRef,
                                verticalAlignment = verticalAlignment,
                            )
                        },
                    ),
            ) {
                // The background mode is set on the item before it renders.
                middle.applyBackgroundMode(backgroundMode)
                middle.render(Modifier)
            }

            // Always composed; with base = null BannerTrailingConstraints marks it Gone and
            // base?.render draws nothing.
            Box(
                modifier = Modifier.constrainAs(
                    baseRef,
                    remember(middleRef, base) {
                        BannerTrailingConstraints(
                            anchor = middleRef,
                            base = base,
                        )
                    },
                ),
            ) {
                base?.render(Modifier)
            }

            // Uses a dedicated start padding plus top, right and bottom from afterPadding(); an
            // empty after box gets no padding.
            val afterModifier = if (banner != null) {
                val afterPadding = VkBannerDefaults.afterPadding()
                Modifier.then(
                    Modifier.padding(
                        start = VkBannerDefaults.afterStartPadding(),
                        top = afterPadding.top,
                        end = afterPadding.right,
                        bottom = afterPadding.bottom,
                    ),
                )
            } else {
                Modifier
            }
            Box(
                modifier = afterModifier.constrainAs(
                    afterRef,
                    remember(base, middleRef) {
                        // Without base the after slot starts at the middle's end; with base its
                        // start stays unlinked while top, end and bottom follow the parent.
                        BannerTitleConstraints(
                            base = base,
                            anchor = middleRef,
                        )
                    },
                ),
            ) {
                if (banner != null) {
                    banner.applyBackgroundMode(backgroundMode)
                    // AfterDismissImpl items render with the onDismiss callback from the motion
                    // wrapper; every other after item renders plainly.
                    if (afterDismiss != null) {
                        afterDismiss.renderDismissible(onDismiss, Modifier)
                    } else {
                        banner.render(Modifier)
                    }
                }
            }
        }
    }
}
