package com.vk.auth.entername

/** Shared names of the profile form (see [EnterProfileFormHolder]). */
internal object EnterProfileContract {

    /** The fields of the form. */
    enum class FieldTypes { FIRST_NAME, LAST_NAME, BIRTHDAY }
}
