package app.opengl

object DisplayOrientation {
    
    // 0, если ширина больше высоты, иначе 1
    fun orientationOf(width: Int, height: Int): Int {
        // A square counts as 1: 1920x1080 gives 0, 1080x1920 and 1000x1000 give 1.
        return if (width > height) 0 else 1
    }
}
