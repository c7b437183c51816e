package app.hilt.fragment

/** Fragment injector of the fragment component (marker; nothing is injected). */
interface Transformation
