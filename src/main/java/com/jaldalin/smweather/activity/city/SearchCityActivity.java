/*
 * Lets the user find a city by name or pick one from a three-column hot city grid, then opens
 * MainActivity for it. Each text change reloads the bundled city list, filters it by substring
 * into cityBeanList and refreshes the result list. A non-empty query shows the results, and an
 * empty one shows the hot cities instead. The activity serves as the CityInterface for
 * HotCitysAdapter, answering whether a city is already among those received from CityActivity and
 * handling city clicks and location requests.
 */
package com.jaldalin.smweather.activity.city;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseActivity;
import com.jaldalin.smweather.activity.MainActivity;
import com.jaldalin.smweather.activity.location.LocationActivity;
import com.jaldalin.smweather.adapter.city.CitySearchResultAdapter;
import com.jaldalin.smweather.adapter.city.HotCitysAdapter;
import com.jaldalin.smweather.base_interface.CityInterface;
import com.jaldalin.smweather.bean.city.CityInfoBean;
import com.jaldalin.smweather.bean.weather.current.NewLiveWeatherBean;
import com.jaldalin.smweather.utils.LogUtil;
import com.jaldalin.smweather.utils.ToolUtil;
import com.jaldalin.smweather.view.CityItemDecoration;
import com.jaldalin.smweather.view.LocationDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.snmi.baselibrary.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchCityActivity extends BaseActivity implements CityInterface {
    @BindView(R.id.search_city_edit)
    EditText search_city_edit;
    @BindView(R.id.search_cancel)
    TextView search_cancel;
    @BindView(R.id.hot_citys)
    RecyclerView hot_citys;
    @BindView(R.id.search_city_list)
    RecyclerView search_city_list;
    @BindView(R.id.ll_hot_list)
    LinearLayout ll_hot_list;
    /**
     * Holds cityBeanList by reference; showSearchRecult refills that list in place and notifies
     * this adapter.
     */
    CitySearchResultAdapter citySearchResultAdapter;
    HotCitysAdapter hotCitysAdapter;

    private List<CityInfoBean> cityBeanList;
    /**
     * The list CityActivity passes as "cityList"; it is null when the activity is launched without
     * it.
     */
    private List<NewLiveWeatherBean> mAddedCityList;
    private CityItemDecoration cityItemDecoration =new CityItemDecoration();
    boolean isFirst;


    @Override
    public void initView() {
        super.initView();
        // Defaults to false when the launching intent lacks the extra.
        isFirst = getIntent().getBooleanExtra("isFirst",false);
        mAddedCityList = (List<NewLiveWeatherBean>) getIntent().getSerializableExtra("cityList");
        init();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search_city_layout;
    }

    private void init(){


        // Only onTextChanged does work; the other two callbacks log or do nothing.
        search_city_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.log("beforeTextChanged : "+s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.log("onTextChanged : "+s.toString());
                // Filtering runs on every change, including an empty query, which matches every
                // city because contains("") is true, while the result list is then hidden.
                showSearchRecult(s.toString());
                if (s!=null&&s.length()>0){
                    search_city_list.setVisibility(View.VISIBLE);
                    ll_hot_list.setVisibility(View.GONE);
                }else{
                    search_city_list.setVisibility(View.GONE);
                    ll_hot_list.setVisibility(View.VISIBLE);
                }

                // Reported on each text change, so typing or deleting one character at a time
                // reports once per character.
                ApiUtils.report("btn_city_search");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        search_city_list.setLayoutManager(new LinearLayoutManager(this));
        //分割线
        cityBeanList=new ArrayList<>();
         // cityBeanList must stay the same object, since this adapter keeps the reference it is
         // given here.
         citySearchResultAdapter = new CitySearchResultAdapter(this,cityBeanList);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.decoration_bg));
        search_city_list.addItemDecoration(divider);
        search_city_list.setAdapter(citySearchResultAdapter);

        // This activity is passed both as the context and as the CityInterface callback.
        hotCitysAdapter = new HotCitysAdapter(this,this);
        hot_citys.setLayoutManager(new GridLayoutManager(this,3));
        hot_citys.addItemDecoration(cityItemDecoration);
        hot_citys.setAdapter(hotCitysAdapter);
    }

    @Override
    public void cityClick(String city) {
        Intent intent = new Intent(this,MainActivity.class);
        // For an empty or null city, MainActivity opens without a "city" extra and no event is
        // posted; for "X" the event is "updatedotcityX".
        if (!TextUtils.isEmpty(city)){
            intent.putExtra("city",city);
            EventBus.getDefault().post("updatedotcity"+city);
        }
        startActivity(intent);
    }

    @Override
    public boolean hasAddedCity(String city) {
        // Compares against each bean's secondary city name and returns on the first match; a null
        // or empty added list yields false.
        if (mAddedCityList!=null&&mAddedCityList.size()>0){
            for (NewLiveWeatherBean weatherBean : mAddedCityList){
                if (city.equals(weatherBean.getData().getCity().getSecondaryname())){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void locationCity() {
        locateCity();
    }

    @Override
    public void deleteCity(String city,int position) {

    }

    private void locateCity(){
        // If either permission is missing, the dialog's callback starts LocationActivity directly,
        // without requesting permissions from here.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED){
            Intent intent = new Intent(this,LocationActivity.class);
            startActivity(intent);
        }else{
            LocationDialog locationDialog = new LocationDialog(this);
            locationDialog.setOnClickListener(new LocationDialog.onClickListener() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(SearchCityActivity.this,LocationActivity.class);
                    startActivity(intent);
                }
            });
            locationDialog.show();
        }
    }

    /**
     * Clears and refills the shared list rather than replacing it; a null result leaves the list
     * empty before the adapter is notified.
     */
    private void showSearchRecult(String s){
        List<CityInfoBean> list = getSearchResultBean(this,s);
        cityBeanList.clear();
        if (list!=null){
            cityBeanList.addAll(list);
        }
        citySearchResultAdapter.notifyDataSetChanged();
    }

    /**
     * Reads "city.txt" through ToolUtil.getJson and parses it with Gson on every call, with no
     * caching. The match is a case-sensitive substring test on getCityname that keeps file order,
     * so "an" keeps every city whose name contains "an".
     */
    public static List<CityInfoBean> getSearchResultBean(Context context,String s){
        String cityjson = ToolUtil.getJson(context,"city.txt");
        List<CityInfoBean> searchResultBeans = new ArrayList<>();
        Gson gson = new Gson();
        List<CityInfoBean> cityInfoBeans = gson.fromJson(cityjson,new TypeToken<List<CityInfoBean>>(){}.getType());
        for (int i=0;i<cityInfoBeans.size();i++){
            if (cityInfoBeans.get(i).getCityname().contains(s)){
                searchResultBeans.add(cityInfoBeans.get(i));
            }
        }
        return searchResultBeans;
    }

}
