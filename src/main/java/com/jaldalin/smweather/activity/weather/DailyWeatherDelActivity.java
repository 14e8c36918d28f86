/*
 * Shows a detail screen of daily weather for one city over a blurred background. initView reads
 * the city, a 1-based day index and a serialized WeatherUintBean from the launching Intent, then
 * init connects a DailyDelAdapter to the ViewPager and TabLayout. mCurrentIndex holds the 0-based
 * selected page and is shared by the tab click listeners and the page-change listener. Each passes
 * it as the previously selected position before overwriting it.
 */
package com.jaldalin.smweather.activity.weather;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseActivity;
import com.jaldalin.smweather.adapter.DailyDelAdapter;
import com.jaldalin.smweather.bean.weather.WeatherUintBean;
import com.jaldalin.smweather.utils.BlurUtil;
import com.jaldalin.smweather.utils.LogUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * 天气详情界面
 */
public class DailyWeatherDelActivity extends BaseActivity {

    @BindView(R.id.daily_del_back)
    ImageView mBackBtn;
    @BindView(R.id.daily_del_share)
    ImageView mShareBtn;
    @BindView(R.id.daily_del_city_name)
    TextView mCityName;
    @BindView(R.id.daily_del_container)
    ViewPager mViewPager;
    @BindView(R.id.date_seletor)
    TabLayout tabLayout;
    @BindView(R.id.daily_del_bg_img)
    ImageView daily_del_bg_img;

    private WeatherUintBean weatherUintBean;
    private String mCity;
    /**
     * The 0-based position of the highlighted tab once init has run; every selection path reads it
     * as the old position and then replaces it.
     */
    private int mCurrentIndex;
    List<String> list;

    @Override
    public int getLayout() {
        return R.layout.activity_daily_del_layout;
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        mCity = getIntent().getStringExtra("city");
        // The extra is 1-based and defaults to 1, which init turns into page 0.
        mCurrentIndex = intent.getIntExtra("currentIndex", 1);
        weatherUintBean = (WeatherUintBean) intent.getSerializableExtra("weatherUint");
        init();
    }


    private void init() {
        BlurUtil.blurImgFromBitmap(this, BitmapFactory.decodeResource(getResources(), R.drawable.bg_img13),
                25, daily_del_bg_img);
        //set the city name
        mCityName.setText(mCity);

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        FragmentManager manager = getSupportFragmentManager();
        DailyDelAdapter adapter = new DailyDelAdapter(this, manager, mCity, weatherUintBean);
        mViewPager.setAdapter(adapter);

        // For example, an extra of 3 opens page 2; the shift has to happen before setCurrentItem
        // and before any listener uses the value as a tab index.
        mCurrentIndex = mCurrentIndex - 1;//0 based index
        mViewPager.setCurrentItem(mCurrentIndex, true);

        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Tabs exist only after setupWithViewPager, so this loop must follow it; each tab gets the
        // adapter's custom view for its position.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
            View tabview = (View) tab.getCustomView().getParent();
            // The tab's container view carries its position as a tag, so the click listener knows
            // which tab was tapped.
            tabview.setTag(i);
            tabview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tabLayout != null  && tabLayout.getTabCount() > 0) {
                        LogUtil.log("tag"+tabview.getTag());
                        int currentItem = (int)tabview.getTag();
                        // Passes both the old and the new tab's custom view so the adapter can
                        // move the highlight; mCurrentIndex is updated only afterwards because
                        // here it still means the old position.
                        adapter.updateSelectedView(mCurrentIndex, currentItem,
                                tabLayout.getTabAt(mCurrentIndex).getCustomView(),
                                tabLayout.getTabAt(currentItem).getCustomView());
                        mCurrentIndex = currentItem;
                    }
                }
            });
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (tabLayout != null  && tabLayout.getTabCount() > 0) {
                    // Swipes take the same path as tab clicks, which keeps the highlight and
                    // mCurrentIndex in step with the visible page.
                    adapter.updateSelectedView(mCurrentIndex, i, tabLayout.getTabAt(mCurrentIndex).getCustomView(), tabLayout.getTabAt(i).getCustomView());
                    mCurrentIndex = i;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        if (tabLayout != null  && tabLayout.getTabCount() > 0) {
            // Old and new are the same position, so this only marks the starting tab as selected.
            adapter.updateSelectedView(mCurrentIndex, mCurrentIndex, tabLayout.getTabAt(mCurrentIndex).getCustomView(), tabLayout.getTabAt(mCurrentIndex).getCustomView());
        }
    }
}
