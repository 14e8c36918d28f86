/*
 * Shows the app's background choices in two 3-column grids and applies the one the user taps. The
 * fixed grid lists built-in images and ends with an add tile that opens an image picker. The other
 * grid lists 24 skins kept as SkinBean rows in the database. Choosing a background writes bgId,
 * lableId and bg_custom_path to SPUtils, posts a string on EventBus, and moves the "使用中" status in
 * the database to the new skin. initDate then rebuilds both lists from those preferences and rows.
 * A picked image comes back through onActivityResult and is stored as a custom path in the same
 * way.
 */
package com.jaldalin.smweather.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseWhiteBarActivity;
import com.jaldalin.smweather.adapter.DefaultSkinListAdapter;
import com.jaldalin.smweather.adapter.SkinListAdapter;
import com.jaldalin.smweather.bean.my.SkinBean;
import com.jaldalin.smweather.db.DBRepository;
import com.jaldalin.smweather.dialog.CommonDialog;
import com.jaldalin.smweather.utils.BadgeUtils;
import com.jaldalin.smweather.utils.ServiceUtils;
import com.jaldalin.smweather.utils.ToastUtil;
import com.jaldalin.smweather.utils.WeatherUtil;
import com.jaldalin.smweather.view.GlideLoader;
import com.shenmi.login.imagePicker.ImagePicker;
import com.snmi.baselibrary.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 皮肤列表
 */
public class SkinListActivity extends BaseWhiteBarActivity {

    private RelativeLayout rl_back;
    private TextView tv_center;
    private RecyclerView rl_skin_list;
    private ImageView iv_bg_useing;
    private ImageView iv_punch_add;
    /**
     * Adapter for the database-backed grid; initDate calls notifyDataSetChanged on it, so it must
     * exist before initDate first runs.
     */
    SkinListAdapter skinListAdapter;
    /**
     * Entries for the database-backed grid; initDate clears and refills this same instance instead
     * of replacing it.
     */
    List<SkinBean> list = new ArrayList<>();
    private RecyclerView rl_skin_list_default;
    private TextView tv_default_bg_status;
    private LinearLayout ll_using;
    private LinearLayout ll_custom;

    @Override
    public int getLayout() {
        return R.layout.activity_skin_list;
    }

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
        tv_center = findViewById(R.id.tv_center);
        tv_center.setText("个性背景");
        rl_skin_list = findViewById(R.id.rl_skin_list);
        rl_skin_list_default = findViewById(R.id.rl_skin_list_default);
        iv_bg_useing = findViewById(R.id.iv_bg_useing);
        iv_punch_add = findViewById(R.id.iv_punch_add);
        rl_skin_list.setLayoutManager(new GridLayoutManager(this,3));
        rl_skin_list_default.setLayoutManager(new GridLayoutManager(this,3));
        skinListAdapter = new SkinListAdapter();
        skinListAdapter.setNewData(list);
        defaultSkinListAdapter = new DefaultSkinListAdapter();
        defaultSkinListAdapter.setNewData(defaultList);
        // Runs after both adapters are created and their data lists attached, because initDate
        // ends by notifying both adapters.
        initDate(false);
        // Taps on a skin open SkinDetailActivity with a badge name; taps on its change button
        // apply that skin as the background.
        skinListAdapter.setOnclick(new SkinListAdapter.OnClick() {
            @Override
            public void onClick(int pos) {

                // badgeUrls is filled at the end of initView from BadgeUtils, so a pos beyond its
                // size throws. The path is reduced to a bare name, e.g. "badge/a1.png" becomes
                // "a1".
                String url = badgeUrls.get(pos);

                Intent intent = new Intent(SkinListActivity.this, SkinDetailActivity.class);
                intent.putExtra("from","skin");
                intent.putExtra("badge",url.replace("badge/","").replace(".png",""));
                startActivity(intent);

            }

            @Override
            public void onChangeBg(int pos) {

                // A skin already marked "使用中" only shows a toast, and nothing in preferences or
                // the database changes.
                if(list.get(pos).getStatus().equals("使用中")){
                    ToastUtil.showToast("正在使用中！");
                    return;
                }

                if(list.size()<=pos&&pos>=0){
                    return;
                }

                // Position 0 goes through the same switch steps as an ordinary skin, but without
                // the cost check and without the analytics report.
                if(pos==0){

                    //自有的
                    SPUtils.getInstance().put("bgId",list.get(pos).getSkinId());
                    SPUtils.getInstance().put("lableId",list.get(pos).getLableId());

                    EventBus.getDefault().post("setBgSuccess");

                    SPUtils.getInstance().put("bg_custom_path","");

                    //获取一下原先使用的是那个背景 将有状态的转为可用状态
                    List<SkinBean> storedSkins = DBRepository.getDaoSession().getSkinBeanDao().loadAll();

                    // Takes the first stored row marked "使用中", sets the entry at the same index in
                    // list back to "使用" and saves it; the break stops after one match.
                    for (int i=0;i<storedSkins.size();i++){
                        if(storedSkins.get(i).getStatus().equals("使用中")){
                            SkinBean previousSkin = list.get(i);
                            previousSkin.setStatus("使用");
                            DBRepository.getDaoSession().getSkinBeanDao().update(previousSkin);
                            break;
                        }
                    }

                    // The tapped skin is marked "使用中" and saved, so the next initDate reads it
                    // back as the active one.
                    SkinBean skinBean = list.get(pos);
                    skinBean.setStatus("使用中");
                    DBRepository.getDaoSession().getSkinBeanDao().update(skinBean);

                    // Passing false keeps the "使用中" row as it is in the database while the lists
                    // are rebuilt.
                    initDate(false);
                    return;
                }

                // An entry marked "兑换" asks the user to confirm its gold cost, and the switch runs
                // only inside the dialog callback.
                if(list.get(pos).getStatus().equals("兑换")){

                    //兑换
                    new CommonDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // goldInfo is parsed as an int, so a value that is not numeric throws
                            // here; seeded rows hold values such as "12".
                            int tradeInfom = ServiceUtils.trade(Integer.parseInt(list.get(pos).getGoldInfo()), "背景兑换", "1");

                            //支付成功
                            if(tradeInfom==0){
                                // These steps run only when trade returns 0; any other result
                                // closes nothing and changes no state.
                                SPUtils.getInstance().put("bgId",list.get(pos).getSkinId());
                                SPUtils.getInstance().put("lableId",list.get(pos).getLableId());

                                SPUtils.getInstance().put("bg_custom_path","");

                                EventBus.getDefault().post("setBgSuccess");

                                //获取一下原先使用的是那个背景 将有状态的转为可用状态
                                List<SkinBean> storedSkins = DBRepository.getDaoSession().getSkinBeanDao().loadAll();

                                for (int i=0;i<storedSkins.size();i++){
                                    if(storedSkins.get(i).getStatus().equals("使用中")){
                                        SkinBean previousSkin = list.get(i);
                                        previousSkin.setStatus("使用");
                                        DBRepository.getDaoSession().getSkinBeanDao().update(previousSkin);
                                        break;
                                    }
                                }

                                SkinBean skinBean = list.get(pos);
                                skinBean.setStatus("使用中");
                                DBRepository.getDaoSession().getSkinBeanDao().update(skinBean);

                                initDate(false);
                                ApiUtils.report("btn_bg_download_success");
                                return;
                            }

                        }
                    },"你确认花费"+Integer.parseInt(list.get(pos).getGoldInfo())+"个金币兑换该背景吗？").show();
                    // Returns right after showing the dialog, so the plain switch below does not
                    // run for paid entries.
                    return;
                }

                //无需兑换，直接设置
                SPUtils.getInstance().put("bgId",list.get(pos).getSkinId());
                SPUtils.getInstance().put("lableId",list.get(pos).getLableId());

                EventBus.getDefault().post("setBgSuccess");

                SPUtils.getInstance().put("bg_custom_path","");

                //获取一下原先使用的是那个背景 将有状态的转为可用状态
                List<SkinBean> storedSkins = DBRepository.getDaoSession().getSkinBeanDao().loadAll();

                for (int i=0;i<storedSkins.size();i++){
                    if(storedSkins.get(i).getStatus().equals("使用中")){
                        SkinBean previousSkin = list.get(i);
                        previousSkin.setStatus("使用");
                        DBRepository.getDaoSession().getSkinBeanDao().update(previousSkin);
                        break;
                    }
                }

                SkinBean skinBean = list.get(pos);
                skinBean.setStatus("使用中");
                DBRepository.getDaoSession().getSkinBeanDao().update(skinBean);

                initDate(false);
                ApiUtils.report("btn_bg_download_success");
            }
        });

        // Handles the fixed grid, whose entries have no label, so lableId is stored as -1.
        defaultSkinListAdapter.setOnclick(new DefaultSkinListAdapter.OnClick() {
            @Override
            public void onChangeBg(int pos) {

                // The last tile is the add tile and starts a single-image picker with no camera or
                // video; the picked path comes back in onActivityResult under REQ_CODE.
                if(pos==defaultList.size()-1){
                    ImagePicker.getInstance().setTitle("选择图片").showCamera(false).showImage(true).showVideo(false).
                            setSingleType(true).
                            setMaxCount(1).
                            setImageLoader(new GlideLoader()).start(SkinListActivity.this, REQ_CODE);
                    return;
                }

                if(defaultList.get(pos).getStatus().equals("使用中")){
                    ToastUtil.showToast("正在使用中！");
                    return;
                }

                // Clearing bg_custom_path lets the built-in image replace any custom image chosen
                // earlier.
                SPUtils.getInstance().put("bgId",defaultList.get(pos).getSkinId());
                SPUtils.getInstance().put("lableId",-1);
                SPUtils.getInstance().put("bg_custom_path","");
                EventBus.getDefault().post("setBgSuccess");

                //获取一下原先使用的是那个背景 将有状态的转为可用状态
                List<SkinBean> storedSkins = DBRepository.getDaoSession().getSkinBeanDao().loadAll();

                // Same lookup as in the other grid: the first stored "使用中" row picks which entry
                // of list is set back to "使用" and saved.
                for (int i=0;i<storedSkins.size();i++){
                    if(storedSkins.get(i).getStatus().equals("使用中")){
                        SkinBean previousSkin = list.get(i);
                        previousSkin.setStatus("使用");
                        DBRepository.getDaoSession().getSkinBeanDao().update(previousSkin);
                        break;
                    }
                }

                // The chosen default entry is not marked here; initDate(true) marks it by matching
                // its skinId against the stored bgId and clears any "使用中" left in the database.
                initDate(true);
            }
        });

        rl_skin_list.setAdapter(skinListAdapter);
        rl_skin_list_default.setAdapter(defaultSkinListAdapter);

         Glide.with(Utils.getApp()).load(R.drawable.bg_img14).into(iv_bg_useing);

         Glide.with(Utils.getApp()).load(R.drawable.icon_skin_add).into(iv_punch_add);

         // Filled in the order of BadgeUtils.badgeList, so a grid position maps to the badge at
         // the same index.
         badgeUrls = new ArrayList<>();

        String[] badgeList = BadgeUtils.getInstance().badgeList;

        for(String url : badgeList){
            badgeUrls.add(url);
        }
    }

    DefaultSkinListAdapter defaultSkinListAdapter;

    List<SkinBean> defaultList = new ArrayList<>();

    /**
     * Rebuilds both lists, seeding the database with 24 skins the first time it finds no rows.
     * flag true sets any stored "使用中" row to "使用" and saves it, for when the active background is
     * a built-in or custom image.
     */
    private void initDate(boolean flag) {

        list.clear();

        defaultList.clear();

        defaultList.add(new SkinBean(R.drawable.bg_img_default1,R.drawable.icon_bg_default_thumb11,"使用",""));
        defaultList.add(new SkinBean(R.drawable.bg_img_default2,R.drawable.icon_bg_default_thumb22,"使用",""));
        defaultList.add(new SkinBean(R.drawable.bg_img_default3,R.drawable.icon_bg_default_thumb33,"使用中",""));
        defaultList.add(new SkinBean(R.drawable.bg_img_default4,R.drawable.icon_bg_default_thumb44,"使用",""));
        defaultList.add(new SkinBean(R.drawable.bg_img14,R.drawable.bg_img14,"使用",""));
        defaultList.add(new SkinBean(R.drawable.icon_skin_add,R.drawable.icon_skin_add,"自定义",""));

        // The loop overrides the statuses set in the constructors: only the entry whose skinId
        // equals the stored bgId stays "使用中". The last entry keeps "自定义". After a custom image
        // sets bgId to -1, no entry matches, because resource ids are positive.
        for (int i=0;i<defaultList.size();i++){
            if(defaultList.get(i).getSkinId()==SPUtils.getInstance().getInt("bgId")){
                defaultList.get(i).setStatus("使用中");
            }else {
                //因为最后一个是自定义
                if(i<defaultList.size()-1){
                    defaultList.get(i).setStatus("使用");
                }

            }
        }

        //读取已保存的背景，数据库为空时初始化默认背景；flag为true时将原先使用中的那一个变成使用的状态
        List<SkinBean> storedSkins = DBRepository.getDaoSession().getSkinBeanDao().loadAll();

        // With no stored rows, skins 1 to 24 are built from the drawables named icon_bg_N,
        // icon_bg_small_N_new and icon_bg_lable_N, all marked "使用", and inserted.
        if( storedSkins==null||storedSkins.size()==0){

            for (int i=1;i<=24;i++) {
                String bgStr = "icon_bg_" + i;
                String bgStrSmall = "icon_bg_small_"+i+"_new";
                String lableStr = "icon_bg_lable_"+i;
                int bgId = WeatherUtil.getDrawableId(this,bgStr);
                int bgSmallId = WeatherUtil.getDrawableId(this,bgStrSmall);
                int lableId = WeatherUtil.getDrawableId(this,lableStr);

                SkinBean skinBean = new SkinBean();
                skinBean.setSkinSmallId(bgSmallId);
                skinBean.setSkinId(bgId);
                // The cost grows by 4 for each skin: i=1 gives "12", i=2 gives "16" and i=24 gives
                // 12+4*23 = "104".
                skinBean.setGoldInfo(""+(12+4*(i-1)));
                skinBean.setLableId(lableId);
                skinBean.setStatus("使用");
                list.add(skinBean);

                DBRepository.getDaoSession().getSkinBeanDao().insert(skinBean);
            }

        }else {

            // Only this branch saves the status change. Here stored "使用中" rows become "使用" in the
            // database as well as in list.
            if(flag){
                //兑换一下状态
                for(int i=0;i<storedSkins.size();i++){

                    if( storedSkins.get(i).getStatus().equals("使用中")){
                        SkinBean skinBean = storedSkins.get(i);

                        skinBean.setStatus("使用");

                        DBRepository.getDaoSession().getSkinBeanDao().update(skinBean);
                        list.add(skinBean);
                    }else if( storedSkins.get(i).getStatus().equals("兑换")){

                        SkinBean skinBean = storedSkins.get(i);
                        skinBean.setStatus("使用");
                        list.add(skinBean);
                    }else {
                        list.add(storedSkins.get(i));
                    }
                }

            }else{
                for(int i=0;i<storedSkins.size();i++){

                    // Rows marked "兑换" are shown as "使用" in list, but the row in the database is
                    // not updated.
                    if( storedSkins.get(i).getStatus().equals("兑换")){

                        SkinBean skinBean = storedSkins.get(i);
                        skinBean.setStatus("使用");
                        list.add(skinBean);
                    }else {
                        list.add(storedSkins.get(i));
                    }
                }
            }

        }

        // Each thumbnail id is reset by its position in list, so entry 0 uses icon_bg_small_1_new
        // and entry 23 uses icon_bg_small_24_new.
        for(int i = 0;i<list.size();i++){

            int smallDrawableId = WeatherUtil.getDrawableId(this,"icon_bg_small_"+(i+1)+"_new");

            list.get(i).setSkinSmallId(smallDrawableId);
        }

        // Both grids are refreshed only after both lists are fully rebuilt.
        skinListAdapter.notifyDataSetChanged();
        defaultSkinListAdapter.notifyDataSetChanged();

    }

    /**
     * The request code passed to ImagePicker.start, which onActivityResult checks to pick out the
     * picker's result.
     */
    public static final int REQ_CODE = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with other request codes, a null Intent, or an empty or missing selectItems
        // list changes nothing.
        if (requestCode == REQ_CODE) {
            if (data == null) {
                return;
            }

            ArrayList<String> selectItems = data.getStringArrayListExtra("selectItems");

            if (selectItems != null && selectItems.size() > 0) {
                // bgId and lableId set to -1 match no built-in or stored skin, so the custom path
                // in bg_custom_path decides the background.
                SPUtils.getInstance().put("bgId", -1);
                SPUtils.getInstance().put("lableId", -1);
                SPUtils.getInstance().put("bg_custom_path", selectItems.get(0));
                // The picked path is added to the end of the event string, e.g. "p.jpg" gives
                // "setBgSuccessCustomp.jpg".
                EventBus.getDefault().post("setBgSuccessCustom" + selectItems.get(0));
                initDate(true);
            }
        }
    }

    /**
     * Badge paths indexed by grid position; the skin tap handler reads from it.
     */
    private ArrayList<String> badgeUrls;


}
