package settingsitems

/** Texts of an info plate: title, description and the action button's label. */
data class InfoPlateModel(val title: String, val description: String, val button: String)
