package ru.pelraro.cloud.ui.common.compose.promosplash.abtest

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.common.compose.promosplash.PromoSplashScreen
import ru.pelraro.cloud.ui.common.compose.promosplash.PromoSplashStyle
import ru.pelraro.cloud.ui.common.compose.promosplash.PromoSplashTexts
import ru.pelraro.cloud.ui.common.compose.promosplash.PromoTariffInfo

@Composable
fun PromoSplash(
    isActive: Boolean,
    onCloseButtonAction: () -> Unit,
    onActionButtonAction: () -> Unit,
    promoTariffInfo: PromoTariffInfo
) {
    // The colours and drawables are fixed for this variant. Only the texts come from the tariff.
    val style = PromoSplashStyle(
        topBackgroundColor = Color(0xffFF7C65),
        bottomBackgroundColor = Color(0xffFF4A53),
        closeButtonIcon = R.drawable.ic_close_white_on_gray,
        illustrationImage = R.drawable.yearly_subscription_promo_splash_illustartion
    )
    // Every text shown on the splash is taken from promoTariffTextInfo, so the tariff data fully
    // controls the wording.
    val texts = PromoSplashTexts(
        unlockButtonText = promoTariffInfo.promoTariffTextInfo.promoTariffButtonText,
        title = promoTariffInfo.promoTariffTextInfo.promoTariffTitleText,
        description = promoTariffInfo.promoTariffTextInfo.promoTariffDescriptionText,
    )
    PromoSplashScreen(
        style = style,
        texts = texts,
        isActive = isActive,
        onCloseButtonClicked = onCloseButtonAction,
        onActionButtonClicked = onActionButtonAction,
        promoTariffInformation = promoTariffInfo
    )
}
