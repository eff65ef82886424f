/*
 * Holds report packets in a queue until a sender is attached, then drains the queue in the
 * background and hands later packets straight to the sender. The sender reference and the queue
 * are shared between callers of enqueue and the flush coroutine.
 */
package ru.pelraro.cloud.reporting

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.pelraro.cloud.reporting.packets.ReportPacket

internal class QueuedReportsSender(
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
) {
    /**
     * Stays null until attachSender runs; while it is null, packets only wait in the queue.
     */
    private val sender = AtomicReference<ReportsSender?>(null)
    private val queue = ConcurrentLinkedQueue<ReportPacket>()

    private fun flushQueue(sender: ReportsSender) {
        scope.launch {
            do {
                val packet = queue.poll()
                if (packet != null) {
                    sender.send(packet)
                }
            } while (packet != null)
        }
    }

    fun enqueue(packet: ReportPacket) {
        queue.offer(packet)
        sender.get()?.let {
            // The packet is offered before the sender is read, so a flush that starts meanwhile
            // can still poll it. Removing it first means only one path sends it.
            if (queue.remove(packet)) {
                it.send(packet)
            }
        }
    }

    fun attachSender(sender: ReportsSender) {
        // Only the first attach flushes; a later attach just swaps the sender that new packets go
        // to.
        if (this.sender.getAndSet(sender) == null) flushQueue(sender)
    }
}
