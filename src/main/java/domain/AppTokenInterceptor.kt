package domain

/**
 * The upload SDK's user-level store (UserPreferencesHolder); callers only pass it on.
 */
interface AppTokenInterceptor
