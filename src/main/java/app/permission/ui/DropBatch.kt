package app.permission.ui

/** Fragment injector of the fragment component (marker; nothing is injected). */
interface DropBatch
