/*
 * Gives every UrlSource a shortcut to the build's host values.
 */
package app.urls

import dravotec.DravoTecHolder
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec

internal fun UrlSource.buildUrls(): BuildDravoTec = DravoTecHolder.getDravoTec()
