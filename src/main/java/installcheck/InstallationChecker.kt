package installcheck

/** Tells whether the app a checker looks for is installed on the device. */
interface InstallationChecker {
    fun isInstalled(): Boolean
}
