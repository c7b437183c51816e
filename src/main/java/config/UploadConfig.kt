package config

import app.ui.wifi.ServerTestCallbacks

/**
 * Settings of the speed test's upload: transfer threads, size mode and the result listener.
 */
class UploadConfig {
    var threadCount = 1
    var mode = 1
    var listener: ServerTestCallbacks? = null
}
