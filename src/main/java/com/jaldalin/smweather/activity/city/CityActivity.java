/*
 * Shows the user's saved cities in a swipeable list and lets them open, edit, add or locate a
 * city. The city weather beans and names arrive as intent extras in init and go to
 * CityListAdapter, which receives this activity as its CityInterface callback. cityClick reopens
 * MainActivity for the chosen city, and deleteCity posts an EventBus string. The edit button flips
 * isEditing and pushes it to the adapter. The location row lon_view shows only while CityHelper
 * has no location city, and it opens LocationActivity once both location permissions are granted;
 * adding a city hands the current list to SearchCityActivity.
 */
package com.jaldalin.smweather.activity.city;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.PermissionUtils;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseWhiteBarActivity;
import com.jaldalin.smweather.activity.MainActivity;
import com.jaldalin.smweather.activity.location.LocationActivity;
import com.jaldalin.smweather.adapter.city.CityListAdapter;
import com.jaldalin.smweather.base_interface.CityInterface;
import com.jaldalin.smweather.bean.weather.current.NewLiveWeatherBean;
import com.jaldalin.smweather.utils.CityHelper;
import com.jaldalin.smweather.utils.RecycleItemTouchHelper;
import com.jaldalin.smweather.view.LocationDialog;
import com.jaldalin.smweather.view.SwipeItemLayout;
import com.snmi.baselibrary.utils.ApiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Passed as the CityInterface to CityListAdapter, so clicks and deletions in the list arrive in
 * cityClick and deleteCity below.
 */
public class CityActivity extends BaseWhiteBarActivity implements CityInterface {


    @BindView(R.id.list_container)
    LinearLayout list_container;
    @BindView(R.id.space_view)
    View space_view;
    @BindView(R.id.city_close)
    ImageView city_close;
    @BindView(R.id.city_list)
    RecyclerView mRyvCity;
    @BindView(R.id.add_city_container)
    FrameLayout add_city_container;
    @BindView(R.id.add_city_txt)
    TextView add_city_txt;
    @BindView(R.id.city_hear)
    RelativeLayout city_hear;
    @BindView(R.id.city_edit)
    TextView city_edit;
    @BindView(R.id.lon_view)
    RelativeLayout lon_view;

    /**
     * Read from the "cityList" extra and may be null when that extra is absent; the same reference
     * is shared with the adapter and forwarded to SearchCityActivity.
     */
    private List<NewLiveWeatherBean> cityList;
    private List<String> cityNameList;
    /**
     * Flipped only by the city_edit click handler, which copies the new value into the adapter
     * each time.
     */
    private boolean isEditing;
    private float itemDecorationHeight;
    private float itemHeight;
    /**
     * Set once by the global layout listener and never cleared, so the relayout runs at most once
     * per activity instance.
     */
    private boolean isReLayoutDone;

    /**
     * Kept in a field so onResume can remove the previous instance and onDestroy can remove the
     * last one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    @Override
    public int getLayout() {
        return R.layout.city_activity;
    }

    @Override
    public void initView() {
        super.initView();

        init();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume replaces the previous resume's listener. Because isReLayoutDone is never
        // reset, reLayoutView runs only on the first global layout of this activity instance.
        if (mGlobalLayoutListener != null) {
            add_city_txt.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isReLayoutDone) {
                    reLayoutView();
                    isReLayoutDone = true;
                }
            }
        };
        add_city_txt.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    private void init() {
        // The pixel dimension is cut to a whole number by the int cast and then widened back to
        // float, so a value of 70.6 px is stored as 70.0.
        itemHeight = (int) getResources().getDimension(R.dimen.size_70);
        itemDecorationHeight = (int) getResources().getDimension(R.dimen.size_20);
        // Unchecked casts of the intent extras; both fields stay null when the launching intent
        // does not carry them.
        cityList = (List<NewLiveWeatherBean>) getIntent().getSerializableExtra("cityList");
        cityNameList = (List<String>) getIntent().getSerializableExtra("cityNameList");

        // The location row is visible only while no location city is known.
        if(CityHelper.getInstance().getLocationCity()==null){
            lon_view.setVisibility(View.VISIBLE);
        }else{
            lon_view.setVisibility(View.GONE);
        }

        // With both permissions granted this goes straight to LocationActivity; otherwise the
        // dialog's callback runs requestPermissions, which asks only for the missing ones.
        lon_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both coarse and fine location must be granted.
                if(ContextCompat.checkSelfPermission(CityActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(CityActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED){
                    Intent intent = new Intent(CityActivity.this,LocationActivity.class);
                    startActivity(intent);
                }else{
                    LocationDialog locationDialog = new LocationDialog(CityActivity.this);
                    locationDialog.setOnClickListener(new LocationDialog.onClickListener() {
                        @Override
                        public void onClick() {
                            requestPermissions();
                        }
                    });
                    locationDialog.show();
                }
            }
        });
        // The adapter receives both lists and this activity as its callback.
        CityListAdapter adapter = new CityListAdapter(this, cityList, cityNameList, this);
        mRyvCity.setLayoutManager(new LinearLayoutManager(this));
        mRyvCity.setAdapter(adapter);

        // RecycleItemTouchHelper is built around the adapter, so gestures handled by
        // ItemTouchHelper reach the adapter.
        ItemTouchHelper.Callback callback = new RecycleItemTouchHelper(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        //监听消失方法，再RecyclerView中的OnTouch方法调用
        mRyvCity.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        // Attached after the swipe listener is added; attachToRecyclerView registers the helper's
        // own item touch listener, and RecyclerView consults these listeners in the order they
        // were added.
        itemTouchHelper.attachToRecyclerView(mRyvCity);


        city_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering edit mode hides the location row whether or not a location city exists.
                if (!isEditing) {
                    city_edit.setText("完成");
                    if (lon_view.getVisibility() == View.VISIBLE) {
                        lon_view.setVisibility(View.GONE);
                    }
                    isEditing = true;
                } else {
                    city_edit.setText("编辑");
                    isEditing = false;
                    // Leaving edit mode brings the row back only when it is hidden and CityHelper
                    // still has no location city.
                    if (lon_view.getVisibility() == View.GONE) {
                        if(CityHelper.getInstance().getLocationCity()==null){
                            lon_view.setVisibility(View.VISIBLE);
                        }
                    }
                    // Posted rather than called directly, so it runs in a later UI-thread message
                    // after the visibility change above.
                    lon_view.post(new Runnable() {
                        @Override
                        public void run() {
                            reLayoutView();
                        }
                    });

                }
                // Called after both branches so the adapter always gets the value that was just
                // set.
                adapter.setEditing(isEditing);
            }
        });


        add_city_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(CityActivity.this, SearchCityActivity.class);
                // The same list object is forwarded; SearchCityActivity reads it as mAddedCityList
                // to tell which cities are already added.
                intent.putExtra("cityList", (Serializable) cityList);
                startActivity(intent);

                ApiUtils.report("btn_city_add");
                // The count is reported only for a non-empty list; with 3 cities the event is
                // "data_city_amount:3".
                if (cityList!=null&&cityList.size()>0){
                    ApiUtils.report("data_city_amount:" + cityList.size());
                }

            }
        });


        city_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });




    }

    private void reLayoutView() {
    }

    private void requestPermissions() {
        // Collects only the location permissions not yet granted, so the request never asks for
        // one the app already holds.
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!permissionList.isEmpty()) {
            // The answer arrives in onRequestPermissionsResult, which checks the current
            // permission state rather than this request code.
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        } else {
            // With nothing left to ask for, LocationActivity opens at once.
            Intent intent = new Intent(this, LocationActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // LocationActivity opens only once both permissions are granted. A denial ends here,
            // so nothing is requested again until the user taps the location row.
            if (PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // With both permissions granted, requestPermissions finds none missing and takes
                // its else branch, which starts LocationActivity.
                requestPermissions();
            }
    }

    @Override
    public void cityClick(String city) {
        // MainActivity gets the city name and addcity=true; for city "X" the EventBus event is
        // "cityClickX" and the report is "content_cityX".
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("addcity", true);
        startActivity(intent);
        EventBus.getDefault().post("cityClick" + city);
        ApiUtils.report("content_city" + city);
    }

    @Override
    public void locationCity() {

    }

    @Override
    public boolean hasAddedCity(String city) {
        return false;
    }

    @Override
    public void deleteCity(String city, int position) {
        // Only the city name travels in the event; for city "X" subscribers receive
        // "updatedotdeletecityX".
        EventBus.getDefault().post("updatedotdeletecity" + city);
        Log.i("devtest", "test-----"+city);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // add_city_txt is null once CityActivity_ViewBinding.unbind has cleared it, and the check
        // avoids dereferencing it then.
        if (add_city_txt != null) {
            add_city_txt.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
    }
}
