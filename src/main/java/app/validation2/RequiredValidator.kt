/*
 * Reports the field-required message only when the value is null. Any non-null value, including an
 * empty string, passes as valid.
 */
package app.validation2

import strings.StringIds
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.feature.registration.presentation.delegates.FieldFormatter

class RequiredValidator(private val resources: Resources) : FieldFormatter {
    override fun format(value: Any?): String? {
        return when (value) {
            null -> resources.getString(StringIds.fieldRequired)
            else -> null
        }
    }
}
