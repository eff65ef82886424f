/*
 * Plain holder that implements FormPartFile with just the URL.
 */
package ru.pelraro.synolio.services.network.request

public class FormPartFileImpl(
    override val url: String
) : FormPartFile
