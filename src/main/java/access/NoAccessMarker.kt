package access

/**
 * Marks nothing; stands where no family-account check is bound.
 */
class NoAccessMarker : AccessMarker
