/*
 * Binds QishouData items to rows of item_ddnm_layout, showing the name, wpPeisongfri followed by
 * 元, a status label chosen from orderType, and a Glide image from wpImg. setDataSource swaps in a
 * new list and refreshes all rows, and a tapped row passes its bind-time position to the listener
 * registered through setOnItemClickListener, when one is set.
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

public class DingdRecyclerViewAdapter  extends RecyclerView.Adapter<DingdRecyclerViewAdapter.MyViewHolder> {

    private List<QishouData> dataSource;
    private Context mContext;

    public interface OnItemClickListener{
        void onItemClick(int pos);
    }

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public DingdRecyclerViewAdapter(Context mContext){
        this.mContext = mContext;
        // A non-null empty list keeps getItemCount at 0 before data arrives.
        this.dataSource = new ArrayList<>();
    }

    public void setDataSource(List<QishouData> dataSource){
        this.dataSource = dataSource;
        // The list is kept by reference, so a null list makes getItemCount throw.
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView  img_item_pic;
        TextView  txt_item_name;
        TextView  txt_item_price;
        TextView  txt_item_status;

        public MyViewHolder(View view) {
            super(view);

            img_item_pic = view.findViewById(R.id.img_item_pic);
            txt_item_name=view.findViewById(R.id.txt_item_name);
            txt_item_price=view.findViewById(R.id.txt_item_price);
            txt_item_status = view.findViewById(R.id.txt_item_status);

        }
    }


    @Override
    public DingdRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_ddnm_layout,parent,false);
        return new DingdRecyclerViewAdapter.MyViewHolder(v);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(DingdRecyclerViewAdapter.MyViewHolder holder, final int position) {
        // This default covers orderType "2" and any value other than "2", "3" or "4", so "1", for
        // example, also shows 已接单.
        String status="已接单";
        QishouData mData=dataSource.get(position);
        holder.txt_item_name.setText(mData.wpName);
        holder.txt_item_price.setText(mData.wpPeisongfri+"元");
        // The checks call equals on orderType itself, so a null orderType throws
        // NullPointerException. "3" yields 已完成 and "4" yields 已超时.
        if (mData.orderType.equals("2")){
            status="已接单";
        }else if (mData.orderType.equals("3")){
            status="已完成";
        }else if (mData.orderType.equals("4")){
            status="已超时";
        }
        holder.txt_item_status.setText(status);
        Glide.with(mContext).load(mData.wpImg).into(holder.img_item_pic);
        // The listener is replaced on every bind and captures the position as of that bind, which
        // is why the RecyclerView lint warning is suppressed.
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
