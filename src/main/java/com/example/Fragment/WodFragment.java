/*
 * Builds the account tab, where five rows open the profile, DahuaActivity, feedback, about and
 * login/logout. Login state is judged from the token in MyApplication.mSharedPreferences. onResume
 * sets the three labels from that token each time, so a login finished in another screen shows on
 * return. Logout blanks the stored user fields in both MyApplication.mSharedPreferences and
 * PreferenceUtil, resets the labels, and makes BifenFragment clear its order list.
 */
package com.example.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.MyApplication;
import com.example.firstdemo.AboutUsActivity;
import com.example.firstdemo.DahuaActivity;
import com.example.firstdemo.FeedBackActivity;
import com.example.firstdemo.LoginActivity;
import com.example.firstdemo.R;
import com.example.firstdemo.UserInfoActivity;
import com.example.utils.PreferenceUtil;

public class WodFragment extends Fragment {

    private View wd_view;
    private ImageView img_head;
    private RelativeLayout re_1,re_2,re_3,re_4,re_5;
    private TextView txt_wd_name,txt_wd_info,txt_login_status,txt_login_info;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        wd_view = inflater.inflate(R.layout.layout_wdfragment, container, false);
        initView(wd_view);
        return wd_view;
    }
    //初始化控件
    private void initView(View view){
        img_head = view.findViewById(R.id.img_wd_head);
        txt_wd_name = view.findViewById(R.id.txt_wd_name);
        txt_wd_info = view.findViewById(R.id.txt_wd_name);
        re_1 = view.findViewById(R.id.re_1);
        re_2 = view.findViewById(R.id.re_2);
        re_3 = view.findViewById(R.id.re_3);
        re_4 = view.findViewById(R.id.re_4);
        re_5 = view.findViewById(R.id.re_5);
        txt_login_status = view.findViewById(R.id.txt_login_status);
        txt_login_info = view.findViewById(R.id.txt_login_info);
        re_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Profile editing needs a non-empty token; without one only a toast is shown.
                if(!MyApplication.mSharedPreferences.readToken().equals("")){
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                }else {
                    Toast.makeText(getActivity(),"登录后可修改个人信息",Toast.LENGTH_SHORT).show();
                }
            }
        });
        re_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DahuaActivity.class));
            }
        });
        re_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
            }
        });
        re_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
            }
        });
        re_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // re_5 toggles on the token: when it is empty the row opens LoginActivity,
               // otherwise it logs the user out.
               if(MyApplication.mSharedPreferences.readToken().equals("")){
                   startActivity(new Intent(getActivity(), LoginActivity.class));
               }else{
                   // Blanking these fields, the token above all, is what makes every readToken
                   // check in these fragments treat the user as logged out.
                   MyApplication.mSharedPreferences.saveUserName("");
                   MyApplication.mSharedPreferences.saveUserID("");
                   MyApplication.mSharedPreferences.savePhone("");
                   MyApplication.mSharedPreferences.saveUserSex("");
                   MyApplication.mSharedPreferences.saveToken("");
                   MyApplication.mSharedPreferences.saveLoginPwd("");
                   // PreferenceUtil holds its own copies under these keys, so they must be cleared
                   // separately from MyApplication.mSharedPreferences.
                   PreferenceUtil.getInstances(getActivity()).savePreferenceString("userId","");//ID
                   PreferenceUtil.getInstances(getActivity()).savePreferenceString("telephone","");//手机号
                   PreferenceUtil.getInstances(getActivity()).savePreferenceString("token","");//登录状态码
                   PreferenceUtil.getInstances(getActivity()).savePreferenceString("nickname","");//昵称
                   // Labels are reset here directly because onResume does not run again while the
                   // user stays on this screen.
                   txt_login_status.setText("前往登陆");
                   txt_login_info.setText("登录后可进行接单");
                   txt_wd_name.setText("您还没有登录");
                   // The host activity registers BifenFragment under the tag "fragment_bf" only
                   // once the 订单 tab is opened; until then there is no list to clear. Calling
                   // dataView with the token now empty clears that list immediately instead of
                   // waiting for its next resume.
                   BifenFragment fragment = (BifenFragment) getActivity().getSupportFragmentManager().findFragmentByTag("fragment_bf");
                   if (fragment != null) {
                       fragment.dataView();
                   }
                   Toast.makeText(getActivity(),"您已退出登录",Toast.LENGTH_SHORT).show();
               }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume because login and logout can happen in other activities while
        // this fragment is paused.
        if(MyApplication.mSharedPreferences.readToken().equals("")){
            txt_login_status.setText("前往登陆");
            txt_login_info.setText("登录后可进行接单");
            txt_wd_name.setText("您还没有登录");
        }else {
            txt_login_status.setText("退出登录");
            txt_login_info.setText("退出登录可切换账号继续登录");
            // When logged in, the stored user name replaces the not-logged-in text.
            txt_wd_name.setText(MyApplication.mSharedPreferences.readUserName());
        }
    }
}
