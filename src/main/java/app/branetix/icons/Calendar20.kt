/*
 * Builds the outlined 20 by 20 calendar glyph as a Compose ImageVector on first read and returns
 * that same instance on every later read. On a miss the getter makes one path from three closed
 * subpaths, adds it with even-odd fill so the two inner subpaths cut holes in the outer one, then
 * builds the vector and caches it before returning. The viewport equals the default size, so one
 * path unit is one dp at default size.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Holds the built vector after the first read. Null means it has not been built yet, and nothing
 * in this file resets it.
 */
private var cachedCalendar20: ImageVector? = null

/**
 * Read as VkUiIcons.Outlined.Calendar20. Only the first read does the path work, because the also
 * block stores the result in cachedCalendar20 before it is returned.
 */
public val VkUiIcons.Outlined.Calendar20: ImageVector
    get() {
        val existing = cachedCalendar20
        if (existing != null) return existing
        return ImageVector.Builder(
            name = "Calendar20",
            defaultWidth = 20.0.dp,
            defaultHeight = 20.0.dp,
            viewportWidth = 20f,
            viewportHeight = 20f,
        ).apply {
            // Each moveTo starts a subpath and each close() ends it. Under even-odd fill the order
            // of the subpaths does not matter, but the points inside each subpath must stay in
            // sequence.
            val path = PathBuilder().apply {
                // Outer outline: a rounded square from 2 to 18 on both axes. Two rounded tabs, at
                // x 5.5 to 7 and x 13 to 14.5, rise to y 1 above its top edge.
                moveTo(6.25f, 1f)
                curveTo(6.664f, 1f, 7f, 1.336f, 7f, 1.75f)
                verticalLineTo(2.007f)
                curveTo(7.393f, 2f, 7.83f, 2f, 8.317f, 2f)
                horizontalLineTo(11.683f)
                curveTo(12.17f, 2f, 12.607f, 2f, 13f, 2.007f)
                verticalLineTo(1.75f)
                curveTo(13f, 1.336f, 13.336f, 1f, 13.75f, 1f)
                curveTo(14.164f, 1f, 14.5f, 1.336f, 14.5f, 1.75f)
                verticalLineTo(2.106f)
                curveTo(14.928f, 2.17f, 15.316f, 2.278f, 15.679f, 2.463f)
                curveTo(16.479f, 2.871f, 17.129f, 3.521f, 17.537f, 4.321f)
                curveTo(17.79f, 4.818f, 17.898f, 5.36f, 17.95f, 5.99f)
                curveTo(18f, 6.604f, 18f, 7.365f, 18f, 8.317f)
                verticalLineTo(11.683f)
                curveTo(18f, 12.635f, 18f, 13.396f, 17.95f, 14.01f)
                curveTo(17.898f, 14.64f, 17.79f, 15.182f, 17.537f, 15.679f)
                curveTo(17.129f, 16.479f, 16.479f, 17.129f, 15.679f, 17.537f)
                curveTo(15.182f, 17.79f, 14.64f, 17.898f, 14.01f, 17.95f)
                curveTo(13.396f, 18f, 12.635f, 18f, 11.683f, 18f)
                horizontalLineTo(8.317f)
                curveTo(7.365f, 18f, 6.604f, 18f, 5.99f, 17.95f)
                curveTo(5.36f, 17.898f, 4.818f, 17.79f, 4.321f, 17.537f)
                curveTo(3.521f, 17.129f, 2.871f, 16.479f, 2.463f, 15.679f)
                curveTo(2.21f, 15.182f, 2.102f, 14.64f, 2.05f, 14.01f)
                curveTo(2f, 13.396f, 2f, 12.635f, 2f, 11.683f)
                verticalLineTo(8.317f)
                curveTo(2f, 7.365f, 2f, 6.604f, 2.05f, 5.99f)
                curveTo(2.102f, 5.36f, 2.21f, 4.818f, 2.463f, 4.321f)
                curveTo(2.871f, 3.521f, 3.521f, 2.871f, 4.321f, 2.463f)
                curveTo(4.684f, 2.278f, 5.072f, 2.17f, 5.5f, 2.106f)
                verticalLineTo(1.75f)
                curveTo(5.5f, 1.336f, 5.836f, 1f, 6.25f, 1f)
                close()
                // First hole: the header area from about y 3.5 down to y 6.99, between x 3.5 and
                // 16.5. It is notched around both tabs so their lower ends, down to y 4.5, stay
                // filled. Against the outer left edge at x 2, this leaves a frame 1.5 units wide.
                moveTo(5.5f, 3.63f)
                curveTo(5.297f, 3.674f, 5.139f, 3.73f, 5.002f, 3.8f)
                curveTo(4.484f, 4.063f, 4.063f, 4.484f, 3.8f, 5.002f)
                curveTo(3.672f, 5.253f, 3.589f, 5.575f, 3.545f, 6.112f)
                curveTo(3.524f, 6.367f, 3.513f, 6.655f, 3.507f, 6.99f)
                horizontalLineTo(16.493f)
                curveTo(16.487f, 6.655f, 16.476f, 6.367f, 16.455f, 6.112f)
                curveTo(16.411f, 5.575f, 16.328f, 5.253f, 16.2f, 5.002f)
                curveTo(15.937f, 4.484f, 15.516f, 4.063f, 14.998f, 3.8f)
                curveTo(14.861f, 3.73f, 14.703f, 3.674f, 14.5f, 3.63f)
                verticalLineTo(3.75f)
                curveTo(14.5f, 4.164f, 14.164f, 4.5f, 13.75f, 4.5f)
                curveTo(13.336f, 4.5f, 13f, 4.164f, 13f, 3.75f)
                verticalLineTo(3.507f)
                curveTo(12.618f, 3.5f, 12.175f, 3.5f, 11.65f, 3.5f)
                horizontalLineTo(8.35f)
                curveTo(7.825f, 3.5f, 7.382f, 3.5f, 7f, 3.507f)
                verticalLineTo(3.75f)
                curveTo(7f, 4.164f, 6.664f, 4.5f, 6.25f, 4.5f)
                curveTo(5.836f, 4.5f, 5.5f, 4.164f, 5.5f, 3.75f)
                verticalLineTo(3.63f)
                close()
                // Second hole: the body from y 8.49 to 16.5. The strip left filled between 6.99
                // and 8.49 is 1.5 units tall, the same as the frame width.
                moveTo(16.5f, 8.49f)
                horizontalLineTo(3.5f)
                verticalLineTo(11.65f)
                curveTo(3.5f, 12.642f, 3.501f, 13.342f, 3.545f, 13.888f)
                curveTo(3.589f, 14.425f, 3.672f, 14.748f, 3.8f, 14.998f)
                curveTo(4.063f, 15.516f, 4.484f, 15.937f, 5.002f, 16.2f)
                curveTo(5.253f, 16.328f, 5.575f, 16.411f, 6.112f, 16.455f)
                curveTo(6.658f, 16.499f, 7.358f, 16.5f, 8.35f, 16.5f)
                horizontalLineTo(11.65f)
                curveTo(12.642f, 16.5f, 13.342f, 16.499f, 13.888f, 16.455f)
                curveTo(14.425f, 16.411f, 14.748f, 16.328f, 14.998f, 16.2f)
                curveTo(15.516f, 15.937f, 15.937f, 15.516f, 16.2f, 14.998f)
                curveTo(16.328f, 14.748f, 16.411f, 14.425f, 16.455f, 13.888f)
                curveTo(16.499f, 13.342f, 16.5f, 12.642f, 16.5f, 11.65f)
                verticalLineTo(8.49f)
                close()
            }
            // EvenOdd is what makes the inner subpaths holes: a point inside both the outer
            // outline and a hole is crossed twice and stays unfilled. The tint is read once, when
            // the vector is built, and the cached vector keeps it. No stroke brush is passed, so
            // the Butt cap and Miter join do not change what is drawn.
            addPath(
                pathData = path.nodes,
                pathFillType = PathFillType.EvenOdd,
                fill = VkUiIcons.getDefaultTint(),
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
            )
        }.build().also { cachedCalendar20 = it }
    }
