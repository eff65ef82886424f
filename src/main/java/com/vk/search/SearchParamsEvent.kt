/*
 * Wraps search parameters. The search sheet reads them to decide whether it is shown.
 */
package com.vk.search

import com.vk.superapp.api.dto.common.SearchParams

class SearchParamsEvent(val searchParams: SearchParams)
