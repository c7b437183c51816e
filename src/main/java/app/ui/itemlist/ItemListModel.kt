package app.ui.itemlist

import androidx.lifecycle.ViewModel

/** Item list view model provided by the DI (no screen requests it). */
class ItemListModel : ViewModel()
