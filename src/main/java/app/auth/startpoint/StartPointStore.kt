/*
 * Reads and writes the start point through the repository's state flow, returning only the latest
 * value without subscribing.
 */
package app.auth.startpoint

class StartPointStore(
    private val repository: AuthStartPointRepository
) {

    fun getStartPoint() = repository.state.value

    fun setStartPoint(startPoint: AuthStartPoint) {
        repository.updateStartPoint(startPoint)
    }
}
