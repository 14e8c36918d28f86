package com.jaldalin.smweather.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.jaldalin.smweather.bean.weather.current.NewLiveWeatherBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CityHelperTest {

    private static NewLiveWeatherBean live(String city) {
        return new Gson().fromJson("{\"data\":{\"city\":{\"secondaryname\":\"" + city + "\"}}}", NewLiveWeatherBean.class);
    }

    @Test
    public void locationCityGoesFirstAndTheOrderPersistsUnderTheKeysLogoutClears() {
        Context context = RuntimeEnvironment.getApplication();
        CityHelper helper = CityHelper.getInstance();
        helper.init(context);
        helper.updateCitys(Arrays.asList(live("北京"), live("上海")));

        helper.setLocationCity("上海");

        assertEquals(Arrays.asList("上海", "北京"), helper.getCitysInCache());
        assertEquals("上海_北京", ToolUtil.getData(context, "citys", "citys", ""));
        assertEquals("上海", ToolUtil.getData(context, "location_city", "location_city", ""));
        ToolUtil.saveData(context, "location_city", "location_city", "");
        assertNull(helper.getLocationCity());
    }
}
