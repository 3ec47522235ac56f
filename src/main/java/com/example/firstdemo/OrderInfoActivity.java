/*
 * Shows the details of one delivery order and lets a logged-in user accept it. onCreate parses the
 * order stored as a JSON string in shared preferences into json, which the click listeners below
 * also read. It then fills the views: status and button text from orderType, a picture from wpImg,
 * a formatted creation time and a masked phone number. The accept button sends a status change
 * only for orders whose orderType is "1", and sends users with no stored token to LoginActivity.
 * The phone icon opens the dialer with the unmasked number.
 */
package com.example.firstdemo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.MyApplication;
import com.example.bean.QishouData;
import com.example.http.ApiResponse;
import com.example.http.AppCallBack;
import com.example.http.HttpUrls;
import com.example.http.RequestManager;
import com.example.utils.Base64Img;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OrderInfoActivity extends MyActivity {

    private TextView title_view;
    private LinearLayout lin_title_back;
    private ImageView img_item_pic;
    private TextView txt_item_status, txt_item_name,txt_item_price,txt_order_num,txt_order_time,txt_order_per,txt_order_phone,txt_order_address,txt_gogogo;
    private TextView txt_callsj;
    private ImageView img_phone;

    //Fastjson解析的数据存储
    private JSONObject json;
    protected Context context;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_orderinfo);
        context = this;
        // Parsed once here; every listener reads this same object. The stored string must hold the
        // keys read below: getString returns null for a missing key, and the switch, indexOf,
        // parseLong and trim calls then throw.
        json = JSONObject.parseObject(MyApplication.mSharedPreferences.readListInfo());
        title_view = findViewById(R.id.txt_title);//头部txtTitle
        title_view.setText("订单详情");
        lin_title_back = findViewById(R.id.lin_title_back);//标题左边的箭头
        img_item_pic = findViewById(R.id.img_item_pic);
        txt_item_name = findViewById(R.id.txt_item_name);
        txt_item_price = findViewById(R.id.txt_item_price);
        txt_item_status = findViewById(R.id.txt_item_status);
        txt_order_num = findViewById(R.id.txt_order_num);
        txt_order_time = findViewById(R.id.txt_order_time);
        txt_order_per = findViewById(R.id.txt_order_per);
        txt_order_phone = findViewById(R.id.txt_order_phone);
        txt_order_address = findViewById(R.id.txt_order_address);
        txt_callsj = findViewById(R.id.txt_callsj);
        txt_gogogo = findViewById(R.id.txt_gogogo);
        img_phone = findViewById(R.id.img_phone);
        // The defaults match orderType "1", so any value outside "1" to "4" shows the same texts
        // as a new order.
        String statusString="待接单";
        String itemgogogo="立即接单";
        switch (json.getString("orderType")) {
            case "1":
                statusString="待接单";
                itemgogogo="立即接单";
                break;
            case "2":
                statusString="已接单";
                itemgogogo="已经接单";
                break;
            case "3":
                statusString="已完成";
                itemgogogo="配送完成";
                break;
            case "4":
                statusString="已超时";
                itemgogogo="接单超时";
                break;
        }
        // Any value containing "http" anywhere is loaded by Glide as an address; anything else is
        // decoded as Base64 image data.
        if(json.getString("wpImg").indexOf("http")==-1){
            img_item_pic.setImageBitmap(Base64Img.base64ToBitmap(json.getString("wpImg")));
        }else {
            Glide.with(context).load(json.getString("wpImg")).into(img_item_pic);
        }
        txt_item_status.setText(statusString);
        txt_item_name.setText(json.getString("wpName"));
        txt_item_price.setText(json.getString("wpPeisongfri")+"元");
        txt_order_num.setText(json.getString("qsoId"));
        //下单时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // createTime holds milliseconds since the epoch as a string. It is shown as year-month-day
        // hour:minute in the device's default time zone.
        long date_s = Long.parseLong(json.getString("createTime"));
        Date date =new Date(date_s);
        txt_order_time.setText(sdf.format(date));
        txt_order_per.setText(json.getString("sLxr").trim());
        String s = json.getString("sPhont").trim();
        // Keeps the first three characters and everything from index 7 on, with four asterisks in
        // between, so "12345678901" becomes "123****8901". The trimmed number needs at least 7
        // characters, or substring throws.
        String Phone = s.substring(0,3)+"****"+s.substring(7, s.length());
        txt_order_phone.setText(Phone);
        txt_order_address.setText(json.getString("sDizhi").trim());
        txt_gogogo.setText(itemgogogo);
        //return事件
        lin_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //店家解释
        txt_callsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These static DialogSettings fields are set just before show, so the MIUI style
                // and modal mode apply to this dialog.
                DialogSettings.style = DialogSettings.STYLE.STYLE_MIUI;
                DialogSettings.modalDialog = true;
                MessageDialog.show(OrderInfoActivity.this, "提示", "如果您对该订单存在疑议请联系商家，电话100****0000", "确认")
                        .setButtonOrientation(LinearLayout.VERTICAL)
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                return false;
                            }
                        });
            }
        });
        //联系商家
        img_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials the stored sPhont value as is, untrimmed and unmasked, unlike the number
                // shown on screen.
                callPhone(json.getString("sPhont"));
            }
        });
        //立即接单
        txt_gogogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored token means the user is not logged in, and the click opens
                // LoginActivity instead. readToken must not return null here, or equals throws.
                if (!MyApplication.mSharedPreferences.readToken().equals("")) {
                    // Only new orders, with orderType "1", can be accepted. The request asks the
                    // server to move this qsoId to orderType "2"; any other status gets a toast
                    // instead.
                    if (json.getString("orderType").equals("1")) {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("qsoId", json.getString("qsoId"));
                        params.put("orderType", "2");
                        RequestManager.getInstance(OrderInfoActivity.this).executeRequest(HttpUrls.GET_JIEDAN, params, new AppCallBack<ApiResponse<QishouData>>() {
                            @Override
                            public void next(ApiResponse<QishouData> result) {
                                // Success closes the screen. A false isSuccess and a request error
                                // both show the same failure toast and leave the screen open.
                                if (result.isSuccess()) {
                                    Toast.makeText(OrderInfoActivity.this, "接单成功！", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(OrderInfoActivity.this, "接单失敗！", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void error(Throwable e) {
                                Toast.makeText(OrderInfoActivity.this, "接单失敗！", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void complete() {
                            }
                        });
                    } else {
                        Toast.makeText(OrderInfoActivity.this, "您无权更改此状态，请联系商家确认！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    startActivity(new Intent(OrderInfoActivity.this, LoginActivity.class));
                }
            }
        });
    }



    /**
     * 联系商家打电话
     * @param phoneNumber
     */
    public void callPhone(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }
}
