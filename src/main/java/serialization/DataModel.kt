package serialization

/**
 * Marks a class that holds data read from or written to JSON; it has no members.
 */
interface DataModel
