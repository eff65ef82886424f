/*
 * Formats log events as tab-separated lines and passes them to a LogFileWriter, which is set up
 * from the settings at construction. Each write runs under the instance lock and builds one prefix
 * from the date, time, milliseconds, a one-letter level and the tag. It then emits prefix, text
 * and newline for each line of the message. The shared StringBuilder relies on that lock, while
 * the calendar is kept per thread. Any exception is swallowed, so a failed event is simply lost.
 */
package com.vk.log.internal.target

import com.vk.log.Logger2
import java.util.Calendar
import jd.Settings2
import log.file.LogFileWriter

open class FileLogTarget(
    settings: Settings2,
    private var writer: LogFileWriter
) : LogTarget() {
    private val builder = StringBuilder()
    private val calendar = CalendarThreadLocal()
    private val newline = "\n".toRegex()

    init {
        writer.setup(settings)
    }

    override fun write(type: Logger2.LogType, tag: String?, msg: String?, sync: Boolean) = synchronized(this) {

        try {
            // While the writer is not ready, the event is dropped without error.
            if (writer.isReady()) {

                val cal = calendar.get()!!
                cal.timeInMillis = System.currentTimeMillis()

                // This is the millisecond part of the timestamp, for example 5123 gives 123, and
                // it is not zero-padded.
                val ms = cal.timeInMillis % 1000

                // Trailing empty pieces are dropped, so "a\nb\n\n" yields a and b and an empty
                // message writes nothing; a null msg throws here and the catch discards the event.
                val lines = newline.split(msg!!, 0).dropLastWhile { it.isEmpty() }.toTypedArray()

                //Создание префикса к лог-событию
                val typestr = when (type) {
                    Logger2.LogType.d -> "D"
                    Logger2.LogType.v -> "V"
                    Logger2.LogType.i -> "I"
                    Logger2.LogType.w -> "W"
                    Logger2.LogType.e -> "E"
                }

                builder.clear()
                builder.apply {
                    // Day and month are padded to two digits (3 becomes 03), but hours, minutes
                    // and seconds are not, so 9:05 prints as 9:5.
                    append(cal.get(Calendar.DAY_OF_MONTH).let { if (it < 10) "0$it" else it })
                    append('.')
                    append((cal.get(Calendar.MONTH) + 1).let { if (it < 10) "0$it" else it })
                    append('.')
                    append(cal.get(Calendar.YEAR))
                    append(' ')
                    append(cal.get(Calendar.HOUR_OF_DAY)).append(':')
                    append(cal.get(Calendar.MINUTE)).append(':')
                    append(cal.get(Calendar.SECOND)).append(':')
                    append('\t')
                    append(ms)
                    append('\t')
                    append(typestr)

                    append('\t')
                    append(tag)
                    append('\t')
                }

                val prefix = builder.toString()

                for (line in lines) {
                    // The prefix repeats on every line, so each file line carries its own
                    // timestamp and level.
                    writer.write(prefix, sync)
                    writer.write(line, sync)
                    writer.write("\n", sync)
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun close() {
        writer.close()
    }

    private class CalendarThreadLocal : ThreadLocal<Calendar>() {
        override fun initialValue(): Calendar = Calendar.getInstance()
    }
}
