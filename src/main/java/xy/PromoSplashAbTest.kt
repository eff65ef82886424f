/*
 * Renders the promo splash by filling the shared PromoSplashScreen with a fixed two-color
 * background, an image drawable and a vector drawable. The title, description and button texts
 * come from the tariff's text info, and both callbacks pass straight through.
 */
package xy

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.pelraro.cloud.ui.common.compose.promosplash.PromoSplashBackground
import ru.pelraro.cloud.ui.common.compose.promosplash.PromoSplashScreen
import ru.pelraro.cloud.ui.common.compose.promosplash.PromoSplashText
import ru.pelraro.cloud.ui.common.compose.promosplash.PromoTariffInfo

@Composable
fun PromoSplash(
    isCloseable: Boolean,
    onCloseButtonAction: () -> Unit,
    onActionButtonAction: () -> Unit,
    promoTariffInfo: PromoTariffInfo
) {
    // The action button is made wide exactly when the splash is closeable, and the whole tariff
    // info is passed along with the texts taken from it.
    PromoSplashScreen(
        promoSplashBackground = PromoSplashBackground(
            Color(0xFFFF7C65),
            Color(0xFFFF4A53),
            R.drawable.promo_splash_background_image,
            R.drawable.promo_splash_background_vector
        ),
        promoSplashText = PromoSplashText(
            titleTextResource = promoTariffInfo.promoTariffTextInfo.promoTariffTitleText,
            descriptionTextResource = promoTariffInfo.promoTariffTextInfo.promoTariffDescriptionText,
            buttonTextResource = promoTariffInfo.promoTariffTextInfo.promoTariffButtonText
        ),
        isWideButton = isCloseable,
        onCloseButtonAction = onCloseButtonAction,
        onActionButtonAction = onActionButtonAction,
        promoTariffInfo = promoTariffInfo
    )
}
