package app.theme

import android.app.Activity

/**
 * The activity a themed screen runs in; the callers hide its keyboard, finish it or measure its
 * window through it.
 */
typealias ThemeContext = Activity
