package video

/** One recorded piece of a video, by the path of its file. */
class VideoSegment {
    private var filePath: String? = null

    val path: String?
        get() = filePath

    fun setPath(path: String) {
        filePath = path
    }
}
