package banner

import app.screen.ScreenState2
import com.yandex.div.core.DivActionHandler
import com.yandex.div.core.font.DivTypefaceProvider
import app.image4.ImageLoader2

/**
 * Class for description banner content
 * @param banner - Layout config for banner
 * @param imageLoader - Custom loader for image
 * @param typefaceProvider - Provider for font family
 * @param actionHandler - Handler for actions in banner
 * @param customVariablesProvider - Custom div-variables
 */
data class BannerConfiguration(
    val banner: ScreenState2.LayoutConfig,
    val imageLoader: ImageLoader2,
    val typefaceProvider: DivTypefaceProvider? = null,
    val actionHandler: DivActionHandler? = null,
    val customVariablesProvider: CustomVariablesProvider? = null
)
