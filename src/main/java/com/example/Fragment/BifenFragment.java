/*
 * Shows the signed-in user's orders of type "2" in a pull-to-refresh list. onCreateView wires the
 * RecyclerView, its adapter, the refresh listener and the item click. onResume and pull-to-refresh
 * both call dataView, which posts the page and order type to GET_ORDER_USER_LIST and fills
 * mDingdanListData; the adapter shows that list and item clicks index into it. Whenever the token
 * read from MyApplication.mSharedPreferences is empty, each of these entry points clears the list
 * instead of sending a request.
 */
package com.example.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Adapter.DingdRecyclerViewAdapter;
import com.example.MyApplication;
import com.example.bean.QishouData;
import com.example.firstdemo.OrderInfoActivity;
import com.example.firstdemo.R;
import com.example.http.ApiResponse;
import com.example.http.AppCallBack;
import com.example.http.HttpUrls;
import com.example.http.RequestManager;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BifenFragment extends Fragment {

    private View bf_view;
    private RecyclerView recyclerView;
    private DingdRecyclerViewAdapter dingdRecyclerViewAdapter;
    private SmartRefreshLayout refreshLayout;

    //分页
    private int pageNum = 1;
    /**
     * Backing list shared with the adapter, which is handed this same instance after every change.
     * Item clicks read it by position, so its order must match what the adapter displays.
     */
    private List<QishouData> mDingdanListData = new ArrayList<>();

    private TextView txt_info;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bf_view = inflater.inflate(R.layout.layout_bffragment, container, false);
        recyclerView = bf_view.findViewById(R.id.recycle_bif);
        txt_info = bf_view.findViewById(R.id.txt_info);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        dingdRecyclerViewAdapter = new DingdRecyclerViewAdapter(getActivity());
        recyclerView.setAdapter(dingdRecyclerViewAdapter);

        refreshLayout = bf_view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // An empty token is treated as logged out. Resetting to page 1 and clearing first
                // makes the reply replace the list rather than append to it.
                if(!MyApplication.mSharedPreferences.readToken().equals("")){
                    pageNum = 1;
                    mDingdanListData.removeAll(mDingdanListData);
                    dingdRecyclerViewAdapter.setDataSource(mDingdanListData);
                    dataView();
                }else {
                    mDingdanListData.removeAll(mDingdanListData);
                    dingdRecyclerViewAdapter.setDataSource(mDingdanListData);
                    // No request is sent on this branch, so no callback would stop the refresh
                    // spinner; it is stopped here.
                    refreshLayout.finishRefresh();
                }
            }
        });

        dingdRecyclerViewAdapter.setOnItemClickListener(new DingdRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Gson gson = new Gson();
                Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
                // The chosen order is handed to the detail screen as JSON in shared preferences,
                // not in the intent. The "Otype" extra carries "2", the same order type that
                // dataView requests.
                MyApplication.mSharedPreferences.saveListInfo(gson.toJson(mDingdanListData.get(pos)));
                intent.putExtra("Otype","2");
                startActivity(intent);
            }
        });
        return bf_view;
    }

    /**
     * Reads pageNum when the request is built. The reply handler clears the list only when pageNum
     * is 1 and otherwise appends. WodFragment also calls this after logout, when the empty token
     * sends it down the clearing branch.
     */
    public void dataView(){
        if(!MyApplication.mSharedPreferences.readToken().equals("")){
            Map<String,String> map = new HashMap<>();
            map.put("page",String.valueOf(pageNum));
            map.put("orderType","2");
            RequestManager.getInstance(getActivity()).executeRequest(HttpUrls.GET_ORDER_USER_LIST, map,new AppCallBack<ApiResponse<List<QishouData>>>() {
                @Override
                public void error(Throwable ex) {
                    // On a failed request only the spinner is stopped, and the list keeps its
                    // previous contents.
                    refreshLayout.finishRefresh();
                }

                @Override
                public void complete() {

                }

                @Override
                public void next(ApiResponse<List<QishouData>> result) {
                    if(result.isSuccess()){
                        List<QishouData> list = result.getData();
                        // The empty-list text follows only the page just received, so an empty
                        // page 1 shows it and a non-empty one hides it.
                        if(list.size()==0){
                            txt_info.setVisibility(View.VISIBLE);
                        }else {
                            txt_info.setVisibility(View.GONE);
                        }
                        if(pageNum==1){
                            mDingdanListData.removeAll(mDingdanListData);
                        }

                        for (int i = 0; i < list.size(); i++) {
                            QishouData data = list.get(i);
                            mDingdanListData.add(data);
                        }
                        if(pageNum ==1){
                            refreshLayout.finishRefresh();
                        }else{
                            // Compared as a page count. With a max count of 3, page 2 keeps
                            // load-more enabled and page 3 marks that there is no more data.
                            if (Integer.valueOf(result.getMaxCount()) > pageNum) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        dingdRecyclerViewAdapter.setDataSource(mDingdanListData);
                    } else {
                        // A reply that is not a success stops the spinner and leaves the list and
                        // the empty-list text unchanged.
                        refreshLayout.finishRefresh();
                    }
                }
            });
        }else{
            mDingdanListData.removeAll(mDingdanListData);
            dingdRecyclerViewAdapter.setDataSource(mDingdanListData);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches the current pageNum, so returning from the detail screen reloads
        // the orders.
        if(!MyApplication.mSharedPreferences.readToken().equals("")){
            dataView();
        }else {
            mDingdanListData.removeAll(mDingdanListData);
            dingdRecyclerViewAdapter.setDataSource(mDingdanListData);
        }
    }
}
