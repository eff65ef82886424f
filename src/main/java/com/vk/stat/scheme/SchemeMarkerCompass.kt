/*
 * Declares an empty class with no members, supertypes or parameters.
 */
package com.vk.stat.scheme

class SchemeMarkerCompass
