/*
 * Shows the account deletion screen. Tapping the button opens a CommonDialog with a warning, and
 * confirming it runs clearData on a new thread. clearData signs the user out and deletes cached
 * user files, database tables, saved settings and per-city weather caches. It then posts logout
 * events and restarts the app at SplashActivity in a new task.
 */
package com.jaldalin.smweather.activity.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseWhiteBarActivity;
import com.jaldalin.smweather.activity.SplashActivity;
import com.jaldalin.smweather.db.DBRepository;
import com.jaldalin.smweather.dialog.CommonDialog;
import com.jaldalin.smweather.utils.GreenDaoHelper;
import com.jaldalin.smweather.utils.ToolUtil;
import com.shenmi.login.utils.SharedPUtils;
import com.smclock.cn.smclock.db.DBOperateDao;
import com.snmi.baselibrary.bean.User;
import com.snmi.baselibrary.event.UserEvent;
import com.snmi.baselibrary.utils.ApiUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号注销页面
 */
public class LogoutActivity extends BaseWhiteBarActivity {

    private RelativeLayout rl_back;
    private Button bt_logout;
    private TextView tv_center;
    @Override
    public void initView() {
        super.initView();
        rl_back = findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bt_logout = findViewById(R.id.bt_logout);
        bt_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog commonDialog = new CommonDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The wipe runs on a plain background thread, not the UI thread. Nothing
                        // waits for it, and the restart at its end is what leaves this screen.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                clearData();
                            }
                        }).start();
                    }
                }, "账号注销后所有信息将清空，确认注销吗？");
                commonDialog.show();

            }
        });

        tv_center = findViewById(R.id.tv_center);
        tv_center.setText("注销账户");
    }

    private void clearData(){
        // Sign-out state is cleared first: the login flag, the cached user folder and the
        // in-memory User.USER. Listeners then get "loginOut".
        SharedPUtils.setUserSuccess(this, false);
        //本地文件清除
        FileUtils.delete(new File(PathUtils.getExternalAppCachePath(), "user"));
        User.USER = null;
        UserEvent.INFO.post("loginOut");

        ApiUtils.report("btn_delete_acount");
        //清除本地保存的信息后重启应用
        SPStaticUtils.put("user_sign", "");
        SPUtils.getInstance().put("userHead", "");
        SPUtils.getInstance().put("bgId", R.drawable.bg_img14);
        SPUtils.getInstance().put("lableId", -1);
        SPUtils.getInstance().put("bg_custom_path","");

        DBRepository.getDaoSession().getSkinBeanDao().deleteAll();//清除皮肤数据数据库
        DBRepository.getDaoSession().getAccountInfoDao().deleteAll();//清除账户信息数据库

        GreenDaoHelper.getInstance().getDaoSession().getBadgeDao().deleteAll();
        SPUtils.getInstance("badge").clear();

        //天气数据清除
        String cityMsg = ToolUtil.getData(this, "citys", "citys", "");
        if (!TextUtils.isEmpty(cityMsg)) {
            String[] citys = cityMsg.split("_");
            if (citys != null && citys.length > 0) {
                for (int i = 0; i < citys.length; i++) {
                    ToolUtil.saveData(this, citys[i], "live", "");
                }
            }
        }
        //位置信息，城市设置
        ToolUtil.saveData(this, "citys", "citys", "");
        ToolUtil.saveData(this, "time", "time", "");
        ToolUtil.saveData(this, "location_city", "location_city", "");

        // getInstance is called with this context before the static delete, and its return value
        // is not kept.
        DBOperateDao.getInstance(this);
        DBOperateDao.deleteAllAlarmData();
        DBRepository.getDaoSession().getCheckBeanDao().deleteAll();
        DBRepository.getDaoSession().getTaskInfoDao().deleteAll();
        // Wipes the default SPUtils and SPStaticUtils stores. The first-launch flag below is
        // written after this.
        SPUtils.getInstance().clear();
        SPStaticUtils.clear();
        ToolUtil.saveBoolean(this, "LaunchTag", "isFirst", true);

        // These events go out before the restart, so subscribers that are already registered can
        // react to the background reset and the logout.
        EventBus.getDefault().post("setBgSuccess");
        EventBus.getDefault().post("logout");

        // The restart clears the task, so Back cannot return to this or the signed-in screens.
        startActivity(new Intent(this,SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_logout;
    }
}
