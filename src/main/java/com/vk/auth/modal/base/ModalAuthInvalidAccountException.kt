package com.vk.auth.modal.base

/**
 * The current account's profile type cannot confirm a modal auth (ModalAuthLauncher's param check);
 * ModalAuthErrorHandler shows the invalid-account dialog for it.
 */
class ModalAuthInvalidAccountException : RuntimeException()
