// A stand-in for LastAdapter (com.github.nitrico.lastadapter), written from this app's calls,
// because LastAdapter is not served by any registry here. It binds each item to the layout mapped
// for its class through data binding, and follows an ObservableList when it is given one.
package com.github.nitrico.lastadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** An item that keeps its row identity when the adapter uses stable ids. */
interface StableId {
    val stableId: Long
}

class Holder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

/** The layout of one item class, with the callbacks run when its rows are created, bound and tapped. */
class Type<B : ViewDataBinding>(val layout: Int) {
    internal var createAction: ((Holder<B>) -> Unit)? = null
    internal var bindAction: ((Holder<B>) -> Unit)? = null
    internal var clickAction: ((Holder<B>) -> Unit)? = null

    fun onCreate(action: (Holder<B>) -> Unit) = apply { createAction = action }
    fun onBind(action: (Holder<B>) -> Unit) = apply { bindAction = action }
    fun onClick(action: (Holder<B>) -> Unit) = apply { clickAction = action }
}

/** [variable] is the data binding variable id that each row's item is set to. */
class LastAdapter(
    private val list: List<Any>,
    private val variable: Int,
    stableIds: Boolean = false
) : RecyclerView.Adapter<Holder<ViewDataBinding>>() {

    private val typesByClass = LinkedHashMap<Class<*>, Type<*>>()
    private val viewTypes = ArrayList<Type<*>>()

    private val listCallback = object : ObservableList.OnListChangedCallback<ObservableList<Any>>() {
        override fun onChanged(sender: ObservableList<Any>) = notifyDataSetChanged()
        override fun onItemRangeChanged(sender: ObservableList<Any>, start: Int, count: Int) =
            notifyItemRangeChanged(start, count)
        override fun onItemRangeInserted(sender: ObservableList<Any>, start: Int, count: Int) =
            notifyItemRangeInserted(start, count)
        override fun onItemRangeRemoved(sender: ObservableList<Any>, start: Int, count: Int) =
            notifyItemRangeRemoved(start, count)
        override fun onItemRangeMoved(sender: ObservableList<Any>, from: Int, to: Int, count: Int) =
            notifyDataSetChanged()
    }
    private var attachedViews = 0

    init {
        setHasStableIds(stableIds)
    }

    inline fun <reified T : Any> map(type: Type<*>) = map(T::class.java, type)

    fun map(clazz: Class<*>, type: Type<*>): LastAdapter {
        typesByClass[clazz] = type
        if (type !in viewTypes) viewTypes.add(type)
        return this
    }

    fun into(recyclerView: RecyclerView): LastAdapter {
        recyclerView.adapter = this
        return this
    }

    private fun typeOf(item: Any): Type<*> =
        typesByClass[item.javaClass]
            ?: typesByClass.entries.firstOrNull { it.key.isInstance(item) }?.value
            ?: throw IllegalStateException("No layout is mapped for ${item.javaClass.name}")

    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int) = viewTypes.indexOf(typeOf(list[position]))

    /**
     * With stable ids on, an item that does not implement StableId gets NO_ID in this stub, unlike
     * LastAdapter, which throws an IllegalStateException for such an item. The stub also returns
     * the item's stableId when stable ids are off.
     */
    override fun getItemId(position: Int) =
        (list[position] as? StableId)?.stableId ?: RecyclerView.NO_ID

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<ViewDataBinding> {
        val type = viewTypes[viewType] as Type<ViewDataBinding>
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), type.layout, parent, false
        ) ?: throw IllegalStateException("Layout ${parent.resources.getResourceName(type.layout)} has no data binding")
        val holder = Holder(binding)
        type.clickAction?.let { action ->
            holder.itemView.setOnClickListener {
                if (holder.adapterPosition != RecyclerView.NO_POSITION) action(holder)
            }
        }
        type.createAction?.invoke(holder)
        return holder
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: Holder<ViewDataBinding>, position: Int) {
        val item = list[position]
        holder.binding.setVariable(variable, item)
        holder.binding.executePendingBindings()
        (typeOf(item) as Type<ViewDataBinding>).bindAction?.invoke(holder)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (attachedViews++ == 0) (list as? ObservableList<Any>)?.addOnListChangedCallback(listCallback)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        if (--attachedViews == 0) (list as? ObservableList<Any>)?.removeOnListChangedCallback(listCallback)
    }
}
