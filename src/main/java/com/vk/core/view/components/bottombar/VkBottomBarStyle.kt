/*
 * Holds an immutable snapshot of the bottom bar's style. By default it uses Dynamic appearance,
 * blur and overlay on, Default density and boost off. Data-class equality lets two snapshots be
 * compared field by field.
 */
package com.vk.core.view.components.bottombar

/**
 * Снимок стиля нижней навигационной панели.
 */
public data class VkBottomBarStyle(
    val appearance: VkBottomBarBase.Appearance2 = VkBottomBarBase.Appearance2.Dynamic(),
    val blurEnabled: Boolean = true,
    val materialOverlayEnabled: Boolean = true,
    val materialDensity: MaterialDensity = MaterialDensity.Default,
    val boostEnabled: Boolean = false,
) {

    /** Плотность материала. */
    public enum class MaterialDensity {
        Default,
        Dense,
    }
}
