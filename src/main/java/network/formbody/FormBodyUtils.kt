package network.formbody

import app.http.extensions.findValue
import okhttp3.FormBody
import app.http.extensions.toBuilder as copyToBuilder

/**
 * The form-body helpers of app.http.extensions under the holder name some callers use.
 */
object FormBodyUtils {

    /** The first value sent under [name], or null when the form has no such field. */
    fun getFormValue(formBody: FormBody, name: String): String? = formBody.findValue(name)

    /** A builder holding every field of [formBody] in order, so more fields can be appended. */
    fun toBuilder(formBody: FormBody): FormBody.Builder = formBody.copyToBuilder()
}
