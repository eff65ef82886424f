/*
 * Has no fields, so an instance carries only its type.
 */
package com.vk.search

class SearchEvent
