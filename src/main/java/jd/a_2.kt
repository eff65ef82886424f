package jd

/**
 * Marks a model read from JSON by field names.
 */
interface a_2
