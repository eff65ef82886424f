package di.component.provider

/**
 * What an unscoped component factory receives when it builds its component.
 */
interface UnscopedComponentProvider
