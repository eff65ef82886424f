/*
 * Declares an AppEntryPoint-annotated interface through which callers obtain a
 * QuotaUpdateOnTrashClean instance.
 */
package app.quota

import app.hilt.entry.AppEntryPoint
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnTrashClean

@AppEntryPoint
interface TrashCleanQuotaProvider {
    val quotaUpdater: QuotaUpdateOnTrashClean
}
