/*
 * Shows search results for the title given to newInstance followed by the word lyrics, in a
 * WebView the fragment creates itself instead of inflating a layout. navigateBack lets the host
 * send the back key into the page history first and leave only when there is none.
 */
package com.dallavan.musicplayer.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A web search for the lyrics of the song whose title it is given. Back steps back through the
 * pages, then leaves.
 */
public class SearchLyricsFragment extends Fragment {
    private WebView webView;

    public static SearchLyricsFragment newInstance(String title) {
        SearchLyricsFragment fragment = new SearchLyricsFragment();
        Bundle args = new Bundle();
        // Kept in the arguments so a recreated fragment still has it; onCreateView reads it back
        // with requireArguments.
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        // A plain WebViewClient keeps followed links loading inside this WebView instead of
        // opening another app.
        webView.setWebViewClient(new WebViewClient());
        // The query is the title plus " lyrics", percent-encoded; e.g. Let It Be becomes
        // Let%20It%20Be%20lyrics.
        webView.loadUrl("https://www.google.com/search?q=" + Uri.encode(requireArguments().getString("title") + " lyrics"));
        return webView;
    }

    public void navigateBack() {
        // webView is set only in onCreateView, so this must not run before the view exists.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // No page history left, so the parent manager's top back-stack entry is popped.
            getParentFragmentManager().popBackStack();
        }
    }
}
