package settings

/**
 * Marks a class whose fields are read from or written to JSON or configuration; it has no members.
 */
interface Configurable
