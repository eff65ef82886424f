package testsupport

import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.concurrent.ExecutorService
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.job
import ru.pelraro.cloud.service.EventbusListener
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.network.TaskQueue
import ru.pelraro.cloud.service.network.queues.RadarQueue
import ru.pelraro.cloud.service.notifications.BaseNotificationCenter

/**
 * The coroutines waiting on the app's event bus (AppEventsController.events) for its next event: its subscribers'
 * slots (a subscriber busy handling an event is not among them).
 */
fun appEventSubscribers(): List<Continuation<*>> {
    val flow = field(AppEventsController, AppEventsController::class.java.getDeclaredField("mutableEvents")) ?: return emptyList()
    val slots = synchronized(flow) { (field(flow, "slots") as Array<*>?)?.toList() } ?: return emptyList()
    return slots.filterNotNull().mapNotNull { field(it, "cont") as Continuation<*>? }
}

/**
 * The service's event listener (EventbusListener) whose subscription [subscriber] is, if it is one: found through the
 * subscriber's frames, where the subscribing coroutine (EventbusListener.forwardAppEvents) holds the handler, which
 * holds its listener.
 */
fun eventbusListenerOf(subscriber: Continuation<*>): EventbusListener? =
    frames(subscriber).mapNotNull { frame -> field(frame, "\$handler") }
        .firstNotNullOfOrNull { handler -> handler.javaClass.declaredFields.firstNotNullOfOrNull { field(handler, it) as? EventbusListener } }

/**
 * Stops every EventbusListener subscribed to the bus and waits (up to 5 s) until none is subscribed. Every application
 * start creates one (the start-up block's "init_eventbus_listener" step) and nothing stops it: a process has one
 * application, while a test JVM creates one per Robolectric test and the bus is static, so the listeners of earlier
 * tests' applications would go on running the events later tests publish (a stats share, a folder state, an emptied
 * trash).
 */
fun stopEventbusListeners() {
    val deadline = System.nanoTime() + 5_000_000_000L
    while (true) {
        val running = appEventSubscribers().mapNotNull(::eventbusListenerOf).toSet()
        if (running.isEmpty() || System.nanoTime() > deadline) return
        running.forEach(::stopEventbusListener)
        Thread.sleep(20)
    }
}

/**
 * Stops [listener] as its process's end does: its subscriptions (its stopAppEvents: their scope is cancelled), its own
 * start-up (its init's steps, in its IO scope: waited for, up to 5 s, as they run on without a suspension point, reading
 * the session store a test then drops), the notification centers it holds (each subscribes to the bus too, and runs a
 * thread) and its task queues (their threads; the radar queue's subscription to the bus).
 */
private fun stopEventbusListener(listener: EventbusListener) {
    EventbusListener::class.java.getDeclaredMethod("stopAppEvents").apply { isAccessible = true }.invoke(listener)
    (field(listener, EventbusListener::class.java.getDeclaredField("ioScope")) as CoroutineScope?)?.coroutineContext?.job?.let { io ->
        io.cancelChildren()
        val deadline = System.nanoTime() + 5_000_000_000L
        while (io.children.any() && System.nanoTime() < deadline) Thread.sleep(10)
    }
    EventbusListener::class.java.declaredFields.filter { BaseNotificationCenter::class.java.isAssignableFrom(it.type) }
        .mapNotNull { field(listener, it) as BaseNotificationCenter? }.forEach { runCatching { it.stop() } }
    val dispatcher = field(listener, EventbusListener::class.java.getDeclaredField("taskDispatcher")) ?: return
    dispatcher.javaClass.declaredFields.filter { TaskQueue::class.java.isAssignableFrom(it.type) }.mapNotNull { field(dispatcher, it) }.forEach { queue ->
        (field(queue, "executor") as ExecutorService?)?.shutdownNow()
        (queue as? RadarQueue)?.let { (field(it, "scope") as CoroutineScope?)?.cancel() }
    }
}

/**
 * A new process's bus holds no events: the subscribers an ended application leaves behind busy (a handler that never
 * returns, as one whose main-looper message was dropped between tests) are moved past every event the bus holds, and
 * the publishers its buffer (100 events) held up for them go on. Left lagging, they filled the buffer after enough
 * tests, and from then on no event published reached any subscriber.
 */
fun releaseBusFromLaggingSubscribers() {
    val flow = field(AppEventsController, AppEventsController::class.java.getDeclaredField("mutableEvents")) ?: return
    fun method(name: String, vararg types: Class<*>) = flow.javaClass.getDeclaredMethod(name, *types).apply { isAccessible = true }
    val resumes = synchronized(flow) {
        val end = method("getBufferEndIndex").invoke(flow) as Long
        val lagging = (field(flow, "slots") as Array<*>?).orEmpty().filterNotNull().filter { (field(it, "index") as Long) in 0 until end }
        if (lagging.isEmpty()) return
        val oldest = lagging.minOf { field(it, "index") as Long }
        lagging.forEach { slot -> slot.javaClass.getField("index").setLong(slot, end) }
        method("updateCollectorIndexLocked\$kotlinx_coroutines_core", java.lang.Long.TYPE).invoke(flow, oldest) as Array<*>
    }
    @Suppress("UNCHECKED_CAST")
    resumes.filterNotNull().forEach { (it as Continuation<Unit>).resume(Unit) }
}

/** The continuation frames of a waiting subscriber, from the bus's collect up to the subscribing coroutine. */
private fun frames(waiting: Any): List<Any> {
    val collect = field(waiting, "delegate")?.let { field(it, "continuation") } ?: return emptyList()
    return generateSequence(collect) { field(it, "completion") ?: field(it, "uCont") }.take(20).toList()
}

private fun field(target: Any, name: String): Any? =
    generateSequence<Class<*>>(target.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
        .firstOrNull { it.name == name && !Modifier.isStatic(it.modifiers) }?.let { field(target, it) }

private fun field(target: Any, field: Field): Any? = runCatching { field.isAccessible = true; field.get(target) }.getOrNull()
