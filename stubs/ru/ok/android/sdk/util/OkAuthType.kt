// Stand-in for the OK (Odnoklassniki) Android SDK's authorization type (ru.ok.android.sdk.util, an outside SDK no
// registry serves); only the type its callers pass.
package ru.ok.android.sdk.util

enum class OkAuthType { ANY }
