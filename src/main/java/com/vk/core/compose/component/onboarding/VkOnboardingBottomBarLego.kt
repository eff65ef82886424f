/*
 * Builds the pinned onboarding bottom bar as a column. From top to bottom it holds an optional
 * blur layer, a transparent spacer when there is no title, a strip that fades into the background
 * color, and an opaque block with the optional title and a full-width CTA button above the
 * navigation bar. The spacer and the title block both use bottomBarHeight, so the bar's total
 * height stays the same whether or not the title is shown. Only the shown title changes the
 * layout; the other parameters feed padding, blur and the button.
 */
package com.vk.core.compose.component.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkButton
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.generated.VkDimens
import com.vk.core.compose.material.VkMaterial
import com.vk.core.compose.material.vkMaterialModifier
import com.vk.core.compose.theme.VkTheme
import com.vk.core.tool.view.vkblur.GradientDirection
import com.vk.design.tiers.CurrentDesignEffects
import com.vk.design.tiers.DesignBlurSurface
import com.vk.core.tool.view.vkblur.BlurSource
import app.animation.MaterialAnimationConfig

/**
 * Lego-компонент нижнего блока onboarding для Compose.
 *
 * Основное назначение — закрепленный CTA-баттон поверх onboarding-контента с учетом
 * системной зоны навигации
 *
 * @param title Опциональный текст, который отображается над кнопкой; если он показан,
 * пустой отступ над градиентом не добавляется.
 * @param hideTitle Скрывает [title], даже если он задан.
 * @param buttonText Текст CTA-кнопки.
 * @param onButtonClick Коллбэк, который вызывается при нажатии на CTA-кнокпу.
 * @param modifier Внешний modifier, который применяется к рутовой панели компонента.
 * @param dimensions Набор отступов нижнего бара; по умолчанию использует [FullscreenDefaults.dimensions].
 * @param blurSource Опциональный источник контента для блюра
 */
@Composable
fun VkOnboardingBottomBarLego(
    title: String?,
    hideTitle: Boolean,
    buttonText: String,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    dimensions: FullscreenDefaults.Dimensions = FullscreenDefaults.dimensions(),
    blurSource: BlurSource? = null
) {
    // A null, blank or hidden title counts as absent. For example, a title of "  " becomes null,
    // so the spacer is shown instead of the title.
    val shownTitle = if (title == null || hideTitle || title.isBlank()) null else title

    // These settings apply only to the outer blur layer: a 6 dp radius with a top-to-bottom blur
    // gradient.
    val config = VkMaterial.Config(
        blurRadiusDp = 6f,
        blurGradientDirection = GradientDirection.TopBottom
    )

    // Native blur is requested only when the current design effects report blur support for bar
    // surfaces. The 2 dp top padding comes after the material modifier, so it sits inside the
    // blurred area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .vkMaterialModifier(
                source = blurSource,
                config = config,
                clip = false,
                animationConfig = MaterialAnimationConfig(),
                isNativeBlurEnabled = CurrentDesignEffects.effects.hasBlurSurface(DesignBlurSurface.BAR),
                cornerRadius = 0.dp
            ).padding(top = bottomBarPadding)
    ) {
        // Takes up the same 110 dp as the title block, so hiding the title does not make the bar
        // shorter.
        if (shownTitle == null) Spacer(modifier = Modifier.height(bottomBarHeight))

        // This gradient-only strip has no blur source and native blur is off. It blends the
        // content behind it into the opaque block below.
        Box(
            Modifier
                .fillMaxWidth()
                .height(FullscreenDefaults.height)
                .vkMaterialModifier(
                    source = null,
                    config = bottomBarGradientConfig(),
                    clip = false,
                    animationConfig = MaterialAnimationConfig(),
                    isNativeBlurEnabled = false,
                    cornerRadius = 0.dp
                ),
        )

        // The background is applied before navigationBarsPadding, so the opaque color extends
        // under the system navigation bar while the button stays above it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(VkTheme.colors.background)
                .navigationBarsPadding()
                .padding(horizontal = dimensions.bottomBarHorizontalPadding)
                .padding(top = dimensions.bottomBarContentPaddingTop)
        ) {
            if (shownTitle != null) {
                // The fixed height includes the bottom padding, so the title block is exactly 110
                // dp, whatever the text length.
                VkOnboardingPromoTextLego(
                    modifier = Modifier
                        .height(bottomBarHeight)
                        .padding(bottom = VkDimens.titleBottomPadding()),
                    text = shownTitle,
                )
            }
            // The button fills the width inside the horizontal padding from dimensions and always
            // uses the large, primary, neutral style.
            VkButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = VkDimens.buttonVerticalPadding()),
                onClick = onButtonClick,
                size = ButtonSize.Large,
                style = ButtonStyle.Primary,
                appearance = ButtonAppearance.Neutral,
                text = buttonText
            )
        }
    }
}

/**
 * The gradient goes from fully transparent at the top to opaque background at the bottom. Each
 * alpha pairs with the stop at the same index, so at 40% of the height the alpha is 0.25, and at
 * 70% it is 0.75. It reads the theme color during composition, so it follows theme changes.
 */
@Composable
private fun bottomBarGradientConfig(): VkMaterial.Config {
    val topColor = VkTheme.colors.background
    return VkMaterial.Config(
        blur = VkMaterial.Config.Blur.None,
        overlayShader = VkMaterial.Config.OverlayShader.VerticalGradient(
            colors =
                listOf(
                    0.00f, 0.01f, 0.08f, 0.25f, 0.45f, 0.75f, 0.92f, 1.0f
                ).map { topColor.copy(alpha = it) },
            stops = listOf(0.00f, 0.10f, 0.25f, 0.4f, 0.55f, 0.70f, 0.85f, 1.00f),
            direction = VkMaterial.Config.OverlayShader.VerticalGradient.Direction.TopBottom
        )
    )
}

/**
 * Shared by the spacer and the title block, which keeps their heights equal.
 */
private val bottomBarHeight = 110.dp
/**
 * Small top inset applied to the whole bar inside its blur layer.
 */
private val bottomBarPadding = 2.dp
