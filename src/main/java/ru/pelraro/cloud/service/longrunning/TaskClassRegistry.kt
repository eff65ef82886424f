/*
 * Holds a lookup table from fixed string keys to the classes of the download tasks, their argument
 * types and their progress variants. The table stays empty until register is called, and after
 * that a caller can turn a stored key back into a Class by reading classes.
 */
package ru.pelraro.cloud.service.longrunning

import java.util.HashMap
import ru.pelraro.cloud.service.longrunning.downloading.multiple.MultipleDownloadArguments
import ru.pelraro.cloud.service.longrunning.downloading.multiple.MultipleDownloadProgress
import ru.pelraro.cloud.service.longrunning.downloading.multiple.MultipleDownloadTask
import ru.pelraro.cloud.service.longrunning.downloading.multiple.deeplinks.DeeplinkDownloadArguments
import ru.pelraro.cloud.service.longrunning.downloading.multiple.deeplinks.DeeplinkTaskWrapper
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingArguments
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingProgress
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingTask

class TaskClassRegistry {
    /**
     * Each key must be unique, because putting the same key twice keeps only the class put last.
     */
    val classes = HashMap<String, Class<out Any>>()

    /**
     * Calling register again writes the same keys with the same classes, so repeated calls leave
     * the map unchanged.
     */
    fun register() {
        // Task implementations.
        classes["8ac6f49d-a77f-4347-8868-8f1f68a533f5"] = DeeplinkTaskWrapper::class.java
        classes["ea6198a4-490e-49e8-b963-0ff23222e735"] = MultipleDownloadTask::class.java
        classes["e1256807-a20c-4f9d-879d-205fbed47862"] = DownloadingTask::class.java

        // Argument types of the three task kinds above.
        classes["ce62c015-70bf-4594-b735-2b24ac223d60"] = MultipleDownloadArguments::class.java
        classes["e1c885e6-c1fc-4a51-a1d8-f41e9c400703"] = DeeplinkDownloadArguments::class.java
        classes["64591ac8-80be-4c6f-9352-1a3346736118"] = DownloadingArguments::class.java

        // Progress variants of the multiple-file download.
        classes["f7541351-890e-4940-be29-5bc7a5b417e7"] = MultipleDownloadProgress.Canceled::class.java
        classes["be321603-93da-4736-9579-e37d115a8e3f"] = MultipleDownloadProgress.Fail::class.java
        classes["13f05459-cea3-4fbe-a59c-ae44a34316f5"] = MultipleDownloadProgress.Progress::class.java
        classes["8e1be737-1244-42f0-8ee2-6f65c7ec44b9"] = MultipleDownloadProgress.Started::class.java
        classes["78abfc1e-1e6d-440e-85d7-c7dc01d48017"] = MultipleDownloadProgress.Succeed::class.java

        // Progress variants of the single download. The final entry holds the class of the shared
        // ProgressEvent.Canceled object.
        classes["dd208602-eade-4320-9eea-85c628e79fac"] = DownloadingProgress.Cancel::class.java
        classes["6c9cf770-2a83-475b-8e9d-d6b2454deddc"] = DownloadingProgress.Fail::class.java
        classes["229ad6a6-3144-454d-a51a-9b2336d8033e"] = DownloadingProgress.Progress::class.java
        classes["1d828cb9-90d3-42d2-9d2f-eff7f2b89262"] = DownloadingProgress.Started::class.java
        classes["38267983-4743-4f84-8d88-326b67ad087c"] = DownloadingProgress.Success::class.java
        classes["d433ba5f-f08d-4719-8f89-f384132a4def"] = ProgressEvent.Canceled::class.java

    }

}
