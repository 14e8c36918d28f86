/*
 * Setup screen for the 4x1 widget: only the four background choices and the screen and widget
 * layouts differ, while saving and drawing are inherited.
 */
package com.jaldalin.smweather.widget;

import com.jaldalin.smweather.R;

import java.util.ArrayList;
import java.util.List;

public class NIUWidgetConfigActivity2 extends NIUWidgetConfigActivity{

    public void initView(){
        List<String> strings = new ArrayList<>();

        // Page order fixes the style setAppWidget saves: page 0 → 2, 1 → 3, 2 → 1, 3 → 0.
        strings.add("bg_wiget_show_4x1_1");
        strings.add("bg_wiget_show_4x1_2");
        strings.add("bg_wiget_show_4x1_3");
        strings.add("bg_wiget_show_4x1_4");

        MyAdapter adapter = new MyAdapter(strings);

        widget_view_pager.setAdapter(adapter);

    }

    @Override
    public int getItemLayout() {
        return R.layout.widget_4x1;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_config_widget_4x1;
    }
}
