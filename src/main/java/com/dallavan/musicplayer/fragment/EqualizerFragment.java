/*
 * Drives a five-band equalizer, a bass boost and a preset reverb held as static effects on
 * PlaybackService, and keeps their settings in EqualizerPrefs. onViewCreated calls initViews,
 * which wires up the power toggle, five band seek bars, two circular dials and a horizontal preset
 * carousel that snaps to its center. Each band bar's progress is the band level minus the minimum
 * of the equalizer's level range, so progress 0 is the lowest level. Choosing a built-in preset
 * applies it and reloads the bars, while touching any bar moves the selection to the custom entry
 * at index 8. Band levels are written to preferences when the view is destroyed.
 */
package com.dallavan.musicplayer.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.dallavan.musicplayer.adapter.EqualizerAdapter;
import com.dallavan.musicplayer.service.PlaybackService;
import com.dallavan.musicplayer.utils.EqualizerPrefs;
import com.dallavan.musicplayer.utils.Logger;
import com.dallavan.musicplayer.view.equalizer.CircularSeekBar;
import com.btbapps.core.utils.AnalyticsUtils;
import com.recorder.music.mp3.musicplayer.R;

import java.util.ArrayList;

import model.Equalizer2;

/**
 * Expects the equalizer to have at least five bands, because indices 0 through 4 are read and
 * written without checking the device's band count.
 */
public class EqualizerFragment extends Fragment {
    private ImageView switchIcon;
    private View blockerView;
    private SeekBar bandSeekBar1;
    private SeekBar bandSeekBar2;
    private SeekBar bandSeekBar3;
    private SeekBar bandSeekBar4;
    private SeekBar bandSeekBar5;
    short bandCount = 5;
    /**
     * Sized from bandCount when the fragment is built; each entry holds a band level minus the
     * range minimum, which is that band's seek bar progress.
     */
    private final float[] bandLevels = new float[bandCount];
    private RecyclerView equalizerList;
    private SnapHelper snapHelper;
    private EqualizerAdapter presetAdapter;
    private RecyclerView.LayoutManager presetLayoutManager;
    private final ArrayList<Equalizer2> presets = new ArrayList<>();

    /**
     * Fixed band numbers passed as the short index argument to every equalizer call.
     */
    private final short bandIndex0 = 0;
    private final short bandIndex1 = 1;
    private final short bandIndex2 = 2;
    private final short bandIndex3 = 3;
    private final short bandIndex4 = 4;
    /**
     * Index into presets of the highlighted entry; 8 means the custom entry.
     */
    private int selectedPreset = 0;
    /**
     * Filled by initBandSeekBars together with maxBandLevel; the band listeners add it back to
     * progress to get a real level.
     */
    private short minBandLevel = 0;
    /**
     * Stays -1 until the bass dial is dragged, because only the fromUser branch assigns it.
     */
    private short bassStrength = -1;
    private int bassProgress;
    /**
     * Stays -1 until the 3D dial is dragged by the user.
     */
    private short reverbPreset = -1;
    private int surround3dProgress;
    private short maxBandLevel = 0;

    public EqualizerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_equalizer, container, false);
    }

    /**
     * The list index is passed straight to usePreset, so entry i applies the equalizer's preset
     * number i, and the custom entry must stay at index 8 to match the hard-coded 8 used
     * elsewhere.
     */
    private void loadPresetNames() {
        presets.add(new Equalizer2(getString(R.string.equalizer_normal)));
        presets.add(new Equalizer2(getString(R.string.equalizer_classical)));
        presets.add(new Equalizer2(getString(R.string.equalizer_dance)));
        presets.add(new Equalizer2(getString(R.string.equalizer_flat)));
        presets.add(new Equalizer2(getString(R.string.equalizer_folk)));
        presets.add(new Equalizer2(getString(R.string.equalizer_heavy_metal)));
        presets.add(new Equalizer2(getString(R.string.equalizer_hiphop)));
        presets.add(new Equalizer2(getString(R.string.equalizer_jazz)));
        presets.add(new Equalizer2(getString(R.string.equalizer_custom)));
    }

    /**
     * Flips the stored flag rather than reading the effects' state, then pushes the result to all
     * three effects. Preference, blocker and icon change only if all three setEnabled calls
     * succeed; any exception, such as an effect not yet created, leaves them as they were.
     */
    private void toggleEqualizer(View btnSwitch) {
        boolean isActive = !EqualizerPrefs.isEqualizerEnabled(getContext());
        try {
            PlaybackService.equalizer.setEnabled(isActive);
            PlaybackService.bassBoost.setEnabled(isActive);
            PlaybackService.presetReverb.setEnabled(isActive);

            EqualizerPrefs.setEqualizerEnabled(getContext(), isActive);
            blockerView.setVisibility(isActive ? View.GONE : View.VISIBLE);
            switchIcon.setImageResource(isActive ? R.drawable.ic_equalizer_on : R.drawable.ic_equalizer_off);
            if (isActive)
                AnalyticsUtils.logEvent("on_equalizer_enable");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Fallback sends the refresh action to the service; the toggle is not retried
                // here, so the user has to tap again.
                getContext().startService(new Intent(getContext(), PlaybackService.class)
                        .setAction("ACTION_REFRESH_EQUALIZER"));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * NO_POSITION means the adapter had no position. Reselecting the current preset does
     * nothing. The selection is saved even if applying the preset fails afterwards.
     */
    private void selectPreset(Context ctx, int position) {
        if (position == RecyclerView.NO_POSITION || position == selectedPreset) return;

        // Runs before the flags change; snapToPosition does nothing when the target row is not
        // laid out.
        snapToPosition(snapHelper, position);

        // The new entry is flagged before the old one is cleared; the guard above ensures they
        // differ, so the new entry ends up selected.
        presets.get(position).selected = true;
        presets.get(selectedPreset).selected = false;
        selectedPreset = position;
        presetAdapter.notifyDataSetChanged();

        // Saved before the preset is applied, so the stored position stays even when usePreset
        // throws.
        EqualizerPrefs.setPresetPosition(ctx, position);

        // The last entry is the custom preset, which has no built-in levels
        if (position != 8) {
            try {
                PlaybackService.equalizer.usePreset((short) position);
                short rangeMin = PlaybackService.equalizer.getBandLevelRange()[0];

                // Example: with a range of -1500 to 1500 and a band level of 300, the stored value
                // is 1800.
                bandLevels[bandIndex0] = (PlaybackService.equalizer.getBandLevel(bandIndex0) - rangeMin);
                bandLevels[bandIndex1] = (PlaybackService.equalizer.getBandLevel(bandIndex1) - rangeMin);
                bandLevels[bandIndex2] = (PlaybackService.equalizer.getBandLevel(bandIndex2) - rangeMin);
                bandLevels[bandIndex3] = (PlaybackService.equalizer.getBandLevel(bandIndex3) - rangeMin);
                bandLevels[bandIndex4] = (PlaybackService.equalizer.getBandLevel(bandIndex4) - rangeMin);

                // setProgress fires each bar's onProgressChanged with fromUser false, and those
                // listeners write progress + minBandLevel back to the equalizer, which is the same
                // level as long as minBandLevel equals rangeMin. onStartTrackingTouch is not
                // called, so this does not switch to the custom preset.
                bandSeekBar1.setProgress((int) bandLevels[bandIndex0]);
                bandSeekBar2.setProgress((int) bandLevels[bandIndex1]);
                bandSeekBar3.setProgress((int) bandLevels[bandIndex2]);
                bandSeekBar4.setProgress((int) bandLevels[bandIndex3]);
                bandSeekBar5.setProgress((int) bandLevels[bandIndex4]);

            } catch (Exception e) {
                // A failure anywhere in the block shows this toast, and bars set before the
                // failure keep their new values.
                Toast.makeText(ctx, getString(R.string.update_equalizer_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs when a band drag starts. It only marks the custom entry; the levels come from the drag
     * itself. scrollToPosition brings the row into layout on the next pass, so the snap is posted
     * to run after that pass.
     */
    private void selectCustomPreset() {
        // Later drags on a custom setting neither save the position again nor scroll.
        if (selectedPreset == 8) return;

        presets.get(selectedPreset).selected = false;
        presets.get(8).selected = true;
        selectedPreset = 8;

        EqualizerPrefs.setPresetPosition(getContext(), 8);
        // Null until initViews has found the list.
        if (equalizerList != null) {
            equalizerList.scrollToPosition(8);
            equalizerList.post(() -> {
                snapToSelectedPreset();
            });
        }

        presetAdapter.notifyDataSetChanged();
    }

    /**
     * Order matters: the bars are found before initBandSeekBars uses them, loadPresetNames runs
     * before presets.get, and snapHelper and presetLayoutManager are set before the scroll
     * listener or selectPreset can run.
     */
    private void initViews(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> navigateBack(v));

        // The initial UI state comes from the stored flag, not from the effects.
        boolean powerEnabled = EqualizerPrefs.isEqualizerEnabled(getContext());
        blockerView = view.findViewById(R.id.equalizerBlocker);
        blockerView.setVisibility(powerEnabled ? View.GONE : View.VISIBLE);
        switchIcon = view.findViewById(R.id.img_switch);
        switchIcon.setImageResource(powerEnabled ? R.drawable.ic_equalizer_on : R.drawable.ic_equalizer_off);

        view.findViewById(R.id.btn_switch).setOnClickListener(v -> toggleEqualizer(v));

        bandSeekBar1 = view.findViewById(R.id.seekBar1);
        bandSeekBar2 = view.findViewById(R.id.seekBar2);
        bandSeekBar3 = view.findViewById(R.id.seekBar3);
        bandSeekBar4 = view.findViewById(R.id.seekBar4);
        bandSeekBar5 = view.findViewById(R.id.seekBar5);
        // If a drawable fails to load, the bars keep their layout drawable and setup goes on.
        try {
            bandSeekBar1.setProgressDrawable(getResources().getDrawable(
                    R.drawable.bg_progress_vertical_seekbar));
            bandSeekBar2.setProgressDrawable(getResources().getDrawable(
                    R.drawable.bg_progress_vertical_seekbar));
            bandSeekBar3.setProgressDrawable(getResources().getDrawable(
                    R.drawable.bg_progress_vertical_seekbar));
            bandSeekBar4.setProgressDrawable(getResources().getDrawable(
                    R.drawable.bg_progress_vertical_seekbar));
            bandSeekBar5.setProgressDrawable(getResources().getDrawable(
                    R.drawable.bg_progress_vertical_seekbar));
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView textView1 = view.findViewById(R.id.textView1);
        TextView textView2 = view.findViewById(R.id.textView2);
        TextView textView3 = view.findViewById(R.id.textView3);
        TextView textView4 = view.findViewById(R.id.textView4);
        TextView textView5 = view.findViewById(R.id.textView5);

        try {
            // Labels are set only when the effect exists. Each one is the center frequency divided
            // by 1000 with integer division plus "Hz"; for example 60000 gives "60Hz".
            if (PlaybackService.equalizer != null) {
                textView1.setText((PlaybackService.equalizer.getCenterFreq(bandIndex0) / 1000) + "Hz");
                textView2.setText((PlaybackService.equalizer.getCenterFreq(bandIndex1) / 1000) + "Hz");
                textView3.setText((PlaybackService.equalizer.getCenterFreq(bandIndex2) / 1000) + "Hz");
                textView4.setText((PlaybackService.equalizer.getCenterFreq(bandIndex3) / 1000) + "Hz");
                textView5.setText((PlaybackService.equalizer.getCenterFreq(bandIndex4) / 1000) + "Hz");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Context ctx = getContext();
        CircularSeekBar bassSb = view.findViewById(R.id.seek_bar_bass);
        CircularSeekBar surround3dSb = view.findViewById(R.id.seek_bar_3d);

        bassSb.setCircleProgressColor(ContextCompat.getColor(ctx, R.color.colorAccent));
        bassSb.setCircleColor(ContextCompat.getColor(ctx, R.color.whiteTrans));
        bassSb.setPointerColor(ContextCompat.getColor(ctx, R.color.colorAccent));
        bassSb.setPointerHaloColor(ContextCompat.getColor(ctx, R.color.colorAccent));

        surround3dSb.setCircleProgressColor(ContextCompat.getColor(ctx, R.color.colorAccent));
        surround3dSb.setCircleColor(ContextCompat.getColor(ctx, R.color.whiteTrans));
        surround3dSb.setPointerColor(ContextCompat.getColor(ctx, R.color.colorAccent));
        surround3dSb.setPointerHaloColor(ContextCompat.getColor(ctx, R.color.colorAccent));

        // Dials start from saved progress, but bassStrength and reverbPreset are not derived from
        // it here.
        bassProgress = EqualizerPrefs.getBassProgress(ctx);
        surround3dProgress = EqualizerPrefs.get3dProgress(ctx);
        bassSb.setProgress(bassProgress);
        surround3dSb.setProgress(surround3dProgress);

        bassSb.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls arrive with fromUser false and are ignored.
                if (fromUser) {
                    // Scale the seek bar progress to a bass boost strength
                    bassStrength = (short) (progress * 52.63158F);
                    bassProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {
                // Progress is saved and the strength applied only when the finger lifts, not on
                // every change.
                EqualizerPrefs.setBassProgress(ctx, bassProgress);
                Logger.log("zzEqua", "onStopTrackingTouch: " + bassProgress);
                try {
                    // If this throws, the progress has already been saved, so the stored value and
                    // the effect can differ.
                    PlaybackService.bassBoost.setStrength(bassStrength);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        surround3dSb.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Integer division: progress 19 gives 6, 10 gives 3 and 3 gives 0.
                    reverbPreset = (short) ((progress * 6) / 19);
                    surround3dProgress  = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {
                EqualizerPrefs.set3dProgress(ctx, surround3dProgress);
                Logger.log("zzEqua", "onStopTrackingTouch: " + surround3dProgress);
                try {
                    // The computed value goes in as the reverb preset number; as with bass, the
                    // preference is written first.
                    PlaybackService.presetReverb.setPreset(reverbPreset);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Needs the five bandSeekBar fields assigned above.
        initBandSeekBars();

        Button saveBtn = new Button(ctx);
        saveBtn.setBackgroundColor(ContextCompat.getColor(ctx, R.color.colorAccent));
        saveBtn.setTextColor(Color.WHITE);

        loadPresetNames();

        selectedPreset = EqualizerPrefs.getPresetPosition(ctx);
        // Only values above 8 are reduced, to the custom entry; the flag is set before the adapter
        // exists, so the first bind shows it.
        if (selectedPreset > 8) selectedPreset = 8;
        presets.get(selectedPreset).selected = true;

        equalizerList = view.findViewById(R.id.rvEqualizer);

        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(equalizerList);

        // The callback may receive NO_POSITION, which selectPreset ignores.
        presetAdapter = new EqualizerAdapter(getContext(), presets, preset -> selectPreset(ctx, preset));

        presetLayoutManager = new LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false);
        equalizerList.setLayoutManager(presetLayoutManager);
        equalizerList.setAdapter(presetAdapter);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Half-screen padding on both sides, with clipToPadding off, lets the first and last items
        // scroll to the center, where LinearSnapHelper aligns them.
        equalizerList.setPadding(displayMetrics.widthPixels / 2, 0, displayMetrics.widthPixels / 2, 0);
        equalizerList.setClipToPadding(false);

        equalizerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, select the preset snapped to the center
                View centerView = snapHelper.findSnapView(presetLayoutManager);
                EqualizerAdapter.EqualizerViewHolder viewHolder =
                        (EqualizerAdapter.EqualizerViewHolder) recyclerView.findViewHolderForAdapterPosition(presetLayoutManager.getPosition(centerView));

                // Acts only once scrolling is idle, by invoking the centered item's click
                // listener; if that item is already selected, selectPreset returns early.
                if (viewHolder != null && newState == RecyclerView.SCROLL_STATE_IDLE)
                    viewHolder.itemView.callOnClick();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Brings the saved entry into layout, then snaps it once layout has happened.
        equalizerList.scrollToPosition(selectedPreset);
        equalizerList.post(() -> snapToSelectedPresetDeferred());
        AnalyticsUtils.logEvent("on_screen_equalizer");
    }

    /**
     * Asks the helper how far the target is from its snap position and scrolls by that offset. It
     * returns without scrolling when the view is not attached, the helper gives null, or the
     * offset is already zero.
     */
    private void snapToPosition(SnapHelper snapHelper, int position) {
        View targetView = presetLayoutManager.findViewByPosition(position);

        if (targetView == null) return;

        int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(presetLayoutManager, targetView);
        if (snapDistance == null) return;

        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            if (equalizerList == null) return;
            equalizerList.scrollBy(snapDistance[0], snapDistance[1]);
        }
    }

    /**
     * Each bar's max is the width of the level range; for example -1500 to 1500 gives 3000. If
     * reading the range fails, min and max stay 0 and the bars keep their layout max, but the
     * listeners below are still attached.
     */
    @SuppressLint("SetTextI18n")
    private void initBandSeekBars() {
        try {
            minBandLevel = PlaybackService.equalizer.getBandLevelRange()[0];
            maxBandLevel = PlaybackService.equalizer.getBandLevelRange()[1];
            bandSeekBar1.setMax(maxBandLevel - minBandLevel);
            bandSeekBar2.setMax(maxBandLevel - minBandLevel);
            bandSeekBar3.setMax(maxBandLevel - minBandLevel);
            bandSeekBar4.setMax(maxBandLevel - minBandLevel);
            bandSeekBar5.setMax(maxBandLevel - minBandLevel);
            bandLevels[bandIndex0] = (PlaybackService.equalizer.getBandLevel(bandIndex0) - minBandLevel);
            bandLevels[bandIndex1] = (PlaybackService.equalizer.getBandLevel(bandIndex1) - minBandLevel);
            bandLevels[bandIndex2] = (PlaybackService.equalizer.getBandLevel(bandIndex2) - minBandLevel);
            bandLevels[bandIndex3] = (PlaybackService.equalizer.getBandLevel(bandIndex3) - minBandLevel);
            bandLevels[bandIndex4] = (PlaybackService.equalizer.getBandLevel(bandIndex4) - minBandLevel);
            bandSeekBar1.setProgress((int) bandLevels[bandIndex0]);
            bandSeekBar2.setProgress((int) bandLevels[bandIndex1]);
            bandSeekBar3.setProgress((int) bandLevels[bandIndex2]);
            bandSeekBar4.setProgress((int) bandLevels[bandIndex3]);
            bandSeekBar5.setProgress((int) bandLevels[bandIndex4]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each band listener writes progress + minBandLevel to its band and reads the level back
        // into bandLevels; it also runs for programmatic setProgress. Starting a drag switches the
        // selection to the custom entry.
        bandSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // Example: progress 1800 with a minimum of -1500 sets the level to 300.
                    PlaybackService.equalizer.setBandLevel(bandIndex0, (short) (progress + minBandLevel));
                    bandLevels[bandIndex0] = (PlaybackService.equalizer.getBandLevel(bandIndex0) - minBandLevel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                selectCustomPreset();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Same as the first bar, for band index 1.
        bandSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    PlaybackService.equalizer.setBandLevel(bandIndex1, (short) (progress + minBandLevel));
                    bandLevels[bandIndex1] = (PlaybackService.equalizer.getBandLevel(bandIndex1) - minBandLevel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                selectCustomPreset();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Same as the first bar, for band index 2.
        bandSeekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    PlaybackService.equalizer.setBandLevel(bandIndex2, (short) (progress + minBandLevel));
                    bandLevels[bandIndex2] = (PlaybackService.equalizer.getBandLevel(bandIndex2) - minBandLevel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                selectCustomPreset();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Same as the first bar, for band index 3.
        bandSeekBar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    PlaybackService.equalizer.setBandLevel(bandIndex3, (short) (progress + minBandLevel));
                    bandLevels[bandIndex3] = (PlaybackService.equalizer.getBandLevel(bandIndex3) - minBandLevel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                selectCustomPreset();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Same as the first bar, for band index 4.
        bandSeekBar5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    PlaybackService.equalizer.setBandLevel(bandIndex4, (short) (progress + minBandLevel));
                    bandLevels[bandIndex4] = (PlaybackService.equalizer.getBandLevel(bandIndex4) - minBandLevel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                selectCustomPreset();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Saves only band levels, since bass, 3D and preset position are stored when they change.
     * Nothing is saved unless all three effects exist, and the save happens before super tears the
     * view down.
     */
    @Override
    public void onDestroyView() {
        try {
            if (PlaybackService.equalizer != null && PlaybackService.bassBoost != null
                    && PlaybackService.presetReverb != null) {
                Context ctx = getContext();
                // Stores the real band level as a decimal string, not the seek bar progress.
                EqualizerPrefs.setBand1Level(ctx, String.valueOf(PlaybackService.equalizer.getBandLevel(bandIndex0)));
                EqualizerPrefs.setBand2Level(ctx, String.valueOf(PlaybackService.equalizer.getBandLevel(bandIndex1)));
                EqualizerPrefs.setBand3Level(ctx, String.valueOf(PlaybackService.equalizer.getBandLevel(bandIndex2)));
                EqualizerPrefs.setBand4Level(ctx, String.valueOf(PlaybackService.equalizer.getBandLevel(bandIndex3)));
                EqualizerPrefs.setBand5Level(ctx, String.valueOf(PlaybackService.equalizer.getBandLevel(bandIndex4)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Posted from selectCustomPreset; same body as snapToSelectedPresetDeferred.
     */
    private void snapToSelectedPreset() {
        snapToPosition(snapHelper, selectedPreset);
    }

    /**
     * Pops the host activity's fragment back stack, leaving this screen.
     */
    private void navigateBack(View v) {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Posted from initViews so the snap runs after the first layout.
     */
    private void snapToSelectedPresetDeferred() {
        snapToPosition(snapHelper, selectedPreset);
    }
}
