/*
 * Registers a new account from a phone number and a password typed twice. onCreate inflates the
 * layout, finds the views and routes both the back row and the register button to onClick. onClick
 * checks the inputs in a fixed order and shows the first failing rule as a toast. Only when every
 * check passes does it send the phone number, an MD5 hash of the password and a fixed verification
 * code to the REGISTER endpoint. A successful response opens LoginActivity and closes this screen.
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

import com.example.http.ApiResponse;
import com.example.http.AppCallBack;
import com.example.http.HttpUrls;
import com.example.http.RequestManager;
import com.example.utils.MD5;
import com.example.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends MyActivity implements View.OnClickListener {

    private TextView title_view;
    private LinearLayout lin_title_back;
    private EditText edit_user,edit_password,edit_password_again;
    private TextView txt_register;
    /**
     * UserName and Password are refilled from the trimmed fields on each register click, so they
     * hold the last values submitted.
     */
    private String UserName;
    private String Password;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register);
        initView();
        setClick();
    }

    private void initView() {
        title_view = findViewById(R.id.txt_title);
        title_view.setText("注册");
        lin_title_back = findViewById(R.id.lin_title_back);
        edit_user = findViewById(R.id.edit_user);
        edit_password = findViewById(R.id.edit_password);
        txt_register = findViewById(R.id.txt_register);
        edit_password_again = findViewById(R.id.edit_password_again);
    }

    private void setClick() {
        lin_title_back.setOnClickListener(this);
        txt_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_title_back:
                finish();
                break;
            case R.id.txt_register:
                // Trimming means input of only spaces counts as empty, and a password with
                // surrounding spaces is sent without them.
                UserName = edit_user.getText().toString().trim();
                Password = edit_password.getText().toString().trim();
                // The checks run top to bottom and stop at the first failure: empty phone, empty
                // password, empty confirmation, mismatch, then phone format. For example, "abc"
                // with two matching passwords passes the first four and gets the phone-number
                // toast.
                if (UserName.equals("")) {
                    Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
                } else if (Password.equals("")) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (edit_password_again.getText().toString().trim().equals("")) {
                        Toast.makeText(this, "请确认密码", Toast.LENGTH_SHORT).show();
                    } else if (!Password.equals(edit_password_again.getText().toString().trim())) {
                    Toast.makeText(this, "请确认两边输入密码一致", Toast.LENGTH_SHORT).show();
                } else if (StringUtil.isChinaPhoneLegal(UserName)) {
                        // Only the MD5 hash of the password goes into the request, and the
                        // verification code is always "0000".
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("telephone", UserName);
                        params.put("password", MD5.MD5(Password));
                        params.put("verificationCode", "0000");
                        RequestManager.getInstance(this)
                                .executeRequest(HttpUrls.REGISTER, params, new AppCallBack<ApiResponse<Map>>() {
                                    @Override
                                    public void next(ApiResponse<Map> result) {
                                        if (result.isSuccess()) {
                                            Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                            // finish follows the launch of LoginActivity, so
                                            // pressing back on the login screen does not return to
                                            // the filled form.
                                            startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                                            finish();
                                        } else {
                                            Toast.makeText(RegisterActivity.this, "注册失败，请联系管理员!", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    // error covers a request that failed, while next with
                                    // isSuccess false covers a refusal by the server; each gets
                                    // its own toast.
                                    @Override
                                    public void error(Throwable e) {
                                        Toast.makeText(RegisterActivity.this, "接口返回失败", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void complete() {

                                    }
                                });
                    } else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
