/*
 * Has no fields. Receiving one on RxBus makes the search sheet refresh.
 */
package com.vk.search

class SearchStateEvent
