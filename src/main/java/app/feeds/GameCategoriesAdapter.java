/*
 * Adapter for a list of categories, each given as a map entry from a name to its games. Each row
 * shows the name as a clickable title and builds one tile per game in a LinearLayout at bind time.
 * Clicks go to the Listener, carrying either the category's whole list or the game and its index
 * within the category.
 */
package app.feeds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.launcher3.games.Game;
import com.home.entertainment.gossip.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One row per category: its name, which opens the category, and its games, each opening itself.
 */
public class GameCategoriesAdapter extends RecyclerView.Adapter<GameCategoriesAdapter.CategoryHolder> {

    public interface Listener {
        void onGameClick(View v, Game item, int position);

        void onCategoryClick(String category, List<Game> games);
    }

    private final LayoutInflater inflater;
    private final Listener listener;
    /**
     * Starts empty, so getItemCount works before setItems is called.
     */
    private List<Map.Entry<String, List<Game>>> items = new ArrayList<>();

    public GameCategoriesAdapter(Context context, Listener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<Map.Entry<String, List<Game>>> getItems() {
        return items;
    }

    public void setItems(List<Map.Entry<String, List<Game>>> items) {
        this.items = items;
        // Rebinds every row, since no diff is computed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(inflater.inflate(R.layout.item_game_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        Map.Entry<String, List<Game>> category = items.get(position);
        holder.title.setText(category.getKey());
        // The lambda captures this row's entry, so a recycled holder gets a new listener on each
        // bind.
        holder.title.setOnClickListener(v -> listener.onCategoryClick(category.getKey(), category.getValue()));
        // A recycled holder still holds the previous category's tiles, so they are cleared before
        // this category's tiles are added.
        holder.games.removeAllViews();
        List<Game> games = category.getValue();
        for (int i = 0; i < games.size(); i++) {
            Game game = games.get(i);
            // An effectively final copy lets the lambda capture the index. It is the game's index
            // within its category, not an adapter position.
            int gamePosition = i;
            // Inflated without attaching and then added, so the tile gets layout params from the
            // container. The layout's root must be a TextView for the cast to work.
            TextView tile = (TextView) inflater.inflate(R.layout.item_game, holder.games, false);
            tile.setText(game.getName());
            tile.setOnClickListener(v -> listener.onGameClick(v, game, gamePosition));
            holder.games.addView(tile);
        }
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final LinearLayout games;

        CategoryHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.category_title);
            games = itemView.findViewById(R.id.category_games);
        }
    }
}
