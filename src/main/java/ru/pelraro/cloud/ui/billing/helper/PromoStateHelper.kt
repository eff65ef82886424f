package ru.pelraro.cloud.ui.billing.helper

import appearance.DateFormatUtils
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import ru.pelraro.cloud.library.utils.preferences.PreferencesFacade
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Keeps the show state of one promo place (info block or screen) under [infoBlockKey] and moves it
 * through [State]'s transitions with the limits of [createShowConfig].
 */
class PromoStateHelper(
    private val createShowConfig: () -> ShowConfig,
    private val infoBlockKey: String,
) {
    private val codec = StateCodec()
    private var enabled: Boolean? = null
    private var enabledDisposable: Disposable? = null

    fun observeEnabled(enabledSingle: Single<Boolean>) {
        enabledDisposable?.dispose()
        enabledDisposable = enabledSingle.subscribe({ enabled = it }, { enabled = false })
    }

    /**
     * A place with no stored state may show. A stored state decides by its transition; a timed-out
     * Shown state is moved on and blocks this show. With [markShown] an allowed show is recorded.
     */
    fun isShowAllowed(markShown: Boolean = true, lockStates: String, checkOfferExpire: String): Boolean {
        if (enabled == false) return false
        val current = loadState()
        val allowed = if (current == null) {
            true
        } else {
            when (val target = current.needTransfer(createShowConfig())) {
                State.Shown::class.java -> true
                null -> false
                else -> {
                    updateState(target)
                    false
                }
            }
        }
        if (allowed && markShown) updateState(State.Shown::class.java)
        CloudLogger.cLogD(clazz = javaClass) { "$lockStates $checkOfferExpire state $current allowed $allowed" }
        return allowed
    }

    fun updateState(state: Class<out State>) {
        val now = DateFormatUtils.currentTimeMillisSupplier()
        val current = loadState() ?: State.Shown(null, now, now)
        val config = createShowConfig()
        val next = when (state) {
            State.Closed::class.java -> State.Closed.nextState(current.previousState, current, config)
            State.NotInteracted::class.java -> State.NotInteracted.nextState(current.previousState, current, config)
            else -> State.Shown.nextState(current.previousState, current, config)
        }
        PreferencesFacade.putString(infoBlockKey, codec.encode(next))
    }

    private fun loadState(): State? =
        PreferencesFacade.getString(infoBlockKey, null)
            ?.takeIf { it.isNotBlank() }
            ?.let { runCatching { codec.decode(it) }.getOrNull() }
}
