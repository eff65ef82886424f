/*
 * A callback that FileLoggerFactory.configure invokes with the new config before creating any
 * appender.
 */
package app.logging3

import android.content.Context
import app.logging.file.FileLoggingConfig

interface FileLoggingConfigListener {
    fun onConfigChanged(context: Context, newFileLoggingConfig: FileLoggingConfig)
}
