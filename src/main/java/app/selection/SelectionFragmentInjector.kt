package app.selection

/** Fragment injector of the fragment component (marker; nothing is injected). */
interface SelectionFragmentInjector
