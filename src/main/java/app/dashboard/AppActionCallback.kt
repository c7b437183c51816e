package app.dashboard

/**
 * The screen that owns the app rows; a row click hands the screen and the app to the click
 * listener, which opens the app's details from there.
 */
interface AppActionCallback
