/*
 * Declares a memberless final class that is constructible without arguments but not subclassable.
 */
package com.vk.stat.scheme

class EmptySchemeToken
