// Stand-in for the ad module's lazily built ad recycler adapter (ad services are not rebuilt
// here): it wraps the screen's adapter and shows exactly its rows, with no ad rows.
package com.belmerix.ads.ui.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings

class MaxRecyclerAdapterLazy(
    private val activity: () -> Activity,
    private val adapter: () -> RecyclerView.Adapter<*>,
    private val title: () -> String,
    private val screenName: () -> String,
    private val bindings: MaxNativeAdViewBindings,
    private val configure: (MaxAdPlacerSettings) -> Unit,
) : Lazy<MaxRecyclerAdapterLazy.AdAdapter> {
    private var adAdapter: AdAdapter? = null

    override val value: AdAdapter
        get() = adAdapter ?: AdAdapter(adapter(), MaxAdPlacerSettings().also(configure)).also { adAdapter = it }

    override fun isInitialized() = adAdapter != null

    class AdPlacer {
        /** No ad is ever placed. */
        fun isAdPosition(position: Int) = false
    }

    @Suppress("UNCHECKED_CAST")
    class AdAdapter(wrapped: RecyclerView.Adapter<*>, settings: MaxAdPlacerSettings) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val wrapped = wrapped as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val adPlacer = AdPlacer()

        init {
            this.wrapped.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() = notifyDataSetChanged()
                override fun onItemRangeChanged(start: Int, count: Int) = notifyItemRangeChanged(start, count)
                override fun onItemRangeInserted(start: Int, count: Int) = notifyItemRangeInserted(start, count)
                override fun onItemRangeRemoved(start: Int, count: Int) = notifyItemRangeRemoved(start, count)
            })
        }

        fun loadAds() {}

        fun destroy() {}

        override fun getItemCount() = wrapped.itemCount
        override fun getItemViewType(position: Int) = wrapped.getItemViewType(position)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = wrapped.onCreateViewHolder(parent, viewType)
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            wrapped.onBindViewHolder(holder, position)
    }
}
