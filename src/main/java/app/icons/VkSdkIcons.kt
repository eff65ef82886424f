/*
 * Exposes a fixed set of icons as read-only Compose properties on one singleton object, each
 * returning a Painter built by drawablePainter. Every getter is @Composable with no backing field,
 * so it can only be read inside composition and rebuilds its Painter on each read. About half the
 * getters ask VkTheme.isLego() and then pass either the Lego drawable or the default one. The rest
 * always pass a single drawable, whatever the theme. Almost all drawables come from IconDrawables;
 * titleDropdown alone reads IconResources.
 */
package app.icons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.vk.core.compose.theme.VkTheme
import drawables.IconDrawables
import icons.IconResources
import resources.drawablePainter

// Each icon with two drawables picks the Lego variant when the theme asks for it.
object VkSdkIcons {
    /**
     * The Lego spinner-cross getters never check the theme: a non-Lego theme still gets the Lego
     * artwork. Sizes 24 to 56 are listed here, and sizes 16 and 20 near the end of the object.
     */
    val LegoSpinnerCrossOutline24:
        Painter
        /**
         * A custom getter with no field means drawablePainter runs again on every access instead
         * of once per object, so callers that read it often in one composable each get their own
         * call.
         */
        @Composable get() {
            return drawablePainter(IconDrawables.legoSpinnerCrossOutline24)
        }
    val LegoSpinnerCrossOutline28:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.legoSpinnerCrossOutline28)
        }
    val LegoSpinnerCrossOutline32:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.legoSpinnerCrossOutline32)
        }
    val LegoSpinnerCrossOutline36:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.legoSpinnerCrossOutline36)
        }
    val LegoSpinnerCrossOutline48:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.legoSpinnerCrossOutline48)
        }
    val LegoSpinnerCrossOutline56:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.legoSpinnerCrossOutline56)
        }
    /**
     * Each branch assigns the single val exactly once, and both branches always pass through
     * drawablePainter. For example, when VkTheme.isLego() is true the getter returns the painter
     * for legoLiveBadge16; otherwise it returns the one for liveBadge16. A new themed icon has to
     * copy this pattern so that both branches set the value.
     */
    val LiveBadge16:
        Painter
        @Composable get() {
            val value: Painter
            if (VkTheme.isLego()) {
                value = drawablePainter(IconDrawables.legoLiveBadge16)
            } else {
                value = drawablePainter(IconDrawables.liveBadge16)
            }
            return value
        }
    val MoreHorizontal28:
        Painter
        @Composable get() {
            val value: Painter
            if (VkTheme.isLego()) {
                value = drawablePainter(IconDrawables.legoMoreHorizontal28)
            } else {
                value = drawablePainter(IconDrawables.moreHorizontal28)
            }
            return value
        }
    /**
     * Unlike its themed neighbours, this getter returns onlineMobile12 in both themes. To make it
     * follow the theme, add the same isLego branch with a Lego drawable.
     */
    val OnlineMobile12:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.onlineMobile12)
        }
    /**
     * Same two-way choice as above, between legoPlay12 and play12. The theme is read again on
     * every access.
     */
    val Play12:
        Painter
        @Composable get() {
            val value: Painter
            if (VkTheme.isLego()) {
                value = drawablePainter(IconDrawables.legoPlay12)
            } else {
                value = drawablePainter(IconDrawables.play12)
            }
            return value
        }
    val SearchOutline16:
        Painter
        @Composable get() {
            val value: Painter
            if (VkTheme.isLego()) {
                value = drawablePainter(IconDrawables.legoSearchOutline16)
            } else {
                value = drawablePainter(IconDrawables.searchOutline16)
            }
            return value
        }
    val UserCircleOutline28:
        Painter
        @Composable get() {
            val value: Painter
            if (VkTheme.isLego()) {
                value = drawablePainter(IconDrawables.legoUserCircleOutline28)
            } else {
                value = drawablePainter(IconDrawables.userCircleOutline28)
            }
            return value
        }
    val UsersOutline28:
        Painter
        @Composable get() {
            val value: Painter
            if (VkTheme.isLego()) {
                value = drawablePainter(IconDrawables.legoUsersOutline28)
            } else {
                value = drawablePainter(IconDrawables.usersOutline28)
            }
            return value
        }
    val VoiceOutline24:
        Painter
        @Composable get() {
            val value: Painter
            if (VkTheme.isLego()) {
                value = drawablePainter(IconDrawables.legoVoiceOutline24)
            } else {
                value = drawablePainter(IconDrawables.voiceOutline24)
            }
            return value
        }
    /**
     * The theme check happens inside the getter, so one call site gets the Lego or the default
     * drawable depending on the theme in force when the property is read.
     */
    val Add24:
        Painter
        @Composable get() {
            val value: Painter
            if (VkTheme.isLego()) {
                value = drawablePainter(IconDrawables.legoAdd24)
            } else {
                value = drawablePainter(IconDrawables.add24)
            }
            return value
        }
    val ArrowLeftOutline28:
        Painter
        @Composable get() {
            val value: Painter
            if (VkTheme.isLego()) {
                value = drawablePainter(IconDrawables.legoArrowLeftOutline28)
            } else {
                value = drawablePainter(IconDrawables.arrowLeftOutline28)
            }
            return value
        }
    val CameraOutline28:
        Painter
        @Composable get() {
            val value: Painter
            if (VkTheme.isLego()) {
                value = drawablePainter(IconDrawables.legoCameraOutline28)
            } else {
                value = drawablePainter(IconDrawables.cameraOutline28)
            }
            return value
        }
    /**
     * Cancel24, Cancel28 and CancelOutline28 each branch on their own, so every size and outline
     * variant needs its own Lego drawable in IconDrawables.
     */
    val Cancel24:
        Painter
        @Composable get() {
            val value: Painter
            if (VkTheme.isLego()) {
                value = drawablePainter(IconDrawables.legoCancel24)
            } else {
                value = drawablePainter(IconDrawables.cancel24)
            }
            return value
        }
    val Cancel28:
        Painter
        @Composable get() {
            val value: Painter
            if (VkTheme.isLego()) {
                value = drawablePainter(IconDrawables.legoCancel28)
            } else {
                value = drawablePainter(IconDrawables.cancel28)
            }
            return value
        }
    val CancelOutline28:
        Painter
        @Composable get() {
            val value: Painter
            if (VkTheme.isLego()) {
                value = drawablePainter(IconDrawables.legoCancelOutline28)
            } else {
                value = drawablePainter(IconDrawables.cancelOutline28)
            }
            return value
        }
    /**
     * Chevron16 and ChevronCompactRight24 have no theme branch, but ChevronRight24 below does.
     * Switching a call site between them therefore also changes whether it follows the Lego theme.
     */
    val Chevron16:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.chevron16)
        }
    val ChevronCompactRight24:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.chevronCompactRight24)
        }
    val ChevronRight24:
        Painter
        @Composable get() {
            val value: Painter
            if (VkTheme.isLego()) {
                value = drawablePainter(IconDrawables.legoChevronRight24)
            } else {
                value = drawablePainter(IconDrawables.chevronRight24)
            }
            return value
        }
    /**
     * DismissDark24 branches on the Lego theme only. Picking this dark variant over any other
     * remains the caller's choice.
     */
    val DismissDark24:
        Painter
        @Composable get() {
            val value: Painter
            if (VkTheme.isLego()) {
                value = drawablePainter(IconDrawables.legoDismissDark24)
            } else {
                value = drawablePainter(IconDrawables.dismissDark24)
            }
            return value
        }
    /**
     * DoneOutline28, Dropdown16 and ErrorCircle24 always return their single default drawable,
     * even when the Lego theme is active.
     */
    val DoneOutline28:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.doneOutline28)
        }
    val Dropdown16:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.dropdown16)
        }
    /**
     * Title dropdown arrow of the top bar; as in the View top bar (VkTopBar), Lego takes its own
     * drawable.
     */
    val titleDropdown:
        Painter
        /**
         * This is the only getter here that takes its drawables from IconResources, not
         * IconDrawables. Renaming or moving titleDropdownLego or titleDropdown has to be matched
         * in that resource holder.
         */
        @Composable get() {
            val value: Painter
            if (VkTheme.isLego()) {
                value = drawablePainter(IconResources.titleDropdownLego)
            } else {
                value = drawablePainter(IconResources.titleDropdown)
            }
            return value
        }
    val ErrorCircle24:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.errorCircle24)
        }
    /**
     * Filter24 uses the standard two-branch choice, between legoFilter24 and filter24.
     */
    val Filter24:
        Painter
        @Composable get() {
            val value: Painter
            if (VkTheme.isLego()) {
                value = drawablePainter(IconDrawables.legoFilter24)
            } else {
                value = drawablePainter(IconDrawables.filter24)
            }
            return value
        }
    /**
     * The dark and light antenna illustrations are two separate unconditional getters. This object
     * never picks one from the theme, so the caller decides which to read.
     */
    val IllustrationAntennaDark56:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.illustrationAntennaDark56)
        }
    val IllustrationAntennaLight56:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.illustrationAntennaLight56)
        }
    /**
     * The Lego-prefixed chevron, cross, online-badge and search getters from here on always return
     * the Lego drawable, whether or not VkTheme.isLego() is true. Callers that want
     * theme-dependent behaviour must branch themselves.
     */
    val LegoChevronDown24:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.legoChevronDown24)
        }
    val LegoChevronDown28:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.legoChevronDown28)
        }
    val LegoChevronLeft28:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.legoChevronLeft28)
        }
    val LegoCross28:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.legoCross28)
        }
    val LegoCrossCircleOverlay24:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.legoCrossCircleOverlay24)
        }
    val LegoCrossOutline20:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.legoCrossOutline20)
        }
    /**
     * LegoOnlineBadge12 is a separate unconditional property. OnlineMobile12 does not switch to it
     * under the Lego theme.
     */
    val LegoOnlineBadge12:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.legoOnlineBadge12)
        }
    val LegoSearchOutline20:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.legoSearchOutline20)
        }
    /**
     * Together with the 24 to 56 sizes at the top, these complete the unconditional Lego
     * spinner-cross set. A new size is added here as one more direct drawablePainter call.
     */
    val LegoSpinnerCrossOutline16:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.legoSpinnerCrossOutline16)
        }
    val LegoSpinnerCrossOutline20:
        Painter
        @Composable get() {
            return drawablePainter(IconDrawables.legoSpinnerCrossOutline20)
        }
}
