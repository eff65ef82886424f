/*
 * One picker row: the icon, whether usable, and a mutable selection flag.
 */
package ru.pelraro.cloud.ui.settingsRedesign.changeIcon.view

data class IconItem(
    val icon: IconLauncher,
    val isAvailable: Boolean,
    var isSelected: Boolean = false
)
