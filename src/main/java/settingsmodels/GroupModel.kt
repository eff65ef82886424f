package settingsmodels

import com.xwray.groupie.viewbinding.BindableItem

/** The rows shown together in one settings group. */
data class GroupModel(val items: List<BindableItem<*>>)
