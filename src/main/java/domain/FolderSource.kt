package domain

/**
 * The upload SDK's source of user-level settings (UserPreferencesStore); callers only pass it on.
 */
interface FolderSource
