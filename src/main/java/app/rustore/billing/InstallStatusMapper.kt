package app.rustore.billing

/**
 * Number of an install status for switches: 0 for RuStore, 1 for the web.
 */
object InstallStatusMapper {
    @JvmStatic
    fun map(status: InstallStatus): Int = when (status) {
        InstallStatus.InstalledFromRuStore -> 0
        InstallStatus.InstalledFromWeb -> 1
    }
}
