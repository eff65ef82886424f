/*
 * Declares one call that reports a file open and whether it was for editing.
 */
package team.vk.cloud.r7office.dependencies

interface IR7OfficeFilesAnalytics {

    fun trackFileOpen(mimeType: Int, name: String, parent: String, size: Long, isEdit: Boolean)

}
