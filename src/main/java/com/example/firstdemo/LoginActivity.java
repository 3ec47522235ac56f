/*
 * Logs the user in with account and password. It checks that both trimmed inputs are non-empty,
 * then posts the account as "telephone" and the MD5 of the password to LOGIN. On success it copies
 * token, phone, nickname, sex and user id into MyApplication.mSharedPreferences and four of them
 * into PreferenceUtil, then closes. On failure it shows a toast and keeps the form open. One
 * onClick handles back, register and login, choosing by view id.
 */
package com.example.firstdemo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.MyApplication;
import com.example.http.ApiResponse;
import com.example.http.AppCallBack;
import com.example.http.HttpUrls;
import com.example.http.RequestManager;
import com.example.utils.MD5;
import com.example.utils.PreferenceUtil;
import com.example.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends MyActivity implements View.OnClickListener {

    private TextView title_view;
    private LinearLayout lin_title_back;
    private TextView txt_register;
    private TextView txt_login;
    private EditText edit_user;
    private EditText edit_password;

    /**
     * These hold the last trimmed input, and the login callback reads them again when the reply
     * arrives.
     */
    private String UserName;
    private String Password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);

        initView();
        setClick();
    }

    private void initView(){
        title_view = findViewById(R.id.txt_title);
        title_view.setText("登录");
        lin_title_back = findViewById(R.id.lin_title_back);
        edit_user = findViewById(R.id.edit_user);
        edit_password = findViewById(R.id.edit_password);
        txt_register = findViewById(R.id.txt_register);
        txt_login = findViewById(R.id.txt_login);
    }

    /**
     * The activity is the one listener for all three views, and onClick tells them apart by id.
     */
    private void setClick(){
        lin_title_back.setOnClickListener(this);
        txt_login.setOnClickListener(this);
        txt_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lin_title_back:
                finish();
                break;
            case R.id.txt_register:
                Intent intent = new Intent(this,RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_login:
                UserName = edit_user.getText().toString().trim();
                Password = edit_password.getText().toString().trim();
                // The account is checked first, so if both fields are empty only the account
                // message appears.
                if (UserName.equals("")) {
                    Toast.makeText(LoginActivity.this,"账号不能为空",Toast.LENGTH_SHORT).show();
                } else if (Password.equals("")) {
                    Toast.makeText(LoginActivity.this,"密码不能为空",Toast.LENGTH_SHORT).show();
                } else{
                    Map<String,String> params = new HashMap<>();
                    params.put("telephone",UserName);
                    //APP与服务器交互的参数需要MD5加密
                    params.put("password", MD5.MD5(Password));
                    RequestManager.getInstance(this).executeRequest(HttpUrls.LOGIN,params,new AppCallBack<ApiResponse<Map>>() {

                        @Override
                        public void next(ApiResponse<Map> data) {
                            if(data.isSuccess()) {
                                // Each value is cast to String. A key the server omits comes back
                                // as null, and that null is what gets saved.
                                Map map = data.getData();
                                String token = (String) map.get("token");
                                String uPhone = (String) map.get("telephone");
                                String uName = (String) map.get("nickname");
                                String uSex = (String) map.get("sex");
                                String userUid = (String) map.get("userId");


                                MyApplication.mSharedPreferences.saveUserName(uName);
                                MyApplication.mSharedPreferences.saveUserID(userUid);
                                MyApplication.mSharedPreferences.savePhone(uPhone);
                                MyApplication.mSharedPreferences.saveUserSex(uSex);

                                MyApplication.mSharedPreferences.saveToken(token);
                                // Saves the same MD5 hash that was sent, not the plain password.
                                MyApplication.mSharedPreferences.saveLoginPwd(MD5.MD5(Password));

                                //PreferenceUtil也是用于保存用户登录信息的
                                PreferenceUtil.getInstances(LoginActivity.this).savePreferenceString("userId", (String) map.get("userId"));
                                // These values are read from the map again, so they match what was
                                // stored in mSharedPreferences above.
                                PreferenceUtil.getInstances(LoginActivity.this).savePreferenceString("telephone", (String) map.get("telephone"));
                                PreferenceUtil.getInstances(LoginActivity.this).savePreferenceString("token", (String) map.get("token"));
                                PreferenceUtil.getInstances(LoginActivity.this).savePreferenceString("nickname", (String) map.get("nickname"));

                                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                // Closing returns to the screen that opened the login.
                                finish();
                            } else {
                                // If the account looks like a valid phone number to
                                // StringUtil.isChinaPhoneLegal, the server's own message is shown.
                                // Otherwise a fixed "wrong account or password" message is shown.
                                if (StringUtil.isChinaPhoneLegal(UserName)){
                                    int a = data.getMessage().indexOf("数据解析异常");
                                    Toast.makeText(LoginActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(LoginActivity.this, "账号或密码错误", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void error(Throwable t) {
                            // A failed call or failed reply shows a fixed toast and leaves the
                            // form open for another try.
                            Toast.makeText(LoginActivity.this, "接口返回失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void complete() {

                        }
                    });
                }
                break;
        }
    }
}
