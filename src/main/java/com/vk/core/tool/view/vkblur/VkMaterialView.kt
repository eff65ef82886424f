/*
 * A FrameLayout whose background is a VkMaterial drawable. A material enum, read from the XML
 * attribute or set in code, is mapped to a preset config. Every change to the material, to the
 * overlay flag or a release call pushes a freshly computed targetConfig into the drawable. Blur
 * sources and surfaces are forwarded straight to that drawable. When the screen gate reports no
 * support, every material turns into a no-blur config.
 */
package com.vk.core.tool.view.vkblur

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import theme.ThemeColors
import com.vk.design.tiers.DesignBlurSurface
import lego.screen.LegoScreenGate
import styles.Styleable
import ui.theme.Releasable

class VkMaterialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Releasable {

    /**
     * readMaterial matches attributeValue against the XML integer, so these values must stay
     * unique.
     */
    enum class Material(private val attributeValue: Int) {
        MediaOverlayLight(0),
        MediaOverlayDark(1),
        SensitiveOverlayLight(2),
        SensitiveOverlayDark(3),
        OnMediaBackgroundLight(4),
        OnMediaBackgroundDark(5),
        FloatingBackgroundLight(6),
        FloatingBackgroundDark(7),
        GradientTopLight(8),
        GradientTopDark(9),
        GradientTopThemed(10),
        GradientTopOverlay(11),
        GradientBottomLight(12),
        GradientBottomDark(13),
        GradientBottomThemed(14),
        GradientBottomOverlay(15),
        Tinted(16),
        TintedTop(17),
        TintedBottom(18);

        fun getAttributeValue(): Int = attributeValue
    }

    /**
     * This is read once at construction. It is declared before material, so it is ready when
     * configFor first runs.
     */
    private val blurSupported = LegoScreenGate.isLegoVisible(context)
    private val background: VkMaterial

    /**
     * The initializer assigns the field directly without calling the setter, so applyConfig does
     * not run before background exists.
     */
    var material: Material = readMaterial(attrs)
        set(value) {
            field = value
            applyConfig()
        }

    /**
     * Reapplies only on a real change. When false, the overlay shader is removed from the config.
     */
    internal var blurOverlayEnabled: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                applyConfig()
            }
        }

    /**
     * The getter returns this view's own field. The setter also writes background.materialEnabled.
     */
    var animateConfigChanges: Boolean = false
        get() = field
        set(value) {
            field = value
            background.materialEnabled = value
        }

    val blurEnabled: Boolean
        get() = background.isBlurEnabled

    /**
     * This runs after the property initializers above, so material is already read when the first
     * config is built.
     */
    init {
        background = VkMaterial(
            view = this,
            initialConfig = configFor(material)
        )
        setBackground(background)
    }

    /**
     * Passes the flag to setBlurDirty on the drawable.
     */
    fun setBlurEnabled(enable: Boolean) {
        background.setBlurDirty(enable)
    }

    /**
     * Recomputes and reapplies the config for the current material, which also picks up a changed
     * theme for themed entries.
     */
    override fun release() {
        applyConfig()
    }

    var blurSurface: DesignBlurSurface?
        get() = background.blurSurface
        set(surface) {
            background.blurSurface = surface
        }

    fun clearBlur() {
        background.clearBlurSource()
    }

    fun setBlurSource(source: BlurSource) {
        background.setBlurSourceFor(source)
    }

    @Deprecated("Use setBlurSource(BlurSource)")
    fun setBlurSourceDeprecated(sourceView: VkBlurContentView) {
        background.setBlurSource(sourceView)
    }

    @Deprecated("Use setBlurSource(BlurSource)")
    fun setBlurSource(sourceView: VkBlurContentView?) {
        sourceView?.let {
            background.setBlurSource(it)
        } ?: background.clearBlurSource()
    }

    private fun isDarkTheme(): Boolean {
        // ThemeColors is initialized before querying it, and a null answer counts as light.
        ThemeColors.ensureInitialized()
        return ThemeColors.isDarkTheme(context) ?: false
    }

    private fun configFor(material: Material): VkMaterial.Config {
        if (!blurSupported) {
            return VkMaterial.Config(VkMaterial.Config.Blur.None)
        }

        return when (material) {
            Material.MediaOverlayLight -> VkMaterial.Config.LARGE_BLUR
            Material.MediaOverlayDark -> VkMaterial.Config.LARGE_TINT_BLUR
            Material.SensitiveOverlayLight -> VkMaterial.Config.PRESETS.lightSensitiveOverlay
            Material.SensitiveOverlayDark -> VkMaterial.Config.BOTTOM_TINT_GRADIENT
            Material.OnMediaBackgroundLight -> VkMaterial.Config.TOP_TINT_GRADIENT
            Material.OnMediaBackgroundDark -> VkMaterial.Config.PRESETS.gradientAlphas
            Material.FloatingBackgroundLight -> VkMaterial.Config.MEDIUM_BLUR
            Material.FloatingBackgroundDark -> VkMaterial.Config.MEDIUM_TINT_BLUR
            Material.GradientTopLight -> VkMaterial.Config.LIGHT_TOP_GRADIENT
            Material.GradientTopDark -> VkMaterial.Config.DARK_TOP_GRADIENT
            // The theme is checked only when configFor runs, so a later theme switch shows only
            // after the next applyConfig.
            Material.GradientTopThemed -> if (isDarkTheme()) {
                VkMaterial.Config.DARK_TOP_GRADIENT
            } else {
                VkMaterial.Config.LIGHT_TOP_GRADIENT
            }
            Material.GradientTopOverlay -> VkMaterial.Config.PRESETS.darkTintGradient
            Material.GradientBottomLight -> VkMaterial.Config.LIGHT_BOTTOM_GRADIENT
            Material.GradientBottomDark -> VkMaterial.Config.DARK_BOTTOM_GRADIENT
            Material.GradientBottomThemed -> VkMaterial.Config.ThemedGradients.createBottom(context, false)
            Material.GradientBottomOverlay -> VkMaterial.Config.PRESETS.lightTintStrip
            Material.Tinted -> VkMaterial.Config.TintConfigFactory.create()
            Material.TintedTop -> VkMaterial.Config.SMALL_BLUR
            Material.TintedBottom -> VkMaterial.Config.SMALL_TINT_BLUR
        }
    }

    private fun readMaterial(attrs: AttributeSet?): Material {
        // If the attribute is absent the value defaults to 0, which is MediaOverlayLight. The
        // typed array is recycled before the lookup.
        val array = context.obtainStyledAttributes(attrs, Styleable.VkMaterialView)
        val materialValue = array.getInt(Styleable.VkMaterialView_material, 0)
        array.recycle()
        // An integer matching no entry throws IllegalStateException during construction.
        return Material.entries.firstOrNull { it.getAttributeValue() == materialValue }
            ?: throw IllegalStateException("Unknown VkMaterialView material attribute value: $materialValue")
    }

    private fun applyConfig() {
        // Each call rebuilds the config from the current material and replaces targetConfig, even
        // when nothing changed.
        val config = configFor(material)
        // With the overlay switched off, the config is applied without its overlay part
        background.targetConfig = (
            if (blurOverlayEnabled) {
                config
            } else {
                config.copy(overlayShader = null)
            }
        )
    }
}
