/*
 * Collects timestamped events and hands them back in groups of BATCH_SIZE, returning null until a
 * group is full.
 */
package app.stat.pipeline

public class EventBatcher<T> {

    private val buffer = mutableListOf<Pack<T>>()

    fun batch(timestampMs: Long, event: T): ArrayList<Pack<T>>? {
        buffer.add(
            Pack(
                timestampMs = timestampMs,
                event = event,
            )
        )

        // With BATCH_SIZE 16, calls 1 to 15 return null and call 16 returns all 16 packs. The copy
        // is made before clear(), so the returned list keeps its contents after the buffer is
        // reset.
        return if (buffer.size >= BatcherDefaults.BATCH_SIZE) {
            val batchedEvents = arrayListOf<Pack<T>>()
            batchedEvents.addAll(buffer)
            buffer.clear()
            batchedEvents
        } else {
            null
        }
    }

    data class Pack<T>(
        val timestampMs: Long,
        val event: T
    )

    companion object BatcherDefaults {
        const val BATCH_SIZE = 16
    }
}
