/*
 * Lists the two motion options a button can take: OnClick and Hero.
 */
package com.vk.core.view.components.button

enum class ButtonMotion {
    OnClick,
    Hero,
}
