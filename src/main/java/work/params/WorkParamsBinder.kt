/*
 * Extension that copies a WorkerParameters' input data into params and returns them.
 */
package work.params

import androidx.work.WorkerParameters

internal object WorkParamsBinder {

    internal fun <T : CustomWorkerParameters> WorkerParameters.bindParams(params: T) =
        CustomWorkerParameters.attachInputData(params, inputData)
}
