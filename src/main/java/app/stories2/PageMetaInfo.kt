/*
 * Carries page indices and flags; only isShowDetails can change after construction.
 */
package app.stories2

internal data class PageMetaInfo(
    val currentPageIndex: Int,
    var isShowDetails: Boolean,
    val update: Boolean,
    val cleanIndex: Boolean,
    val previousPageIndex: Int?
)
