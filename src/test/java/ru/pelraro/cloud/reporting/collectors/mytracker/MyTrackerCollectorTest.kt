package ru.pelraro.cloud.reporting.collectors.mytracker

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.pelraro.cloud.reporting.packets.createPacket
import ru.pelraro.cloud.reporting.packets.eventPacket
import ru.pelraro.cloud.reporting.packets.specify

/** Job 38: the MyTracker collector reuses one event data for every packet; a typed packet does not type the next. */
class MyTrackerCollectorTest {
    /** After a registration packet (AuthEventAggregator's), the next named event goes the general way (the enabled-event check). */
    @Test
    fun aNamedEventAfterARegistrationIsTrackedAsAGeneralEvent() = runBlocking {
        val asked = mutableListOf<String>()
        val packets = flowOf(
            createPacket().specify(MyTrackerVisitor::class) {
                setType(MyTrackerVisitor.EventType.TRACK_REGISTRATION)
                setUserId("u1")
            },
            eventPacket("files_open", emptyMap())
        )
        MyTrackerCollector("session-1", { asked += it; false }).collectPackets(this, packets)
        coroutineContext.job.children.forEach { it.join() }
        assertEquals(listOf("files_open"), asked)
    }
}
