/*
 * Binds a list of UrlEntry items to card rows. onCreateViewHolder inflates an AbstractCardBinding
 * into an AboutViewHolder that carries aboutListener. onBindViewHolder fills the card and attaches
 * an ActionClickListener with action 0, which passes the entry to that listener on click.
 */
package app.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.DispatchingFunction
import app.theme.UrlEntry
import app.ui.binding.AbstractCardBinding
import app.viewmodel2.MainViewModel

class AboutAdapter(

    val list: List<UrlEntry>,
    val mainViewModel: MainViewModel,
    val aboutListener: DispatchingFunction

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val context = viewHolder as AboutViewHolder
        // getItemCount is list.size, so position is always below it and the modulo keeps it as is
        // (position 3 of 5 gives index 3).
        val model = list[position % list.size]
        val binding = context.binding

        binding.setViewModel(mainViewModel)
        // model.start is used as a drawable resource id and model.end as a string resource id.
        binding.icon.setImageResource(model.start)
        binding.label.text = context.context.getString(model.end)
        binding.subtitle.text = model.url
        binding.card.setOnClickListener(ActionClickListener(0, context, model))
    }

    override fun getItemCount(): Int {

        return list.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = AbstractCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return AboutViewHolder(parent.context, aboutListener, binding)
    }

}
