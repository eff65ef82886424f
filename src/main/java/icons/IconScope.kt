package icons

/**
 * Empty receiver object for icon getters declared as extensions on it.
 */
public object IconScope
