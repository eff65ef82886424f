package team.vk.viewer.epub.reader.pagecount.chapter

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import team.vk.viewer.epub.data.bookpage.PagesInfo

/**
 * Синглтон-объект, управляющий потоками событий, связанных с подсчетом страниц в главах книги.
 * Предоставляет возможность эмиссии и подписки на события, связанные с завершением подсчета страниц,
 * а также действия, такие как получение данных о страницах.
 */
object ChapterPageCountEvents {
    /**
     * Внутренний поток событий для подсчета страниц. Используется для отправки и получения сигналов о завершении
     * подсчета страниц.
     */
    private val _chapterEvents = MutableSharedFlow<ChapterEvent>(
        replay = 0,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    /**
     * Поток событий, который можно подписать, чтобы получить сигналы о завершении подсчета страниц.
     */
    val chapterEvents: SharedFlow<ChapterEvent> = _chapterEvents

    /**
     * Внутренний поток действий для подсчета страниц. Используется для отправки и получения данных, связанных с количеством страниц.
     */
    private val _actions = MutableSharedFlow<PageCountAction>(
        replay = 0,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    /**
     * Поток действий, который можно подписать, чтобы получать данные о страницах, например, список страниц главы.
     */
    val actions: SharedFlow<PageCountAction> = _actions

    /**
     * Метод для помещения действий в поток [_actions]. Отправка приостанавливается, пока подписчики не примут действие.
     *
     * @param action Действие, которое нужно поместить в поток.
     */
    suspend fun emitAction(action: PageCountAction) {
        // With no replay and no buffer, emit suspends until every current subscriber has taken the
        // action, and with no subscribers the action is dropped, so collectors must subscribe
        // before it is emitted.
        _actions.emit(action)
    }

    /**
     * Метод для помещения событий в поток [_chapterEvents]. Отправка приостанавливается, пока подписчики не примут событие.
     *
     * @param action Действие, которое нужно поместить в поток.
     */
    suspend fun emitChapterEvent(action: ChapterEvent) {
        // Same rules as emitAction: a ChapterEventDone sent before anyone collects chapterEvents
        // is lost, and a slow collector holds up the sender.
        _chapterEvents.emit(action)
    }

    /**
     * Класс событий для сигнализации о завершении подсчета страниц.
     */
    sealed class ChapterEvent {
        /**
         * Событие, которое сигнализирует о том, что подсчет страниц завершен.
         */
        object ChapterEventDone : ChapterEvent()
    }

    /**
     * Класс действий для передачи данных о страницах, связанных с текущей главой.
     */
    sealed class PageCountAction {
        /**
         * Действие, которое передает данные о страницах, связанных с текущей главой.
         *
         * @param chapterPages Список страниц, связанных с текущей главой.
         */
        class ChapterPagesAction(val chapterPages: List<PagesInfo.PageInfo>) : PageCountAction()
    }
}
