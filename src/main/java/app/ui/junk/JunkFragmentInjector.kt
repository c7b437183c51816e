package app.ui.junk

/** Fragment injector of the fragment component (marker; nothing is injected). */
interface JunkFragmentInjector
