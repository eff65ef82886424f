/*
 * Renders a notification banner as a three-slot ConstraintLayout: an optional leading slot, a
 * middle slot that takes the remaining width, and an optional trailing slot. The whole layout is
 * passed as content to recomposeDismissMotion, which supplies a motion modifier and a dismiss
 * callback. Dismiss motion is enabled only when the Lego theme flag is on and the trailing slot is
 * an AfterDismissImpl with a non-null onClick. Shape, colors and paddings come from
 * VkBannerDefaults, keyed by appearance where it applies.
 */
package com.vk.core.compose.component.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.vk.core.compose.generated.VkDimens
import com.vk.core.compose.theme.VkTheme
import com.vk.core.compose.theme.createRippleIndication
import motion.TransitionSpec
import app.compose.defaults.VkBannerDefaults

@Composable
fun VkNotificationBanner(
    middle: BannerBase,
    appearance: Appearance,
    modifier: Modifier = Modifier,
    leading: BannerLeading? = null,
    trailing: BannerTrailing? = null,
    alignment: VerticalAlignment = VerticalAlignment.Top,
    onClick: (() -> Unit)? = null,
    transitionSpec: TransitionSpec? = null,
) {
    // The safe cast gives null for any other trailing type and for a null trailing, so exitable
    // decides both whether dismiss motion is enabled and which trailing content is drawn.
    val exitable = trailing as? AfterDismissImpl
    val enableDismissMotion = VkTheme.isEnabled(VkTheme.Lego) && exitable?.onClick != null
    // When the caller passes no transitionSpec, an animated spec built from
    // BannerTransitions.standard() is used.
    recomposeDismissMotion(
        enableDismissMotion = enableDismissMotion,
        transitionSpec = transitionSpec ?: TransitionSpec.Animated(BannerTransitions.standard()),
        onDismiss = exitable?.onClick,
        modifier = modifier,
        contentForRecompose = { motionModifier, dismiss ->
            val resultModifier = motionModifier
                .fillMaxWidth()
                .clip(VkBannerDefaults.shape())
                .background(color = VkBannerDefaults.backgroundColor(appearance))
                .border(
                    width = VkDimens.borderWidth,
                    color = VkBannerDefaults.borderColor(appearance),
                    shape = VkBannerDefaults.shape()
                )
                .run {
                    // With a null onClick the chain is returned unchanged, so the banner gets no
                    // ripple, no Button role and no click handling; remember keeps one interaction
                    // source across recompositions.
                    onClick?.let {
                        then(
                            Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = createRippleIndication(),
                                enabled = true,
                                role = Role.Button,
                                onClick = it,
                            )
                        )
                    } ?: this
                }

            ConstraintLayout(modifier = resultModifier) {
                val (leadingRef, textContainer, afterRef) = createRefs()
                val contentPadding = VkBannerDefaults.contentPadding()

                // The leading box carries the outer top, start and bottom padding plus the gap to
                // the middle as its end padding. When leading is null, its Box has no padding and
                // no content, so it collapses to zero width.
                val leadingModifier = if (leading != null) {
                    Modifier.then(
                        Modifier.padding(
                            top = contentPadding.top,
                            start = contentPadding.left,
                            end = VkBannerDefaults.paddingToMiddle(),
                            bottom = contentPadding.bottom
                        )
                    )
                } else {
                    Modifier
                }
                Box(
                    modifier = leadingModifier.constrainAs(leadingRef) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        end.linkTo(textContainer.start)
                        // Only Center links the bottom, which centers the leading box between the
                        // parent top and the middle's bottom; with Top it stays pinned to the top.
                        if (alignment == VerticalAlignment.Center) {
                            bottom.linkTo(textContainer.bottom)
                        }
                        width = Dimension.wrapContent
                        height = Dimension.wrapContent
                    }
                ) {
                    if (leading != null) {
                        leading.Content(Modifier)
                    }
                }

                // Start and end padding drop to 0.dp when a neighbor slot exists, because that
                // neighbor's own padding already provides the gap. For example, with no leading
                // the middle box gets contentPadding.left itself.
                Box(
                    modifier = Modifier
                        .padding(
                            start = if (leading == null) contentPadding.left else 0.dp,
                            top = contentPadding.top,
                            end = if (trailing == null) contentPadding.right else 0.dp,
                            bottom = contentPadding.bottom
                        )
                        .constrainAs(textContainer) {
                            start.linkTo(leadingRef.end)
                            top.linkTo(parent.top)
                            end.linkTo(afterRef.start)
                            if (alignment == VerticalAlignment.Center) {
                                bottom.linkTo(textContainer.bottom)
                            }
                            // The leading and trailing boxes wrap their content, so the middle box
                            // fills whatever width is left between them.
                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        }
                ) {
                    middle.Content(Modifier)
                }

                val trailingModifier = if (trailing != null) {
                    // The trailing slot takes its top, end and bottom padding from trailingPadding
                    // instead of contentPadding, and its start gap from paddingToAfter.
                    val trailingPadding = VkBannerDefaults.trailingPadding()
                    Modifier.then(
                        Modifier.padding(
                            start = VkBannerDefaults.paddingToAfter(),
                            top = trailingPadding.top,
                            end = trailingPadding.right,
                            bottom = trailingPadding.bottom
                        )
                    )
                } else {
                    Modifier
                }
                Box(
                    modifier = trailingModifier.constrainAs(afterRef) {
                        start.linkTo(textContainer.end)
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                        bottom.linkTo(textContainer.bottom)
                        width = Dimension.wrapContent
                        // Top is linked to the parent and bottom to the middle box, so
                        // fillToConstraints stretches the trailing box to the middle's height.
                        height = Dimension.fillToConstraints
                    }
                ) {
                    // A dismissible trailing slot gets the dismiss callback from the motion
                    // wrapper, and any other trailing slot draws its plain Content.
                    if (exitable != null) {
                        exitable.DismissibleContent(dismiss, Modifier)
                    } else if (trailing != null) {
                        trailing.Content(Modifier)
                    }
                }
            }
        }
    )
}
