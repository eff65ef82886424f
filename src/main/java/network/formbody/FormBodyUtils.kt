package network.formbody

import okhttp3.FormBody

/**
 * Reads and copies okhttp form bodies, whose fields are otherwise reachable only by index.
 */
object FormBodyUtils {

    /** The first value sent under [name], or null when the form has no such field. */
    fun getFormValue(formBody: FormBody, name: String): String? =
        (0 until formBody.size).firstOrNull { formBody.name(it) == name }?.let { formBody.value(it) }

    /** A builder holding every field of [formBody] in order, so more fields can be appended. */
    fun toBuilder(formBody: FormBody): FormBody.Builder =
        FormBody.Builder().also { builder ->
            for (i in 0 until formBody.size) builder.add(formBody.name(i), formBody.value(i))
        }
}
