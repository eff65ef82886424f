package menu.items2

import com.xwray.groupie.viewbinding.BindableItem

/** The rows of one settings section, shown together in one container. */
data class SettingsSectionContainer(val sections: List<BindableItem<*>>)
