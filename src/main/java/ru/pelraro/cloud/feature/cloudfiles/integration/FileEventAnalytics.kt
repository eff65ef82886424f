/*
 * Turns file-tab events into analytics reports. onEvent sends each FileTabEvent subtype to a
 * tracker, which either builds a parameter map and sends a radar report through ReportDsl or
 * passes the work to FilesAnalytics2. The section-open and folder-open reports merge the common
 * parameters, VPN analytics, the installer package name and the resolved folder type. Each map is
 * used both for the named event and for the radar's params. Multiselect operations are reported
 * twice: once as a named radar event and again through reportOperation.
 */
package ru.pelraro.cloud.feature.cloudfiles.integration

import app.filetab.FileTabEvent
import app.filetab.FileTabEventListener
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.send
import team.vk.cloud.installer.InstallerRepository
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import app.vpn.vpnAnalyticsFull
import javax.inject.Inject

/**
 * Analytics event processor for the file tab.
 *
 * Handles all radar/event analytics for file list interactions.
 */
class FileEventAnalytics @Inject constructor(
    private val vpnRepository: VpnRepository,
    private val installerRepository: InstallerRepository,
    private val folderTypeResolver: CloudFolderTypeResolver,
    private val mainFunctionAnalytics: FilesAnalytics2,
) : FileTabEventListener {

    private fun commonParams(): Map<String, String> =
        mainFunctionAnalytics.commonParams()

    /**
     * A null from the resolver becomes "unknown", so type_folder is always present in the map.
     */
    private fun resolveFolderType(path: String): String =
        folderTypeResolver.getFolderType(path) ?: UNKNOWN_FOLDER_TYPE

    private fun trackMenuFilesOpen(event: FileTabEvent.FilesSectionOpened) {
        // Later puts overwrite earlier keys, so install_source and type_folder replace any entry
        // of the same name from the common or VPN maps.
        val params = buildMap {
            putAll(commonParams())
            putAll(vpnRepository.vpnAnalyticsFull())
            put("install_source", installerRepository.getInstallerPackageName())
            put("type_folder", resolveFolderType(event.path))
        }
        // The same map is attached to the named event and to the radar packet through setParams.
        ReportDsl.specify(
            ReportDsl.namedWithParams("event_menu_files_open", params),
            RadarVisitor::class
        ) {
            setType("menu_files")
            setIds("open")
            setParams(params)
        }.send()
    }

    private fun trackMainFunctionOpenFolder(event: FileTabEvent.FolderOpened) {
        val params = buildMap {
            putAll(commonParams())
            putAll(vpnRepository.vpnAnalyticsFull())
            put("install_source", installerRepository.getInstallerPackageName())
            put("type_folder", resolveFolderType(event.path))
        }
        ReportDsl.specify(
            ReportDsl.namedWithParams("event_main_function_open_folder", params),
            RadarVisitor::class
        ) {
            setType("main_function")
            setIds("open_folder")
            setParams(params)
        }.send()
    }

    /**
     * Only the common parameters are sent here, with no VPN, installer or folder-type data.
     */
    private fun trackMailAttachesOpen() {
        val params = commonParams()
        ReportDsl.specify(
            ReportDsl.namedWithParams("event_main_function_open_mail_attaches", params),
            RadarVisitor::class
        ) {
            setType("main_function")
            setIds("open_mail_attaches")
            setParams(params)
        }.send()
    }

    private fun trackSelectionToggle(event: FileTabEvent.ObjectOperationClicked) {
        // A single object counts as one file or one folder. For example, a folder gives files=0
        // and folders=1.
        val files = if (!event.isFolder) 1 else 0
        val folders = if (event.isFolder) 1 else 0
        val params = mainFunctionAnalytics.countParams(files, folders)
        mainFunctionAnalytics.reportOperation(event.operation, params)
    }

    private fun trackMultiselect(event: FileTabEvent.SelectionOperationClicked) {
        // The lowercased enum name is both the event-name suffix and the radar id. For example, an
        // operation named DELETE gives event_file_list_multiselect_delete.
        val operationName = event.operation.name.lowercase()
        val params = mainFunctionAnalytics.countParams(event.files, event.folders)
        ReportDsl.specify(
            ReportDsl.namedWithParams("event_file_list_multiselect_$operationName", params),
            RadarVisitor::class
        ) {
            setType("file_list_multiselect")
            setIds(operationName)
            setParams(params)
        }.send()
        // The same counts are reported again through FilesAnalytics2 after the radar event is
        // sent.
        mainFunctionAnalytics.reportOperation(event.operation, params)
    }

    /**
     * Sort and view-mode events go straight to FilesAnalytics2, with no radar report built here.
     */
    override fun onEvent(event: FileTabEvent) {
        when (event) {
            is FileTabEvent.FilesSectionOpened -> trackMenuFilesOpen(event)
            is FileTabEvent.FolderOpened -> trackMainFunctionOpenFolder(event)
            is FileTabEvent.MailAttachesFolderOpened -> trackMailAttachesOpen()
            is FileTabEvent.ObjectOperationClicked -> trackSelectionToggle(event)
            is FileTabEvent.SelectionOperationClicked -> trackMultiselect(event)
            is FileTabEvent.SortSelected -> mainFunctionAnalytics.reportSort(event.sort)
            is FileTabEvent.ViewModeChanged -> mainFunctionAnalytics.reportViewChange(event.isGrid)
        }
    }

    companion object {
        /** Fallback folder type when the resolver cannot determine one. */
        private const val UNKNOWN_FOLDER_TYPE = "unknown"
    }
}
