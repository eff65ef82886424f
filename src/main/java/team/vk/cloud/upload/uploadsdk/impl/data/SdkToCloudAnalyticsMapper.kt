/*
 * Turns upload analytics events into report packets. Every packet gets the event's own parameters
 * plus an "is_using_sdk" flag. Queue, file-uploaded and summary events are renamed to fixed event
 * names, while error, start and unknown events keep their own name. Summary, error and start
 * events also get a RadarVisitor view of type "autoupload" with a matching id. A FileUploaded
 * event is the one case with a side effect: a second report is sent before its packet is returned.
 */
package team.vk.cloud.upload.uploadsdk.impl.data

import analytics.events.AnalyticsEvent2
import analytics.events.FileFullyUploaded
import analytics.events.FileUploadError
import analytics.events.FileUploadStart
import analytics.events.FileUploaded
import analytics.events.QueueEnd
import analytics.events.QueueStart
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.ReportPacket
import ru.pelraro.cloud.reporting.packets.namedWithPairs
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specifyAs
import ru.pelraro.cloud.reporting.report

internal class SdkToCloudAnalyticsMapper {
    fun mapEvent(event: AnalyticsEvent2): ReportPacket {
        // A mutable copy of the event's parameter map is extended.
        val mergedParams = event.toParams().toMutableMap()
        // The flag is added after the event's own parameters, so it replaces any "is_using_sdk"
        // value the event already has.
        mergedParams.put(key = "is_using_sdk", value = "true")

        return when (event) {
            is FileUploaded -> {
                // Sent right away as a separate event that carries only the extension and fixed
                // values, not the merged parameters; the caller still gets the packet below.
                report(
                    namedWithPairs(
                        name = "event_main_function_upload_file",
                        "extension" to event.extension,
                        "type_upload" to "auto",
                        "is_using_sdk" to "true"
                    )
                )
                namedWithParams(name = "event_upload_files_upload_files", params = mergedParams)
            }
            is QueueEnd -> {
                namedWithParams(name = "event_upload_files_end_session", params = mergedParams)
            }
            is QueueStart -> {
                namedWithParams(name = "event_upload_files_start_session", params = mergedParams)
            }
            is FileFullyUploaded -> {
                // specifyAs attaches a RadarVisitor-specific setup to the same packet, with the
                // same merged parameters; the summary, error and start branches differ only in the
                // id.
                namedWithParams(name = "event_autoupload_file_upload_summary", params = mergedParams)
                    .specifyAs(RadarVisitor::class) {
                        setType("autoupload")
                        setIds("file-upload-summary")
                        setParams(mergedParams)
                    }
            }
            is FileUploadError -> {
                namedWithParams(name = event.name, params = mergedParams)
                    .specifyAs(RadarVisitor::class) {
                        setType("autoupload")
                        setIds("file-upload-error")
                        setParams(mergedParams)
                    }
            }
            is FileUploadStart -> {
                namedWithParams(name = event.name, params = mergedParams)
                    .specifyAs(RadarVisitor::class) {
                        setType("autoupload")
                        setIds("file-upload-start")
                        setParams(mergedParams)
                    }
            }
            else -> {
                // Any other event type keeps its own name and the merged parameters, with no radar
                // view.
                namedWithParams(name = event.name, params = mergedParams)
            }
        }
    }

    companion object
}
