package app.rustore.billing

/**
 * Where the app was installed from, which decides where payment authorization comes from.
 */
enum class InstallStatus {
    InstalledFromRuStore,
    InstalledFromWeb,
}
