/*
 * Shows the order list screen: a titled page whose RecyclerView is filled by a
 * DinddRecyclerViewAdapter built with this activity, with the title bar's back row finishing the
 * activity.
 */
package com.example.firstdemo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.Adapter.DinddRecyclerViewAdapter;

public class OrderAct extends MyActivity {


    private RecyclerView recycle_order;
    private DinddRecyclerViewAdapter dinddRecyclerViewAdapter;
    private TextView txtview_title, txt_title_right;//订单标题订单title
    private LinearLayout lin_title_back;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_orderlist);
        initView();
    }
    private void initView() {
        txtview_title = findViewById(R.id.txt_title);
        txtview_title.setText("我的订单");
        lin_title_back = findViewById(R.id.lin_title_back);
        txt_title_right = findViewById(R.id.txt_title_right);
        // INVISIBLE rather than GONE keeps the right-hand slot's space, so the title bar layout
        // does not shift.
        txt_title_right.setVisibility(View.INVISIBLE);
        recycle_order = findViewById(R.id.recycle_order);
        // A RecyclerView lays out no items without a layout manager; this default
        // LinearLayoutManager stacks them in a vertical list.
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recycle_order.setLayoutManager(manager);
        dinddRecyclerViewAdapter = new DinddRecyclerViewAdapter(this);
        recycle_order.setAdapter(dinddRecyclerViewAdapter);
        //return事件
        lin_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
