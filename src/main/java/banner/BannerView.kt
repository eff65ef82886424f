/*
 * Builds a rendered Div2View for a banner. The template and card JSON come from the layout config.
 * A DivConfiguration is assembled around the image loader and the optional typeface and action
 * handlers, then wrapped with this context and the lifecycle owner in a Div2Context. The card is
 * rendered through CardRenderer, and custom variables are then pushed into the view.
 */
package banner

import android.view.ContextThemeWrapper
import androidx.lifecycle.LifecycleOwner
import com.yandex.div.core.Div2Context
import com.yandex.div.core.DivConfiguration
import com.yandex.div.core.view2.Div2View
import org.json.JSONObject

/**
 * Fun for create BannerView
 * @param bannerConfiguration - Banner description
 * @param lifecycleOwner - Lifecycle owner for Div2View logics
 */
fun ContextThemeWrapper.createBannerView(
    bannerConfiguration: BannerConfiguration,
    lifecycleOwner: LifecycleOwner
): Div2View {
    // Templates may be null, in which case the card is parsed without templates.
    val templateJson: JSONObject? = bannerConfiguration.banner.evsaNixJson.templates
    val cardJson = bannerConfiguration.banner.evsaNixJson.card

    val builder: DivConfiguration.Builder = DivConfiguration.Builder(bannerConfiguration.imageLoader)
    // Optional providers are set only when present, so the builder keeps its own defaults
    // otherwise.
    bannerConfiguration.typefaceProvider?.let { provider ->
        builder.typefaceProvider(provider)
    }
    bannerConfiguration.actionHandler?.let { handler ->
        builder.actionHandler(handler)
    }
    val component = builder.i(false).build()

    val divContext = Div2Context(
        baseContext = this,
        configuration = component,
        lifecycleOwner = lifecycleOwner
    )

    val divView = CardRenderer(
        divContext = divContext,
        templatesJson = templateJson
    ).render(cardJson)

    // Variables are applied after rendering, to the returned view. A null provider or a null map
    // skips this step.
    bannerConfiguration.customVariablesProvider?.variables?.forEach { variable ->
        divView.t0(variable.key, variable.value)
    }

    return divView
}
