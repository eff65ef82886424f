package app.deeplink

import android.content.Intent
import ru.pelraro.cloud.reporting.collectors.mytracker.MyTrackerVisitor
import ru.pelraro.cloud.reporting.packets.createPacket
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.report

fun trackDeeplink(intent: Intent) {
    // Reporting fires only when this extra is false; missing extras count as false.
    val isDeeplinkStarted = intent.getBooleanExtra("EXTRA_NO_TRACK", false)
    if (!isDeeplinkStarted) {
        createPacket()
            .specify(MyTrackerVisitor::class) {
                // The intent travels with the event so the tracker can read the deeplink from it.
                setType(MyTrackerVisitor.EventType.HANDLE_DEEPLINK)
                setIntent(intent)
            }
            .report()
    }
}
