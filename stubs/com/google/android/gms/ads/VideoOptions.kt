// Stand-in for Google Mobile Ads VideoOptions: holds the video flags of a native ad request.
package com.google.android.gms.ads

class VideoOptions private constructor(
    val startMuted: Boolean,
    val customControlsRequested: Boolean,
    val clickToExpandRequested: Boolean,
) {
    class Builder {
        private var startMuted = true
        private var customControls = false
        private var clickToExpand = false

        fun setStartMuted(value: Boolean) = apply { startMuted = value }
        fun setCustomControlsRequested(value: Boolean) = apply { customControls = value }
        fun setClickToExpandRequested(value: Boolean) = apply { clickToExpand = value }
        fun build() = VideoOptions(startMuted, customControls, clickToExpand)
    }
}
