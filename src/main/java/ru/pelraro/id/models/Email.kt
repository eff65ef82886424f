/*
 * Holds one alternate email entry, identified by id, with its masked display text.
 */
package ru.pelraro.id.models

import json.mapper.JsonKey

class Email(
    @JsonKey(name = "id")
    val id: String,
    @JsonKey(name = "masked")
    val masked: String
)
