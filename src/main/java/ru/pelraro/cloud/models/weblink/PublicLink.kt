/*
 * Carries one public link's fields, can be Java-serialized, and is marked Configurable.
 */
package ru.pelraro.cloud.models.weblink

import model.Configurable
import java.io.Serializable

data class PublicLink(val id:String,
                      val path:String,
                      val name:String,
                      val message:String?,
                      val isWritable:Boolean,
                      val expires:Long?,
                      val fullLink:String) : Configurable, Serializable {
    /**
     * Set once at construction; because isWritable is a val, the two never disagree.
     */
    val isReadOnly: Boolean = !isWritable
}
