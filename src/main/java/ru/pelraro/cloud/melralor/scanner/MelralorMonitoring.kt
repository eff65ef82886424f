/*
 * Sends analytics events for the melralor scanner, its push notifications and the screens they
 * lead to. Each helper turns its arguments into string levels, with numbers converted through
 * string templates. It passes them to logEvent, which adds the root level and calls
 * Analytics.trackEvent. The object keeps no state, so the helpers can be called in any order.
 */
package ru.pelraro.cloud.melralor.scanner

import ru.pelraro.cloud.analytics.Analytics

/**
 * Analytics
 */
object MelralorMonitoring {

    /**
     * Each event is sent as a path of levels, so "analyse" plus "started" or "end" is logged under
     * the "melralor" root.
     */
    fun analyseStarted() = logEvent("analyse", "started")
    fun analyseEnded(size: Int) = logEvent("analyse", "end")

    fun populationStarted() = logEvent("population", "started")
    fun populationEnded() = logEvent("population", "end")

    /**
     * Failure events carry the cause name as a second level, so this one is logged as melralor /
     * commit_fail followed by the cause name.
     */
    fun commitFail(causeName: String) = logEvent("commit_fail", causeName)
    fun mergeFail(causeName: String) = logEvent("merge_fail", causeName)

    fun alreadyCommitted() = logEvent("already_committed")
    fun wrongContext(context: String) = logEvent("wrong_context", context)
    fun contextPushNotDelayed() = logEvent("context_push_not_delayed")
    fun wrongPayload(causeName: String) = logEvent("wrong_payload", causeName)

    fun pushShown(group: String, priority: Int) =
            logEvent("push_shown", group, "$priority")

    /**
     * The cause's text is sent, not its enum name, so NotShowCause.Context is logged as "context".
     */
    fun pushNotShown(cause: NotShowCause) = logEvent("push_not_shown", cause.text)

    fun postponedPushShown() = logEvent("postponed_push_shown")

    fun lowPriorityRemoved(currentPriority: Int) =
            logEvent("low_priority_removed", "$currentPriority")

    fun dontFiveMelralor() =
            logEvent("dont_five_melralor")

    // logging
    fun logEvent(vararg levels: String) {
        // "melralor" always goes first, so a call such as logEvent("push_shown", "g", "2") is
        // sent as melralor / push_shown / g / 2.
        val melralorLevel = arrayOf("melralor") + levels
        // The spread operator passes the built array to trackEvent as its vararg.
        Analytics.trackEvent(*melralorLevel)
    }

    /**
     * Group, priority and screen are sent as separate levels in that order, and a priority of 3
     * becomes the level "3".
     */
    fun screenOpened(group: String, priority: Int, screen: String) =
            logEvent("screen_opened", group, "$priority", screen)

    fun autoCleanOpened(group: String, priority: Int) =
            logEvent("auto_clean_opened", group, "$priority")

    fun exitFromTariffs(group: String, priority: Int) =
            logEvent("exit_from_tariffs", group, "$priority")

    fun goToTariffs(group: String, priority: Int) =
            logEvent("goto_tariffs", group, "$priority")

    fun autoCleanFinished(group: String, priority: Int) =
            logEvent("auto_clean_finished", group, "$priority")

    fun autoCleanLeave(group: String, priority: Int) =
            logEvent("auto_clean_leave", group, "$priority")

    fun manualClean(group: String, priority: Int) =
            logEvent("manual_clean", group, "$priority")

    fun tariffPurchased(group: String, priority: Int, tariffId: String) =
            logEvent("tariff_purchased", group, "$priority", tariffId)

    fun photoGridExit(group: String, priority: Int) =
            logEvent("photo_grid_exit", group, "$priority")

    /**
     * Both counts are sent as separate numeric string levels, with size first.
     */
    fun melralorGiven(size: Int, userSpace: Int) =
            logEvent("melralor_given", "$size", "$userSpace")

    // ENUM
    enum class NotShowCause(val text: String) {
        // The text values are what reach analytics, and some differ from the constant names:
        // QueueUpdateFail sends "update_fail".
        Context("context"),
        NoMessage("no_message"),
        QueueUpdateFail("update_fail"),
        ConditionError("fail_condition")
    }
}
