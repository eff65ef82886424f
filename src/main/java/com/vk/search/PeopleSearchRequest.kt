/*
 * Carries people-search parameters together with a flag for whether results are reloaded.
 */
package com.vk.search

import com.vk.search.models.VkPeopleSearchParams

class PeopleSearchRequest(val peopleSearchParams: VkPeopleSearchParams, val reload: Boolean)
