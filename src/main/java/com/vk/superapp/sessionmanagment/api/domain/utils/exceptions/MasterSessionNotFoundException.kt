package com.vk.superapp.sessionmanagment.api.domain.utils.exceptions

/** Thrown by MasterSessionManager when the master session of a call cannot be found. */
class MasterSessionNotFoundException(message: String? = null) : Exception(message)
