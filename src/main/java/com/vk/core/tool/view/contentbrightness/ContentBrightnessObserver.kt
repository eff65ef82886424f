package com.vk.core.tool.view.contentbrightness

import android.os.SystemClock
import android.view.View
import android.view.View.OnAttachStateChangeListener
import android.view.ViewTreeObserver
import android.view.ViewTreeObserver.OnPreDrawListener
import com.vk.core.tool.view.vkblur.VkBlurContentView
import java.util.ArrayDeque
import java.util.concurrent.Executor
import kotlin.math.max

/**
 * Общий обсервер контентной яркости для одной [VkBlurContentView]-цели.
 *
 * Один экземпляр отвечает за:
 * - подписку на draw content через [VkBlurContentView],
 * - общую постановку measurement в очередь,
 * - вызовы [ContentBrightnessCalculator] только для тех target view,
 *   у которых реально есть потребность обновиться.
 *
 * Таким образом всегда выполняется ровно один measurement-pipeline на цель,
 * независимо от того, сколько подписчиков одновременно слушают результат.
 */
internal class ContentBrightnessObserver @JvmOverloads constructor(
    /**
     * Общий источник `drawContent` для target view этого обсервера.
     */
    private val contentView: VkBlurContentView,
    /**
     * Executor, передаваемый в [ContentBrightnessCalculator] для расчётов.
     */
    calculationExecutor: Executor,
    /**
     * Минимальный интервал между последовательными sampling batch.
     */
    private val minSamplingIntervalMillis: Long = DEFAULT_MIN_SAMPLING_INTERVAL_MS,
) {

    private companion object {
        const val DEFAULT_MIN_SAMPLING_INTERVAL_MS: Long = 500L
    }

    /**
     * Выполняет измерение яркости для target view.
     */
    private val calculator = ContentBrightnessCalculator(contentView, calculationExecutor)

    /**
     * Быстрая адресация live-подписок по напрямую переданной target view.
     */
    private val targetObservers = linkedMapOf<View, TargetObserver>()

    /**
     * Target views, для которых были dirty-события, но измерение ещё не начато.
     * [LinkedHashSet] даёт быстрый dedupe и сохраняет порядок добавления.
     */
    private val activeObservers = linkedSetOf<TargetObserver>()

    /**
     * Очередь, из которой текущий measurement-pipeline берёт подготовленные observers.
     */
    private val pendingObservers = ArrayDeque<TargetObserver>()

    /**
     * Создаём ровно один general-purpose draw listener для всего contentView.
     */
    private val onContentChange: () -> Unit = {
        updateContinuousObservers()
    }

    /**
     * Подписка на смену видимости blur-контента.
     */
    private val onContentVisibilityChange: () -> Unit = {
        if (contentView.isContentHidden()) {
            // While content is hidden, the pending post is cancelled, so no batch starts. Dirty
            // targets remain in activeObservers and are scheduled again once the content is shown.
            contentView.removeCallbacks(scheduledRunnable)
            callbackScheduled = false
            scheduledMillis = 0L
        } else {
            // Continuous targets are marked dirty first and scheduling runs afterwards, so targets
            // that are already dirty also get a post.
            updateContinuousObservers()
            scheduleSampling()
        }
    }

    /**
     * Живой ViewTreeObserver для переиспользования подписки на observer-side `preDraw`.
     */
    private var preDrawObserver: ViewTreeObserver? = null

    /**
     * Кэшируем состояние pre-draw listener, чтобы не добавлять/удалять его много раз подряд.
     */
    private var registered = false
    /**
     * Флаг, что запуск sampling уже запланирован в ближайшем проходе looper.
     */
    private var callbackScheduled = false
    /**
     * Флаг, что текущий batch measurement ещё выполняется.
     */
    private var sampling = false
    /**
     * Флаг, что обсервер полностью разрушен и больше не работает.
     */
    private var released = false
    /**
     * Время старта предыдущего sampling batch в тактах `uptime`.
     */
    private var lastSamplingStartMillis = 0L
    /**
     * Время последнего подтверждённого dirty-сигнала, еще не отражённого в sampling batch.
     */
    private var lastDirtyMillis = 0L
    /**
     * Время `uptime`, когда был запланирован ближайший sampling.
     */
    private var scheduledMillis = 0L

    /**
     * Минимальный `preDraw`-хендлер для отслеживания перемещений target view.
     */
    private val preDrawListener = OnPreDrawListener {
        // Проверяем потребность в continuous-sampling при каждом обновлении layout.
        updateContinuousObservers()
        // Returning true never cancels the current frame's draw.
        true
    }

    /**
     * Слушатель attach/detach контент-вью.
     */
    private val attachStateListener = object : OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            updateObservation()
            // После attach помечаем continuous-targets как dirty.
            updateContinuousObservers()
        }

        override fun onViewDetachedFromWindow(view: View) {
            unregisterPreDrawListener()
            // On detach, pending posts and dirty timestamps are dropped. After reattach, sampling
            // starts again from zero times, so the first batch is not delayed.
            resetSamplingState()
            calculator.reset()
        }
    }
    /**
     * Запускает следующий sampling pipeline из очереди подготовленных target view.
     */
    private val scheduledRunnable = Runnable {
        // These flags are cleared before enqueuePending, so scheduleSampling can post again from
        // inside the batch.
        callbackScheduled = false
        scheduledMillis = 0L
        enqueuePending()
    }

    init {
        require(minSamplingIntervalMillis >= 0L) {
            "minSamplingIntervalMillis must be greater than or equal to 0"
        }
        contentView.addOnAttachStateChangeListener(attachStateListener)
        contentView.addOnContentVisibilityChangedListener(onContentVisibilityChange)
    }

    /**
     * Подключает [onContentChange] к контент-вью и общему dirty-сигналу draw-callback.
     *
     * Для movable target views добавляем обычный pre-draw listener на [ViewTreeObserver], чтобы перемещения
     * по экрану обрабатывались как dirty-события.
     * Вызов идемпотентный, повторное подключение игнорируется.
     */
    private fun registerPreDrawListener() {
        if (registered) {
            return
        }
        registered = true
        contentView.addOnContentChangedListener(onContentChange)
        val observer = contentView.viewTreeObserver
        // The listener is attached only to a live ViewTreeObserver, and that same instance is kept
        // so it can be removed later. A tree that is not alive is skipped, and pre-draw events are
        // then missed until the next registration.
        if (observer.isAlive) {
            observer.addOnPreDrawListener(preDrawListener)
            preDrawObserver = observer
        }
    }

    /**
     * Планирует следующий sampling-цикл на основе минимального интервала.
     */
    private fun scheduleSampling() {
        if (released) return
        if (sampling || activeObservers.isEmpty()) return
        if (!contentView.isAttachedToWindow || contentView.isContentHidden() || contentView.isSamplingPaused()) return

        val nowMillis = SystemClock.uptimeMillis()
        val lastSamplingAt = when (calculator.currentSamplingMode()) {
            ContentBrightnessSamplingMode.Hardware -> lastSamplingStartMillis
            ContentBrightnessSamplingMode.Software -> lastDirtyMillis
        }
        // Worked example: in Hardware mode, with the last batch started at 1000, an interval of
        // 500 and now at 1200, the target is 1500 and the post is delayed 300 ms. In Software mode
        // the interval counts from the latest dirty signal, so a stream of dirty events keeps
        // pushing the batch back until drawing settles.
        val targetMillis = maxOf(nowMillis, lastSamplingAt + minSamplingIntervalMillis)

        // A post already pending for the same moment is kept as is, so repeated dirty events
        // within one frame cost nothing.
        if (callbackScheduled && scheduledMillis == targetMillis) {
            return
        }
        if (callbackScheduled) {
            // Планируем только ближайший тайминг, чтобы не множить таски.
            contentView.removeCallbacks(scheduledRunnable)
        }
        callbackScheduled = true
        scheduledMillis = targetMillis
        // The delay is never negative, because targetMillis is at least nowMillis.
        contentView.postDelayed(scheduledRunnable, targetMillis - nowMillis)
    }

    /**
     * Снимает dirty callback и pre-draw listener с контент-вью.
     *
     * Вызов идемпотентный.
     */
    private fun unregisterPreDrawListener() {
        // Снимаем dirty callback и listener параллельно, чтобы не оставлять нежелательной
        // обратной связи, если наблюдение более не нужно (например, все подписчики пассивированы).
        if (!registered) {
            return
        }
        registered = false
        contentView.removeOnContentChangedListener(onContentChange)
        val observer = preDrawObserver
        if (observer != null && observer.isAlive) {
            // Снимаем observer-side хендлер, чтобы не бороздить layout-задачу, если не нужно.
            observer.removeOnPreDrawListener(preDrawListener)
        }
        preDrawObserver = null
    }

    /**
     * Обновляет подписки draw/preDraw в зависимости от состояния и числа target views.
     */
    private fun updateObservation() {
        // Only subscriptions that are both attached and not disposed count here. A target that is
        // merely registered does not keep the listeners alive.
        val activeSubscribers = targetObservers.values.filter { it.isObserving }
        if (!released && contentView.isAttachedToWindow && activeSubscribers.isNotEmpty()) {
            if (activeSubscribers.any {
                    it.updateMode == VkContentBrightnessUpdateMode.Continuous
                }
            ) {
                // Continuous наблюдение оставляем включённым, а сами запросы
                // на sampling выручат через updateContinuousObservers().
                registerPreDrawListener()
            } else {
                // On-demand observers работают только через explicit refresh()/observe(),
                // поэтому general draw listeners тут не нужны.
                unregisterPreDrawListener()
            }
            return
        }
        // Без activeSubscribers или detached content view pipeline должен
        // полностью замолкнуть.
        unregisterPreDrawListener()
        // Полное отключение наблюдения означает, что старые dirty-маркеры и
        // отложенные задачи больше не должны влиять на дальнейшие сценарии.
        resetSamplingState()
        // Sampling state and the calculator are reset on every call where nothing is being
        // observed, not only on the transition to that state.
        calculator.reset()
    }

    /**
     * Обрабатывает итог измерения и при необходимости подхватывает следующую target view.
     */
    private fun handleSamplingResult(
        version: Long,
        observer: TargetObserver,
        result: SamplingResult,
    ) {
        // Late callbacks that arrive after a reset or release find sampling false and are dropped.
        if (released || !sampling) return
        // The version is read before calculate and compared here, so a result for an outdated
        // frame is never published. The target is marked dirty again and the batch moves on.
        if (version != contentView.contentBrightnessSamplingVersion) {
            // Пока мы считали sample для старого кадра, успел появиться новый draw.
            // Возвращаем target в очередь и продолжаем цепочку.
            observer.requestSample()
            continueSampling()
            return
        }
        when (result) {
            is SamplingResult.Success -> {
                observer.onLuminanceMeasured(result.luminance)
                continueSampling()
            }
            SamplingResult.RetryWithSoftware -> {
                // Hardware capture для target не удался, но target остаётся в группе
                // для повторной обработки в софт-режиме.
                observer.requestSample()
                // The whole rest of the batch is returned to the dirty set rather than continued.
                // The next scheduled pass then runs again under the calculator's current sampling
                // mode.
                completePendingSampling()
            }
            SamplingResult.Unavailable -> {
                // Даже software capture не сработал для этого target.
                // Не возвращаем его обратно в очередь, иначе получим бесконечный retry-loop.
                continueSampling()
            }
        }
    }

    /**
     * Сбрасывает состояние debounce/sampling очереди.
     */
    private fun resetSamplingState() {
        contentView.removeCallbacks(scheduledRunnable)
        callbackScheduled = false
        scheduledMillis = 0L
        sampling = false
        // Clearing the queue together with sampling=false means any calculate callback still in
        // flight is ignored in handleSamplingResult.
        pendingObservers.clear()
        lastSamplingStartMillis = 0L
        lastDirtyMillis = 0L
    }

    /**
     * Не даёт использовать обсервер после вызова [release].
     */
    private fun ensureNotReleased() {
        check(!released) { "VkContentBrightnessObserver is already released" }
    }

    /**
     * Завершает pipeline. Все оставшиеся в очереди target помечаются dirty,
     * чтобы не потерять их измерение.
     */
    private fun completePendingSampling() {
        // Remaining targets are returned to activeObservers in their original order, and the queue
        // is empty afterwards.
        while (pendingObservers.isNotEmpty()) {
            val observer = pendingObservers.removeFirst()
            observer.requestSample()
        }
        finishSampling()
    }

    /**
     * Сбрасывает текущий батч и планирует следующий pass.
     */
    private fun finishSampling() {
        // The queue is cleared before scheduling, so the next pass starts only from
        // activeObservers.
        pendingObservers.clear()
        sampling = false
        scheduleSampling()
    }

    /**
     * Явно проверяет все continuous-targets после dirty-события или при первом attach.
     */
    private fun updateContinuousObservers() {
        if (released) return
        val dirtyUptimeMillis = SystemClock.uptimeMillis()
        targetObservers.values
            .filter { it.updateMode == VkContentBrightnessUpdateMode.Continuous }
            .forEach { it.sampleAt(dirtyUptimeMillis) }
    }

    /**
     * Возвращает следующий валидный target view из очереди, пропуская невалидные.
     */
    private fun pollPendingObserver(): TargetObserver? {
        while (pendingObservers.isNotEmpty()) {
            val observer = pendingObservers.removeFirst()
            if (observer.canSample()) {
                return observer
            }
        }
        return null
    }

    /**
     * Переносит все актуальные target view из dirty-набора в рабочую очередь.
     */
    private fun enqueuePending() {
        if (released || !contentView.isAttachedToWindow || contentView.isContentHidden()) {
            return
        }
        // Targets that cannot be sampled right now stay in activeObservers, and they are
        // considered again in later batches.
        val observersToSample = activeObservers.filter { it.canSample() }
        if (observersToSample.isEmpty()) {
            return
        }
        sampling = true
        // The timestamp is recorded only when a batch actually starts, and the Hardware-mode
        // interval is counted from this moment.
        lastSamplingStartMillis = SystemClock.uptimeMillis()
        observersToSample.forEach { observer ->
            // Очередь переносит только актуальные target views: к моменту запуска
            // batch часть observers могла отключиться или уйти за границы экрана.
            activeObservers.remove(observer)
            pendingObservers.addLast(observer)
        }
        continueSampling()
    }

    /**
     * Берёт следующую worker-task из очереди и запускает её.
     */
    private fun continueSampling() {
        if (released || !sampling) {
            return
        }
        if (contentView.isContentHidden()) {
            // Контент скрыт: возвращаем оставшиеся target в dirty-набор.
            completePendingSampling()
            return
        }
        val observer = pollPendingObserver()
        // An empty queue ends the batch and schedules the next one for any targets that became
        // dirty during measurement.
        if (observer == null) {
            finishSampling()
            return
        }
        val samplingVersion = contentView.contentBrightnessSamplingVersion
        calculator.calculate(observer.targetView) { result ->
            handleSamplingResult(
                version = samplingVersion,
                observer = observer,
                result = result,
            )
        }
    }

    /**
     * Отвязывает весь общий обсервер от обратных вызовов на [contentView].
     */
    fun release() {
        if (released) {
            return
        }
        released = true
        resetSamplingState()
        unregisterPreDrawListener()
        contentView.removeOnAttachStateChangeListener(attachStateListener)
        contentView.removeOnContentVisibilityChangedListener(onContentVisibilityChange)
        targetObservers.values.toList().forEach { it.release() }
        targetObservers.clear()
        activeObservers.clear()
        calculator.reset()
    }

    /**
     * Регистрирует новую target view и отдаёт на неё новую подписку.
     */
    fun observe(
        targetView: View,
        updateMode: VkContentBrightnessUpdateMode,
        onBrightnessChanged: (VkContentBrightnessResult) -> Unit,
    ): ContentBrightnessSubscription {
        ensureNotReleased()
        // Each View may have at most one subscription per observer, and a second observe call on
        // the same View throws.
        require(!targetObservers.containsKey(targetView)) {
            "The target View is already observed by this VkContentBrightnessObserver"
        }
        val targetObserver = TargetObserver(
            targetView = targetView,
            updateMode = updateMode,
            onBrightnessChanged = onBrightnessChanged,
        )
        targetObservers[targetView] = targetObserver
        // attach runs before updateObservation, so an already attached target immediately counts
        // as active.
        targetObserver.attach()
        updateObservation()
        return targetObserver
    }

    /**
     * Отдельная target view, разделяющая наблюдение с другими observers по [ContentBrightnessObserver].
     */
    private inner class TargetObserver(
        /**
         * Конкретный target view, чью яркость нужно измерять.
         */
        val targetView: View,
        /**
         * Тип обновления наблюдения
         */
        val updateMode: VkContentBrightnessUpdateMode,
        /**
         * Коллбек, выполняемый на каждое подтверждённое изменение brightness цели.
         */
        private val onBrightnessChanged: (VkContentBrightnessResult) -> Unit,
    ) : ContentBrightnessSubscription {

        /**
         * Флаг, что подписка отключена.
         */
        private var disposed = false

        /**
         * Признак второго этапа lifecycle observer.
         * Обсервер участвует в poll-лупе общего [ContentBrightnessObserver] только между [attachObserver] и [detachObserver].
         */
        private var attached = false

        /**
         * Последнее значение [VkContentBrightness], выданное в [onBrightnessChanged].
         */
        private var lastBrightness: VkContentBrightness? = null

        /**
         * Последний рассчитанный результат; определяет порог для следующего измерения.
         */
        private var lastResult: VkContentBrightnessResult? = null

        /**
         * Контейнер для получения позиции на экране
         */
        private val location = IntArray(2)
        private var locationKnown = false
        private var lastX = Int.MIN_VALUE
        private var lastY = Int.MIN_VALUE
        private var lastWidth = Int.MIN_VALUE
        private var lastHeight = Int.MIN_VALUE

        /**
         * Живой observer-side подписки для отслеживания преддроу.
         */
        private var preDrawObserver: ViewTreeObserver? = null

        /**
         * Минимальный `preDraw`-хендлер для отслеживания перемещений target view.
         */
        private val onPreDraw = OnPreDrawListener {
            // Проверяем потребность в continuous-sampling при каждом обновлении layout.
            measureTarget()
            true
        }

        val isObserving: Boolean get() = attached && !disposed

        /**
         * Следит за attach/detach target view.
         */
        private val attachStateListener = object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                attachObserver()
            }

            override fun onViewDetachedFromWindow(view: View) {
                detachObserver()
            }
        }

        /**
         * Второй этап attach target observer.
         * На этом этапе цепочка observer уже уходит в poll-лупе и может попасть в очередь `pending`/`active`.
         */
        private fun attachObserver() {
            if (attached || disposed) return
            attached = true
            // ViewTreeObserver уже привязан к root-view окна.
            // Отсюда будет работать обсервер для поиска преддроу
            val observer = targetView.viewTreeObserver
            if (observer.isAlive) {
                observer.addOnPreDrawListener(onPreDraw)
                preDrawObserver = observer
            }
            resetLocation()
            // После появления нового target проверяем, нужно ли подключать
            // pre-draw listener для movable target и общий contentView.
            updateObservation()
            // Первый sample нужен даже после lifecycle transition: теперь этот
            // target уже допущен в общий [ContentBrightnessObserver].
            if (updateMode == VkContentBrightnessUpdateMode.Continuous) {
                // For Continuous mode the first sample is requested right away. OnDemand waits for
                // refresh().
                requestSample()
            }
        }

        /**
         * Второй этап detach target observer.
         * Обсервер удаляется из общего poll-лупа.
         */
        private fun detachObserver() {
            if (!attached) return
            attached = false
            // Отключаем обработчик, если target ушёл во временное detached-состояние,
            // например при rebuild тяжёлой части иерархии.
            preDrawObserver?.takeIf { it.isAlive }?.removeOnPreDrawListener(onPreDraw)
            preDrawObserver = null
            // A detached target is removed from the dirty set, but it stays in targetObservers and
            // resumes on reattach.
            activeObservers.remove(this)
            // Target уходит в detached: пусть общий [ContentBrightnessObserver] снова решит,
            // может ли pipeline продолжать работать.
            updateObservation()
        }

        /**
         * Отдаёт колбек при изменении яркости цели.
         */
        private fun publishResult(result: VkContentBrightnessResult) {
            // The callback fires only when the class changes. A new luminance that keeps the same
            // class is not published.
            if (result.brightness == lastBrightness) return
            if (disposed || !targetView.isAttachedToWindow) return
            lastBrightness = result.brightness
            onBrightnessChanged.invoke(result)
            targetView.invalidate()
        }

        /**
         * Обрабатывает luminance, полученную от [ContentBrightnessCalculator].
         */
        fun onLuminanceMeasured(luminance: Float) {
            // Порог адаптируется в сторону текущего состояния, чтобы результат
            // вёл себя устойчиво около границы.
            val threshold = when (lastResult?.brightness) {
                // Hysteresis: the boundary moves to 0.67 when Light and to 0.73 when Dark. For
                // example, a luminance of 0.69 keeps Light but does not switch Dark to Light.
                null -> 0.7f
                VkContentBrightness.Light -> 0.67f
                VkContentBrightness.Dark -> 0.73f
            }
            val result = VkContentBrightnessResult(
                brightness = if (luminance >= threshold) VkContentBrightness.Light else VkContentBrightness.Dark,
                luminance = luminance,
            )
            lastResult = result
            publishResult(result)
        }

        /**
         * Первоначалный фиктивный сброс.
         *
         * Делает так, чтобы все установки были неправильные и первый sample
         * после появления в иерархии обязательно появился.
         */
        private fun resetLocation() {
            lastX = Int.MIN_VALUE
            lastY = Int.MIN_VALUE
            lastWidth = Int.MIN_VALUE
            lastHeight = Int.MIN_VALUE
            locationKnown = false
        }

        fun attach() {
            targetView.addOnAttachStateChangeListener(attachStateListener)
            if (targetView.isAttachedToWindow) {
                attachObserver()
            }
        }

        /**
         * На каждой отрисовке получает координаты для отслеживания перемещений.
         * При перемещении позволяет снять колбек замера яркости, так как содержимое цели изменилось.
         */
        private fun measureTarget() {
            // When the target is hidden or has zero size, its position is treated as unknown, so
            // the next visible frame always counts as a geometry change.
            if (!targetView.isShown || targetView.width <= 0 || targetView.height <= 0) {
                locationKnown = false
                return
            }
            targetView.getLocationOnScreen(location)
            val geometryChanged = !locationKnown ||
                location[0] != lastX ||
                location[1] != lastY ||
                targetView.width != lastWidth ||
                targetView.height != lastHeight
            locationKnown = true
            lastX = location[0]
            lastY = location[1]
            lastWidth = targetView.width
            lastHeight = targetView.height
            // OnDemand targets still track their geometry but never request a sample from it.
            if (updateMode == VkContentBrightnessUpdateMode.Continuous && geometryChanged) {
                requestSample()
            }
        }

        /**
         * Выполнил колбек замера яркости явно.
         * Если обсервер активен.
         */
        override fun refresh() {
            if (disposed) return
            requestSample()
        }

        /**
         * Явно отключить обсервер подписки.
         */
        override fun dispose() = release()

        /**
         * Проверяет возможность расчёта яркости цели в текущем состоянии иерархии
         */
        fun canSample(): Boolean {
            return isObserving
                    && contentView.isAttachedToWindow
                    && targetView.isShown
                    && targetView.width > 0
                    && targetView.height > 0
        }

        /**
         * Функция внедрения в поток запросов колбеков замера яркости.
         * Замеры производятся в общем [ContentBrightnessObserver] при количестве not null подписок больше 0.
         *
         * @param dirtyUptimeMillis метка времени, когда цель попала в 'dirty'.
         */
        fun sampleAt(dirtyUptimeMillis: Long) {
            // Requests for a target that cannot be sampled are dropped, not deferred.
            if (!canSample()) return
            activeObservers.add(this)
            // max keeps lastDirtyMillis monotonic even if an older timestamp arrives later.
            lastDirtyMillis = max(lastDirtyMillis, dirtyUptimeMillis)
            scheduleSampling()
        }

        /**
         * Явная функция планирования.
         */
        fun requestSample(dirtyUptimeMillis: Long = SystemClock.uptimeMillis()) {
            sampleAt(dirtyUptimeMillis)
        }

        /**
         * Полностью отключает посадку, чистит слушатели и выдёргивает цель из общего цикла.
         */
        fun release() {
            if (disposed) {
                return
            }
            disposed = true
            detachObserver()
            targetView.removeOnAttachStateChangeListener(attachStateListener)
            // The target is removed from the map before updateObservation, so it no longer counts
            // as a subscriber.
            targetObservers.remove(targetView)
            activeObservers.remove(this)
            updateObservation()
        }
    }
}
