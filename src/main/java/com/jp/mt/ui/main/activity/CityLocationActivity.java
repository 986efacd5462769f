/*
 * Lets the user type a province, city and county, or tap a recent entry read from the local
 * database. Either way selectCity logs the choice in the database, stores city and district as the
 * application's current location, posts REFRESH_INDEX_ADDRESS on the bus and closes. Only the city
 * is required; province and county may be empty.
 */
package com.jp.mt.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaydenxiao.common.base.BaseActivity;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.MtLocation;
import com.jp.mt.data.AppDatabaseHelper;
import com.jp.mt.ui.main.bean.CityLocal;
import com.jp.mt.util.StringUtils;
import com.mt.mmt.R;

/**
 * 选择城市：输入或从最近访问中选择，首页按所选城市刷新（这里没有定位服务）
 */
public class CityLocationActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_province, et_city, et_county;
    private AppDatabaseHelper mSQLHelper;

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, CityLocationActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_city_location_act;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Created before the loop below, which reads the recent addresses through it.
        mSQLHelper = new AppDatabaseHelper(this);
        et_province = (EditText) findViewById(R.id.et_province);
        et_city = (EditText) findViewById(R.id.et_city);
        et_county = (EditText) findViewById(R.id.et_county);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        LinearLayout ll_recent = (LinearLayout) findViewById(R.id.ll_recent);
        // One plain TextView per saved entry, in the order getRecentAddresses returns them; an
        // empty history leaves the section empty.
        for (final CityLocal city : mSQLHelper.getRecentAddresses()) {
            TextView row = new TextView(this);
            // setPadding takes pixels, not dp.
            row.setPadding(8, 16, 8, 16);
            row.setText(city.getProvince() + " " + city.getCity() + " " + city.getCounty());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A recent entry goes through selectCity too, so picking it logs it again.
                    selectCity(city.getProvince(), city.getCity(), city.getCounty());
                }
            });
            ll_recent.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_ok:
                String city = et_city.getText().toString().trim();
                // A blank city shows the hint and keeps the screen open; the text was trimmed
                // above, so spaces alone count as blank.
                if (!StringUtils.isNotEmpty(city, true)) {
                    showShortToast(R.string.home_city_empty);
                    return;
                }
                // Province and county are trimmed as well and may be passed on as empty strings.
                selectCity(et_province.getText().toString().trim(), city, et_county.getText().toString().trim());
                break;
        }
    }

    private void selectCity(String province, String city, String county) {
        mSQLHelper.saveAddressLog(province, city, county);
        // A new MtLocation gets only city and district and replaces the old location as a whole;
        // the province is saved in the log but not here.
        MtLocation location = new MtLocation();
        location.setCity(city);
        location.setDistrict(county);
        ((AppApplication) getApplication()).mtLocation = location;
        // The bus event is posted after the new location is stored, so a listener that reads it
        // sees the new value.
        mRxManager.post(AppConstant.REFRESH_INDEX_ADDRESS, "");
        finish();
    }
}
