/*
 * Maps the granted and checked states to an AccessType.
 */
package app.autoupload2

import ru.pelraro.cloud.onboarding.autoupload.model.AccessType

object AccessTypeResolver {
    fun resolveAccessType(
        isGranted: Boolean,
        isChecked: Boolean,
    ): AccessType = when {
        // The checkbox decides first: checked alone gives UPLOAD, and granted alone gives
        // ONLYGRANTED.
        isChecked && isGranted -> AccessType.GRANTEDUPLOAD
        isChecked -> AccessType.UPLOAD
        isGranted -> AccessType.ONLYGRANTED
        else -> AccessType.SKIP
    }
}
