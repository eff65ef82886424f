package ru.pelraro.cloud.stories.viewer.page

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.currentCoroutineContext
import logging.LoggerFacade
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.data.network.models.Thumb
import ru.pelraro.cloud.stories.domain.repositories.StoriesRepository
import ru.pelraro.cloud.stories.external.IStoryEventListener
import ru.pelraro.cloud.stories.ui.models.StoryItemResult
import ru.pelraro.cloud.stories.utils.StoryItemToDurationListConverter
import javax.inject.Inject

class StoryPageInteractor @Inject constructor(
    private val storiesRepository: StoriesRepository,
    private val storyItemToDurationListConverter: StoryItemToDurationListConverter,
    private val storyEventListener: IStoryEventListener,
) {

    /**
     * Валидирует контент истории, проверяя что он не пустой.
     *
     * @param storyItem - элемент истории для валидации
     * @throws Exception если контент пустой
     */
    private fun validateContent(storyItem: StoryItemDTO) {
        val content = storyItem.header.content
        if (content.isEmpty()) {
            // Empty content is logged as an event and then thrown; inside mapCatching in
            // getStoryItemResult the exception becomes a failed Result instead of escaping.
            LoggerFacade.event("story_item_content_empty")
            throw IllegalStateException(Unit.toString())
        }
    }

    /**
     * Получает элемент истории из репозитория.
     *
     * @param storyId - идентификатор истории
     * @param forceUpdate - флаг принудительного обновления
     * @return Result с данными истории
     */
    private suspend fun getStoryItem(storyId: String, forceUpdate: Boolean): Result<StoryItemDTO> {
        val result = storiesRepository.getStory(storyId, forceUpdate).mapCatching { it ?: throw NoSuchElementException(storyId) }
        val message = "story item: $result"
        LoggerFacade.info("STORY_VIEWER", message)
        return result
    }

    /**
     * Проверяет является ли указанный элемент последним в истории.
     *
     * @param index - индекс элемента для проверки
     * @param storyItem - элемент истории для проверки
     * @return true если это последний элемент
     */
    private fun isLastElement(index: Int, storyItem: StoryItemResult?): Boolean =
        index == storyItem?.storyItem?.header?.content?.lastIndex

    /**
     * Собирает пути для элементов, не являющихся видео.
     *
     * @param storyItem - элемент истории
     * @return список путей для элементов не видео
     */
    @Suppress("RemoveRedundantQualifierName")
    private fun collectThumbnailPaths(storyItem: StoryItemDTO): List<Pair<String, String>> {
        // The when over StoryItemDTO subtypes has no else branch, so adding a new subtype requires
        // a new branch here.
        val content = when (storyItem) {
            is StoryItemDTO.ArticleStoryItem -> storyItem.header.content
            is StoryItemDTO.MarketingStoryItem -> storyItem.header.content
            is StoryItemDTO.RichStoryItem -> storyItem.header.content
        }
        return content
            .filterNot { it.isVideo() }
            .map {
                // Each pair is (HD thumbnail URL, element path); video elements are excluded.
                it.getThumbUrl(quality = Thumb.Quality.HD) to it.path
            }
    }

    /**
     * Получает информацию об истории с обработкой ошибок.
     * Выполняет получение элемента, валидацию контента и подготовку к отображению.
     *
     * @param storyId - идентификатор истории
     * @param forceUpdate - флаг принудительного обновления
     * @return Result с результатом обработки истории
     */
    suspend fun getStoryItemResult(storyId: String, forceUpdate: Boolean): Result<StoryItemResult> {
        // Any exception from validation, thumbnail collection or duration conversion is turned
        // into a failed Result by mapCatching.
        return getStoryItem(storyId, forceUpdate).mapCatching { storyItem ->
            validateContent(storyItem)

            val listOfThumbPaths = collectThumbnailPaths(storyItem)
            val durationList = storyItemToDurationListConverter.convertStoryItemToDurationList(storyItem)

            StoryItemResult(storyItem, listOfThumbPaths, durationList)
        }
    }

    /**
     * Отмечает историю как просмотренную с обработкой ошибок.
     * Операция не прерывается при возникновении ошибок.
     *
     * @param storyItemResult - результат истории
     * @param currentStoryId - ID текущей истории
     * @param index - индекс текущего контента
     * @return Result операции
     */
    suspend fun viewStoryIfNeed(storyItemResult: StoryItemResult, currentStoryId: String, index: Int): Result<Unit> {
        storyEventListener.onStoryEvent(storyItemResult.storyItem.id)
        // Throws IndexOutOfBoundsException if index is outside header.content; callers must pass a
        // valid index.
        val id = storyItemResult.storyItem.header.content[index].elementId
        // Returns false when any part of the chain is null, so the element is then reported as not
        // last.
        val isLast = isLastElement(index, storyItemResult)
        val result = storiesRepository.markElementViewed(currentStoryId, id, isLast)
        result.onFailure { e ->
            // because CancellationException is also thrown here, you need to check if it is occurred
            currentCoroutineContext().ensureActive()
            LoggerFacade.errorWithParams("set_story_viewed_error", e)
        }
        return result
    }
}
