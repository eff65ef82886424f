package com.vk.superapp.api.dto.geo.directions

/**
 * One maneuver of a leg as Gson maps it; no caller reads its fields yet, so none are mapped.
 */
class Maneuver
