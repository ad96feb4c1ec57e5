/*
 * Map fragment base built on SupportMapFragment that mirrors the other base fragments. On creation
 * it passes the host activity to MelbeviaApplication.Initialize. It logs each lifecycle callback
 * after delegating to the superclass and keeps isInFront true between onResume and onPause. Its
 * Observer update is empty, which leaves any reaction to subclasses.
 */
package com.melbevia.melbevia.ui.BaseFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.melbevia.melbevia.common.MelbeviaApplication;
import com.utils.IConst;
import com.utils.MyLog;

import java.util.Observable;
import java.util.Observer;

public class BaseMapFragment extends SupportMapFragment implements IConst, Observer {

    /**
     * Taken from the runtime class, so log lines carry each subclass's simple name.
     */
    protected String TAG = this.getClass().getSimpleName();

    /** Boolean flag - is in front ? */
    public boolean isInFront;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MelbeviaApplication.Initialize(getActivity());
        MyLog.d(false, TAG, "onCreate");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MyLog.d(false, TAG, "onActivityCreated");
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        MyLog.d(false, TAG, "onCreateView");
        // The returned view is the one SupportMapFragment builds to hold the map, so a subclass
        // that overrides this and skips the super call gets no map view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MyLog.d(false, TAG, "onSaveInstanceState");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.d(false, TAG, "onActivityResult: requestCode=" + requestCode + " resultCode=" + resultCode);
    }

    @Override
    public void onStart() {
        super.onStart();
        MyLog.d(false, TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        isInFront = true;
        MyLog.d(false, TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set false here and true only in onResume, so callers can test whether the map fragment
        // is resumed.
        isInFront = false;
        MyLog.d(false, TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        MyLog.d(false, TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.d(false, TAG, "onDestroy");
    }

    /**
     * Empty, so a notification has no effect unless a subclass overrides this.
     */
    @Override
    public void update(Observable observable, Object data) {
    }
}
