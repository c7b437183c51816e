package app.selection

/**
 * Host of the file-manager category rows (FileManagerFragment); the row listener casts it back.
 */
interface ClickCallback
