/*
 * Fourth step of new-shop setup: the user picks the card's province and city and enters the bound
 * phone number, and the whole AuthenticationInfo is then submitted. onCreate reads the extra,
 * shows the card type filled in by the previous step, and loads the city data synchronously.
 * readAssetFile returns province.json as one string, parseCityJson turns it into JsonCityBean
 * entries, and loadCityData builds the per-province city and area name lists. The city item opens
 * a two-level picker only once that data is ready, and the chosen entries set province and city.
 * The next button checks those and the phone before submitAuthInfo sends everything.
 */
package com.ralvovex.posboss.user.newshop;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.core.NewShopNavigator;
import com.ralvovex.posboss.user.StoreApi;
import com.ralvovex.posboss.user.model.AuthenticationInfo;
import com.ralvovex.posboss.user.model.JsonCityBean;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 填写银行卡信息、预留手机号 新建店铺 步骤4
 */
public class NewShopIdVerify4Activity extends CuteActivity {


    @Bind(R.id.item_card_type)
    MyItemView mItemCardType;
    @Bind(R.id.item_phone)
    ItemEditView mItemPhone;
    @Bind(R.id.item_card_city)
    MyItemView mItemCardCity;
    private AuthenticationInfo authInfo;
    /**
     * Province and city stay null until the picker returns a choice. The next button treats null
     * or empty as not chosen.
     */
    private String province;
    private String city;
    private ArrayList<JsonCityBean> cityList = new ArrayList<>();//城市实体类
    /**
     * Indexed like cityList: entry i holds the city names of province i, which form the picker's
     * second level.
     */
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();//城市列表
    /**
     * Entry i, c holds the area names of city c in province i. A city without area data gets a
     * single empty string.
     */
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();//区域列表
    /**
     * Set only inside the province loop of loadCityData, so an empty or unreadable province.json
     * leaves it false and city clicks do nothing.
     */
    private boolean cityDataReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shop_id_verify4);
        ButterKnife.bind(this);
        authInfo = (AuthenticationInfo) getIntent().getSerializableExtra("AuthenticationInfo");
        setupTitle();
        loadCityData();
    }

    private void setupTitle() {
        getTitleBar().setHeaderTitle("银行卡信息（3/3）");

        SpannableStringBuilder ssb = new SpanUtils().append("下一步").create();
        mItemCardType.setValue(authInfo.bankCardType);
        setupNextButton(ssb);
    }

    private void setupNextButton(SpannableStringBuilder ssb) {
        getTitleBar().setRightButton(ssb.toString(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Province and city are checked before the phone, so when both are missing the
                // user sees the location toast first.
                if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
                    ToastUtils.showShortCentered("请选择开户地");
                } else if (mItemPhone.getValue().isEmpty()) {
                    ToastUtils.showShort("请填写您的绑定手机");
                } else {
                    authInfo.bindingPhone = mItemPhone.getValue();
                    authInfo.province = province;
                    authInfo.city = city;
                    submitAuthInfo();
                }

            }
        });
    }

    private void submitAuthInfo() {
        // The step field is set to 2 just before submission, on the same object built up over the
        // earlier steps.
        authInfo.step = 2;
        StoreApi api = RetrofitClient.getInstance().create(StoreApi.class);
        setObservable(api.submitAuthentication(authInfo), new ResultSubscriber(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult baseResult) {
                super.handleSuccess(baseResult);
                // Navigation happens only in the success handler, and the next screen is started
                // without authInfo.
                NewShopNavigator.stepNavigator.startIdVerify6(NewShopIdVerify4Activity.this);
            }
        });
    }


    @OnClick(R.id.item_card_city)
    public void onViewClicked() {
        if (cityDataReady) {
            showCityPicker();
        }
    }

    private void showCityPicker() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                NewShopIdVerify4Activity.this.province = cityList.get(options1).getPickerViewText();
                // Only the first two indices are read. The province text comes from the bean and
                // the city from the matching cityNames entry. They are joined with no separator,
                // so province P and city C show as PC.
                NewShopIdVerify4Activity.this.city = cityNames.get(options1).get(options2);
                String tx = NewShopIdVerify4Activity.this.province + NewShopIdVerify4Activity.this.city;

                mItemCardCity.setValue(tx);
            }
        })
                .setTitleText("城市选择")
                .setTitleColor(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // The picker gets two levels, provinces and their cities. A new picker is built on every
        // click.
        pvOptions.setPicker(cityList, cityNames);
        pvOptions.show();
    }

    /**
     * 解析城市json 写入到集合中
     */
    private void loadCityData() {
        // Runs on the main thread during onCreate. If the asset cannot be opened, an empty string
        // comes back, and that parses to an empty list.
        String JsonData = readAssetFile(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonCityBean> jsonBean = parseCityJson(JsonData);//用Gson 转成实体

        cityList = jsonBean;

        //写入到集合中
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList_ = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            // For a province whose cities are A, with areas x and y, and B, with no area data,
            // this loop gives a cityNames entry of [A, B] and an areaNames entry of [[x, y],
            // [""]].
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList_.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加空字符串
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            cityNames.add(CityList_);

            /**
             * 添加地区数据
             */
            areaNames.add(Province_AreaList);

            cityDataReady = true;
        }
    }


    /**
     * 读取assets文件
     */
    public String readAssetFile(Context context, String fileName){
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assets = context.getAssets();
            reader = new BufferedReader(new InputStreamReader(assets.open(fileName)));
            String line;
            // readLine strips the line breaks and lines are appended without them. This is
            // harmless for JSON, where breaks between tokens are only whitespace.
            while ( (line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            // An I/O failure is only logged. Whatever was read before it is returned, which may be
            // nothing.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }


    /**
     * 解析json文件变成实体类
     */
    public ArrayList<JsonCityBean> parseCityJson(String result)
    {
        ArrayList<JsonCityBean> jsonCityList = new ArrayList<>();
        try
        {
            // Each array element is turned back into JSON text and mapped by Gson on its own. Any
            // exception, including one from invalid or empty input, ends the loop, and the entries
            // parsed so far are returned.
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++)
            {
                JsonCityBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonCityBean.class);
                jsonCityList.add(entity);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return jsonCityList;
    }
}
