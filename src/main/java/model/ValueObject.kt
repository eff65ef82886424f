package model

/**
 * Marks an immutable value compared by its fields; it has no members.
 */
interface ValueObject
