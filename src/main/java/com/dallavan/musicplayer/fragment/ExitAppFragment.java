/*
 * Shows an exit-confirmation screen. For non-premium users it fills the native ad view when an ad
 * is ready and swaps the large music image for the small one. Cancel unlocks the host's drawer and
 * pops the back stack, and Quit finishes the host activity.
 */
package com.dallavan.musicplayer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.dallavan.core.AppHelper;
import com.dallavan.musicplayer.MyApplication;
import com.dallavan.musicplayer.activity.MainActivity;
import com.btbapps.core.bads.AdManager;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.recorder.music.mp3.musicplayer.R;

public class ExitAppFragment extends Fragment {

    private void onCancelClicked(View v) {
        // The drawer is unlocked only when the host is MainActivity, but the back stack is popped
        // for any host.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateDrawerLock(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_exit_app, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!MyApplication.isPremium()) {
            final NativeAdView nativeAdView = view.findViewById(R.id.ad_view);
            final NativeAd nativeAd = AdManager.getNativeAd(getActivity());
            // When no ad is available, the ad view stays empty and both images keep the visibility
            // the layout gives them.
            if (nativeAd != null) {
                AppHelper.showNativeAd(nativeAd, nativeAdView, true);
                view.findViewById(R.id.iv_music).setVisibility(View.VISIBLE);
                view.findViewById(R.id.iv_music_big).setVisibility(View.GONE);
            }
        }

        view.findViewById(R.id.btn_cancel).setOnClickListener(this::onCancelClicked);
        view.findViewById(R.id.btn_quit).setOnClickListener(this::onQuitClicked);
    }

    private void onQuitClicked(View v) {
        getActivity().finish();
    }
}
