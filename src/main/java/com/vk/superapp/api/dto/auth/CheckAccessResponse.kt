package com.vk.superapp.api.dto.auth

/**
 * The answer to an access check by SMS code, password or SAT token; no caller reads its fields.
 */
class CheckAccessResponse
