package app.progress.tasks

import androidx.lifecycle.ViewModel

/**
 * View model of the scan progress screen; it holds no state of its own.
 */
class ProgressViewModel : ViewModel()
