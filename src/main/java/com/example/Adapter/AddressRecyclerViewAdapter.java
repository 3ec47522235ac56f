/*
 * Supplies a RecyclerView with rows inflated from item_dz_layout, each held in a holder that keeps
 * no view references. Binding writes nothing into a row, so every row shows the layout as
 * inflated, and the row count is a constant.
 */
package com.example.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.firstdemo.R;

import java.util.ArrayList;
import java.util.List;

public class AddressRecyclerViewAdapter  extends RecyclerView.Adapter<AddressRecyclerViewAdapter.MyViewHolder> {

    private List<String> dataSource;
    private Context mContext;

    interface OnItemClickListener{
        void onItemClick(int pos);
    }

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public AddressRecyclerViewAdapter(Context mContext){
        this.mContext = mContext;
        // Starts with an empty list so the field is never null before setDataSource runs.
        this.dataSource = new ArrayList<>();
    }

    public void setDataSource(List<String> dataSource){
        this.dataSource = dataSource;
        // Keeps the caller's list by reference and asks the RecyclerView to rebind every visible
        // row.
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public AddressRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // while leaving attachment to the RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_dz_layout,parent,false);
        return new AddressRecyclerViewAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AddressRecyclerViewAdapter.MyViewHolder holder, final int position) {
    }

    @Override
    public int getItemCount() {
        // Fixed at 8 rows whatever the list holds.
        return 8;
    }
}
