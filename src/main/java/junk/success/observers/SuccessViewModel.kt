package junk.success.observers

import androidx.lifecycle.ViewModel

/** Junk clean result screen's own view model. */
class SuccessViewModel : ViewModel()
