/*
 * Carries an address book reply: a status code, an email and a nullable contact body.
 */
package ru.pelraro.cloud.models.address_book

import model.Configurable

class ContactsResponse(
    val status: Int,
    val body: Body?,
    val email: String,
) : Configurable
