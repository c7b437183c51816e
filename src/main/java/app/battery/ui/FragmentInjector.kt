package app.battery.ui

/** Fragment injector of the fragment component (marker; nothing is injected). */
interface FragmentInjector
