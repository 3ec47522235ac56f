/*
 * Shows the address screen. It sets a fixed title, lists entries in a vertical RecyclerView
 * through AddressRecyclerViewAdapter, and closes when the title bar's back area is tapped. The
 * adapter receives only this activity, and this class gives it no data.
 */
package com.example.firstdemo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.Adapter.AddressRecyclerViewAdapter;

public class AddressListAct extends MyActivity {
    private TextView txtview_title;
    private RecyclerView recycle_address;
    private AddressRecyclerViewAdapter addressRecyclerViewAdapter;
    private LinearLayout lin_title_back;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_addresslist);
        // initView must run after setContentView, because findViewById only finds views once the
        // layout is inflated.
        initView();
    }

    private void initView() {
        txtview_title = findViewById(R.id.txt_title);
        txtview_title.setText("收货地址");
        recycle_address = findViewById(R.id.recycle_address);
        lin_title_back = findViewById(R.id.lin_title_back);

        // LinearLayoutManager with just a context lays out items vertically, one per row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycle_address.setLayoutManager(linearLayoutManager);
        // The adapter is built with this activity as its context. Any contents it shows come from
        // the adapter itself.
        addressRecyclerViewAdapter = new AddressRecyclerViewAdapter(this);
        recycle_address.setAdapter(addressRecyclerViewAdapter);

        lin_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
