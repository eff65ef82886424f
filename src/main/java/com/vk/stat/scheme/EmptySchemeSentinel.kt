/*
 * Declares a stateless final class whose instances are equal only by identity.
 */
package com.vk.stat.scheme

class EmptySchemeSentinel
