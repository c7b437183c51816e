package app.theme

/**
 * Colours of the shared theme read from a theme provider row (columns text_color,
 * background_color, primary_color, app_icon_color, last_updated_ts, accent_color).
 */
data class ThemeColors(
    val textColor: Int,
    val backgroundColor: Int,
    val primaryColor: Int,
    val appIconColor: Int,
    val lastUpdatedTs: Int,
    val accentColor: Int
)
