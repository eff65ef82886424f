/*
 * Shows one step of a focus tour: a full-screen dialog covers the screen with a dark scrim that
 * leaves a hole around a target, and places a hint with a title, a description, a button and an
 * arrow next to that hole. computeHole turns the caller's target bounds into the hole shape: a
 * padded rounded rectangle, or a circle for the TAB step. The same hole shape is used for the
 * scrim cut-out, the optional click area and the hint layout. With blur enabled on Android 12 and
 * later, a RenderEffect on the activity's content view also blurs everything outside the hole.
 * HintMeasurePolicy puts the hint below the hole when the hole's center is in the upper half of
 * the screen, otherwise above it with a separate arrow.
 */
package team.vk.cloud.cleanup.impl.focus

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import icons.CleanupIcons
import icons.DownOffset
import icons.FocusArrowDown
import icons.FocusArrowTab
import icons.FocusArrowUp
import icons.TabOffset
import icons.UpOffset
import app.resources.StringIds
import team.vk.cloud.cleanup.impl.components.largeTextButton
import app.cleanup.typography.LocalCleanupTypography
import kotlin.math.roundToInt

/**
 * Drawn by drawScrimWithHole over everything outside the hole, so content behind the hole stays at
 * full brightness.
 */
private val scrimColor = Color.Black.copy(alpha = 0.8f)
/**
 * Passed as both the X and Y radius of the blur in createHoleRenderEffect.
 */
private val maskBlurRadius = 16.dp
/**
 * Added on every side of a rectangular target, so at density 2 a 100x40 px target becomes a 132x72
 * px hole.
 */
private val holeEdgeGap = 8.dp
/**
 * Added to the tab target's larger side before halving it into the circle's radius.
 */
private val tabHoleInset = 12.dp
private val holeCornerRadius = 20.dp
private val horizontalInset = 24.dp
private val hintColumnMaxWidth = 290.dp
/**
 * Vertical padding around the in-column arrow, and also the gap between the hole's bottom and a
 * hint placed below it.
 */
private val hintArrowGap = 8.dp
/**
 * Height reserved above the hole for the separate arrow when HintMeasurePolicy computes arrowY.
 */
private val hintArrowHeight = 24.dp

@Composable
internal fun CleanupFocusOverlay(
    step: CleanupFocusStep,
    targetBounds: Rect?,
    isBlurEnabled: Boolean,
    onButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
    onTargetClick: (() -> Unit)? = null,
) {
    // Without a target nothing is composed, so a BlurBehind from an earlier composition leaves and
    // its dispose clears the blur.
    if (targetBounds == null) return

    // RenderEffect exists only from API 31 (S), so older devices get the scrim without blur.
    if (isBlurEnabled && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
        BlurBehind(step, targetBounds)
    }

    // Outside touches do not dismiss; the back press still reaches onDismissRequest through the
    // dialog's default properties.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        FullScreenWindow()
        val density = LocalDensity.current
        // Holds the box's position in its root; it stays null until the first layout pass, so the
        // first frame draws neither the scrim nor the hint.
        val overlayOffset = remember { mutableStateOf<Offset?>(null) }
        val content = overlayOffset.value
        // Shifting the target by the box's root position puts the hole in the box's own
        // coordinates, which the drawing and layout below use.
        val hole = content?.let {
            computeHole(
                step = step,
                target = targetBounds.translate(-it),
                density = density,
            )
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned { coordinates ->
                    overlayOffset.value = coordinates.localToRoot(Offset.Zero).takeUnless {
                        it.isUnspecified
                    }
                }
                .drawBehind {
                    hole?.let { drawScrimWithHole(it) }
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // The click area is composed before the hint, so the hint's button stays on top where
            // the two overlap.
            hole?.let { currentHole ->
                onTargetClick?.let { TargetClickArea(currentHole, it) }
                FocusHint(step, currentHole, onButtonClick)
            }
        }
    }
}

@Composable
private fun FocusHint(
    step: CleanupFocusStep,
    hole: FocusTargetBounds,
    onPrimaryClick: () -> Unit,
) {
    val config = createStepHintConfig(step)
    val insets = WindowInsets.systemBars
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Example: with a maxHeight of 2000 px and a hole center at y=700, the hole is in the
        // upper half, the hint goes below it and the arrow is part of the column.
        val isHoleInUpperHalf = hole.rect.center.y < constraints.maxHeight / 2
        // The policy is rebuilt only when the hole, the config or the insets change.
        val measurePolicy = remember(hole, config, insets) {
            HintMeasurePolicy(hole, config, insets)
        }

        // The arrow, if present, is the second measurable, which HintMeasurePolicy reads with
        // getOrNull(1).
        Layout(
            content = {
                HintColumn(config, isHoleInUpperHalf, onPrimaryClick)
                if (!isHoleInUpperHalf) HintArrow(config, isFlipped = false)
            },
            modifier = Modifier.fillMaxSize(),
            measurePolicy = measurePolicy,
        )
    }
}

@Composable
private fun HintColumn(
    config: CloudModalCardScope,
    isHoleInUpperHalf: Boolean,
    onPrimaryClick: () -> Unit,
) {
    val typography = LocalCleanupTypography.current
    // The text, its alignment and the column's alignment all follow isStartAligned, so the hint
    // hugs the left or the right inset.
    val textAlign = if (config.isStartAligned) TextAlign.Start else TextAlign.End

    Column(
        modifier = Modifier.widthIn(max = hintColumnMaxWidth),
        horizontalAlignment = if (config.isStartAligned) Alignment.Start else Alignment.End,
    ) {
        // When the hint sits below the hole, the arrow is part of the column and points up at it.
        if (isHoleInUpperHalf) {
            // The arrow goes on the side opposite the text alignment.
            HintArrow(
                config,
                isFlipped = true,
                modifier = Modifier
                    .align(if (config.isStartAligned) Alignment.End else Alignment.Start)
                    .padding(vertical = hintArrowGap),
            )
        }

        Text(
            text = stringResource(config.titleRes),
            modifier = Modifier.testTag("cleanup_focus_title"),
            color = Color.White,
            textAlign = textAlign,
            style = typography.focusTitle,
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(config.descriptionRes),
            color = Color.White,
            textAlign = textAlign,
            style = typography.focusText,
        )

        Spacer(modifier = Modifier.height(20.dp))

        largeTextButton(
            stringResource(config.buttonTextRes),
            onPrimaryClick,
            Modifier.testTag("cleanup_focus_button"),
        )
    }
}

@Composable
private fun HintArrow(
    config: CloudModalCardScope,
    isFlipped: Boolean,
    modifier: Modifier = Modifier,
) {
    Image(
        imageVector = config.arrowIcon,
        contentDescription = null,
        modifier = modifier.graphicsLayer { scaleY = if (isFlipped == config.isArrowPointingUp) 1f else -1f },
    )
}

@Composable
private fun TargetClickArea(
    hole: FocusTargetBounds,
    onClick: () -> Unit,
) {
    // Pixel size of the hole converted to dp for the size modifier.
    val size = LocalDensity.current.toDpSize(hole.rect.size)
    Box(
        modifier = Modifier
            .offset { IntOffset(hole.rect.left.roundToInt(), hole.rect.top.roundToInt()) }
            .size(size)
            .clickable(interactionSource = null, indication = null, onClick = onClick),
    )
}

private fun computeHole(
    step: CleanupFocusStep,
    target: Rect,
    density: Density,
): FocusTargetBounds {
    // The tab hole is a circle centered on the target. Example: a 48x40 px target with a 24 px
    // inset gets a radius of (48+24)/2 = 36, so a 72 px square bound.
    if (step == CleanupFocusStep.TAB) {
        return FocusTargetBounds(
            rect = Rect(target.center, (target.maxDimension + with(density) { tabHoleInset.toPx() }) / 2),
            isCircle = true,
        )
    }
    // Every other step gets the target inflated by holeEdgeGap on each side, with rounded corners
    // added later by buildHolePath.
    return FocusTargetBounds(
        rect = target.inflate(with(density) { holeEdgeGap.toPx() }),
        isCircle = false,
    )
}

/**
 * Rounded pixel size of the hole, never below 1 per side, because Bitmap.createBitmap rejects zero
 * dimensions.
 */
private fun FocusTargetBounds.maskSize(): IntSize =
    IntSize(rect.width.roundToInt().coerceAtLeast(1), rect.height.roundToInt().coerceAtLeast(1))

/**
 * Builds an alpha-only bitmap the size of the hole, with the hole shape painted opaque, for use as
 * a blend mask.
 */
private fun createHoleMask(hole: FocusTargetBounds, density: Density): Bitmap {
    val bitmap = Bitmap.createBitmap(
        hole.maskSize().width, hole.maskSize().height, Bitmap.Config.ALPHA_8,
    )
    // The shape is drawn at the bitmap's origin; createHoleRenderEffect moves it to the hole's
    // real position with a shader matrix.
    val localHole = FocusTargetBounds(rect = Rect(Offset.Zero, hole.rect.size), isCircle = hole.isCircle)
    // The default Paint color is opaque, so pixels inside the shape get full alpha, and
    // anti-aliasing softens the edge.
    Canvas(bitmap).drawPath(
        buildHolePath(localHole, with(density) { holeCornerRadius.toPx() }).asAndroidPath(),
        Paint(Paint.ANTI_ALIAS_FLAG),
    )
    return bitmap
}

private fun buildHolePath(hole: FocusTargetBounds, cornerRadius: Float) = Path().apply {
    if (hole.isCircle) {
        addOval(hole.rect)
    } else {
        addRoundRect(RoundRect(hole.rect, CornerRadius(cornerRadius)))
    }
}

@Composable
private fun FullScreenWindow() {
    // Inside a Compose Dialog this is the dialog's view, whose parent exposes the dialog window.
    val view = LocalView.current
    SideEffect {
        val window = (view.parent as? DialogWindowProvider)?.window ?: return@SideEffect
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The default dialog dim is turned off because the overlay draws its own scrim.
        window.setDimAmount(0f)
        // Setting both flags to false requests light system bar icons, which stay readable over
        // the dark scrim.
        WindowCompat.getInsetsController(window, view).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
    }
}

@RequiresApi(Build.VERSION_CODES.S)
@Composable
private fun BlurBehind(step: CleanupFocusStep, targetBounds: Rect) {
    // Works on the activity's content view, not the dialog, so the blur affects the screen behind
    // the overlay.
    val rootView = LocalView.current.rootView.findViewById<View>(android.R.id.content) ?: return
    val density = LocalDensity.current

    // Removes the blur when this composable leaves composition or the content view changes.
    DisposableEffect(rootView) {
        onDispose { rootView.setRenderEffect(null) }
    }

    // The target bounds are in screen coordinates; move them into the content view's space.
    val location = IntArray(2).also { rootView.getLocationOnScreen(it) }
    // Example: a target at screen x=100 and a content view at screen x=0, y=80 gives a hole
    // computed from a target at x=100, y reduced by 80.
    val hole = computeHole(step, targetBounds.translate(-location[0].toFloat(), -location[1].toFloat()), density)
    // The mask depends only on the hole's size and shape and the density; moving the hole reuses
    // the bitmap because only the shader translation changes.
    val maskBitmap = remember(hole.maskSize(), hole.isCircle, density) { createHoleMask(hole, density) }

    // Runs after every successful composition, so the effect always uses the latest hole position.
    SideEffect {
        rootView.setRenderEffect(createHoleRenderEffect(hole, maskBitmap, density))
    }
}

/** Blurs the whole view and draws the unblurred content back on top inside the hole mask. */
@RequiresApi(Build.VERSION_CODES.S)
private fun createHoleRenderEffect(
    hole: FocusTargetBounds,
    mask: Bitmap,
    density: Density,
): RenderEffect {
    // The offset effect of (0, 0) stands for the view's own content; DST_IN keeps it only where
    // the translated mask is opaque, and DECAL makes everything outside the bitmap transparent.
    val maskEffect = RenderEffect.createBlendModeEffect(
        RenderEffect.createOffsetEffect(0f, 0f),
        RenderEffect.createShaderEffect(
            BitmapShader(mask, Shader.TileMode.DECAL, Shader.TileMode.DECAL)
                .apply { setLocalMatrix(Matrix().apply { setTranslate(hole.rect.left, hole.rect.top) }) },
        ),
        BlendMode.DST_IN,
    )

    val blur = with(density) { maskBlurRadius.toPx() }
    // SRC_OVER draws the masked, unblurred content over the fully blurred content, so only the
    // area outside the hole looks blurred.
    return RenderEffect.createBlendModeEffect(
        RenderEffect.createBlurEffect(blur, blur, Shader.TileMode.CLAMP),
        maskEffect,
        BlendMode.SRC_OVER,
    )
}

/**
 * Fills the whole draw area with the scrim, except the hole.
 */
private fun DrawScope.drawScrimWithHole(hole: FocusTargetBounds) {
    drawPath(
        Path().apply {
            // Even-odd filling leaves the hole shape uncovered by the scrim.
            fillType = PathFillType.EvenOdd
            // The hole path added after this rectangle overlaps it, so even-odd filling leaves the
            // overlap unfilled.
            addRect(Rect(Offset.Zero, size))
            addPath(buildHolePath(hole, holeCornerRadius.toPx()))
        },
        scrimColor,
    )
}

/**
 * Places the hint column, and the arrow when present, relative to the hole, keeping the column
 * vertically within the system bar insets.
 */
private class HintMeasurePolicy(
    private val hole: FocusTargetBounds,
    private val config: CloudModalCardScope,
    private val insets: WindowInsets,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val insetPx = horizontalInset.roundToPx()
        // The column may be at most the full width minus horizontalInset on both sides, and it may
        // shrink to any height.
        val column = measurables[0].measure(
            constraints.copy(minWidth = 0, maxWidth = constraints.maxWidth - insetPx * 2, minHeight = 0),
        )
        // The arrow is measured without limits, so it keeps its drawable's intrinsic size.
        val arrow = measurables.getOrNull(1)?.measure(Constraints())
        // The arrow's x is a fraction of the hole width past its left edge, shifted left by the
        // step's offset.
        val arrowX = (
            hole.rect.left + hole.rect.width * config.arrowAnchorFraction - config.arrowOffset.x.toPx()
            ).roundToInt()
        val arrowY = (hole.rect.top - hintArrowHeight.toPx() - config.arrowOffset.y.toPx()).roundToInt()
        // Without a separate arrow the hint goes below the hole, otherwise it ends at the arrow above the hole.
        val columnY = if (arrow == null) {
            // Used when the hole is in the upper half: the column starts hintArrowGap below the
            // hole's bottom.
            hole.rect.bottom.roundToInt() + hintArrowGap.roundToPx()
        } else {
            // The column's bottom lands textArrowOverlap below the arrow's top, so the text
            // overlaps the arrow by that amount.
            config.textArrowOverlap.roundToPx() + arrowY - column.height
        }
        val minY = insets.getTop(this)
        // If the column is taller than the space between the insets, maxY is raised to minY so
        // that coerceIn does not throw and the column is pinned to the top inset.
        val maxY = (constraints.maxHeight - insets.getBottom(this) - column.height).coerceAtLeast(minY)
        // End-aligned hints end at the right inset and start-aligned hints begin at the left
        // inset.
        val columnX = if (!config.isStartAligned) constraints.maxWidth - insetPx - column.width else insetPx
        return layout(constraints.maxWidth, constraints.maxHeight) {
            column.place(columnX, columnY.coerceIn(minY, maxY))
            arrow?.place(arrowX, arrowY)
        }
    }
}

/**
 * Gives each tour step its texts, arrow icon, alignment, arrow direction and offsets. SPACE keeps
 * the defaults for the arrow anchor fraction and the text overlap.
 */
private fun createStepHintConfig(step: CleanupFocusStep): CloudModalCardScope = when (step) {
    CleanupFocusStep.SPACE -> CloudModalCardScope(
        titleRes = StringIds.focusSpaceTitle,
        descriptionRes = StringIds.focusSpaceDescription,
        buttonTextRes = StringIds.focusSpaceButton,
        arrowIcon = CleanupIcons.FocusArrowUp,
        isStartAligned = true,
        isArrowPointingUp = true,
        arrowOffset = UpOffset,
    )
    CleanupFocusStep.MEDIA -> CloudModalCardScope(
        titleRes = StringIds.focusMediaTitle,
        descriptionRes = StringIds.focusMediaDescription,
        buttonTextRes = StringIds.focusMediaButton,
        arrowIcon = CleanupIcons.FocusArrowDown,
        isStartAligned = false,
        isArrowPointingUp = false,
        arrowOffset = DownOffset,
        arrowAnchorFraction = 0.24f,
        textArrowOverlap = 57.dp,
    )
    CleanupFocusStep.TAB -> CloudModalCardScope(
        titleRes = StringIds.focusTabTitle,
        descriptionRes = StringIds.focusTabDescription,
        buttonTextRes = StringIds.focusTabButton,
        arrowIcon = CleanupIcons.FocusArrowTab,
        isStartAligned = false,
        isArrowPointingUp = true,
        arrowOffset = TabOffset,
        textArrowOverlap = 23.dp,
    )
}
