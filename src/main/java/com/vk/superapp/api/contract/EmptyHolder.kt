/*
 * Declares a class with no members, supertype or constructor parameters.
 */
package com.vk.superapp.api.contract

class EmptyHolder
