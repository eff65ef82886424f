/*
 * Turns a content badge's size, mode, appearance and layout flags into pixel sizes, paddings,
 * outline shapes and colors. Each public getter switches on Size or Appearance and hands off to a
 * private helper. Most helpers first check LegoScreenGate.isLegoVisible(context), and that answer
 * beats the onlyIcon, capsule, title and user-stack flags. For Design appearances the helpers
 * return resource IDs, which the public getters turn into colors with resolveColor. The only state
 * is a set of fixed CornerRadius values, so the getters can be called in any order.
 */
package com.vk.core.view.components.badge

import android.content.Context
import android.view.ViewOutlineProvider
import androidx.core.graphics.ColorUtils
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.resolveThemeColor
import ui.drawables.dpToPx
import ui.drawables.dpToPxInt
import lego.screen.LegoScreenGate
import ui.outline.ElevationOutlines
import app.resids.ResourceIds
import app.ui.theme4.DimenTokens
import ui.common.CornerRadius
import ui.common.PaddingValues

internal object ContentBadgeStyles {

    /**
     * Corner radii built from dimension tokens; they are returned directly as ViewOutlineProvider
     * values, or wrapped with withLegacyFallback inside an ElevationOutlines scope.
     */
    private val smallShape: CornerRadius = CornerRadius(
        DimenTokens.dimen4b
    )
    private val mediumShape: CornerRadius = CornerRadius(
        DimenTokens.dimen6b
    )
    private val largeShape: CornerRadius = CornerRadius(
        DimenTokens.dimen8k
    )
    /**
     * All three capsule radii use the same dimen48b token; they are kept apart so each size's
     * outline helper has its own value.
     */
    private val smallCapsuleShape: CornerRadius = CornerRadius(
        DimenTokens.dimen48b
    )
    private val mediumCapsuleShape: CornerRadius = CornerRadius(
        DimenTokens.dimen48b
    )
    private val largeCapsuleShape: CornerRadius = CornerRadius(
        DimenTokens.dimen48b
    )

    /**
     * Used only on the Lego, non-capsule path: smallDarkShape for Small, darkShape for Medium and
     * Large.
     */
    private val smallDarkShape: CornerRadius = CornerRadius(
        DimenTokens.dimen8b
    )
    private val darkShape: CornerRadius = CornerRadius(
        DimenTokens.dimen8b
    )

    /**
     * Returns an Int pixel size. Under Lego, onlyIcon is ignored, so a Small icon-only badge gets
     * 24 there and 18 elsewhere.
     */
    fun getIconSize(
        context: Context,
        size: VkContentBadge.Size,
        onlyIcon: Boolean
    ): Int {
        return when (size) {
            VkContentBadge.Size.Small -> smallIconSize(context, onlyIcon)
            VkContentBadge.Size.Medium -> mediumIconSize(context, onlyIcon)
            VkContentBadge.Size.Large -> largeIconSize(context, onlyIcon)
        }
    }

    /**
     * hasTitle is ignored for Small. For Medium and Large it matters only when Lego is not
     * visible.
     */
    fun getSpacing(
        context: Context,
        size: VkContentBadge.Size,
        hasTitle: Boolean
    ): Int {
        return when (size) {
            // Small spacing is 12 in every case, with no Lego check.
            VkContentBadge.Size.Small -> dpToPxInt(12, context)
            VkContentBadge.Size.Medium -> mediumSpacing(context, hasTitle)
            VkContentBadge.Size.Large -> largeSpacing(context, hasTitle)
        }
    }

    /**
     * Example: Medium, not Lego, onlyIcon false, capsule true gives mediumCapsuleShape with
     * fallback. The same call with onlyIcon true gives the shared largeOutline instead, because
     * onlyIcon is tested before capsule.
     */
    fun getOutline(
        context: Context,
        size: VkContentBadge.Size,
        onlyIcon: Boolean,
        capsule: Boolean
    ): ViewOutlineProvider {
        return when (size) {
            VkContentBadge.Size.Small -> smallOutline(context, onlyIcon, capsule)
            VkContentBadge.Size.Medium -> mediumOutline(context, onlyIcon, capsule)
            VkContentBadge.Size.Large -> largeOutline(context, onlyIcon, capsule)
        }
    }

    /**
     * Returns a Float that uses the same radius tokens as the matching getOutline branch, except
     * that off Lego icon-only badges get 50 passed through dpToPx.
     */
    fun getHeight(
        context: Context,
        size: VkContentBadge.Size,
        onlyIcon: Boolean,
        capsule: Boolean
    ): Float {
        return when (size) {
            VkContentBadge.Size.Small -> smallHeight(context, onlyIcon, capsule)
            VkContentBadge.Size.Medium -> mediumHeight(context, onlyIcon, capsule)
            VkContentBadge.Size.Large -> largeHeight(context, onlyIcon, capsule)
        }
    }

    /**
     * Float tokens are cut to Int with toInt, which drops any fraction. Small never looks at Lego;
     * Medium and Large drop to dimen2b when Lego is visible.
     */
    fun getMinimumSize(context: Context, size: VkContentBadge.Size): Int {
        return when (size) {
            VkContentBadge.Size.Small -> DimenTokens.dimen4b.toInt()
            VkContentBadge.Size.Medium,
            VkContentBadge.Size.Large -> if (LegoScreenGate.isLegoVisible(context)) {
                DimenTokens.dimen2b.toInt()
            } else {
                DimenTokens.dimen4b.toInt()
            }
        }
    }

    /**
     * Unlike getDefaultInsets, this depends on the context. Medium gets dimen2b only under Lego,
     * while Large always gets dimen2b.
     */
    fun getInsets(context: Context, size: VkContentBadge.Size): PaddingValues {
        return when (size) {
            VkContentBadge.Size.Small -> PaddingValues()
            VkContentBadge.Size.Medium -> mediumInsets(context)
            VkContentBadge.Size.Large -> PaddingValues(
                DimenTokens.dimen2b.toInt()
            )
        }
    }

    /**
     * Needs no Context, so there is no Lego branch. Medium always gets dimen2b here, even though
     * getInsets gives an empty PaddingValues for Medium off Lego.
     */
    fun getDefaultInsets(size: VkContentBadge.Size): PaddingValues {
        return when (size) {
            VkContentBadge.Size.Small -> PaddingValues()
            VkContentBadge.Size.Medium,
            VkContentBadge.Size.Large -> PaddingValues(
                DimenTokens.dimen2b.toInt()
            )
        }
    }

    /**
     * Each size reads only some of the flags: Small ignores withUserStack, Large ignores withIcon,
     * and Medium reads all three.
     */
    fun getPadding(
        context: Context,
        size: VkContentBadge.Size,
        onlyIcon: Boolean,
        withIcon: Boolean,
        withUserStack: Boolean
    ): PaddingValues {
        return when (size) {
            VkContentBadge.Size.Small -> smallPadding(context, onlyIcon, withIcon)
            VkContentBadge.Size.Medium -> mediumPadding(context, onlyIcon, withIcon, withUserStack)
            VkContentBadge.Size.Large -> largePadding(context, onlyIcon, withUserStack)
        }
    }

    /**
     * Design values resolve a resource ID picked by mode. Colored appearances resolve their own
     * color. Image appearances take the image's color with its alpha replaced.
     */
    fun getBackgroundColor(
        appearance: VkContentBadge.Appearance,
        mode: VkContentBadge.Mode,
        context: Context
    ): Int {
        // The inner when covers every Design object, so adding a new Design value breaks the build
        // here until it is mapped.
        return when (appearance) {
            is VkContentBadge.Appearance.Design -> resolveColor(
                context,
                when (appearance) {
                    VkContentBadge.Appearance.Design.Accent -> accentColor(context, mode)
                    VkContentBadge.Appearance.Design.Neutral -> neutralColor(context, mode)
                    VkContentBadge.Appearance.Design.Positive -> positiveColor(mode)
                    VkContentBadge.Appearance.Design.Negative -> negativeColor(mode)
                    VkContentBadge.Appearance.Design.Overlay -> overlayColor(context, mode)
                }
            )
            is VkContentBadge.Appearance.ColoredContentAppearance -> {
                val baseColor = appearance.color().resolve(context)
                // Only Secondary changes the alpha. setAlphaComponent keeps the RGB and sets alpha
                // to 40 out of 255; for example, 0xFF2688EB becomes 0x282688EB.
                if (mode == VkContentBadge.Mode.Secondary) {
                    ColorUtils.setAlphaComponent(baseColor, 40)
                } else {
                    baseColor
                }
            }
            is VkContentBadge.Appearance.ImageContentAppearance -> {
                // The alpha is always set to 102 whatever the mode, so the image appearance's
                // background does not depend on Primary, Secondary or Outline.
                ColorUtils.setAlphaComponent(
                    appearance.image().color(),
                    102
                )
            }
        }
    }

    /**
     * Branches the same way as getBorderColor. Outside the override branch, a width of 0f always
     * goes with a null border color, and a nonzero width always goes with a color.
     */
    fun getBorderWidth(
        appearance: VkContentBadge.Appearance,
        mode: VkContentBadge.Mode,
        context: Context
    ): Float {
        // A width set on the appearance itself takes precedence over the theme defaults
        if (appearance is VkContentBadge.Appearance.ColoredContentAppearance) {
            appearance.overrideColor()?.let { return it.toFloat() }
        }
        // The Lego check comes before the mode switch, so under Lego the Outline mode gets no
        // border at all. Only Secondary overlay or image badges get 0.8 through dpToPx.
        if (LegoScreenGate.isLegoVisible(context)) {
            return when (mode) {
                VkContentBadge.Mode.Secondary -> {
                    when (appearance) {
                        VkContentBadge.Appearance.Design.Overlay -> dpToPx(0.8f, context)
                        is VkContentBadge.Appearance.ImageContentAppearance -> dpToPx(0.8f, context)
                        else -> 0f
                    }
                }
                else -> 0f
            }
        }
        // Off Lego, only Outline mode gets a border, at 1 through dpToPx, for every appearance.
        return when (mode) {
            VkContentBadge.Mode.Outline -> dpToPx(1f, context)
            else -> 0f
        }
    }

    /**
     * Returns null when no border should be drawn, so callers must handle null as meaning no
     * stroke.
     */
    fun getBorderColor(
        appearance: VkContentBadge.Appearance,
        mode: VkContentBadge.Mode,
        context: Context
    ): Int? {
        // The override branch is entered when overrideColor() is non-null, but the value returned
        // is the appearance's outlineColor, not the override.
        if (appearance is VkContentBadge.Appearance.ColoredContentAppearance) {
            appearance.overrideColor()?.let { return appearance.outlineColor().resolve(context) }
        }
        // Under Lego this mirrors getBorderWidth: overlayBorderColor for Secondary Overlay or
        // Image, and null otherwise.
        if (LegoScreenGate.isLegoVisible(context)) {
            return when (mode) {
                VkContentBadge.Mode.Secondary -> {
                    when (appearance) {
                        VkContentBadge.Appearance.Design.Overlay,
                        is VkContentBadge.Appearance.ImageContentAppearance -> {
                            resolveColor(context, ResourceIds.overlayBorderColor)
                        }
                        else -> null
                    }
                }
                else -> null
            }
        }
        // Off Lego, each appearance has its own Outline color. Image appearances share
        // overlayBorderColor with the Lego path.
        return when (mode) {
            VkContentBadge.Mode.Outline -> {
                when (appearance) {
                    is VkContentBadge.Appearance.Design -> resolveColor(
                        context,
                        when (appearance) {
                            VkContentBadge.Appearance.Design.Accent -> ResourceIds.accentBorderColor
                            VkContentBadge.Appearance.Design.Neutral -> ResourceIds.neutralPrimaryColor
                            VkContentBadge.Appearance.Design.Positive -> ResourceIds.positiveColor
                            VkContentBadge.Appearance.Design.Negative -> ResourceIds.negativeColor
                            VkContentBadge.Appearance.Design.Overlay -> ResourceIds.outlineBackground
                        }
                    )
                    is VkContentBadge.Appearance.ColoredContentAppearance -> {
                        appearance.outlineColor().resolve(context)
                    }
                    is VkContentBadge.Appearance.ImageContentAppearance -> resolveColor(context, ResourceIds.overlayBorderColor)
                }
            }
            else -> null
        }
    }

    /**
     * Design values resolve a resource ID that depends on mode, and Overlay always resolves
     * primaryTextColor. Image appearances always use primaryTextColor. Colored appearances resolve
     * their own textColor.
     */
    fun getTextColor(
        appearance: VkContentBadge.Appearance,
        mode: VkContentBadge.Mode,
        context: Context
    ): Int {
        return when (appearance) {
            is VkContentBadge.Appearance.Design -> resolveColor(
                context,
                when (appearance) {
                    VkContentBadge.Appearance.Design.Accent -> accentTextColor(context, mode)
                    VkContentBadge.Appearance.Design.Neutral -> neutralTextColor(context, mode)
                    VkContentBadge.Appearance.Design.Positive -> positiveTextColor(context, mode)
                    VkContentBadge.Appearance.Design.Negative -> negativeTextColor(context, mode)
                    VkContentBadge.Appearance.Design.Overlay -> ResourceIds.primaryTextColor
                }
            )
            is VkContentBadge.Appearance.ImageContentAppearance -> {
                resolveColor(context, ResourceIds.primaryTextColor)
            }
            is VkContentBadge.Appearance.ColoredContentAppearance -> {
                appearance.textColor().resolve(context)
            }
        }
    }

    /**
     * Small and Medium resolve the same attributes. Large differs only off Lego, where it uses
     * largeIconTint.
     */
    fun getIconTint(size: VkContentBadge.Size, context: Context): Int {
        return when (size) {
            VkContentBadge.Size.Small -> smallIconTint(context)
            VkContentBadge.Size.Medium -> mediumIconTint(context)
            VkContentBadge.Size.Large -> largeIconTint(context)
        }
    }

    /**
     * Uses resolveThemeColor rather than resolveColor, so the ID is read as a theme attribute, as
     * the tint helpers also do.
     */
    fun getStrokeColor(context: Context): Int {
        return resolveThemeColor(context, ResourceIds.strokeColor)
    }

    /**
     * Under Lego, icon-only badges and badges without an icon both get uniform dimen6b. A badge
     * with an icon gets the two-argument form with dimen6b and dimen4b.
     */
    private fun smallPadding(
        context: Context,
        onlyIcon: Boolean,
        hasIcon: Boolean
    ): PaddingValues {
        return when {
            LegoScreenGate.isLegoVisible(context) -> {
                if (onlyIcon) {
                    PaddingValues(
                        DimenTokens.dimen6b.toInt()
                    )
                } else if (hasIcon) {
                    PaddingValues(
                        DimenTokens.dimen6b.toInt(),
                        DimenTokens.dimen4b.toInt()
                    )
                } else {
                    PaddingValues(
                        DimenTokens.dimen6b.toInt()
                    )
                }
            }
            // Off Lego, onlyIcon wins over hasIcon. For example, onlyIcon true with hasIcon true
            // gives a uniform 3 through dpToPxInt.
            onlyIcon -> PaddingValues(
                dpToPxInt(3, context)
            )
            hasIcon -> PaddingValues(
                DimenTokens.dimen4b.toInt(),
                dpToPxInt(1, context)
            )
            else -> PaddingValues(
                DimenTokens.dimen4b.toInt()
            )
        }
    }

    /**
     * Under Lego only hasUserStack counts, giving dimen4b with a user stack and dimen6b without.
     * onlyIcon and hasIcon are read only off Lego.
     */
    private fun mediumPadding(
        context: Context,
        onlyIcon: Boolean,
        hasIcon: Boolean,
        hasUserStack: Boolean
    ): PaddingValues {
        return when {
            LegoScreenGate.isLegoVisible(context) -> {
                if (hasUserStack) {
                    PaddingValues(
                        DimenTokens.dimen4b.toInt()
                    )
                } else {
                    PaddingValues(
                        DimenTokens.dimen6b.toInt()
                    )
                }
            }
            onlyIcon -> PaddingValues(
                DimenTokens.dimen4b.toInt()
            )
            hasIcon -> PaddingValues(
                DimenTokens.dimen6b.toInt(),
                dpToPxInt(3, context)
            )
            else -> PaddingValues(
                DimenTokens.dimen6b.toInt()
            )
        }
    }

    /**
     * Same Lego rule as mediumPadding. Off Lego, icon-only badges get dimen4b and all other badges
     * get dimen6b.
     */
    private fun largePadding(
        context: Context,
        onlyIcon: Boolean,
        hasUserStack: Boolean
    ): PaddingValues {
        return when {
            LegoScreenGate.isLegoVisible(context) -> {
                if (hasUserStack) {
                    PaddingValues(
                        DimenTokens.dimen4b.toInt()
                    )
                } else {
                    PaddingValues(
                        DimenTokens.dimen6b.toInt()
                    )
                }
            }
            onlyIcon -> PaddingValues(
                DimenTokens.dimen4b.toInt()
            )
            else -> PaddingValues(
                DimenTokens.dimen6b.toInt()
            )
        }
    }

    /**
     * Small and Medium tint helpers return the same result in every case.
     */
    private fun smallIconTint(context: Context): Int {
        return when {
            LegoScreenGate.isLegoVisible(context) -> resolveThemeColor(context, ResourceIds.legoIconTint)
            else -> resolveThemeColor(context, ResourceIds.iconTint)
        }
    }

    private fun mediumIconTint(context: Context): Int {
        return when {
            LegoScreenGate.isLegoVisible(context) -> resolveThemeColor(context, ResourceIds.legoIconTint)
            else -> resolveThemeColor(context, ResourceIds.iconTint)
        }
    }

    /**
     * Only helper where the size changes the tint: off Lego it reads largeIconTint instead of
     * iconTint.
     */
    private fun largeIconTint(context: Context): Int {
        return when {
            LegoScreenGate.isLegoVisible(context) -> resolveThemeColor(context, ResourceIds.legoIconTint)
            else -> resolveThemeColor(context, ResourceIds.largeIconTint)
        }
    }

    /**
     * The Lego check comes first, so a Lego badge gets 24 whether or not it is icon-only.
     */
    private fun smallIconSize(context: Context, onlyIcon: Boolean): Int {
        return when {
            LegoScreenGate.isLegoVisible(context) -> dpToPxInt(24, context)
            onlyIcon -> dpToPxInt(18, context)
            else -> dpToPxInt(16, context)
        }
    }

    private fun mediumIconSize(context: Context, onlyIcon: Boolean): Int {
        return when {
            LegoScreenGate.isLegoVisible(context) -> dpToPxInt(28, context)
            onlyIcon -> dpToPxInt(24, context)
            else -> dpToPxInt(20, context)
        }
    }

    /**
     * Both branches yield 28, so neither the Lego check nor onlyIcon changes the Large icon size.
     */
    private fun largeIconSize(context: Context, onlyIcon: Boolean): Int {
        return when {
            LegoScreenGate.isLegoVisible(context) -> dpToPxInt(28, context)
            else -> dpToPxInt(28, context)
        }
    }

    /**
     * Off Lego, a title reduces the spacing from 16 to 12. Under Lego it is 16 either way.
     */
    private fun mediumSpacing(context: Context, hasTitle: Boolean): Int {
        return when {
            LegoScreenGate.isLegoVisible(context) -> dpToPxInt(16, context)
            hasTitle -> dpToPxInt(12, context)
            else -> dpToPxInt(16, context)
        }
    }

    /**
     * Off Lego, a title gives 16 and no title gives 20. Under Lego it is 16 either way.
     */
    private fun largeSpacing(context: Context, hasTitle: Boolean): Int {
        return when {
            LegoScreenGate.isLegoVisible(context) -> dpToPxInt(16, context)
            hasTitle -> dpToPxInt(16, context)
            else -> dpToPxInt(20, context)
        }
    }

    /**
     * Branch order sets priority: Lego first, then onlyIcon, then capsule. An icon-only capsule
     * off Lego therefore gets largeOutline, not the capsule shape.
     */
    private fun smallOutline(
        context: Context,
        onlyIcon: Boolean,
        isCapsule: Boolean
    ): ViewOutlineProvider {
        return when {
            LegoScreenGate.isLegoVisible(context) -> {
                // Under Lego, onlyIcon is never checked, so icon-only badges follow the capsule or
                // dark-shape rule like any other badge.
                if (isCapsule) with(ElevationOutlines) { smallCapsuleShape.withLegacyFallback() }
                else smallDarkShape
            }
            // All three sizes share the same largeOutline for icon-only badges off Lego.
            onlyIcon -> with(ElevationOutlines) { ElevationOutlines.largeOutline.withLegacyFallback() }
            isCapsule -> with(ElevationOutlines) { smallCapsuleShape.withLegacyFallback() }
            else -> smallShape
        }
    }

    /**
     * Same branch order as smallOutline, but the Lego non-capsule case uses darkShape.
     */
    private fun mediumOutline(
        context: Context,
        onlyIcon: Boolean,
        isCapsule: Boolean
    ): ViewOutlineProvider {
        return when {
            LegoScreenGate.isLegoVisible(context) -> {
                if (isCapsule) with(ElevationOutlines) { mediumCapsuleShape.withLegacyFallback() }
                else darkShape
            }
            onlyIcon -> with(ElevationOutlines) { ElevationOutlines.largeOutline.withLegacyFallback() }
            isCapsule -> with(ElevationOutlines) { mediumCapsuleShape.withLegacyFallback() }
            else -> mediumShape
        }
    }

    /**
     * Same branch order as mediumOutline. Off Lego, non-capsule badges get largeShape, built from
     * dimen8k.
     */
    private fun largeOutline(
        context: Context,
        onlyIcon: Boolean,
        isCapsule: Boolean
    ): ViewOutlineProvider {
        return when {
            LegoScreenGate.isLegoVisible(context) -> {
                if (isCapsule) with(ElevationOutlines) { largeCapsuleShape.withLegacyFallback() }
                else darkShape
            }
            onlyIcon -> with(ElevationOutlines) { ElevationOutlines.largeOutline.withLegacyFallback() }
            isCapsule -> with(ElevationOutlines) { largeCapsuleShape.withLegacyFallback() }
            else -> largeShape
        }
    }

    /**
     * The tokens match smallOutline's radii: Lego gives dimen48b or dimen8b, and off Lego capsule
     * gives dimen48b and the plain case dimen4b.
     */
    private fun smallHeight(context: Context, onlyIcon: Boolean, isCapsule: Boolean): Float {
        return when {
            LegoScreenGate.isLegoVisible(context) -> if (isCapsule)
                DimenTokens.dimen48b
            else DimenTokens.dimen8b
            // Icon-only badges off Lego get the same 50 from dpToPx at every size.
            onlyIcon -> dpToPx(50f, context)
            isCapsule -> DimenTokens.dimen48b
            else -> DimenTokens.dimen4b
        }
    }

    private fun mediumHeight(context: Context, onlyIcon: Boolean, isCapsule: Boolean): Float {
        return when {
            LegoScreenGate.isLegoVisible(context) -> if (isCapsule)
                DimenTokens.dimen48b
            else DimenTokens.dimen8b
            onlyIcon -> dpToPx(50f, context)
            isCapsule -> DimenTokens.dimen48b
            else -> DimenTokens.dimen6b
        }
    }

    /**
     * Matches largeOutline: the plain non-Lego case gives dimen8k, the same token as largeShape.
     */
    private fun largeHeight(context: Context, onlyIcon: Boolean, isCapsule: Boolean): Float {
        return when {
            LegoScreenGate.isLegoVisible(context) -> if (isCapsule)
                DimenTokens.dimen48b
            else DimenTokens.dimen8b
            onlyIcon -> dpToPx(50f, context)
            isCapsule -> DimenTokens.dimen48b
            else -> DimenTokens.dimen8k
        }
    }

    /**
     * Called only for Medium by getInsets. It returns an empty PaddingValues off Lego.
     */
    private fun mediumInsets(context: Context): PaddingValues {
        return if (LegoScreenGate.isLegoVisible(context)) {
            PaddingValues(
                DimenTokens.dimen2b.toInt()
            )
        } else {
            PaddingValues()
        }
    }

    /**
     * Returns a resource ID, not a color; getBackgroundColor resolves it. Under Lego, Accent uses
     * the same IDs as Neutral, so the two look the same there.
     */
    private fun accentColor(context: Context, mode: VkContentBadge.Mode): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            when (mode) {
                VkContentBadge.Mode.Primary -> ResourceIds.neutralPrimaryColor
                VkContentBadge.Mode.Secondary -> ResourceIds.legoSecondaryBackground
                VkContentBadge.Mode.Outline -> ResourceIds.legoSecondaryBackground
            }
        } else {
            when (mode) {
                VkContentBadge.Mode.Primary -> ResourceIds.accentPrimaryBackground
                VkContentBadge.Mode.Secondary -> ResourceIds.secondaryBackground
                VkContentBadge.Mode.Outline -> ResourceIds.outlineBackground
            }
        }
    }

    private fun neutralColor(context: Context, mode: VkContentBadge.Mode): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            when (mode) {
                VkContentBadge.Mode.Primary -> ResourceIds.neutralPrimaryColor
                VkContentBadge.Mode.Secondary -> ResourceIds.legoSecondaryBackground
                VkContentBadge.Mode.Outline -> ResourceIds.legoSecondaryBackground
            }
        } else {
            when (mode) {
                VkContentBadge.Mode.Primary -> ResourceIds.neutralPrimaryColor
                VkContentBadge.Mode.Secondary -> ResourceIds.secondaryBackground
                VkContentBadge.Mode.Outline -> ResourceIds.outlineBackground
            }
        }
    }

    /**
     * Takes no Context, so Positive and Negative backgrounds stay the same whether or not Lego is
     * visible.
     */
    private fun positiveColor(mode: VkContentBadge.Mode): Int {
        return when (mode) {
            VkContentBadge.Mode.Primary -> ResourceIds.positiveColor
            VkContentBadge.Mode.Secondary -> ResourceIds.positiveSecondaryBackground
            VkContentBadge.Mode.Outline -> ResourceIds.outlineBackground
        }
    }

    private fun negativeColor(mode: VkContentBadge.Mode): Int {
        return when (mode) {
            VkContentBadge.Mode.Primary -> ResourceIds.negativeColor
            VkContentBadge.Mode.Secondary -> ResourceIds.negativeSecondaryBackground
            VkContentBadge.Mode.Outline -> ResourceIds.outlineBackground
        }
    }

    /**
     * The two branches differ only for Outline mode, which gets the secondary overlay background
     * under Lego and the primary one otherwise.
     */
    private fun overlayColor(context: Context, mode: VkContentBadge.Mode): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            when (mode) {
                VkContentBadge.Mode.Primary -> ResourceIds.overlayPrimaryBackground
                VkContentBadge.Mode.Secondary -> ResourceIds.overlaySecondaryBackground
                VkContentBadge.Mode.Outline -> ResourceIds.overlaySecondaryBackground
            }
        } else {
            when (mode) {
                VkContentBadge.Mode.Primary -> ResourceIds.overlayPrimaryBackground
                VkContentBadge.Mode.Secondary -> ResourceIds.overlaySecondaryBackground
                VkContentBadge.Mode.Outline -> ResourceIds.overlayPrimaryBackground
            }
        }
    }

    /**
     * Under Lego, Accent text uses the neutral palette. Off Lego, Secondary and Outline use
     * accentTextColor.
     */
    private fun accentTextColor(context: Context, mode: VkContentBadge.Mode): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            when (mode) {
                VkContentBadge.Mode.Primary -> ResourceIds.primaryTextColor
                VkContentBadge.Mode.Secondary -> ResourceIds.secondaryTextColor
                VkContentBadge.Mode.Outline -> ResourceIds.secondaryTextColor
            }
        } else {
            when (mode) {
                VkContentBadge.Mode.Primary -> ResourceIds.primaryTextColor
                VkContentBadge.Mode.Secondary -> ResourceIds.accentTextColor
                VkContentBadge.Mode.Outline -> ResourceIds.accentTextColor
            }
        }
    }

    /**
     * Only Outline mode off Lego uses outlineTextColor; all other cases share the primary or
     * secondary text color.
     */
    private fun neutralTextColor(context: Context, mode: VkContentBadge.Mode): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            when (mode) {
                VkContentBadge.Mode.Primary -> ResourceIds.primaryTextColor
                VkContentBadge.Mode.Secondary -> ResourceIds.secondaryTextColor
                VkContentBadge.Mode.Outline -> ResourceIds.secondaryTextColor
            }
        } else {
            when (mode) {
                VkContentBadge.Mode.Primary -> ResourceIds.primaryTextColor
                VkContentBadge.Mode.Secondary -> ResourceIds.secondaryTextColor
                VkContentBadge.Mode.Outline -> ResourceIds.outlineTextColor
            }
        }
    }

    /**
     * The context parameter is not read. Secondary and Outline both use the positive color for
     * text, and Primary uses primaryTextColor.
     */
    private fun positiveTextColor(context: Context, mode: VkContentBadge.Mode): Int {
        return when (mode) {
            VkContentBadge.Mode.Primary -> ResourceIds.primaryTextColor
            VkContentBadge.Mode.Secondary -> ResourceIds.positiveColor
            VkContentBadge.Mode.Outline -> ResourceIds.positiveColor
        }
    }

    private fun negativeTextColor(context: Context, mode: VkContentBadge.Mode): Int {
        return when (mode) {
            VkContentBadge.Mode.Primary -> ResourceIds.primaryTextColor
            VkContentBadge.Mode.Secondary -> ResourceIds.negativeColor
            VkContentBadge.Mode.Outline -> ResourceIds.negativeColor
        }
    }
}
