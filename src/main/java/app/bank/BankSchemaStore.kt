/*
 * Contract for reading a stored bank schema string synchronously and saving one asynchronously,
 * reporting the outcome as a Result.
 */
package app.bank

public interface BankSchemaStore {
    public fun getBankSchema(): String?

    public suspend fun saveBankSchema(bankSchema: String): Result<Unit>
}
