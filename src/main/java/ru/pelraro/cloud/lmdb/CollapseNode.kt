/*
 * Looks up cluster details by numeric cluster id, with a nullable result.
 */
package ru.pelraro.cloud.lmdb

interface CollapseNode {
    fun getClusterInfo(clusterId: Long): ClusterInfo?
}
