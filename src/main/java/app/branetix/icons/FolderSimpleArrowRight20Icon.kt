/*
 * Lazily builds a 20 by 20 icon of a folder outline with a right-pointing arrow entering its
 * lower-left corner, as a Compose ImageVector. The vector is cached in a file-private variable
 * after the first read. The first path draws the folder as a filled band 1.5 units thick rather
 * than as a stroke. That band is left open along the bottom-left, and the arrow from the second
 * path sits in the gap. Both paths take their fill from VkUiIcons.getDefaultTint() and use the
 * default cap, join and fill rule.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

// Built on first access and cached afterwards.
private var __folderSimpleArrowRight20: ImageVector? = null

public val VkUiIcons.Outlined.FolderSimpleArrowRight20: ImageVector
    get() {
        if (__folderSimpleArrowRight20 != null) {
            return __folderSimpleArrowRight20!!
        }
        // 20 viewport units map onto 20 dp, so at a 40 dp size the 1.5-unit band renders 3 dp
        // thick.
        __folderSimpleArrowRight20 = ImageVector.Builder(name =
                "VkUiIcons.Outlined.FolderSimpleArrowRight20", defaultWidth = 20.0.dp,
                defaultHeight = 20.0.dp, viewportWidth = 20.0f, viewportHeight =
                20.0f).apply {
            path(fill = VkUiIcons.getDefaultTint(), strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // The contour first follows the inner edge. It starts at (6.195, 3.5) across the
                // tab's top and goes down its slope to y 5.632. It then runs along the body's top
                // to x 13.75, down the right side at x 17, and back along the bottom at y 15.5 to
                // x 11.75.
                moveTo(6.195f, 3.5f)
                curveTo(6.586f, 3.5f, 6.662f, 3.504f, 6.727f, 3.519f)
                curveTo(6.808f, 3.538f, 6.885f, 3.571f, 6.956f, 3.615f)
                curveTo(7.012f, 3.65f, 7.069f, 3.701f, 7.344f, 3.978f)
                lineTo(8.103f, 4.744f)
                curveTo(8.319f, 4.962f, 8.509f, 5.155f, 8.739f, 5.296f)
                curveTo(8.941f, 5.421f, 9.162f, 5.513f, 9.392f, 5.569f)
                curveTo(9.655f, 5.632f, 9.926f, 5.632f, 10.233f, 5.632f)
                lineTo(13.75f, 5.632f)
                curveTo(14.462f, 5.632f, 14.952f, 5.632f, 15.331f, 5.663f)
                curveTo(15.701f, 5.693f, 15.9f, 5.749f, 16.045f, 5.822f)
                curveTo(16.374f, 5.99f, 16.642f, 6.258f, 16.809f, 6.587f)
                curveTo(16.883f, 6.731f, 16.938f, 6.93f, 16.968f, 7.301f)
                curveTo(16.999f, 7.68f, 17.0f, 8.169f, 17.0f, 8.882f)
                verticalLineTo(12.25f)
                curveTo(17.0f, 12.962f, 16.999f, 13.452f, 16.968f, 13.831f)
                curveTo(16.938f, 14.201f, 16.883f, 14.4f, 16.809f, 14.544f)
                curveTo(16.642f, 14.874f, 16.374f, 15.141f, 16.045f, 15.309f)
                curveTo(15.9f, 15.383f, 15.701f, 15.438f, 15.331f, 15.468f)
                curveTo(14.952f, 15.499f, 14.462f, 15.5f, 13.75f, 15.5f)
                horizontalLineTo(11.75f)
                // These two arcs round off the open end of the bottom edge. Offsets of 0.414
                // (0.75·0.552) give a quarter circle of radius 0.75, half the band's 1.5
                // thickness. The contour then returns along the outer edge at y 17 and x 18.5.
                curveTo(11.336f, 15.5f, 11.0f, 15.836f, 11.0f, 16.25f)
                curveTo(11.0f, 16.664f, 11.336f, 17.0f, 11.75f, 17.0f)
                horizontalLineTo(13.781f)
                curveTo(14.455f, 17.0f, 15.005f, 17.0f, 15.453f, 16.963f)
                curveTo(15.916f, 16.926f, 16.335f, 16.845f, 16.726f, 16.646f)
                curveTo(17.337f, 16.334f, 17.834f, 15.837f, 18.146f, 15.225f)
                curveTo(18.345f, 14.835f, 18.426f, 14.416f, 18.463f, 13.953f)
                curveTo(18.5f, 13.505f, 18.5f, 12.955f, 18.5f, 12.281f)
                verticalLineTo(8.85f)
                curveTo(18.5f, 8.177f, 18.5f, 7.626f, 18.463f, 7.178f)
                curveTo(18.426f, 6.715f, 18.345f, 6.297f, 18.146f, 5.906f)
                curveTo(17.834f, 5.295f, 17.337f, 4.797f, 16.726f, 4.486f)
                curveTo(16.335f, 4.287f, 15.916f, 4.206f, 15.453f, 4.168f)
                curveTo(15.005f, 4.132f, 14.455f, 4.132f, 13.781f, 4.132f)
                // Along the outer edge, the tab rises from x 10.295 at y 4.132 back to y 2. It
                // then continues left to the rounded corner near x 1.5 and down the left side to y
                // 11.75.
                horizontalLineTo(10.295f)
                curveTo(9.891f, 4.132f, 9.811f, 4.127f, 9.744f, 4.111f)
                curveTo(9.668f, 4.092f, 9.594f, 4.061f, 9.527f, 4.02f)
                curveTo(9.468f, 3.984f, 9.409f, 3.931f, 9.124f, 3.643f)
                lineTo(8.366f, 2.879f)
                curveTo(8.158f, 2.669f, 7.975f, 2.484f, 7.755f, 2.345f)
                curveTo(7.543f, 2.212f, 7.31f, 2.115f, 7.066f, 2.058f)
                curveTo(6.812f, 1.999f, 6.552f, 2.0f, 6.256f, 2.0f)
                lineTo(6.165f, 2.0f)
                curveTo(5.517f, 2.0f, 4.986f, 2.0f, 4.554f, 2.034f)
                curveTo(4.108f, 2.069f, 3.704f, 2.144f, 3.324f, 2.329f)
                curveTo(2.673f, 2.647f, 2.147f, 3.173f, 1.829f, 3.824f)
                curveTo(1.644f, 4.204f, 1.569f, 4.608f, 1.534f, 5.054f)
                curveTo(1.5f, 5.486f, 1.5f, 6.016f, 1.5f, 6.665f)
                verticalLineTo(11.75f)
                // A rounded end centered at (2.25, 11.75) closes the left side at y 12.5. This
                // leaves the side open below that point and the bottom open left of x 11.
                curveTo(1.5f, 12.164f, 1.836f, 12.5f, 2.25f, 12.5f)
                curveTo(2.664f, 12.5f, 3.0f, 12.164f, 3.0f, 11.75f)
                // The inner edge of the left side climbs at x 3 to the tab's top-left corner,
                // where close() joins the start point at (6.195, 3.5).
                verticalLineTo(6.695f)
                curveTo(3.0f, 6.009f, 3.001f, 5.538f, 3.029f, 5.172f)
                curveTo(3.058f, 4.815f, 3.109f, 4.622f, 3.177f, 4.482f)
                curveTo(3.348f, 4.132f, 3.632f, 3.848f, 3.982f, 3.677f)
                curveTo(4.122f, 3.609f, 4.315f, 3.557f, 4.672f, 3.529f)
                curveTo(5.038f, 3.5f, 5.509f, 3.5f, 6.195f, 3.5f)
                close()
            }
            path(fill = VkUiIcons.getDefaultTint(), strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // The arrow starts at x 2.25 with a rounded tail; its shaft runs from y 14 to
                // 15.5, the same 1.5 thickness as the folder band.
                moveTo(2.25f, 14.0f)
                curveTo(1.836f, 14.0f, 1.5f, 14.336f, 1.5f, 14.75f)
                curveTo(1.5f, 15.164f, 1.836f, 15.5f, 2.25f, 15.5f)
                // At x 7.439 the outline leaves the shaft and traces the lower arm of the chevron
                // down to about (6.0, 18.5).
                lineTo(7.439f, 15.5f)
                lineTo(5.72f, 17.22f)
                curveTo(5.427f, 17.513f, 5.427f, 17.987f, 5.72f, 18.28f)
                curveTo(6.013f, 18.573f, 6.487f, 18.573f, 6.78f, 18.28f)
                // The tip lies just past x 9.78 at about y 14.75, inside the folder's open corner.
                lineTo(9.78f, 15.28f)
                curveTo(10.073f, 14.987f, 10.073f, 14.512f, 9.78f, 14.22f)
                // The upper arm runs diagonally back to about (6.0, 11.0), so the head spans
                // roughly y 11 to 18.5.
                lineTo(6.78f, 11.22f)
                curveTo(6.487f, 10.927f, 6.013f, 10.927f, 5.72f, 11.22f)
                curveTo(5.427f, 11.512f, 5.427f, 11.987f, 5.72f, 12.28f)
                // The contour returns from the upper arm along the shaft's top edge at y 14 to the
                // tail, where close() meets the start.
                lineTo(7.439f, 14.0f)
                lineTo(2.25f, 14.0f)
                close()
            }
        }
        .build()
        return __folderSimpleArrowRight20!!
    }
