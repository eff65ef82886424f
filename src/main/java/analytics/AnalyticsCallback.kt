package analytics

/**
 * Receives the web captcha screen's analytics; handed to the captcha view model by its factory.
 */
interface AnalyticsCallback
