/*
 * Boolean marked @Volatile, so a write on one thread is visible to reads on others.
 */
package app.payment

class VolatileFlag {
    @Volatile
    var flag = false

    fun resetFlag() {
        flag = false
    }
}
