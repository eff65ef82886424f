/*
 * Reads and writes users rows with raw SQL queries, and updateUser matches the row to change by
 * its primary key id.
 */
package team.vk.cloud.core.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update

import team.vk.cloud.core.db.User

@Dao
abstract class UserDao {

    // Returns the row id of the inserted user.
    @Query("INSERT INTO users (name, token) VALUES(?, ?)")
    abstract suspend fun insertUser(name: String, token: String): Long

    /**
     * Each lookup returns null when no row matches, and name and token are not unique columns.
     */
    @Query("SELECT * FROM users WHERE id =?")
    abstract suspend fun getUserById(userID: Long): User?

    @Query("SELECT * FROM users WHERE name =?")
    abstract suspend fun getUserByName(userName: String): User?

    @Query("SELECT * FROM users WHERE token =?")
    abstract suspend fun getUserByToken(token: String): User?

    @Update
    abstract suspend fun updateUser(user: User)
}
