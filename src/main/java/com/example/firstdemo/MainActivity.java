/*
 * Hosts the home screen, a frame that shows one of three fragments chosen from three bottom tab
 * rows, plus a one-time terms dialog. onCreate finds the views and shows the dialog while the
 * stored guide flag is false. It then puts the first fragment into the frame and colors the status
 * bar. Each tab click begins a fragment transaction, hides whichever fragments exist, then adds
 * the chosen one on first use or shows the kept instance, so each tab fragment is built at most
 * once per activity and keeps its state. The selected field and the tab icons and text colors
 * track which tab is active.
 */
package com.example.firstdemo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Fragment.BifenFragment;
import com.example.Fragment.HaowFragment;
import com.example.Fragment.WodFragment;
import com.example.MyApplication;
import com.example.Tools.StatusBarUtils;
import com.example.utils.AppUtils;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.CustomDialog;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    private Context context;
    private TextView txt_hw,txt_bf,txt_wd,txt_title;
    private FrameLayout mFl;
    private LinearLayout hw_lin,bf_lin,wd_lin;
    private ImageView img_hw,img_bf,img_wd;
    /**
     * fm and transaction are reassigned on every tab click, because a transaction can be committed
     * only once and each click needs a fresh one.
     */
    private FragmentManager fm = null;
    private FragmentTransaction transaction = null;
    /**
     * Kept so later clicks can hide and show the same instances; each stays null until its tab is
     * first opened, except fragment_hw, which setDefaultFragment creates.
     */
    private Fragment fragment_wd, fragment_bf, fragment_hw;
    /**
     * Index of the active tab: 0 for the first row, 1 for the second, 3 for the third. It starts
     * at 0 because setDefaultFragment shows the first fragment.
     */
    private int selected = 0;//默认选择0
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        initView();
        setDefaultFragment();
        StatusBarUtils.setColor(MainActivity.this, getResources().getColor(R.color.titleColot), 1);
        StatusBarUtils.setStatusTextColor(MainActivity.this, true);
    }




    private void initView() {
        txt_title = findViewById(R.id.txt_title);
        txt_title.setText("首页");
        mFl = findViewById(R.id.fl);
        hw_lin = findViewById(R.id.hw_lin);
        bf_lin = findViewById(R.id.bf_lin);
        wd_lin = findViewById(R.id.wd_lin);
        hw_lin.setOnClickListener(this);
        bf_lin.setOnClickListener(this);
        wd_lin.setOnClickListener(this);
        img_hw = findViewById(R.id.img_hw);
        img_bf = findViewById(R.id.img_bf);
        img_wd = findViewById(R.id.img_wd);
        txt_hw = findViewById(R.id.txt_hw);
        txt_bf = findViewById(R.id.txt_bf);
        txt_wd = findViewById(R.id.txt_wd);
        // The dialog appears only while the stored guide flag is false. Only the agree button sets
        // it to true, so declining leaves the dialog to appear again on the next launch.
        if(!MyApplication.mSharedPreferences.readIsGuide()){
            // Set before CustomDialog.show so the setting is already in effect when this dialog is
            // shown.
            DialogSettings.cancelable = false;
            CustomDialog.show(this, R.layout.activity_dialog, new CustomDialog.OnBindView() {
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    TextView d_wenzi1 = v.findViewById(R.id.d_wenzi1);
                    TextView d_wenzi2 = v.findViewById(R.id.d_wenzi2);
                    TextView d_wenzi3 = v.findViewById(R.id.d_wenzi3);
                    TextView d_btn_Nook = v.findViewById(R.id.d_btn_Nook);
                    TextView d_btn_ok = v.findViewById(R.id.d_btn_ok);
                    final CheckBox d_checkBox = v.findViewById(R.id.d_checkBox);
                    TextView d_fuwu = v.findViewById(R.id.d_fuwu);
                    TextView d_yinsi = v.findViewById(R.id.d_yinsi);
                    d_wenzi1.setText("用户协议及隐私条款");
                    d_wenzi2.setText("我们依据最新的法律，向您说明" + AppUtils.getAppName(MainActivity.this) + "的隐私政策，请阅读并且充分理解相关政策。");
                    d_wenzi3.setText("您点击\"点击同意\",即表示您已阅读并同意《服务协议》及《隐私政策》");
                    // Declining dismisses the dialog and closes the activity without saving the
                    // flag.
                    d_btn_Nook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.doDismiss();
                            finish();
                        }
                    });
                    d_btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e(">>>>>","11");
                            // Agreeing requires the checkbox to be ticked. Otherwise a toast asks
                            // for it and the dialog stays open.
                            if (!d_checkBox.isChecked()) {
                                Toast.makeText(MainActivity.this, "请阅读《服务协议》及《隐私政策》后点击选框同意.", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.doDismiss();
                                //设置用户已阅读并同意条款,这个逻辑只用来判断是否再次提示用户同意的协议条款.
                                MyApplication.mSharedPreferences.saveIsGuide(true);
                            }
                        }
                    });
                    // Both links open WebViewActivity with a title in the "name" extra and a page
                    // in the "url" extra; the dialog stays open underneath.
                    d_fuwu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                            intent.putExtra("name","用户服务协议");
                            intent.putExtra("url","http://app.example:8080/html/user-agreement.html");
                            startActivity(intent);
                        }
                    });
                    d_yinsi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                            intent.putExtra("name","隐私协议");
                            intent.putExtra("url","http://app.example:8080/html/privacy.html");
                            startActivity(intent);
                        }
                    });
                }
            });
        }
    }

    /**
     * Uses replace rather than add, so the frame is cleared first. It keeps the instance in
     * fragment_hw so onClick can later hide and show it.
     */
    private void setDefaultFragment() {
        fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        //设置默认显示
        fragment_hw = new HaowFragment();
        transaction.replace(R.id.fl, fragment_hw);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // A new transaction is begun on every click and committed at the end even when the clicked
        // tab is already active, in which case it commits nothing.
        fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        switch (v.getId()){
            case R.id.hw_lin:
                // A click on the active tab skips all work. For example, with selected at 0,
                // another click on the first row changes neither the title nor the fragments.
                if (selected != 0) {
                    //首页
                    txt_title.setText("首页");
                    // reset first puts all three tabs into their inactive look; only the chosen
                    // tab then gets its highlighted icon and title color.
                    reset();
                    img_hw.setBackgroundResource(R.mipmap.hw);
                    txt_hw.setTextColor(getResources().getColor(R.color.titleColot));
                    // Every existing fragment is hidden before one is added or shown, so only the
                    // chosen tab's fragment stays visible in the frame.
                    hideFragment(transaction);
                    // On the first visit the fragment is added with a tag; later visits only show
                    // the kept instance, so its views survive tab switches.
                    if (fragment_hw == null) {
                        fragment_hw = new HaowFragment();
                        transaction.add(R.id.fl, fragment_hw, "fragment_hw");
                    } else {
                        transaction.show(fragment_hw);
                    }
                    selected = 0;
                }

                break;
            case R.id.bf_lin:
                if (selected != 1) {
                    //订单
                    txt_title.setText("订单");
                    reset();
                    img_bf.setBackgroundResource(R.mipmap.bf);
                    txt_bf.setTextColor(getResources().getColor(R.color.titleColot));
                    hideFragment(transaction);
                    if (fragment_bf == null) {
                        fragment_bf = new BifenFragment();
                        transaction.add(R.id.fl, fragment_bf, "fragment_bf");
                    } else {
                        transaction.show(fragment_bf);
                    }
                    selected = 1;
                }
                break;
            case R.id.wd_lin:
                // The third tab stores 3 as its selected value. Only inequality is tested, so any
                // value different from 0 and 1 keeps the tabs apart.
                if (selected != 3) {
                    //我的
                    txt_title.setText("我的");
                    reset();
                    img_wd.setBackgroundResource(R.mipmap.wd);
                    txt_wd.setTextColor(getResources().getColor(R.color.titleColot));
                    hideFragment(transaction);
                    if (fragment_wd == null) {
                        fragment_wd = new WodFragment();
                        transaction.add(R.id.fl, fragment_wd, "fragment_wd");
                    } else {
                        transaction.show(fragment_wd);
                    }
                    selected = 3;
                }
                break;
        }
        transaction.commit();
    }

    /**
     * 隐藏碎片
     *
     * @param transaction
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Each null check skips a tab whose fragment has not been created yet, since hide needs a
        // fragment instance.
        if (fragment_hw != null) {
            transaction.hide(fragment_hw);
        }
        if (fragment_bf != null) {
            transaction.hide(fragment_bf);
        }
        if (fragment_wd != null) {
            transaction.hide(fragment_wd);
        }
    }
    /**
     * Sets every tab icon to its inactive image and every tab label to black; here it is called
     * only from onClick, before one tab is highlighted.
     */
    public void reset() {
        img_hw.setBackgroundResource(R.mipmap.haowu);
        txt_hw.setTextColor(getResources().getColor(R.color.black));
        img_bf.setBackgroundResource(R.mipmap.bifen);
        txt_bf.setTextColor(getResources().getColor(R.color.black));
        img_wd.setBackgroundResource(R.mipmap.wode);
        txt_wd.setTextColor(getResources().getColor(R.color.black));
    }
}
