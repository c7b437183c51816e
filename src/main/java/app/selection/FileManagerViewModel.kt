package app.selection

import androidx.lifecycle.ViewModel

/** File manager screen's own view model (the screen reads the activity's MainViewModel). */
class FileManagerViewModel : ViewModel()
