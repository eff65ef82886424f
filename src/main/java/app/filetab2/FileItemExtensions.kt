/*
 * Derives a file item's lowercase extension and file type from its name.
 */
package app.filetab2

import team.vk.cloud.filetab.api.domain.filetype.CloudFileType

/**
 * A name without a dot gives an empty extension; "x.TAR.GZ" gives "gz".
 */
inline val FileItem.extension: String get() = name.substringAfterLast('.', "").lowercase()

inline val FileItem.fileType: CloudFileType get() = CloudFileType.fromFileName(name)
