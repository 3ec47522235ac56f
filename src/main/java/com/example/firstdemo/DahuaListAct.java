/*
 * Shows a paged list of orders with pull-to-refresh and load-more. onResume, refresh and load-more
 * all set pageNum and then call dataView, which requests that page from GET_ORDER_LIST. The
 * callback reads pageNum when the reply arrives. On page 1 it replaces mDingdanListData, and on
 * later pages it appends to it. It then ends the refresh or load-more state and hands the list to
 * the adapter. Tapping a row saves that order as JSON in shared preferences and opens
 * OrderInfoActivity.
 */
package com.example.firstdemo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.Adapter.BifRecyclerViewAdapter;
import com.example.MyApplication;
import com.example.bean.QishouData;
import com.example.http.ApiResponse;
import com.example.http.AppCallBack;
import com.example.http.HttpUrls;
import com.example.http.RequestManager;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DahuaListAct extends MyActivity {
    private TextView txtview_title;
    private LinearLayout lin_title_back;
    private RecyclerView recycle_order;
    private BifRecyclerViewAdapter bifRecyclerViewAdapter;
    private SmartRefreshLayout refreshLayout;
    /*数据*/
    private int pageNum = 1;
    /**
     * The one backing list for the screen. It is cleared and refilled in place and passed to the
     * adapter after each change.
     */
    private List<QishouData> mDingdanListData = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dahualist);
        initView();
    }

    private void initView() {
        txtview_title = findViewById(R.id.txt_title);
        txtview_title.setText("云尚电");
        lin_title_back = findViewById(R.id.lin_title_back);
        recycle_order = findViewById(R.id.recycle_dahualist);
        refreshLayout = findViewById(R.id.refreshLayout);//下拉刷新布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycle_order.setLayoutManager(linearLayoutManager);
        bifRecyclerViewAdapter = new BifRecyclerViewAdapter(this);
        recycle_order.setAdapter(bifRecyclerViewAdapter);

        lin_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                //清空list，防止数据重复累加显示问题
                mDingdanListData.removeAll(mDingdanListData);
                // Passes the now empty list to the adapter before the request goes out, so old
                // rows are not shown next to the new page 1.
                bifRecyclerViewAdapter.setDataSource(mDingdanListData);
                dataView();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request. If it fails, error() lowers it again, so
                // the next load-more asks for the same page.
                pageNum++;
                dataView();
            }
        });

        bifRecyclerViewAdapter.setOnItemClickListener(new BifRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position is used as an index into mDingdanListData, the list given to the
                // adapter. The chosen order travels through shared preferences as JSON, while the
                // Intent carries only "Otype".
                Gson gson = new Gson();
                Intent intent = new Intent(DahuaListAct.this,OrderInfoActivity.class);
                MyApplication.mSharedPreferences.saveListInfo(gson.toJson(mDingdanListData.get(position)));
                intent.putExtra("Otype","1");
                startActivity(intent);
            }
        });
    }

    public void dataView(){
        Map<String,String> params = new HashMap<>();
        // The page goes out as text, so page 3 is sent as "3". orderType and wpTypeint are fixed
        // for this screen.
        params.put("page",String.valueOf(pageNum));
        params.put("orderType","1");
        params.put("wpTypeint","农贸");
        RequestManager.getInstance(this).executeRequest(HttpUrls.GET_ORDER_LIST, params,new AppCallBack<ApiResponse<List<QishouData>>>() {
            @Override
            public void next(ApiResponse<List<QishouData>> data) {
                if (data.isSuccess()){
                    List<QishouData> s = data.getData();
                    //防止数据重复累加显示
                    if (pageNum == 1 ){
                        //s接口都是新的数据，列表数据是老的，先清空老的然后在向老的表添加新的数据
                        mDingdanListData.removeAll(mDingdanListData);
                    }
                    //加数据
                    for (int i = 0;i<s.size();i++){
                        QishouData qishouData = s.get(i);

                        mDingdanListData.add(qishouData);
                    }
                    // Page 1 only stops the refresh animation. Later pages compare getMaxCount()
                    // as a page count. With maxCount "5", page 3 allows further loading, while
                    // page 5 marks the list as having no more data.
                    if (pageNum == 1){
                        refreshLayout.finishRefresh();
                    }else {
                        if (Integer.valueOf(data.getMaxCount()) > pageNum){
                            refreshLayout.finishLoadMore();
                        }else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    bifRecyclerViewAdapter.setDataSource(mDingdanListData);
                } else {
                    // A reply that is not a success takes the same path as a network failure,
                    // including the page rollback.
                    error(new Exception(data.getMessage()));
                }
            }

            @Override
            public void error(Throwable t) {
                //失败的页下次再取
                if (pageNum == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    // After a failed load-more, lowering the page makes the next pull retry the
                    // page that failed.
                    pageNum--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void complete() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //回到此页时从第一页重取，不重复追加当前页
        pageNum = 1;
        // onResume also runs right after onCreate, so this is the screen's first load. Because it
        // loads page 1, the callback clears the list before adding the reply.
        dataView();
    }
}
