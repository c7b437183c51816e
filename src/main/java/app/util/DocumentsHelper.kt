/*
 * Supplies helpers for document-provider cursors: building the Android folder's document ID,
 * splitting text into digit and non-digit runs, and making sure listings of that folder show data
 * and obb entries. addStorageFolders scans the given cursor and rewinds it. When either child is
 * missing, it returns a MergeCursor with synthetic directory rows, built on DEFAULT_PROJECTION,
 * appended after the real ones.
 */
package app.util

import android.database.Cursor
import android.database.MatrixCursor
import android.database.MergeCursor
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.provider.DocumentsContract.Document.COLUMN_DISPLAY_NAME
import android.provider.DocumentsContract.Document.COLUMN_DOCUMENT_ID
import android.provider.DocumentsContract.Document.COLUMN_LAST_MODIFIED
import android.provider.DocumentsContract.Document.COLUMN_MIME_TYPE
import android.provider.DocumentsContract.Document.COLUMN_SIZE

object DocumentsHelper {
    
    /**
     * This column order fixes the layout of the synthetic rows. Those rows are filled by column
     * name, so every name added to them must be listed here.
     */
    val DEFAULT_PROJECTION: Array<String> = arrayOf(
        DocumentsContract.Document.COLUMN_DOCUMENT_ID,
        DocumentsContract.Document.COLUMN_DISPLAY_NAME,
        DocumentsContract.Document.COLUMN_MIME_TYPE,
        DocumentsContract.Document.COLUMN_LAST_MODIFIED,
        DocumentsContract.Document.COLUMN_SIZE,
    )
    
    
    /**
     * Appends the suffix to a root ID; for example, primary becomes primary:Android. The data and
     * obb child IDs add /data and /obb to this value.
     */
    fun getAndroidDocId(s: String) = s + ":Android"
    
    
    /**
     * Returns the run of characters starting at start that match the first character's kind, all
     * digits or all non-digits, stopping before end. For abc123def with start 3 and end 9 it
     * returns 123. The character at start is always included, so start must be a valid index even
     * when it is not below end.
     */
    fun readChunk(end: Int, start: Int, text: String): String = buildString {
        append(text[start])
        var index = start + 1
        if (isAsciiDigit(text[start])) {
            while ((index < end) && isAsciiDigit(text[index])) {
                append(text[index])
                index++
            }
        } else {
            while ((index < end) && !isAsciiDigit(text[index])) {
                append(text[index])
                index++
            }
        }
    }
    
    
    fun isAsciiDigit(char: Char): Boolean = char in '0'..'9'
    
    
    fun addStorageFolders(
            rootDocId: String,
            uri: Uri,
            cursor: Cursor,
    ): Cursor {
        val docId = DocumentsContract.getDocumentId(uri)
        
        // Only listings of the external storage provider's Android directory under this root are
        // changed; every other URI gets the cursor back untouched.
        if ((uri.authority == "com.android.externalstorage.documents") && (docId == getAndroidDocId(rootDocId))) {
            var hasDataDir = false
            var hasObbDir = false
            
            try {
                while (cursor.moveToNext()) {
                    val itemDocId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DOCUMENT_ID))
                    
                    if (itemDocId == "${getAndroidDocId(rootDocId)}/data") {
                        hasDataDir = true
                    } else if (itemDocId == "${getAndroidDocId(rootDocId)}/obb") {
                        hasObbDir = true
                    }
                    
                    // Stops reading once both children are seen, since later rows cannot change
                    // the result.
                    if (hasDataDir && hasObbDir) {
                        break
                    }
                }
            } finally {
                // Rewinds to before the first row even if reading throws, so the caller, or the
                // MergeCursor, iterates from the start.
                cursor.moveToPosition(-1)
            }
            
            if (hasDataDir && hasObbDir) {
                return cursor
            }
            
            // Synthetic entries report a directory MIME type, a size of 0 and the current time as
            // last modified.
            val extraData = MatrixCursor(DEFAULT_PROJECTION)
            
            if (!hasDataDir) {
                extraData
                        .newRow()
                        .add(COLUMN_DOCUMENT_ID, "${getAndroidDocId(rootDocId)}/data")
                        .add(COLUMN_DISPLAY_NAME, "data")
                        .add(COLUMN_MIME_TYPE, Document.MIME_TYPE_DIR)
                        .add(COLUMN_LAST_MODIFIED, System.currentTimeMillis())
                        .add(COLUMN_SIZE, 0L)
            }
            
            if (!hasObbDir) {
                extraData
                        .newRow()
                        .add(COLUMN_DOCUMENT_ID, "${getAndroidDocId(rootDocId)}/obb")
                        .add(COLUMN_DISPLAY_NAME, "obb")
                        .add(COLUMN_MIME_TYPE, Document.MIME_TYPE_DIR)
                        .add(COLUMN_LAST_MODIFIED, System.currentTimeMillis())
                        .add(COLUMN_SIZE, 0L)
            }
            
            // Real rows come first and the added ones follow, so one missing child yields the
            // original rows plus one extra row.
            return MergeCursor(
                    arrayOf(
                            cursor,
                            extraData,
                    ),
            )
        }
        
        return cursor
    }
}
