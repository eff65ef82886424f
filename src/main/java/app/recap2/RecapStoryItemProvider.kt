/*
 * Builds recap story items for the carousel or the story list. It returns null when the feature is
 * inactive or no non-blank user email is available. Each item watches that email's viewed flag for
 * the configured year, and clicking the item resets that year through the repository.
 */
package app.recap2

import stories.ui.StoryCarouselItemViewParams
import app.accounts3.Stateful
import app.accounts3.Toggleable
import app.accounts3.YearRepository
import archive.items.ItemFactory
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import javax.inject.Inject

class RecapStoryItemProvider @Inject constructor(
    private val availability: Toggleable,
    private val viewedRepository: YearRepository,
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    private val configRepository: Stateful,
) : ItemFactory {
    override fun createItem(viewParams: StoryCarouselItemViewParams) =
        buildItem(placement = RecapStoryItem.Placement.Carousel(viewParams))

    override fun createPlaceholder() =
        buildItem(placement = RecapStoryItem.Placement.StoryList)

    private fun buildItem(placement: RecapStoryItem.Placement): BindableItem<*>? {
        if (!availability.isActive) {
            return null
        }

        // A missing preferences object, a null email or a blank email all give no item. The year
        // is read once here, so a later config change does not reach an item that already exists.
        return preferencesProvider.getOrNull()
            ?.userEmail
            ?.ifBlank { null }
            ?.let { email ->
                val year = configRepository.snapshot.year

                RecapStoryItem(
                    placement = placement,
                    elvaZo = viewedRepository.observeYear(email, year),
                    onViewed = { markViewed(email = email, year = year) },
                    onOpen = { },
                )
            }
    }

    private fun markViewed(email: String, year: Int) {
        viewedRepository.resetYear(email, year)
    }
}
