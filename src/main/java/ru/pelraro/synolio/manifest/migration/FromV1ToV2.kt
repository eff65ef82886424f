/*
 * Moves JSON from version 1 to 2 by adding features as an empty array.
 */
package ru.pelraro.synolio.manifest.migration

internal class FromV1ToV2 : AddNewFieldsJsonMigrationStep() {

    override val fromVersion: Int = 1
    override val toVersion: Int = 2

    override val fieldsToAdd: List<Field> = listOf(
        EmptySetField(
            name = "features",
        )
    )
}
