/*
 * Adds a newbie flag to the fields inherited from BaseInfo.
 */
package ru.pelraro.cloud.models.webuser

import ru.pelraro.cloud.models.faces.BaseInfo

class WebUserBody( val isNewbie: Boolean) : BaseInfo()
