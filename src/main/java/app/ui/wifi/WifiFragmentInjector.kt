package app.ui.wifi

/** Fragment injector of the fragment component (marker; nothing is injected). */
interface WifiFragmentInjector
