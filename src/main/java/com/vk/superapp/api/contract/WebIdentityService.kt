/*
 * Manages identity emails, phones and addresses. Items are added with a label, updated, saved or
 * deleted by Int id, and the identity cards and the labels of a type can be read. Each call
 * returns a Single, and adds and updates answer with the item's DTO type.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.dto.identity.WebIdentityAddress
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.api.dto.identity.WebIdentityEmail
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import com.vk.superapp.api.dto.identity.WebIdentityPhone

import io.reactivex.rxjava3.core.Single as r_2

interface WebIdentityService {
    fun addEmail(label: WebIdentityLabel, email: String): r_2<WebIdentityEmail>
    fun addPhone(label: WebIdentityLabel, phoneNumber: String): r_2<WebIdentityPhone>
    fun getIdentityCards(): r_2<WebIdentityCardData>
    fun saveAddress(address: WebIdentityAddress): r_2<WebIdentityAddress>
    /**
     * Takes the address as text plus country, city and postal code, while saveAddress takes a
     * whole WebIdentityAddress.
     */
    fun addAddress(label: WebIdentityLabel, specifiedAddress: String, countryId: Int, cityId: Int, postalCode: String): r_2<WebIdentityAddress>
    /**
     * Deletions take only the item's Int id and answer with a Boolean, not the removed item.
     */
    fun deleteEmail(id: Int): r_2<Boolean>
    fun deletePhone(id: Int): r_2<Boolean>
    fun updateEmail(email: WebIdentityEmail): r_2<WebIdentityEmail>
    fun deleteAddress(id: Int): r_2<Boolean>
    fun updatePhone(phone: WebIdentityPhone): r_2<WebIdentityPhone>
    fun getLabels(type: String): r_2<List<WebIdentityLabel>>
}
