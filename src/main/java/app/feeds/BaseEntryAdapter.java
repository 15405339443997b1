/*
 * Abstract RecyclerView adapter that holds a list of items, an inflater and a Glide
 * RequestManager. The framework's create and bind calls are routed to abstract overloads that
 * receive the inflater, or the item at the bound position, so subclasses never index the list
 * themselves.
 */
package app.feeds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items of type I that hands subclasses an inflater and the item to bind.
 */
public abstract class BaseEntryAdapter<I, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final LayoutInflater inflater;
    private final RequestManager requestManager;
    private List<I> items;

    protected BaseEntryAdapter(Context context, RequestManager requestManager, List<I> items) {
        this.inflater = LayoutInflater.from(context);
        this.requestManager = requestManager;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.items = items != null ? items : new ArrayList<>();
    }

    protected RequestManager getRequestManager() {
        return requestManager;
    }

    protected I getItem(int position) {
        return items.get(position);
    }

    /**
     * Stores the list without any notify call, so the caller must notify the adapter. The list
     * must not be null, since getItemCount calls size on it.
     */
    protected void setItems(List<I> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolder(inflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Looks up the item for this position and passes it along with the position.
        onBindViewHolder(holder, getItem(position), position);
    }

    @NonNull
    public abstract VH onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(@NonNull VH holder, I item, int position);
}
