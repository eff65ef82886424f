package app.cleanup

fun interface CleanupOnboardingPageFactory {
    /**
     * isDarkTheme picks the themed variant of the page.
     */
    fun create(actionUrl: String, isDarkTheme: Boolean): CleanupOnboardingPage
}
