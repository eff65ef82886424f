/*
 * Empty class; IconLauncher.LIGHT uses its Class object as component alias.
 */
package ru.pelraro.cloud.ui.settingsRedesign.changeIcon.iconAlias

class LightIcon {
}
