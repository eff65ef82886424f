package config

/**
 * Whether this is an internal (non-store) build; WebClientCreator lets SSL be switched off only
 * then.
 */
interface InternalConfig {
    val isInternal: Boolean
}
