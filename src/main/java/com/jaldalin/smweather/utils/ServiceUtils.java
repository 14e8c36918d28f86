/*
 * Static helpers for a coin ledger, a check-in streak count, lunar date text, cached weather
 * reads, text and GIF styling, and login state. The ledger lives in two tables reached through
 * DBRepository. Each accepted trade adds a task row and an account row whose total holds the
 * running balance, so the last account row is the current balance. The weather helpers read the
 * JSON that ToolUtil.getData caches for each city name, and use the first city in CityHelper's
 * cache. The GIF helper lets Glide load and play the animation, and times a completion callback
 * from the frame delays.
 */
package com.jaldalin.smweather.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaldalin.smweather.application.NIUApplication;
import com.jaldalin.smweather.bean.my.AccountInfo;
import com.jaldalin.smweather.bean.my.CheckBean;
import com.jaldalin.smweather.bean.my.TaskInfo;
import com.jaldalin.smweather.bean.weather.current.NewLiveWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AirQualityBean;
import com.jaldalin.smweather.db.DBRepository;
import com.jaldalin.smweather.db.DBUtils;
import com.jaldalin.smweather.dialog.PunchDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.calendar.utils.LunarUtils;
import com.shenmi.login.UserLoginActivity;
import com.shenmi.login.bean.UserBean;
import com.shenmi.login.utils.SharedPUtils;
import com.snmi.baselibrary.bean.User;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServiceUtils {

    /**
     * Records an accepted trade as a TaskInfo row, then appends an AccountInfo row whose total is
     * the new running balance. Returns 0 on success and -1, after a toast and with nothing stored,
     * when a deduction exceeds the balance.
     */
    public static int trade(int price, String title, String businessType) {
        //处理金币交易，businessType："0"-增加金币，"1"-扣除金币
        long creatTime = System.currentTimeMillis();
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.setGoldCount(price);
        taskInfo.setCreatTime(creatTime);
        taskInfo.setTitle(title);

        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setCreateTime(creatTime);
        accountInfo.setBusinessType(businessType);
        accountInfo.setBusinessPrice(price);

        // The balance is the total of the last row loadAll returns, so this relies on rows coming
        // back in insertion order.
        List<AccountInfo> accountInfos = DBRepository.getDaoSession().getAccountInfoDao().loadAll();
        int total = 0;
        // With an empty table the balance starts at 0, and a deduction is refused at once.
        // businessType must not be null, because equals is called on it.
        if(accountInfos!=null&&accountInfos.size()>0){
            total = accountInfos.get(accountInfos.size() - 1).getTotal();
            Log.i("erictest","账户信息"+accountInfos.toString());
        }else{
            //表中没有数据并且不是给用户添加金币的走这里
            if(businessType.equals("1")){
                ToastUtil.showToast("金币不足！");
                return  -1;
            }
        }

        // Only "0" adds coins; any other value takes the deduction branch. For example, a balance
        // of 50 with price 30 stores 80 when adding and 20 when deducting, while price 60 on a
        // deduction shows the toast and returns -1.
        if(businessType.equals("0")){
            if(total==0){
                accountInfo.setTotal(price);
            }else{
                accountInfo.setTotal(total + price);
            }
        }else{
            // A zero balance refuses every deduction, even one with price 0.
            if(total==0){
                ToastUtil.showToast("金币不足！");
                return  -1;
            }
            if (total < price) {
                ToastUtil.showToast("金币不足！");
                return  -1;
            }
            accountInfo.setTotal(total - price);
        }
        // The task row is stored before it is attached to the account row, and nothing is written
        // until every balance check has passed.
        DBRepository.getDaoSession().getTaskInfoDao().insert(taskInfo);
        accountInfo.setTaskInfo(taskInfo);
        DBRepository.getDaoSession().getAccountInfoDao().insert(accountInfo);
        return 0;
    }


    /**
     * Counts the consecutive-day check-in streak within this month's records, taken in the order
     * DBUtils returns them, so the newest must come first. Each record's distance from now is
     * matched against the streak length so far: 0 for yesterday, 1 for the day before, and so on.
     * The first gap ends the loop. A record from today gives -1, which sets isToDay and adds one
     * day at the end. Example at 10:00: records for today, yesterday and the day before give -1, 0
     * and 1, so day becomes 2 and the result is 3.
     */
    public static int getContinuousPunchDay(){
        //获取本月签到信息
        List<CheckBean> checkedBeans = DBUtils.getCheckedBeansByThisMonth();
        Date date = new Date();
        int day = 0;
        boolean isToDay = false;
        for (int i = 0; i < checkedBeans.size(); i++) {
            CheckBean bean = checkedBeans.get(i);
            int distanceDay = 0;
            try {
                // If the date cannot be parsed, distanceDay stays 0, so that record counts only
                // while the streak is still 0.
                distanceDay = distanceDay(date, DateUtils.stringToDate(bean.getDate(),"yyyyMMdd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (distanceDay ==-1){
                isToDay = true;
            }
            if (distanceDay == day) {
                day++;
            }else if (distanceDay == -1){

            }else {
                break;
            }
        }
        return isToDay?day+1:day;
    }


    //获取时间差
    private static int distanceDay(Date d1, Date d2) {
        // Returns the whole number of days from d2 to one day before d1, rounded down. Any d2
        // later than d1 minus 24 hours gives -1. At 10:00, yesterday's midnight is 10 hours back
        // and gives 0, while today's midnight gives -1.
        if (d1.getTime() - 24 * 60 * 60 * 1000 - d2.getTime() >= 0) {
            return (int)((d1.getTime() - 24 * 60 * 60 * 1000 - d2.getTime()) / (24 * 60 * 60 * 1000));
        }
        return -1;
    }

    /**
     * 签到成功弹窗
     */
    public static void showSuccessDialog(String date, String lunar, int isToday, String content) {
        PunchDialog punchDialog = new PunchDialog(date, lunar, isToday, content);
        punchDialog.show();
    }




    /**
     * 返回农历日期
     * @return
     */
    public static String getLunarDate(){
        // Builds a throwaway CalendarView on the application context and converts its selected
        // date's year, month and day to lunar text.
        CalendarView calendarView = new CalendarView(NIUApplication.getInstance());
        return LunarUtils.oneDay(calendarView.getSelectedCalendar().getYear(), calendarView.getSelectedCalendar().getMonth(), calendarView.getSelectedCalendar().getDay());
    }

    /**
     * 返回农历转换信息
     * @return
     */
    public static String getLunar(){
        CalendarView calendarView = new CalendarView(NIUApplication.getInstance());
        return calendarView.getSelectedCalendar().getLunar();
    }


    /**
     * 删除目录下的文件
     *
     * @param dir
     */
    public static void deleteFilesByDirectory(File dir) {
        // Deletes only the direct children and ignores the result of each delete, so a
        // subdirectory that still holds files is left in place.
        if (dir != null && dir.exists() && dir.isDirectory()) {
            for (File item : dir.listFiles()) {
                item.delete();
            }
        }
    }

    /**
     * 设置文字渐变色
     * @param textView
     */
    public static void setTextViewStyles(TextView textView) {
        // A vertical gradient running from the top of the text down to the text size. CLAMP
        // repeats the end colors past that height. invalidate is needed so the new shader is
        // drawn.
        LinearGradient shader = new LinearGradient(0f, 0f, 0f, textView.getPaint().getTextSize(),
                Color.parseColor("#61D3FF"), Color.parseColor("#2B3FFB"), Shader.TileMode.CLAMP);
        textView.getPaint().setShader(shader);
        textView.invalidate();
    }

    public static void setTextViewStylesBlack(TextView textView) {
        // Uses the same shader with two equal colors, which replaces any earlier gradient with
        // solid black.
        LinearGradient shader = new LinearGradient(0f, 0f, 0f, textView.getPaint().getTextSize(),
                Color.parseColor("#000000"), Color.parseColor("#000000"), Shader.TileMode.CLAMP);
        textView.getPaint().setShader(shader);
        textView.invalidate();
    }


    /**
     * 按指定次数播放GIF，播放完成后回调
     * @param context
     * @param res
     * @param imageView
     * @param loopCount
     * @param gifListener
     */
    public static void setGifOneTime(Context context, int res, ImageView imageView, final int loopCount, GifListener gifListener){
        Glide.with(context)
                .asGif()
                .load(res)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            // Reflection walks GifDrawable.state to GifState.frameLoader, then to
                            // GifFrameLoader.gifDecoder, to reach the decoder's per-frame
                            // getDelay. This depends on Glide's private field and class names. If
                            // any lookup fails, the exception is printed, the loop count is not
                            // set and the callback never fires.
                            Field gifStateField = GifDrawable.class.getDeclaredField("state");

                            gifStateField.setAccessible(true);

                            Class gifStateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                            Field gifFrameLoaderField = gifStateClass.getDeclaredField("frameLoader");

                            gifFrameLoaderField.setAccessible(true);

                            Class gifFrameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                            Field gifDecoderField = gifFrameLoaderClass.getDeclaredField("gifDecoder");

                            gifDecoderField.setAccessible(true);

                            Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");

                            Object gifDecoder = gifDecoderField.get(gifFrameLoaderField.get(gifStateField.get(resource)));

                            Method getDelayMethod = gifDecoderClass.getDeclaredMethod("getDelay", int.class);

                            getDelayMethod.setAccessible(true);

                            resource.setLoopCount(loopCount);
                            // 累加所有帧的延时，得到一次播放的总时长
                            int time = 0;
                            // The sum of the frame delays is one loop's length in milliseconds.
                            // Three frames of 100 ms with loopCount 2 post the callback after 600
                            // ms on the ImageView's UI thread.
                            for (int i = 0, l = resource.getFrameCount(); i < l; i++) {
                                time += (int) getDelayMethod.invoke(gifDecoder, i);
                            }
                            imageView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (gifListener!=null){
                                        gifListener.gifPlayComplete();
                                    }
                                }
                            }, time * loopCount);
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                        // Returning false lets Glide still put the drawable into the target, so
                        // the animation plays while the callback waits.
                        return false;
                    }
                }).into(imageView);
    }


    public static NewLiveWeatherBean getLiveWeatherBean(Context mContext){
        CityHelper mCityHelper = CityHelper.getInstance();
        mCityHelper.init(mContext);
        // Only the first city in the cache is used. Null is returned when no city is cached or
        // when its first entry is null.
        List<NewLiveWeatherBean> newLiveWeatherBeans = getCityData(mContext, mCityHelper.getCitysInCache());
        if (newLiveWeatherBeans!=null&&newLiveWeatherBeans.size()>0&&newLiveWeatherBeans.get(0)!=null ){
            return newLiveWeatherBeans.get(0);
        }else {
            Log.i("erictest","getLiveWeatherBean null");
            return null;
        }
    }

    public static String getAQIInfo(Context mContext){
        CityHelper mCityHelper = CityHelper.getInstance();
        mCityHelper.init(mContext);
        List<String> cityList = mCityHelper.getCitysInCache();
        if (cityList!=null&&cityList.size()>0){
            // Reads the cached air-quality JSON of the first city and maps its AQI value through
            // WeatherUtil.getQuality. An empty string is returned when no city is cached or when
            // no AQI is present.
            String mAirQualityData = ToolUtil.getData(mContext, cityList.get(0), "airqu", "");
            Gson gson = new Gson();
            AirQualityBean airQualityBean = gson.fromJson(mAirQualityData, AirQualityBean.class);
            if (airQualityBean!=null&&airQualityBean.getData().getAqi()!=null){
               return WeatherUtil.getQuality(airQualityBean.getData().getAqi().getValue());
            }

        }

        return "";
    }

    public static List<NewLiveWeatherBean> getCityData(Context context,List<String> cityList) {
        List<NewLiveWeatherBean> mNewLiveWeatherBeans = null;
        Gson gson = new Gson();

        // Returns null for a null or empty city list, and a list otherwise. A city whose JSON
        // fails to parse is skipped, so positions may not line up with cityList. Gson turns empty
        // cached text into null, so entries can be null.
        if (cityList != null&&cityList.size()>0) {
            mNewLiveWeatherBeans = new ArrayList<>();
            for (String city : cityList) {
                String mLiveWeatherData = ToolUtil.getData(context, city, "live", "");
                try {
                    NewLiveWeatherBean mNewLiveWeatherBean = gson.fromJson(mLiveWeatherData, NewLiveWeatherBean.class);
                    mNewLiveWeatherBeans.add(mNewLiveWeatherBean);
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }
            }
        }
        return mNewLiveWeatherBeans;
    }


    /**
     * 启动登录界面
     *
     * @param context
     */
    public static void startUserLogin(Context context) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("user_WxAppid", "WX_APP_ID_PLACEHOLDER");
        context.startActivity(intent);

    }

    /**
     * 恢复用户数据
     */
    public static void RecoverUserInfo() {
        // The user is restored from a JSON file named "user" in the external app cache. A missing
        // or empty file clears User.USER.
        File userFile = new File(PathUtils.getExternalAppCachePath(), "user");
        if (userFile.exists()) {
            String userStr = FileIOUtils.readFile2String(new File(PathUtils.getExternalAppCachePath(), "user"));
            if (!TextUtils.isEmpty(userStr)) {
                User.USER = GsonUtils.fromJson(userStr, User.class);
            } else {
                User.USER = null;
            }
        } else {
            User.USER = null;
        }
    }

    public static UserBean.User getUser(Context context) {
        // The stored login is returned only when the success flag is set; otherwise this returns
        // null.
        if (SharedPUtils.getUserSuccess(context)) {
            return SharedPUtils.getUserLogin(context);
        }
        return null;
    }

    /**
     * Its method runs on the UI thread once the requested loops have had time to play.
     */
    public interface GifListener{
        public void gifPlayComplete();
    }

}
