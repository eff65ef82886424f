/*
 * Both checks hold only for history story pages, and a null page never enables details.
 */
package app.details

import app.stories.page.StoryPage
import app.stories.page.StoryPage.StoryCoverPage
import app.stories.page.StoryPage.StoryCoverPage.HistoryStoryPage

internal fun StoryPage?.isDetailsEnabled() = this is HistoryStoryPage

internal fun StoryCoverPage.isNeedAuthForImage() = this is HistoryStoryPage
