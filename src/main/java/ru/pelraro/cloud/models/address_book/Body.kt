/*
 * Wraps the list of contacts carried in an address book reply's body.
 */
package ru.pelraro.cloud.models.address_book

import model.Configurable

class Body(
    val contacts: List<Contact>
) : Configurable
