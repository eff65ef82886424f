/*
 * Tracks promo challenges whose achievements are still locked and marks each one completed in the
 * shared state once matching app events are found. Each private check method configures a
 * CheckBuilder with an unlock test, the event types to query, a predicate over the returned events
 * and the header resource that picks the challenge item. build turns that into a closure, or null
 * when the achievement is already unlocked. initChecks must run first to fill the pending list.
 * removeCompletedChecks then runs every closure and keeps only those that returned false.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.viewmodel

import java.util.Date

import kotlinx.coroutines.runBlocking

import ru.pelraro.cloud.R
import ru.pelraro.cloud.events.common.PromoNotificationEnableEvent
import ru.pelraro.cloud.events.doc.DocEnableEvent
import ru.pelraro.cloud.events.share.FolderShared
import ru.pelraro.cloud.events.uploads.AutoUploadEvent
import ru.pelraro.cloud.events.uploads.ImageUploadedEvent
import ru.pelraro.cloud.ui.billing.sevenyears.service.model.PromoStatus
import ru.pelraro.cloud.utils.appevents.Event
import ru.pelraro.cloud.utils.appevents.EventManager
import ru.pelraro.cloud.utils.appevents.EventQuery
import ru.pelraro.cloud.utils.appevents.EventType

/**
 * The state is reached only through these two functions. A successful check reads it, then writes
 * back a copy with the matched items replaced.
 */
class ConditionsHolder(
    val getState: () -> SevenYearsState,
    val setState: (SevenYearsState) -> Unit
) {

    private inner class CheckBuilder {
        lateinit var achivement: () -> Boolean
        /**
         * The default reads headerRes when it is called, not when it is created, so setting
         * headerRes later in the builder block still takes effect.
         */
        var checkChallenge: (ChallengeModel) -> Boolean = { it.header == headerRes }
            private set
        var mutateChallenge: (ChallengeModel) -> ChallengeItemModel = { it.complete(true) }
            private set
        lateinit var events: Set<EventType>
        lateinit var checkEvents: (List<Event>) -> Boolean
        var timestamp: Long = 0L
        var headerRes: Int = -1

        /**
         * A fresh builder is configured and built here, so the instance this is called on only
         * acts as the receiver.
         */
        fun check(builder: CheckBuilder.() -> Unit): (() -> Boolean)? {
            val checkBuilder = CheckBuilder()
            checkBuilder.builder()
            return checkBuilder.build()
        }

        // Null when the achievement is already unlocked; otherwise a check that marks
        // the matching challenge as completed once the awaited events have arrived.
        fun build(): (() -> Boolean)? {
            return if (achivement()) {
                null
            } else {
                {
                    // The closure blocks its calling thread until the event query completes.
                    runBlocking {
                        val enabled = EventManager.instance
                            .query(
                                EventQuery(
                                    events,
                                    timestamp
                                ) { events -> checkEvents(events) }
                            )

                        if (enabled) {
                            setState(
                                getState()
                                    .copy(items = getState().items.map {
                                        // Every ChallengeModel with a matching header is replaced,
                                        // and all other items pass through unchanged.
                                        if (it is ChallengeModel && checkChallenge(it)) {
                                            mutateChallenge(it)
                                        } else {
                                            it
                                        }
                                    })
                            )
                        }
                        // True makes removeCompletedChecks drop this check, so state is updated at
                        // most once per check.
                        enabled
                    }
                }
            }
        }
    }

    private fun checkNotifications(promoStatus: PromoStatus): (() -> Boolean)? =
        CheckBuilder()
            .check {
                achivement = { promoStatus.achievements.push_notifications.unlocked }
                events = setOf(PromoNotificationEnableEvent.Key)
                checkEvents = {
                    it.filterIsInstance<PromoNotificationEnableEvent>().firstOrNull()?.enabled
                        ?: false
                }
                headerRes = R.string.seven_years_challenge_notification_header
            }

    private fun checkAutoUploads(promoStatus: PromoStatus): (() -> Boolean)? =
        CheckBuilder()
            .check {
                achivement = { promoStatus.achievements.auto_upload.unlocked }
                events = setOf(AutoUploadEvent.Key)
                checkEvents = {
                    it.filterIsInstance<AutoUploadEvent>().firstOrNull()?.enabled
                        ?: false
                }
                headerRes = R.string.seven_years_challenge_auto_upload_header
            }

    private fun checkDocs(promoStatus: PromoStatus): (() -> Boolean)? =
        CheckBuilder()
            .check {
                achivement = { promoStatus.achievements.doc_recognition.unlocked }
                events = setOf(DocEnableEvent.Key)
                checkEvents = {
                    it.filterIsInstance<DocEnableEvent>().firstOrNull()?.enabled
                        ?: false
                }
                headerRes = R.string.seven_years_challenge_doc_recognition_header
            }

    private fun checkShare(promoStatus: PromoStatus): (() -> Boolean)? =
        CheckBuilder()
            .check {
                achivement = { promoStatus.achievements.folder_share.unlocked }
                events = setOf(FolderShared.Key)
                checkEvents = {
                    !it.filterIsInstance<FolderShared>().isEmpty()
                }
                headerRes = R.string.seven_years_challenge_share_header
            }

    private fun checkPhoto(promoStatus: PromoStatus): (() -> Boolean)? =
        CheckBuilder()
            .check {
                achivement = { promoStatus.achievements.upload_photos_app.unlocked }
                events = setOf(ImageUploadedEvent.Key)
                checkEvents = {
                    (it.filterIsInstance<ImageUploadedEvent>().firstOrNull()?.count
                        ?: 0) > (promoStatus.achievements.upload_photos_app.goal.minus(
                        promoStatus.achievements.upload_photos_app.progress
                    ))
                }
                headerRes = R.string.seven_years_challenge_upload_photo_header
                // Only this check sets a timestamp, captured when the check is built; the others
                // pass 0L to EventQuery.
                timestamp = Date().time
            }

    private var checks: List<() -> Boolean> = emptyList()

    fun removeCompletedChecks() {
        // Each pending closure runs here and may update state; those returning true are removed.
        checks = checks.filterNot { it() }
    }

    fun initChecks(promoStatus: PromoStatus) {
        // listOfNotNull drops challenges that are already unlocked. Calling this again replaces
        // the whole list, built from the given status.
        checks = listOfNotNull(
            checkNotifications(promoStatus),
            checkAutoUploads(promoStatus),
            checkDocs(promoStatus),
            checkShare(promoStatus),
            checkPhoto(promoStatus)
        )
    }
}
