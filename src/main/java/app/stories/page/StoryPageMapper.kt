/*
 * Converts network story cover DTOs into cover pages, picking the page type from the DTO subtype
 * and always taking the cover image at medium thumbnail quality.
 */
package app.stories.page

import app.stories.page.StoryPage.StoryCoverPage.ArticleStoryPage
import app.stories.page.StoryPage.StoryCoverPage.HistoryStoryPage
import app.stories.page.StoryPage.StoryCoverPage.MarketingStoryPage
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.data.network.models.Thumb

/**
 * Any DTO subtype outside the six handled throws UnsupportedOperationException with its storyType
 * in the message, so callers must expect this to fail for new story kinds.
 */
fun StoryCoverDTO.toStoryPage(): StoryPage.StoryCoverPage {
    // History, selection, highlight and flashback stories all become HistoryStoryPage, so the
    // resulting page cannot tell these four apart.
    return when (this) {
        is StoryCoverDTO.HistoryStory,
        is StoryCoverDTO.SelectionStory,
        is StoryCoverDTO.HighlightStory,
        is StoryCoverDTO.FlashbackStory -> HistoryStoryPage(
            storyId = this.id,
            title = this.title,
            coverURL = this.cover.getThumbUrl(Thumb.Quality.MEDIUM)
        )

        is StoryCoverDTO.MarketingStory -> MarketingStoryPage(
            storyId = this.id,
            title = this.title,
            coverURL = this.cover.getThumbUrl(quality = Thumb.Quality.MEDIUM)
        )

        is StoryCoverDTO.ArticleStory -> ArticleStoryPage(
            storyId = this.id,
            title = this.title,
            coverURL = this.cover.getThumbUrl(quality = Thumb.Quality.MEDIUM)
        )

        else -> throw UnsupportedOperationException("$storyType is unsupported")
    }
}

object StoryPageMapper {
    /**
     * Delegates to the extension, so both entry points give the same page and throw alike.
     */
    fun toStoryPage(cover: StoryCoverDTO): StoryPage.StoryCoverPage = cover.toStoryPage()
}
