package app.sort.ui

/**
 * Host of the apps sort rows (SortDialogFragment); the row listener casts it back.
 */
interface SortCallback
