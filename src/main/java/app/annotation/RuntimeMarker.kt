package app.annotation

/**
 * Маркерная аннотация, доступная во время выполнения.
 */
annotation class RuntimeMarker
