/*
 * Exposes a package name through the app.info.AppInfo2 interface.
 */
package billing3

class AppInfo2(
        override val packageName: String,
        ) : app.info.AppInfo2
