/*
 * Hosts the home screen: a ViewPager2 with six pages built by HomePagerAdapter and titled through
 * TabLayoutMediator, plus buttons that open the drawer, the search screen and the premium screen.
 * The public refresh, update and notify methods let other code push changes into the page
 * fragments. Each one looks a page up in the child fragment manager by position and calls it only
 * when it is the expected fragment type, so a page that does not exist yet is skipped. Drawer
 * locking and the header animation follow onStart and onStop, and the animation is hidden once the
 * user is premium.
 */
package com.dallavan.musicplayer.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.dallavan.musicplayer.MyApplication;
import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.activity.PremiumActivity;
import com.btbapps.core.utils.AnalyticsUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.recorder.music.mp3.musicplayer.R;
import model.Song;

public class HomeFragment extends Fragment {
    private ViewPager2 viewPager;
    private LottieAnimationView animationView;
    /**
     * Set in onAttach only when the host is MainActivity, otherwise it stays null. Every drawer
     * call checks it before use.
     */
    private MainActivity mainActivity = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupClickListeners(view);
        setupTabs(view);
        AnalyticsUtils.logEvent("on_screen_home");
    }

    private void setupClickListeners(View view) {
        view.findViewById(R.id.btn_nav).setOnClickListener(this::onNavClick);
        view.findViewById(R.id.btn_search).setOnClickListener(this::onSearchClick);
        // This is the only place animationView is assigned, and onStart, onStop and onResume
        // dereference it without a check. They therefore rely on onViewCreated having run first.
        animationView = view.findViewById(R.id.animation_view);
        animationView.setOnClickListener(this::onVipClick);
    }

    private void setupTabs(View view) {
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);

        HomePagerAdapter adapter = new HomePagerAdapter(this);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current page alive. Pages further away may be missing
        // from the child fragment manager, and the lookups below then find nothing for them.
        viewPager.setOffscreenPageLimit(1);

        // The mediator asks setTabTitle for each position, so the titles line up with the
        // adapter's TAB_ constants.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> setTabTitle(tab, position)).attach();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        }
    }

    private void onNavClick(View view) {
        if (mainActivity != null) {
            mainActivity.openDrawer();
        }
    }

    private void onSearchClick(View view) {
        // The search screen replaces the activity's whole content_layout container rather than a
        // child of this fragment. It is added to the back stack, so Back returns to home.
        replaceWithSearch(SearchFragment.newInstance());
    }

    private void onVipClick(View view) {
        startActivity(new Intent(getContext(), PremiumActivity.class));
        AnalyticsUtils.logEvent("on_go_vip_clicked");
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * A position with no case, such as TAB_UNUSED, leaves the tab text unset. Since getItemCount
     * is 6, the mediator only passes positions 0 to 5.
     */
    private static void setTabTitle(TabLayout.Tab tab, int position) {
        switch (position) {
            case HomePagerAdapter.TAB_ALL_MUSICS:
                tab.setText(R.string.title_all_musics);
                break;
            case HomePagerAdapter.TAB_ALBUMS:
                tab.setText(R.string.albums);
                break;
            case HomePagerAdapter.TAB_ARTISTS:
                tab.setText(R.string.artists);
                break;
            case HomePagerAdapter.TAB_PLAYLISTS:
                tab.setText(R.string.playlists);
                break;
            case HomePagerAdapter.TAB_FAVORITES:
                tab.setText(R.string.title_all_favorites);
                break;
            case HomePagerAdapter.TAB_HISTORY:
                tab.setText(R.string.history);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The animation plays only for non-premium users. Unlocking the drawer here is paired with
        // locking it closed in onStop.
        if (!MyApplication.isPremium()) {
            animationView.playAnimation();
        }
        if (mainActivity != null) {
            mainActivity.updateDrawerLock(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public void onStop() {
        // Cancelling here pairs with playAnimation in onStart, so the animation is stopped while
        // the fragment is not visible.
        if (animationView.isAnimating()) {
            animationView.cancelAnimation();//anim running
        }
        if (mainActivity != null) {
            mainActivity.updateDrawerLock(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Premium status is checked again on each resume, for example after returning from
        // PremiumActivity. Once it is true, the animation is stopped and removed from the layout,
        // and nothing here makes it visible again.
        if (MyApplication.isPremium()) {
            if (animationView.isAnimating()) {
                animationView.cancelAnimation();
            }
            animationView.setVisibility(View.GONE);
        }
    }

    private void replaceWithSearch(Fragment searchFragment) {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_layout, searchFragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    private Fragment getCurrentFragment() {
        // ViewPager2 uses tag "f" + position for fragments
        return getTabFragment(viewPager.getCurrentItem());
    }

    /**
     * Returns null for a page that has not been created or is no longer held. Callers test the
     * result with instanceof, which is false for null, so they do nothing in that case.
     */
    private Fragment getTabFragment(int position) {
        // ViewPager2 uses tag "f" + position for fragments created by FragmentStateAdapter
        return getChildFragmentManager().findFragmentByTag("f" + position);
    }

    public void refreshTab(int tabPosition) {
        Fragment fragment = getTabFragment(tabPosition);
        if (fragment instanceof SongListFragment) {
            ((SongListFragment) fragment).refreshPlayingSong();
        }
    }

    /**
     * Visits only the three song-list pages: all music, favorites and history. The albums, artists
     * and playlists pages are not SongListFragment pages.
     */
    public void refreshAllTabs() {
        refreshTab(HomePagerAdapter.TAB_ALL_MUSICS);
        refreshTab(HomePagerAdapter.TAB_FAVORITES);
        refreshTab(HomePagerAdapter.TAB_HISTORY);
    }

    public void updateTab(int tabPosition) {
        Fragment fragment = getTabFragment(tabPosition);
        if (fragment instanceof SongListFragment) {
            ((SongListFragment) fragment).highlightPlayingSong();
        }
    }

    /**
     * Covers the same three pages as refreshAllTabs, but calls highlightPlayingSong instead of
     * refreshPlayingSong.
     */
    public void updateAllTabs() {
        updateTab(HomePagerAdapter.TAB_ALL_MUSICS);
        updateTab(HomePagerAdapter.TAB_FAVORITES);
        updateTab(HomePagerAdapter.TAB_HISTORY);
    }

    /**
     * Reloads songs only on the page the pager currently shows. Other pages keep their lists until
     * they are reloaded separately.
     */
    public void updateCurrentTab() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof SongListFragment) {
            ((SongListFragment) fragment).loadSongs();
        }
    }

    /**
     * isDelete is passed through unchanged to the page's onSongUpdated.
     */
    public void updateSongInTab(Song song, boolean isDelete, int tabPosition) {
        Fragment fragment = getTabFragment(tabPosition);
        if (fragment instanceof SongListFragment) {
            ((SongListFragment) fragment).onSongUpdated(song, isDelete);
        }
    }

    public void updateSongInTabs(Song song, boolean isDelete) {
        updateSongInTab(song, isDelete, HomePagerAdapter.TAB_ALL_MUSICS);
        updateSongInTab(song, isDelete, HomePagerAdapter.TAB_FAVORITES);
        updateSongInTab(song, isDelete, HomePagerAdapter.TAB_HISTORY);
    }

    /**
     * Calls removeSongFromAdapter on the page, so each call takes the song out of that page's
     * list.
     */
    public void notifySongChangedInTab(Song song, int tabPosition) {
        Fragment fragment = getTabFragment(tabPosition);
        if (fragment instanceof SongListFragment) {
            ((SongListFragment) fragment).removeSongFromAdapter(song);
        }
    }

    public void notifySongChanged(Song song) {
        notifySongChangedInTab(song, HomePagerAdapter.TAB_ALL_MUSICS);
        notifySongChangedInTab(song, HomePagerAdapter.TAB_FAVORITES);
        notifySongChangedInTab(song, HomePagerAdapter.TAB_HISTORY);
    }

    public void refreshAllMusicTab() {
        Fragment fragment = getTabFragment(HomePagerAdapter.TAB_ALL_MUSICS);
        if (fragment instanceof SongListFragment) {
            ((SongListFragment) fragment).loadSongs();
        }
    }

    public void refreshFavoritesTab() {
        Fragment fragment = getTabFragment(HomePagerAdapter.TAB_FAVORITES);
        if (fragment instanceof SongListFragment) {
            ((SongListFragment) fragment).loadSongs();
        }
    }

    public void refreshHistoryTab() {
        Fragment fragment = getTabFragment(HomePagerAdapter.TAB_HISTORY);
        if (fragment instanceof SongListFragment) {
            ((SongListFragment) fragment).loadSongs();
        }
    }

    /**
     * The playlists page is a PlaylistFragment, so it needs its own type check and reload call
     * instead of the SongListFragment path.
     */
    public void refreshPlaylistTab() {
        Fragment fragment = getTabFragment(HomePagerAdapter.TAB_PLAYLISTS);
        if (fragment instanceof PlaylistFragment) {
            ((PlaylistFragment) fragment).reloadData();
        }
    }

    /**
     * After a song is deleted, the album and artist tabs reload their counts.
     */
    public void refreshAfterDelete() {
        // The albums page is reloaded first, then the artists page through refreshArtistsTab.
        // Either one is skipped if that page has not been created.
        Fragment albums = getTabFragment(HomePagerAdapter.TAB_ALBUMS);
        if (albums instanceof AlbumGridFragment) {
            ((AlbumGridFragment) albums).reloadData();
        }
        refreshArtistsTab();
    }

    public void refreshArtistsTab() {
        Fragment fragment = getTabFragment(HomePagerAdapter.TAB_ARTISTS);
        if (fragment instanceof ArtistListFragment) {
            ((ArtistListFragment) fragment).reloadData();
        }
    }

    /**
     * This is a non-static inner class, so createFragment can call the outer fragment's getString
     * for the song-list page titles.
     */
    public class HomePagerAdapter extends FragmentStateAdapter {
        static final int TAB_ALL_MUSICS = 0;
        static final int TAB_ALBUMS = 1;
        static final int TAB_ARTISTS = 2;
        static final int TAB_PLAYLISTS = 3;
        static final int TAB_FAVORITES = 4;
        static final int TAB_HISTORY = 5;
        /**
         * TAB_UNUSED lies outside the 0 to 5 range that getItemCount allows, so createFragment is
         * not asked for it.
         */
        static final int TAB_UNUSED = 6;

        HomePagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Analytics events fire when a page fragment is created, not each time the page is
            // shown. Returning to a page that is still held does not log again.
            switch (position) {
                case TAB_ALL_MUSICS:
                    AnalyticsUtils.logEvent("on_screen_all_music");
                    // Each song-list page gets its own type code and negative list id. The values
                    // are passed to SongListFragment exactly as given.
                    return SongListFragment.newInstance(7, getString(R.string.title_all_musics), -1L);
                case TAB_FAVORITES:
                    AnalyticsUtils.logEvent("on_screen_favorites");
                    return SongListFragment.newInstance(1, getString(R.string.title_all_favorites), -3L);
                case TAB_HISTORY:
                    AnalyticsUtils.logEvent("on_screen_history");
                    return SongListFragment.newInstance(2, getString(R.string.title_all_history), -2L);
                case TAB_PLAYLISTS:
                    AnalyticsUtils.logEvent("on_screen_playlist");
                    return PlaylistFragment.newInstance();
                case TAB_ALBUMS:
                    AnalyticsUtils.logEvent("on_screen_albums");
                    return AlbumGridFragment.newInstance();
                case TAB_ARTISTS:
                    AnalyticsUtils.logEvent("on_screen_artists");
                    return ArtistListFragment.newInstance();
                case TAB_UNUSED:
                default:
                    return null;
            }
        }

        @Override
        public int getItemCount() {
            // The count is fixed at six pages, positions 0 to 5, matching TAB_ALL_MUSICS through
            // TAB_HISTORY.
            return 6;
        }
    }
}
