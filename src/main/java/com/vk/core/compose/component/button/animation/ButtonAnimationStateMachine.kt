package com.vk.core.compose.component.button.animation

import com.vk.core.compose.component.defaults.ButtonMotion
import com.vk.core.compose.component.defaults.ButtonStyle

/**
 * Детерминированная state-machine анимаций кнопки: тип перехода определяется
 * по фактам изменения входных параметров.
 */
internal class ButtonAnimationStateMachine(initialStyle: ButtonStyle) {

    internal companion object {
        /**
         * Shared window for both the recent-transition handoff and pending motion freshness: a gap
         * of 0..250 ms matches, 251 ms or more does not.
         */
        private const val RECENT_TRANSITION_COMPLETION_WINDOW_MILLIS = 251L
    }

    private var currentStyle: ButtonStyle = initialStyle
    var isLoading: Boolean = false
        private set

    /**
     * Стиль на момент входа в загрузку. null → переходов нет.
     * По нему setLoading(false) понимает, был ли во время загрузки style-change,
     * и нужно ли завершить переход resolveAnimation(). Сбрасывается в
     * setLoading(false) после расчёта.
     */
    private var transitionFromStyle: ButtonStyle? = null

    /**
     * Motion АКТИВНОГО перехода. Снимается со свежего pending при входе в загрузку,
     * обновляется setMotion во время загрузки и сбрасывается в setLoading(false).
     */
    private var activeMotion: ButtonMotion? = null

    /**
     * Motion ожидающего применения перехода. Обновляется каждым setMotion,
     * снимается в setStyle/setLoading(false) после расчёта анимации.
     */
    private var pendingMotion: ButtonMotion? = null

    /** Момент последнего setMotion — для match с моментом setStyle/setLoading. */
    private var motionUptimeMillis: Long? = null

    /**
     * Переход, только что завершённый выходом из загрузки без смены стиля.
     * Его motion используется для смены стиля, пришедшей в пределах окна.
     */
    private var recentFromStyle: ButtonStyle? = null
    private var recentMotion: ButtonMotion? = null
    private var recentUptimeMillis: Long? = null

    /**
     * Forgets the transition completed by leaving loading, so its motion cannot be reused by a
     * later style change.
     */
    private fun clearRecentTransition() {
        recentFromStyle = null
        recentMotion = null
        recentUptimeMillis = null
    }

    /**
     * Matches only a style change away from the same style the finished transition ended on,
     * within the window. A negative elapsed time, meaning the clock went backwards, never matches.
     */
    private fun isRecentTransitionFrom(from: ButtonStyle, uptimeMillis: Long): Boolean {
        val completedFrom = recentFromStyle ?: return false
        val completedAt = recentUptimeMillis ?: return false
        val elapsed = uptimeMillis - completedAt
        return completedFrom == from &&
            elapsed in 0 until RECENT_TRANSITION_COMPLETION_WINDOW_MILLIS
    }

    /**
     * Returns the motion from the last setMotion only if it is still fresh. Example: setMotion at
     * 1000 and setStyle at 1200 gives the motion, while setStyle at 1300 gives null.
     */
    private fun getPendingMotion(uptimeMillis: Long): ButtonMotion? {
        val motion = pendingMotion
        val motionAt = motionUptimeMillis ?: return null
        val elapsed = uptimeMillis - motionAt
        return motion
            .takeIf { elapsed in 0 until RECENT_TRANSITION_COMPLETION_WINDOW_MILLIS }
    }

    /** true — активен именно Hero-переход Primary -> Secondary. */
    val isHeroTransition: Boolean
        get() = hasPendingStyleChange &&
            transitionFromStyle == ButtonStyle.Primary &&
            currentStyle == ButtonStyle.Secondary &&
            activeMotion == ButtonMotion.Hero

    private fun resolveAnimation(
        from: ButtonStyle,
        to: ButtonStyle,
        motion: ButtonMotion?,
    ): PhotonButtonAnimation {
        // Hero is produced only for Primary to Secondary with Hero motion; every other style
        // change, including one with no motion, falls back to ModeChange.
        return if (from == ButtonStyle.Primary && to == ButtonStyle.Secondary &&
            motion == ButtonMotion.Hero
        ) {
            PhotonButtonAnimation.Hero
        } else {
            PhotonButtonAnimation.ModeChange
        }
    }

    /**
     * true, если стиль сменился относительно стиля на входе в загрузку и
     * setLoading(false) эту смену ещё не завершил.
     */
    val hasPendingStyleChange: Boolean
        get() = transitionFromStyle?.let { it != currentStyle } == true

    /**
     * Применяет смену стиля и загрузки одним вызовом.
     */
    fun updateStyleAndLoading(
        style: ButtonStyle,
        isLoading: Boolean,
        uptimeMillis: Long,
    ): PhotonButtonAnimation {
        val isLoadingChanged = isLoading != this.isLoading
        // When entering loading, loading is set before the style so the style change is recorded
        // as pending rather than animated right away.
        if (isLoadingChanged && isLoading) {
            setLoading(isLoading = true, uptimeMillis = uptimeMillis)
            setStyle(style, uptimeMillis)
            return PhotonButtonAnimation.Loading
        }
        // When leaving loading, the style is applied first so setLoading(false) sees the final
        // style and resolves the transition from the style it had on entering loading.
        if (isLoadingChanged) {
            setStyle(style, uptimeMillis)
            return setLoading(isLoading = false, uptimeMillis = uptimeMillis)
        }
        return setStyle(style, uptimeMillis)
    }

    /**
     * Вход в загрузку запоминает исходный стиль и motion, выход рассчитывает
     * анимацию перехода и сбрасывает состояние.
     */
    fun setLoading(isLoading: Boolean, uptimeMillis: Long): PhotonButtonAnimation {
        return if (isLoading) {
            // Repeated setLoading(true) keeps the original from-style and motion instead of
            // overwriting them.
            if (!this.isLoading) {
                transitionFromStyle = currentStyle
                activeMotion = getPendingMotion(uptimeMillis)
            }
            this.isLoading = true
            // Entering loading cancels any recent-transition handoff.
            clearRecentTransition()
            PhotonButtonAnimation.Loading
        } else {
            val wasLoading = this.isLoading
            val fromStyle = transitionFromStyle
            val result = when {
                // A style that changed during loading takes priority over OnClick. If the style
                // changed and then changed back, from equals current and the result is OnClick.
                fromStyle != null && fromStyle != currentStyle ->
                    resolveAnimation(fromStyle, currentStyle, activeMotion)
                wasLoading -> PhotonButtonAnimation.OnClick
                else -> PhotonButtonAnimation.Idle
            }
            // Loading that ended without a style change is kept as a recent transition, so a style
            // change arriving just after it reuses its motion.
            if (wasLoading && fromStyle == currentStyle) {
                recentFromStyle = fromStyle
                recentMotion = activeMotion
                recentUptimeMillis = uptimeMillis
            }
            // All transition state is cleared whatever the result, so the next setLoading(false)
            // without loading returns Idle.
            this.isLoading = false
            transitionFromStyle = null
            activeMotion = null
            motionUptimeMillis = null
            pendingMotion = null
            result
        }
    }

    /** Во время загрузки смена стиля запоминается, а переход запускается в setLoading(false). */
    fun setStyle(style: ButtonStyle, uptimeMillis: Long): PhotonButtonAnimation {
        // Setting the same style is a no-op and keeps any pending motion.
        if (style == currentStyle) {
            return if (isLoading) PhotonButtonAnimation.Loading else PhotonButtonAnimation.Idle
        }
        val fromStyle = currentStyle
        currentStyle = style
        return if (isLoading) {
            // переход запустится в setLoading(false)
            PhotonButtonAnimation.Loading
        } else {
            // смена стиля сразу после завершённого перехода берёт его motion
            val commitMotion =
                if (isRecentTransitionFrom(fromStyle, uptimeMillis)) recentMotion
                else getPendingMotion(uptimeMillis)
            // Motion is consumed by this style change and is not carried over to the next one.
            motionUptimeMillis = null
            pendingMotion = null
            clearRecentTransition()
            resolveAnimation(fromStyle, style, commitMotion)
        }
    }

    /**
     * Вызов setMotion обозначает клик: motion пишется в pendingMotion.
     * Во время loading он сразу становится motion активного перехода.
     */
    fun setMotion(motion: ButtonMotion, uptimeMillis: Long): PhotonButtonAnimation {
        // A click records the time of the motion so later calls can check that it is still fresh.
        motionUptimeMillis = uptimeMillis
        pendingMotion = motion
        return if (isLoading) {
            activeMotion = motion
            PhotonButtonAnimation.Loading
        } else {
            PhotonButtonAnimation.OnClick
        }
    }
}
