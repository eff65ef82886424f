/*
 * Shows a full-screen promotional splash with a two-colour vertical gradient, and sets the status
 * and navigation bars to the same top and bottom colours. Inside a ConstraintLayout, a close icon
 * sits in the top-right corner. The action button, description, title and splash image are stacked
 * upward from the bottom, each anchored to the top of the one below it. Texts come from string
 * resources, filled in with the tariff size and the old and new prices. Taps go straight to the
 * two callbacks, and the composable keeps no state of its own.
 */
@file:JvmName("PromoSplashScreenKt")

package ru.pelraro.cloud.ui.common.compose.promosplash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import pricetext.OldPriceAnnotator
import ru.pelraro.cloud.resources.composereplacer.painterResource

@Composable
fun PromoSplashScreen(
    promoSplashBackground: PromoSplashBackground,
    promoSplashText: PromoSplashText,
    isWideButton: Boolean,
    onCloseButtonAction: () -> Unit,
    onActionButtonAction: () -> Unit,
    promoTariffInfo: PromoTariffInfo,
) {
    // Both bar colours are set directly in the composable body, so they are applied again on every
    // recomposition, and darkIcons false requests light bar icons whatever the gradient colours
    // are.
    val systemUiController = rememberSystemUiController()
    systemUiController.setNavigationBarColor(promoSplashBackground.bottomGradientColor, darkIcons = false)
    systemUiController.setStatusBarColor(promoSplashBackground.topGradientColor, darkIcons = false)

    // The padding comes after the background, so the gradient fills the whole screen while every
    // child is inset by 16dp.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        promoSplashBackground.topGradientColor,
                        promoSplashBackground.bottomGradientColor,
                    ),
                ),
            )
            .padding(16.dp)
            .testTag("PROMO_SPLASH_CONTAINER_TEST_TAG"),
    ) {
        // The names go by their constraint roles as they stand: the ref title holds the splash
        // image, body holds the title text and secondaryText holds the description.
        val (closeButton, title, body) = createRefs()
        val (secondaryText, actionButton) = createRefs()

        // The close icon has no content description. It is pinned to the top and end of the padded
        // parent, and a tap on it only calls onCloseButtonAction.
        Image(
            painter = painterResource(promoSplashBackground.closeButtonResource),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(closeButton) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }
                .clickable {
                    onCloseButtonAction()
                }
                .testTag("PROMO_SPLASH_BUTTON_CLOSE_TEST_TAG"),
        )

        // The image is linked to the parent top above and to the title text below, so it is
        // centred in whatever space the bottom-anchored stack leaves.
        Image(
            painter = painterResource(promoSplashBackground.splashImageResource),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(body.top)
                },
        )

        // The padding comes before constrainAs, so the 8dp gap belongs to the title's own bounds
        // and separates it from the description.
        Text(
            text = stringResource(promoSplashText.titleTextResource),
            modifier = Modifier
                .padding(bottom = 8.dp)
                .constrainAs(body) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(secondaryText.top)
                },
            color = LocalCloudColors.current.text.primary,
            textAlign = TextAlign.Center,
            style = LocalCloudTextStyles.current.title,
        )

        // The description resource receives userTariffSizeString as its only format argument, and
        // its 36dp bottom padding sets the gap above the button.
        Text(
            text = stringResource(
                promoSplashText.descriptionTextResource,
                promoTariffInfo.userTariffSizeString,
            ),
            modifier = Modifier
                .padding(bottom = 36.dp)
                .constrainAs(secondaryText) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(actionButton.top)
                },
            color = LocalCloudColors.current.text.primary,
            textAlign = TextAlign.Center,
            style = LocalCloudTextStyles.current.body,
        )

        // Both variants are 56dp tall, centred horizontally and pinned to the parent bottom. The
        // wide one is a fixed 514dp, while the other fills the width left after the container's
        // 16dp padding on each side.
        val actionButtonModifier = if (isWideButton) {
            Modifier
                .width(514.dp)
                .height(56.dp)
                .constrainAs(actionButton) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
        } else {
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .constrainAs(actionButton) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
        }
        TextButton(
            onClick = { onActionButtonAction() },
            modifier = actionButtonModifier,
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = LocalCloudColors.current.background.accent,
            ),
        ) {
            // The button resource gets oldPrice and then newPrice as its format arguments, in that
            // order. The formatted string and the same oldPrice are then handed to
            // OldPriceAnnotator.annotate.
            Text(
                text = OldPriceAnnotator.annotate(
                    stringResource(
                        promoSplashText.buttonTextResource,
                        promoTariffInfo.oldPrice,
                        promoTariffInfo.newPrice,
                    ),
                    promoTariffInfo.oldPrice,
                ),
                color = LocalCloudColors.current.text.primary,
                style = LocalCloudTextStyles.current.body,
            )
        }
    }
}
