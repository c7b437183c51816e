package app.theme

// Helper class for URL entries
class UrlEntry(
    val start: Int,
    val end: Int,
    val url: String
)
