package callback

/** A camera host that also shows a loading indicator while a capture is being written. */
interface CameraCallback : listener.CameraCallback {
    fun showLoading()

    fun hideLoading()
}
