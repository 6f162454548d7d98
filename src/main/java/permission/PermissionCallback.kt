package permission

/** A pending permission request: go on with it (both names) or give it up. */
interface PermissionCallback {
    fun requestPermissions() = requestPermission()

    fun requestPermission() {}

    fun cancel()
}
