/*
 * Shows FAQ articles grouped by category as a searchable preference list, with a contact entry
 * that opens the feedback screen. The activity observes FaqViewModel's result. On success with a
 * non-empty map it hands the map to FaqFragment; on failure or empty data it falls back to the
 * bundled launcher_faq.json asset, and finishes with a toast if that also fails. FaqFragment
 * rebuilds its screen on each setFaqs, and the toolbar search view filters that screen by title.
 * Tapping an article opens FaqArticleActivity with the article as an extra.
 */
package com.belmerix.launcher3.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceViewHolder;

import com.google.gson.Gson;
import com.webianks.easy_feedback.FeedbackActivity;

import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import app.FaqResponse;
import app.FaqViewModel;
import app.ItemClickListener;
import app.feeds.Logger;
import app.feeds.Resource;
import app.feeds.ThemeUtils;
import app.feeds.ThemedActivity;

public class FaqActivity extends ThemedActivity implements ItemClickListener<FaqArticle> {

    /**
     * Keeps the last FAQ map and redraws the whole screen from it. Filtering only toggles the
     * visibility of what the rebuild created.
     */
    public static class FaqFragment extends PreferenceFragmentCompat {

        private static final String TAG = FaqFragment.class.getSimpleName();

        /**
         * Category name mapped to its articles; null until setFaqs runs.
         */
        private Map<String, List<FaqArticle>> faqs;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Supplies the initial screen, whose contents rebuildPreferences discards with
            // removeAll.
            addPreferencesFromResource(com.home.entertainment.gossip.R.xml.launcher_preferences_support);
        }

        private void rebuildPreferences() {
            // Cleared first so that repeated setFaqs calls do not stack duplicate categories.
            getPreferenceScreen().removeAll();

            if ((faqs != null) && (faqs.size() > 0)) {
                for (Map.Entry<String, List<FaqArticle>> entry : faqs.entrySet()) {
                    // The map key serves as both the category key and its title.
                    PreferenceCategory category = createCategory(entry.getKey(), entry.getKey());

                    getPreferenceScreen().addPreference(category);

                    for (FaqArticle article : entry.getValue()) {
                        Preference articlePreference = createArticlePreference(article);

                        category.addPreference(articlePreference);
                    }
                }
            }

            // Always appended last, even when there are no FAQs. Its contact_us key exempts it
            // from filter.
            PreferenceCategory contactCategory = createCategory("contact_us",
                    getString(com.belmerix.common_library.R.string.cat_contact_us));

            getPreferenceScreen().addPreference(contactCategory);

            Preference contactPreference = createContactPreference();

            contactCategory.addPreference(contactPreference);
        }

        private PreferenceCategory createCategory(String key, String title) {
            PreferenceCategory category = new PreferenceCategory(requireActivity());
            category.setKey(key);
            category.setTitle(title);
            return category;
        }

        private Preference createContactPreference() {
            final Drawable icon = ContextCompat.getDrawable(requireActivity(),
                    com.belmerix.common_library.R.drawable.ic_email_white_24dp);

            // Tints the drawable to the current theme's primary text color before the row binds
            // it.
            DrawableCompat.setTint(icon, ThemeUtils.resolveColor(requireActivity(), android.R.attr.textColorPrimary));

            // The anonymous subclass places the icon into the image_view of the widget layout set
            // below each time the row is bound.
            Preference contactPreference = new Preference(requireActivity()) {
                @Override
                public void onBindViewHolder(PreferenceViewHolder holder) {
                    super.onBindViewHolder(holder);

                    ImageView imageView = holder.itemView.findViewById(com.belmerix.referrer.lib.R.id.image_view);
                    imageView.setImageDrawable(icon);
                }
            };

            contactPreference.setWidgetLayoutResource(com.belmerix.referrer.lib.R.layout.preference_image_widget);
            // Tapping launches FeedbackActivity through the preference's intent, with no click
            // listener needed.
            contactPreference.setIntent(new Intent(requireActivity(), FeedbackActivity.class));
            contactPreference.setTitle(com.home.entertainment.gossip.R.string.send_feedback_two);
            contactPreference.setIconSpaceReserved(false);

            return contactPreference;
        }

        private Preference createArticlePreference(FaqArticle article) {
            Preference preference = new Preference(requireActivity());
            // Sent as the "article" extra, which FaqArticleActivity reads back in onCreate.
            preference.setIntent(new Intent(requireActivity(), FaqArticleActivity.class)
                    .putExtra("article", article));
            preference.setTitle(article.getTitle());
            preference.setIconSpaceReserved(false);
            return preference;
        }

        /**
         * True as soon as one child is visible. An empty category returns false, so filter hides
         * it.
         */
        private boolean hasVisiblePreference(PreferenceCategory category) {
            for (int i = 0; i < category.getPreferenceCount(); i++) {
                if (category.getPreference(i).isVisible()) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Walks the top-level preferences and their direct children only. An article stays visible
         * when the query is null or empty, or its title contains the query ignoring case. For
         * example, "icon" keeps "Change Icon Pack" and hides "Restore backup". A category left
         * with no visible article is hidden.
         */
        void filter(String query) {
            for (int i = 0, n = getPreferenceScreen().getPreferenceCount(); i < n; i++) {
                Preference preference = getPreferenceScreen().getPreference(i);

                if (preference instanceof PreferenceCategory) {
                    PreferenceCategory category = (PreferenceCategory) preference;

                    // The contact category and its entry are never filtered.
                    if (!"contact_us".equals(category.getKey())) {
                        for (int j = 0, n1 = category.getPreferenceCount(); j < n1; j++) {
                            Preference childPreference = category.getPreference(j);
                            updateVisibility(childPreference, query);
                        }

                        category.setVisible(hasVisiblePreference(category));
                    }
                } else {
                    updateVisibility(preference, query);
                }
            }
        }

        /**
         * Must run after onCreatePreferences has set the screen, because rebuildPreferences works
         * on it directly.
         */
        void setFaqs(Map<String, List<FaqArticle>> faqs) {
            this.faqs = faqs;

            rebuildPreferences();
        }

        private void updateVisibility(Preference preference, String query) {
            // Both sides are lowercased in the default locale, making this a case-insensitive
            // substring match.
            preference.setVisible(TextUtils.isEmpty(query) ||
                    preference.getTitle().toString().toLowerCase().contains(query.toLowerCase()));
        }
    }

    /**
     * Either the instance restored by tag or a fresh one, assigned in onCreate before observing
     * starts.
     */
    private FaqFragment faqFragment;
    private ProgressBar progressBar;

    /**
     * Called by the observed LiveData each time a result arrives.
     */
    private void handleFaqResult(Resource<FaqResponse> resource) {
        if ((resource != null) && resource.isSuccessful()) {
            FaqResponse faqResponse = resource.getData();

            // A successful but empty response is handled like a failure and falls back to the
            // bundled asset.
            if ((faqResponse == null) || (faqResponse.getFaqs() == null) ||
                    (faqResponse.getFaqs().size() <= 0)) {

                loadFaqFromAssets();
            } else {
                progressBar.setVisibility(View.GONE);
                faqFragment.setFaqs(faqResponse.getFaqs());
            }
        } else {
            // A null resource is logged as unknown_error.
            Logger.logDebug("loadFaq: error loading faq, %s",
                    resource != null ? resource.getErrorMessage() : "unknown_error");

            loadFaqFromAssets();
        }
    }

    private void observeFaq() {
        // Scoped to this activity, so a configuration change reuses the model and the new observer
        // receives the current result again.
        FaqViewModel model = new ViewModelProvider(this).get(FaqViewModel.class);
        model.getFaqResult().observe(this, this::handleFaqResult);
    }

    private void loadFaqFromAssets() {
        // try-with-resources closes the asset stream even when parsing throws.
        try (InputStreamReader reader = new InputStreamReader(getAssets().open("launcher_faq.json"))) {
            FaqResponse faqResponse = new Gson().fromJson(reader, FaqResponse.class);

            progressBar.setVisibility(View.GONE);
            // If the JSON has no faqs field, null reaches setFaqs and only the contact entry is
            // shown.
            faqFragment.setFaqs(faqResponse.getFaqs());
        } catch (Exception e) {
            // A missing asset or malformed JSON ends here: a toast, then the screen closes.
            Logger.logDebug("loadFaqFromAssets: error loading faq from assets, %s", e.getMessage());

            Toast.makeText(this, com.home.entertainment.gossip.R.string.toast_an_error_occurred,
                    Toast.LENGTH_SHORT).show();

            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.home.entertainment.gossip.R.layout.activity_faq);

        Toolbar toolbar = findViewById(com.belmerix.referrer.lib.R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Looked up by tag so that, after recreation, the restored fragment is reused rather than
        // a second one being added.
        faqFragment = (FaqFragment) getSupportFragmentManager()
                .findFragmentByTag(FaqFragment.TAG);

        if (faqFragment == null) {
            faqFragment = new FaqFragment();

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(com.home.entertainment.gossip.R.id.fragment_container, faqFragment, FaqFragment.TAG)
                    .commit();
        }

        // Hidden by the result handlers once FAQ data is shown.
        progressBar = findViewById(com.belmerix.common_library.R.id.progress_bar);

        observeFaq();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.home.entertainment.gossip.R.menu.activity_faq, menu);

        MenuItem item = menu.findItem(com.belmerix.common_library.R.id.item_search);
        // Expanding is always allowed; collapsing clears the filter so every article reappears.
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                if (faqFragment != null) {
                    // updateVisibility treats null as an empty query, so every article becomes
                    // visible.
                    faqFragment.filter(null);
                }

                return true;
            }
        });

        SearchView searchView = (SearchView) item.getActionView();
        // Filters on submit and on every text change, so results update while typing.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (faqFragment != null) {
                    faqFragment.filter(query);
                }

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (faqFragment != null) {
                    faqFragment.filter(newText);
                }

                return true;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, FaqActivity.class));
    }

    @Override
    public void onItemClick(View view, FaqArticle listItem, int position) {
        // Opens the article screen for the clicked item, the same as tapping an article
        // preference.
        FaqArticleActivity.start(this, listItem);
    }
}
