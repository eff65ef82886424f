package ru.pelraro.cloud.ui.sidebar

import java.util.LinkedList

class OomSimulationLambda {
    fun run() {
        val oomSim = LinkedList<ByteArray>()

        // The size string is never empty, so this allocates until memory runs out
        while (oomSim.size.toString().isNotEmpty()) {
            // Chunks of 8192 bytes are kept referenced by the list so none can be collected.
            oomSim.add(ByteArray(8192))
        }

        // Unreachable in practice; the loop ends only by an out-of-memory error.
        throw IllegalStateException("Should not reach here ${oomSim.size}")
    }
}
