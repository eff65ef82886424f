package com.vk.maps.data

/**
 * How a camera move is animated: its easing, an optional duration and its speed (flattened for
 * native code by AnimationOptionsJNI).
 */
public data class AnimationOptions(
    public val easing: Easing,
    public val duration: Duration?,
    public val speed: Speed
) {
    public sealed class Easing {
        public data class Zooming(public val zoomingType: ZoomingType) : Easing()
        public object Linear : Easing()
        public object Ease : Easing()
        public object EaseIn : Easing()
        public object EaseOut : Easing()
    }

    public sealed class ZoomingType {
        public object None : ZoomingType()
        public data class Fixed(public val value: Double) : ZoomingType()
        public data class Relative(public val value: Double) : ZoomingType()
    }

    public sealed class Duration(public val millis: Int) {
        public class Automatic(millis: Int) : Duration(millis)
        public class Fixed(millis: Int) : Duration(millis)
    }

    public sealed class Speed {
        public object None : Speed()
        public data class Constant(public val value: Double) : Speed()
        public data class Scaled(public val value: Double) : Speed()
    }
}
