/*
 * Binds a list of QishouData to rows of item_bf_layout: each row shows the item name, the
 * wpPeisongfri value followed by 元, and an image that Glide loads from wpImg. setDataSource
 * replaces the list and refreshes the view, and tapping a row passes its position to the listener
 * given to setOnItemClickListener, if one is set.
 */
package com.example.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.bean.QishouData;
import com.example.firstdemo.R;

import java.util.ArrayList;
import java.util.List;

public class BifRecyclerViewAdapter extends RecyclerView.Adapter<BifRecyclerViewAdapter.MyViewHolder> {

    private List<QishouData> dataSource;
    private Context mContext;

    public interface OnItemClickListener{
        void onItemClick(int pos);
    }

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public BifRecyclerViewAdapter(Context mContext){
        this.mContext = mContext;
        // An empty list keeps getItemCount at 0 until setDataSource supplies data.
        this.dataSource = new ArrayList<>();
    }

    public void setDataSource(List<QishouData> dataSource){
        // The list is held by reference, and a null list makes getItemCount throw
        // NullPointerException on the next layout pass.
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView  img_item_pic;
        TextView  txt_item_name;
        TextView txt_item_price;
        TextView txt_item_select;

        public MyViewHolder(View view) {
            super(view);
            // The lookups run once per holder, so when a recycled row is bound again it reuses
            // these references.
            img_item_pic = view.findViewById(R.id.img_item_pic);
            txt_item_name=view.findViewById(R.id.txt_item_name);
            txt_item_price=view.findViewById(R.id.txt_item_price);
            txt_item_select=view.findViewById(R.id.txt_item_select);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_bf_layout,parent,false);
        return new MyViewHolder(v);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        QishouData mData=dataSource.get(position);
        holder.txt_item_name.setText(mData.wpName);
        // String concatenation appends the currency sign, so a value of 5 shows as 5元.
        holder.txt_item_price.setText(mData.wpPeisongfri+"元");
        Glide.with(mContext).load(mData.wpImg).into(holder.img_item_pic);
        // Each bind replaces the row's previous listener. The captured position is the one current
        // at bind time, and that is why the RecyclerView lint check is suppressed above.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null)
                    onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }
}
