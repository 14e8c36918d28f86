/*
 * Runs the profile screen. It shows the avatar, nickname and signature, taking them from the
 * in-memory user or the stored login, and a remaining-character counter out of 12 for the
 * signature. For the avatar, a local file stored under "userHead" comes first, then the stored
 * login's headimgurl, then the default drawable. saveInfo writes the signature and nickname back
 * to preferences on back, on view destruction and on a "saveUserInfo" event. Tapping the avatar
 * opens ImagePicker; an "updateUserHead" event reloads the avatar from "userHead".
 */
package com.jaldalin.smweather.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.view.GlideLoader;
import com.shenmi.login.bean.UserBean;
import com.shenmi.login.imagePicker.ImagePicker;
import com.shenmi.login.utils.SharedPUtils;
import com.snmi.baselibrary.bean.User;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends Fragment {

    @BindView(R.id.rl_back)
    View rl_back;
    @BindView(R.id.tv_center)
    TextView tv_center;
    @BindView(R.id.user_icon)
    ImageView user_icon;
    @BindView(R.id.user_nick)
    TextView user_nick;
    @BindView(R.id.user_sign)
    TextView user_sign;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.tv_sign_lenght)
    TextView tv_sign_lenght;
    Unbinder unbinder;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // No guard is needed here because onDestroyView unregisters, so each view lifetime
        // registers exactly once.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // saveInfo reads the bound views, so it must run before unbind nulls them.
        saveInfo();
        // The subscriber touches bound views, so it must stop listening once they are gone
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    private void initView() {
        rl_back.setVisibility(View.VISIBLE);
        tv_center.setText("个人中心");
        // The in-memory user takes priority over the stored login flag. If neither is present, the
        // views keep their layout content.
        if(User.USER != null) {
            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("userHead"))) {
            RequestOptions options = new RequestOptions()
                    .circleCrop();
            Glide.with(user_icon).load(new File(SPUtils.getInstance().getString("userHead")))
                    .apply(options)
                    .into(user_icon);
            } else {
                // The signature is built from the stored "headImg" value (default 0), so a new
                // value gives a new Glide cache key.
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.icon_head)
                        .signature(new MediaStoreSignature("", SPStaticUtils.getLong("headImg", 0),  0));
                Glide.with(user_icon).load(R.drawable.icon_head).apply(options).into(user_icon);
            }
            // This branch takes the nickname from the in-memory user; the stored-login branch
            // below prefers the saved "username".
            user_nick.setText(User.USER.getNickname());
            user_sign .setText(SPStaticUtils.getString("user_sign"));
              // Remaining count is 12 minus the length, e.g. 5 characters give "7/12" and 15 give
              // "-3/12"; with an empty signature the layout's text stays.
              if(!TextUtils.isEmpty(user_sign.getText().toString())){
                  tv_sign_lenght.setText((12 - user_sign.getText().length()) + "/12");
              }
        }else if(SharedPUtils.getUserSuccess(getActivity())){
            UserBean.User user = SharedPUtils.getUserLogin(getActivity());
            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("userHead"))) {
                RequestOptions options = new RequestOptions()
                        .circleCrop();
                Glide.with(user_icon).load(new File(SPUtils.getInstance().getString("userHead")))
                        .apply(options)
                        .into(user_icon);
            } else {
                if(TextUtils.isEmpty(user.getHeadimgurl())){
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.icon_head)
                            .signature(new MediaStoreSignature("", SPStaticUtils.getLong("headImg", 0),  0));
                    Glide.with(user_icon).load(R.drawable.icon_head).apply(options).into(user_icon);
                }else{
                    RequestOptions options = new RequestOptions()
                            .circleCrop();
                    // Only this branch loads the remote head image URL from the stored login, and
                    // it crops it to a circle.
                    Glide.with(user_icon).load(user.getHeadimgurl()).apply(options).into(user_icon);
                }
            }
            String name = SPStaticUtils.getString("username");
            // A saved "username" (written by saveInfo) overrides the nickname from the login data.
            if(!TextUtils.isEmpty(name)) {
                user_nick.setText(name);
            }else{
                user_nick.setText(user.getNickname());
            }
            user_sign .setText(SPStaticUtils.getString("user_sign"));
            if(!TextUtils.isEmpty(user_sign.getText().toString())){
                tv_sign_lenght.setText((12 - user_sign.getText().length()) + "/12");
            }
        }
        // The watcher is added after the initial setText, so loading the stored signature does not
        // trigger it.
        user_sign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty text resets the counter to "12/12"; otherwise the count follows the
                // same 12-minus-length rule as above.
                if(charSequence.toString() != null && charSequence.length() > 0){
                    tv_sign_lenght.setText((12 - charSequence.length()) + "/12");
                }else{
                    tv_sign_lenght.setText("12/12");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    @OnClick({R.id.rl_back, R.id.user_icon})
    public void onClick(View view){
        if(view.getId() == R.id.rl_back){
            // Saves before leaving, because the back press can destroy this view.
            saveInfo();
            getActivity().onBackPressed();
        }if(view.getId() == R.id.user_icon){
            // The picker is started from the activity with request code 1000, so its result
            // arrives at the activity and not at this fragment.
            ImagePicker.getInstance()
                    .setTitle("选择图片")   //设置标题
                    .showCamera(false)  //设置是否显示拍照按钮
                    .showImage(true)    //设置是否展示图片
                    .showVideo(false)   //设置是否展示视频
                    .setSingleType(true)   //设置图片视频不能同时选择
                    .setMaxCount(1)     //设置最多选择几张
                    .setImageLoader(new GlideLoader())
                    .start(getActivity(), 1000); //1000为Intent调用的requestCode
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String str){
        if(str.equals("updateUserHead")){
            //显示头像
            RequestOptions options = new RequestOptions()
                    .circleCrop();
            // Reloads from the path stored under "userHead" with a circle crop.
            Glide.with(user_icon).load(new File(SPUtils.getInstance().getString("userHead")))
                    .apply(options)
                    .into(user_icon);
        }
        if (str.equals("saveUserInfo")){
            saveInfo();
        }
    }
    /**
     * Needs bound views. It stores the signature and "username", and copies the nickname into the
     * in-memory user only when one exists.
     */
    public void saveInfo(){
        SPStaticUtils.put("user_sign", user_sign.getText().toString());
        if(User.USER != null)
            User.getUSER().setNickname(user_nick.getText().toString());
        SPStaticUtils.put("username", user_nick.getText().toString());
    }
}
