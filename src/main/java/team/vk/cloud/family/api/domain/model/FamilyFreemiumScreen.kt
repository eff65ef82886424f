/*
 * Names four family freemium screens as plain enum constants with no attached data or behaviour.
 */
package team.vk.cloud.family.api.domain.model

enum class FamilyFreemiumScreen {
    START,
    AUTOUPLOAD,
    AUTOUPLOAD_OVERSIZE,
    DETAILS,
}
