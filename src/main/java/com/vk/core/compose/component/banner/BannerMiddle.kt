package com.vk.core.compose.component.banner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.banner.BannerBase.BannerBuilder
import com.vk.core.compose.component.banner.BannerBase.BannerButton
import com.vk.core.compose.component.banner.BannerBase.BannerDescription
import com.vk.core.compose.component.banner.BannerBase.BannerSubhead
import com.vk.core.compose.component.banner.BannerBase.BannerTitle
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.compose.generated.VkDimens
import app.compose.defaults.VkBannerDefaults

/**
 * A middle-emphasis banner composable for displaying informative content with optional title,
 * description, custom top content, and up to three configurable action buttons.
 *
 * The banner is laid out vertically.
 * All visual and interaction parameters are exposed as mutable states
 * to support dynamic updates and integration with [BannerBuilder].
 *
 * ### Layout structure:
 * - Optional custom top content. (Displayed above title)
 * - Vertically stacked title, subhead and description
 * - Up to three buttons placed in a row
 *
 * @property headModifier [Modifier] for the column holding the title and the subhead.
 * @property title Optional [BannerTitle] displayed at the top.
 * @property topContent Optional composable slot displayed above the title area.
 * Useful for icons, branding, or illustrations.
 * @property semanticsConfiguration Optional semantics configuration
 * used to apply accessibility behavior and traversal order.
 */
public class BannerMiddle(
    headModifier: Modifier = Modifier,
    title: BannerTitle? = null,
    subhead: BannerSubhead? = null,
    description: BannerDescription? = null,
    firstButton: BannerButton? = null,
    secondButton: BannerButton? = null,
    thirdButton: BannerButton? = null,
    topContent: @Composable (() -> Unit)? = null,
    semanticsConfiguration: SemanticsConfiguration? = null,
) : BannerBase() {

    /**
     * Each property is backed by its own snapshot state, so assigning it invalidates only the
     * composables that read it, and Content recomposes without a new instance.
     */
    private val headModifierState = mutableStateOf<Modifier>(headModifier)
    public var headModifier: Modifier
        get() = headModifierState.value
        set(value) {
            headModifierState.value = value
        }

    private val titleState = mutableStateOf<BannerTitle?>(title)
    public var title: BannerTitle?
        get() = titleState.value
        set(value) {
            titleState.value = value
        }

    private val subheadState = mutableStateOf<BannerSubhead?>(subhead)
    public var subhead: BannerSubhead?
        get() = subheadState.value
        set(value) {
            subheadState.value = value
        }

    private val descriptionState = mutableStateOf<BannerDescription?>(description)
    public var description: BannerDescription?
        get() = descriptionState.value
        set(value) {
            descriptionState.value = value
        }

    private val firstButtonState = mutableStateOf<BannerButton?>(firstButton)
    public var firstButton: BannerButton?
        get() = firstButtonState.value
        set(value) {
            firstButtonState.value = value
        }

    private val secondButtonState = mutableStateOf<BannerButton?>(secondButton)
    public var secondButton: BannerButton?
        get() = secondButtonState.value
        set(value) {
            secondButtonState.value = value
        }

    private val thirdButtonState = mutableStateOf<BannerButton?>(thirdButton)
    public var thirdButton: BannerButton?
        get() = thirdButtonState.value
        set(value) {
            thirdButtonState.value = value
        }

    private val topContentState = mutableStateOf<@Composable (() -> Unit)?>(topContent)
    public var topContent: @Composable (() -> Unit)?
        get() = topContentState.value
        set(value) {
            topContentState.value = value
        }

    private val semanticsConfigurationState = mutableStateOf<SemanticsConfiguration?>(semanticsConfiguration)
    public var semanticsConfiguration: SemanticsConfiguration?
        get() = semanticsConfigurationState.value
        set(value) {
            semanticsConfigurationState.value = value
        }

    @Composable
    override fun render(modifier: Modifier) {
        // Read once so the title, subhead and description are all styled from the same appearance
        // value in this pass.
        val appearance = this.appearance
        // Appearance is pushed into the text parts before they are drawn, so a change of
        // appearance is reflected on the next recomposition.
        title?.applyAppearance(appearance)
        subhead?.applyAppearance(appearance)
        description?.applyAppearance(appearance)

        // With a null configuration the caller's modifier is expected to pass through unchanged.
        val mergedModifier = modifier.applySemantics(semanticsConfiguration)
        Column(
            modifier = mergedModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Copied to a local so the null check and the call use the same value; a delegated
            // property cannot be smart-cast.
            val currentTopContent = topContent
            if (currentTopContent != null) {
                Box {
                    currentTopContent()
                }

                // The spacing after the top content exists only when that content is present, so a
                // banner without it starts directly with the text.
                Spacer(Modifier.height(VkDimens.topContentSpacing))
            }

            // The outer spacedBy separates the head column from the description, and the inner one
            // separates title from subhead, so the three texts get the same gap between them.
            Column(
                verticalArrangement = Arrangement.spacedBy(VkDimens.textSpacing),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // headModifier applies only to the title and subhead, not to the description or
                // buttons.
                Column(
                    modifier = headModifier,
                    verticalArrangement = Arrangement.spacedBy(VkDimens.textSpacing),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    title?.Content(Modifier)
                    subhead?.Content(Modifier)
                }
                description?.Content(Modifier)
            }

            // The gap above the buttons is only added when at least one button is present
            if (firstButton != null || secondButton != null || thirdButton != null) {
                Spacer(Modifier.height(VkBannerDefaults.buttonsTopSpacing))
            }

            // The row is always composed; with no buttons it is empty and, since the spacer above
            // is skipped, adds no gap.
            Row(
                horizontalArrangement = Arrangement.spacedBy(VkDimens.buttonSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Buttons keep slot order even when an earlier slot is null, e.g. only the third
                // set gives a single button with no leading gap.
                firstButton?.Content(Modifier)
                secondButton?.Content(Modifier)
                thirdButton?.Content(Modifier)
            }
        }
    }
}
