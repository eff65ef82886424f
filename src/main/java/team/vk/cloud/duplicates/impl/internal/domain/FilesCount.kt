/*
 * Sums the sizes of every result's files list; an empty list gives 0.
 */
package team.vk.cloud.duplicates.impl.internal.domain

import app.duplicates.DuplicatesResult

internal fun List<DuplicatesResult>.filesCount(): Int =
    fold(0) { acc, duplicateFile ->
        acc + duplicateFile.files.size
    }
