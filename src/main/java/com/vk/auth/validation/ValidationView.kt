package com.vk.auth.validation

/**
 * Base type of the auth views in the validation flow (FastLoginView extends it); it declares no
 * members of its own.
 */
interface ValidationView
