package source

/**
 * Marks an object the DI core maps to its DiContext (DiInternal.sourceMapper); it declares nothing itself.
 */
interface DiSource
