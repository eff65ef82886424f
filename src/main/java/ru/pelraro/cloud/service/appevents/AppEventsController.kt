package ru.pelraro.cloud.service.appevents

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.withContext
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

    // Form with one subscription given as a trailing lambda.
    fun launchAllDefault(scope: CoroutineScope, subscription: suspend CoroutineScope.() -> Unit) {
        scope.launch(block = subscription)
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
        // Cancels the scope's coroutines; the scope itself stays usable for later subscriptions.
        scope.coroutineContext.cancelChildren()
    }

    /**
     * Collects the events of type [T] in the calling coroutine, handing each to [action] on
     * [dispatcher]; it suspends for as long as the calling coroutine runs.
     */
    suspend inline fun <reified T> subscribe(
        dispatcher: CoroutineDispatcher = defaultDispatcher,
        noinline action: suspend (T) -> Unit,
    ) = events.filterIsInstance<T>().collect { withContext(dispatcher) { action(it) } }

    /**
     * Like [subscribe], but first hands over the sticky event of type [T] stored now, if any.
     */
    suspend inline fun <reified T> subscribeSticky(
        dispatcher: CoroutineDispatcher = defaultDispatcher,
        noinline action: suspend (T) -> Unit,
    ) = events.onSubscription { peekSticky { it is T }?.let { emit(it) } }
        .filterIsInstance<T>().collect { withContext(dispatcher) { action(it) } }

    @PublishedApi
    internal fun peekSticky(match: (Any) -> Boolean): Any? = synchronized(stickyEvents) {
        stickyEvents.values.firstOrNull(match)
    }

    @JvmName("eventsFlow")
    fun getEvents(): SharedFlow<Any> = events

    @JvmStatic
    fun post(event: Any) = publishAppEvent(event)

    @JvmStatic
    fun sendEvent(event: Any) = publishAppEvent(event)

    @JvmStatic
    fun publish(event: Any) = publishAppEvent(event)

    @JvmStatic
    fun <T> takeEventSticky(eventType: Class<T>): T? = takeEvent(eventType)

    @JvmStatic
    fun removeSticky(eventType: Class<*>) {
        takeEvent(eventType)
    }

    fun cancelSubscriptions(scope: CoroutineScope) = cancelScope(scope)

    fun launchSubscriptions(scope: CoroutineScope, vararg subscriptions: suspend CoroutineScope.() -> Unit) =
        launchAllDefault(scope, *subscriptions)

    fun launchInScope(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) {
        scope.launch(block = block)
    }

    fun launchSubscription(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) = launchInScope(scope, block)

    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) = launchInScope(scope, block)

    fun subscribeAll(scope: CoroutineScope, dispatcher: CoroutineDispatcher, vararg subscriptions: suspend CoroutineScope.() -> Unit) =
        launchAll(scope, dispatcher, *subscriptions)

    val appScope: CoroutineScope
        get() = scope

    val defaultFlow: SharedFlow<Any>
        get() = events

    fun eventFlow(): SharedFlow<Any> = events

    @JvmStatic
    fun postEvent(event: Any) = publishAppEvent(event)

    @JvmStatic
    fun notifyEvent(event: Any) = publishAppEvent(event)

    fun cancel(scope: CoroutineScope) = cancelScope(scope)

    fun cancelAll(scope: CoroutineScope) = cancelScope(scope)

    fun cancelEvents(scope: CoroutineScope) = cancelScope(scope)

    fun unsubscribe(scope: CoroutineScope) = cancelScope(scope)

    private class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key)
        : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            CloudLogger.cLogE(exception) { "AppEventsController" }
        }
    }
}
