/*
 * Contract for the profile-entry screen: it streams name and birthday input, and accepts commands
 * to lock input, limit ages, choose visible fields, show data, errors or loading, and move focus.
 */
package com.vk.auth.entername

import com.vk.auth.base.AuthView
import com.vk.superapp.multiaccount.api.SimpleDate
import io.reactivex.rxjava3.core.Observable

internal interface EnterProfileView : AuthView {
    fun observeFirstName(): Observable<String>
    fun observeLastName(): Observable<String>
    fun observeBirthday(): Observable<SimpleDate>
    fun setInputLocked(lock: Boolean)
    fun setAgeRange(minAge: Int, maxAge: Int)
    fun setVisibleFields(fields: Set<EnterProfileContract.FieldTypes>)
    fun showProfileData(profileData: ProfileData)
    fun showError(errorType: EnterErrorType)
    fun showLoading()
    fun setBirthday(date: SimpleDate)
    fun focusField(fields: EnterProfileContract.FieldTypes)
}
