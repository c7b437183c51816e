/*
 * Binds a list of permission-type and enabled-flag pairs to switch rows, one row per pair, and
 * uses the shared view model's theme mode for text and icons. Each bind sets the status and
 * description texts from HTML string resources chosen by the permission type's ordinal, attaches a
 * title click listener, picks an icon from the enabled flag and the theme, and re-arms both
 * switches without firing their listeners.
 */
package app.permission.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ActionClickListener
import app.permission.PermissionType
import app.theme.ThemeMode
import app.ui.binding.SwitchSettingsBinding
import app.viewmodel2.MainViewModel
import com.zenbeno.app.R
import com.zenbeno.app.ui.permission.PermissionRequestFragment

class PermissionAdapter(
    private val items: ArrayList<Pair<PermissionType, Boolean>>,
    private val mainViewModel: MainViewModel,
    private val callback: PermissionRequestFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = this.items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SwitchSettingsBinding.inflate(inflater, parent, false)
        // Every row inflates the same switch layout whatever the viewType, and each holder
        // receives the fragment.
        return PermissionViewHolder(binding, this.callback)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val permissionHolder = (holder as PermissionViewHolder)
        val item = this.items[position]

        val viewModel = this.mainViewModel
        val binding = permissionHolder.binding

        // 1. Bind View
        binding.viewModel = viewModel

        // 2. Permission Switch State
        val notificationSwitch = binding.notifySwitch

        val permissionSwitch = binding.enableSwitch

        // 3. Status Text
        val descText = binding.statusText
        var title: String? = null
        val titleContext = descText.context
        if (titleContext != null) {
            title = titleContext.getString(
                when (item.first.ordinal) {
                    0 -> 2132018431
                    1 -> 2132018439
                    2 -> 2132018419
                    3 -> 2132018422
                    4 -> 2132018409
                    else -> 2132017256
                }
            )
        }
        // Mode 0 is the legacy HTML mode, so markup in the string is shown styled.
        descText.text = HtmlCompat.fromHtml(title!!, 0)

        title = null
        val context = descText.context
        if (context != null) {
            val resId = when (item.first.ordinal) {
                // The description also depends on the theme: DARK picks the first id of each pair,
                // and any other mode picks the second.
                0 -> if (viewModel.themeMode.value == ThemeMode.DARK) 2132018428 else 2132018429
                1 -> if (viewModel.themeMode.value == ThemeMode.DARK) 2132018436 else 2132018437
                2 -> if (viewModel.themeMode.value == ThemeMode.DARK) 2132018416 else 2132018417
                3 -> if (viewModel.themeMode.value == ThemeMode.DARK) 2132018420 else 2132018421
                4 -> if (viewModel.themeMode.value == ThemeMode.DARK) 2132018406 else 2132018407
                else -> 2132017256
            }
            title = context.getString(resId)
        }
        binding.descriptionText.text = HtmlCompat.fromHtml(title!!, 0)

        val context2 = descText.context
        if (context2 != null) {
            val typeInt = item.first.ordinal
            context2.getString(if (typeInt != 0 && typeInt != 1 && (typeInt == 2 || typeInt == 3)) R.string.bring_hidden_err_version else R.string.pref_develop_desc)
        }
        // Title taps go to a listener built with the holder and the view model.
        binding.titleText.setOnClickListener(ActionClickListener(10, permissionHolder, viewModel))

        // 5. Icons
        val checked = item.second
        // For example, an enabled row in DARK shows ic_app_dark_on, and a disabled row in any
        // other theme shows ic_app_dark_default.
        binding.icon.setImageResource(if (checked) {
            if (viewModel.themeMode.value == ThemeMode.DARK) R.drawable.ic_app_dark_on else R.drawable.ic_app_dark_off
        } else if (viewModel.themeMode.value == ThemeMode.DARK) R.drawable.ic_app_dark_select else R.drawable.ic_app_dark_default)

        // 6. Checked States & Listeners
        notificationSwitch.setOnCheckedChangeListener(null)
        // Listeners are cleared before isChecked is set, so setting the state on a recycled row
        // does not fire the listener left from its previous item.
        permissionSwitch.setOnCheckedChangeListener(null)
        permissionSwitch.isChecked = checked
        // Both switches show the single enabled flag of the pair.
        notificationSwitch.isChecked = checked

        // Fresh listeners take this position's pair; the last argument is 0 for the notify switch
        // and 1 for the enable switch.
        notificationSwitch.setOnCheckedChangeListener(PermissionSwitchListener(permissionHolder, item, 0))
        permissionSwitch.setOnCheckedChangeListener(PermissionSwitchListener(permissionHolder, item, 1))
    }
}
