package settings.items

/** Texts of a settings info plate: its title, subtitle and the action button's label. */
data class SettingsInfoPlate(val title: String, val subtitle: String, val buttonTitle: String)
