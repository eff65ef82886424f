/*
 * Fallback that handleLoginResult passes on when a result carries neither success nor error.
 */
package ru.pelraro.id.core

class UnknownException : Exception()
