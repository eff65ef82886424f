package tokendao

import androidx.room.RoomDatabase
import kotlin.reflect.KClass

/***
 * Implementation of [TokenDao] iface with Room Database
 */
class TokenDaoImpl(private val database: RoomDatabase) : TokenDao {

    companion object {
        /**
         * Declares no dependencies; the list is always empty.
         */
        fun getDependencies(): List<KClass<*>> = listOf()
    }
}
