/*
 * Fills the account page: header image, name, sign line, badge count, badge grid, red-dot markers
 * and entry rows that open other screens. upUserShow picks one of three states: a live User.USER,
 * a guest with no stored login, or a login restored from SharedPUtils. It runs again on every
 * onResume and on a "loginOut" event. onViewCreated must set the badge adapter before upBadgeList
 * reads it back, and it registers for events that onDestroyView unregisters. Click handlers clear
 * the stored "new" flags that showNewTip reads, so a red dot is gone from the next onResume on.
 */
package com.jaldalin.smweather.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.badge.BadgeActivity;
import com.jaldalin.smweather.activity.badge.MyBadgeActivity;
import com.jaldalin.smweather.activity.broad.BroadActivity;
import com.jaldalin.smweather.activity.my.PunchActivity;
import com.jaldalin.smweather.activity.my.SkinListActivity;
import com.jaldalin.smweather.activity.my.WidgetSetActivity;
import com.jaldalin.smweather.activity.rank.RankListActivity;
import com.jaldalin.smweather.activity.setting.SettingActivity;
import com.jaldalin.smweather.activity.user.UserActivity;
import com.jaldalin.smweather.adapter.MyBadgeAdapter;
import com.jaldalin.smweather.common.Const;
import com.jaldalin.smweather.presenter.BasePresenter;
import com.jaldalin.smweather.utils.BadgeUtils;
import com.jaldalin.smweather.utils.ServiceUtils;
import com.google.common.eventbus.Subscribe;
import com.shenmi.login.SuggestionActivity;
import com.shenmi.login.bean.UserBean;
import com.shenmi.login.utils.SharedPUtils;
import com.snmi.baselibrary.bean.User;
import com.snmi.baselibrary.event.UserEvent;
import com.snmi.baselibrary.utils.ApiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的
 */
public class Myfragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {


    /**
     * Header image; upUserShow fills it, and a click on it opens either the login screen or
     * UserActivity.
     */
    @BindView(R.id.iv_header)
    ImageView iv_header;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_user_sign)
    TextView tv_user_sign;

    /**
     * Badge count text such as "3枚徽章", built from the size of BadgeUtils' badge list.
     */
    @BindView(R.id.tv_my_badage)
    TextView tv_my_badage;

    @BindView(R.id.rl_my_badge_count)
    RelativeLayout rl_my_badge_count;

    /**
     * Grid of owned badges. Its adapter is set once in onViewCreated and read back by upBadgeList,
     * and its items are "badge/<name>.png" path strings.
     */
    @BindView(R.id.badge_rank_list)
    RecyclerView badge_rank_list;

    /**
     * Placeholder that replaces the badge grid; only the guest state with no badges shows it.
     */
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    @BindView(R.id.tv_my_gold_total)
    TextView tv_my_gold_total;

    /**
     * Points row: hidden for guests, shown in both logged-in states.
     */
    @BindView(R.id.rl_gold_coin)
    RelativeLayout rl_gold_coin;

    /**
     * Red-dot markers. showNewTip sets each one from a stored flag, and the matching case in
     * onClick clears that flag.
     */
    @BindView(R.id.view_new_badge)
    View view_new_badge;

    @BindView(R.id.view_new_widget)
    View view_new_widget;

    @BindView(R.id.view_new_punch)
    View view_new_punch;


    @BindView(R.id.view_new_specific_bg)
    View view_new_specific_bg;

    @BindView(R.id.view_new_clock)
    View view_new_clock;


    @BindView(R.id.tv_login_bottom)
    TextView tv_login_bottom;//登录的文字

    @BindView(R.id.tv_rank_empty)
    TextView tv_rank_empty;//成就文案

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void visible(boolean visible) {
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself; attaching it here as well would add it twice.
        return inflater.inflate(R.layout.fragment_my, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These registrations pair with the unregistrations in onDestroyView, so onEvent, which
        // writes to view fields, only runs while this view exists.
        UserEvent.INFO.register(this);
        BadgeUtils.Event.register(this);

        upUserShow();

        // The adapter must be set before upBadgeList runs, because that method fetches it back
        // from the RecyclerView and calls it; with no adapter set that call would throw
        // NullPointerException.
        MyBadgeAdapter badgeAdapter = new MyBadgeAdapter();
        badge_rank_list.setAdapter(badgeAdapter);
        badgeAdapter.setOnItemClickListener(this);
        upBadgeList();
    }

    /**
     * Rebuilds the grid data from BadgeUtils' badge names, turning each name into a path string;
     * for example, 立春 becomes "badge/立春.png". onItemClick reverses this mapping.
     */
    private void upBadgeList() {
        List<String> list = new ArrayList<>();
        for (String badge : BadgeUtils.getInstance().badges()) {
            list.add(String.format("badge/%s.png", badge));
        }
        MyBadgeAdapter badgeAdapter = (MyBadgeAdapter) badge_rank_list.getAdapter();
        badgeAdapter.upBadges();
        badgeAdapter.setNewData(list);
    }

    /**
     * Dispatches on the event value. A User object means a login just finished, the string "badge"
     * means the badge set changed, and "loginOut" means a logout; any other event is ignored.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof User) {//登录
            // A login awards the 立春 badge and broadcasts "loginSucess" on the default EventBus;
            // the stored-login branch of upUserShow does the same.
            BadgeUtils.getInstance().addBadges("立春");

            EventBus.getDefault().post("loginSucess");
        } else if ("badge".equals(event)) {
            upBadgeList();
            // Unlike upUserShow, this writes the count even when it is zero, giving "0枚徽章".
            tv_my_badage.setText(BadgeUtils.getInstance().badges().size() + "枚徽章");
        } else if ("loginOut".equals(event)) {
            upUserShow();
        }
    }

    /**
     * Chooses among three states: User.USER set, no stored login (guest), or a stored login from
     * SharedPUtils. Views that a branch does not touch keep what an earlier call left. For
     * example, rl_my_badge_count and the count text keep their previous state when a logged-in
     * user has no badges.
     */
    private void upUserShow() {
        if (User.USER != null) {
            // A non-empty stored "userHead" is a local file path, and it takes precedence over the
            // default drawable.
            if (TextUtils.isEmpty(com.blankj.utilcode.util.SPUtils.getInstance().getString("userHead"))) {//用户未变更头像
                // The signature ties Glide's cache key to the stored "headImg" long (0 when
                // absent), so a new stored value makes Glide treat the image as a new entry
                // instead of reusing the cached one.
                RequestOptions requestOptions = new RequestOptions()
                        .error(R.drawable.icon_head)
                        .signature(new MediaStoreSignature("", com.blankj.utilcode.util.SPStaticUtils.getLong("headImg", 0L), 0));
                Glide.with(iv_header)
                        .load(R.drawable.icon_head)
                        .apply(requestOptions)
                        .into(iv_header);
            } else {
                RequestOptions myOptions = new RequestOptions().circleCrop();
                Glide.with(iv_header)
                        .load(new File(com.blankj.utilcode.util.SPUtils.getInstance().getString("userHead")))
                        .apply(myOptions)
                        .into(iv_header);
            }
            tv_name.setText(User.USER.getNickname());
            //显示金币
            rl_gold_coin.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(com.blankj.utilcode.util.SPStaticUtils.getString("user_sign"))) {
                tv_user_sign.setText(com.blankj.utilcode.util.SPStaticUtils.getString("user_sign"));
                tv_user_sign.setVisibility(View.VISIBLE);
            } else {
                tv_user_sign.setText("");
                tv_user_sign.setVisibility(View.GONE);
            }

            // The count text and row are updated only for a non-empty list; with no badges they
            // keep their previous content.
            if (BadgeUtils.getInstance().badges() != null && BadgeUtils.getInstance().badges().size() > 0) {
                tv_my_badage.setText(BadgeUtils.getInstance().badges().size() + "枚徽章");
                rl_my_badge_count.setVisibility(View.VISIBLE);
            }

            rl_empty.setVisibility(View.GONE);
            badge_rank_list.setVisibility(View.VISIBLE);
        } else {
            // Guest state. The gold coin row is hidden, and the method returns early, so the
            // stored-login badge award below is skipped.
            if (!SharedPUtils.getUserSuccess(getActivity())) {
                iv_header.setImageResource(R.drawable.icon_head);
                tv_name.setText("未登录");
                tv_user_sign.setVisibility(View.GONE);
                rl_gold_coin.setVisibility(View.GONE);

                // With badges, the grid replaces the placeholder; for example, 2 badges give
                // "2枚徽章". With none, the placeholder and 暂无徽章 text appear, and the bottom login
                // text becomes invisible but keeps its space.
                if (BadgeUtils.getInstance().badges() != null && BadgeUtils.getInstance().badges().size() > 0) {
                    tv_my_badage.setText(BadgeUtils.getInstance().badges().size() + "枚徽章");
                    rl_empty.setVisibility(View.GONE);
                    badge_rank_list.setVisibility(View.VISIBLE);
                } else {
                    rl_empty.setVisibility(View.VISIBLE);
                    tv_my_badage.setText("0枚徽章");
                    tv_rank_empty.setText("暂无徽章");
                    tv_login_bottom.setVisibility(View.INVISIBLE);
                    badge_rank_list.setVisibility(View.GONE);
                }

                // Unlike the logged-in branches, the guest branch shows the count row even for
                // zero badges.
                rl_my_badge_count.setVisibility(View.VISIBLE);
                return;
            } else {
                // Restores the profile from stored login data when User.USER is not set but
                // SharedPUtils reports a successful login.
                UserBean.User userLogin = SharedPUtils.getUserLogin(getActivity());
                // Head image priority: the local "userHead" file first, then the stored login's
                // head image URL, then the default drawable.
                if (TextUtils.isEmpty(com.blankj.utilcode.util.SPUtils.getInstance().getString("userHead"))) {//用户未变更
                    if (TextUtils.isEmpty(userLogin.getHeadimgurl())) {//未拿到头像
                        RequestOptions requestOptions = new RequestOptions()
                                .error(R.drawable.icon_head)
                                .signature(new MediaStoreSignature("", com.blankj.utilcode.util.SPStaticUtils.getLong("headImg", 0L), 0));
                        Glide.with(iv_header)
                                .load(R.drawable.icon_head)
                                .apply(requestOptions)
                                .into(iv_header);

                    } else {
                        RequestOptions myOptions = new RequestOptions().circleCrop();
                        Glide.with(iv_header)
                                .load(userLogin.getHeadimgurl())
                                .apply(myOptions)
                                .into(iv_header);
                    }
                } else {
                    RequestOptions myOptions = new RequestOptions().circleCrop();
                    Glide.with(iv_header)
                            .load(new File(com.blankj.utilcode.util.SPUtils.getInstance().getString("userHead")))
                            .apply(myOptions)
                            .into(iv_header);
                }

                // A stored "username" overrides the nickname from the login data.
                String name = com.blankj.utilcode.util.SPStaticUtils.getString("username");
                if (!TextUtils.isEmpty(name)) {
                    tv_name.setText(name);//昵称
                } else {
                    tv_name.setText(userLogin.getNickname());//昵称
                }
                //显示金币
                rl_gold_coin.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(com.blankj.utilcode.util.SPStaticUtils.getString("user_sign"))) {
                    tv_user_sign.setText(com.blankj.utilcode.util.SPStaticUtils.getString("user_sign"));
                    tv_user_sign.setVisibility(View.VISIBLE);
                } else {
                    tv_user_sign.setText("");
                    tv_user_sign.setVisibility(View.GONE);
                }

                if (BadgeUtils.getInstance().badges() != null && BadgeUtils.getInstance().badges().size() > 0) {
                    tv_my_badage.setText(BadgeUtils.getInstance().badges().size() + "枚徽章");
                    rl_my_badge_count.setVisibility(View.VISIBLE);
                }

                rl_empty.setVisibility(View.GONE);
                badge_rank_list.setVisibility(View.VISIBLE);

                // This runs on every upUserShow call in this state, including each onResume, not
                // only once per login.
                BadgeUtils.getInstance().addBadges("立春");
                EventBus.getDefault().post("loginSucess");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserEvent.INFO.unregister(this);
        BadgeUtils.Event.unregister(this);
    }

    /**
     * Handles the ten listed ids. Myfragment_ViewBinding attaches a listener to each of these
     * views that forwards here.
     */
    @OnClick({R.id.badge_rank, R.id.rl_feedback, R.id.tv_badge, R.id.rl_gold_coin, R.id.rl_setting, R.id.iv_header, R.id.tv_specific_bg, R.id.tv_clock, R.id.tv_widget, R.id.tv_login_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header://去个人页

                // A user counts as logged in when either User.USER or ServiceUtils.getUser is
                // non-null; only when both are null does the login screen start. badge_rank and
                // rl_gold_coin use the same test.
                if (null == User.USER && ServiceUtils.getUser(getActivity()) == null) {//未登录
                    ServiceUtils.startUserLogin(getActivity());
                    ApiUtils.report("btn_login");
                } else {
                    ApiUtils.report("btn_profile");
                    startActivity(new Intent(getActivity(), UserActivity.class));//用户设置
                }

                break;

            case R.id.tv_widget://桌面挂件
                getActivity().startActivity(new Intent(getActivity(), WidgetSetActivity.class));
                ApiUtils.report("btn_widget_set");
                // Clearing the flag hides the widget red dot, and showNewTip applies that on the
                // next onResume. tv_clock, tv_specific_bg and tv_badge clear their own flags the
                // same way.
                SPUtils.getInstance().put(Const.SP_VIEW_NEW_WIDGET, false);
                break;

            case R.id.tv_clock://提醒
                ApiUtils.report("btn_timing");
                getActivity().startActivity(new Intent(getActivity(), BroadActivity.class));

                SPUtils.getInstance().put(Const.SP_VIEW_NEW_CLOCK, false);
                break;

            case R.id.tv_specific_bg:
                getActivity().startActivity(new Intent(getActivity(), SkinListActivity.class));

                ApiUtils.report("btn_bg");
                SPUtils.getInstance().put(Const.SP_VIEW_NEW_BG, false);
                break;

            case R.id.tv_badge:
                SPUtils.getInstance().put(Const.SP_VIEW_NEW_BADGE, false);
                ApiUtils.report("btn_badge");
                getActivity().startActivity(new Intent(getActivity(), BadgeActivity.class));
                break;
            case R.id.badge_rank:
                if (null == User.USER && ServiceUtils.getUser(getActivity()) == null) {//未登录
                    ServiceUtils.startUserLogin(getActivity());
                } else {
                    getActivity().startActivity(new Intent(getActivity(), RankListActivity.class));
                }
                break;
            case R.id.rl_setting://通用设置
                ApiUtils.report("btn_setting");
                getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
                break;

            case R.id.rl_gold_coin://积分
            if (null == User.USER && ServiceUtils.getUser(getActivity()) == null) {//未登录
                ServiceUtils.startUserLogin(getActivity());
            } else {
                getActivity().startActivity(new Intent(getActivity(), PunchActivity.class));
                // The report is sent only when the punch screen actually opens, not when login is
                // started instead.
                ApiUtils.report("btn_sign-in");
            }

            break;
            case R.id.tv_login_bottom://底部点击去登录
                // Starts login directly, with no login-state check.
                ServiceUtils.startUserLogin(getActivity());
                ApiUtils.report("btn_login_bottom");
                break;
            case R.id.rl_feedback://意见反馈
                Intent intent = new Intent(getActivity(), SuggestionActivity.class);
                intent.putExtra("kfNumber", "is_me--");
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Grid items are the "badge/<name>.png" paths built by upBadgeList. Stripping both parts gives
     * back the name, so "badge/立春.png" becomes "立春", which is passed as the "badge" extra.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String badge = ((MyBadgeAdapter) adapter).getItem(position);
        Intent intent = new Intent(getActivity(), MyBadgeActivity.class);
        intent.putExtra("badge", badge.replace("badge/", "").replace(".png", ""));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // showNewTip runs before upUserShow. Both re-read stored preferences each time the
        // fragment returns to the foreground, so values changed while other screens were open
        // appear here.
        super.onResume();
        showNewTip();
        upUserShow();
    }

    /**
     * SP_VIEW_NEW_SETTING_OPEN is a master switch: when it is false, all four dots are hidden
     * regardless of their own flags. Each flag defaults to true, so a dot shows until its entry is
     * clicked once. INVISIBLE rather than GONE keeps each dot's layout space.
     */
    private void showNewTip() {
        if (SPUtils.getInstance().getBoolean(Const.SP_VIEW_NEW_SETTING_OPEN, true)) {//是否启用红点设置

            //徽章
            if (SPUtils.getInstance().getBoolean(Const.SP_VIEW_NEW_BADGE, true)) {
                view_new_badge.setVisibility(View.VISIBLE);
            } else {
                view_new_badge.setVisibility(View.INVISIBLE);

            }

            //闹钟
            if (SPUtils.getInstance().getBoolean(Const.SP_VIEW_NEW_CLOCK, true)) {
                view_new_clock.setVisibility(View.VISIBLE);
            } else {
                view_new_clock.setVisibility(View.INVISIBLE);

            }

            //背景
            if (SPUtils.getInstance().getBoolean(Const.SP_VIEW_NEW_BG, true)) {
                view_new_specific_bg.setVisibility(View.VISIBLE);
            } else {
                view_new_specific_bg.setVisibility(View.INVISIBLE);

            }

            //挂件
            if (SPUtils.getInstance().getBoolean(Const.SP_VIEW_NEW_WIDGET, true)) {
                view_new_widget.setVisibility(View.VISIBLE);
            } else {
                view_new_widget.setVisibility(View.INVISIBLE);

            }
        } else {

            view_new_badge.setVisibility(View.INVISIBLE);
            view_new_specific_bg.setVisibility(View.INVISIBLE);
            view_new_clock.setVisibility(View.INVISIBLE);
            view_new_widget.setVisibility(View.INVISIBLE);
        }
    }
}
