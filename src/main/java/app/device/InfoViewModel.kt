package app.device

import androidx.lifecycle.ViewModel

/** Device info screen's own view model (the screen reads the activity's MainViewModel). */
class InfoViewModel : ViewModel()
