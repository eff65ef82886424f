/*
 * Checks that LogMessageComposer stays correct under concurrency: 24 messages composed on a
 * four-thread pool must equal the same 24 strings built by hand in the [tid:NAME] message format.
 */
package ru.pelraro.util.log

import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import junit.framework.TestCase

class LogMessageComposerTest : TestCase() {

    private fun generateMessages(): List<String> {
        return mutableListOf<String>().apply {
            repeat(24) { this.add(generatedMessage(it)) }
        }.toList()
    }

    private fun generatedMessage(index: Int): String {
        val thread = "Thread-$index"
        val message = "Message with index $index"
        return "[tid:$thread] $message"
    }

    fun testComposeMultipleLogMessages() {
        // prepare
        val composer = LogMessageComposer()
        val messageGeneratedWithComposer = Collections.synchronizedList(mutableListOf<String>())
        val executorService = Executors.newFixedThreadPool(4)
        // test
        repeat(24) { index ->
            executorService.submit {
                messageGeneratedWithComposer.add(
                    composer.composeLogMessage(
                        emitterThreadName = "Thread-$index",
                        message = "Message with index $index"
                    )
                )
            }
        }
        executorService.shutdown()
        // Waits for every submitted task, so the list is complete before it is compared.
        executorService.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS)

        // compare
        val expected = generateMessages().sortedBy { it.substringAfter("index ") }
        val fact = messageGeneratedWithComposer.toList().sortedBy { it.substringAfter("index ") }
        assertEquals(expected, fact)
    }
}
