package ru.pelraro.cloud.service.appevents

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Контроллер глобальных событий приложения.
 *
 * Его задачи:
 * 1) Обеспечить упрощенный доступ к корутинам через [AppEventsController.scope]
 * 2) Убрать бойлерплейт от планирования публикации в "корутинном мире"
 * 3) Хранить sticky события, доступные через [peekEvent] и [takeEvent]
 */
object AppEventsController {

    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + defaultDispatcher)
    /**
     * With no replay, subscribers only see events emitted after they subscribe; the 100-slot
     * buffer lets emit return without suspending until the buffer fills.
     */
    private val mutableEvents = MutableSharedFlow<Any>(
        replay = 0,
        extraBufferCapacity = 100
    )
    val events: SharedFlow<Any> = mutableEvents.asSharedFlow()
    /**
     * Keyed by exact runtime class, so each class keeps only its latest event and a subclass does
     * not match a lookup by its supertype.
     */
    private val stickyEvents: HashMap<Class<*>, Any> = hashMapOf()

    private val exceptionHandler: CoroutineExceptionHandler =
            LoggingExceptionHandler(CoroutineExceptionHandler.Key)

    /**
     * Запустить все подписки в этом скоупе на указанном диспетчере
     */
    fun launchAll(scope: CoroutineScope, dispatcher: CoroutineDispatcher, vararg subscriptions: suspend CoroutineScope.() -> Unit) {
        subscriptions.forEach {
            scope.launch(dispatcher, block = it)
        }
    }

    /**
     * Запустить все подписки в этом скоупе с его собственным контекстом
     */
    fun launchAllDefault(scope: CoroutineScope, vararg subscriptions: suspend CoroutineScope.() -> Unit) {
        subscriptions.forEach {
            scope.launch(block = it)
        }
    }

    /**
     * Просмотреть (без изъятия) текущее sticky событие нужного типа
     */
    @JvmStatic
    fun <T> peekEvent(eventType: Class<T>): T? = synchronized(stickyEvents) {
        eventType.cast(stickyEvents[eventType])
    }

    /**
     * Изъять текущее sticky событие нужного типа
     */
    @JvmStatic
    fun <T> takeEvent(eventType: Class<T>): T? = synchronized(stickyEvents) {
        // Removes only when an event of that type is present, so a missing key returns null
        // without touching the map.
        if (eventType.cast(stickyEvents[eventType]) != null) {
            eventType.cast(stickyEvents.remove(eventType))
        } else {
            null
        }
    }

    private suspend fun emitToFlow(event: Any) = mutableEvents.emit(event)

    /**
     * Опубликовать событие асинхронно на указанном диспетчере
     */
    @JvmStatic
    fun launchPublish(
            event: Any,
            dispatcher: CoroutineDispatcher = defaultDispatcher
    ) {
        // SupervisorJob keeps one failed publish from cancelling the shared scope; the handler
        // logs the failure instead of crashing.
        scope.launch(dispatcher + exceptionHandler) {
            emitToFlow(event)
        }
    }

    /**
     * Опубликовать событие асинхронно на диспетчере по умолчанию
     */
    @JvmStatic
    fun publishAppEvent(event: Any) =
            launchPublish(event)

    /**
     * Опубликовать событие в sticky режиме на диспетчере по умолчанию
     */
    @JvmStatic
    fun postSticky(event: Any) = postStickyOn(event)

    /**
     * Опубликовать событие в sticky режиме на указанном диспетчере
     */
    @JvmStatic
    fun postStickyOn(event: Any, dispatcher: CoroutineDispatcher = defaultDispatcher) {
        synchronized(stickyEvents) {
            // Stored before the async publish, so a peek or take right after this call already
            // sees the event even if the flow has not emitted it yet.
            stickyEvents[event.javaClass] = event
        }
        launchPublish(event, dispatcher)
    }

    /**
     * Отменить все корутины этого скоупа
     */
    fun cancelScope(scope: CoroutineScope) {
        // Cancels the job of the given scope; called on the shared scope it stops all later
        // publishing.
        scope.coroutineContext.cancel()
    }

    private class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key)
        : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            CloudLogger.cLogE(exception) { "AppEventsController" }
        }
    }
}
