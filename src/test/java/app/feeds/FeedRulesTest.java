/*
 * Robolectric tests of FeedAdapter's rules: which row type each position gets from its place in
 * the list and its images, and how the summary text is cleaned or hidden. Entries are made with
 * EntertainmentFeedEntry's Builder. The adapter is built on the test application with null as its
 * second argument.
 */
package app.feeds;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belmerix.launcher3.custom.model.EntertainmentFeedEntry;
import com.home.entertainment.gossip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {
    /**
     * Fixed title and source, so only the images differ between the entries.
     */
    private static EntertainmentFeedEntry entry(String small, String large) {
        return new EntertainmentFeedEntry.Builder().setTitle("T").setSource("S")
                .setSmallImage(small).setLargeImage(large).build();
    }

    @Test
    public void rowTypesFollowPositionAndImages() {
        FeedAdapter adapter = new FeedAdapter(RuntimeEnvironment.getApplication(), null);
        List<EntertainmentFeedEntry> entries = new ArrayList<>();
        // Ten rows without images; positions 4 to 7 and 9 are then given images, so each assertion
        // looks at one case.
        for (int i = 0; i < 10; i++) {
            entries.add(entry(null, null));
        }
        entries.set(4, entry(null, "large"));
        entries.set(5, entry("small", "large"));
        entries.set(6, entry(null, "large"));
        entries.set(7, entry("small", null));
        entries.set(9, entry("small", null));
        adapter.updateItems(entries);

        assertEquals(0, adapter.getItemViewType(0));
        // Position 4 has a large image yet expects type 0, so position, not the images alone,
        // decides the type.
        assertEquals(0, adapter.getItemViewType(4));
        // Position 5 has both images and expects 1, as do the small-only rows 7 and 9. Position 6,
        // with only a large image, expects 2.
        assertEquals(1, adapter.getItemViewType(5));
        assertEquals(2, adapter.getItemViewType(6));
        assertEquals(1, adapter.getItemViewType(7));
        assertEquals(1, adapter.getItemViewType(9));
    }

    private static TextView bind(FeedAdapter adapter, EntertainmentFeedEntry entry, int id) {
        // Each call replaces the adapter's items with this one entry, so position 0 is always that
        // entry.
        adapter.updateItems(Arrays.asList(entry));
        // Creates the holder for the view type the adapter reports, as RecyclerView would before
        // binding.
        FeedAdapter.ViewHolderBase holder = adapter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView.findViewById(id);
    }

    @Test
    public void summaryDropsTitleSourceAndSpacesOrHides() {
        FeedAdapter adapter = new FeedAdapter(RuntimeEnvironment.getApplication(), null);
        EntertainmentFeedEntry entry = new EntertainmentFeedEntry.Builder()
                .setTitle("Big night").setSource("Star Wire")
                .setDescriptionClean("Big night Star Wire &nbsp;The <b>whole</b> story<script>x()</script>")
                .build();
        TextView summary = bind(adapter, entry, R.id.summary);
        assertEquals(View.VISIBLE, summary.getVisibility());
        // Expects the leading title and source, the &nbsp;, the tags and the script block all to
        // be gone, leaving "The whole story".
        assertEquals("The whole story", summary.getText().toString());

        entry.setSource(null);
        // With the source cleared, the summary is expected to be hidden.
        assertEquals(View.GONE, bind(adapter, entry, R.id.summary).getVisibility());
        entry.setSource("Star Wire");
        entry.setDescriptionClean("Big night Star Wire");
        // A description made only of the title and source leaves nothing to show, so the summary
        // is expected to be hidden.
        assertEquals(View.GONE, bind(adapter, entry, R.id.summary).getVisibility());
    }
}
