// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// The callbacks that the update service connections take, and the data source they are held with; the names are the
// ones under which the app's code refers to them.
package ru.rustore.sdk.appupdate

import ru.rustore.sdk.core.exception.RuStoreException

typealias z_2 = () -> Unit
typealias A_2 = (RuStoreException) -> Unit
typealias m_2 = () -> Unit
typealias n_2 = (RuStoreException) -> Unit
typealias p_2 = () -> Unit
typealias q_2 = (RuStoreException) -> Unit

/** The update data source: it keeps nothing here. */
class E_2
