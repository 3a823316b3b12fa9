/*
 * Checks by reflection that every listed view binding class can inflate its layout and bind the
 * resulting root. For each class it calls the static inflate(LayoutInflater, ViewGroup, boolean)
 * against a themed FrameLayout without attaching. It then calls the static bind(View) on the root
 * and checks that the root it gets back is the same view. The first failure stops the loop and
 * names the class.
 */
package com.dallavan.musicplayer.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.InvocationTargetException;

import app.ui.binding.*;

import com.recorder.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every binding class inflates its own layout (with the app theme, as the screens do) and binds
 * it: each id it looks up is there with the view type it casts to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsTest {
    /**
     * Only these classes are checked; a new binding needs an entry here to be covered.
     */
    private static final Class<?>[] BINDINGS = {
        ActivityPremiumBinding.class, ChooseActionFullBinding.class, CustomProgressDialogBinding.class,
        DialogAppUsefulBinding.class, DialogBuyProBinding.class, DialogChangeVolumeBinding.class,
        DialogDeleteBinding.class, DialogEditContentBinding.class, DialogLoadingAdsBinding.class,
        DialogSortBinding.class, DialogTimerContentBinding.class, ExitAppBinding.class,
        FragmentAudiobooksBinding.class, FragmentChooseTracksBinding.class, FragmentDetailBinding.class,
        FragmentListMusicsBinding.class, FragmentPlaybackBinding.class,
        FragmentPlaybackControlsBinding.class, FragmentPlaylistDetailBinding.class,
        FragmentPlaylistsBinding.class, FragmentSettingBinding.class, FragmentVisualizerBinding.class,
        IntroBinding.class, IntroPageBinding.class, ItemAdNativePlaylistBinding.class,
        ItemAdNativeSongBinding.class, ItemAlbumBinding.class, ItemArtistBinding.class,
        ItemChooseSongBinding.class, ItemEqualizerBinding.class, ItemFolderBinding.class,
        ItemPlaylistBinding.class, ItemVipPlanBinding.class, LayoutAdNativeBinding.class,
        LayoutAdNativeIntroBinding.class, LayoutTabSearchBinding.class, LayoutWidgetStepBinding.class,
        LockscreenViewBinding.class, LyricsDialogBinding.class, MusicInfoDialogBinding.class,
        MusicWidgetBinding.class, MusicWidgetProviderBinding.class, NavLayoutBinding.class,
        PlaySongBinding.class, PremiumBinding.class, PromotionalAppDialogBinding.class,
        RemoveAudiobookDialogBinding.class, SongActionsBinding.class, WidgetFragmentBinding.class,
        WidgetGuideBinding.class,
    };

    @Test
    public void everyBindingBindsItsLayout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Theme attributes referenced by the layouts resolve against AppTheme rather than the bare
        // application.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
        // Supplies layout params for the inflated roots. With attachToRoot false nothing is added
        // to it, so one parent serves every layout.
        FrameLayout parent = new FrameLayout(inflater.getContext());
        for (Class<?> type : BINDINGS) {
            try {
                // inflate and bind are static, so invoke gets a null receiver.
                ViewBinding inflated = (ViewBinding) type
                        .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, parent, false);
                assertNotNull(type.getSimpleName(), inflated);
                View root = inflated.getRoot();
                // bind looks every id up again on the root and throws if one is missing or has
                // another view type.
                ViewBinding bound = (ViewBinding) type.getMethod("bind", View.class).invoke(null, root);
                // bind must wrap the given root itself, not a copy of it.
                assertSame(type.getSimpleName(), root, bound.getRoot());
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so that the report shows the binding's own
                // exception under its class name.
                throw new AssertionError(type.getSimpleName() + ": " + e.getCause(), e.getCause());
            }
        }
    }
}
