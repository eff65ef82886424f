/*
 * Carries an unlink result's numeric status and optional message, read by Gson from the
 * status_description JSON key.
 */
package ru.pelraro.cloud.documents.domain

import com.google.gson.annotations.SerializedName
import common.Configurable

data class UnlinkResponse (
		val status: Int,
		@SerializedName("status_description")
		val message: String?
): Configurable
