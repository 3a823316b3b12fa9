/*
 * Shows a full-screen audio visualizer once RECORD_AUDIO is granted, and otherwise a placeholder
 * with an enable button. The button requests the permission through RxPermissions. A grant reveals
 * the view, tells PlaybackService to enable the visualizer and attaches the view to
 * VisualizerManager; a denial shows a dialog leading to the app's system settings page. Returning
 * from settings rechecks the permission and repeats the grant steps if it is now held.
 */
package com.dallavan.musicplayer.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dallavan.core.AppHelper;
import com.dallavan.musicplayer.service.PlaybackService;
import com.dallavan.musicplayer.visualizer.VisualizerFullView;
import com.dallavan.musicplayer.visualizer.VisualizerManager;
import com.recorder.music.mp3.musicplayer.R;
import com.tbruyelle.rxpermissions3.RxPermissions;

/**
 * Fragment for visualizer
 */
public class VisualizerFragment extends Fragment {

  private RxPermissions permissions;
  private VisualizerFullView visualizerView;
  private View placeholderLayout;

  /**
   * Registered in a field initializer so it happens while the fragment is constructed, since the
   * Activity Result API requires registration before the fragment is created.
   */
  private final ActivityResultLauncher<Intent> settingsLauncher =
      registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onSettingsResult);

  /**
   * Returns true only when every listed permission is granted, and stops at the first missing one.
   */
  private boolean hasPermissions(@NonNull Context context, @NonNull @Size(min = 1L) String... permissions) {
    for (String permission : permissions) {
      if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  private void onSettingsResult(ActivityResult result) {
    // If the permission is still denied, nothing changes, and the placeholder and its button stay
    // for another attempt.
    if (hasPermissions(requireContext(), Manifest.permission.RECORD_AUDIO)) {
      visualizerView.setVisibility(View.VISIBLE);
      placeholderLayout.setVisibility(View.GONE);
      Intent i = new Intent(requireContext(), PlaybackService.class);
      i.setAction("action_enable_visualizer");
      requireContext().startService(i);
      enableVisualizer();
    }
  }

  private void openAppSettings(DialogInterface dialog, int which) {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    // A "package" URI with this app's package name makes the settings intent open this app's
    // details page.
    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
    intent.setData(uri);
    settingsLauncher.launch(intent); // go to settings screen, and open app setting
  }

  private void onPermissionResult(Boolean havePermissions) throws Throwable {
    // Both the request result and a fresh permission check must agree before the visualizer is
    // enabled.
    if (havePermissions && AppHelper.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO)) {
      // permission is granted
      visualizerView.setVisibility(View.VISIBLE);
      placeholderLayout.setVisibility(View.GONE);
      Intent i = new Intent(requireContext(), PlaybackService.class);
      i.setAction("action_enable_visualizer");
      requireContext().startService(i);
      enableVisualizer();
    } else {
      // permission is ignored, show message explain need permissions for this feature
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setTitle(R.string.title_need_permissions);
      builder.setMessage(R.string.msg_need_permission);
      builder.setPositiveButton(R.string.goto_settings, this::openAppSettings);
      builder.setNegativeButton(android.R.string.cancel, null);
      // Not cancelable by tapping outside, so the user must choose settings or cancel.
      builder.setCancelable(false);
      builder.show();
    }
  }

  private void requestAudioPermission(View view) {
    permissions.request(Manifest.permission.RECORD_AUDIO).subscribe(this::onPermissionResult);
  }

  /**
   * Hands the view to the shared manager before starting it. start is skipped when the view is
   * missing from the layout.
   */
  void enableVisualizer() {
    VisualizerManager.getInstance().setVisualizerView(visualizerView);
    if (visualizerView != null) {
      visualizerView.start();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created in onCreate and bound to this fragment.
    permissions = new RxPermissions(this);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    placeholderLayout = view.findViewById(R.id.layout_enable_visualizer);
    visualizerView = view.findViewById(R.id.visualizer_full_view);

    if (!hasPermissions(requireContext(), Manifest.permission.RECORD_AUDIO)) {
      placeholderLayout.setVisibility(View.VISIBLE);
      visualizerView.setVisibility(View.GONE);
      view.findViewById(R.id.btn_enable_visualizer).setOnClickListener(this::requestAudioPermission);
    } else {
      // When the permission is already held, this path hides the placeholder and starts the
      // visualizer directly, without sending the enable action to PlaybackService as the grant
      // paths do.
      view.findViewById(R.id.layout_enable_visualizer).setVisibility(View.GONE);
      enableVisualizer();
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_visuslizer, container, false);
  }
}
