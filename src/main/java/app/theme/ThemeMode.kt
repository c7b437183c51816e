package app.theme

/** The app's colour theme, held in MainViewModel.themeMode (default DARK). */
enum class ThemeMode {
    DARK,
    LIGHT
}
