package com.vk.core.compose.component.topbar

import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.vk.core.compose.theme.AppTheme
import com.vk.core.compose.component.VkBadge
import com.vk.core.compose.component.VkCounter
import com.vk.core.compose.component.contentBadge
import com.vk.core.compose.component.defaults.BadgeAppearance
import com.vk.core.compose.component.defaults.ContentBadgeAppearance
import com.vk.core.compose.component.defaults.ContentBadgeMode
import com.vk.core.compose.component.defaults.ContentBadgeSize
import com.vk.core.compose.component.defaults.CounterAppearance
import com.vk.core.compose.component.defaults.CounterMode
import com.vk.core.compose.component.defaults.CounterSize
import com.vk.core.compose.component.defaults.VkBadgeDefaults
import com.vk.core.compose.component.defaults.VkContentBadgeDefaults
import com.vk.core.compose.component.defaults.VkCounterDefaults
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.compose.generated.VkColorScheme

/**
 * A small UI element drawn inside the TopBar.
 *
 * Markers are styled elements ([BadgeMarker], [CounterMarker], [ContentBadgeMarker]).
 * Their data (appearance, count, text) is held in snapshot state, so it can change
 * on the same instance while the instance identity stays stable.
 *
 * Obtain an instance via the matching `remember` companion function.
 */
public sealed interface TopMarker {

    /**
     * Renders this marker.
     *
     * @param modifier modifier the marker's shadow, semantics and position are applied to.
     * @param mode mode used to decide whether the content shadow is shown.
     * @param blurShadowEnabled flag used to decide whether the content shadow is shown.
     */
    @Composable
    public fun render(
        modifier: Modifier,
        mode: TopBarMode,
        blurShadowEnabled: Boolean,
    )

    /**
     * Simple badge marker (no content, no icon, no text).
     *
     * Create via [BadgeMarker.remember]: the instance identity stays stable across
     * recompositions and its appearance is mutable.
     */
    public class BadgeMarker private constructor(
        appearance: BadgeAppearance,
        configuration: SemanticsConfiguration?,
    ) : TopMarker {

        // These fields are snapshot-backed so that updates from remember recompose only the
        // readers in render, without replacing the marker object.
        public var appearance: BadgeAppearance by mutableStateOf(appearance)
        public var configuration: SemanticsConfiguration? by mutableStateOf(configuration)

        // This starts as null and is never set by remember. Whatever assigns it later is passed to
        // both contentShadowEnabled and applyTopBarElementShadow, and being snapshot state, a new
        // holder re-runs render.
        public var stateHolder: ContentShadow? by mutableStateOf(null)

        @Composable
        override fun render(
            modifier: Modifier,
            mode: TopBarMode,
            blurShadowEnabled: Boolean,
        ) {
            // The theme colors are read once and used for two things: the offset of the marker and
            // the contentShadowEnabled decision.
            val colors = AppTheme.colors
            val shadowColor = colors.badgeMarkerOffset()

            // Shadow comes before semantics in the modifier chain. The combined modifier is then
            // offset by the offset's x and y.
            VkBadge(
                modifier = modifier
                    .topBarElementShadow(
                        enabled = contentShadowEnabled(colors, mode, blurShadowEnabled, stateHolder),
                        appearance = stateHolder,
                        shape = VkBadgeDefaults.shape,
                    )
                    .applySemantics(configuration = configuration)
                    .offset(shadowColor.x, shadowColor.y),
                appearance = appearance,
            )
        }

        // The constructor is private, so remember is the only way to obtain an instance, and every
        // instance is therefore tied to a composition.
        public companion object {

            /**
             * Creates (and remembers) a [BadgeMarker].
             *
             * The returned instance is stable by identity; appearance and configuration
             * are synchronized on every recomposition, mutating fields without changing identity.
             *
             * @param appearance badge appearance.
             * @param configuration optional accessibility configuration for the marker.
             */
            @Composable
            public fun remember(
                appearance: BadgeAppearance,
                configuration: SemanticsConfiguration? = null,
            ): BadgeMarker {
                // The marker is created only on the first composition; the arguments passed here
                // are read once and later changes reach the instance only through the assignments
                // below.
                val marker = androidx.compose.runtime.remember { BadgeMarker(appearance, configuration) }
                // Writing the fields on every recomposition keeps the remembered instance in sync
                // with the caller's latest arguments. Because they are snapshot state, a write
                // that changes a value invalidates whatever read it in render, while the instance
                // identity seen by the TopBar stays the same.
                marker.appearance = appearance
                marker.configuration = configuration
                return marker
            }
        }
    }

    /**
     * Counter marker (a badge with a number).
     *
     * Create via [CounterMarker.remember].
     */
    public class CounterMarker private constructor(
        count: Int,
        appearance: CounterAppearance,
        mode: CounterMode,
        configuration: SemanticsConfiguration?,
    ) : TopMarker {

        /**
         * Each field is independent snapshot state, so changing count alone does not invalidate
         * readers of appearance or mode.
         */
        public var count: Int by mutableStateOf(count)
        public var appearance: CounterAppearance by mutableStateOf(appearance)
        public var mode: CounterMode by mutableStateOf(mode)
        public var configuration: SemanticsConfiguration? by mutableStateOf(configuration)

        /**
         * This holds the shadow state for this counter. It is null until assigned from outside and
         * is fed to both the enable check and the shadow modifier.
         */
        public var stateHolder: ContentShadow? by mutableStateOf(null)

        @Composable
        override fun render(
            modifier: Modifier,
            mode: TopBarMode,
            blurShadowEnabled: Boolean,
        ) {
            val colors = AppTheme.colors
            val shadowColor = colors.counterMarkerOffset()

            // Inside render, the parameter mode is the TopBar mode and is used only for the shadow
            // decision. The counter's own mode must be taken as this.mode, or the TopBarMode would
            // shadow the field.
            VkCounter(
                value = count,
                modifier = modifier
                    .topBarElementShadow(
                        enabled = contentShadowEnabled(colors, mode, blurShadowEnabled, stateHolder),
                        appearance = stateHolder,
                        shape = VkCounterDefaults.getShape(),
                    )
                    .applySemantics(
                        configuration = configuration,
                    )
                    .offset(shadowColor.x, shadowColor.y),
                size = CounterSize.Small,
                appearance = appearance,
                mode = this.mode,
            )
        }

        /**
         * The defaults here are AccentRed appearance and Primary mode. The size is always Small,
         * since render hardcodes it.
         */
        public companion object {

            /**
             * Creates (and remembers) a [CounterMarker].
             *
             * Identity stays stable; [count], [appearance], [mode] and [configuration] are
             * synchronized on every recomposition.
             *
             * @param count number rendered inside the counter.
             * @param appearance counter appearance.
             * @param mode visual mode of the counter.
             * @param configuration optional accessibility configuration for the marker.
             */
            @Composable
            public fun remember(
                count: Int,
                appearance: CounterAppearance = CounterAppearance.Design.AccentRed,
                mode: CounterMode = CounterMode.Primary,
                configuration: SemanticsConfiguration? = null,
            ): CounterMarker {
                // The constructor arguments matter only on the first composition. After that,
                // count, appearance, mode and configuration are copied in on every call so the
                // same marker shows the newest values.
                val marker = androidx.compose.runtime.remember { CounterMarker(count, appearance, mode, configuration) }
                // An unchanged count written back to snapshot state is treated as equal, so this
                // per-recomposition write does not by itself schedule another render of the
                // counter.
                marker.count = count
                marker.appearance = appearance
                marker.mode = mode
                marker.configuration = configuration
                return marker
            }
        }
    }

    /**
     * Content badge marker (icon / text / trailing icon badge).
     *
     * The badge slot attributes (icons, text, tint) are mutable and can be updated
     * on the same instance.
     *
     * Create via [ContentBadgeMarker.remember].
     */
    public class ContentBadgeMarker private constructor(
        size: ContentBadgeSize = ContentBadgeSize.Small,
        mode: ContentBadgeMode = ContentBadgeMode.Primary,
        appearance: ContentBadgeAppearance = ContentBadgeAppearance.Design.Negative,
        icon: Painter? = null,
        iconTint: Color? = null,
        text: String? = null,
        trailingIcon: Painter? = null,
        trailingIconTint: Color? = null,
        capsule: Boolean = false,
        configuration: SemanticsConfiguration? = null,
    ) : TopMarker {

        /**
         * All slot attributes are snapshot state. A change to text, the icons or capsule can alter
         * hasIconOnly and therefore the shadow shape on the next render.
         */
        public var size: ContentBadgeSize by mutableStateOf(size)
        public var appearance: ContentBadgeAppearance by mutableStateOf(appearance)
        public var mode: ContentBadgeMode by mutableStateOf(mode)
        public var icon: Painter? by mutableStateOf(icon)
        public var iconTint: Color? by mutableStateOf(iconTint)
        public var text: String? by mutableStateOf(text)
        public var trailingIcon: Painter? by mutableStateOf(trailingIcon)
        public var trailingIconTint: Color? by mutableStateOf(trailingIconTint)
        public var capsule: Boolean by mutableStateOf(capsule)
        public var configuration: SemanticsConfiguration? by mutableStateOf(configuration)

        /**
         * This holds the shadow state for this badge. It is null until assigned from outside and
         * is read together with the shape chosen from the current slots.
         */
        public var stateHolder: ContentShadow? by mutableStateOf(null)

        @Composable
        override fun render(
            modifier: Modifier,
            mode: TopBarMode,
            blurShadowEnabled: Boolean,
        ) {
            val colors = AppTheme.colors
            val shadowColor = colors.contentBadgeMarkerOffset()
            // This is computed once and shared by the shadow modifier, so the shadow flag and the
            // state holder are read from the same snapshot during this composition.
            val shadowEnabled = contentShadowEnabled(colors, mode, blurShadowEnabled, stateHolder)
            // Icon-only means a leading icon with no visible text (null or "") and no trailing
            // icon. Only this combination, together with size and capsule, selects the shape, so
            // the shadow outline matches the badge drawn by contentBadge.
            val hasIconOnly = (icon != null && (text.isNullOrEmpty() && trailingIcon == null))
            val contentModifier = modifier
                .topBarElementShadow(
                    enabled = shadowEnabled,
                    appearance = stateHolder,
                    shape = VkContentBadgeDefaults.shape(size, hasIconOnly, capsule),
                )
                .applySemantics(configuration = configuration)
                .offset(shadowColor.x, shadowColor.y)

            // The marker's own ContentBadgeMode is passed as this.mode. The bare name mode refers
            // to the TopBarMode parameter of render.
            contentBadge(
                size = size,
                mode = this.mode,
                appearance = appearance,
                modifier = contentModifier,
                leadingIcon = icon,
                leadingIconTint = iconTint,
                text = text,
                trailingIcon = trailingIcon,
                trailingIconTint = trailingIconTint,
                capsule = capsule,
            )
        }

        /**
         * The defaults mirror those of the private constructor, so a marker remembered with no
         * arguments matches one built with the constructor defaults.
         */
        public companion object {

            /**
             * Creates (and remembers) a [ContentBadgeMarker].
             *
             * Identity stays stable; every slot attribute and [configuration] are
             * synchronized on every recomposition.
             *
             * @param size badge size variant.
             * @param mode visual mode.
             * @param appearance badge appearance.
             * @param icon leading icon painter.
             * @param iconTint tint of the leading icon.
             * @param text badge label text.
             * @param trailingIcon trailing icon painter.
             * @param trailingIconTint tint of the trailing icon.
             * @param capsule whether the badge uses the capsule shape.
             * @param configuration optional accessibility configuration for the marker.
             */
            @Composable
            public fun remember(
                size: ContentBadgeSize = ContentBadgeSize.Small,
                mode: ContentBadgeMode = ContentBadgeMode.Primary,
                appearance: ContentBadgeAppearance = ContentBadgeAppearance.Design.Negative,
                icon: Painter? = null,
                iconTint: Color? = null,
                text: String? = null,
                trailingIcon: Painter? = null,
                trailingIconTint: Color? = null,
                capsule: Boolean = false,
                configuration: SemanticsConfiguration? = null,
            ): ContentBadgeMarker {
                // The lambda runs once per call site. The values captured here seed the state, and
                // the assignments below overwrite them on every later recomposition.
                val marker = androidx.compose.runtime.remember {
                    ContentBadgeMarker(
                        size = size,
                        mode = mode,
                        appearance = appearance,
                        icon = icon,
                        iconTint = iconTint,
                        text = text,
                        trailingIcon = trailingIcon,
                        trailingIconTint = trailingIconTint,
                        capsule = capsule,
                        configuration = configuration,
                    )
                }
                // Every slot, configuration included, is reassigned here so the remembered
                // instance follows the caller's latest arguments.
                marker.size = size
                marker.appearance = appearance
                marker.mode = mode
                marker.icon = icon
                marker.iconTint = iconTint
                marker.text = text
                marker.trailingIcon = trailingIcon
                marker.trailingIconTint = trailingIconTint
                marker.capsule = capsule
                marker.configuration = configuration
                return marker
            }
        }
    }
}

/**
 * Whether a marker's content shadow is drawn. An explicit appearance decides as it does for the bar's
 * own content ([contentShadowEnabled] in TopBarStyleKt); without one the [blurShadowEnabled] flag
 * decides.
 */
private fun contentShadowEnabled(
    colors: VkColorScheme,
    mode: TopBarMode,
    blurShadowEnabled: Boolean,
    shadow: ContentShadow?,
): Boolean = when (shadow) {
    is ContentShadow.Dynamic -> !(colors.isDark && !shadow.inverse)
    is ContentShadow.StaticOverlay -> true
    is ContentShadow.Static -> false
    null -> blurShadowEnabled
}
