/*
 * Screen for filling in a new coupon, checking the input and opening a preview of it. On start it
 * builds a date picker and calls the server for configuration data. The reply sets the picker
 * limits and a default cover image, and adds the radio buttons for coupon type, platform and goods
 * scope. Two activity results feed back in: request 1 brings back a chosen goods item and request
 * 1001 brings back a cover image. The add button reads every field into a CouponItem, validates it
 * and passes it as JSON to CreateCouponPreviewActivity. An upload path sends a file to Tencent
 * COS. Its progress and completion go through myHandler, and completion stores the URL and runs
 * the same validation and preview.
 */
package com.jp.mt.ui.coupon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.com.bratetec.numpickerview.NumberPickerView;

import com.bumptech.glide.Glide;
import com.codingending.popuplayout.PopupLayout;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.SoapManager;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.util.FileUtil;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.util.StringUtils;
import com.jp.mt.cosupload.CosUploader;
import com.jp.mt.ui.coupon.bean.CouponItem;
import com.jp.mt.ui.coupon.bean.CouponParams;
import com.jp.mt.widget.DatePicker.DatePickerDialog;
import com.jp.mt.widget.DatePicker.DateUtils;
import com.laojiang.imagepickers.ImagePicker;
import com.laojiang.imagepickers.data.ImagePickType;
import com.laojiang.imagepickers.data.MediaDataBean;
import com.laojiang.imagepickers.utils.GlideImagePickerDisplayer;
import com.mt.mmt.R;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 发布优惠券
 */
public class CreateCouponActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.tr_coupon_type)
    TableRow tr_coupon_type;
    @Bind(R.id.npv_num)
    NumberPickerView npv_num;
    @Bind(R.id.npv_limit_num)
    NumberPickerView npv_limit_num;
    @Bind(R.id.rg_type)
    RadioGroup rg_type;
    @Bind(R.id.tr_plate)
    TableRow tr_plate;
    @Bind(R.id.rg_plate)
    RadioGroup rg_plate;
    @Bind(R.id.rg_use_goods)
    RadioGroup rg_use_goods;

    @Bind(R.id.txt_start_time)
    TextView txt_start_time;
    @Bind(R.id.txt_end_time)
    TextView txt_end_time;

    @Bind(R.id.rg_use_time)
    RadioGroup rg_use_time;
    @Bind(R.id.tv_coupon_title)
    TextView tv_coupon_title;
    @Bind(R.id.tv_select)
    TextView tv_select;
    @Bind(R.id.iv_image)
    ImageView iv_image;
    @Bind(R.id.ll_time_fixed)
    LinearLayout ll_time_fixed;
    /**
     * Records which date field the picker writes to: 1 is the start time, any other value is the
     * end time. showDate sets it before opening the dialog, and the selection callback reads it.
     */
    private int currTimeFiled = 1;

    @Bind(R.id.ll_use_goods_value)
    LinearLayout ll_use_goods_value;
    @Bind(R.id.tv_use_time_after)
    EditText tv_use_time_after;
    @Bind(R.id.tv_amount)
    EditText tv_amount;
    @Bind(R.id.tv_min_amount)
    EditText tv_min_amount;
    @Bind(R.id.iv_icon)
    ImageView iv_icon;
    @Bind(R.id.iv_delete)
    ImageView iv_delete;
    @Bind(R.id.tv_goods_title)
    TextView tv_goods_title;
    @Bind(R.id.tv_use_goods_id)
    TextView tv_use_goods_id;
    @Bind(R.id.tv_coupon_content)
    TextView tv_coupon_content;

    private SoapManager mAbSoapUtil = null;
    /**
     * Holds the tag value of the checked scope button in rg_use_goods. It is passed as the "type"
     * extra when opening the goods selector.
     */
    private String use_goods_type = "";
    /**
     * Path of the cover image picked on this device. It is set only from the picker result with
     * request code 1001.
     */
    private String cover_img_local = "";
    /**
     * Holds the remote cover URL. initParam fills it with the server's default image, and a
     * finished COS upload replaces it.
     */
    private String cover_img_url = "";
    /**
     * Icon URL and title of the goods item returned by the selector. cleanSelectObject empties
     * both when the scope changes or the delete icon is tapped.
     */
    private String use_goods_icon_url = "";
    private String use_goods_title = "";

    //****************************以下为腾讯云相关属性******************************
    private AppApplication application;
    private String ext;
    private String srcPath;
    private String cosPath;
    private String txyUrl;
    /**
     * Created along with the activity, so the handler is tied to the thread that constructs the
     * activity. Upload progress and completion are therefore applied to views on that thread.
     */
    private MyHandler myHandler = new MyHandler();
    private COSXMLUploadTask cosxmlUploadTask;
    private CosXmlProgressListener mCosXmlProgressListener;
    private CosXmlResultListener mCosXmlResultListener;
    private PopupLayout popupProgressLayout;
    private TextView tv_progress_title;
    private TextView tv_progress;
    private DonutProgress mDonutProgress;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, CreateCouponActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_create_coupon;
    }

    @Override
    public void initPresenter() {

    }


    /**
     * The order matters here. initDatePicker writes the default start time before any user
     * interaction. GetCouponParams needs application to be set first, because it reads the current
     * user. initProgress builds the popup that uploadTXY later shows.
     */
    @Override
    public void initView() {
        mAbSoapUtil = SoapManager.getInstance(this);
        application = (AppApplication) getApplication();
        StatusBarUtils.setStatusBar(this, toolbar, false);
        toolbar.setTitleText("发布优惠券");
        initDatePicker();

        // Both pickers start at 1, with 1 as the minimum. Their upper limits come later from the
        // server in initParam.
        npv_num.setMinValue(1);
        npv_limit_num.setMinValue(1);
        npv_num.setCurrentNum(1);
        npv_limit_num.setCurrentNum(1);

        //时间限制方式切换
        rg_use_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Choosing rb_fixed hides ll_time_fixed and resets the relative-day value to "1".
            // Choosing rb_relative shows that layout again. Other ids are ignored.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_fixed:
                        ll_time_fixed.setVisibility(View.GONE);
                        tv_use_time_after.setText("1");
                        break;
                    case R.id.rb_relative:
                        ll_time_fixed.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanSelectObject();
            }
        });

        GetCouponParams();
        initProgress();
    }

    @OnClick({R.id.tv_back, R.id.txt_start_time, R.id.txt_end_time, R.id.tv_add, R.id.tv_select, R.id.iv_image})
    public void onClick(View view) {
        Intent intent;
        // Request code 1 for the goods selector must match the branch in onActivityResult. tv_add
        // does not submit anything to a server; it validates and opens the preview.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.txt_start_time:
                showDate(1);
                break;
            case R.id.txt_end_time:
                showDate(2);
                break;
            case R.id.tv_add:
                UploadCouponOrder();
                break;
            case R.id.tv_select:
                intent = new Intent(mContext, CouponAppointActivity.class);
                intent.putExtra("type", use_goods_type);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_image:
                chooseImage();
                break;
        }
    }

    /**
     * 清除之前的选择的东西
     */
    private void cleanSelectObject() {
        // Clears both what is displayed and the cached title and icon. This means a later preview
        // cannot carry a goods item chosen under an earlier scope.
        tv_goods_title.setText("");
        tv_use_goods_id.setText("");
        use_goods_title = "";
        use_goods_icon_url = "";
        ll_use_goods_value.setVisibility(View.GONE);
    }

    /**
     * 验证优惠券是否正常填写
     */
    private void CreateCouponOrder() {
        // Reads every field first and builds the full item before any check runs. Each check then
        // stops at the first failure with a top message, so nothing is previewed.
        String title = tv_coupon_title.getText().toString();
        String couponType = getValue(rg_type);
        String usePlatform = getValue(rg_plate);
        int num = npv_num.getNumText();
        int limitNum = npv_limit_num.getNumText();
        float amount = 0f;
        // An empty amount stays 0, and the check below then rejects it. Text that cannot be parsed
        // as a float throws NumberFormatException, and this method does not catch it.
        if (tv_amount.getText() == null || tv_amount.getText().toString().equals("")) {

        } else {
            amount = Float.parseFloat(tv_amount.getText().toString());
        }
        float min_amount = 0f;
        if (tv_min_amount.getText() == null || tv_min_amount.getText().toString().equals("")) {

        } else {
            min_amount = Float.parseFloat(tv_min_amount.getText().toString());
        }
        String start_time = txt_start_time.getText().toString();
        String end_time = txt_end_time.getText().toString();
        String useTimeType = getValue(rg_use_time);
        // An empty relative-day field gives 0. Non-numeric text throws from Integer.parseInt.
        int time_after = 0;
        if (tv_use_time_after.getText() == null || tv_use_time_after.getText().toString().equals("")) {

        } else {
            time_after = Integer.parseInt(tv_use_time_after.getText().toString());
        }
        String useGoods = getValue(rg_use_goods);
        String useGoods_value = tv_use_goods_id.getText().toString();
        String coupon_content = tv_coupon_content.getText().toString();

        CouponItem mItem = new CouponItem();
        mItem.setTitle(title);
        mItem.setCoupon_type(couponType);
        mItem.setUse_platform(usePlatform);
        mItem.setNum(num);
        mItem.setLimit_num(limitNum);
        mItem.setAmount(amount);
        mItem.setMin_amount(min_amount);
        mItem.setStart_time(start_time);
        mItem.setEnd_time(end_time);
        mItem.setUse_time_type(useTimeType);
        mItem.setUse_time_after(time_after);
        mItem.setUse_goods(useGoods);
        mItem.setUse_goods_value(useGoods_value);
        mItem.setCoupon_content(coupon_content);
        mItem.setCover_image(cover_img_url);
        mItem.setCover_img_local(cover_img_local);
        // The *_desc fields store the button captions, while the matching fields above store the
        // button tags. getText returns a caption only when the button also has a tag.
        mItem.setUse_goods_desc(getText(rg_use_goods));
        mItem.setUse_platform_desc(getText(rg_plate));
        mItem.setCoupon_type_desc(getText(rg_type));
        mItem.setUse_time_type_desc(getText(rg_use_time));
        mItem.setUse_goods_value_icon(use_goods_icon_url);
        mItem.setUse_goods_value_title(use_goods_title);
        if (!StringUtils.isNotEmpty(title, true)) {
            showTopMsg("请输入优惠券标题");
            return;
        }

        if (amount <= 0) {
            showTopMsg("优惠券面值必须大于0");
            return;
        }

        if (!StringUtils.isNotEmpty(start_time, true)) {
            showTopMsg("请选择优惠券有效期-开始时间");
            return;
        }
        if (!StringUtils.isNotEmpty(end_time, true)) {
            showTopMsg("请选择优惠券有效期-结束时间");
            return;
        }
        // The goods check applies only when the scope tag is not "all". A selector result without
        // objId still stores "0", which counts as non-empty and passes.
        if (!useGoods.equals("all")) {
            if (!StringUtils.isNotEmpty(useGoods_value, true)) {
                showTopMsg("请选择指定商品");
                return;
            }
        }


        // The whole item, including both the remote cover URL and the local cover path, is sent to
        // the preview screen as one JSON string.
        String item = JsonUtils.toJson(mItem);
        CreateCouponPreviewActivity.startAction(mContext, item);
    }

    private void UploadCouponOrder() {
        CreateCouponOrder();
    }

    /**
     * 是通过选中Group 获取 Group下radiButton Tag，不是文本
     */
    private String getValue(RadioGroup radioGroup) {
        RadioButton radioButton = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        if (radioButton == null) {
            return "";
        }
        if (radioButton.getTag() != null) {
            return radioButton.getTag().toString();
        } else {
            return "";
        }
    }

    /**
     * 通过选中Group 获取Group下radiButton 的选中文本
     */
    private String getText(RadioGroup radioGroup) {
        RadioButton radioButton = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        if (radioButton == null) {
            return "";
        }

        if (radioButton.getTag() != null) {
            return radioButton.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * Year and month of the last date the picker set. Calendar.MONTH counts from 0, so 1 is added;
     * for example, March is stored as 3.
     */
    private int iYear, iMonth;
    private DatePickerDialog mDatePicker;

    private void initDatePicker() {
        // These two timestamps bound the dates the dialog offers.
        long beginTimestamp = DateUtils.parseToTimestamp("2021-01-01", false);
        long endTimestamp = DateUtils.parseToTimestamp("2150-12-31", false);
        Calendar selectedDate = DateUtils.toCalendar(0L);

        iYear = selectedDate.get(Calendar.YEAR);
        iMonth = selectedDate.get(Calendar.MONTH) + 1;
        // The start field begins as today's formatted date with " 00:00" appended, so the
        // start-time check passes unless the user changes it.
        txt_start_time.setText(DateUtils.formatTimestamp(System.currentTimeMillis(), false) + " 00:00");
        mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(long timestamp) {
                Calendar selectedDate = DateUtils.toCalendar(timestamp);

                iYear = selectedDate.get(Calendar.YEAR);
                iMonth = selectedDate.get(Calendar.MONTH) + 1;
                // The same dialog serves both fields. currTimeFiled, set in showDate just before
                // showing, decides which TextView receives the formatted selection.
                if (currTimeFiled == 1) {
                    txt_start_time.setText(DateUtils.formatTimestamp(timestamp, true));
                } else {
                    txt_end_time.setText(DateUtils.formatTimestamp(timestamp, true));
                }


            }
        }, beginTimestamp, endTimestamp);
        mDatePicker.setCancelable(true);
        mDatePicker.setScrollLoop(true);
        mDatePicker.setCanShowAnim(true);
        mDatePicker.setShowSeconds(false);
        mDatePicker.setCanShowPreciseTime(true);
    }

    /**
     * The request sends a key, the platform and the user id. On success the reply is parsed as
     * BaseResult<CouponParams>, and only a result code of 1 or more applies the configuration. A
     * lower code leaves the screen unconfigured with no message. A parse error is printed and also
     * ignored. The loading dialog is stopped on both the success and failure paths.
     */
    private void GetCouponParams() {
        startProgressDialog("加载配置...");
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("source", "ANDROID");
        // The result of getCurrentUser() is used directly, so a logged-in user is required here.
        params.put("userId", application.getCurrentUser().getUserId() + "");
        mAbSoapUtil.post(this, "GetCouponParams", params, new ResponseCallback(0) {

            @Override
            public void onFailure(int statusCode, String content, Throwable e) {
                showShortToast("获取配置失败");
                stopProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content, int Type) {
                try {
                    stopProgressDialog();
                    Type type = new TypeToken<BaseResult<CouponParams>>() {
                    }.getType();
                    BaseResult<CouponParams> result = (BaseResult<CouponParams>) JsonUtils.fromJson(content, type);
                    if (result.getResultCode() >= 1) {
                        initParam(result.getData());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        });

    }

    /**
     * 加载配置 参数
     */
    private void initParam(CouponParams params) {
        // The server values become the upper limits for total coupon count and per-user claim
        // count.
        npv_num.setCurrentInventory(params.getMax_num());
        npv_limit_num.setCurrentInventory(params.getMax_get_num());
        ImageLoaderUtils.display(mContext, iv_image, params.getCover_image());
        cover_img_url = params.getCover_image();
        if (params.getCoupon_type() != null && params.getCoupon_type().size() > 0) {
            for (int i = 0; i < params.getCoupon_type().size(); i++) {
                // One button is added per configured option. Its caption is the option name and
                // its tag is the option value, and getValue and getText rely on that pairing. Ids
                // start at 100, 200 and 300 per group, so they stay distinct while each list has
                // at most 100 entries.
                RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_radio_button, null);
                radioButton.setId(100 + i);
                radioButton.setText(params.getCoupon_type().get(i).getName());
                radioButton.setTag(params.getCoupon_type().get(i).getValue());
                // The first option is checked by default, so getValue returns a value even if the
                // user never touches the group.
                if (i == 0) {
                    radioButton.setChecked(true);
                }
                rg_type.addView(radioButton);
            }
            // The row is made visible only when the server supplied at least one option.
            tr_coupon_type.setVisibility(View.VISIBLE);
        }

        if (params.getUse_platform() != null && params.getUse_platform().size() > 0) {
            for (int i = 0; i < params.getUse_platform().size(); i++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_radio_button, null);
                radioButton.setId(200 + i);
                radioButton.setText(params.getUse_platform().get(i).getName());
                radioButton.setTag(params.getUse_platform().get(i).getValue());
                if (i == 0) {
                    radioButton.setChecked(true);
                }
                rg_plate.addView(radioButton);
            }
            tr_plate.setVisibility(View.VISIBLE);
        }

        if (params.getUse_goods_type() != null && params.getUse_goods_type().size() > 0) {
            for (int i = 0; i < params.getUse_goods_type().size(); i++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_radio_button, null);
                radioButton.setId(300 + i);
                radioButton.setText(params.getUse_goods_type().get(i).getName());
                radioButton.setTag(params.getUse_goods_type().get(i).getValue());
                if (i == 0) {
                    radioButton.setChecked(true);
                    // The default scope also sets use_goods_type and the visibility of the
                    // selector link. That keeps them consistent before any change event fires.
                    use_goods_type = radioButton.getTag().toString();
                    if (params.getUse_goods_type().get(i).getValue() != null && params.getUse_goods_type().get(i).getValue().equals("all")) {
                        tv_select.setVisibility(View.GONE);
                    } else {
                        tv_select.setVisibility(View.VISIBLE);
                    }
                }
                rg_use_goods.addView(radioButton);
            }

            // The listener is attached only after the buttons are added, so the default checks
            // above do not run it. Each real change updates use_goods_type, shows tv_select unless
            // the tag is "all", and drops any goods item already chosen.
            rg_use_goods.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    RadioButton radioButton = (RadioButton) radioGroup.findViewById(i);
                    use_goods_type = radioButton.getTag().toString();
                    if (use_goods_type.equals("all")) {
                        tv_select.setVisibility(View.GONE);
                    } else {
                        tv_select.setVisibility(View.VISIBLE);
                    }
                    cleanSelectObject();
                }
            });
        }
    }

    /**
     * If the chosen field is empty, the dialog opens on today at 00:00, matching the default used
     * in initDatePicker.
     */
    private void showDate(int type) {
        currTimeFiled = type;
        String time = "";
        if (currTimeFiled == 1) {
            time = txt_start_time.getText().toString();
        } else {
            time = txt_end_time.getText().toString();
        }
        if (!StringUtils.isNotEmpty(time, true)) {
            time = DateUtils.formatTimestamp(System.currentTimeMillis(), false) + " 00:00";
        }
        mDatePicker.show(time);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves all selections unchanged.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 1) {
            // A missing objId defaults to 0. A missing or empty image URL shows the icon_sort
            // drawable instead.
            int objId = data.getIntExtra("objId", 0);
            use_goods_icon_url = data.getStringExtra("img_url");
            if (StringUtils.isNotEmpty(use_goods_icon_url, false)) {
                ImageLoaderUtils.display(mContext, iv_icon, use_goods_icon_url);
            } else {
                ImageLoaderUtils.display(mContext, iv_icon, R.drawable.icon_sort);
            }
            use_goods_title = data.getStringExtra("title");
            tv_goods_title.setText(use_goods_title);
            tv_use_goods_id.setText(objId + "");
            ll_use_goods_value.setVisibility(View.VISIBLE);
        }
        if (requestCode == 1001) {
            // Only the first picked file becomes the local cover, and it is only shown here.
            // cover_img_url keeps its previous value until an upload finishes.
            ArrayList<MediaDataBean> images = data.getParcelableArrayListExtra("ImageBeans");
            ArrayList<String> imgPaths = new ArrayList<>();
            if (images != null && images.size() > 0) {
                for (int i = 0; i < images.size(); i++) {
                    imgPaths.add(images.get(i).getMediaPath());
                }
                cover_img_local = images.get(0).getMediaPath();
                Glide.with(mContext).load(cover_img_local).into(iv_image);
            }
        }
    }

    protected void chooseImage() {
        // Picks a single image, cropped 1:1 to 300x300. Request code 1001 routes the result to the
        // matching branch in onActivityResult.
        ImagePicker build = new ImagePicker.Builder()
                //需要什么类型
                .pickType(ImagePickType.SINGLE)
                //可选择最大数量
                .maxNum(9)
                //是否需要摄像
                .needCamera(false)
                //图片缓存地址
                .cachePath(AppConstant.tempPath)
                //裁剪框的比例
                .doCrop(1, 1, 300, 300)
                //显示引擎
                .displayer(new GlideImagePickerDisplayer())
                //是否显示视频
                .needVideo(false)
                .build();
        //启动
        build.start(this, 1001, Activity.RESULT_OK);
    }

    /******************************* 以下为腾讯云相关方法 *****************************/
    private void initProgress() {
        // The popup and its progress views are kept in fields so that MyHandler can update and
        // dismiss them. The popup cannot be cancelled by the user.
        View vi = View.inflate(mContext, R.layout.layout_progress, null);
        popupProgressLayout = PopupLayout.init(mContext, vi);
        popupProgressLayout.setCancelable(false);
        tv_progress_title = (TextView) vi.findViewById(R.id.tv_title);
        tv_progress_title.setText("上传封面图");
        tv_progress = (TextView) vi.findViewById(R.id.tv_proress);
        mDonutProgress = (DonutProgress) vi.findViewById(R.id.donut_progress);
        popupProgressLayout.setDismissListener(new PopupLayout.DismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                }
            }
        };
        vi.findViewById(R.id.tv_cancel_download).setOnClickListener(l);
    }

    /**
     * Shows the progress popup at 0 and builds the object key from deviceId, the user id and the
     * file name. For example, deviceId "d", user 42 and /sdcard/a.jpg give "d42/a.jpg".
     */
    private void uploadTXY(String srcPath) {
        popupProgressLayout.show(PopupLayout.POSITION_CENTER);
        mDonutProgress.setProgress(0);
        this.srcPath = srcPath;
        ext = FileUtil.getExtension(this.srcPath);
        File f = new File(srcPath);
        cosPath = ApiConfig.deviceId + application.getCurrentUser().getUserId() + "/" + f.getName();

        //初始化进度条监听
        mCosXmlProgressListener = new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                sendHandlerMsg(4, (int) complete, (int) target);
            }
        };

        //初始化上传结果的回调
        mCosXmlResultListener = new CosXmlResultListener() {

            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult cosResult) {
                // The URL is stored before message 3 is posted, so the handler reads the finished
                // value when it runs.
                txyUrl = cosResult.accessUrl;
                sendHandlerMsg(3, 0, 0);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {

            }

        };
        cosxmlUploadTask = CosUploader.upload(mContext, ApiConfig.clientVersion, cosPath, this.srcPath);
        cosxmlUploadTask.setCosXmlProgressListener(mCosXmlProgressListener);
        cosxmlUploadTask.setCosXmlResultListener(mCosXmlResultListener);
    }

    /**
     * Packs the message code and two integers into a Message and hands it to myHandler.
     */
    private void sendHandlerMsg(int what, int arg1, int arg2) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        myHandler.sendMessage(msg);
    }

    /**
     * Handles two message codes. Code 3 means the upload finished: the cover URL is adopted, the
     * popup is closed, and validation and preview run again. Code 4 means progress: with 512 of
     * 2048 bytes done it shows 25%. Float division means a target of 0 gives NaN or infinity
     * instead of throwing.
     */
    private class MyHandler extends Handler {
        public MyHandler() {

        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    cover_img_url = txyUrl;
                    popupProgressLayout.dismiss();
                    CreateCouponOrder();
                    break;
                case 4:
                    int arg1 = msg.arg1;
                    int arg2 = msg.arg2;
                    float mProgress = (arg1 / (float) arg2) * 100;
                    mDonutProgress.setMax(arg2);
                    mDonutProgress.setProgress(arg1);
                    mDonutProgress.setText(FormatUtil.formatFloat(mProgress) + "%");
                    break;
                default:
                    break;
            }
        }

    }
}
