/*
 * Shows the signed-in user's stored profile in three editable fields, saves edits to the server,
 * and deletes the account on request. onCreate loads the nickname, the value read by readUserSex
 * and the phone from MyApplication.mSharedPreferences into both the edit fields and the
 * strNick/strName/strPhone baseline. The title-bar save button compares the edits with that
 * baseline and posts changes to HttpUrls.UPDATE_INFO through RequestManager. On success it writes
 * them back to preferences and refreshes the baseline. The cancellation link asks for confirmation
 * and posts to HttpUrls.UPDATE_DEL; on success it blanks the stored session values and closes the
 * screen.
 */
package com.example.firstdemo;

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
import com.example.utils.PreferenceUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoActivity extends MyActivity {
    private TextView title_view;
    private LinearLayout lin_title_back;
    private TextView txt_title_right;
    private EditText edit_nick;
    private EditText edit_name;
    private EditText edit_phone;
    /**
     * Last values known to be saved. The save handler treats the form as unchanged when all three
     * trimmed inputs equal these, and they are re-read after each successful update.
     */
    private String strNick;
    private String strName;
    private String strPhone;
    private TextView txt_cancellation;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_usernfo);
        title_view = findViewById(R.id.txt_title);
        title_view.setText("用户信息");
        lin_title_back = findViewById(R.id.lin_title_back);
        // The back arrow in the title bar closes the screen without sending anything typed.
        lin_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        txt_title_right = findViewById(R.id.txt_title_right);
        edit_nick = findViewById(R.id.edit_nick);
        edit_name = findViewById(R.id.edit_name);
        edit_phone = findViewById(R.id.edit_phone);
        txt_cancellation = findViewById(R.id.txt_cancellation);

        // strName is filled from readUserSex, and the save handler sends edit_name's text under
        // the key "sex", so this field edits that stored value.
        strNick = MyApplication.mSharedPreferences.readUserName();
        strName = MyApplication.mSharedPreferences.readUserSex();
        strPhone = MyApplication.mSharedPreferences.readPhone();
        edit_nick.setText(strNick);
        edit_name.setText(strName);
        edit_phone.setText(strPhone);
        //注销用户
        txt_cancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These are static DialogSettings fields, so the MIUI style and modal setting stay
                // in effect for dialogs shown later anywhere in the app.
                DialogSettings.style = DialogSettings.STYLE.STYLE_MIUI;
                DialogSettings.modalDialog = true;
                MessageDialog.show(UserInfoActivity.this, "提示",
                        "请注意注销用户后将删除您在本软件的全部信息，请谨慎操作!", "确认", "取消").setButtonOrientation(LinearLayout.VERTICAL)
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // The delete request carries no parameters, so this code does not
                                // name the account to remove.
                                Map<String, Object> data = new HashMap<>();
                                RequestManager.getInstance(UserInfoActivity.this).executeRequest(
                                        HttpUrls.UPDATE_DEL, data, new AppCallBack<ApiResponse<List<Map>>>() {
                                            @Override
                                            public void next(ApiResponse<List<Map>> listApiResponse) {
                                                // Only a successful response changes local state. A
                                                // failed response, like the empty error and complete
                                                // hooks, leaves the account data and the screen as
                                                // they are.
                                                if(listApiResponse.isSuccess()){
                                                    WaitDialog.show(UserInfoActivity.this, "已成功注销您的账户,期待您的在此注册！",  TipDialog.TYPE.SUCCESS);
                                                    // Clears both storage layers:
                                                    // MyApplication.mSharedPreferences and the
                                                    // PreferenceUtil keys userId, telephone, token and
                                                    // nickname. Afterwards no user id, token or saved
                                                    // login password remains locally.
                                                    MyApplication.mSharedPreferences.saveUserName("");
                                                    MyApplication.mSharedPreferences.saveUserID("");
                                                    MyApplication.mSharedPreferences.savePhone("");
                                                    MyApplication.mSharedPreferences.saveUserSex("");
                                                    MyApplication.mSharedPreferences.saveToken("");
                                                    MyApplication.mSharedPreferences.saveLoginPwd("");
                                                    PreferenceUtil.getInstances(UserInfoActivity.this).savePreferenceString("userId", "");
                                                    PreferenceUtil.getInstances(UserInfoActivity.this).savePreferenceString("telephone", "");
                                                    PreferenceUtil.getInstances(UserInfoActivity.this).savePreferenceString("token", "");
                                                    PreferenceUtil.getInstances(UserInfoActivity.this).savePreferenceString("nickname", "");

                                                    // Closes only this activity once local data is
                                                    // cleared; other activities are not finished here.
                                                    UserInfoActivity.this.finish();
                                                }
                                            }

                                            @Override
                                            public void error(Throwable e) {

                                            }

                                            @Override
                                            public void complete() {

                                            }
                                        });
                                return true;
                            }
                        }).setCancelButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {

                        return false;
                    }
                });

            }
        });

        // The right-hand title text becomes the save button.
        txt_title_right.setText("保存修改");
        txt_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The no-change check runs before the empty checks. With a stored nickname of ""
                // and the field left empty, the user sees "no changes" rather than the
                // empty-nickname message. Editing any single field lets the request go ahead.
                if(strNick.equals(edit_nick.getText().toString().trim())&&
                        strName.equals(edit_name.getText().toString().trim())&&
                        strPhone.equals(edit_phone.getText().toString().trim())){
                    Toast.makeText(UserInfoActivity.this, "您没有做出任何修改",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each field must be non-empty after trimming. Checks stop at the first blank
                // field, in the order nickname, name, phone.
                if(edit_nick.getText().toString().trim().equals("")){
                    Toast.makeText(UserInfoActivity.this, "昵称不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(edit_name.getText().toString().trim().equals("")){
                    Toast.makeText(UserInfoActivity.this, "姓名不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(edit_phone.getText().toString().trim().equals("")){
                    Toast.makeText(UserInfoActivity.this, "手机号不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Values are trimmed before sending, so "  Tom " is sent and later saved as "Tom".
                Map<String, Object> data = new HashMap<>();
                data.put("nickname", edit_nick.getText().toString().trim());
                data.put("sex" ,edit_name.getText().toString().trim());
                data.put("telephone", edit_phone.getText().toString().trim());
                RequestManager.getInstance(UserInfoActivity.this).executeRequest(HttpUrls.UPDATE_INFO, data, new AppCallBack<ApiResponse<List<Map<String, Object>>>>() {
                    @Override
                    public void next(ApiResponse<List<Map<String, Object>>> listApiResponse) {
                        if(!listApiResponse.isSuccess()){
                            Toast.makeText(UserInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(UserInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        // Reads the edit fields again when the response arrives, so the saved text
                        // is whatever the fields hold at that moment.
                        MyApplication.mSharedPreferences.saveUserName(edit_nick.getText().toString().trim());
                        MyApplication.mSharedPreferences.saveUserSex(edit_name.getText().toString().trim());
                        MyApplication.mSharedPreferences.savePhone(edit_phone.getText().toString().trim());
                        // Refreshing the baseline makes a second tap without further edits show
                        // the no-change message instead of repeating the request.
                        strNick = MyApplication.mSharedPreferences.readUserName();
                        strName = MyApplication.mSharedPreferences.readUserSex();
                        strPhone = MyApplication.mSharedPreferences.readPhone();
                    }

                    @Override
                    public void error(Throwable e) {
                        // Failures reported through error show the same message as an unsuccessful
                        // response, and nothing is saved locally.
                        Toast.makeText(UserInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void complete() {

                    }
                });
            }
        });
    }
}
