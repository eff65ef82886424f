/*
 * Marks long-task types as progress events by extending ProgressEvent with no members of its own.
 */
package longtask

import ru.pelraro.cloud.service.longrunning.ProgressEvent

interface LongTaskContract : ProgressEvent
