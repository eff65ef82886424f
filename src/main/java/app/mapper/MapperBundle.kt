/*
 * Holds an AppMapper and a UserImageMapper as private constructor properties.
 */
package app.mapper

class MapperBundle(private val commonMapper: AppMapper, private val imageMapper: UserImageMapper)
