/*
 * Periodically snapshots the device's main and system logcat buffers into two files beside the
 * base log path by running logcat as a child process. Starting submits a task to the executor that
 * recreates both files, writes the settings header into the main one and then starts the flush
 * loop. Each pass waits up to flushInterval on the lock and appends the last lineCount lines of
 * each buffer to its file while that file is under maxFileSize. After a dump it clears logcat and
 * resubmits itself. The loop ends once both files reach maxFileSize or stop clears running and
 * notifies the lock.
 */
package log.file

import app.files2.FileManager
import com.vk.log.settings.LogcatSettings
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit

class LogcatCollector(
    fileManager: FileManager,
    private val logcatSettings: LogcatSettings
) : BaseFileLogger(fileManager) {

    companion object {
        private const val MAIN_BUFFER: String = "main"
        private const val SYSTEM_BUFFER: String = "system"
        private const val LOGCAT_COMMAND: String = "logcat"
        private const val LOGCAT_CLEAR: String = "-c"
        private const val LOGCAT_ALL_LOGS: String = "-t"
        private const val LOGCAT_BUFFER: String = "-b"
        private const val LOGCAT_LOG_FORMAT_OPTION: String = "-v"
        private const val LOGCAT_LOG_FORMAT: String = "time"
        private const val LOGCAT_LOG_FORMAT_BRIEF: String = "brief"
    }

    private val lock = Object()
    private var running = false
    private lateinit var mainFile: File
    private lateinit var systemFile: File
    private val mainBuffer: StringBuilder = StringBuilder(logcatSettings.bufferSize)
    private val systemBuffer: StringBuilder = StringBuilder(logcatSettings.bufferSize)
    private val flushTask = Runnable { this.runFlushLoop() }

    /**
     * Reports itself unavailable regardless of settings.
     */
    override fun isAvailable(): Boolean = false

    override fun onStart() {
        // File names come from the base path plus the -main.log and -system.log suffixes.
        mainFile = File(File(basePath() + "-main.log").toURI())
        systemFile = File(File(basePath() + "-system.log").toURI())
        start2()
    }

    override fun onStop() {
        stop()
    }

    /**
     * Ignores messages from callers; file content comes only from logcat snapshots.
     */
    override fun write(msg: String, sync: Boolean) {}

    // Waits for the flush interval, then dumps logcat buffers and reschedules itself
    private fun runFlushLoop() {
        try {
            synchronized(lock) {
                // Waiting releases the lock, which lets stop enter its synchronized block and wake
                // this pass early.
                lock.wait(logcatSettings.flushInterval)
                val mainDumped: Boolean = dumpIfLarge(mainFile, mainBuffer, MAIN_BUFFER)
                val systemDumped: Boolean = dumpIfLarge(systemFile, systemBuffer, SYSTEM_BUFFER)
                // When both files have reached maxFileSize, nothing is dumped and no further pass
                // is scheduled.
                if (mainDumped || systemDumped) {
                    if (running) {
                        // Clearing logcat makes the next snapshot start from lines logged after
                        // this one; its output is not kept.
                        runCommand(null, LOGCAT_COMMAND, LOGCAT_CLEAR)

                        // Both builders are emptied, otherwise the next pass would write this
                        // pass's text again.
                        mainBuffer.setLength(0)
                        systemBuffer.setLength(0)
                        executor().execute(flushTask)
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    private fun runCommand(builder: StringBuilder?, vararg command: String?) {
        // An empty command returns without starting a process.
        if (command.isEmpty()) return

        var process: Process? = null
        var reader: BufferedReader? = null
        try {
            // Error output is merged into standard output, so both end up in the same builder.
            process = ProcessBuilder().command(*command)
                .redirectErrorStream(true)
                .start()

            reader =
                BufferedReader(InputStreamReader(process.getInputStream()), logcatSettings.bufferSize)
            var line: String? = reader.readLine()
            while (line != null) {
                builder!!.append(line).append("\n")
                line = reader.readLine()
            }
        } catch (ignored: Exception) {
        } finally {
            // Destroying the process in finally ends logcat even when reading fails.
            process?.destroy()
            fileManager().closeQuietly(reader)
        }
    }

    private fun dumpIfLarge(file: File, builder: StringBuilder?, buffer: String): Boolean {
        // Dumps only while the file is below maxFileSize; with maxFileSize 1000, a 999-byte file
        // gets another dump and a 1000-byte file does not.
        val shouldDump = file.length() < logcatSettings.maxFileSize
        if (shouldDump) {
            // Runs logcat with -t lineCount, -b for the named buffer and the -v options, with a
            // leading newline separating this snapshot from earlier text.
            runCommand(
                (builder ?: StringBuilder()).append("\n"),
                LOGCAT_COMMAND,
                LOGCAT_ALL_LOGS,
                logcatSettings.lineCount.toString(),
                LOGCAT_BUFFER,
                buffer,
                LOGCAT_LOG_FORMAT_OPTION,
                LOGCAT_LOG_FORMAT,
                LOGCAT_LOG_FORMAT_BRIEF
            )
            fileManager().writeText(builder, file)
        }
        return shouldDump
    }

    /**
     * Recreates both files, writing the header into the new main file; if either recreation fails,
     * the flush loop never starts.
     */
    private fun dumpAndSchedule() {
        val logcat = settings().header()
        val output = logcat.build()
        mainBuffer.setLength(0)
        if (fileManager().recreateFile(mainFile)) {
            fileManager().writeText(output, mainFile)
            if (fileManager().recreateFile(systemFile)) {
                executor().execute(flushTask)
            }
        }
    }

    fun start2() {
        // The flag blocks a second start, and the flush loop checks it before rescheduling.
        if (running) return
        running = true

        executor().execute { dumpAndSchedule() }
    }

    fun stop() {
        if (!running) return
        synchronized(lock) {
            // Checked again under the lock, since the check at the top runs without it.
            if (running) {
                running = false
                lock.notify()
            }
            try {
                // Waits at most 500 ms for the executor to terminate while still holding the lock.
                if (!executor().isTerminated) {
                    executor().awaitTermination(500, TimeUnit.MILLISECONDS)
                }
            } catch (ignored: Exception) {
            }
        }
    }
}
