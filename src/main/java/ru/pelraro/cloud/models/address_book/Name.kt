package ru.pelraro.cloud.models.address_book

import model.Configurable

/**
 * A contact's name as the address book returns it; either part may be missing.
 */
class Name(
    val first: String?,
    val last: String?,
) : Configurable
