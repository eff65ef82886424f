/*
 * Request body naming the cloud path, sent as "path", whose link should be removed.
 */
package ru.pelraro.cloud.models.weblink

import com.google.gson.annotations.SerializedName
import json.Configurable

data class UnSharePublicLinkRequest(@SerializedName("path") val cloudPath: String) : Configurable
