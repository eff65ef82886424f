package app.lordevio.item

import app.gl.ShaderFilter as FilterBuilder
import app.hash.HalftoneFilter
import app.hash.ToolItemSharpen
import app.hash.ToolItemVignette
import effects.UnchangedEffect

/** Factories of the collage filters' effects; a filter whose effect has no shader here draws the picture unchanged. */

/** No filter: the picture as it is. */
internal val DefaultBuilder: () -> FilterBuilder = { UnchangedEffect() }

internal val VignetteBuilder: () -> FilterBuilder = { ToolItemVignette() }
internal val SharpenBuilder: () -> FilterBuilder = { ToolItemSharpen() }
internal val HalftoneBuilder: () -> FilterBuilder = { HalftoneFilter() }

internal val AnaglyphBuilder: () -> FilterBuilder = DefaultBuilder
internal val AnaglyphFujiBuilder: () -> FilterBuilder = DefaultBuilder
internal val AnaglyphJapanBuilder: () -> FilterBuilder = DefaultBuilder
internal val AnaglyphKyotoBuilder: () -> FilterBuilder = DefaultBuilder
internal val AnaglyphNaganoBuilder: () -> FilterBuilder = DefaultBuilder
internal val AnaglyphTokyoBuilder: () -> FilterBuilder = DefaultBuilder
internal val AzulBuilder: () -> FilterBuilder = DefaultBuilder
internal val BeveledBuilder: () -> FilterBuilder = DefaultBuilder
internal val BinaryGlitchBuilder: () -> FilterBuilder = DefaultBuilder
internal val BlackBodyBuilder: () -> FilterBuilder = DefaultBuilder
internal val BleachBuilder: () -> FilterBuilder = DefaultBuilder
internal val BlurBuilder: () -> FilterBuilder = DefaultBuilder
internal val CrossStitchingBuilder: () -> FilterBuilder = DefaultBuilder
internal val CrosshatchingBuilder: () -> FilterBuilder = DefaultBuilder
internal val DrunkBuilder: () -> FilterBuilder = DefaultBuilder
internal val FalseColorBuilder: () -> FilterBuilder = DefaultBuilder
internal val Filter10Builder: () -> FilterBuilder = DefaultBuilder
internal val Filter11Builder: () -> FilterBuilder = DefaultBuilder
internal val Filter12Builder: () -> FilterBuilder = DefaultBuilder
internal val Filter13Builder: () -> FilterBuilder = DefaultBuilder
internal val Filter1Builder: () -> FilterBuilder = DefaultBuilder
internal val Filter3Builder: () -> FilterBuilder = DefaultBuilder
internal val Filter4Builder: () -> FilterBuilder = DefaultBuilder
internal val Filter5Builder: () -> FilterBuilder = DefaultBuilder
internal val Filter6Builder: () -> FilterBuilder = DefaultBuilder
internal val Filter7Builder: () -> FilterBuilder = DefaultBuilder
internal val FireBuilder: () -> FilterBuilder = DefaultBuilder
internal val FisheyeBuilder: () -> FilterBuilder = DefaultBuilder
internal val FixedToneBuilder: () -> FilterBuilder = DefaultBuilder
internal val GameboyBuilder: () -> FilterBuilder = DefaultBuilder
internal val GlitchBuilder: () -> FilterBuilder = DefaultBuilder
internal val GoFastBuilder: () -> FilterBuilder = DefaultBuilder
internal val HolaBuilder: () -> FilterBuilder = DefaultBuilder
internal val InvertBuilder: () -> FilterBuilder = DefaultBuilder
internal val LowQualityBuilder: () -> FilterBuilder = DefaultBuilder
internal val MirrorLTRBuilder: () -> FilterBuilder = DefaultBuilder
internal val MirrorTTBBuilder: () -> FilterBuilder = DefaultBuilder
internal val NightVisionBuilder: () -> FilterBuilder = DefaultBuilder
internal val NoisyMirrorBuilder: () -> FilterBuilder = DefaultBuilder
internal val OrangeTealBuilder: () -> FilterBuilder = DefaultBuilder
internal val PlasmaBuilder: () -> FilterBuilder = DefaultBuilder
internal val PsychedelicBuilder: () -> FilterBuilder = DefaultBuilder
internal val RainBuilder: () -> FilterBuilder = DefaultBuilder
internal val ReptileBuilder: () -> FilterBuilder = DefaultBuilder
internal val SeventyBuilder: () -> FilterBuilder = DefaultBuilder
internal val SmoothToneBuilder: () -> FilterBuilder = DefaultBuilder
internal val SnowBuilder: () -> FilterBuilder = DefaultBuilder
internal val SolarizationBuilder: () -> FilterBuilder = DefaultBuilder
internal val SpiralsBuilder: () -> FilterBuilder = DefaultBuilder
internal val SpyGlassBuilder: () -> FilterBuilder = DefaultBuilder
internal val ThermalBuilder: () -> FilterBuilder = DefaultBuilder
internal val TurquoiseBuilder: () -> FilterBuilder = DefaultBuilder
internal val UltravioletBuilder: () -> FilterBuilder = DefaultBuilder
internal val WarpBuilder: () -> FilterBuilder = DefaultBuilder
internal val WavyBuilder: () -> FilterBuilder = DefaultBuilder
internal val WispBuilder: () -> FilterBuilder = DefaultBuilder
