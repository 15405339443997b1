/*
 * Shows feed entries in a RecyclerView: updateItems wraps each entry in an EntryItem whose view
 * type is fixed from its list position and image fields, and getItemViewType, onCreateViewHolder
 * and getLayoutResId turn that type into a layout and holder. Type 0 gets a text-only holder;
 * types 1 and 2 share one larger layout and an image holder that binds the same text fields first.
 * Binding fills title, cleaned summary, a favicon for the source's domain and the source name,
 * loads images through the Glide request manager passed to the base class, and forwards row clicks
 * to the listener.
 */
package app.feeds;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.common.net.InternetDomainName;
import com.home.entertainment.gossip.R;
import com.belmerix.launcher3.custom.model.EntertainmentFeedEntry;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

public class FeedAdapter extends BaseEntryAdapter<FeedAdapter.BaseItem, FeedAdapter.ViewHolderBase> {
    /**
     * May be null; clicks are then ignored.
     */
    private final OnItemClickListener listener;

    public FeedAdapter(Context context, OnItemClickListener listener) {
        super(context, Glide.with(context), null);
        this.listener = listener;
    }

    /**
     * Type 2 applies only beyond position 5, on every third index and with a large image, e.g.
     * positions 6, 9 and 12; position 7, or any position lacking a large image, falls to type 1
     * when a small image exists, else type 0.
     */
    private EntryItem createItemAt(EntertainmentFeedEntry entry, int position) {
        int viewType = 0;
        boolean hasImage = !TextUtils.isEmpty(entry.getLargeImage());
        boolean hasSmallImage = !TextUtils.isEmpty(entry.getSmallImage());
        if (position > 5 && position % 3 == 0 && hasImage) {
            viewType = 2;
        } else if (hasSmallImage) {
            viewType = 1;
        }
        return new EntryItem(viewType, entry);
    }

    private void onItemClicked(EntertainmentFeedEntry entry, View view) {
        if (listener != null)
            listener.onItemClick(entry);
    }

    /**
     * Ignores position, so it yields only type 1 or 0 and never type 2.
     */
    public EntryItem createItem(EntertainmentFeedEntry entry) {
        int viewType = 0;
        if (!TextUtils.isEmpty(entry.getSmallImage())) {
            viewType = 1;
        }
        return new EntryItem(viewType, entry);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolderBase holder, BaseItem item, int position) {
        // ImageViewHolder extends TextViewHolder, so both pass this check, and bind dispatches to
        // the subclass override.
        if (holder instanceof TextViewHolder) {
            // get entry
            EntryItem entryItem = (EntryItem) getItem(position);
            // The cast holds for lists built by updateItems, which adds only EntryItem objects.
            EntertainmentFeedEntry entry = entryItem.entry;

            // bind entry
            ((TextViewHolder)holder).bind(getRequestManager(), entry);
            // Replaced on every bind so a recycled row reports the entry it now shows, not an
            // earlier one.
            holder.itemView.setOnClickListener(v -> onItemClicked(entry, v));
        }
    }

    @NonNull
    @Override
    public ViewHolderBase onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        // get layout
        int layoutResId = getLayoutResId(viewType);

        // inflate layout
        switch (viewType) {
            case 0: {
                return new TextViewHolder(inflater.inflate(layoutResId, parent, false));
            }

            case 1:
            case 2: {
                return new ImageViewHolder(inflater.inflate(layoutResId, parent, false));
            }

            // An unknown type never reaches this branch, because getLayoutResId has already thrown
            // for it.
            default: {
                throw new IllegalArgumentException("Unrecognized view type, " + viewType);
            }
        }
    }

    public void updateItems(List<EntertainmentFeedEntry> entries) {
        // get previous item count
        int previousItemCount = getItemCount();

        // create items
        List<BaseItem> items = new ArrayList<>();
        // The index n is the position createItemAt uses to pick the view type, so a reordered list
        // can give an entry a different type.
        for (int n = 0; n < entries.size(); ++n) {
            EntertainmentFeedEntry entry = entries.get(n);
            EntryItem entryItem = createItemAt(entry, n);
            items.add(entryItem);
        }

        // update adapter
        setItems(items);

        // get current item count
        int itemCount = getItemCount();

        // notify appropriate change; the positions both lists hold are rebound too
        if(previousItemCount > itemCount) {
            // previousItemCount was read before setItems swapped the list; e.g. 10 rows down to 7
            // rebinds positions 0 to 6 and removes 7 to 9.
            notifyItemRangeChanged(0, itemCount);
            notifyItemRangeRemoved(itemCount, previousItemCount - itemCount);
        } else if(itemCount > previousItemCount) {
            // E.g. 4 rows up to 6 rebinds positions 0 to 3 and inserts two rows at position 4.
            notifyItemRangeChanged(0, previousItemCount);
            notifyItemRangeInserted(previousItemCount, itemCount - previousItemCount);
        } else {
            // Same count: every position is rebound, since any entry may have changed.
            notifyItemRangeChanged(0, itemCount);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each item keeps the type chosen when it was created, until updateItems builds new items.
        BaseItem item = getItem(position);
        return item.viewType;
    }

    @LayoutRes
    protected int getLayoutResId(int viewType) {
        switch (viewType) {
            case 0: {
                return R.layout.cc_article_item;
            }

            // Types 1 and 2 share this layout and holder; they differ only in being separate view
            // types.
            case 1:
            case 2: {
                return R.layout.cc_article_large_item;
            }

            default: {
                throw new IllegalArgumentException("unrecognized view type, " + viewType);
            }
        }
    }

    public abstract static class BaseItem {
        private final int viewType;

        protected BaseItem(int viewType) {
            this.viewType = viewType;
        }
    }

    public static class EntryItem extends BaseItem {
        private final EntertainmentFeedEntry entry;

        EntryItem(int viewType, EntertainmentFeedEntry entry) {
            super(viewType);
            this.entry = entry;
        }
    }

    public static abstract class ViewHolderBase extends RecyclerView.ViewHolder {
        public ViewHolderBase(@NonNull View itemView) {
            super(itemView);

        }
    }

    static class TextViewHolder extends ViewHolderBase {
        /**
         * Views are found once at construction; summary and source icon may be missing from a
         * layout and are null-checked before use.
         */
        private final TextView titleView;
        private final TextView summaryView;
        private final ImageView sourceIconView;
        private final TextView sourceView;

        TextViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(android.R.id.title);
            summaryView = itemView.findViewById(R.id.summary);
            sourceIconView = itemView.findViewById(R.id.source_icon);
            sourceView = itemView.findViewById(R.id.source);
        }

        public void bind(RequestManager requestManager, EntertainmentFeedEntry entry) {
            // set title
            titleView.setText(Html.fromHtml(entry.getTitle()));
            // The enabled state follows the read flag here and for summary and source, letting the
            // layout style read entries differently.
            titleView.setEnabled(!entry.isRead());

            // set summary
            if(summaryView != null) {
                String summary = null;
                try {
                    // Title, source name and literal "&nbsp;" are stripped so the summary does not
                    // repeat them. A null title or source makes replace throw, and any exception
                    // leaves summary null, which hides the view.
                    summary = Jsoup.clean(entry.getDescriptionClean(), Whitelist.basic())
                            .replace(entry.getTitle(), "")
                            .replace(entry.getSource(), "")
                            .replace("&nbsp;", "")
                            .trim();
                } catch(Exception e) {
                    Logger.log("bindTo: error cleaning article description, %s", e.getMessage());
                }
                // A summary left empty after stripping, e.g. a description holding only the title,
                // also hides the view.
                if (!TextUtils.isEmpty(summary)) {
                    summaryView.setText(Html.fromHtml(summary));
                    summaryView.setEnabled(!entry.isRead());
                    summaryView.setVisibility(View.VISIBLE);
                } else {
                    summaryView.setVisibility(View.GONE);
                }
            }

            // set source icon
            if (sourceIconView != null) {
                try {
                    String url;
                    // The icon's URL is the source URL, else the small image, else the article
                    // link.
                    if (!TextUtils.isEmpty(entry.getSourceUrl())) {
                        url = entry.getSourceUrl();
                    } else if (!TextUtils.isEmpty(entry.getSmallImage())) {
                        url = entry.getSmallImage();
                    } else {
                        url = entry.getLink();
                    }
                    if (!TextUtils.isEmpty(url)) {
                        String hostName = Uri.parse(url).getHost();
                        if (hostName != null) {
                            InternetDomainName hostDomain = InternetDomainName.from(hostName);
                            // Reduced to the registrable domain, e.g. host news.example.co.uk
                            // becomes example.co.uk, so subdomains share one icon; an IP-address
                            // host or one under no public suffix makes these calls throw, and the
                            // catch then shows the default icon.
                            if (!hostDomain.isTopPrivateDomain())
                                hostDomain = hostDomain.topPrivateDomain();
                            // Public favicon endpoint that takes the domain as a query parameter.
                            String request = "https://www.google.com/s2/favicons";
                            String domain = hostDomain.toString();
                            Uri uri = Uri.parse(request).buildUpon()
                                    .appendQueryParameter("domain", domain)
                                    .build();
                            // The same default drawable shows while loading, on failure and for a
                            // null model.
                            RequestBuilder<Drawable> requestBuilder = requestManager
                                    .load(uri)
                                    .placeholder(R.drawable.favicons)
                                    .error(R.drawable.favicons)
                                    .fallback(R.drawable.favicons);
                            requestBuilder
                                    .into(sourceIconView);
                        } else {
                            // A URL without a host, e.g. a relative one, gets the default icon.
                            sourceIconView.setImageResource(R.drawable.favicons);
                        }
                    } else {
                        sourceIconView.setImageResource(R.drawable.favicons);
                    }
                } catch (Exception e) {
                    Logger.d("bindTo: error creating source icon uri, %s", e.getMessage());
                    sourceIconView.setImageResource(R.drawable.favicons);
                }
            }

            // set source name
            sourceView.setText(!TextUtils.isEmpty(entry.getSource()) ? entry.getSource() : entry.getAuthor());
            // The name set just above falls back to the author when the entry has no source.
            sourceView.setEnabled(!entry.isRead());
        }
    }

    static class ImageViewHolder extends TextViewHolder {
        /**
         * Target of the entry's main image; its visibility is driven by the load result.
         */
        private final ImageView imageView;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image);
        }

        @Override
        public void bind(RequestManager requestManager, EntertainmentFeedEntry entry) {
            // bind text views
            super.bind(requestManager, entry);

            // build request
            String imageUrl;
            // Prefers the large image and falls back to the small one.
            if (!TextUtils.isEmpty(entry.getLargeImage())) {
                imageUrl = entry.getLargeImage();
            } else {
                imageUrl = entry.getSmallImage();
            }

            // Visibility changes only when a load finishes: failure hides the image and success
            // shows it; returning false lets Glide still apply its own result handling.
            RequestBuilder<Drawable> requestBuilder = requestManager
                    .load(imageUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            imageView.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            imageView.setVisibility(View.VISIBLE);
                            return false;
                        }
                    });

            // set image
            requestBuilder.into(imageView);
        }
    }

    /**
     * Receives the entry of the row the user clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(EntertainmentFeedEntry entry);
    }
}
