/*
 * Empty class with no members.
 */
package com.vk.core.snackbar

class SnackbarStub
