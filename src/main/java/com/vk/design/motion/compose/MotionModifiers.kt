/*
 * Builds the modifier chain for animated content from ComposeMotionValues. motionModifier puts the
 * visibility part first, then the graphics layer part, and the caller's modifier last. The alpha,
 * scale, translation and blur lambdas are invoked inside graphicsLayer blocks or the blur draw
 * step, not while the chain is built.
 */
package com.vk.design.motion.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.clearAndSetSemantics
import com.vk.design.motion.api.MotionVisibilityState
import motion.CollapseSpec

object MotionModifiers {

    /**
     * Объединяет модификатор видимости и graphicsLayer-трансформации, затем внешний modifier.
     */
    fun motionModifier(
        modifier: Modifier,
        state: MotionVisibilityState,
        values: ComposeMotionValues,
        layoutSpec: CollapseSpec,
        transformOrigin: TransformOrigin,
    ): Modifier {
        // The visibility part gets a bare Modifier, so its trailing then adds nothing. The
        // caller's modifier is attached once, at the end of the graphics layer part.
        return visibilityModifier(
            modifier = Modifier,
            state = state,
            values = values,
            layoutSpec = layoutSpec,
        ).then(
            graphicsLayerModifier(
                modifier = modifier,
                values = values,
                transformOrigin = transformOrigin
            )
        )
    }

    /**
     * Применяет blur (если включён), прозрачность, масштаб и transformOrigin, затем внешний modifier.
     */
    fun graphicsLayerModifier(modifier: Modifier, values: ComposeMotionValues, transformOrigin: TransformOrigin): Modifier {
        // The blur sits outside the graphicsLayer below, so it records content that is already
        // faded and scaled. Without blur, only the layer remains.
        return if (values.blurEnabled) {
            blurModifier(
                modifier = Modifier,
                blurRadiusDp = values.blurRadiusDp,
                maxBlurRadiusDp = values.maxBlurRadiusDp,
            )
        } else {
            Modifier
        }.graphicsLayer {
            applyGraphicsLayer(values = values, transformOrigin = transformOrigin, layer = this)
        }.then(modifier)
    }

    private fun applyGraphicsLayer(values: ComposeMotionValues, transformOrigin: TransformOrigin, layer: GraphicsLayerScope) {
        // Scale is read once so X and Y always get the same value.
        val scale = values.scale()

        layer.alpha = values.alpha()
        layer.scaleX = scale
        layer.scaleY = scale
        layer.transformOrigin = transformOrigin
    }

    /**
     * Translation is applied only through visibilityModifier, so a Visible element gets none. For
     * example, 4 dp at density 2.5 gives a 10 px shift.
     */
    private fun applyTranslation(values: ComposeMotionValues, layer: GraphicsLayerScope) {
        // GraphicsLayerScope работает в пикселях, а сдвиг задан в dp.
        layer.translationX = values.translationXDp() * layer.density
        layer.translationY = values.translationYDp() * layer.density
    }

    /**
     * Для невидимых состояний отключает семантику и ввод, применяет сдвиг и свёртывание layout.
     */
    fun visibilityModifier(
        modifier: Modifier,
        state: MotionVisibilityState,
        values: ComposeMotionValues,
        layoutSpec: CollapseSpec,
    ): Modifier {
        // A Visible element gets back the given modifier unchanged, with no translation, collapse
        // or input blocking.
        if (state == MotionVisibilityState.Visible) {
            return modifier
        }

        // При исчезновении и в скрытом состоянии контент недоступен для accessibility и нажатий.
        val pointerInputMotion = if (state == MotionVisibilityState.Exiting || state == MotionVisibilityState.Hidden) {
             // Of the states left after Visible, only Entering skips the blocking. Content accepts
             // touches and is exposed to accessibility as soon as it starts entering.
             pointerInputModifier(
                 modifier = Modifier.clearAndSetSemantics { },
             )
        } else {
            Modifier
        }

        // For a collapse spec, optional clipping comes before the fraction-driven modifier, so
        // content outside its bounds is cut off during the collapse. NoCollapse adds nothing.
        val wrapperModifier = when (layoutSpec) {
            is CollapseSpec.Collapse -> {
                val interpolationModifier = Modifier
                val interpolationFraction = values.layoutFraction
                if (layoutSpec.clip) {
                    interpolationModifier.clipToBounds()
                } else {
                    interpolationModifier
                }.then(layoutSpecModifier(interpolationModifier, interpolationFraction, layoutSpec))
            }
            CollapseSpec.NoCollapse -> {
                Modifier
            }
        }

        return pointerInputMotion.graphicsLayer { applyTranslation(values, this) }
            .then(wrapperModifier)
            .then(modifier)
    }
}
