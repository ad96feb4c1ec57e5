/*
 * Applies to a ListFragment the same lifecycle logging, MelbeviaApplication.Initialize call,
 * isInFront tracking and empty Observer hook as the plain base fragment. setListAdapter adds a
 * cleanup step before adapters are swapped. Every row view currently attached to the list is
 * handed to the old adapter's cleanUpCell, but only when that adapter implements
 * BaseListActivity.CommonAdapterInterface.
 */
package com.melbevia.melbevia.ui.BaseFragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melbevia.melbevia.activity.other.BaseListActivity;
import com.melbevia.melbevia.common.MelbeviaApplication;
import com.utils.IConst;
import com.utils.MyLog;

import java.util.Observable;
import java.util.Observer;

public class BaseListFragment extends ListFragment implements IConst, Observer {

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
        // ListFragment's default builds its own layout holding a ListView, which getListView
        // relies on later.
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
        // Set false here and true only in onResume, so the flag reads true only while the list
        // fragment is resumed.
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

    /**
     * Cleans up the old adapter's cells, then swaps adapters. Only the children currently attached
     * to the ListView are visited, so row views the list keeps aside for recycling are not passed
     * to cleanUpCell.
     */
    @Override
    public void setListAdapter(ListAdapter adapter) {
        ListAdapter currentAdapter = getListAdapter();
        // getListView needs the fragment's content view, so it is only called once that view
        // exists.
        ListView lv = getView() != null ? getListView() : null;
        // Cleanup needs an existing adapter of the shared interface type and a built list view; a
        // call made before the view exists skips it and only sets the adapter.
        if (currentAdapter != null && currentAdapter instanceof BaseListActivity.CommonAdapterInterface && lv != null) {
            for (int i = 0; i < lv.getChildCount(); i++) {
                View cell = lv.getChildAt(i);
                ((BaseListActivity.CommonAdapterInterface)currentAdapter).cleanUpCell(cell);
            }
        }
        // Passing the adapter that is already set still cleans its cells but does not rebind it.
        // Passing null while one is set clears the list through the superclass.
        if (adapter != currentAdapter) {
            super.setListAdapter(adapter);
        }
    }
}
