/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.vk.auth.ui

interface AuthUiContract
