package app.device

/** Fragment injector of the fragment component (marker; nothing is injected). */
interface DeviceFragmentInjector
