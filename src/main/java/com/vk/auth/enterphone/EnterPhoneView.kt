/*
 * Defines what the phone-entry presenter can ask of its screen, such as showing or clearing
 * errors, locking buttons, filling phone and country, and opening the country picker. It also
 * exposes phone edits and country choices as streams.
 */
package com.vk.auth.enterphone

import com.vk.auth.base.AuthView
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.rx.RxEvent
import io.reactivex.rxjava3.core.Observable

interface EnterPhoneView : AuthView {

    fun arguments(): Observable<RxEvent>

    fun clearError()

    fun error(errorText: String)

    fun setButtonsLocked(lock: Boolean)

    fun setPhoneWithoutCode(phoneWithoutCode: String)

    fun showInvalidPhoneError()

    fun setCountry(country: Country)

    fun showChooseCountrySheet()

    fun setChooseCountryEnable(isEnabled: Boolean)

    fun countrySelections(): Observable<Country>

    fun clearPhoneInput()
}
