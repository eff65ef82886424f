/*
 * Lists every selectable image filter as an enum constant, each with a display title, an optional
 * pack name and a factory that produces a FilterBuilder shader filter. The pack is looked up by
 * name from FilterPack only on first access and is then cached in the constant. The in-app product
 * comes from that pack, or from AppProvider when the constant has no pack. Parcelling stores only
 * the constant's name, and CREATOR maps that name back to the same constant.
 */
package app.lordevio.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.lordevio.common.item.AppProvider
import app.lordevio.common.item.InAppProduct
import app.lordevio.common.item.ItemQuery
import app.gl.ShaderFilter as FilterBuilder
import effects.ButtonMetrics
import effects.ChangeCallback
import effects.ColorBalanceItem
import app.hash.ColorMatrixFadeItem
import effects.ColorPulseItem
import effects.ColorWheelItem
import effects.CrtItem
import effects.DawnbringerItem
import effects.DispersionItem
import effects.FlashFeature
import effects.FresnelItem
import effects.FrostedGlassItem
import effects.BwLightItem
import effects.BwStrobeItem
import effects.GloomyItem
import effects.GrayscaleItem
import effects.LaplaceItem
import effects.MatrixItem
import effects.OldMovieItem
import app.hash.PaletteFilter
import effects.PixelationItem
import effects.PolygonsItem
import effects.PosterizationItem
import effects.RadialBlurItem
import effects.RombusItem
import app.hash.RotationItem150
import app.hash.RotationItem285
import app.hash.SampleFilterItem2
import app.hash.SampleFilterItem3
import effects.SepiaItem
import effects.TilesItem
import app.hash.ToolItemAutoLevels
import app.hash.ToolItemSaturation
import effects.TvShopItem

/**
 * Keep tells the code shrinker to retain this enum, because valueOf and parcelling look constants
 * up by their declared names.
 */
@Keep
enum class Filter(
    override val title: String,
    private val packName: String? = null,
    private val builder: () -> FilterBuilder = DefaultBuilder
) : ItemQuery, Parcelable {
    /**
     * Original passes only a title, so it has no pack and is built by DefaultBuilder.
     */
    Original("ORIGINAL"),

    Filter1("NATURAL 01", builder = Filter1Builder),
    /**
     * A lambda that calls a constructor produces a new filter object each time builder() is
     * called.
     */
    Filter2("NATURAL 02", builder = { ToolItemAutoLevels() }),
    Filter3("NATURAL 03", builder = Filter3Builder),
    Haze("NATURAL 04", builder = { ButtonMetrics() }),
    Vignette("NATURAL 05", builder = VignetteBuilder),
    Sharpen("NATURAL 06", builder = SharpenBuilder),

     Filter12("LIGHT 01", builder = Filter12Builder),
     Filter13("LIGHT 02", builder = Filter13Builder),
     Filter14("LIGHT 03", builder = { ToolItemSaturation() }),
     Filter9("LIGHT 04", builder = { SampleFilterItem3() }),

     Sepia("VINTAGE 01", builder = { SepiaItem() }),
     Filter8("VINTAGE 02", builder = { SampleFilterItem2() }),
     Crt("LMP", builder = { CrtItem() }),
     Gloomy("COLD", builder = { GloomyItem() }),

     /**
      * Positional arguments are title, pack name and factory, in that order.
      */
     Grayscale("BW 01", "BlackAndWhite", { GrayscaleItem() }),
     OldMovie("BW 02", "BlackAndWhite", { OldMovieItem() }),
     BwStrobe("BW 03", "BlackAndWhite", { BwStrobeItem() }),

     Filter7("VS 01", "VanillaSky", Filter7Builder),
     Filter6("VS 02", "VanillaSky", Filter6Builder),
     Filter5("VS 03", "VanillaSky", Filter5Builder),

     AnaglyphFuji("RGB 01", "MysteriousJapan", AnaglyphFujiBuilder),
     AnaglyphKyoto("RGB 02", "MysteriousJapan", AnaglyphKyotoBuilder),
     AnaglyphTokyo("RGB 03", "MysteriousJapan", AnaglyphTokyoBuilder),
     AnaglyphNagano("RGB 04", "MysteriousJapan", AnaglyphNaganoBuilder),
     AnaglyphJapan("RGB 05", "MysteriousJapan", AnaglyphJapanBuilder),

     Filter11("GLT 01", "Glitch", Filter11Builder),
     Filter10("GLT 02", "Glitch", Filter10Builder),

     LowQuality("GLT 03", "Glitch", LowQualityBuilder),
     Glitch("GLT 04", "Glitch", GlitchBuilder),
     BinaryGlitch("GLT 05", "Glitch", BinaryGlitchBuilder),

     Reptile("NTH 01", "North", ReptileBuilder),
     Bleach("NTH 02", "North", BleachBuilder),
     AnaglyphColdNight("NTH 03", "North", { ColorMatrixFadeItem() }),

     Pixelation("PM 01", "PixelMachine", { PixelationItem() }),
     Polygons("PM 02", "PixelMachine", { PolygonsItem() }),
     CGAColorSpace("PM 03", "PixelMachine", { PaletteFilter() }),
     Rombus("PM 04", "PixelMachine", { RombusItem() }),

     TvShop("TV", "WhatsOnTv", { TvShopItem() }),

     Matrix("GT 01", "InTheGreentime", { MatrixItem() }),
     Verde("GT 02", "InTheGreentime", { RotationItem150() }),
     Turquoise("GT 03", "InTheGreentime", TurquoiseBuilder),
     Hola("GT 04", "InTheGreentime", HolaBuilder),

     FalseColor("ONF 01", "OnFire", FalseColorBuilder),
     Fire("ONF 02", "OnFire", FireBuilder),

     Wisp("DISCO", "Disco", WispBuilder),

     Thermal("NJ 01", "NeonJungle", ThermalBuilder),
     Ultraviolet("NJ 02", "NeonJungle", UltravioletBuilder),
     Solarization("NJ 03", "NeonJungle", SolarizationBuilder),

     MirrorLTR("MIR 01", "Mirror", MirrorLTRBuilder),
     MirrorTTB("MIR 02", "Mirror", MirrorTTBBuilder),

     GoFast("FE 01", "FishEye", GoFastBuilder),
     Warp("FE 02", "FishEye", WarpBuilder),
      /**
       * Fisheye sets no pack name, so pack is null and inApp comes from AppProvider, even though
       * its neighbours belong to FishEye.
       */
      Fisheye("FE 04", builder = FisheyeBuilder),
     NoisyMirror("FE 03", "FishEye", NoisyMirrorBuilder),
     Spirals("FE 05", "FishEye", SpiralsBuilder),

     Drunk("DRM 01", "Dreamy", DrunkBuilder),
     SplitColor("DRM 02", "Dreamy", { FlashFeature() }),
     Dispersion("DRM 03", "Dreamy", { DispersionItem() }),

     ColorBalance("CLR 01", "Colors", { ColorBalanceItem() }),
     Violet("CLR 02", "Colors", { RotationItem285() }),
     ColorWheel("CLR 03", "Colors", { ColorWheelItem() }),
     ColorPulse("CLR 04", "Colors", { ColorPulseItem() }),

     Dawnbringer("CMS 01", "Comics", { DawnbringerItem() }),
     Crosshatching("CMS 02", "Comics", CrosshatchingBuilder),
     CrossStitching("CMS 03", "Comics", CrossStitchingBuilder),

     Anaglyph("GFR 01", "GoFreaky", AnaglyphBuilder),
     Psychedelic("GFR 02", "GoFreaky", PsychedelicBuilder),
     Plasma("GRF 03", "GoFreaky", PlasmaBuilder),

    Azul("TINTED 01", builder = AzulBuilder),
     BlackBody("TINTED 02", builder = BlackBodyBuilder),
     Filter4("TINTED 03", builder = Filter4Builder),

     FixedTone("Pasa", builder = FixedToneBuilder),
     NightVision("GRN 01", builder = NightVisionBuilder),
     Gameboy("GRN 02", builder = GameboyBuilder),
     OrangeTeal("Sunset", builder = OrangeTealBuilder),
     Seventy("Calderon", builder = SeventyBuilder),
     SmoothTone("Smooth", builder = SmoothToneBuilder),
     Beveled("Rupi", builder = BeveledBuilder),

     /**
      * Pack membership depends only on the pack name, so Wavy resolves to FishEye even though it
      * is declared outside that group.
      */
     Wavy("Wave 1", "FishEye", WavyBuilder),
     Lsd("DSL", builder = { ChangeCallback() }),
     Laplace("Grey B", builder = { LaplaceItem() }),
     RadialBlur("Blanco", builder = { RadialBlurItem() }),
     Fresnel("Fish Eye", builder = { FresnelItem() }),
     BwLight("Connect", builder = { BwLightItem() }),
     Posterization("NORD", builder = { PosterizationItem() }),
     FrostedGlass("Frosted", builder = { FrostedGlassItem() }),
     Tiles("TILES", builder = { TilesItem() }),
     SpyGlass("SPY", builder = SpyGlassBuilder),
     Invert("INVERT", builder = InvertBuilder),
     Snow("SNOW", builder = SnowBuilder),
     Rain("RAIN", builder = RainBuilder),
     Blur("BLUR", builder = BlurBuilder),
     Halftone("WU", builder = HalftoneBuilder),
     /**
      * The semicolon ends the constant list, and members may only be declared after it.
      */
     ;

    /**
     * Holds the cached pack for this constant; it is null until pack is first read and stays null
     * when packName is null.
     */
    private var _pack: FilterPack? = null

    /**
     * Calls the stored factory on every call, so each caller gets whatever object the factory
     * creates at that moment.
     */
    fun builder() = builder.invoke()
    override fun describeContents() = 0
    /**
     * For example, Grayscale gives FilterPack.BlackAndWhite's inApp, while Sepia gives
     * AppProvider.inAppFor(Sepia).
     */
    override val inApp: InAppProduct get() = pack?.inApp ?: AppProvider.inAppFor(this)
    /**
     * Returns the constant's identifier, such as "Filter1", not its title "NATURAL 01".
     */
    fun getName() = name
    // Lazily resolves the pack by name and caches it
    override val pack: FilterPack? get() = packName?.let {
        // valueOf throws IllegalArgumentException when the pack name does not exactly match a
        // FilterPack constant, so each pack name string must match one.
        if (_pack == null) _pack = FilterPack.valueOf(it)
        _pack!!
    }
    fun isAvailable() = AppProvider.isAvailableFor(this)
    /**
     * Only the constant's name is written, so reading the parcel needs a constant with that same
     * name to exist.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)

    class ParcelCreator : Parcelable.Creator<Filter> {
        // The !! throws if the string read is null, and valueOf throws if the name matches no
        // constant.
        override fun createFromParcel(parcel: Parcel) = Filter.valueOf(parcel.readString()!!)
        // Android fills the array itself, so it starts with every slot null.
        override fun newArray(size: Int) = arrayOfNulls<Filter>(size)
    }

    companion object {
        /**
         * JvmField exposes this as a static field named CREATOR, which is the field Android looks
         * for when it recreates a Parcelable from a parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<Filter> = ParcelCreator()
    }
}
