/*
 * Names a set of Int bit masks, each value kept private inside its constant.
 */
package team.vk.cloud.files.api.domain.model

enum class FileMask(private val value: Int) {
    BROKEN_MASK(0x1000),
    LOADING_MASK(0x8000),
    VIRUS_MASK(0x2000),
    SELECTED_MASK(0x4000),
    SELECTED_REMOVE_MASK(0x3FFF),
    MASK_REMOVER(0x0FFF);
}
