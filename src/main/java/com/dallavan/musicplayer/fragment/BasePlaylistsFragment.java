/*
 * Base for playlist-style screens: it inflates one shared layout and leaves data loading and song
 * actions to subclass hooks. When the view is created, songs is reset to an empty list and
 * SongLoadTask calls onLoadStarted on the main thread, loadDataInBackground on a pool thread, then
 * onDataLoaded back on the main thread. Each of the three chooser callbacks runs an ActionTask
 * that calls performActionInBackground and then hands its fixed code to handleResult, which acts
 * on songs. Both tasks reach the fragment only through a weak reference and skip a hook once it is
 * gone. onResume compares a cached premium flag with the app's and calls reloadContent when they
 * differ.
 */
package com.dallavan.musicplayer.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dallavan.musicplayer.MyApplication;
import com.dallavan.musicplayer.dialog.ChooseActionDialog;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.ToastUtils;
import com.recorder.music.mp3.musicplayer.R;

import model.Song;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BasePlaylistsFragment extends Fragment implements
        ChooseActionDialog.ChooseActionListener {

    /**
     * Read by handleResult on the main thread after performActionInBackground; onViewCreated sets
     * it to a new empty list, so while nothing has been added the actions only show the no-songs
     * message.
     */
    List<Song> songs;
    //true if premium active
    protected final AtomicBoolean premiumState = new AtomicBoolean(MyApplication.isPremium());

    protected abstract void initViews(View view);

    /**
     * Called from a pool thread, between onLoadStarted and onDataLoaded, which both run on the
     * main thread.
     */
    protected abstract void loadDataInBackground();

    protected abstract void onDataLoaded();

    protected abstract void onLoadStarted();

    /**
     * Called from a pool thread for every action code, before the dialog is dismissed and
     * handleResult runs.
     */
    protected abstract void performActionInBackground();

    /**
     * Reached only for code 4105 and only when songs holds at least one song.
     */
    protected abstract void handleSongsAction();

    /**
     * 4097 puts all next in the queue, 4098 appends all to the queue, and 4105 delegates to
     * handleSongsAction; any other code does nothing. A missing or empty list shows a message
     * instead.
     */
    private void handleResult(int resultCode) {
        switch (resultCode) {
            case 4097:
                if (songs != null && !songs.isEmpty()) {
                    ImageUtils.playAllNext(getActivity(), songs);
                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.no_have_song),
                            Toast.LENGTH_SHORT);
                }
                break;
            case 4098:
                if (songs != null && !songs.isEmpty()) {
                    ImageUtils.addAllToQueue(getActivity(), songs);
                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.no_have_song),
                            Toast.LENGTH_SHORT);
                }
                break;
            case 4105:
                if (songs != null && !songs.isEmpty()) {
                    handleSongsAction();
                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.no_have_song),
                            Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void playNext() {
        // The pool executor lets this task run alongside a load or another action instead of
        // waiting behind them.
        new ActionTask(this, 4097).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_playlists, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Assigned before the load task starts, so loadDataInBackground sees the new list rather
        // than one from an earlier view.
        songs = new ArrayList<>();
        new SongLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void addToQueue() {
        new ActionTask(this, 4098).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void shuffle() {
        new ActionTask(this, 4105).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: cached false and the app now premium: the flag becomes true and reloadContent
        // runs once; later resumes see equal values and skip it.
        if (premiumState.get() != MyApplication.isPremium()) {
            premiumState.set(MyApplication.isPremium());
            reloadContent();
        }
    }

    protected abstract void reloadContent();

    /**
     * Runs the same three load hooks again; unlike onViewCreated it keeps the current songs list.
     */
    void reloadData() {
        new SongLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static class SongLoadTask extends AsyncTask<Void, Void, Void> {

        WeakReference<BasePlaylistsFragment> fragmentRef;

        SongLoadTask(BasePlaylistsFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (fragmentRef.get() != null) {
                fragmentRef.get().loadDataInBackground();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            if (fragmentRef.get() != null) {
                fragmentRef.get().onLoadStarted();
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (fragmentRef.get() != null) {
                fragmentRef.get().onDataLoaded();
            }
        }
    }

    /**
     * Shows a waiting dialog, runs performActionInBackground off the main thread, then, while the
     * fragment is still added, dismisses the dialog and passes resultCode to handleResult on the
     * main thread.
     */
    private static class ActionTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        int resultCode;
        WeakReference<BasePlaylistsFragment> fragmentRef;

        ActionTask(BasePlaylistsFragment fragment, int resultCode) {
            this.resultCode = resultCode;
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (fragmentRef.get() != null) {
                fragmentRef.get().performActionInBackground();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The dialog and the result are handled only while the fragment is still reachable and
            // added, so no activity-bound work runs after it is detached.
            if (fragmentRef.get() != null && fragmentRef.get().isAdded() && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (fragmentRef.get() != null && fragmentRef.get().isAdded()) {
                fragmentRef.get().handleResult(resultCode);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (fragmentRef.get() != null) {
                // Built on the fragment's activity when the task starts, so the waiting message
                // covers the whole background step.
                progressDialog = new ProgressDialog(fragmentRef.get().getActivity());
                progressDialog.setMessage(fragmentRef.get().getString(R.string.dialog_waiting));
                progressDialog.show();
            }
        }
    }
}
