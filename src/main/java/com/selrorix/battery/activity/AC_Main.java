/*
 * Main screen that hosts three tab fragments in R.id.ll_fragment and switches among them through
 * the bottom tabs and the back key. onCreate binds the views, loads the tag array, builds the
 * fragments, shows tab 0, processes the launch intent, and checks for an update a second later.
 * tabImgStatus restyles the tabs and calls replaceFragment, which hides every tagged fragment and
 * then shows or adds the chosen one. Token events clear the stored login data and relaunch this
 * activity with needLogin, which handleNewIntent turns into a jump to login followed by finish.
 */
package com.selrorix.battery.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.bean.ET_TokenLogic;
import com.common.android.library_common.util_common.ActivityMgr;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_Network;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_common.util_common.eventtype.EventType;
import com.google.gson.Gson;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.home.FG_Home;
import com.selrorix.battery.activity.message.FG_MessageTab;
import com.selrorix.battery.activity.my.FG_My;
import com.selrorix.battery.application.BtApplication;
import com.selrorix.battery.bean.op.BN_TemplateVo;
import com.selrorix.battery.upgrade.UpdateManager;
import com.selrorix.battery.utils.Utils_Logic;
import com.selrorix.battery.utils.Utils_Push;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AC_Main extends AC_Main_Base {

    @BindView(R.id.fl_main)
    FrameLayout fl_main;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.ll_tab_1)
    LinearLayout ll_tab_1;
    @BindView(R.id.ll_tab_2)
    LinearLayout ll_tab_2;
    @BindView(R.id.ll_tab_3)
    LinearLayout ll_tab_3;

    @BindView(R.id.iv_tab_1)
    ImageView iv_tab_1;
    @BindView(R.id.iv_tab_2)
    ImageView iv_tab_2;
    @BindView(R.id.iv_tab_3)
    ImageView iv_tab_3;
    @BindView(R.id.tv_tab_1)
    TextView tv_tab_1;
    @BindView(R.id.tv_tab_2)
    TextView tv_tab_2;
    @BindView(R.id.tv_tab_3)
    TextView tv_tab_3;
    @BindView(R.id.tv_cart_count)
    TextView tv_cart_count;

    /**
     * Tags loaded from R.array.tab_fragment_tag, indexed in parallel with fragments;
     * replaceFragment reads one tag per fragment, so the array needs at least three entries.
     */
    private String[] fragmentTag = null;

    /**
     * Tab order is FG_Home, FG_MessageTab, FG_My, matching indices 0, 1 and 2.
     */
    private Fragment[] fragments;
    /**
     * Current tab index, set by onClick and reset to 0 by tabSelected.
     */
    protected int selectedTabPosition = 0;
    private FragmentManager mFragmentManager;

    /**
     * Extra set to true on the intents that relaunch this activity after a token event.
     */
    public static final String BACK_TO_HOME = "is_back_to_home";
    Unbinder mUnbinder;

    /**
     * 第一次點返回鍵時的時間
     */
    private long firstTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundResource(R.color.color_01);

        EventType.registerEventBus(this);

        setContentView(R.layout.ac_main);

        // Hook from AC_Main_Base, which is empty there; it runs after the layout is set but before
        // the views are bound.
        initAirthLogic();

        // Binding must come before initData, because tabImgStatus writes to the bound tab views.
        mUnbinder = ButterKnife.bind(this);
        // The tags must be loaded before initData, since replaceFragment indexes them.
        fragmentTag = getResources().getStringArray(R.array.tab_fragment_tag);
        initData();
        // The launch intent is handled after the home tab is in place, so a login redirect or
        // forward starts from a built screen.
        handleNewIntent(getIntent());
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UpdateManager updateManager = UpdateManager.getUpdateManager(AC_Main.this);
                // Runs 1000 ms after onCreate through myHandler.
                updateManager.checkAppUpdate(true);
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initData() {
        mFragmentManager = getSupportFragmentManager();
        // fragments is non-null only if initData runs again on this instance; the old fragments
        // are then removed before the new array replaces them.
        if (fragments != null && fragments.length > 0) {
            mFragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (Fragment fr : fragments) {
                ft.remove(fr);
            }
            ft.commitAllowingStateLoss();
        }
        fragments = new Fragment[]{
                new FG_Home(),
                new FG_MessageTab(),
                new FG_My()
        };

        // tabImgStatus(0) calls replaceFragment(0) again; that second call finds the fragment by
        // its tag and only shows it.
        replaceFragment(0);
        tabImgStatus(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it instead of the launch
        // intent.
        setIntent(intent);
        handleNewIntent(getIntent());
    }

    private void handleNewIntent(Intent intent) {
        if (intent != null) {
            // needLogin is set by the two token branches of onEventMainThread.
            boolean needLogin = intent.getBooleanExtra("needLogin", false);
            if (needLogin) {
                Utils_Logic.toLogin(this);
                finish();
            } else {
                String boot = intent.getStringExtra("boot");
                String title = intent.getStringExtra("bootTitle");
                String bootContent = intent.getStringExtra("bootContent");
                // Every intent without needLogin, including the launch intent, passes through
                // bannerClickForward.
                Utils_Push.bannerClickForward(this, boot, false, title, "");

                if (!TextUtils.isEmpty(bootContent)) {
                    // A malformed JSON string makes Gson throw JsonSyntaxException here.
                    BN_TemplateVo bn_templateVo = new Gson().fromJson(bootContent, BN_TemplateVo.class);
                    Utils_Logic.forwardHomeTemplate(this, bn_templateVo);
                }
            }
        }
    }

    /**
     * Example: the first switch from 0 to 2 hides home, finds no fragment under the message or my
     * tags, and adds FG_My under fragmentTag[2].
     */
    protected void replaceFragment(int position) {
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = mFragmentManager.findFragmentByTag(fragmentTag[i]);
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        Fragment mFragment = mFragmentManager.findFragmentByTag(fragmentTag[position]);
        if (mFragment == null) {
            transaction.add(R.id.ll_fragment, fragments[position], fragmentTag[position]);
        } else {
            transaction.show(mFragment);
        }
        // commitAllowingStateLoss avoids an IllegalStateException after the state has been saved.
        // executePendingTransactions applies the change at once, so the next findFragmentByTag
        // sees the added fragment.
        transaction.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the ACTION_DOWN of back is consumed, through tabSelected, which always returns
        // true; other actions go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return tabSelected();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_TokenLogic etype) {

        if (etype.taskId == ET_TokenLogic.TASKID_TOKEN_INVALIDE) {
            // token失效
            tv_cart_count.setVisibility(View.GONE);
            Utils_SharedPreferences auto_login = new Utils_SharedPreferences(this,
                    "sugarBean");
            auto_login.put("auto_login", false);
            // isLogin is read before USER_INFO is cleared, since clearing would make it read
            // false.
            if (!new Utils_SharedPreferences(this, "USER_INFO").getBoolean("isLogin", false)) {
                BtApplication.getInstance().setLoginCreate(false);
            }
            new Utils_SharedPreferences(this, "USER_INFO").clear();


            Intent intent = new Intent(this, AC_Main.class);
            // Because of CLEAR_TOP and SINGLE_TOP, activities above this one close and the
            // existing instance receives onNewIntent, whose needLogin extra leads to toLogin and
            // finish.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(BACK_TO_HOME, true);
            intent.putExtra("needLogin", true);
            startActivity(intent);



        } else if (etype.taskId == ET_TokenLogic.TASKID_NETWORK_INVALIDE) {
            // 网络失败
            if (Utils_Network.isNetworkAvaiable(this)) {
                ToastUtil.toast(SApplication.getContext(),
                        SApplication.getContext().getResources().getString(R.string.server_error) + etype.getErrorDesc());
            } else {
                ToastUtil.toast(SApplication.getContext(),
                        SApplication.getContext().getResources().getString(R.string.server_error));
            }

        } else if (etype.taskId == ET_TokenLogic.TASKID_TOKEN_LESS) {
            // token失效
            tv_cart_count.setVisibility(View.GONE);

            Utils_SharedPreferences auto_login = new Utils_SharedPreferences(this,
                    "sugarBean");
            auto_login.put("auto_login", false);
            if (!new Utils_SharedPreferences(this, "USER_INFO").getBoolean("isLogin", false)) {
                BtApplication.getInstance().setLoginCreate(false);
            }
            new Utils_SharedPreferences(this, "USER_INFO").clear();
            Intent intent = new Intent(this, AC_Main.class);
            // Same as the invalid-token branch except for the added FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(BACK_TO_HOME, true);
            intent.putExtra("needLogin", true);
            startActivity(intent);

        }
    }

    @OnClick({R.id.ll_tab_1, R.id.ll_tab_2, R.id.ll_tab_3})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tab_1:
                selectedTabPosition = 0;
                tabImgStatus(0);
                break;
            case R.id.ll_tab_2:
                selectedTabPosition = 1;
                tabImgStatus(1);
                break;
            case R.id.ll_tab_3:
                selectedTabPosition = 2;
                tabImgStatus(2);
                break;
        }
    }

    /**
     * The chosen tab gets its active icon and color_06, the others get normal icons and color_03,
     * and then its fragment is shown. Positions outside 0 to 2 change nothing.
     */
    protected void tabImgStatus(int position) {
        if (position == 0) {
            iv_tab_1.setImageResource(R.drawable.icon_bottomnav_home_active);
            iv_tab_2.setImageResource(R.drawable.icon_bottomnav_msg_normal);
            iv_tab_3.setImageResource(R.drawable.icon_bottomnav_mine_normal);
            tv_tab_1.setTextColor(getResources().getColor(R.color.color_06));
            tv_tab_2.setTextColor(getResources().getColor(R.color.color_03));
            tv_tab_3.setTextColor(getResources().getColor(R.color.color_03));
            replaceFragment(0);
        } else if (position == 1) {
            iv_tab_1.setImageResource(R.drawable.icon_bottomnav_home_normal);
            iv_tab_2.setImageResource(R.drawable.icon_bottomnav_msg_active);
            iv_tab_3.setImageResource(R.drawable.icon_bottomnav_mine_normal);
            tv_tab_1.setTextColor(getResources().getColor(R.color.color_03));
            tv_tab_2.setTextColor(getResources().getColor(R.color.color_06));
            tv_tab_3.setTextColor(getResources().getColor(R.color.color_03));
            replaceFragment(1);
        } else if (position == 2) {
            iv_tab_1.setImageResource(R.drawable.icon_bottomnav_home_normal);
            iv_tab_2.setImageResource(R.drawable.icon_bottomnav_msg_normal);
            iv_tab_3.setImageResource(R.drawable.icon_bottomnav_mine_active);
            tv_tab_1.setTextColor(getResources().getColor(R.color.color_03));
            tv_tab_2.setTextColor(getResources().getColor(R.color.color_03));
            tv_tab_3.setTextColor(getResources().getColor(R.color.color_06));
            replaceFragment(2);
        }
    }

    /**
     * 点击返回键返回
     */
    private boolean tabSelected() {
        // Back on a non-home tab returns to home instead of exiting; either way the key counts as
        // handled.
        if (selectedTabPosition == 0) {
            exitAPP();
        } else {
            selectedTabPosition = 0;
            tabImgStatus(selectedTabPosition);
        }
        return true;
    }

    private void exitAPP() {
        // Example: a press at 10000 ms with firstTime 0 shows the toast and stores 10000. A press
        // at 11500 (1500 ms later) exits. A press at 12500 (2500 ms later) would show the toast
        // again.
        if ((System.currentTimeMillis() - firstTime) > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            firstTime = System.currentTimeMillis();
        } else {
            //清除通知
            NotificationManager notificationManager=(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // All of the app's notifications are cancelled before the exit.
            notificationManager.cancelAll();

            ActivityMgr.getInstance().AppExit(true);
        }
    }
}
