/*
 * Lists the background backends a button can draw with; only Material reports isMaterial.
 */
package com.vk.core.view.components.button

internal enum class ViewButtonBackgroundBackend {
    External,
    Stateful,
    Link,
    Material,
    Legacy,
    ;

    val isMaterial: Boolean
        get() = this == Material
}
