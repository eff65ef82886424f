package locale

/**
 * Single place that chooses the platform implementation of the provider.
 */
internal object LocaleListProviderFactory {
    /**
     * Create the platform-specific [LocaleListProvider].
     */
    fun create(): LocaleListProvider = AndroidLocaleListProvider()
}
