package app.screen

/**
 * Marks an object that owns a screen's events; it keys the screen's weakly held DI context.
 */
interface ScreenEventProvider
