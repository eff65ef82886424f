/*
 * RequestDescription carrying the kind of upload failure.
 */
package app.browser.support

import com.vk.superapp.browser.utils.VkUiUploadFailureType

class UploadFailureResult(
    val type: VkUiUploadFailureType
) : RequestDescription()
