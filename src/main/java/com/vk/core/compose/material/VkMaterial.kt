package com.vk.core.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.tool.view.vkblur.GradientDirection

/**
 * Visual material preset for backdrop-driven foreground rendering.
 *
 * A [VkMaterial] is resolved into a [Config] that is consumed by backdrop-based effects.
 */
sealed interface VkMaterial {
    /**
     * Resolves this definition into the concrete [Config] for the current composition.
     */
    @Composable
    fun config(): Config

    /**
     * Fully resolved visual configuration consumed by backdrop-based effects.
     *
     * @param blur preferred backdrop blur intensity.
     * @param blurGradientDirection optional blur gradient direction; `null` keeps blur active
     * across the whole effect region.
     * @param overlayShader primary shader-like color composition applied over the backdrop.
     * @param fallbackOverlayShader alternative shader-like composition; defaults to [overlayShader].
     * @param cornerRadius corner radius of the material region or clipping shape.
     * @param stroke optional stroke configuration.
     * @param protectStrokeOuterEdge whether the outer edge of the stroke is protected.
     * @param glow optional ambient glow settings.
     * @param photon optional photon lighting overlay.
     * @param blurRadiusDp optional explicit blur radius in dp.
     * @param bottomGradientBoost optional gradient boost at the lower edge.
     */
    data class Config(
        val blur: Blur = Blur.Medium,
        val blurGradientDirection: GradientDirection? = null,
        val overlayShader: OverlayShader? = null,
        val fallbackOverlayShader: OverlayShader? = overlayShader,
        val cornerRadius: Float = 0f,
        val stroke: Stroke? = null,
        val protectStrokeOuterEdge: Boolean = false,
        val glow: Glow? = null,
        val photon: PhotonConfig? = null,
        val blurRadiusDp: Float? = null,
        val bottomGradientBoost: BottomGradientBoost? = null,
    ) {
        init {
            // Only the lower bound is checked; any finite or infinite non-negative radius passes.
            require(cornerRadius >= 0f) { "Corner radius must be non-negative" }
            blurRadiusDp?.let {
                // isFinite rejects NaN and both infinities, which the plain non-negative check
                // alone would let through for positive infinity.
                require(it.isFinite() && it >= 0f) { "Blur radius must be finite and non-negative" }
            }
        }

        /**
         * Stroke configuration for a [Config].
         *
         * @param widthDp stroke width in dp.
         * @param color primary stroke color.
         * @param gradientEndColor optional second stroke color.
         */
        data class Stroke(
            val widthDp: Float,
            val color: Color,
            val gradientEndColor: Color? = null,
        ) {
            init {
                // Zero is allowed, giving a stroke of no visible width.
                require(widthDp >= 0f) { "Stroke width must be non-negative" }
            }
        }

        /**
         * Optional ambient glow settings for backdrop-based effects.
         */
        data class Glow(
            val color: Color,
        )

        /**
         * Radii grow with each entry, from 0 dp for None up to 80 dp for ExtraLarge.
         */
        enum class Blur(val radiusDp: Dp) {
            None(0.dp),
            ExtraSmall(6.dp),
            Small(8.dp),
            Medium(16.dp),
            Large(48.dp),
            ExtraLarge(80.dp),
        }

        /**
         * Shader-like color composition specification consumed by backdrop-based effects.
         */
        sealed interface OverlayShader {
            /**
             * Fills a shape with a solid color.
             *
             * @param color fill color.
             */
            data class SolidColor(
                val color: Color,
            ) : OverlayShader

            /**
             * Fills a shape with a vertical gradient.
             *
             * @param colors color stops. Two or more colors are required.
             * @param positions normalized stop positions from 0.0 to 1.0. Must match [colors] size.
             * @param direction direction in which the first normalized stop starts.
             */
            data class VerticalGradient(
                val colors: List<Color>,
                val positions: List<Float>? = null,
                val direction: Direction = Direction.TopBottom,
            ) : OverlayShader {
                init {
                    require(colors.size >= 2) { "Vertical gradient must contain at least two colors" }
                    // Positions are optional; with null, none of the count, range or ordering
                    // checks run.
                    positions?.let {
                        require(it.size == colors.size) { "Gradient positions count must match colors count" }
                        // NaN is outside 0f..1f, so a NaN position is rejected here.
                        require(it.all { position -> position in 0f..1f }) {
                            "Gradient positions must be in the 0..1 range"
                        }
                        // Equal neighbouring stops are accepted, so two colors may share one
                        // position; only a decreasing pair fails.
                        require(it.zipWithNext().all { (first, second) -> first <= second }) {
                            "Gradient positions must be sorted in ascending order"
                        }
                    }
                }

                enum class Direction {
                    TopBottom,
                    BottomTop,
                }

                private companion object
            }

            /**
             * Applies backdrop color to the background and then applies the provided color as an overlay
             * controlled by alpha.
             *
             * @param alpha overlay opacity in the 0..1 range.
             */
            data class TintColor(
                val alpha: Float,
            ) : OverlayShader {
                init {
                    // The bounds are inclusive, so both fully clear (0) and fully opaque (1) are
                    // valid.
                    require(alpha in 0f..1f) { "Tint alpha must be in the 0..1 range" }
                }
            }

            /**
             * Like [TintColor], but the alpha value varies with an optional custom gradient.
             *
             * @param alphas list of at least two alpha values in the 0..1 range.
             * @param positions optional normalized stop positions in the 0..1 range in ascending order.
             * @param direction direction in which the first alpha stop starts.
             */
            data class TintColorGradient(
                val alphas: List<Float>,
                val positions: List<Float>? = null,
                val direction: VerticalGradient.Direction = VerticalGradient.Direction.TopBottom,
            ) : OverlayShader {
                init {
                    // Two alpha values are the fewest that can describe a gradient.
                    require(alphas.size >= 2) { "Tint gradient must contain at least two alpha values" }
                    require(alphas.all { alpha -> alpha in 0f..1f }) {
                        "Tint gradient alpha values must be in the 0..1 range"
                    }
                    positions?.let {
                        // A null positions list skips every position check; when given, it needs
                        // exactly one position per alpha value.
                        require(it.size == alphas.size) { "Tint gradient positions count must match alpha values count" }
                        require(it.all { position -> position in 0f..1f }) {
                            "Tint gradient positions must be in the 0..1 range"
                        }
                        // Same ordering rule as VerticalGradient: each position must be no smaller
                        // than the one before, e.g. 0, 0.5, 0.5, 1 passes and 0, 0.6, 0.4 fails.
                        require(it.zipWithNext().all { (first, second) -> first <= second }) {
                            "Tint gradient positions must be sorted in ascending order"
                        }
                    }
                }

                private companion object
            }

            /**
             * Stacks multiple shader-like sources on top of each other.
             *
             * Each layer is composited using its [OverlayLayer.blendMode]. Nested stacks are not allowed.
             *
             * @param layers non-empty list of sequential composition layers.
             */
            data class LayerStack(
                val layers: List<OverlayLayer>,
            ) : OverlayShader {
                init {
                    // An empty stack would leave nothing to composite, so at least one layer is
                    // required.
                    require(layers.isNotEmpty()) { "Layer stack must contain at least one layer" }
                    // Only one level is checked: a LayerStack whose layers hold another LayerStack
                    // is rejected, so every layer of a valid stack is a leaf shader.
                    require(layers.all { it.shader !is LayerStack }) {
                        "Nested layer stacks are not allowed"
                    }
                }
            }
        }

        /**
         * Blend modes supported by [OverlayLayer] when compositing stacked overlay shaders.
         */
        enum class OverlayBlendMode {
            /**
             * Entries run first to last, and each layer's mode sets how it composites onto the
             * result of the layers before it.
             */
            SourceOver,
            ColorDodge,
        }

        /**
         * One entry in a layered [OverlayShader.LayerStack].
         *
         * @param shader shader-like source describing this layer's color contribution.
         * @param blendMode how this layer is composited.
         */
        data class OverlayLayer(
            val shader: OverlayShader,
            val blendMode: OverlayBlendMode = OverlayBlendMode.SourceOver,
        )

        /**
         * Gradient boost at the lower edge of the material.
         */
        enum class BottomGradientBoost {
            /** Applies a light gradient. */
            Light,

            /** Applies a dark gradient. */
            Dark,

            Overlay,
        }

        /**
         * Shared layered overlay factory for materials with a concrete fill color and dodge color.
         */
        internal object LayeredFactory {
            fun create(
                fillColor: Color,
                dodgeColor: Color,
                blurRadiusDp: Float,
                cornerRadiusPx: Float,
                fallbackOverlayShader: OverlayShader?,
            ): Config {
                // The same stack serves as the fallback when none is given
                val layerStack = OverlayShader.LayerStack(
                    layers = listOf(
                        OverlayLayer(shader = OverlayShader.SolidColor(fillColor)),
                        OverlayLayer(
                            shader = OverlayShader.SolidColor(dodgeColor),
                            blendMode = OverlayBlendMode.ColorDodge,
                        ),
                    ),
                )
                // When a fallback is passed in it replaces the stack only as the fallback; the
                // primary overlay is always the two-layer stack built here.
                return Config(
                    overlayShader = layerStack,
                    fallbackOverlayShader = fallbackOverlayShader ?: layerStack,
                    cornerRadius = cornerRadiusPx,
                    blurRadiusDp = blurRadiusDp,
                )
            }
        }
    }

    /**
     * Light material for overlays, using [Config.Blur.Small].
     */
    data object MediaOverlayLight : VkMaterial {
        @Composable
        override fun config(): Config = lightMaterialConfig(Config.Blur.Small)

    }

    /**
     * Minimal material that applies a tint over the backdrop with configurable alpha.
     *
     * @param alpha overlay opacity in the 0..1 range. Default is 0.40.
     * @param stroke optional stroke configuration.
     */
    data class Tinted(
        val alpha: Float = 0.4F,
        val stroke: Config.Stroke? = null,
    ) : VkMaterial {
        init {
            // The same 0..1 check as in TintColor, so an out-of-range alpha fails when Tinted is
            // built rather than later when config() runs.
            require(alpha in 0f..1f) { "Tint alpha must be in the 0..1 range" }
        }

        @Composable
        override fun config(): Config = Config(
            overlayShader = Config.OverlayShader.TintColor(alpha = alpha),
            stroke = stroke,
        )

        private companion object
    }
}
