/*
 * Shows one activity, fetched by its number, as a three-column grid of its goods, together with
 * the current user's avatar and nickname and a mini-program code image. startAction passes the
 * number as an extra, and initView then reads it, sends GetActivity and GetMiniCodeImageActivity,
 * and builds the share popup. Tapping tv_buy draws ll_mini_code to a JPEG and opens that popup,
 * and both share buttons send the saved file. Two fields are shared across these steps: title is
 * set from the GetActivity response, and qrcode_image_path is set by saveImage. Until each has
 * been set, sharing uses an empty string for it.
 */
package com.jp.mt.ui.zone.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.util.ShareUtil;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.util.ShareUtils;
import com.jp.mt.ui.goods.bean.YYLInfo;
import com.jp.mt.ui.goods.bean.YYLInfoGoods;
import com.jp.mt.ui.main.adapter.RecoomendListAdapter;
import com.jp.mt.ui.main.bean.RecommendProduct;
import com.jp.mt.ui.template.bean.MiniQrcode;
import com.jp.mt.ui.template.bean.ShareImage;
import com.kyleduo.switchbutton.SwitchButton;
import com.mt.mmt.R;
import com.yuyh.library.imgsel.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so the binder's debounced listeners can hand tv_back and tv_buy
 * clicks to one onClick.
 */
public class ViewYYLActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    private AppApplication application;
    private UserInfo user;

    @Bind(R.id.txt_kjtj)
    TextView txt_kjtj;
    @Bind(R.id.txt_actName)
    TextView txt_actName;
    @Bind(R.id.txt_actNum)
    TextView txt_actNum;
    @Bind(R.id.txt_message)
    TextView txt_message;
    /**
     * Created once in initBottomView and shown by showShareMenu. Every button inside it hides it
     * again.
     */
    private com.codingending.popuplayout.PopupLayout popupShareLayout;
    /**
     * Set to 1 by iv_wechat and 0 by iv_pyq just before being passed as the first argument to
     * ShareUtils.share.
     */
    private int currentShareType = 0;//微信还是朋友圈
    private RecoomendListAdapter mRecoomendListAdapter;

    @Bind(R.id.sb_share_more)
    SwitchButton sb_share_more;
    @Bind(R.id.sb_no_share)
    SwitchButton sb_no_share;//禁止转发

    /**
     * Filled from the intent in initView. It is sent by both requests and also forms part of the
     * saved image's file name.
     */
    private String activity_no="";
    @Bind(R.id.rv_fl_list)
    RecyclerView rv_fl_list;
    /**
     * setResult appends to this list and nothing clears it, so a second successful response would
     * add its goods after the first ones.
     */
    private List<RecommendProduct> tj_datas=new ArrayList<>();

    @Bind(R.id.iv_code)
    ImageView iv_code;
    @Bind(R.id.iv_goods)
    ImageView iv_goods;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.tv_nick_name)
    TextView tv_nick_name;
    @Bind(R.id.tv_num)
    TextView tv_num;
    @Bind(R.id.tv_goods_title)
    TextView tv_goods_title;
    @Bind(R.id.tv_message)
    TextView tv_message;
    @Bind(R.id.ll_mini_code)
    LinearLayout ll_mini_code;
    /**
     * Holds the activity message. Sharing and the clipboard copy use it, and it stays "" if
     * GetActivity fails.
     */
    private String title="";
    /**
     * Set only by saveImage, so the share buttons send "" until tv_buy has been tapped at least
     * once.
     */
    private String qrcode_image_path="";

    @Override
    public int getLayoutId() {
        return R.layout.yyl_view_activity;
    }

    @Override
    public void initPresenter() {
    }

    /**
     * The extra key "activity_no" must match the key that initView reads.
     */
    public static void startAction(Context mContext ,String activity_no) {
        Intent intent = new Intent(mContext, ViewYYLActivity.class);
        intent.putExtra("activity_no", activity_no);
        mContext.startActivity(intent);
    }
    @Override
    public void initView() {
        toolbar.setTitleText("查看活动");
        StatusBarUtils.setStatusBar(this, null, false);
        application=(AppApplication)getApplication();
        // user is dereferenced just below and in both requests, so getCurrentUser must return a user
        // here.
        user=application.getCurrentUser();
        // If the extra is missing, activity_no becomes null, and the string concatenations later
        // send "null" and name the file qrcode_null.jpg.
        activity_no=getIntent().getStringExtra("activity_no");
        // Fires both requests; their callbacks, not initView, fill the activity and code views.
        // The avatar and nickname lines after this call depend only on user.
        getData();
        ImageLoaderUtils.displayRound(this, iv_head, user.getHeadimgurl());

        tv_nick_name.setText(user.getNick_name());
        initBottomView();
    }

    private void getData(){
        GetActivity(this,user.getUserId());
        GetMiniImage(this);
    }

    /**
     * Posts GetActivity with the user id and activity number. On success, the callback's
     * errorMessage argument is treated as the JSON body and parsed by setResult. Any exception
     * from parsing is swallowed.
     */
    public  void  GetActivity(Context context , final int userId){
        SoapManager manager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", ""+userId);
        params.put("activity_no", ""+activity_no);
        manager.post(context, "GetActivity", params, new ResponseCallback(0) {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int httpCode, String body, Throwable error) {

                // Both outcomes stop the progress dialog, so the screen is never left waiting on
                // this request.
                stopProgressDialog();
            }

            @Override
            public void onSuccess(int errorCode, String errorMessage, int opt) {
                stopProgressDialog();
                try {
                    setResult(errorMessage);
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * Parses a BaseResult<YYLInfo>. A result code of exactly 1 fills the views, and any other code
     * shows getResultDesc. An exception part-way through, such as null goods, is swallowed and
     * leaves the views filled only up to that point.
     */
    private void setResult(String result) {//接口执行的结果
        try {
            BaseResult<YYLInfo> baseResult = (BaseResult<YYLInfo>) JsonUtils.fromJson(result, new TypeToken<BaseResult<YYLInfo>>() {
            }.getType());
            if (baseResult.getResultCode() == 1) {
                YYLInfo data=baseResult.getData();

                title=data.getMessage();
                List<YYLInfoGoods> goods =  data.getGoods();
                RecommendProduct product;
                // Maps each goods entry to a RecommendProduct. Every product gets the same
                // main_goods_id and an income of 0, and the price is turned into text by
                // concatenation.
                for (int i = 0; i < goods.size(); i++) {
                    product=new RecommendProduct();
                    product.setTitle(goods.get(i).getTitle());
                    product.setPrice(""+goods.get(i).getPrice() );
                    product.setCover_img(goods.get(i).getImg_url());
                    product.setGoods_id(data.getMain_goods_id());
                    product.setIncome(0);
                    tj_datas.add(product);
                }

                // A new adapter is built on each successful response, wrapping the whole
                // accumulated list.
                mRecoomendListAdapter = new RecoomendListAdapter(this, tj_datas);
                rv_fl_list.setHasFixedSize(true);
                // Three columns, vertical orientation, not reversed.
                rv_fl_list.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
                rv_fl_list.setAdapter(mRecoomendListAdapter);
                rv_fl_list.setNestedScrollingEnabled(false);

                txt_actName.setText(data.getActName());
                txt_actNum.setText(data.getActNum()+"");

                txt_message.setText(data.getMessage());
                tv_message.setText(data.getMessage());
                txt_kjtj.setText(data.getGiftCondition());

                // An allowForward value of 1 leaves "no share" unchecked. Any other value, for
                // example 0 or 2, checks it.
                if(data.getAllowForward()==1){
                    sb_no_share.setChecked(false);
                } else{
                    sb_no_share.setChecked(true);
                }
                tv_num.setText(data.getActNum()+"");

                // Only the first goods entry becomes the prize image and title. An empty list
                // leaves both views as laid out.
                if(goods.size()>0){
                    ImageLoaderUtils.displayRound(mContext, iv_goods, goods.get(0).getImg_url());
                    tv_goods_title.setText("奖品："+goods.get(0).getTitle());
                }



            }

            else {
                showTopMsg(baseResult.getResultDesc());
            }

        } catch (Exception ex) {

        }
    }
    /**
     * The user id is sent twice, as userId and as salesId. The code image is loaded with Glide
     * from the response data.
     */
    public  void  GetMiniImage(Context context ){
        SoapManager manager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", ""+user.getUserId());
        params.put("salesId", ""+user.getUserId());
        params.put("activityNo", ""+activity_no);
        manager.post(context, "GetMiniCodeImageActivity", params, new ResponseCallback(0) {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int httpCode, String body, Throwable error) {
                stopProgressDialog();
            }

            @Override
            public void onSuccess(int errorCode, String errorMessage, int opt) {
                stopProgressDialog();
                try {
                    BaseResult<MiniQrcode> baseResult = (BaseResult<MiniQrcode>) JsonUtils.fromJson(errorMessage, new TypeToken<BaseResult<MiniQrcode>>() {
                    }.getType());
                    // A result code of 0 or below shows a toast. A code of 1 or higher loads the
                    // code into iv_code.
                    if (baseResult.getResultCode()<1){
                        showShortToast("获取小程序码失败");
                    } else{
                        Glide.with(mContext).load(baseResult.getData().getQrcode()).into(iv_code);
                    }

                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Builds the share popup once. Both share buttons send title as title and text, and the
     * captured file as image and thumbnail. Every button, cancel included, ends by calling
     * popupShareLayout.hide().
     */
    private void initBottomView() {
        View inflate = View.inflate(this, R.layout.layout_share_menu, null);
        popupShareLayout = com.codingending.popuplayout.PopupLayout.init(this, inflate);
        popupShareLayout.setUseRadius(false);

        // One listener serves all three buttons and tells them apart by view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_wechat:
                        currentShareType = 1;
                        ShareUtils.share(currentShareType, title
                                , title, qrcode_image_path, qrcode_image_path);
                        break;
                    case R.id.iv_pyq:
                        currentShareType = 0;
                        ShareUtils.share(currentShareType, title
                                , title, qrcode_image_path, qrcode_image_path);

                        break;
                    case R.id.tv_cancel:
                        break;
                }
                popupShareLayout.hide();
            }
        };
        // The description sections of the shared menu layout are hidden in this screen.
        View ll_share_desc_title = inflate.findViewById(R.id.ll_share_desc_title);
        View ll_share_desc = inflate.findViewById(R.id.ll_share_desc);
        ll_share_desc_title.setVisibility(View.GONE);
        ll_share_desc.setVisibility(View.GONE);

        inflate.findViewById(R.id.iv_wechat).setOnClickListener(listener);
        inflate.findViewById(R.id.iv_pyq).setOnClickListener(listener);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(listener);
    }

    public void showLoading(String msg) {

    }

    public void stopLoading() {

    }

    @Override
    @OnClick({R.id.tv_back, R.id.tv_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_buy:
                careteImage();
                break;
        }
    }

    /**
     * The menu opens only if captureView finishes. Any Throwable, for example Bitmap.createBitmap
     * rejecting a width or height of 0 before layout, skips both steps silently.
     */
    private void careteImage(){
        try {
            captureView(ll_mini_code);
            showShareMenu();
        } catch (Throwable throwable) {
        }
    }
    private void captureView(View scrollView) throws Throwable {
        // ARGB_8888 uses 4 bytes per pixel, so a 720×1280 panel needs about 3.7 MB.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), scrollView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws the panel as it currently looks, so the code image and the prize image appear only
        // if their loads have already finished.
        scrollView.draw(canvas);
        saveImage(bitmap);
        // Asks the media scanner to index the file. The request is sent even when saveImage wrote
        // nothing because storage was not mounted.
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(qrcode_image_path))));
        List<ShareImage> list = new ArrayList<>();
        ShareImage image = new ShareImage();
        image.setOriginal_path(qrcode_image_path);
        image.setThumb_path(qrcode_image_path);
    }
    /**
     * Sets qrcode_image_path before writing, so the path is returned even when nothing is written.
     * The name is fixed per activity, so for number A1 it is imagePath + "qrcode_A1.jpg", and each
     * new capture replaces the last one.
     */
    private String saveImage(Bitmap btmp) {
        qrcode_image_path = AppConstant.imagePath + "qrcode_" + activity_no + ".jpg";
        try {
            // The old file is deleted first, and a failure to delete is only printed.
            FileUtils.deleteFile(new File(qrcode_image_path));
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fileOutputStream;
        // The file is written only when external storage reports MEDIA_MOUNTED.
        String state = Environment.getExternalStorageState();
        boolean isMounted = Environment.MEDIA_MOUNTED.equals(state);
        File fileDir;
        if (isMounted) {
            // The root directory is created before the image directory, each with mkdir, which
            // creates a single level.
            fileDir = new File(AppConstant.fileRootPath);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            fileDir = new File(AppConstant.imagePath);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            File file = new File(qrcode_image_path);
            try {
                fileOutputStream = new FileOutputStream(file);
                // JPEG at quality 90 drops any transparency in the drawn panel.
                btmp.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                // The bitmap is recycled only after a successful write. If compress or close
                // throws, it is not recycled.
                btmp.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return qrcode_image_path;
    }
    /**
     * The clipboard copy and the menu both use title, which is "" if GetActivity has not
     * succeeded.
     */
    private void showShareMenu() {
        // Copies title to the clipboard before the menu opens.
        ShareUtil.copyToClipboard(this, title);
        currOperateType = 1;
        popupShareLayout.show(com.codingending.popuplayout.PopupLayout.POSITION_BOTTOM);
    }
    private int currOperateType = 0;//0 查看 1 分享

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any progress dialog still shown, after the base class has handled destruction.
        stopProgressDialog();
    }
}
