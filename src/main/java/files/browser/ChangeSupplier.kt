/*
 * Called like a function, it returns a Flow that emits AccountInfo or null.
 */
package files.browser

import app.filetab2.AccountInfo
import kotlinx.coroutines.flow.Flow

interface ChangeSupplier {
    operator fun invoke(): Flow<AccountInfo?>
}
