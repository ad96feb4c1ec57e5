/*
 * Base fragment that passes its host activity to MelbeviaApplication.Initialize when it is
 * created. It logs every lifecycle callback through MyLog, always after first delegating to the
 * superclass. It keeps isInFront true between onResume and onPause. It also implements Observer
 * with an empty update, so subclasses can be registered as observers and override only the
 * reaction.
 */
package com.melbevia.melbevia.ui.BaseFragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melbevia.melbevia.common.MelbeviaApplication;
import com.utils.IConst;
import com.utils.MyLog;

import java.util.Observable;
import java.util.Observer;

public class BaseFragment extends Fragment implements IConst, Observer {

    /**
     * Derived from the runtime class, so each subclass logs under its own simple name without
     * redefining it.
     */
    protected String TAG = this.getClass().getSimpleName();

    /** Boolean flag - is in front ? */
    public boolean isInFront;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is already attached when onCreate runs, so getActivity() returns the host
        // here rather than null.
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
        // A plain Fragment's default returns null, so a subclass that shows a UI must override
        // this and return its own view.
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
        // Cleared here and set only in onResume, so the flag is true exactly while the fragment is
        // resumed.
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

    @Override
    public void update(Observable observable, Object data) {
    }
}
