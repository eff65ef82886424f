package ru.pelraro.synolio.runtime.evsanix

import ru.pelraro.synolio.annotation.InternalAPI

/**
 * Names of the properties an animator can animate.
 */
@InternalAPI
public object AnimatablePropertyValues {
    /**
     * Matched against the property field of an animator extension.
     */
    public const val OPACITY: String = "opacity"
    public const val BLUR_RADIUS: String = "blur_radius"
    public const val WIDTH: String = "width"
    public const val HEIGHT: String = "height"
}
