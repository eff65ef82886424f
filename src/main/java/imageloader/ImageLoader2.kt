package imageloader

/**
 * An image loader implementation that the facade wraps (Fresco, or a no-op one).
 */
interface ImageLoader2
