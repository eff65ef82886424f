/*
 * Value object keyed by a full path; name is that path's last segment.
 */
package ru.pelraro.cloud.service.longrunning.downloading

import java.io.File

import model.ValueObject

interface Composite : ValueObject{
    val fullPath : String
    val name : String
        get() = File(fullPath).name
}
