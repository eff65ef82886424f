/*
 * Plain data implementation of FileDescriptor whose getters return the stored fields.
 */
package ru.pelraro.synolio.services.files

data class FileDescriptorDTO(
    val _uri: String,
    val _name: String,
    val _size: Long
) : FileDescriptor {
    override fun getUri(): String = _uri
    override fun getName(): String = _name
    /**
     * Long.toInt keeps only the low 32 bits of the stored size.
     */
    override fun getSize(): Int = _size.toInt()
}
