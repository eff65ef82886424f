/*
 * Declares name checks returning Observables: validity of a first and last name pair or of a full
 * name, and gender detection from first and last name.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.core.api.models.VkGender
import io.reactivex.rxjava3.core.Observable

interface NameCheckApi {
    fun checkNameAllowed(firstName: String, lastName: String): Observable<Boolean>
    fun detectGender(firstName: String, lastName: String): Observable<VkGender>
    fun checkFullNameAllowed(fullName: String): Observable<Boolean>
}
