/*
 * Decides where the app goes at launch. With no network, or if the lookup fails, it opens
 * MainActivity at once. Otherwise it fetches one object of class "app" from the AVOSCloud backend
 * and reads serverData.vxcvDataNum and serverData.questionUrl. The value "0" opens MainActivity
 * after 2 seconds. The value "2" opens questionUrl in an external viewer, and any other value
 * leaves this screen showing.
 */
package com.example.firstdemo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.example.utils.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexAct extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);

        // Without a connection the remote check is skipped and the main screen opens right away.
        if (NetworkUtil.isNetworkAvailable(IndexAct.this)){
            AVQuery<AVObject> avQuery = new AVQuery<>("app");
            // The fetch runs in the background, and done() is called later with either the object
            // or an exception. When there is an exception, avObject is not used.
            avQuery.getInBackground("611491283650b30113848fc0", new GetCallback<AVObject>() {
                @Override
                public void done(AVObject avObject, AVException e) {
                    //查询失败时与无网络时一样直接进入首页
                    if (e != null) {
                        startActivity(new Intent(IndexAct.this, MainActivity.class));
                        finish();
                        return;
                    }
                    try {
                        // The object's string form is parsed as JSON, and both values sit under
                        // "serverData". If either key is missing, a JSONException is thrown and
                        // handled below.
                        JSONObject s = new JSONObject(avObject.toString());
                        String dataNum = s.getJSONObject("serverData").getString("vxcvDataNum");
                        String questionUrl = s.getJSONObject("serverData").getString("questionUrl");

                        if (dataNum.equals("0")){
                            // The delay is 2000 ms. After it, MainActivity starts and this screen
                            // is removed from the back stack.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Intent intent = new Intent(IndexAct.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 2000);
                        }else if (dataNum.equals("2")){
                            // This branch does not call finish(), so returning from the viewer
                            // lands back on this screen.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(questionUrl);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                        // Unreadable server data is handled the same way as a failed query: the
                        // app goes straight to the main screen.
                        startActivity(new Intent(IndexAct.this, MainActivity.class));
                        finish();
                    }
                }
            });
        }else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
