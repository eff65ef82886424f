/*
 * Models the pages a story viewer can show as a closed hierarchy: three cover page kinds carrying
 * a story id, title and cover URL, plus singleton pages for a missing story and an empty list.
 */
package app.stories.page

sealed interface StoryPage {
    /**
     * Sealed, so a when over cover pages is exhaustive with just these three cases.
     */
    sealed interface StoryCoverPage : StoryPage {
        val coverURL: String
        val title: String

        data class ArticleStoryPage(
            val storyId: String,
            override val title: String,
            override val coverURL: String
        ) : StoryCoverPage

        data class MarketingStoryPage(
            val storyId: String,
            override val title: String,
            override val coverURL: String
        ) : StoryCoverPage

        data class HistoryStoryPage(
            val storyId: String,
            override val title: String,
            override val coverURL: String
        ) : StoryCoverPage
    }

    data object NoSuchStoryPage : StoryPage

    data object EmptyStoryListViewerPage : StoryPage
}
