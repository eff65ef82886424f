/*
 * Builds analytics reports for the files screen and sends each one through reportPacket. Every
 * report starts from the place parameter in commonParams, with event-specific values merged in.
 * Each public report method wraps one ReportDsl.namedWithParams packet and fills its RadarVisitor
 * specification with a private companion extension, which sets the main_function type, an id and
 * the same params. Callers can build count parameters with countParams and pass them to
 * reportOperation.
 */
package ru.pelraro.cloud.feature.cloudfiles.integration

import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.packets.specifyAs
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.filetab.api.domain.model.FileSort
import team.vk.cloud.filetab.api.domain.model.SelectionOperation
import javax.inject.Inject

class FilesAnalytics2 @Inject constructor() {
    companion object {
        private const val PLACE = "files"

        // region Analytics events
        private const val eventOperation = "event_main_function_"
        private const val eventFilterFolder = "event_main_function_filter_folder"
        private const val eventChangeViewFolder = "event_main_function_change_view_in_folder"

        // region Analytics properties
        private const val propertyPlace = "place"
        private const val propertyFiles = "files"
        private const val propertyFolders = "folders"
        private const val propertyCount = "count"
        private const val propertySortType = "type_sort"
        private const val propertyViewMode = "type_now"

        // region Analytics values
        private const val typeMainFunction = "main_function"
        private const val actionCopyFolder = "copy_folder"
        private const val actionMoveFolder = "move_folder"
        private const val actionRenameFolder = "rename_folder"
        private const val actionDeleteFile = "delete_file"
        private const val ifChangeViewInFolder = "change_view_in_folder"
        private const val actionFilter = "filter_folder"
        private const val sortNameAsc = "name_asc"
        private const val sortNameDesc = "name_desc"
        private const val sortDateDesc = "date_new"
        private const val sortDateAsc = "date_old"
        private const val sortSizeAsc = "size_small"
        private const val sortSizeDesc = "size_big"
        private const val modeGrid = "grid"
        private const val modeList = "list"

        /**
         * Turns a sort into the string sent as type_sort, e.g. DATE_DESC becomes date_new and
         * SIZE_ASC becomes size_small; the when has no else, so a new FileSort value will not
         * compile until it is mapped here.
         */
        private fun FileSort.toAnalyticsValue(): String = when (this) {
            FileSort.NAME_ASC -> sortNameAsc
            FileSort.NAME_DESC -> sortNameDesc
            FileSort.DATE_DESC -> sortDateDesc
            FileSort.DATE_ASC -> sortDateAsc
            FileSort.SIZE_ASC -> sortSizeAsc
            FileSort.SIZE_DESC -> sortSizeDesc
        }

        /**
         * Here eventId receives the unprefixed action from reportOperation, such as copy_folder,
         * while the packet name holds the prefixed form.
         */
        private fun RadarVisitor.specifyOperationEvent(
            eventId: String,
            params: Map<String, String>,
        ) {
            setType(typeMainFunction)
            setIds(eventId)
            setParams(params)
        }

        /**
         * Uses filter_folder as the id; reportSort is its only caller.
         */
        private fun RadarVisitor.specifyFilterFolderEvent(
            params: Map<String, String>,
        ) {
            setType(typeMainFunction)
            setIds(actionFilter)
            setParams(params)
        }

        private fun RadarVisitor.specifyChangeViewEvent(
            params: Map<String, String>,
        ) {
            setType(typeMainFunction)
            setIds(ifChangeViewInFolder)
            setParams(params)
        }
    }

    /**
     * Base map every report starts from; maps added to it with plus keep this entry unless they
     * reuse the place key.
     */
    fun commonParams(): Map<String, String> {
        return mapOf(propertyPlace to PLACE)
    }

    /**
     * Counts go out as strings, with count as their sum: 2 files and 3 folders give files=2,
     * folders=3, count=5, plus place=files.
     */
    fun countParams(files: Int, folders: Int): Map<String, String> {
        return commonParams() +
            mapOf(
                propertyFiles to files.toString(),
                propertyFolders to folders.toString(),
                propertyCount to (files + folders).toString(),
            )
    }

    fun reportOperation(operation: SelectionOperation, params: Map<String, String>) {
        // Each handled operation yields a pair of packet name and Radar id; any other operation
        // reaches else and returns, so nothing is reported.
        val (eventId, action) = when (operation) {
            SelectionOperation.COPY -> eventOperation + actionCopyFolder to actionCopyFolder
            SelectionOperation.MOVE -> eventOperation + actionMoveFolder to actionMoveFolder
            SelectionOperation.RENAME -> eventOperation + actionRenameFolder to actionRenameFolder
            SelectionOperation.DELETE -> eventOperation + actionDeleteFile to actionDeleteFile
            else -> return
        }
        // The caller's params are sent twice, once on the named packet and once through the
        // RadarVisitor specification.
        reportPacket(
            ReportDsl.namedWithParams(
                name = eventId,
                params = params,
            ).specifyAs(RadarVisitor::class) {
                specifyOperationEvent(
                    eventId = action,
                    params = params,
                )
            },
        )
    }

    fun reportSort(sort: FileSort) {
        // The sort goes out under the filter_folder event name, e.g. NAME_DESC gives place=files
        // and type_sort=name_desc.
        val params = commonParams() + mapOf(propertySortType to sort.toAnalyticsValue())
        reportPacket(
            ReportDsl.namedWithParams(
                name = eventFilterFolder,
                params = params,
            ).specifyAs(RadarVisitor::class) {
                specifyFilterFolderEvent(
                    params = params,
                )
            },
        )
    }

    fun reportViewChange(isGrid: Boolean) {
        // type_now holds the new mode: true gives grid, false gives list.
        val params =
            commonParams() + mapOf(propertyViewMode to if (isGrid) modeGrid else modeList)
        reportPacket(
            ReportDsl.namedWithParams(
                name = eventChangeViewFolder,
                params = params,
            ).specifyAs(RadarVisitor::class) {
                specifyChangeViewEvent(
                    params = params,
                )
            },
        )
    }
}
