package app.di.provider

/**
 * Marks the host's dependency set handed to the payment component.
 */
interface DependencyProvider
