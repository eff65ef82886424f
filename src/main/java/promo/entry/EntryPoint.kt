package promo.entry

/**
 * A place where the migration promo can be shown; [key] matches the entry points of the remote
 * config and prefixes the stored show and close times.
 */
sealed class EntryPoint(val key: String) {
    object SidebarEntryPoint : EntryPoint("sidebar")

    object InfoBlock2 : EntryPoint("info_block")

    object SplashEntryPoint : EntryPoint("splash")
}
