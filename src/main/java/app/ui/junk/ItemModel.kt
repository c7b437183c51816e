package app.ui.junk

import androidx.lifecycle.ViewModel

/** Junk screen's own view model (the screen reads the activity's MainViewModel). */
class ItemModel : ViewModel()
