/*
 * Constructor-backed FormPart implementation that FormBuilder creates.
 */
package ru.pelraro.synolio.services.network.request

public class FormPartImpl(
    override val key: String,
    override val value: String?,
    override val file: FormPartFile?,
    override val headers: Array<Header>,
) : FormPart
