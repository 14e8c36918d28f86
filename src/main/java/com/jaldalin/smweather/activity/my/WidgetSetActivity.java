/*
 * Lets the user pick one of four home-screen widget backgrounds, stored as an index 0 to 3 under
 * the SPUtils key "widgetBg". When RTWdiget reports no widget ids, a tap shows WidgetHelpDialog
 * instead, and hasWidget resets widgetBg to -1. Otherwise every known widget id is redrawn through
 * NIUWidgetConfigActivity.upDateAppWidget. initDate rebuilds the four entries and marks the stored
 * choice. It runs when the view is set up and again on each onResume, so widgets added or removed
 * elsewhere show up on return.
 */
package com.jaldalin.smweather.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseWhiteBarActivity;
import com.jaldalin.smweather.adapter.WidgetSetAdapter;
import com.jaldalin.smweather.bean.my.WidgetBean;
import com.jaldalin.smweather.bean.run.RTWdiget;
import com.jaldalin.smweather.utils.ToastUtil;
import com.jaldalin.smweather.view.WidgetHelpDialog;
import com.jaldalin.smweather.widget.NIUWidgetConfigActivity;
import com.snmi.baselibrary.utils.ApiUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * description: 插件中心
 */
public class WidgetSetActivity extends BaseWhiteBarActivity {

    private RelativeLayout rl_back;
    private TextView tv_center;
    private RecyclerView rl_list;

    @Override
    public int getLayout() {
        return R.layout.activity_widget_set;
    }

    private TextView tv_right;

    @Override
    public void initView() {
        super.initView();
        rl_back = findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_center=findViewById(R.id.tv_center);
        tv_center.setText("插件中心");

        tv_right=findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("帮助");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WidgetSetActivity.this, WidgetGuideActivity.class));
                ApiUtils.report("btn_widget_guide");
            }
        });

        rl_list = findViewById(R.id.rl_list);

        // A 2-column grid, so the four backgrounds fill two rows.
        rl_list.setLayoutManager(new GridLayoutManager(this,2));

        widgetSetAdapter = new WidgetSetAdapter();

        widgetSetAdapter.setNewData(list);

        rl_list.setAdapter(widgetSetAdapter);

        widgetSetAdapter.setOnclick(new WidgetSetAdapter.OnClick() {
            @Override
            public void onChangeBg(int pos) {

                //是否已经添加过桌面插件
                if(!hasWidget()){
                    WidgetHelpDialog widgetHelpDialog = new WidgetHelpDialog(WidgetSetActivity.this);
                    widgetHelpDialog.setOnClickListener(new WidgetHelpDialog.onClickListener() {
                        @Override
                        public void onClick() {
                            startActivity(new Intent(WidgetSetActivity.this, WidgetGuideActivity.class));
                            ApiUtils.report("btn_widget_guide_dialog");
                        }
                    });
                    widgetHelpDialog.show();
                    return;
                }

                ToastUtil.showToast("切换成功，去桌面看看吧");

                // The grid position is saved directly, since it matches the first constructor
                // argument of each WidgetBean (0 to 3).
                SPUtils.getInstance().put("widgetBg",pos);

                // The list is rebuilt before the widgets are redrawn, so the new entry already
                // shows "使用中".
                initDate();

                // Redraws each widget id that RTWdiget currently holds; with several widgets, all
                // of them get the new background.
                Map<Integer, ?> widgetIds = new RTWdiget().getWIds();

                Iterator<Integer> iterator = widgetIds.keySet().iterator();

                while (iterator.hasNext()){
                    Integer widgetId = iterator.next();
                    NIUWidgetConfigActivity.upDateAppWidget(-1, null, widgetId);
                }

            }
        });

        initDate();
    }

    WidgetSetAdapter widgetSetAdapter;

    List<WidgetBean> list = new ArrayList<>() ;

    /**
     * Builds new beans each time, so only the stored choice is marked "使用中"; every other entry
     * keeps "立即使用".
     */
    private void initDate(){
        list.clear();
        list.add(new WidgetBean(0,R.drawable.icon_widget_set_1,"白雪皑皑","立即使用"));
        list.add(new WidgetBean(1,R.drawable.icon_widget_set_2,"春意盎然","立即使用"));
        list.add(new WidgetBean(2,R.drawable.icon_widget_set_3,"映日荷花","立即使用"));
        list.add(new WidgetBean(3,R.drawable.icon_widget_set_4,"秋高气爽","立即使用"));

        // A missing key reads as -1, which matches no position, so nothing is marked.
        int widgetBg = SPUtils.getInstance().getInt("widgetBg",-1);

        for (int i=0;i<list.size();i++){
            // Both conditions are needed: widgetBg=2 with one widget present marks "映日荷花", but
            // with no widget present nothing is marked. hasWidget also clears the stored choice in
            // that case.
            if(widgetBg==i&&hasWidget()){
                list.get(i).setStatus("使用中");
            }
        }

        widgetSetAdapter.notifyDataSetChanged();

    }

    /**
     * Returns true when RTWdiget holds at least one widget id. Otherwise it resets widgetBg to -1
     * as a side effect, so a stale choice is not shown later.
     */
    private boolean hasWidget(){
        RTWdiget widgetRecords = new RTWdiget();

        Map<Integer, ?> widgetIds = widgetRecords.getWIds();

        Set<Integer> ids = widgetIds.keySet();

        if(ids!=null&&ids.size()>0){
            return true;
        }else {
            SPUtils.getInstance().put("widgetBg",-1);
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDate();
    }
}
