package app.appevents.upload

import android.util.Log
import java.io.File
import ru.pelraro.cloud.events.uploads.ManualUploadStarted
import ru.pelraro.cloud.service.network.workertasks.uploads.FileUploadData
import ru.pelraro.cloud.utils.appevents.Event

/**
 * Assumes every incoming event is ManualUploadStarted; any other type fails the cast.
 */
internal val reducer: (List<Event>, Event) -> List<Event> = { events, newEvent ->
    val newWithData = newEvent as ManualUploadStarted
    val eventsWithSameId = events.filterIsInstance<ManualUploadStarted>()
        .filter { it.uploadId == newWithData.uploadId }
    val oldWithoutCurrent = events - eventsWithSameId

    // достаем старые события с тем же uploadId и аккумулируем их с новым в одно
    (eventsWithSameId + newEvent)
        .reduce { accumulator, item ->
            accumulator as ManualUploadStarted
            // reduce never sees an empty list because newEvent is always appended, so a lone event
            // passes through unchanged.
            item as ManualUploadStarted
            // uploadedSize and uploadId come from the earliest event; only needUpload sets are
            // merged, so old {a} plus new {b} gives {a, b}.
            ManualUploadStarted(
                uploadedSize = accumulator.uploadedSize,
                // объединяем множества файлов для загрузки
                needUpload = accumulator.needUpload + item.needUpload,
                uploadId = accumulator.uploadId
            )
        }
        // добавляем к остальным событиям
        .let { oldWithoutCurrent + it }
}

/**
 * Путь загрузки: родительская папка файла плюс относительный путь.
 */
fun FileUploadData.getUploadPath(): String {
    // The relative path is joined without a separator, and a null parent becomes the text "null".
    return File(filePath).parent + relativePath
}

private const val TAG = "app_events_upload"

fun logUpload(msg: String) = Log.d(TAG, msg)
