package webconfig

/**
 * The analytics section of the sign-in SDK's settings, handed out by AuthConfigModule.
 */
interface AnalyticsConfig
