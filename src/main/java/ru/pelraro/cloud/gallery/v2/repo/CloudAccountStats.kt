/*
 * Reports gallery photo, video and full-size counts once per process; report forwards to
 * sendStats, which filters and sends.
 */
package ru.pelraro.cloud.gallery.v2.repo

import java.util.concurrent.atomic.AtomicBoolean

import ru.pelraro.cloud.lmdb.GalleryList
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket

private val reported = AtomicBoolean(false)

fun report(billet: GalleryList.Billet) {
    sendStats(billet)
}

private fun sendStats(billet: GalleryList.Billet) {
    // A negative photo count returns before the flag is set, so a later call with valid counts can
    // still send the report.
    if(billet.photos < 0) return
    // Отправлять Only Once за сессию
    if(reported.compareAndSet(false, true)) {
        reportPacket(
            ReportDsl.namedWithParams(
                "cloud_account_stats",
                mapOf(
                    "photos" to billet.photos.toString(),
                    "videos" to billet.videos.toString(),
                    "full_size" to billet.fullSize.toString(),
                )
            )
        )
    }
}
