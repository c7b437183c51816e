package junkdetails

import androidx.lifecycle.ViewModel

/**
 * JunkDetailsFragment's own view model; the screen keeps its data in MainViewModel, so this one
 * holds nothing.
 */
class DetailsViewModel : ViewModel()
