package menu.items2

import androidx.annotation.StringRes

/** A section header row; title is a string resource. */
data class SettingsTitle(@StringRes val title: Int)
