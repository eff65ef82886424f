/*
 * Holds one bank's name, logo Uri, schema string and package name.
 */
package bank

import android.net.Uri

data class BankInfo(
    val bankName: String,
    val bankLogoUrl: Uri,
    val bankSchema: String,
    val bankPackageName: String
)
