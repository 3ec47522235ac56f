/*
 * Supplies a RecyclerView with rows inflated from item_haowlayout, each in a holder that caches no
 * child views. Nothing is bound per position, so every row is the bare inflated layout, and the
 * row count is constant.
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

public class HaowRecyclerViewAdapter extends RecyclerView.Adapter<HaowRecyclerViewAdapter.MyViewHolder> {
    private Context mContext;
    private List<String> mDataList;
    interface OnItemClickListener{
        void onItemClick(int pos);
    }

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public HaowRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
        // An empty starting list keeps mDataList non-null before setDataSource is called.
        this.mDataList = new ArrayList<>();
    }

    public void setDataSource(List<String> mDataList){
        this.mDataList = mDataList;
        // The caller's list is kept as is, and every visible row is then rebound.
        notifyDataSetChanged();
    }

    @Override
    public HaowRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets the RecyclerView attach the row itself while parent still sets
        // its layout params.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_haowlayout,parent,false);
        return new HaowRecyclerViewAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HaowRecyclerViewAdapter.MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Always 4 rows, independent of mDataList.
        return 4;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
