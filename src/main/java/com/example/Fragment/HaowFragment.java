/*
 * Shows a preview of at most five orders of type "1", with links to DahuaListAct through lin_more
 * and DahuaActivity through img_dahua. Every onResume calls dataView, which requests
 * GET_ORDER_LIST without checking a token. dataView then replaces mDingdanListData with the first
 * five results and hands that list to the adapter. Item clicks read the same list by position to
 * pick the order they open.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Adapter.BifRecyclerViewAdapter;
import com.example.MyApplication;
import com.example.bean.QishouData;
import com.example.firstdemo.DahuaActivity;
import com.example.firstdemo.DahuaListAct;
import com.example.firstdemo.OrderInfoActivity;
import com.example.firstdemo.R;
import com.example.http.ApiResponse;
import com.example.http.AppCallBack;
import com.example.http.HttpUrls;
import com.example.http.RequestManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HaowFragment extends Fragment {
    private View hw_view;
    private BifRecyclerViewAdapter bifRecyclerViewAdapter;
    private RecyclerView recycle_haow;
    private ImageView img_dahua;
    private LinearLayout lin_more;

    //分页
    private int pageNum = 1;
    /**
     * Capped at five entries by dataView, and its positions match the adapter's rows.
     */
    private List<QishouData> mDingdanListData = new ArrayList<>();
    private TextView list_dingdan;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        hw_view = inflater.inflate(R.layout.layout_hwfragment, container, false);
        lin_more = hw_view.findViewById(R.id.lin_more);
        recycle_haow = hw_view.findViewById(R.id.recycle_haow);
        list_dingdan = hw_view.findViewById(R.id.list_dingdan);
        img_dahua = hw_view.findViewById(R.id.img_dahua);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycle_haow.setLayoutManager(manager);
        recycle_haow.setNestedScrollingEnabled(false);
        bifRecyclerViewAdapter = new BifRecyclerViewAdapter(getActivity());
        recycle_haow.setAdapter(bifRecyclerViewAdapter);

        bifRecyclerViewAdapter.setOnItemClickListener(new BifRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Gson gson = new Gson();
                Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
                // Same handoff as the orders list: the order is stored as JSON in shared
                // preferences, and "Otype" carries "1", the type this screen requests.
                MyApplication.mSharedPreferences.saveListInfo(gson.toJson(mDingdanListData.get(pos)));
                intent.putExtra("Otype","1");
                startActivity(intent);
            }
        });

        lin_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full list, since this screen shows only a preview.
                Intent intent = new Intent(getActivity(), DahuaListAct.class);
                startActivity(intent);
            }
        });

        img_dahua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DahuaActivity.class);
                startActivity(intent);
            }
        });

        return hw_view;
    }

    //获取订单数据，最多显示5条
    public void dataView(){
        // pageNum is never changed in this class, so the first page is always requested.
        Map<String,String> map = new HashMap<>();
        map.put("page",String.valueOf(pageNum));
        map.put("orderType","1");
        map.put("wpTypeint","农贸");
        RequestManager.getInstance(getActivity()).executeRequest(HttpUrls.GET_ORDER_LIST, map,new AppCallBack<ApiResponse<List<QishouData>>>() {
            @Override
            public void error(Throwable ex) {
                // A failed request only shows a toast, and the previous list stays on screen.
                Toast.makeText(hw_view.getContext(), "接口返回失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void complete() {

            }

            @Override
            public void next(ApiResponse<List<QishouData>> result) {
                if(result.isSuccess()){
                    List<QishouData> list = result.getData();
                    // Cleared on every successful reply so that repeated resumes do not stack
                    // duplicate entries.
                    mDingdanListData.removeAll(mDingdanListData);
                    if(list.size()==0){
                        list_dingdan.setVisibility(View.VISIBLE);
                    }else {
                        list_dingdan.setVisibility(View.GONE);
                    }
                    // The cap is applied before copying. With 8 results index is 5 and entries 0
                    // to 4 are added; with 3 results index is 3.
                    int index = list.size()>5? 5:list.size();
                    for(int i=0;i<index;i++){
                        QishouData data = list.get(i);
                        mDingdanListData.add(data);
                    }
                    // A reply that is not a success skips this whole block, leaving the list and
                    // the empty-list text as they were.
                    bifRecyclerViewAdapter.setDataSource(mDingdanListData);
                }
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the preview after returning from any of the screens
        // opened here.
        dataView();
    }
}
