/*
 * Empty class; IconLauncher.DARK uses its Class object as component alias.
 */
package ru.pelraro.cloud.ui.settingsRedesign.changeIcon.iconAlias

class BlackIcon {
}
