package auth.requirements

/**
 * Marks requirements of which at most one may be chosen as current or next at a time.
 */
interface RequirementMarker
