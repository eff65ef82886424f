package ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading

import androidx.annotation.StyleRes
import androidx.appcompat.app.ActionBar

/**
 * The title text appearance a screen asks for; the action bar has no setter for it, so the bar
 * keeps its own title style.
 */
internal fun ActionBar.z(@StyleRes titleStyle: Int) {
}
