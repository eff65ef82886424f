package model

/**
 * Marks a class whose fields are written to or read from JSON by their names; it has no members.
 */
interface AnalyseConfig
