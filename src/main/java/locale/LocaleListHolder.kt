package locale

/**
 * Holder for the shared instance of [LocaleListProvider].
 */
internal object LocaleListHolder {
    /**
     * Created once when the holder is first used, so every caller shares one cache.
     */
    private val defaultProvider: LocaleListProvider = LocaleListProviderFactory.create()
    internal val provider: LocaleListProvider
        get() = defaultProvider
}
