package storage

/**
 * The storage section of the sign-in SDK's settings, handed out by AuthConfigModule.
 */
interface StorageConfig
