/*
 * An empty singleton that the icon extension properties in this package attach to.
 */
package icons

public object Icons
