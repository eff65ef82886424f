/*
 * Empty class; IconLauncher.GLARE uses its Class object as component alias.
 */
package ru.pelraro.cloud.ui.settingsRedesign.changeIcon.iconAlias

class GlareIcon {
}
