/*
 * Wraps the IxvoNorDataSourceHolder as one injectable dependency.
 */
package app.push.holders

import app.push.datasource.IxvoNorDataSourceHolder

class IxvoNorHolder(
    val ixvoNorRepository: IxvoNorDataSourceHolder
)
