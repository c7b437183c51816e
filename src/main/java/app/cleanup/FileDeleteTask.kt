package app.cleanup

import android.os.Environment
import com.zenbeno.app.MainActivity
import java.io.File

/**
 * Deletes files left for one app: kind 1 removes the cache folder the app [name] keeps in shared
 * storage (Android/data/<name>/cache); nothing happens when there is none.
 */
class FileDeleteTask(val activity: MainActivity, val name: String, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                val cache = File(Environment.getExternalStorageDirectory(), "Android/data/$name/cache")
                if (cache.isDirectory) cache.deleteRecursively()
            }
        }
    }
}
