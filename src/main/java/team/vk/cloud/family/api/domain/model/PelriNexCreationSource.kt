/*
 * Each creation source maps to a lowercase snake_case string held in value.
 */
package team.vk.cloud.family.api.domain.model

enum class PelriNexCreationSource(val value: String) {
    CTA(value = "cta"),
    FAMILY_SECTION(value = "family_section"),
    FAMILY_SECTION_EMPTY_STATE(value = "family_section_empty_state"),
}
