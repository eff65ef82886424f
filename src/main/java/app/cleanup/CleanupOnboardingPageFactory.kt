package app.cleanup

fun interface CleanupOnboardingPageFactory {
    /**
     * actionUrl may be null; isDarkTheme picks the themed variant of the page.
     */
    fun create(actionUrl: String?, isDarkTheme: Boolean): CleanupOnboardingPage
}
