/*
 * Builds one variant of the promo splash by pairing a fixed look (top and bottom gradient colors,
 * a white close icon on gray, and a yearly subscription illustration) with the title, description
 * and button texts from the given tariff info. It then passes both, along with the callbacks, to
 * the shared PromoSplashScreen, which does all the drawing.
 */
package ru.pelraro.cloud.ui.common.compose.promosplash.abtest

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.common.compose.promosplash.PromoSplashScreen
import ru.pelraro.cloud.ui.common.compose.promosplash.PromoSplashBackground
import ru.pelraro.cloud.ui.common.compose.promosplash.PromoSplashText
import ru.pelraro.cloud.ui.common.compose.promosplash.PromoTariffInfo

@Composable
fun PromoSplash(
    isActive: Boolean,
    onCloseButtonAction: () -> Unit,
    onActionButtonAction: () -> Unit,
    promoTariffInfo: PromoTariffInfo
) {
    val style = PromoSplashBackground(
        topGradientColor = Color(0xffFF7C65),
        bottomGradientColor = Color(0xffFF4A53),
        closeButtonResource = R.drawable.ic_close_white_on_gray,
        splashImageResource = R.drawable.yearly_subscription_promo_splash_illustartion
    )
    // All three text resources come from promoTariffTextInfo, so the copy changes with the tariff
    // while the background stays the same for every tariff.
    val texts = PromoSplashText(
        buttonTextResource = promoTariffInfo.promoTariffTextInfo.promoTariffButtonText,
        titleTextResource = promoTariffInfo.promoTariffTextInfo.promoTariffTitleText,
        descriptionTextResource = promoTariffInfo.promoTariffTextInfo.promoTariffDescriptionText,
    )
    // isActive only chooses a wide action button. The full tariff info is passed on along with the
    // texts taken from it.
    PromoSplashScreen(
        promoSplashBackground = style,
        promoSplashText = texts,
        isWideButton = isActive,
        onCloseButtonAction = onCloseButtonAction,
        onActionButtonAction = onActionButtonAction,
        promoTariffInfo = promoTariffInfo
    )
}
