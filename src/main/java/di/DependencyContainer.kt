package di

/**
 * Holder of a screen's dependencies; a view model creates and owns one.
 */
class DependencyContainer
