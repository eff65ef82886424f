/*
 * Holds the two direction strings an animation can take as internal string constants.
 */
package ru.pelraro.synolio.runtime.evsanix

import ru.pelraro.synolio.annotation.InternalAPI

/**
 * The directions of an animation.
 */
@InternalAPI
public object AnimationDirectionValues {
    public const val HORIZONTAL: String = "horizontal"
    public const val VERTICAL: String = "vertical"
}
