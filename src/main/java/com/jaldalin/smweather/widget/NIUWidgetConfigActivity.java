/*
 * Lets the user pick a widget background from a pager of previews, then saves the choice and draws
 * the widget. The static upDateAppWidget also redraws widgets already placed. On confirmation,
 * setAppWidget stores a style number in the shared "widgetBg" preference. upDateAppWidget then
 * records "name:layoutId" for the widget id in RTWdiget, builds RemoteViews and loads weather for
 * the saved city, and setBackup returns RESULT_OK with the id. Passing -1 as the layout makes
 * upDateAppWidget read that record back. Subclasses change the choices and layouts by overriding
 * initView, getItemLayout and getLayout.
 */
package com.jaldalin.smweather.widget;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.base_interface.WeatherViewInterface;
import com.jaldalin.smweather.bean.other.LoadBean;
import com.jaldalin.smweather.bean.run.RTWdiget;
import com.jaldalin.smweather.bean.weather.BaseWeatherBean;
import com.jaldalin.smweather.bean.weather.current.NewLiveWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AirQualityBean;
import com.jaldalin.smweather.presenter.WeatherPresenter;
import com.jaldalin.smweather.service.NIUService;
import com.jaldalin.smweather.utils.CityHelper;
import com.jaldalin.smweather.utils.SPUtil;
import com.jaldalin.smweather.utils.ToolUtil;
import com.jaldalin.smweather.utils.WeatherUtil;
import com.snmi.baselibrary.utils.ApiUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class NIUWidgetConfigActivity extends Activity {

    @BindView(R.id.widget_view_pager)
    ViewPager widget_view_pager;

    Unbinder mBind;

    Context mContext;
    /**
     * Filled from the launching intent in loadData; it stays INVALID_APPWIDGET_ID when the intent
     * carries no widget id, which onCreate treats as an error.
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * Two pages here: a named drawable and an empty entry, which MyAdapter shows with no
     * background image. Neither name contains "bg_wiget_show_4x2" or "bg_wiget_show_4x1", so
     * choosing either never writes widgetBg in setAppWidget.
     */
    public void initView(){
        mContext = this;

        List<String> strings = new ArrayList<>();
        strings.add("widget_bg_2");
        strings.add("");

        MyAdapter adapter = new MyAdapter(strings);
        widget_view_pager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayout is overridable, so subclasses swap the screen; it must run before
        // ButterKnife.bind, which looks up widget_view_pager and widget_btn in this layout.
        setContentView(getLayout());

        mBind = ButterKnife.bind(this);
        SPUtil.put(this,"isScreenActivity",true);
        loadData();

        // finish() only schedules the close, so initView and the service start below still run on
        // this pass.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            Toast.makeText(this, "插件创建出错", Toast.LENGTH_SHORT).show();
            finish();
        }

        initView();

        Intent intentService = new Intent(this, NIUService.class);
        // ContextCompat uses startForegroundService on Android 8.0 and later and plain
        // startService before that.
        ContextCompat.startForegroundService(this,intentService);
    }

    private void loadData() {
        // Set first so that leaving the screen any way other than the add button reports
        // RESULT_CANCELED, which tells the widget host not to keep the new widget; setBackup
        // replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);

        Intent intent = getIntent();
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        Log.i("erictest","mAppWidgetId="+mAppWidgetId);
    }

    public int getItemLayout() {
        return R.layout.widget_main;
    }

    public int getLayout() {
        return R.layout.activity_config_widget_4x2;
    }

    @OnClick(R.id.widget_btn)
    public void onClick(View view){
          if (null==view){
              return;
          }
          switch (view.getId()){
              case R.id.widget_btn:
                  // The widget is saved and drawn before setBackup finishes the activity with
                  // RESULT_OK; disabling the button blocks a second add while the screen closes.
                  setAppWidget();
                  setBackup();
                  view.setEnabled(false);

                  ApiUtils.report("btn_widget_add");
                  break;
          }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mBind!=null){
            mBind.unbind();
        }

        SPUtil.put(this,"isScreenActivity",false);
    }

    /**
     * Maps the shown page to a style number only when its name is a sized background drawable:
     * page 0 → 2, 1 → 3, 2 → 1, 3 → 0. Redraws turn the number back into the matching variant, so
     * page 0 ("..._1") stores 2 and is redrawn with "..._1".
     */
    public void setAppWidget(){
        MyAdapter adapter = (MyAdapter) widget_view_pager.getAdapter();
           if (adapter.imgRes.get(widget_view_pager.getCurrentItem()).contains("bg_wiget_show_4x2") || adapter.imgRes.get(widget_view_pager.getCurrentItem()).contains("bg_wiget_show_4x1")){
               if (widget_view_pager.getCurrentItem()==0){
                   SPUtils.getInstance().put("widgetBg", 2);
               }else if (widget_view_pager.getCurrentItem()==1){
                   SPUtils.getInstance().put("widgetBg", 3);
               }else if (widget_view_pager.getCurrentItem()==2){
                   SPUtils.getInstance().put("widgetBg", 1);
               }else if (widget_view_pager.getCurrentItem()==3){
                   SPUtils.getInstance().put("widgetBg", 0);
               }
           }
        // getItemLayout resolves on the running subclass, so a 4x1 screen passes its 4x1 layout
        // here.
        upDateAppWidget(getItemLayout(),adapter.imgRes.get(widget_view_pager.getCurrentItem()),mAppWidgetId);
    }

    // 更新单个小部件，mLayoutId为-1时从已保存的记录中读取背景和布局
    public static void upDateAppWidget(int mLayoutId, String bgName, final int appWidgetId) {
        // Two call modes: a real layout id with a background name (first setup), or -1, which
        // loads both from the widget's saved record and returns silently when the id has none. The
        // record is "name:layoutId" split on ':'. A record with no ':' ends the update, while a
        // non-numeric layout part is only printed and the update continues.
        Log.i("erictest","upDateAppWidgetupDateAppWidget"+new Date());
        // Keeps the caller's value: the weather callback tests layoutId == -1 to tell a redraw
        // from first setup after mLayoutId has been overwritten.
        final int layoutId = mLayoutId;
        // 自动获取
        if (mLayoutId == -1) {
            Map<Integer, String> widgetIds = new RTWdiget().getWIds();
            LogUtils.d("upDateAppWidget", widgetIds);
            if (!widgetIds.containsKey(appWidgetId)){
                return;
            }
            try {
                String[] split = widgetIds.get(appWidgetId).split(":");
                LogUtils.d("upDateAppWidget", split);
                bgName = split[0];
                mLayoutId = Integer.valueOf(split[1]);//布局id
                Log.i("erictest", "widgettest1"+bgName);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }catch (ArrayIndexOutOfBoundsException e){
                e.printStackTrace();
                return;
            }
        }
        // No activity is available on this static path, so the application context from
        // Utils.getApp() is used here and for the PendingIntent and AppWidgetManager below.
        CityHelper.getInstance().init(Utils.getApp());
        // 构造RemoteViews对象
        final RemoteViews remoteViews = new RemoteViews(AppUtils.getAppPackageName(), mLayoutId);

        // Black text for the fourth background variant or stored style 0; the callback may set the
        // colors again once weather arrives.
        if (bgName.contains("bg_wiget_show_4x2_4")||bgName.contains("bg_wiget_show_4x1_4")||SPUtils.getInstance().getInt("widgetBg",-1)==0){
            setColorWhite(remoteViews,false);
        }else {
            setColorWhite(remoteViews,true);
        }

        Intent intent = new Intent();
        intent.setPackage("com.jaldalin.smweather");
        intent.setAction("com.jaldalin.smweather.main");
        intent.putExtra("from","widget");
        // Tapping the background opens the main screen with from=widget. Every widget uses request
        // code 0 with the same intent, so all widgets share one immutable PendingIntent, updated in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(Utils.getApp(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.widget_bg,pendingIntent);

        // Saves or rewrites the record redraws read, such as "bg_wiget_show_4x1_2:" plus the
        // layout id. This happens before the city check, so a widget is recorded even when it is
        // not drawn yet.
        if (bgName != null)
            new RTWdiget().appendWId(appWidgetId, String.format("%s:%d", bgName,mLayoutId));
        String city = new RTWdiget().getCity();
        LogUtils.d("upDateAppWidget", city);
        // With no saved city no weather is requested and updateAppWidget is never called, so the
        // widget keeps its previous look.
        if (TextUtils.isEmpty(city))
            return;

        // Both copies get the city; setColorWhite decides which one is visible.
        remoteViews.setTextViewText(R.id.widget_city_black, city);
        remoteViews.setTextViewText(R.id.widget_city, city);

        final WeatherPresenter weatherPresenter = new WeatherPresenter(city
                , false);
        // Effectively final copy for the anonymous callback, since bgName may be reassigned above.
        final String finalBgName = bgName;
        weatherPresenter.attachView(new WeatherViewInterface() {
            // Counts live-weather and air-quality results. The widget is pushed only on the
            // callback that makes the count exactly 2; later results still edit remoteViews but
            // push nothing.
            int index = 0;

            @Override
            public void showWeatherView(BaseWeatherBean o) {
                LogUtils.d("upDateAppWidget", o);
                if (o instanceof NewLiveWeatherBean) {
                    index++;
                    NewLiveWeatherBean newLiveWeatherBean = (NewLiveWeatherBean) o;
                    remoteViews.setTextViewText(R.id.widget_temperature, newLiveWeatherBean.getData().getCondition().getTemp() + "°");
                    remoteViews.setTextViewText(R.id.widget_type_name, newLiveWeatherBean.getData().getCondition().getCondition());

                    // 小图标
                    Bitmap bitmapBaseOnTmpCode = WeatherUtil.getTmpBitmapBaseOnTmpCode(Utils.getApp(),Utils.getApp().getResources(), Integer.parseInt(newLiveWeatherBean.getData().getCondition().getConditionId()), false);
                    remoteViews.setImageViewBitmap(R.id.widget_type_icon, bitmapBaseOnTmpCode);

                } else if (o instanceof AirQualityBean) {
                    index++;
                    AirQualityBean airQualityBean = (AirQualityBean) o;
                    String value = airQualityBean.getData().getAqi().getValue();

                    remoteViews.setTextViewText(R.id.widget_state_name, String.format("%s", WeatherUtil.getQuality(value)));
                    String quality = WeatherUtil.getQuality(value);
                    // getQuality turns the AQI value into a label whose words pick one of six
                    // badge backgrounds; a label matching none keeps the current background.
                    if (quality.contains("优")) {
                        remoteViews.setInt(R.id.widget_state_name, "setBackgroundResource", R.drawable.rect_bg_air_1);
                    } else if (quality.contains("良") || quality.contains("其它")) {
                        remoteViews.setInt(R.id.widget_state_name, "setBackgroundResource", R.drawable.rect_bg_air_2);
                    } else if (quality.contains("轻度")) {
                        remoteViews.setInt(R.id.widget_state_name, "setBackgroundResource", R.drawable.rect_bg_air_3);
                    } else if (quality.contains("中度")) {
                        remoteViews.setInt(R.id.widget_state_name, "setBackgroundResource", R.drawable.rect_bg_air_4);
                    } else if (quality.contains("重度")) {
                        remoteViews.setInt(R.id.widget_state_name, "setBackgroundResource", R.drawable.rect_bg_air_5);
                    } else if (quality.contains("严重") || quality.contains("爆表")) {
                        remoteViews.setInt(R.id.widget_state_name, "setBackgroundResource", R.drawable.rect_bg_air_6);
                    }
                }
                // Runs for every callback, including other result types, so the time shows the
                // latest one.
                remoteViews.setTextViewText(R.id.widget_up_time, ToolUtil.getNowDate("HH:mm") + "更新");

                remoteViews.setImageViewResource(R.id.widget_state_icon, R.drawable.jieneng);

                // One global preference, not per widget: on a redraw every widget with a sized
                // background takes the most recently chosen style.
                int widgetBg = SPUtils.getInstance().getInt("widgetBg", -1);
                Log.i("erictest", "widgettest3"+widgetBg+"    mLayoutId"+layoutId);
                // Only redraws with a stored style use it, and the saved name just tells 4x2 from
                // 4x1. Style 0 → _4 with black text; 3 → _2, 1 → _3, 2 → _1 with white text. First
                // setup, or no stored style, takes the name branch instead.
                if(layoutId == -1&&widgetBg>-1){
                    //默认桌面
                     if (widgetBg==0){
                         //黑色文字
                         if (finalBgName.contains("bg_wiget_show_4x2")) {
                             remoteViews.setImageViewResource(R.id.widget_bg, R.drawable.bg_wiget_show_4x2_4);
                         } else if (finalBgName.contains("bg_wiget_show_4x1")) {
                             remoteViews.setImageViewResource(R.id.widget_bg, R.drawable.bg_wiget_show_4x1_4);
                         }
                         setColorWhite(remoteViews,false);
                     }else {
                         //白色文字
                         if (widgetBg==3){
                             if (finalBgName.contains("bg_wiget_show_4x2")) {
                                 remoteViews.setImageViewResource(R.id.widget_bg, R.drawable.bg_wiget_show_4x2_2);
                             } else if (finalBgName.contains("bg_wiget_show_4x1")) {
                                 remoteViews.setImageViewResource(R.id.widget_bg, R.drawable.bg_wiget_show_4x1_2);
                             }
                         }else if (widgetBg==1){
                             if (finalBgName.contains("bg_wiget_show_4x2")) {
                                 remoteViews.setImageViewResource(R.id.widget_bg, R.drawable.bg_wiget_show_4x2_3);
                             } else if (finalBgName.contains("bg_wiget_show_4x1")) {
                                 remoteViews.setImageViewResource(R.id.widget_bg, R.drawable.bg_wiget_show_4x1_3);
                             }
                         }else if (widgetBg==2){
                             if (finalBgName.contains("bg_wiget_show_4x2")) {
                                 remoteViews.setImageViewResource(R.id.widget_bg, R.drawable.bg_wiget_show_4x2_1);
                             } else if (finalBgName.contains("bg_wiget_show_4x1")) {
                                 remoteViews.setImageViewResource(R.id.widget_bg, R.drawable.bg_wiget_show_4x1_1);
                             }
                         }
                         setColorWhite(remoteViews,true);
                     }
                }else if (!TextUtils.isEmpty(finalBgName)){
                    //自定义桌面
                    int bgId = (Integer) ReflectUtils.reflect(R.drawable.class).field(finalBgName).get();
                    remoteViews.setImageViewResource(R.id.widget_bg, bgId);
                    // 第4种底板使用黑色文字
                    if (finalBgName.contains("bg_wiget_show_4x2_4")||finalBgName.contains("bg_wiget_show_4x1_4")){
                        setColorWhite(remoteViews,false);
                        Log.i("erictest", "widgettest4"+finalBgName);
                    }else {
                        setColorWhite(remoteViews,true);
                    }
                }

                // updateAppWidget replaces the widget's whole view with remoteViews, so every
                // setting above must already be on it.
                if (index == 2) {
                    AppWidgetManager.getInstance(Utils.getApp()).updateAppWidget(appWidgetId, remoteViews);
                    LogUtils.d("upDateAppWidget up widget success");
                }
            }

            @Override
            public void showLoadingUI(LoadBean.LoadingState loadingState, String s, boolean b) {

            }
        });
        weatherPresenter.loadData();
    }

    /**
     * Returns the widget id with RESULT_OK, as the host expects from a configuration screen, then
     * closes it.
     */
    private void setBackup() {
        Intent resultValue = new Intent();
        resultValue.putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,mAppWidgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }

    //文字颜色切换
    private static void setColorWhite(RemoteViews remoteViews, boolean isWhite){
        if (isWhite){
            remoteViews.setViewVisibility(R.id.widget_city, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.widget_city_black, View.GONE);
            remoteViews.setViewVisibility(R.id.tc_date, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.tc_date_black, View.GONE);
            remoteViews.setImageViewResource(R.id.iv_widget_location,R.drawable.icon_widget_location_white);
        }else {
            remoteViews.setViewVisibility(R.id.widget_city, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_city_black, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.tc_date, View.GONE);
            remoteViews.setViewVisibility(R.id.tc_date_black, View.VISIBLE);
            remoteViews.setImageViewResource(R.id.iv_widget_location,R.drawable.icon_widget_location_black);
        }
    }

    /**
     * Pager of background previews; each page inflates the outer getItemLayout(), so a subclass's
     * previews use its widget layout.
     */
    class MyAdapter extends PagerAdapter {

        /**
         * Own copy of the names; setAppWidget reads it by the pager's current index.
         */
        List<String> imgRes = new ArrayList<>();

        public MyAdapter(List<String> imgRes) {
            this.imgRes.addAll(imgRes);
        }

        @Override
        public int getCount() {
            return imgRes.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(container.getContext(), getItemLayout(), null);
            // Non-empty names resolve to a drawable by reflection; fourth variants show the black
            // text copies and the rest the white ones, as setColorWhite does.
            if (!TextUtils.isEmpty(imgRes.get(position))) {
                int resId = (Integer) ReflectUtils.reflect(R.drawable.class).field(imgRes.get(position)).get();
                ((ImageView) view.findViewById(R.id.widget_bg)).setImageResource(resId);
                // 文字颜色切换显示
                if (imgRes.get(position).contains("bg_wiget_show_4x2_4")||imgRes.get(position).contains("bg_wiget_show_4x1_4")){
                    //显示黑色文字布局
                    view.findViewById(R.id.widget_city).setVisibility(View.GONE);
                    view.findViewById(R.id.tc_date).setVisibility(View.GONE);
                    view.findViewById(R.id.widget_city_black).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tc_date_black).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.iv_widget_location).setBackgroundResource(R.drawable.icon_widget_location_black);
                }else {
                    view.findViewById(R.id.widget_city).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tc_date).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.widget_city_black).setVisibility(View.GONE);
                    view.findViewById(R.id.tc_date_black).setVisibility(View.GONE);
                    view.findViewById(R.id.iv_widget_location).setBackgroundResource(R.drawable.icon_widget_location_white);
                }
            } else {
                ((ImageView) view.findViewById(R.id.widget_bg)).setImageBitmap(null);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getItemPosition(Object object) {
            // The object is the page View, not a name, so indexOf gives -1, the value PagerAdapter
            // treats as POSITION_UNCHANGED.
            return imgRes.indexOf(object);
        }
    }

}
