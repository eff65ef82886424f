/*
 * Declares the family section tabs, each with its analytics name.
 */
package team.vk.cloud.family.impl.common.presentation

interface FamilySectionContract {

    /** Вкладки семейной секции. */
    enum class Tab(val analyticsName: String) {
        FamilyFolders("folders"),
        FamilyAlbums("albums")
    }
}
