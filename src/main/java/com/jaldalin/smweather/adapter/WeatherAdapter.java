/*
 * Drives a two-row RecyclerView that shows one city's weather from a single WeatherUintBean: row 0
 * is the current-day panel, and row 1 holds the hourly, daily and life-index panels.
 * onBindViewHolder dispatches on view type to setLiveWeatherData or setMultiWeatherData. Each of
 * these skips any sub-bean that is null and wires click listeners that open detail screens,
 * usually with the city as the "city" extra. The current-day holder is also kept in mHolder, so
 * the voice methods called from outside can swap its voice icon and spinner; those calls need row
 * 0 to have been created first. The bean, the city and the playback flag isClickReport are shared
 * by all methods.
 */
package com.jaldalin.smweather.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.MainActivity;
import com.jaldalin.smweather.activity.badge.MyBadgeActivity;
import com.jaldalin.smweather.activity.epidemic.EpidemicActivity;
import com.jaldalin.smweather.activity.weather.AirQualityActivity;
import com.jaldalin.smweather.activity.weather.DailyWeatherDelActivity;
import com.jaldalin.smweather.activity.weather.ShortReportActivity;
import com.jaldalin.smweather.activity.weather.WordReportShareActivity;
import com.jaldalin.smweather.bean.weather.ShortForecastBean;
import com.jaldalin.smweather.bean.weather.WeatherUintBean;
import com.jaldalin.smweather.bean.weather.current.NewLiveWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.NewDailyWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AQIForecastBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AirQualityBean;
import com.jaldalin.smweather.bean.weather.multi.hourly.AlertBean;
import com.jaldalin.smweather.bean.weather.multi.hourly.NewHoulyWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.life.NewLifeBean;
import com.jaldalin.smweather.dialog.LifeLevelDialog;
import com.jaldalin.smweather.service.AlertService;
import com.jaldalin.smweather.utils.AudioUtils;
import com.jaldalin.smweather.utils.ToolUtil;
import com.jaldalin.smweather.utils.WeatherUtil;
import com.jaldalin.smweather.view.AirQualityText;
import com.jaldalin.smweather.view.CircularProgressView;
import com.jaldalin.smweather.view.DailyWeatherView;
import com.jaldalin.smweather.view.HourlyWeatherView;
import com.jaldalin.smweather.view.NiuItemDecoration;
import com.jaldalin.smweather.view.WeatherScrollView;
import com.jaldalin.smweather.view.weather.RainView;
import com.jaldalin.smweather.view.weather.SnowView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.hhsq.cooperativestorelib.main.FLSManager;
import com.snmi.baselibrary.utils.ApiUtils;
import com.snmi.baselibrary.utils.AppUtils;
import com.xuexiang.xui.widget.dialog.DialogLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * mWeatherUintBean and mCity are assigned only in the constructor. Showing another city or newer
 * data therefore means giving the RecyclerView a new adapter.
 */
public class WeatherAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType. onCreateViewHolder and configHolder compare
     * against the same constants, so all three must agree.
     */
    private static final int CURRENT_DAY = 1000;
    private static final int MULTI_DAYS = 1001;
    private static final int LIFE_LEVEL = 1002;

    private WeatherUintBean mWeatherUintBean;
    private Context mContext;
    private String mCity;
    /**
     * Holds the city once, or nothing when the city is null or empty. The whole list is passed to
     * the word report screen.
     */
    private List<String> mList;
    /**
     * Most recently created current-day holder. It is null until onCreateViewHolder has built row
     * 0, and the voice methods require it to be set.
     */
    private WeatherCurrentViewHolder mHolder;
    /**
     * Playback flag: true while a spoken report is requested or running. It is reset by the
     * completion callback or by a second voiceReport call.
     */
    private boolean isClickReport = false;

    public WeatherAdapter(Context context,String city,WeatherUintBean weatherUintBean){
        this.mContext = context;
        this.mCity = city;
        mList = new ArrayList<>();
        if (!TextUtils.isEmpty(mCity)){
            mList.add(mCity);
        }
        this.mWeatherUintBean = weatherUintBean;
    }


    @Override
    public int getItemCount() {
        // Fixed at two rows whatever the data: position 0 is the current panel and position 1 the
        // multi-day panel.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return CURRENT_DAY;
        }
        else if (position == 1){
            return MULTI_DAYS;

        }
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        if (viewType == CURRENT_DAY){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weather_current_item_layout, parent, false);
            holder = new WeatherCurrentViewHolder(view);
            // Keeping this holder lets voiceReport and voiceReportAuto reach its icon and spinner.
            // If RecyclerView creates row 0 again, the newer holder replaces the older one here.
            mHolder = (WeatherCurrentViewHolder) holder;
        }else if (viewType == MULTI_DAYS){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weather_multi_item_layout, parent, false);
            holder = new WeatherMultiViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        configHolder(holder, position);
    }

    private void configHolder(@NonNull RecyclerView.ViewHolder holder, int position){

        // Dispatch uses the holder's own view type rather than the position, so each cast below
        // matches the class built in onCreateViewHolder.
        int type = holder.getItemViewType();

        if (type == CURRENT_DAY){

            setLiveWeatherData((WeatherCurrentViewHolder) holder);
        }else if (type == MULTI_DAYS){
            setMultiWeatherData((WeatherMultiViewHolder) holder);
        }
    }

    /**
     * Toggles spoken playback. ToolUtil builds one text from four cached strings for mCity, then
     * isClickReport flips. A flip to true hides the voice icon, shows the spinner and speaks on a
     * new thread. A flip to false stops AudioUtils and restores the icon. The tap is reported as
     * btn_audio_forecast in both cases.
     */
    public void voiceReport(){
        // Each cached piece is looked up by mCity and a fixed key. It defaults to an empty string
        // when nothing is stored.
        String live = ToolUtil.getData(mContext,mCity,"live","");
        String airqu = ToolUtil.getData(mContext,mCity,"airqu","");
        String carLimit = ToolUtil.getData(mContext,mCity,"carlimit","");
        String daily = ToolUtil.getData(mContext,mCity,"daily","");

        String text = ToolUtil.getVoiceText(mCity,live,airqu,carLimit,daily);
        // Flipping before the branch makes two taps in a row act as play, then stop.
        isClickReport = !isClickReport;
        if (isClickReport){
            //播放
            mHolder.iv_voice.setVisibility(View.GONE);
            mHolder.spin_kit.setVisibility(View.VISIBLE);
            // Speaking runs on a separate thread, and isClickReport is read when run() executes,
            // not when the thread is created.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AudioUtils.getInstance().
                            speakText(text,
                                    false,
                                    isClickReport, new AudioUtils.OnVoiceCompleted() {
                                @Override
                                public void onVoiceCompleted() {
                                    mHolder.iv_voice.setVisibility(View.VISIBLE);
                                    mHolder.spin_kit.setVisibility(View.GONE);
                                    isClickReport = false;
                                }
                            });
                }
            }).start();

        }else {
            //暂停
            AudioUtils.getInstance().stop();
            mHolder.iv_voice.setVisibility(View.VISIBLE);
            mHolder.spin_kit.setVisibility(View.GONE);
        }

        ApiUtils.report("btn_audio_forecast");
    }

    /**
     * Starts playback without toggling. It forces isClickReport to true and speaks only when the
     * spinner is not already visible. Repeated calls during playback therefore only report the
     * event, and this method never stops audio.
     */
    public void voiceReportAuto(){
        String live = ToolUtil.getData(mContext,mCity,"live","");
        String airqu = ToolUtil.getData(mContext,mCity,"airqu","");
        String carLimit = ToolUtil.getData(mContext,mCity,"carlimit","");
        String daily = ToolUtil.getData(mContext,mCity,"daily","");

        String text = ToolUtil.getVoiceText(mCity,live,airqu,carLimit,daily);
        isClickReport = true;
        // isClickReport is always true at this point, so the spinner's visibility alone decides
        // whether a new playback starts.
        if (isClickReport&&mHolder.spin_kit.getVisibility() != View.VISIBLE){
            //播放
            mHolder.iv_voice.setVisibility(View.GONE);
            mHolder.spin_kit.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AudioUtils.getInstance().
                            speakText(text,
                                    false,
                                    isClickReport, new AudioUtils.OnVoiceCompleted() {
                                        @Override
                                        public void onVoiceCompleted() {
                                            mHolder.iv_voice.setVisibility(View.VISIBLE);
                                            mHolder.spin_kit.setVisibility(View.GONE);
                                            isClickReport = false;
                                        }
                                    });
                }
            }).start();

        }

        ApiUtils.report("btn_audio_forecast");
    }



    /**
     * Opens the short-term forecast screen for mCity and reports btn_shorttime.
     */
    public void startShort(){
        Intent intent = new Intent(mContext,ShortReportActivity.class);
        intent.putExtra("city",mCity);
        mContext.startActivity(intent);
        ApiUtils.report("btn_shorttime");
    }

    /**
     * Entry points for callers outside the adapter: startVoice toggles playback, while
     * startVoiceAuto below only starts it.
     */
    public void startVoice(){
        voiceReport();
    }

    public void startVoiceAuto(){
        voiceReportAuto();
    }
    public void startWord(){
        Intent intent = new Intent(mContext,WordReportShareActivity.class);
        intent.putExtra("city",mCity);
        // The cast succeeds because mList is an ArrayList, which implements Serializable. The
        // receiver gets a list holding just the city, or an empty list.
        intent.putExtra("mList", (Serializable) mList);
        mContext.startActivity(intent);
        ApiUtils.report("btn_text_forecast");
    }

    /**
     * Binds row 0 in a fixed order. First come the decorative widgets driven by ToolUtil and
     * stored preferences, then each weather sub-bean that is present, then the alert chips. Last
     * come the tile click listeners, which are set even when no weather data exists.
     */
    private void setLiveWeatherData(@NonNull WeatherCurrentViewHolder holder){


        if (ToolUtil.isGuoQing()){
            holder.ll_rabbit.setVisibility(View.VISIBLE);
        }else {
            holder.ll_rabbit.setVisibility(View.GONE);
        }
        // The is_open_ad check that follows also sets ivReward's visibility in both branches, so
        // that preference decides what is finally shown.
        if (ToolUtil.isUpLoad()){
            holder.ivReward.setVisibility(View.GONE);
        }else {
            holder.ivReward.setVisibility(View.VISIBLE);
        }

        if (SPStaticUtils.getBoolean("is_open_ad")){
            holder.ivReward.setVisibility(View.VISIBLE);
        }else {
            holder.ivReward.setVisibility(View.GONE);
        }
        holder.ivReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires mContext to be a MainActivity; any other context makes this cast throw
                // when the reward icon is tapped.
                MainActivity activity = (MainActivity) mContext;
                FLSManager.getInstance()
                        .launchFLS(activity,
                                AppUtils.getDevicedId(mContext),
                                "",
                                "",
                                "",
                                AppUtils.getDevicedId(mContext),
                                "福利中心");

            }
        });

        // Both icons are loaded through Glide's asGif, so the views play the animated drawables
        // rather than showing a still frame.
        Glide.with(mContext).asGif().load(R.drawable.reward).into(holder.ivReward);

        Glide.with(mContext).asGif().load(R.drawable.icon_rabbit).into(holder.iv_rabbit);


        holder.iv_rabbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap replaces the bubble text with whatever ToolUtil.getRabbitSayWord
                // returns.
                holder.tv_rabbit_say.setText(ToolUtil.getRabbitSayWord());
                ApiUtils.report("btn_rabbit");
            }
        });

        String badge_show = SPStaticUtils.getString("badge_show");
        // An empty or missing badge_show hides the badge, but the image load below still runs in
        // that case.
        if (TextUtils.isEmpty(badge_show)){
            holder.weather_badge.setVisibility(View.GONE);
        }else {
            holder.weather_badge.setVisibility(View.VISIBLE);
        }

        String url = String.format("file:///android_asset/badge/%s.png",badge_show);
        Glide.with(holder.weather_badge).load(url).into(holder.weather_badge);
        holder.weather_badge.setOnClickListener(view -> {

            // The preference is read again at tap time, so MyBadgeActivity receives a badge chosen
            // after this bind.
            String show = SPStaticUtils.getString("badge_show");
            Intent intent = new Intent(ActivityUtils.getTopActivity(), MyBadgeActivity.class);
            intent.putExtra("badge",show);
            ActivityUtils.getTopActivity().startActivity(intent);
        });

        // Cloud images appear and drift only when bgId holds bg_img14 or bg_img15. In that case
        // each bind starts three new animators on the same views.
        if (SPUtils.getInstance().getInt("bgId") == R.drawable.bg_img14
                || SPUtils.getInstance().getInt("bgId") == R.drawable.bg_img15){
            holder.id_img_clody_one.setVisibility(View.VISIBLE);
            holder.id_img_clody_three.setVisibility(View.VISIBLE);
            holder.id_img_clody_two.setVisibility(View.VISIBLE);
            //初始化动画
            initAnimation(holder.id_img_clody_one,holder.id_img_clody_two,holder.id_img_clody_three);


        }else {
            holder.id_img_clody_one.setVisibility(View.GONE);
            holder.id_img_clody_three.setVisibility(View.GONE);
            holder.id_img_clody_two.setVisibility(View.GONE);
        }


        // Everything up to upAlertShow depends on the bean. With a null bean, the weather texts
        // keep their layout defaults or earlier values, and only the listeners below are set.
        if (mWeatherUintBean != null){



            if (mWeatherUintBean.newLiveWeatherBean != null){

                NewLiveWeatherBean newLiveWeatherBean = mWeatherUintBean.newLiveWeatherBean;

                if (newLiveWeatherBean != null
                        && newLiveWeatherBean.getData() != null
                        && newLiveWeatherBean.getData().getCondition() != null){
                    NewLiveWeatherBean.Condition condition = newLiveWeatherBean.getData().getCondition();

                    // Temperature gets a degree sign appended, so temp 25 shows 25°. Wind reads
                    // direction, a full-width colon, level and the level unit. Humidity and
                    // pressure get their prefix labels and a % or hpa suffix.
                    holder.text_temperature.setText(
                            condition.getTemp() + "°");
                    holder.text_temperature_des.setText(condition.getCondition());
                    holder.wind_level.setText(condition.getWindDir() + "：" + condition.getWindLevel() + "级");
                    holder.humidity_num.setText("湿度：" + condition.getHumidity() + "%");
                    holder.pressure.setText("压强：" + condition.getPressure() + "hpa");

                    // Precipitation overlays follow the condition text. Text containing 雨 shows
                    // rainView, text containing 雪 shows snowView, and text containing both shows
                    // both.
                    if (condition.getCondition().contains("雨")){
                        holder.rainView.setVisibility(View.VISIBLE);
                    }else {
                        holder.rainView.setVisibility(View.GONE);
                    }
                    if (condition.getCondition().contains("雪")){
                        holder.snowView.setVisibility(View.VISIBLE);
                    }else {
                        holder.snowView.setVisibility(View.GONE);
                    }
                }
            }

            if (mWeatherUintBean.newDailyWeatherBean != null){

                NewDailyWeatherBean newDailyWeatherBean = mWeatherUintBean.newDailyWeatherBean;
                if (newDailyWeatherBean != null
                        && newDailyWeatherBean.getData() != null
                        && newDailyWeatherBean.getData().getForecast() != null){
                    List<NewDailyWeatherBean.Forecast> forecastList = newDailyWeatherBean.getData().getForecast();
                    // Needs at least four forecast entries, because indices 1, 2 and 3 fill the
                    // today, tomorrow and day-after slots. Entry 0 is not shown here. With fewer
                    // than four entries the three slots keep their previous content.
                    if (forecastList.size() > 3){

                        NewDailyWeatherBean.Forecast today = forecastList.get(1);
                        NewDailyWeatherBean.Forecast tomorrow = forecastList.get(2);
                        NewDailyWeatherBean.Forecast afterTomorrow = forecastList.get(3);

                        // The day condition id arrives as a string and is parsed to an int to
                        // choose the bitmap. A non-numeric id makes Integer.parseInt throw
                        // NumberFormatException.
                        Bitmap todayBitmap = WeatherUtil.getTmpBitmapBaseOnTmpCode(
                                mContext,
                                mContext.getResources(),
                                Integer.parseInt(today.getConditionIdDay()));
                        holder.iv_today.setImageBitmap(todayBitmap);
                        holder.today_tmp_text.setText(today.getConditionDay());
                        // Shown as night/day temperatures, so night 12 and day 20 give 12°/20°.
                        holder.today_tmp_num.setText(today.getTempNight() + "°" + "/" + today.getTempDay() + "°");

                        Bitmap tomBitmap = WeatherUtil.getTmpBitmapBaseOnTmpCode(
                                mContext,
                                mContext.getResources(),
                                Integer.parseInt(tomorrow.getConditionIdDay()));
                        holder.iv_tommorrow.setImageBitmap(tomBitmap);
                        holder.tomorrow_tmp_text.setText(tomorrow.getConditionDay());
                        holder.tomorrow_tmp_num.setText(tomorrow.getTempNight() + "°" + "/" + tomorrow.getTempDay() + "°");

                        Bitmap afterBitmap = WeatherUtil.getTmpBitmapBaseOnTmpCode(
                                mContext,
                                mContext.getResources(),
                                Integer.parseInt(afterTomorrow.getConditionIdDay()));
                        holder.iv_after_tommorrow.setImageBitmap(afterBitmap);
                        holder.after_tomorrow_tmp_text.setText(afterTomorrow.getConditionDay());
                        holder.after_tomorrow_tmp_num.setText(afterTomorrow.getTempNight() + "°" + "/" + afterTomorrow.getTempDay() + "°");


                    }
                }
            }

            if (mWeatherUintBean.airQualityBean != null){

                AirQualityBean airQualityBean = mWeatherUintBean.airQualityBean;
                if (airQualityBean != null
                        && airQualityBean.getData() != null
                        && airQualityBean.getData().getAqi() != null){


                    // The same AQI value feeds both the text label and the ring progress, each
                    // mapped by WeatherUtil.
                    holder.text_air.setText(WeatherUtil.getQuality(airQualityBean.getData().getAqi().getValue()));

                    holder.progress_air.setProgress(
                            WeatherUtil.getQualityProgress(airQualityBean.getData().getAqi().getValue()));

                    // The air tile's listener is attached only when AQI data exists. It opens
                    // AirQualityActivity for mCity.
                    holder.text_air.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, AirQualityActivity.class);
                            intent.putExtra("city",mCity);
                            mContext.startActivity(intent);
                            ApiUtils.report("btn_airquality");
                        }
                    });

                }
            }
            if (mWeatherUintBean.aqiForecastBean != null){
                AQIForecastBean aqiForecastBean = mWeatherUintBean.aqiForecastBean;
                if (aqiForecastBean != null
                        && aqiForecastBean.getData() != null
                        && aqiForecastBean.getData().getAqiForecast() != null){

                    List<AQIForecastBean.AqiForecast> aqiForecasts = aqiForecastBean.getData().getAqiForecast();
                    // Same indexing as the daily forecast: entries 1 to 3 feed the three quality
                    // chips, so at least four entries are required.
                    if (aqiForecasts.size() > 3){

                        AQIForecastBean.AqiForecast today = aqiForecasts.get(1);
                        AQIForecastBean.AqiForecast tomorrow = aqiForecasts.get(2);
                        AQIForecastBean.AqiForecast afterTomorrow = aqiForecasts.get(3);

                        // Appending an empty string turns the forecast value into a String before
                        // WeatherUtil maps it to a label.
                        holder.today_quality.setData(
                                WeatherUtil.getQuality(today.getValue()+""));
                        holder.tomorrow_quality.setData(WeatherUtil.getQuality(tomorrow.getValue()+""));
                        holder.after_tomorrow_quality.setData(WeatherUtil.getQuality(afterTomorrow.getValue()+""));

                    }
                }
            }

            if (mWeatherUintBean.shortForecastBean != null){
                ShortForecastBean shortForecastBean = mWeatherUintBean.shortForecastBean;
                if (shortForecastBean != null
                        && shortForecastBean.getData() != null
                        && shortForecastBean.getData().getSfc() != null){


                    // The banner text of the short forecast becomes the subtitle of the short
                    // report tile.
                    holder.tv_short_report_subtitle.setText(shortForecastBean.getData().getSfc().getBanner());


                }
            }

            // Alerts are rebuilt only when the bean exists. With a null bean, the alert area keeps
            // whatever chips it already had.
            upAlertShow(holder);

        }


        // Tile listeners are attached on every bind, outside the bean check, so these tiles
        // respond even before data arrives.
        holder.rl_epidemic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,EpidemicActivity.class);
                mContext.startActivity(intent);
                ApiUtils.report("btn_COV-19");
            }
        });

        holder.rl_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWord();
            }
        });

        // The voice tile is hidden on every bind, so its listener below takes effect only if the
        // tile is made visible elsewhere.
        holder.rl_voice.setVisibility(View.GONE);

        holder.rl_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVoice();
            }
        });

        holder.rl_short_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startShort();
            }
        });

    }



    /**
     * Rebuilds the alert chip row from alertBean. For each alert it inflates tag_alert, sets the
     * icon from the name and the background from the level, and adds the chip with the alert as
     * its tag. A null alert list leaves the row empty.
     */
    private void upAlertShow(WeatherCurrentViewHolder holder) {
        // Clearing first keeps a rebind from stacking duplicate chips.
        holder.weather_alert_space.removeAllViews();
        if (mWeatherUintBean.alertBean != null
                && mWeatherUintBean.alertBean.getData() != null
                && mWeatherUintBean.alertBean.getData().getAlert() != null){

            List<AlertBean.Alert> alerts = mWeatherUintBean.alertBean.getData().getAlert();
            for (AlertBean.Alert item : alerts) {
                // Inflating with a null root drops the layout_ attributes of the chip's root view.
                // addView then gives it the LinearLayout's default layout params.
                @SuppressLint("InflateParams") View itemView = View.inflate(holder.weather_alert_space.getContext(), R.layout.tag_alert, null);
                View alert_bg = itemView.findViewById(R.id.alert_bg);
                ImageView alert_icon = itemView.findViewById(R.id.alert_icon);
                TextView alert_title = itemView.findViewById(R.id.alert_title);

                alert_icon.setImageResource(WeatherUtil.getAlertIcon(item.getName()));
                // The title is the alert name with a fixed warning suffix.
                alert_title.setText(item.getName()+ "预警");
                alert_bg.setBackgroundResource(WeatherUtil.getAlertBg(item.getLevel()));
                itemView.setOnClickListener(v -> {
                    // The alert is read back from the view tag at click time. A missing tag does
                    // nothing, a tag of another type reports btn_warn without a dialog, and an
                    // Alert tag shows its title and content.
                    Object tag = v.getTag();

                    if (tag != null) {
                        if (tag instanceof AlertBean.Alert) {
                            AlertBean.Alert alert = (AlertBean.Alert) tag;
                            DialogLoader.getInstance().showTipDialog(
                                    v.getContext(),
                                    alert.getTitle(),
                                    alert.getContent(),
                                    "确认"
                            ).show();
                        }
                        ApiUtils.report("btn_warn");
                    }
                });
                // The click listener reads this tag, so each chip's tag must stay the alert it was
                // built from.
                itemView.setTag(item);
                holder.weather_alert_space.addView(itemView);

                // Written on every pass, so after the loop alertName holds the title of the last
                // alert in the list.
                SPUtils.getInstance().put("alertName",item.getTitle());

                // Requested once per alert, so a list of three alerts issues three start requests
                // for AlertService; an empty list issues none.
                ContextCompat.startForegroundService(mContext,new Intent(mContext, AlertService.class));

            }
        }

    }


    /**
     * Binds row 1: hourly extremes and chart, the scroll-linked temperature tag, the daily strip
     * with its click-through, and the four-column life-index grid. Nothing is bound when the bean
     * is null.
     */
    private void setMultiWeatherData(@NonNull WeatherMultiViewHolder holder){

        if (mWeatherUintBean != null){

            NewHoulyWeatherBean newHoulyWeatherBean = mWeatherUintBean.newHoulyWeatherBean;

            if (mWeatherUintBean.newHoulyWeatherBean != null){

                // High and low are computed over the bean's hourly list and shown with a degree
                // sign. The hourly chart itself gets the whole hourly bean.
                ArrayList hourlyList = (ArrayList) mWeatherUintBean.getHourlyBeanList();


                holder.tmp_high.setText(WeatherUtil.getMaxTmp(hourlyList) + "°");
                holder.tmp_low.setText(WeatherUtil.getMinTmp(hourlyList) + "°");

                holder.hourlyWeatherView.setData(newHoulyWeatherBean);
            }



            // Each horizontal scroll passes the new x offset to the hourly view, so its
            // temperature tag follows the visible part of the chart.
            holder.hScrollView.setScrollViewListener(new WeatherScrollView.ScrollViewListener() {
                @Override
                public void onScrollChanged(WeatherScrollView scrollView, int x, int y, int oldx, int oldy) {
                    holder.hourlyWeatherView.setTmpTagPos(x);
                }
            });

            if (mWeatherUintBean.newDailyWeatherBean != null){

                holder.dailyWeatherView.setData(mWeatherUintBean.newDailyWeatherBean);
            }
            holder.dailyWeatherView.setOnDailyWeatherOnClickListener(new DailyWeatherView.DailyWeatherOnClickListener() {
                @Override
                public void OnItemClick(int index, ArrayList<NewDailyWeatherBean.Forecast> forecastList, ArrayList<AQIForecastBean.AqiForecast> aqiForecastList) {

                    // Tapping a day does nothing when the bean reports its data as empty.
                    // Otherwise DailyWeatherDelActivity gets the city, the tapped index and the
                    // whole bean.
                    if (mWeatherUintBean.dataisEmpty())return;

                    Intent intent = new Intent(mContext,DailyWeatherDelActivity.class);
                    intent.putExtra("city",mCity);
                    intent.putExtra("currentIndex",index);
                    intent.putExtra("weatherUint",mWeatherUintBean);

                    mContext.startActivity(intent);
                    ApiUtils.report("btn_15days_detail");
                }
            });
            // A fresh four-column GridLayoutManager is set on every bind, replacing the previous
            // one.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext,4);


            holder.lfeLevelRcy.setLayoutManager(layoutManager);
            // The spacing decoration is added only once per RecyclerView; adding it on each rebind
            // would stack the spacing.
            if (holder.lfeLevelRcy.getItemDecorationCount() == 0) {
                holder.lfeLevelRcy.addItemDecoration(new NiuItemDecoration(mContext, 4));
            }

            // The grid gets a new LifeLevelAdapter only when life-index data exists; otherwise it
            // keeps any adapter from an earlier bind.
            if (mWeatherUintBean.newLifeBean != null
                    && mWeatherUintBean.newLifeBean.getData() != null
                    && mWeatherUintBean.newLifeBean.getData().getLiveIndex() != null){

                LifeLevelAdapter adapter = new LifeLevelAdapter(mContext, mWeatherUintBean.newLifeBean, mCity);
                adapter.setOnItemClickListener(new LifeLevelAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(NewLifeBean.Content content) {

                        // Besides the tapped item and the city, the dialog receives the live
                        // weather bean, which is not checked for null here.
                        LifeLevelDialog dialog = new LifeLevelDialog(mContext, content,mCity,mWeatherUintBean.newLiveWeatherBean);
                        dialog.show();

                    }
                });



                holder.lfeLevelRcy.setAdapter(adapter);
            }



        }
    }


    /**
     * Slides three cloud images left to right without end. Each covers 1600 px in 14 s, starting
     * from -300, -200 and -100, so all three move at the same speed with fixed 100 px offsets.
     * Every repeat restarts from the start value.
     */
    private void initAnimation(ImageView img1,ImageView img2,ImageView img3){

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(img1,"translationX",-300, 1300);
        animator1.setDuration(14000);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator1.start();
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(img2,"translationX",-200,1400);
        animator2.setDuration(14000);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.start();
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(img3,"translationX",-100,1500);
        animator3.setDuration(14000);
        animator3.setRepeatCount(ValueAnimator.INFINITE);
        animator3.start();

    }

    /**
     * Picks a day or night cloud drawable for the stored default background, then moves both
     * images along translationX from start to end over 16 s without end; the second image is
     * delayed 6 s. Hours 6 through 22 count as day, so at 23:00 or 05:00 the night variant is
     * used. A bgId outside the four defaults leaves both backgrounds unchanged.
     */
    private void initAnimation(ImageView id_img_clody_one,ImageView id_img_clody_two,float start,float end){

        //获取当前小时
        int hour= Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        //自适应背景图
        if (SPUtils.getInstance().getInt("bgId") == R.drawable.bg_img_default1){
            if (hour>=6&&hour<23) {
                id_img_clody_one.setBackgroundResource(R.drawable.bg_img_default1_cloud);
                id_img_clody_two.setBackgroundResource(R.drawable.bg_img_default1_cloud);
            }else {
                id_img_clody_one.setBackgroundResource(R.drawable.bg_img_default1_cloud_night);
                id_img_clody_two.setBackgroundResource(R.drawable.bg_img_default1_cloud_night);
            }
        }else if (SPUtils.getInstance().getInt("bgId") == R.drawable.bg_img_default2){
            if (hour>=6&&hour<23) {
                id_img_clody_one.setBackgroundResource(R.drawable.bg_img_default2_cloud);
                id_img_clody_two.setBackgroundResource(R.drawable.bg_img_default2_cloud);
            }else {
                id_img_clody_one.setBackgroundResource(R.drawable.bg_img_default2_cloud_night);
                id_img_clody_two.setBackgroundResource(R.drawable.bg_img_default2_cloud_night);
            }
        }else if (SPUtils.getInstance().getInt("bgId") == R.drawable.bg_img_default3){
            if (hour>=6&&hour<23) {
                id_img_clody_one.setBackgroundResource(R.drawable.bg_img_default3_cloud);
                id_img_clody_two.setBackgroundResource(R.drawable.bg_img_default3_cloud);
            }else {
                id_img_clody_one.setBackgroundResource(R.drawable.bg_img_default3_cloud_night);
                id_img_clody_two.setBackgroundResource(R.drawable.bg_img_default3_cloud_night);
            }
        }else if (SPUtils.getInstance().getInt("bgId") == R.drawable.bg_img_default4){
            if (hour>=6&&hour<23) {
                id_img_clody_one.setBackgroundResource(R.drawable.bg_img_default4_cloud);
                id_img_clody_two.setBackgroundResource(R.drawable.bg_img_default4_cloud);
            }else {
                id_img_clody_one.setBackgroundResource(R.drawable.bg_img_default4_cloud_night);
                id_img_clody_two.setBackgroundResource(R.drawable.bg_img_default4_cloud_night);
            }
        }


        ObjectAnimator animator1 = ObjectAnimator.ofFloat(id_img_clody_one,"translationX",start,end);
        animator1.setDuration(16000);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator1.start();

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(id_img_clody_two,"translationX",start,end);
        animator2.setDuration(16000);
        animator2.setStartDelay(6000);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        // The bgId preference is read inside the callback rather than captured earlier, so it
        // reflects the stored value when the second animation reports its start.
        animator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //非默认背景时隐藏云朵
                if (SPUtils.getInstance().getInt("bgId") != R.drawable.bg_img_default1
                        && SPUtils.getInstance().getInt("bgId") != R.drawable.bg_img_default2
                        && SPUtils.getInstance().getInt("bgId") != R.drawable.bg_img_default3
                        && SPUtils.getInstance().getInt("bgId") != R.drawable.bg_img_default4){
                    id_img_clody_one.setVisibility(View.GONE);
                    id_img_clody_two.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }



            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator2.start();


    }

    /**
     * Holds every view of the current-day row. ButterKnife.bind fills all fields in the
     * constructor, and setLiveWeatherData and the voice methods then use them directly, so the
     * fields must stay package-visible.
     */
    static class WeatherCurrentViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.text_temperature)
        TextView text_temperature;
        @BindView(R.id.text_temperature_des)
        TextView text_temperature_des;
        @BindView(R.id.wind_level)
        TextView wind_level;
        @BindView(R.id.pressure)
        TextView pressure;
        @BindView(R.id.humidity_num)
        TextView humidity_num;
        @BindView(R.id.today_tmp_text)
        TextView today_tmp_text;
        @BindView(R.id.today_tmp_num)
        TextView today_tmp_num;
        @BindView(R.id.today_quality)
        AirQualityText today_quality;
        @BindView(R.id.tomorrow_tmp_text)
        TextView tomorrow_tmp_text;
        @BindView(R.id.tomorrow_tmp_num)
        TextView tomorrow_tmp_num;
        @BindView(R.id.tomorrow_quality)
        AirQualityText tomorrow_quality;

        @BindView(R.id.iv_today)
        ImageView iv_today;
        @BindView(R.id.iv_tommorrow)
        ImageView iv_tommorrow;
        @BindView(R.id.iv_after_tommorrow)
        ImageView iv_after_tommorrow;
        @BindView(R.id.after_tomorrow_tmp_text)
        TextView after_tomorrow_tmp_text;
        @BindView(R.id.after_tomorrow_tmp_num)
        TextView after_tomorrow_tmp_num;
        @BindView(R.id.after_tomorrow_quality)
        AirQualityText after_tomorrow_quality;

        @BindView(R.id.rl_epidemic)
        RelativeLayout rl_epidemic;
        @BindView(R.id.rl_voice)
        RelativeLayout rl_voice;
        @BindView(R.id.rl_word)
        RelativeLayout rl_word;
        @BindView(R.id.rl_short_report)
        RelativeLayout rl_short_report;
        @BindView(R.id.text_air)
        TextView text_air;
        @BindView(R.id.progress_air)
        CircularProgressView progress_air;
        @BindView(R.id.weather_badge)
        ImageView weather_badge;

        @BindView(R.id.tv_short_report_subtitle)
        TextView tv_short_report_subtitle;
        @BindView(R.id.weather_alert_space)
        LinearLayout weather_alert_space;

        @BindView(R.id.id_img_clody_one)
        ImageView id_img_clody_one;
        @BindView(R.id.id_img_clody_two)
        ImageView id_img_clody_two;

        @BindView(R.id.id_img_clody_three)
        ImageView id_img_clody_three;

        @BindView(R.id.rl_current_root)
        RelativeLayout rl_current_root;

        @BindView(R.id.spin_kit)
        SpinKitView spin_kit;
        @BindView(R.id.iv_voice)
        ImageView iv_voice;

        @BindView(R.id.today)
        RelativeLayout today;
        @BindView(R.id.tomorrow)
        RelativeLayout tomorrow;
        @BindView(R.id.after_tomorrow)
        RelativeLayout after_tomorrow;

        @BindView(R.id.iv_rabbit)
        ImageView iv_rabbit;
        /**
         * Bound from id iv_reward despite the camel-case field name.
         */
        @BindView(R.id.iv_reward)
        ImageView ivReward;
        @BindView(R.id.tv_rabbit_say)
        TextView tv_rabbit_say;
        @BindView(R.id.ll_rabbit)
        LinearLayout ll_rabbit;

        @BindView(R.id.rainView)
        RainView rainView;
        @BindView(R.id.snowView)
        SnowView snowView;

        public WeatherCurrentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Holds the views of the multi-day row. setMultiWeatherData reads them directly after
     * ButterKnife.bind has filled them in the constructor.
     */
    static class WeatherMultiViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.hourly_report_container)
        WeatherScrollView hScrollView;
        @BindView(R.id.tmp_high)
        TextView tmp_high;
        @BindView(R.id.tmp_low)
        TextView tmp_low;

        @BindView(R.id.hourly_view)
        HourlyWeatherView hourlyWeatherView;
        @BindView(R.id.daily_weather_view)
        DailyWeatherView dailyWeatherView;

        /**
         * Grid of life-index cards. Its layout manager, decoration and adapter are set during
         * binding, not here.
         */
        @BindView(R.id.life_level_container)
        RecyclerView lfeLevelRcy;
        float downY = 0;
        public WeatherMultiViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
