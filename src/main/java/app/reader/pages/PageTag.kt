package app.reader.pages

/**
 * Marker interface with no members; implementing it adds no behavior.
 */
interface PageTag
