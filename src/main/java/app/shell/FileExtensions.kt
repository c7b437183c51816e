/*
 * Holds three shared lists of exact MIME type strings that a file can be matched against with
 * contains, since each entry is a full type and not a prefix. Because the lists are ArrayLists in
 * a singleton object, anything added at run time is seen by every reader.
 */
package app.shell

/**
 * MIME types that count as audio, documents or archives besides the ones their type prefix
 * already tells.
 */
object FileExtensions {
    /**
     * The Ogg container's type starts with application/, not audio/, so only this list marks it as
     * audio.
     */
    val AUDIO_MIMETYPES = arrayListOf("application/ogg")

    /**
     * Office, OpenDocument and RTF formats, plus JavaScript and JSON, all carry the application/
     * prefix.
     */
    val DOCUMENT_MIMETYPES = arrayListOf(
        "application/pdf",
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "application/vnd.ms-excel",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        "application/vnd.ms-powerpoint",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        "application/vnd.oasis.opendocument.text",
        "application/vnd.oasis.opendocument.spreadsheet",
        "application/vnd.oasis.opendocument.presentation",
        "application/rtf",
        "application/javascript",
        "application/json"
    )

    /**
     * Zip, rar and gzip each appear under two type strings, so a file counts as an archive
     * whichever one its store reports; a jar counts too.
     */
    val ARCHIVE_MIMETYPES = arrayListOf(
        "application/zip",
        "application/x-zip-compressed",
        "application/x-rar-compressed",
        "application/vnd.rar",
        "application/x-7z-compressed",
        "application/x-tar",
        "application/gzip",
        "application/x-gzip",
        "application/x-compressed",
        "application/java-archive"
    )
}
