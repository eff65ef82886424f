/*
 * Each constant carries a lowercase string value, "home" or "family".
 */
package team.vk.cloud.family.api.domain.model

enum class FakeFamilyDocumentsFolderClickSource(val value: String) {
    HOME(value = "home"),
    FAMILY(value = "family"),
}
