/*
 * Flattens an AnimationOptions into seven plain fields for native code. Each sealed variant
 * becomes an integer code, and any value it carries goes into a separate field. Variants that
 * carry no value write 0 or 0.0 there. The companion builder is the only way to create an instance
 * from outside the module, because the constructor is internal.
 */
package com.vk.maps.data

// Fields are read by native code.
public class AnimationOptionsJNI internal constructor(
    private val easing: Int,
    private val zoomingType: Int,
    private val zoomingValue: Double,
    private val durationType: Int,
    private val durationMillis: Int,
    private val speedType: Int,
    private val speedValue: Double
) {
    companion object {
        public fun fromAnimationOptions(animationOptions: AnimationOptions?): AnimationOptionsJNI? {
            // A null AnimationOptions gives null rather than an object full of zeros.
            return if (animationOptions == null) null
            else AnimationOptionsJNI(
                when (animationOptions.easing) {
                    is AnimationOptions.Easing.Zooming -> 0
                    // Easing codes: Zooming 0, Linear 1, Ease 2, EaseIn 3, EaseOut 4.
                    AnimationOptions.Easing.Linear -> 1
                    AnimationOptions.Easing.Ease -> 2
                    AnimationOptions.Easing.EaseIn -> 3
                    AnimationOptions.Easing.EaseOut -> 4
                },
                when (val easing = animationOptions.easing) {
                    is AnimationOptions.Easing.Zooming -> {
                        // The zooming type is read only for Zooming easing; every other easing
                        // sends 0, the same code as None.
                        when (easing.zoomingType) {
                            AnimationOptions.ZoomingType.None -> 0
                            is AnimationOptions.ZoomingType.Fixed -> 1
                            is AnimationOptions.ZoomingType.Relative -> 2
                        }
                    }
                    else -> 0
                },
                when (val easing = animationOptions.easing) {
                    is AnimationOptions.Easing.Zooming -> {
                        // Fixed and Relative both send their value, so only the type code tells
                        // them apart.
                        when (val type = easing.zoomingType) {
                            AnimationOptions.ZoomingType.None -> 0.0
                            is AnimationOptions.ZoomingType.Fixed -> type.value
                            is AnimationOptions.ZoomingType.Relative -> type.value
                        }
                    }
                    else -> 0.0
                },
                when (animationOptions.duration) {
                    // Duration codes: null 0, Automatic 1, Fixed 2. Millis falls back to 0 when
                    // duration is null; for example, a Fixed duration of 300 ms sends type 2 and
                    // 300.
                    null -> 0
                    is AnimationOptions.Duration.Automatic -> 1
                    is AnimationOptions.Duration.Fixed -> 2
                },
                animationOptions.duration?.millis ?: 0,
                when (animationOptions.speed) {
                    // Speed codes: None 0, Constant 1, Scaled 2. The value field repeats the
                    // pattern of the zooming fields.
                    AnimationOptions.Speed.None -> 0
                    is AnimationOptions.Speed.Constant -> 1
                    is AnimationOptions.Speed.Scaled -> 2
                },
                when (val speed = animationOptions.speed) {
                    AnimationOptions.Speed.None -> 0.0
                    is AnimationOptions.Speed.Constant -> speed.value
                    is AnimationOptions.Speed.Scaled -> speed.value
                }
            )
        }
    }
}
