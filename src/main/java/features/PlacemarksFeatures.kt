package features

object PlacemarksFeatures {
    var photoAutoUpload: Boolean = false
}
