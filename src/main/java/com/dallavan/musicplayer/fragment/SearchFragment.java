/*
 * Builds a search screen from a toolbar, an expanded SearchView and a two-page ViewPager2 whose
 * pages are SearchTabFragment lists (recent songs, and device songs or audio books). onViewCreated
 * reads the list type from the arguments first, because setupTabs hands it to the adapter. Every
 * query change or submit is trimmed and sent to both pages' filterSongs. Host calls such as
 * refreshResults, replaceSong and handleMessage reach whichever pages exist, looked up by tag in
 * the child fragment manager. searchView and viewPager are assigned only in setupTabs, so the
 * public methods that use them need the view to be created first.
 */
package com.dallavan.musicplayer.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dallavan.musicplayer.MyApplication;
import com.btbapps.core.EventLogger;
import com.btbapps.core.utils.AnalyticsUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.recorder.music.mp3.musicplayer.R;
import model.Song;

public class SearchFragment extends Fragment {
    /**
     * These are page positions, except TAB_AUDIO_BOOKS (2), which is never a page and serves only
     * as a list type for the second page.
     */
    public static final int TAB_RECENT = 0;
    public static final int TAB_DEVICE = 1;
    public static final int TAB_AUDIO_BOOKS = 2;
    public static final String SEARCH_LIST_TYPE_KEY = "search_list_type";
    private SearchView searchView;
    private ViewPager2 viewPager;
    /**
     * Defaults to the device list; onViewCreated overwrites it from the arguments before setupTabs
     * reads it.
     */
    private int searchListType = TAB_DEVICE;

    private void setupToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }

    private void setupTabs(View view) {
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);

        // The adapter keeps this value, so a later change to searchListType does not reach it.
        SearchPagerAdapter adapter = new SearchPagerAdapter(searchListType, this);
        viewPager.setAdapter(adapter);

        // onConfigureTab does nothing, because titles come from the custom views below; attach()
        // creates the tabs, so the loop must run after it to find a tab count of 2.
        new TabLayoutMediator(tabLayout, viewPager, SearchFragment::onConfigureTab).attach();
        // With only two pages, a limit of 1 keeps both pages alive once laid out, so
        // getPageFragment can usually find both of them.
        viewPager.setOffscreenPageLimit(1);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.createTabView(getContext(), i));
            }
        }
        // In audio-books mode the pager moves to page 1 just before its first draw, and the
        // listener then removes itself.
        if (searchListType == TAB_AUDIO_BOOKS) {
            androidx.core.view.OneShotPreDrawListener.add(viewPager, this::selectDeviceTab);
        }

        searchView = view.findViewById(R.id.search);
        searchView.onActionViewExpanded();

        SearchManager searchManager = (SearchManager) requireActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().getComponentName()));
        // The fragment root is passed along so onSearchFocusChanged can find the focused child for
        // the keyboard.
        searchView.setOnQueryTextFocusChangeListener((View v, boolean hasFocus) -> onSearchFocusChanged(view, v, hasFocus));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Focus is dropped on submit, and then the query is filtered the same way typing
                // is.
                searchView.clearFocus();
                performSearch(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every change, so the lists follow each keystroke.
                performSearch(newText);
                return true;
            }
        });

        AnalyticsUtils.logEvent("on_screen_search");
    }

    private static void onConfigureTab(TabLayout.Tab tab, int position) {
    }

    private void selectDeviceTab() {
        viewPager.setCurrentItem(TAB_DEVICE);
    }

    /**
     * The soft keyboard is shown only when focus is gained; losing focus does nothing here.
     */
    private void onSearchFocusChanged(View rootView, View view, boolean hasFocus) {
        if (hasFocus && getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(rootView.findFocus(), 0);
        }
    }

    /**
     * Same as newInstanceOfType(TAB_DEVICE).
     */
    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt(SEARCH_LIST_TYPE_KEY, TAB_DEVICE);

        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passing TAB_AUDIO_BOOKS retitles page 1, fills it with that list type and selects it on
     * first draw.
     */
    public static SearchFragment newInstanceOfType(int searchListType) {
        Bundle args = new Bundle();
        args.putInt(SEARCH_LIST_TYPE_KEY, searchListType);

        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For example, "  rock " becomes "rock". A page that is not created yet comes back null and
     * fails instanceof, so it is skipped.
     */
    private void performSearch(String query) {
        Fragment recentFragment = getPageFragment(TAB_RECENT);
        if (recentFragment instanceof SearchTabFragment) {
            ((SearchTabFragment) recentFragment).filterSongs(query.trim());
        }
        Fragment deviceFragment = getPageFragment(TAB_DEVICE);
        if (deviceFragment instanceof SearchTabFragment) {
            ((SearchTabFragment) deviceFragment).filterSongs(query.trim());
        }
    }

    // ViewPager2 tags its page fragments as "f" + item id
    private Fragment getPageFragment(int position) {
        // getChildFragmentManager throws when the fragment is not attached; returning null lets
        // callers skip it. With default item ids equal to positions, position 1 finds tag "f1".
        if (isAdded()) {
            return getChildFragmentManager().findFragmentByTag("f" + position);
        }
        return null;
    }

    public void refreshResults() {
        Fragment recentFragment = getPageFragment(TAB_RECENT);
        if (recentFragment instanceof SearchTabFragment) {
            ((SearchTabFragment) recentFragment).scrollToPlayingSong();
        }
        Fragment deviceFragment = getPageFragment(TAB_DEVICE);
        if (deviceFragment instanceof SearchTabFragment) {
            ((SearchTabFragment) deviceFragment).scrollToPlayingSong();
        }
    }

    /**
     * The view collapses before the pop, while requireActivity still works; popBackStack is
     * asynchronous, so getActivity is usually still set for the logger.
     */
    public void closeSearch() {
        searchView.onActionViewCollapsed();
        requireActivity().getSupportFragmentManager().popBackStack();
        EventLogger.logEvent(getActivity(), "unknown", null, MyApplication.isPremium());
    }

    /**
     * Only the device or audio-books page reloads; the recent page is left as it is.
     */
    public void refreshDeviceList() {
        Fragment deviceFragment = getPageFragment(TAB_DEVICE);
        if (deviceFragment instanceof SearchTabFragment) {
            ((SearchTabFragment) deviceFragment).reloadSongs();
        }
    }

    /**
     * Both pages get the same song and delete flag so their lists stay in step.
     */
    public void replaceSong(Song song, boolean isDelete) {
        Fragment recentFragment = getPageFragment(TAB_RECENT);
        if (recentFragment instanceof SearchTabFragment) {
            ((SearchTabFragment) recentFragment).updateSong(song, isDelete);
        }
        Fragment deviceFragment = getPageFragment(TAB_DEVICE);
        if (deviceFragment instanceof SearchTabFragment) {
            ((SearchTabFragment) deviceFragment).updateSong(song, isDelete);
        }
    }

    public void handleMessage(Message msg) {
        Fragment recentFragment = getPageFragment(TAB_RECENT);
        if (recentFragment instanceof SearchTabFragment) {
            ((SearchTabFragment) recentFragment).handleSongMessage(msg);
        }
        Fragment deviceFragment = getPageFragment(TAB_DEVICE);
        if (deviceFragment instanceof SearchTabFragment) {
            ((SearchTabFragment) deviceFragment).handleSongMessage(msg);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing focus fires the focus listener with false, which does nothing.
        searchView.clearFocus();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // getInt returns 0 (TAB_RECENT) if the key is missing from a non-null bundle; both
            // factories always set it.
            searchListType = getArguments().getInt(SEARCH_LIST_TYPE_KEY);
        }

        // The toolbar goes first; setupTabs needs the searchListType read above.
        setupToolbar(view);
        setupTabs(view);
        AnalyticsUtils.logEvent("on_screen_search");
    }

    private void onBackClicked(View view) {
        closeSearch();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    /**
     * Needs onViewCreated to have run, or searchView is null.
     */
    public void clearSearchFocus() {
        searchView.clearFocus();
    }

    public void showDeviceTab() {
        viewPager.setCurrentItem(TAB_DEVICE);
    }

    /**
     * Its constants repeat the outer ones, so positions and list types match across both classes.
     */
    public static class SearchPagerAdapter extends FragmentStateAdapter {
        public static final int TAB_RECENT = 0;
        public static final int TAB_DEVICE = 1;
        public static final int TAB_AUDIO_BOOKS = 2;
        private final int searchListType;

        public SearchPagerAdapter(int searchListType, @NonNull Fragment fragment) {
            super(fragment);
            this.searchListType = searchListType;
        }

        private String getTabTitle(Context context, int position) {
            switch (position) {
                case TAB_RECENT:
                    return context.getString(R.string.recent);
                case TAB_DEVICE:
                    // Page 1 is titled by list type: "audio books" in audio-books mode, otherwise
                    // "device".
                    return searchListType == TAB_AUDIO_BOOKS 
                        ? context.getString(R.string.audio_books) 
                        : context.getString(R.string.device);
                default:
                    return "";
            }
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case TAB_RECENT:
                    return SearchTabFragment.newInstance(TAB_RECENT);
                case TAB_DEVICE:
                    // Page 1 gets the list type (TAB_DEVICE or TAB_AUDIO_BOOKS), while page 0
                    // always gets TAB_RECENT.
                    return SearchTabFragment.newInstance(searchListType);
                default:
                    return new SearchTabFragment();
            }
        }

        @Override
        public int getItemCount() {
            // Only positions 0 and 1 exist, so the default branches in getTabTitle and
            // createFragment are not reached through the pager.
            return 2;
        }

        public View createTabView(Context context, int position) {
            // Inflating with a null parent drops the root layout params; TabLayout applies its own
            // when the view is set as a custom view.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_tab_search, null);
            TextView textView = view.findViewById(R.id.tv_name);
            textView.setText(getTabTitle(context, position));
            return view;
        }
    }
}
