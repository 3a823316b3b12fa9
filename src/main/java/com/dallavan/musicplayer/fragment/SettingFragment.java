/*
 * Settings screen whose rows read and write the shared preferences returned by PrefUtils. onCreate
 * loads prefs and the history-size entries and counts each creation in "pref_open_setting_count".
 * onViewCreated then wires the toolbar, binds the rows and fills the language and song-count
 * summaries, so prefs must exist before any view code runs. A single onClick dispatches by view
 * id: it opens the language or history-size dialog, toggles keep-screen-on, sends feedback, shows
 * an about dialog or opens another app. A language change is only stored here, and a toast asks
 * for a restart.
 */
package com.dallavan.musicplayer.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dallavan.core.AppHelper;
import com.dallavan.musicplayer.MyApplication;
import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.utils.DialogUtils;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.dallavan.musicplayer.utils.ToastUtils;
import com.btbapps.core.utils.AnalyticsUtils;
import com.recorder.music.mp3.musicplayer.R;

import java.util.Locale;

/**
 * Fragment for application settings
 */
public class SettingFragment extends Fragment implements View.OnClickListener {

  private TextView languageSummary;
  private TextView numOfSongView;
  private SharedPreferences prefs;
  /**
   * Text entries for the history-size dialog, loaded in onCreate. Each must parse as an int,
   * because the chosen one is stored with Integer.parseInt.
   */
  private String[] numOfSongEntries;
  private TextView screenOnText;
  private SwitchCompat screenOnSwitch;

  /**
   * which indexes the same array resource the dialog lists, so numOfSongEntries[which] is the text
   * the user picked. The label, the stored int and the dismissal all follow from that one index.
   */
  private void onNumOfSongSelected(DialogInterface di, int which) {
    numOfSongView.setText(numOfSongEntries[which]);
    prefs.edit().putInt("pref_num_of_song_history", Integer.parseInt(numOfSongEntries[which])).apply();
    di.dismiss();
  }

  private void showLanguageDialog() {
    try {
      // get current language
      String currentLanguage = prefs.getString("pref_language", null);
      if (currentLanguage == null) {
        currentLanguage = Locale.getDefault().getLanguage();
      }

      String[] languages_code = getResources().getStringArray(R.array.entries_list_language);
      String[] languages_name = new String[languages_code.length];
      int checkedItem = 0;

      for (int i = 0; i < languages_code.length; i++) {
        // Each code becomes a name in the current default language; on an English device, code
        // "fr" shows as "French".
        Locale locale = new Locale(languages_code[i]);
        languages_name[i] = locale.getDisplayLanguage();

        // Case-insensitive comparison. If no code matches, the first entry stays checked.
        if (currentLanguage.equalsIgnoreCase(languages_code[i])) {
          checkedItem = i;
        }
      }

      Dialog languageDialog = new AlertDialog.Builder(requireActivity(), R.style.AppCompatAlertDialogStyle)
          .setSingleChoiceItems(languages_name, checkedItem, (dialog, which) -> onLanguageSelected(languages_code, languages_name, dialog, which))
          .setNegativeButton(R.string.dialog_btn_cancel, null)
          .create();

      if (languageDialog.getWindow() != null) {
        // Set on the window attributes before show, so the dialog opens with the custom animation.
        languageDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
      }

      languageDialog.show();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void showNumOfSongDialog() {
    // Matches the shown summary text against the entries. A stored value missing from the list
    // leaves the first entry selected.
    String currentValue = numOfSongView.getText().toString();
    int selected = 0;

    for (int i = 0; i < numOfSongEntries.length; i++) {
      if (numOfSongEntries[i].equalsIgnoreCase(currentValue)) {
        selected = i;
        break;
      }
    }

    Dialog dialog = new AlertDialog.Builder(requireActivity(), R.style.AppCompatAlertDialogStyle)
        .setSingleChoiceItems(R.array.entries_num_of_songs, selected, (d, which) -> {
          onNumOfSongSelected(d, which);
        })
        .setNegativeButton(R.string.dialog_btn_cancel, null)
        .create();
    if (dialog.getWindow() != null) {
      dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }
    dialog.show();
  }

  /**
   * Update language summary text
   */
  private void updateLanguageSummary() {
    try {
      String languageCode = prefs.getString("pref_language", null);
      if (languageCode == null) {
        languageCode = Locale.getDefault().getLanguage();
      }

      Locale locale = new Locale(languageCode);
      languageSummary.setText(locale.getDisplayLanguage());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Update number of song summary text
   */
  private void updateNumOfSongSummary() {
    // Falls back to 50 when nothing has been stored yet.
    int numOfSong = prefs.getInt("pref_num_of_song_history", 50);
    numOfSongView.setText(String.valueOf(numOfSong));
  }


  private void setupToolbar(View view) {
    Toolbar toolbar = view.findViewById(R.id.toolbar);
    toolbar.setTitle(R.string.menu_setting);
    toolbar.setNavigationIcon(R.drawable.ic_back);
    toolbar.setNavigationOnClickListener(this::navigateBack);
  }

  private void bindViews(View view) {
    languageSummary = view.findViewById(R.id.language_summary);
    numOfSongView = view.findViewById(R.id.num_of_song);
    screenOnText = view.findViewById(R.id.text_screen_on);
    screenOnSwitch = view.findViewById(R.id.switch_screen_on);
    // The initial label and switch mirror the stored preference, which defaults to off.
    boolean isOn = prefs.getBoolean("pref_keep_screen_on", false);

    if (isOn) {
      screenOnText.setText(R.string.enable);
      screenOnSwitch.setChecked(true);
    } else {
      screenOnText.setText(R.string.disable);
      screenOnSwitch.setChecked(false);
    }

    view.findViewById(R.id.keep_screen_on).setOnClickListener(this);
    view.findViewById(R.id.language).setOnClickListener(this);
    view.findViewById(R.id.num_of_song_history).setOnClickListener(this);
    view.findViewById(R.id.feedback).setOnClickListener(this);
    view.findViewById(R.id.about).setOnClickListener(this);

    // Premium users get the other-app row and its divider hidden. Only non-premium users get a
    // click listener on that row.
    if (MyApplication.isPremium()) {
      view.findViewById(R.id.video_player_app).setVisibility(View.GONE);
      view.findViewById(R.id.divider_video_player).setVisibility(View.GONE);
    } else {
      view.findViewById(R.id.video_player_app).setOnClickListener(this);
    }
  }

  private void onLanguageSelected(String[] languages_code, String[] languages_name, DialogInterface d, int which) {
    // Stores only the language code. The summary shows the chosen display name, and the toast
    // tells the user a restart is needed to apply it.
    prefs.edit().putString("pref_language", languages_code[which]).apply();
    languageSummary.setText(languages_name[which]);
    ToastUtils.showToast(getActivity(), R.string.restart_to_apply_change, Toast.LENGTH_SHORT);
    d.dismiss();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.about:
        try {
          // show about dialog
          String msg = getString(R.string.msg_about) + ": " + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
          DialogUtils.showInfoDialog(getActivity(), getString(R.string.menu_about), msg, null);
        } catch (PackageManager.NameNotFoundException ex) {
          ex.printStackTrace();
        }
        break;
      case R.id.feedback:
        // send feedback
        PrefUtils.sendFeedback(getActivity());
        break;
      case R.id.keep_screen_on:
        // The toggle reads the stored value, not the switch. It then updates the label and switch,
        // the host window when the host is MainActivity, and finally the preference.
        boolean isOn = prefs.getBoolean("pref_keep_screen_on", false);
        isOn = !isOn;
        if (isOn) {
          screenOnText.setText(R.string.enable);
          screenOnSwitch.setChecked(true);
        } else {
          screenOnText.setText(R.string.disable);
          screenOnSwitch.setChecked(false);
        }

        if (getActivity() instanceof MainActivity) {
          ((MainActivity) getActivity()).setKeepScreenOn(isOn);
        }

        prefs.edit().putBoolean("pref_keep_screen_on", isOn).apply();
        break;
      case R.id.language:
        showLanguageDialog();
        break;
      case R.id.num_of_song_history:
        showNumOfSongDialog();
        break;
      case R.id.video_player_app:
        AppHelper.openApp(getContext(), "com.recorder.music.bstech.videoplayer");
        break;
    }
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    prefs = PrefUtils.getPreferences(getActivity());
    numOfSongEntries = getResources().getStringArray(R.array.entries_num_of_songs);

    // Incremented on every onCreate, including after recreation, and saved asynchronously with
    // apply.
    int count = prefs.getInt("pref_open_setting_count", 0) + 1;
    prefs.edit().putInt("pref_open_setting_count", count).apply();
    AnalyticsUtils.logEvent("on_screen_setting");
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // bindViews must run before the summary updates, because those write into views bound there.
    setupToolbar(view);
    bindViews(view);
    updateLanguageSummary();
    updateNumOfSongSummary();
  }

  /**
   * Factory method to create fragment
   */
  public static SettingFragment newInstance() {
    return new SettingFragment();
  }

  private void navigateBack(View view) {
    requireActivity().getSupportFragmentManager().popBackStack();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_setting, container, false);
  }
}
