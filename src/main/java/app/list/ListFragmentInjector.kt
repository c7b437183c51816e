package app.list

/** Fragment injector of the fragment component (marker; nothing is injected). */
interface ListFragmentInjector
