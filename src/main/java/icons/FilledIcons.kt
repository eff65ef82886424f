package icons

/**
 * Empty receiver object for the filled icon set; each icon is declared as an extension property on
 * it.
 */
public object FilledIcons
