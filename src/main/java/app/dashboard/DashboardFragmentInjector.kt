package app.dashboard

/** Fragment injector of the fragment component (marker; nothing is injected). */
interface DashboardFragmentInjector
