/*
 * Inflates a list screen whose RecyclerView is backed by ChangsRecyclerViewAdapter. No data is
 * loaded or passed to the adapter here, so whatever the list shows comes from the adapter itself.
 */
package com.example.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.Adapter.ChangsRecyclerViewAdapter;
import com.example.firstdemo.R;

public class ChangsFragment extends Fragment {

    private View cs_view;
    private RecyclerView recycle_changs;
    private ChangsRecyclerViewAdapter changsRecyclerViewAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        cs_view = inflater.inflate(R.layout.layout_csfragment, container, false);
        recycle_changs = cs_view.findViewById(R.id.recycle_cs);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycle_changs.setLayoutManager(manager);
        // Nested scrolling is off so the list moves with its scrolling parent instead of scrolling
        // on its own.
        recycle_changs.setNestedScrollingEnabled(false);
        changsRecyclerViewAdapter = new ChangsRecyclerViewAdapter(getActivity());
        recycle_changs.setAdapter(changsRecyclerViewAdapter);
        return cs_view;
    }
}
