/*
 * Builds the full drawing description of an avatar border from a VKAvatarConfig and packs it into
 * an AvatarBorderResult. The result holds a crop path, an optional filled ring, a list of stroked
 * rings and an optional cutout path. build is the only public entry and runs in a fixed order,
 * because the crop path is intersected with the cutout path made just before it. Every ring passes
 * through createStrokedBorder, which gets a paint fill from BorderShaderMapper, then through
 * createStrokeBorder, which builds a path centred at half the avatar size. buildPath picks the
 * squircle builder for SQUARE and the circle builder for any other type.
 */
package app.avatar.border

import android.content.Context
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import app.theme.colors.colorResourceSource
import avatar.VKAvatarConfig
import avatar.avatarBorderDecoration
import avatar.border.borderThickness
import avatar.border.innerRadius
import avatar.border.outerRadius
import avatar.hasContourOverlay
import avatar.isStateNotIdle
import com.vk.avatar.api.border.AvatarBorderType
import com.vk.avatar.impl.border.item.path.CircleBorderPathBuilder
import com.vk.avatar.impl.border.item.path.SquircleBorderPathBuilder
import com.vk.avatar.impl.border.item.path.VKAvatarBorderPathBuilder
import com.vk.core.util.CoreLazy
import app.paint.BorderStroke
import ui.drawables.dpToPx
import ui.shape2.AvatarBorderDecoration
import ui.shape2.AvatarBorderResult
import ui.shape2.AvatarBorderState
import ui.shape2.BorderDrawable
import ui.shape2.BorderPath
import ui.shape2.Shape2
import ui.theme2.BorderColorsProvider

/**
 * Holds two mappers: BorderDecorationMapper turns the avatar state into a decoration for the state
 * ring, and BorderShaderMapper turns any decoration into the paint fill used by every ring this
 * class builds.
 */
class AvatarBorderLayerBuilder(
    private val borderDecorationMapper: BorderDecorationMapper,
    private val borderColorMapper: BorderShaderMapper,
) {
    companion object

    // Ленивый билдер путей для бордера
    private val pathBuilder: VKAvatarBorderPathBuilder by CoreLazy { CircleBorderPathBuilder() }
    /**
     * Used only when the type is AvatarBorderType.SQUARE in buildPath; pathBuilder serves every
     * other type.
     */
    private val squarePathBuilder: SquircleBorderPathBuilder by CoreLazy { SquircleBorderPathBuilder() }

    /**
     * Centre coordinate shared by every path: for size 48f it returns 24f, which is used as both x
     * and y, so shapes sit in the middle of a size-by-size square.
     */
    private fun getHalfWidth(config: VKAvatarConfig): Float = config.size / 2f

    // Эффект пути для бордера не используется
    private fun nullPathEffect(config: VKAvatarConfig): Nothing? {
        return null
    }

    /**
     * Считает количество graphics.border для отрисовки
     */
    private fun countBorders(config: VKAvatarConfig): Int {
        // The result equals the number of rings collectBorders can add, since the same two checks
        // gate createInnerBorder and createOuterBorder; it only sizes the ArrayList, so both
        // checks true gives capacity 2.
        var count = 0
        if (isStateNotIdle(config)) count++ // Внутренняя граница (state-specific)
        if (hasContourOverlay(config)) count++ // Контур
        return count
    }

    /**
     *  Обработка внутренней границы (state-specific)
     */
    private fun createInnerBorder(
        config: VKAvatarConfig,
        context: Context,
        avatarBorderColorsProvider: BorderColorsProvider,
    ): BorderDrawable? {
        // Returns null when isStateNotIdle is false, so collectBorders skips this ring; otherwise
        // the ring uses outerRadius and borderThickness and takes its decoration from config.state
        // through BorderDecorationMapper.
        return if (isStateNotIdle(config)) createStrokedBorder(
            config = config,
            context = context,
            radius = outerRadius(config),
            strokeWidth = borderThickness(config),
            decoration = borderDecorationMapper.createDecoration(
                context = context,
                state = config.state,
                config = config.borderConfig,
                avatarBorderColors = avatarBorderColorsProvider,
            ),
        ) else null
    }

    /**
     * Универсальный метод для создания Stroked Border с параметрами
     */
    private fun createStrokedBorder(
        config: VKAvatarConfig,
        context: Context,
        radius: Float,
        strokeWidth: Float,
        strokeStyle: Paint.Style = Paint.Style.STROKE,
        decoration: AvatarBorderDecoration,
    ): BorderDrawable {
        // The shader gets the same radius as the path, so gradients span the drawn ring, and
        // config.size so they are centred where buildPath centres the shape.
        val fill = borderColorMapper.createShader(
            decoration = decoration,
            radius = radius,
            size = config.size,
        )

        // strokeStyle defaults to STROKE; createFillBorder is the only caller here that passes
        // FILL_AND_STROKE.
        val stroke = BorderStroke(
            width = strokeWidth,
            fill = fill,
            style = strokeStyle,
        )
        return createStrokeBorder(
            config = config,
            context = context,
            radius = radius,
            stroke = stroke,
        )
    }

    // Создаем Path и PathEffect для бордера, затем формируем BorderDrawable
    private fun createStrokeBorder(
        config: VKAvatarConfig,
        context: Context,
        radius: Float,
        stroke: BorderStroke,
    ): BorderDrawable {
        val halfWidth = getHalfWidth(config)
        // DRAW_BORDER marks the path as a visible ring; createCropPath asks the same builders for
        // CROP_AVATAR instead.
        val path = buildPath(
            config = config,
            context = context,
            x = halfWidth,
            y = halfWidth,
            radius = radius,
            pathPurpose = VKAvatarBorderPathBuilder.PathPurpose.DRAW_BORDER,
        )

        // nullPathEffect always returns null, so the drawable gets no path effect.
        val pathEffect = nullPathEffect(config)
        return BorderDrawable(
            path = path,
            pathEffect = pathEffect,
            stroke = stroke,
            borderType = config.type,
        )
    }

    /**
     * Выбираем билдер пути: для SQUARE — сглаженный путь, для остальных типов — обычный
     */
    private fun buildPath(
        config: VKAvatarConfig,
        context: Context,
        x: Float,
        y: Float,
        radius: Float,
        pathPurpose: VKAvatarBorderPathBuilder.PathPurpose,
    ): Path {
        // SQUARE goes to the squircle builder, which also takes squareCornerSmoothing; every other
        // type, CIRCLE included, goes to the circle builder.
        if (config.type == AvatarBorderType.SQUARE) {
            return squarePathBuilder.buildSmoothPath(
                context = context,
                centerX = x,
                centerY = y,
                radius = radius,
                avatarSize = config.size,
                pathPurpose = pathPurpose,
                squareCornerSmoothing = config.borderConfig.squareCornerSmoothing,
            )
        } else {
            return pathBuilder.buildPath(
                context = context,
                centerX = x,
                centerY = y,
                radius = radius,
                avatarSize = config.size,
                pathPurpose = pathPurpose,
            )
        }
    }

    /**
     * Создаем граничный path для Crop, чтобы исключить его за пределы окантовки.
     * При этом Path скруглен диаметром равному диаметру обрезаемой зоны"
     */
    private fun createCropPath(
        config: VKAvatarConfig,
        context: Context,
        cutoutPath: Path?,
    ): BorderPath {
        // The crop shape uses innerRadius, the same base radius the contour and fill rings are
        // measured from, so the avatar and the rings line up.
        val cropRadius = innerRadius(config)
        val halfWidth = getHalfWidth(config)

        var narrowPath = buildPath(
            config = config,
            context = context,
            x = halfWidth,
            y = halfWidth,
            radius = cropRadius,
            VKAvatarBorderPathBuilder.PathPurpose.CROP_AVATAR,
        )

        val pathEffect = nullPathEffect(config)

        // Если cutout-path предоставлен, используем пересечение, чтобы ограничить обрезку внешним path
        if (cutoutPath != null) {
            // Copying into a fresh Path leaves the path returned by buildPath untouched while op
            // rewrites the copy.
            val intersectPath = Path()
            // addPath + op пересечения (narrowPath INTERSECT cutoutPath)
            intersectPath.addPath(narrowPath)
            // createCutoutPath gives cutoutPath an INVERSE_WINDING fill, so its area is everything
            // outside the cutout shape, and the intersection keeps the crop shape minus the cutout
            // region.
            intersectPath.op(cutoutPath, Path.Op.INTERSECT)
            narrowPath = intersectPath
        }
        return BorderPath(path = narrowPath, pathEffect = pathEffect)
    }

    /**
     * Создаём path вырезки по заданной форме с инвертированной заливкой
     */
    private fun createCutoutPath(shape: Shape2): BorderPath {
        val path = Path()
        // INVERSE_WINDING makes the filled area everything outside the added shape; createCropPath
        // relies on this when it intersects with this path.
        path.fillType = Path.FillType.INVERSE_WINDING
        // The when covers Circle, Rect2, RoundRect and Custom; for Custom the contours of its own
        // path are copied into this one.
        when (shape) {
            is Shape2.Circle -> path.addCircle(shape.x, shape.y, shape.radius, Path.Direction.CW)
            is Shape2.Rect2 -> path.addRect(
                shape.left,
                shape.top,
                shape.right,
                shape.bottom,
                Path.Direction.CW,
            )

            is Shape2.RoundRect -> path.addRoundRect(
                shape.left,
                shape.top,
                shape.right,
                shape.bottom,
                shape.radiusX,
                shape.radiusY,
                Path.Direction.CW,
            )

            is Shape2.Custom -> path.addPath(shape.path)
        }
        path.close()

        val pathEffect: PathEffect? = null

        return BorderPath(path = path, pathEffect = pathEffect)
    }

    /**
     * The contour ring is built only when hasContourOverlay is true. Its radius is innerRadius
     * minus 0.25 dp, half of the 0.5 dp stroke width, so the stroke ends at innerRadius instead of
     * straddling it. Its color comes from the provider's contourColor.
     */
    private fun createOuterBorder(
        config: VKAvatarConfig,
        context: Context,
        avatarBorderColorsProvider: BorderColorsProvider,
    ): BorderDrawable? {
        return if (hasContourOverlay(config)) {
            createStrokedBorder(
                config = config,
                context = context,
                radius = innerRadius(config) - dpToPx(0.25f, context),
                strokeWidth = dpToPx(0.5f, context),
                decoration = context.colorResourceSource(
                    avatarBorderColorsProvider.contourColor(),
                ),
            )
        } else null
    }

    /**
     * The state ring is added before the contour ring, so the contour comes later in the list; the
     * list is empty when neither check passes.
     */
    private fun collectBorders(
        config: VKAvatarConfig,
        context: Context,
        avatarBorderColorsProvider: BorderColorsProvider,
    ): List<BorderDrawable> {
        val borders = ArrayList<BorderDrawable>(countBorders(config))
        // Внутренняя граница (state-specific)
        createInnerBorder(config, context, avatarBorderColorsProvider)?.let(borders::add)
        // Контур (contour overlay)
        createOuterBorder(config, context, avatarBorderColorsProvider)?.let(borders::add)
        return borders
    }

    /**
     * Если включена сплошная заливка вокруг аватара — создаём бордер
     * со стилем FILL_AND_STROKE и подобранным декором.
     */
    private fun createFillBorder(
        config: VKAvatarConfig,
        context: Context,
        avatarBorderColorsProvider: BorderColorsProvider,
    ): BorderDrawable? {
        // Returns null when solidFillAroundAvatarEnabled is false; otherwise it uses the same
        // avatarBorderDecoration that BorderDecorationMapper uses for Idle and Inactive when solid
        // fill is on.
        if (config.borderConfig.solidFillAroundAvatarEnabled) {
            val decoration = avatarBorderDecoration(
                config = config.borderConfig,
                context = context,
                avatarBorderColors = avatarBorderColorsProvider,
            )
            // CIRCLE avatars take storyBorderStrokeWidth as the width; every other type takes
            // borderStrokeWidth.
            val borderThickness = if (config.type == AvatarBorderType.CIRCLE) {
                config.borderConfig.storyBorderStrokeWidth
            } else {
                config.borderConfig.borderStrokeWidth
            }
            return createStrokedBorder(
                config = config,
                context = context,
                radius = computeBorderRadius(config),
                strokeWidth = borderThickness,
                strokeStyle = Paint.Style.FILL_AND_STROKE,
                decoration = decoration,
            )
        }
        return null
    }

    private fun computeBorderRadius(config: VKAvatarConfig): Float {
        // The radius of the filled ring is innerRadius plus a state-dependent offset. With
        // storyBorderStrokeWidth 4, borderStrokeWidth 2 and storyBorderPadding 4, the offset is 2
        // for Idle CIRCLE and 2 + 2 = 4 for Idle of another type. It is 4 * 0.75 = 3 for Loading
        // and 4 * 1.25 = 5 for any other state.
        val borderOffset = when (config.state) {
            AvatarBorderState.Idle -> {
                if (config.type == AvatarBorderType.CIRCLE) {
                    config.borderConfig.storyBorderStrokeWidth / 2F
                } else {
                    config.borderConfig.borderStrokeWidth + config.borderConfig.storyBorderStrokeWidth / 2F
                }
            }

            AvatarBorderState.Loading -> config.borderConfig.storyBorderStrokeWidth * .75F
            else -> config.borderConfig.storyBorderPadding * 1.25F
        }

        val innerRadius = innerRadius(config)
        val value = innerRadius + borderOffset

        return value
    }

    /**
     * Точка входа: строим slot с основными параметрами и списком graphics.border
     */
    fun build(
        context: Context,
        config: VKAvatarConfig,
        avatarBorderColorsProvider: BorderColorsProvider,
    ): AvatarBorderResult {
        // Если задана форма вырезки — строим для неё path
        val cutout = config.cutout?.let { createCutoutPath(it) }

        // The cutout is built first because the crop path is intersected with it; the same cutout
        // BorderPath is also returned as cutoutPath.
        val cropPath = createCropPath(config, context, cutout?.path)
        val fillBorder = createFillBorder(config, context, avatarBorderColorsProvider)
        val borders = collectBorders(config, context, avatarBorderColorsProvider)

        return AvatarBorderResult(
            size = config.size,
            cropPath = cropPath,
            fill = fillBorder,
            strokes = borders,
            cutoutPath = cutout,
        )
    }
}
