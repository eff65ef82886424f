package team.vk.cloud.family.impl.common.presentation

/**
 * Content state of one family tab: Idle while a request runs, Loading with the entry-point message
 * when the tariff gives no family functions, Loaded once the list has arrived.
 */
sealed interface FamilySectionContent {
    data object Idle : FamilySectionContent
    data class Loading(val message: String) : FamilySectionContent
    data object Loaded : FamilySectionContent
}
