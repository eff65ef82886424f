package com.vk.core.view.components.button

/**
 * A pair of values, one for the material layer and one for the photon layer.
 */
data class FinalMaterialMotionLayers<T>(val material: T, val photon: T)
