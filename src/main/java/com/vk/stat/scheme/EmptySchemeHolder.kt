/*
 * Declares an empty final class with no fields, only a no-argument constructor.
 */
package com.vk.stat.scheme

class EmptySchemeHolder
