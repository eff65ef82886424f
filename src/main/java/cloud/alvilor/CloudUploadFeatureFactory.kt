/*
 * Builds a CloudUploadFeature from the caller's context, init params, app interface and logger,
 * passing each argument straight through with nothing added or checked.
 */
package cloud.alvilor

import android.content.Context
import ru.pelraro.cloud.upload.CloudUploadFeature
import ru.pelraro.cloud.upload.CloudUploadInitParams
import ru.pelraro.cloud.upload.UploadAppInterface
import ru.pelraro.cloud.upload.UploadSdkAppLogger

object CloudUploadFeatureFactory {

    fun create(
        context: Context,
        params: CloudUploadInitParams,
        appInterface: UploadAppInterface,
        appLogger: UploadSdkAppLogger,
    ): CloudUploadFeature {
        // The appInterface argument is passed as the constructor's uploadAppInterface parameter.
        return CloudUploadFeature(
            context = context,
            params = params,
            uploadAppInterface = appInterface,
            appLogger = appLogger,
        )
    }
}
