package dashboard

/**
 * Skip / agree callback of the permission dialog the dashboard opens. The dashboard resumes the
 * pending section from onResume, so the callback itself has nothing to run.
 */
class PermissionCallback(val type: Int) : () -> Unit {
    override fun invoke() {
    }
}
