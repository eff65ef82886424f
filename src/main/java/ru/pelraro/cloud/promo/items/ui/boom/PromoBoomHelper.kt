/*
 * Decides whether a promo block may be shown in the gallery, and keeps per-user display state in
 * one shared string set in app settings. Config is parsed from a remote JSON parameter. Each
 * user's State is stored as a colon-joined string: loadStates parses every entry, and saveState
 * rewrites the set so the saved user ends with exactly one entry. shouldShow combines the force
 * flag, eligibility (A/B group, date window, locale, auth type) and the stored state.
 */
package ru.pelraro.cloud.promo.items.ui.boom

import java.util.Date
import java.util.Locale

import androidx.annotation.Keep
import lib.cloud.billing.core.entity.BillingEntity
import base.core.common.data.util.Convert
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.service.ab.ABFacade
import ru.pelraro.cloud.utils.AppSettings
import ru.pelraro.cloud.utils.FireBaseRemoteParamsHelper

class PromoBoomHelper {
    @Keep
    data class Config(
        val enabled: Boolean,
        val start_date: Long,
        val end_date: Long,
        val overall_show_count: Long,
        val show_interval: Long
    ) : BillingEntity

    data class State(
        val refUsed: Boolean,
        val closed: Boolean,
        val lastClosed: Long,
        val closedCount: Int,
        val user: String
    ) {
        /**
         * Field order must match the destructuring in parseState, e.g. State(false, true, 0, 0,
         * "u") becomes "false:true:0:0:u".
         */
        fun serialize(): String = listOf(refUsed, closed, lastClosed, closedCount, user).joinToString(":")
    }

    companion object {
        /**
         * Any exception while reading or parsing the parameter, or a null result, yields
         * defaultConfig.
         */
        private fun loadConfig(): Config = runCatching {
            Convert.fromJson(FireBaseRemoteParamsHelper.getPromoBoomParam(), Config::class.java)
        }.getOrNull() ?: defaultConfig()

        private fun defaultConfig(): Config {
            // Disabled with a zero date window, so isEligible is false and only forceShow can make
            // the block appear.
            return Config(false, 0L, 0L, 0L, 0L)
        }

        /**
         * toBoolean gives true only for "true" in any letter case, so other text reads as false
         * rather than failing. If the numbers fail to parse and there is no current user, this
         * returns null.
         */
        private fun parseState(s: String): State? {
            val (refUsed, closed, lastClosed, closedCount, user) = s.split(":")
            // An entry that cannot be parsed is replaced by a fresh state for the current user
            return runCatching {
                State(
                    refUsed.toBoolean(),
                    closed.toBoolean(),
                    lastClosed.toLong(),
                    closedCount.toInt(),
                    user
                )
            }.getOrNull() ?: AppSettings.getInstance().getCurrentUser()?.let { createState(it) }
        }

        /**
         * Entries that parse to null are dropped by mapNotNull, so they vanish on the next
         * saveState.
         */
        private fun loadStates(): List<State> {
            return AppSettings.getInstance()
                .getSharedSetOrEmpty("0b848011-fbf5-41d0-8380-40bbdf865793")
                .mapNotNull(::parseState)
        }

        /**
         * With lastClosed 0 and closedCount 0, a new user passes shouldShow's count check, and its
         * interval check whenever show_interval is not greater than the current time.
         */
        private fun createState(user: String): State = State(false, true, 0L, 0, user)
        /**
         * Both date bounds are inclusive, e.g. start 1000, end 2000, now 2000 is eligible. Any
         * non-null A/B group counts as enabled.
         */
        private fun isEligible(): Boolean {
            val settings = AppSettings.getInstance()
            val config = loadConfig()
            val enabled = ABFacade.getInstance().getPromoBoomGroup()
            return enabled != null && config.enabled &&
                    config.end_date >= Date().time && config.start_date <= Date().time &&
                    Locale.getDefault().language == "ru" && settings.authInfo.authType == AuthInfo.AuthType.VK
        }

        /**
         * When true, shouldShow returns true for every root, but only if a current user exists.
         */
        @JvmField
        var forceShow = false

        fun getState(user: String): State {
            return loadStates().find { it.user == user } ?: createState(user)
        }

        fun saveState(newState: State) {
            val settings = AppSettings.getInstance()
            // Filtering first, then appending, replaces the user's old entry instead of
            // duplicating it.
            val newStates = loadStates().filter { it.user != newState.user } + newState
            settings.putSharedSet("0b848011-fbf5-41d0-8380-40bbdf865793", newStates.map { it.serialize() }.toSet())
        }

        /**
         * && binds tighter than ||, so forceShow alone suffices. Otherwise the other checks must
         * all hold, e.g. closedCount 2 with overall_show_count 2 passes and 3 fails, and
         * lastClosed 1000 with show_interval 500 allows showing from time 1500. The inner return
         * exits shouldShow directly, and a missing user makes the let yield null, so the result is
         * false.
         */
        @JvmStatic
        fun shouldShow(root: InfoBlocksManager.ROOT): Boolean {
            return AppSettings.getInstance().getCurrentUser()?.let { user ->
                val state = getState(user)
                val config = loadConfig()
                return forceShow || root == InfoBlocksManager.ROOT.GALLERY &&
                        isEligible() &&
                        !state.refUsed &&
                        state.closedCount <= config.overall_show_count &&
                        state.lastClosed + config.show_interval <= Date().time
            } == true
        }
    }
}
