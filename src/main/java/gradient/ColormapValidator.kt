package gradient

import com.yandex.div.core.actions.o_2
import com.yandex.div.core.view2.Div2View

/**
 * Checks if the colormap is [Colormap.EMPTY].
 * If so, reports an error through [divView].
 *
 * @param divView view the error is reported for.
 */
fun Colormap.ensureColorsProvided(divView: Div2View): Colormap {
    // Any colormap with no colors equals EMPTY here. The error is reported but not thrown, and the
    // same colormap is returned.
    if (this == Colormap.EMPTY) {
        o_2.e(
            divView,
            IllegalStateException(
                "Colors for linear gradient are not provided. " +
                    "Please check if 'colors' or 'color_map' properties are defined"
            )
        )
    }
    return this
}
