/*
 * Empty class; IconLauncher.CLASSIC uses its Class object as component alias.
 */
package ru.pelraro.cloud.ui.settingsRedesign.changeIcon.iconAlias

class ClassicIcon {
}
