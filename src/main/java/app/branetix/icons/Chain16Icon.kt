/*
 * Builds a 16 by 16 outlined chain icon as a Compose ImageVector on the first read of the Chain16
 * extension property, and returns that same instance on every later read. The getter checks the
 * private _chain16 field and, while it is null, fills it through ImageVector.Builder with two
 * separately filled closed contours, one per link. Chain16Icon is a second name whose getter just
 * reads Chain16, so both names share the one cached vector.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

@Suppress("ObjectPropertyName")
val VkUiIcons.Outlined.Chain16: ImageVector
    get() {
        // A non-null field means the vector is already built, so the builder and getDefaultTint
        // are skipped and the fill picked on the first read stays for every later read.
        if (_chain16 != null) return _chain16!!
        _chain16 = ImageVector.Builder(
            name = "VkUiIcons.Outlined.Chain16",
            defaultWidth = 16.0.dp,
            defaultHeight = 16.0.dp,
            viewportWidth = 16f,
            viewportHeight = 16f
        ).apply {
            // First link, one closed outline of lines and cubic curves. No stroke is passed, so
            // the shape comes only from its fill under the default nonzero rule.
            path(
                fill = VkUiIcons.getDefaultTint(),
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter
            ) {
                moveTo(10.422f, 3.023f)
                curveTo(11.126f, 2.327f, 12.271f, 2.327f, 12.974f, 3.023f)
                curveTo(13.667f, 3.708f, 13.659f, 4.841f, 12.971f, 5.525f)
                lineTo(12.225f, 6.272f)
                curveTo(11.932f, 6.565f, 11.932f, 7.04f, 12.225f, 7.333f)
                curveTo(12.518f, 7.626f, 12.992f, 7.626f, 13.285f, 7.333f)
                lineTo(14.031f, 6.588f)
                curveTo(15.322f, 5.309f, 15.321f, 3.234f, 14.029f, 1.957f)
                curveTo(12.741f, 0.683f, 10.656f, 0.683f, 9.368f, 1.957f)
                lineTo(6.14f, 5.153f)
                curveTo(4.847f, 6.432f, 4.847f, 8.508f, 6.14f, 9.786f)
                curveTo(6.434f, 10.077f, 6.909f, 10.074f, 7.2f, 9.78f)
                curveTo(7.491f, 9.485f, 7.489f, 9.01f, 7.194f, 8.719f)
                curveTo(6.495f, 8.028f, 6.495f, 6.911f, 7.194f, 6.22f)
                lineTo(10.422f, 3.023f)
                close()
            }
            // The second link is the first turned half a turn about the viewport centre (8, 8).
            // Its start point 5.575, 12.979 is close to 16 minus 10.422 and 16 minus 3.023, the
            // start of the first path.
            path(
                fill = VkUiIcons.getDefaultTint(),
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter
            ) {
                moveTo(5.575f, 12.979f)
                curveTo(4.872f, 13.675f, 3.727f, 13.675f, 3.023f, 12.979f)
                curveTo(2.324f, 12.288f, 2.324f, 11.171f, 3.023f, 10.48f)
                lineTo(3.777f, 9.726f)
                curveTo(4.07f, 9.433f, 4.07f, 8.958f, 3.777f, 8.665f)
                curveTo(3.485f, 8.373f, 3.01f, 8.373f, 2.717f, 8.665f)
                lineTo(1.967f, 9.415f)
                curveTo(0.676f, 10.694f, 0.676f, 12.768f, 1.969f, 14.046f)
                curveTo(3.257f, 15.32f, 5.342f, 15.32f, 6.63f, 14.046f)
                lineTo(9.858f, 10.849f)
                curveTo(11.151f, 9.571f, 11.151f, 7.495f, 9.858f, 6.217f)
                curveTo(9.564f, 5.926f, 9.089f, 5.928f, 8.797f, 6.223f)
                curveTo(8.506f, 6.517f, 8.509f, 6.992f, 8.804f, 7.284f)
                curveTo(9.503f, 7.975f, 9.503f, 9.092f, 8.804f, 9.783f)
                lineTo(5.575f, 12.979f)
                close()
            }
        }.build()
        return _chain16!!
    }

/**
 * Cache read and written only by the Chain16 getter; it is null until that getter first runs.
 */
private var _chain16: ImageVector? = null

val VkUiIcons.Outlined.Chain16Icon: ImageVector
    get() = Chain16
