package com.vk.auth.entername

/**
 * An error the profile entry screen shows.
 */
sealed interface EnterErrorType
