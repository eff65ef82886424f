package app.cache2

/** Told when an image view bridge finishes loading its image. */
interface LoadCallback
