/*
 * JSON-parsed geo push context holding optional country codes and a type.
 */
package ru.pelraro.cloud.service.notifications.pushes

import jsonmodel.Configurable

data class GeoContext(val countries: List<String>?, val type: String) : Configurable
