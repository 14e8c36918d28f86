/*
 * Runs the settings screen. onViewCreated binds the views, registers the fragment on EventBus and
 * ties two switches to stored preferences: "new tip" under a Const key, and "openLock". It sends
 * every bound tap to onClick, which opens activities, moves through the navigation graph or logs
 * the user out. The logout entry is shown or hidden from the in-memory User.USER or the stored
 * user: in onResume, and again when a "loginSucess" string event arrives. EventBus registration
 * lasts until onDestroy, but the view bindings are released earlier, in onDestroyView.
 */
package com.jaldalin.smweather.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.my.AccountAndSafeActivity;
import com.jaldalin.smweather.activity.my.BgSettingActivity;
import com.jaldalin.smweather.common.Const;
import com.jaldalin.smweather.utils.ServiceUtils;
import com.shenmi.login.utils.SharedPUtils;
import com.smclock.cn.smclock.view.YNDialog;
import com.snmi.baselibrary.activity.CommonWebViewActivity;
import com.snmi.baselibrary.bean.User;
import com.snmi.baselibrary.event.UserEvent;
import com.snmi.baselibrary.utils.ApiUtils;
import com.snmi.baselibrary.utils.CommonUtils;
import com.snmi.lib.utils.HelpUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class SettingFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.rl_back)
    View rl_back;
    @BindView(R.id.tv_center)
    TextView tv_center;
    @BindView(R.id.switch_new_tip)
    Switch switch_new_tip;
    @BindView(R.id.switch_lock)
    Switch switch_lock;
    @BindView(R.id.setting_login_out)
    TextView setting_login_out;
    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ButterKnife.bind builds SettingFragment_ViewBinding, which fills the @BindView fields
        // and attaches the click listeners; those fields are null before this call and after
        // unbind.
        unbinder = ButterKnife.bind(this, view);
        // The view can be created again while the fragment is still registered, because
        // unregistering waits for onDestroy, and EventBus throws if the same subscriber registers
        // twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initView();
        // The listener is attached before setChecked, so restoring the stored value below goes
        // through it and writes that same value back.
        switch_new_tip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.getInstance().put(Const.SP_VIEW_NEW_SETTING_OPEN, isChecked);
            }
        });
        // With no stored value the switch defaults to on (true).
        switch_new_tip.setChecked(SPUtils.getInstance().getBoolean(Const.SP_VIEW_NEW_SETTING_OPEN, true));

        switch_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // From API 23 the lock setting needs permission to draw over other apps. Without
                // it a dialog offers the permission request, and the choice is saved to "openLock"
                // only once the permission is granted; otherwise the stored value stays as it was.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if(!PermissionUtils.isGrantedDrawOverlays()){
                        // onY starts the overlay permission request; onN does nothing, so the
                        // stored value is unchanged.
                        YNDialog dialog = new YNDialog(getActivity(), new YNDialog.OnClick() {
                            @Override
                            public void onY() {
                                PermissionUtils.requestDrawOverlays(new PermissionUtils.SimpleCallback() {
                                    @Override
                                    public void onGranted() {
                                        // isChecked is the value captured when the switch was
                                        // toggled; if permission is denied nothing is written, and
                                        // the switch can show a state that differs from the stored
                                        // one.
                                        SPUtils.getInstance().put("openLock", isChecked);
                                        ApiUtils.report("btn_set_lock");
                                    }

                                    @Override
                                    public void onDenied() {

                                    }
                                });
                            }

                            @Override
                            public void onN() {

                            }
                        });
                        dialog.setMsg("此功能需要在应用上层显示的权限");
                        dialog.show();
                    }else {
                        // The permission is already held, so the choice is stored at once and the
                        // tap is reported.
                        SPUtils.getInstance().put("openLock", isChecked);
                        ApiUtils.report("btn_set_lock");
                    }
                }else{
                    // Below API 23 no overlay permission is needed; the value is stored and no
                    // report is sent.
                    SPUtils.getInstance().put("openLock", isChecked);
                }
            }
        });
        // setChecked fires the listener only when the state changes. If "openLock" is stored as
        // true and differs from the layout's state on API 23+ without the permission, the dialog
        // can open just from showing this screen.
        switch_lock.setChecked(SPUtils.getInstance().getBoolean("openLock", false));
    }
    /**
     * Shows the same overlay-permission prompt as the lock switch but stores nothing: both
     * permission callbacks are empty.
     */
    private void reqFloatView(){
                if(!PermissionUtils.isGrantedDrawOverlays()){
                    YNDialog dialog = new YNDialog(getActivity(), new YNDialog.OnClick() {
                        @Override
                        public void onY() {
                            PermissionUtils.requestDrawOverlays(new PermissionUtils.SimpleCallback() {
                                @Override
                                public void onGranted() {

                                }

                                @Override
                                public void onDenied() {

                                }
                            });
                        }

                        @Override
                        public void onN() {

                        }
                    });
                    dialog.setMsg("此功能需要在应用上层显示的权限");
                    dialog.show();
                }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if the view was destroyed before onViewCreated ever bound it.
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        rl_back.setVisibility(View.VISIBLE);
        tv_center.setText("设置");
    }
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.rl_back, R.id.rl_ad_set,R.id.setting_account, R.id.setting_login_out, R.id.setting_help, R.id.setting_service, R.id.setting_bg, R.id.private_service,R.id.setting_contact, R.id.setting_lock})
    public void onClick(View view){
        if(view.getId() == R.id.rl_ad_set){
            HelpUtils.startAdSetActivity(getActivity());
        }else if(view.getId() == R.id.rl_back){
            // popBackStack returns false when the nav graph has nothing to pop; the activity's
            // back handling then takes over.
            if(!Navigation.findNavController(view).popBackStack()){
                getActivity().onBackPressed();
            }
        }else if(view.getId() == R.id.setting_service){
            CommonUtils.startPrivacyActivity(getActivity(), "用户协议");
        }else if(view.getId() == R.id.private_service){
            CommonUtils.startPrivacyActivity(getActivity(), "隐私政策");
        }else if(view.getId() == R.id.setting_contact){
            Navigation.findNavController(view).navigate(R.id.action_settingFragment_to_contactFragment);
        }else if(view.getId() == R.id.setting_login_out){
                // Logout order: hide this entry, delete the cached "user" file under the external
                // app cache, clear the login flag, drop the global user, broadcast "loginOut",
                // report the tap, then close the activity.
                view.setVisibility(View.GONE);
                FileUtils.delete(new File(PathUtils.getExternalAppCachePath(), "user"));
                SharedPUtils.setUserSuccess(getActivity(), false);
                User.USER = null;
                UserEvent.INFO.post("loginOut");
                ApiUtils.report("btn_exit");
                getActivity().finish();
        }else if(view.getId() == R.id.setting_help){
                Intent intent = new Intent();
                intent.setClass(getActivity(), CommonWebViewActivity.class);
                // The current time in milliseconds is appended as a query parameter, so each
                // opened help URL is distinct.
                intent.putExtra("url", "http://campaign.example/huodong/weather/index.html?time="+System.currentTimeMillis());
                intent.putExtra("title", "帮助");
                getActivity().startActivity(intent);
        }else if(view.getId() == R.id.setting_account){
                // Login is needed only when both the in-memory user and the user stored by
                // ServiceUtils are absent.
                if(User.USER == null && ServiceUtils.getUser(getActivity()) == null){
                    ServiceUtils.startUserLogin(getActivity());
                }else{
                    getActivity().startActivity(new Intent(getActivity(), AccountAndSafeActivity.class));
                }
        }else if(view.getId() == R.id.setting_bg){
          getActivity().startActivity(new Intent(getActivity(), BgSettingActivity.class));
        }
    }
    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String str){
        // Without a view (after onDestroyView) there is nothing to update; onResume sets the
        // entry when the view comes back.
        if(str.equals("loginSucess") && setting_login_out != null){
            if(User.USER != null){
                setting_login_out.setVisibility(View.VISIBLE);
            }else{
                setting_login_out.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same login test as the account entry. INVISIBLE still keeps the entry's layout
        // space, unlike the GONE set on logout.
        if(User.USER == null && ServiceUtils.getUser(getActivity()) == null){
            setting_login_out.setVisibility(View.INVISIBLE);
        }else{
            setting_login_out.setVisibility(View.VISIBLE);
        }
    }
}
