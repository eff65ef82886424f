/*
 * Holds a cluster flag, cluster id and size as one serializable value.
 */
package ru.pelraro.cloud.models.mediaviewer.imageviewer

import java.io.Serializable

class AwesomesViewerInfo(val isCluster: Boolean,
                         val clusterId: Long,
                         val size: Int): Serializable
