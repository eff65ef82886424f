/*
 * Maps the JSON reply to a phone code check: lists of emails and fb_accounts entries, plus the
 * need_complete flag.
 */
package ru.pelraro.id.models.oauth

import json.mapper.JsonKey
import java.io.Serializable

data class CheckPhoneCodeResponse(
    @JsonKey(name = "emails")
    val emails: List<EmailResponse>,
    @JsonKey(name = "fb_accounts")
    val fbAccounts: List<FacebookResponse> ,
    @JsonKey(name = "need_complete")
    val needCompleteEmail: Boolean
) : Serializable
