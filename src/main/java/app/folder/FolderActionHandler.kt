/*
 * Runs one of several actions, picked by the integer given at construction, on the single argument
 * it receives, and reads or writes the shared FolderSelectionState each time. A boolean grant
 * resolves a DocumentFile for the state's path. A URI list goes to a runnable on the UI thread, a
 * directory item may need a credential check before its callback runs, and a dialog is stored in
 * the state. Any other action stores a path string in the state, then queues background work on
 * that state; action 0 reads that path, so the path must be set before it runs.
 */
package app.folder

import android.content.SharedPreferences
import androidx.appcompat.app.AlertDialog
import androidx.documentfile.provider.DocumentFile
import app.actions.BooleanCallbackLambda
import app.actions.DocumentFileUtils
import app.dialog.SecurityDialog
import app.dispatch.ActionRunnable
import app.files.ActionLambda
import app.filesystem.FileDirItem
import app.threads.BackgroundExecutor
import app.tint.AppUtils

class FolderActionHandler(
    private val state: FolderSelectionState,
    private val action: Int
) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        when (action) {
            0 -> {
                if (obj as Boolean) {
                    val activity = state.activity
                    val path = state.path

                    // Tries a single-document URI built from the path first, and falls back to
                    // findDocumentFile when fromSingleUri gives null.
                    val documentFile = DocumentFile.fromSingleUri(
                        activity,
                        DocumentFileUtils.createDocumentUri(activity, path)
                    ) ?: DocumentFileUtils.findDocumentFile(activity, path)

                    // If both lookups give null, nothing happens.
                    if (documentFile != null) {
                        state.onDocumentResolved(documentFile)
                    }
                }
            }

            1 -> {
                val uris = obj as List<*>
                state.activity.runOnUiThread(
                    ActionRunnable(13, state, uris)
                )
            }

            2 -> {
                val dirDocFile = obj as FileDirItem
                val isDirectory = dirDocFile.isDirectory
                val path = dirDocFile.path
                // Non-directory items are ignored.
                if (isDirectory) {
                    val activity = state.activity
                    val callback = ActionLambda(6, state, obj)
                    val config = AppUtils.getPrefsHolder(activity)
                    // A protected folder asks for its stored credential before opening
                    if ((config.prefs as SharedPreferences).getInt("protected_folder_type_" + path, -1) != -1) {
                        // A missing hash is read as the empty string.
                        val hash = (AppUtils.getPrefsHolder(activity).prefs as SharedPreferences)
                            .getString("protected_folder_hash_" + path, "") ?: ""
                        val protectionType = (AppUtils.getPrefsHolder(activity).prefs as SharedPreferences)
                            .getInt("protected_folder_type_" + path, -1)
                        SecurityDialog(activity, hash, protectionType, BooleanCallbackLambda(callback, 1))
                    } else {
                        // Unprotected folders invoke the callback directly with true.
                        callback.invoke(true)
                    }
                }
            }

            3 -> {
                val dialog = obj as AlertDialog
                state.dialog = dialog
            }

            else -> {
                // Every action outside 0–3 lands here and expects a String.
                val path = obj as String
                state.path = path

                BackgroundExecutor.execute(Transformation(state, 0))
            }
        }
        // Every branch returns Unit.
        return Unit
    }
}
