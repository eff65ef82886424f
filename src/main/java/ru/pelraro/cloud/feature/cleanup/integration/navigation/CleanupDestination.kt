/*
 * Three possible outcomes for where cleanup navigation leads.
 */
package ru.pelraro.cloud.feature.cleanup.integration.navigation

enum class CleanupDestination {
    NEW_SECTION,
    LEGACY_CLEANUP,
    UNAVAILABLE,
}
