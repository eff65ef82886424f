/*
 * Carries an integer response status on top of BaseInfo; it is open for subclassing.
 */
package ru.pelraro.cloud.models.response

import ru.pelraro.cloud.models.faces.BaseInfo

open class ApiResponseStatus(@JvmField val status: Int) : BaseInfo()
