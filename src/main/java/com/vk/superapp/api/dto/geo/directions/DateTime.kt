package com.vk.superapp.api.dto.geo.directions

/**
 * Type-only: the optional date_time part of [DirectionsExtra] (nothing in this tree sets it); its fields are not shown here.
 */
class DateTime
