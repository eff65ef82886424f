/*
 * Holds the process-wide viewer registry. register builds a FileViewer that maps each format to
 * the viewer claiming it and publishes it in a state flow. The provider hands that instance out.
 * open looks up the viewer by the file's format and throws FileIsNotSupportedException when no
 * viewer claims it.
 */
package team.vk.viewer.core.api

import android.annotation.SuppressLint
import android.app.Activity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import kotlin.reflect.KClass
import team.vk.cloud.core.arch.provider.Provider
import team.vk.viewer.core.data.FileFormat
import team.vk.viewer.core.exceptions.FileIsNotSupportedException

@SuppressLint("StaticFieldLeak")
class FileViewer(
    val config: ViewerConfig,
    private val fileFormatViewers: Map<FileFormat, ActivityViewer>,
) {
    private val supportedFormats = FileFormat.all.toSet()

    /**
     * Returns the first viewer of the given class in the map's value order. A viewer mapped to
     * several formats appears once per format.
     */
    internal fun <T : ActivityViewer> findViewer(clazz: KClass<T>): T? {
        return fileFormatViewers.values.filterIsInstance(clazz.java).firstOrNull()
    }

    fun open(activity: Activity, fileInfo: FileInfo) {
        // The exception carries the file's extension, not its format.
        val viewer = fileFormatViewers[fileInfo.format] ?: throw FileIsNotSupportedException(fileInfo.extension)
        viewer.open(activity, fileInfo)
    }

    companion object {
        private val instanceFlow = MutableStateFlow<FileViewer?>(null)

        /**
         * If two viewers list the same format, toMap keeps the later one in list order. Calling
         * register again replaces the published instance, since tryEmit on a state flow always
         * succeeds.
         */
        fun register(fileFormatViewers: List<ActivityViewer>, config: ViewerConfig) {
            instanceFlow.tryEmit(
                FileViewer(
                    config,
                    fileFormatViewers
                        .map { viewer ->
                            viewer.formats.map { format -> format to viewer }
                        }
                        .flatten()
                        .toMap(),
                )
            )
        }

        private val PROVIDER = object : Provider<FileViewer> {
            // Blocks the calling thread until register has run, and blocks forever if it never
            // does. getOrNull returns null instead, and subscribe emits only non-null instances.
            override fun get(): FileViewer = runBlocking { subscribe().first() }
            override fun getOrNull(): FileViewer? = instanceFlow.value
            override fun subscribe(): Flow<FileViewer> = instanceFlow.filterNotNull()
        }

        val provider: Provider<FileViewer>
            get() = PROVIDER
    }
}
