/*
 * Screen for filing an after-sales request on an order. It reads the order number, service type
 * and amount from the launching intent and loads the choices for goods status, return method and
 * reason from the server. It lets the user attach proof images, which a background thread shrinks
 * before they join a draggable image grid. On submit it checks the choices, then uploads pending
 * images one after another to object storage, collecting each returned URL into a request bean.
 * Once all URLs are in, it posts the bean as JSON to create the order. The compression thread and
 * the upload callbacks report back through MyHandler, which refreshes the grid, moves the progress
 * ring and triggers the final submission.
 */
package com.jp.mt.ui.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.CommonList;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.order.adapter.AsPopupSelectAdapter;
import com.jp.mt.ui.order.bean.AsCreateInfo;
import com.jp.mt.ui.order.bean.AsType;
import com.jp.mt.ui.template.activity.MyCallBack;
import com.jp.mt.ui.template.activity.OnRecyclerItemClickListener;
import com.jp.mt.ui.template.adapter.PostArticleImgAdapter;
import com.jp.mt.util.FileUtil;
import com.jp.mt.util.ImageUtil;
import com.jp.mt.util.MoneyUtils;
import com.jp.mt.util.PackageUtils;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.cosupload.CosUploader;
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
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so the bound rows and the commit button all route into one onClick
 * that switches on the view id.
 */
public class AsCreateActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.rcvImg)
    RecyclerView rcvImg;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.tv_amount)
    TextView tv_amount;
    //提交表单数据
    @Bind(R.id.et_amount)
    EditText et_amount;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.tv_goods_status)
    TextView tv_goods_status;
    @Bind(R.id.tv_return_type)
    TextView tv_return_type;
    @Bind(R.id.tv_reason)
    TextView tv_reason;
    @Bind(R.id.ll_main_goods_type)
    LinearLayout ll_main_goods_type;
    @Bind(R.id.ll_main_return_type)
    LinearLayout ll_main_return_type;
    /************************************************* static *************************************************/
    public static final String FILE_DIR_NAME = AppConstant.fileRootPath;
    /**
     * Cap on proof images used by openAlbum to work out how many more the picker may return, and
     * also passed to the grid adapter.
     */
    public static final int IMAGE_SIZE = 6;
    /**
     * Subfolder under the app's file root where MyRunnable writes compressed thumbnails and upload
     * copies.
     */
    public static final String FILE_IMG_NAME = "mediaTemp/";
    /************************************************* fields *************************************************/
    private AppApplication application;
    private PostArticleImgAdapter postArticleImgAdapter;
    /**
     * Popups built once in initBottomMenu and then reused: popupProgressLayout holds the upload
     * ring, popupPhotoLayout the camera-or-album chooser, and popupSelect the option lists.
     */
    private com.codingending.popuplayout.PopupLayout popupPhotoLayout, popupProgressLayout;
    private com.codingending.popuplayout.PopupLayout popupSelect;
    /**
     * Parallel lists behind the image grid. dragImages holds the thumbnail paths the adapter
     * shows, and uploadoriginImages holds the paths to upload. Both start with the same plus
     * placeholder, and new images are inserted ahead of it.
     */
    private ArrayList<String> dragImages, uploadoriginImages;

    private int userId = 0;//用户id
    private String orderNo = "";//订单号
    private String strAmount = "0";//金额
    /**
     * Taken from the intent. A value of 0 shows the goods-status row and fixes returnType to 1 on
     * submit; a value of 1 shows the return-type row and fixes goodsStatus to 1.
     */
    private int serviceType = 0;//售后类型
    /**
     * A value of -1 here and in the next two fields means not yet chosen; checkUpload and the
     * reason row test for it.
     */
    private int goodsStatus = -1;//货物状态
    private int returnType = -1;//退货方式
    private int reason = -1;//售后原因
    /************************************************* handler *************************************************/
    private MyHandler myHandler = new MyHandler(this);

    //进度条弹窗
    private TextView tv_progress_title, tv_progress;
    /**
     * The ring's max and progress are counted in files, not bytes.
     */
    private DonutProgress mDonutProgress;

    //售后选择弹窗
    private TextView tv_select_popup_title;
    private RecyclerView rv_goods_status;
    private RecyclerView rv_return_type;
    private RecyclerView rv_reason;
    private AsPopupSelectAdapter adapterGoodsStatus;
    private List<AsType> listGoodsStatus = new ArrayList<>();
    private AsPopupSelectAdapter adapterReturnType;
    private List<AsType> listReturnType = new ArrayList<>();
    private AsPopupSelectAdapter adapterReason;
    private List<AsType> listReason = new ArrayList<>();

    private ItemTouchHelper itemTouchHelper;
    /**
     * Request bean that CreateAsOrder sends as JSON. Its image list also serves as the upload
     * cursor, since its size is the index of the next file to send.
     */
    private AsCreateInfo mAsCreateInfo;

    private String srcPath;
    private String cosPath;
    private String ext;
    /**
     * Rebuilt on each submit from uploadoriginImages with the placeholder removed; UploadFiles
     * indexes into it by the number of URLs already held.
     */
    private List<String> listToUploadImage;
    /********************************************************************************************/
    private COSXMLUploadTask cosxmlUploadTask; // 上传任务

    // 初始化传输监听器
    private CosXmlProgressListener mCosXmlProgressListener = new CosXmlProgressListener() {
        // Byte-level progress is not shown; the dialog only advances when a whole file finishes,
        // in the result listener below.
        @Override
        public void onProgress(long complete, long target) {
        }
    };
    private CosXmlResultListener mCosXmlResultListener = new CosXmlResultListener() {
        @Override
        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
            System.out.println("==cos=complete:" + result.accessUrl);
            // Appending the URL is what moves UploadFiles on to the next path, because UploadFiles
            // indexes listToUploadImage by the current URL count.
            mAsCreateInfo.getImages().add(result.accessUrl);
            int imageSize = mAsCreateInfo.getImages().size();
            // Sends files done and total, for example 2 and 3 after the second of three uploads;
            // the handler turns that into 66.66… percent.
            sendHandlerMsg(4, imageSize, listToUploadImage.size());//更新进度条
            // Uploads are chained so the next one starts only after this one succeeds, which keeps
            // the URLs in the same order as listToUploadImage.
            if (imageSize < listToUploadImage.size()) {
                UploadFiles();//上传下一张图片
            } else {
                sendHandlerMsg(3, 0, 0);//提交订单
            }
        }

        @Override
        public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException exception, CosXmlServiceException serviceException) {
            sendHandlerMsg(-2, 0, 0);//上传失败
        }
    };
    /********************************************************************************************/

    public static void startAction(Context mContext, String orderNo, int serviceType, String amount) {
        // These extra keys must match the ones initView reads back. The amount travels as a String
        // and is shown unchanged in both amount views.
        Intent intent = new Intent(mContext, AsCreateActivity.class);
        intent.putExtra("serviceType", serviceType);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("amount", amount);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.as_create_act;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBar(this, null, false);
        ntb.setTitleText("申请售后");

        // Assumes a logged-in user, since getCurrentUser() is dereferenced directly.
        application = (AppApplication) getApplication();
        userId = application.getCurrentUser().getUserId();
        strAmount = getIntent().getStringExtra("amount");
        orderNo = getIntent().getStringExtra("orderNo");
        serviceType = getIntent().getIntExtra("serviceType", 0);

        initRcv();
        initBottomMenu();

        // Any serviceType other than 0 or 1 shows neither row and loads no options. For type 1,
        // the first return method is preselected once its list arrives.
        if (serviceType == 0) {
            ll_main_goods_type.setVisibility(View.VISIBLE);
            ll_main_return_type.setVisibility(View.GONE);
            getSelect(mContext, userId, orderNo, 1);
        } else if (serviceType == 1) {
            ll_main_goods_type.setVisibility(View.GONE);
            ll_main_return_type.setVisibility(View.VISIBLE);
            getSelect(mContext, userId, orderNo, 2);
        }
        et_amount.setText(strAmount);
        tv_amount.setText(strAmount);

        //实体类
        mAsCreateInfo = new AsCreateInfo();
        // One bean lives for the whole screen. checkUpload overwrites its form fields on each
        // submit, while its image list only grows.
        mAsCreateInfo.setServiceType(serviceType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 1001 is the request code that both openAlbum and openPhoto pass to the picker,
                // so gallery and camera results take the same path.
                case 1001:
                    // Each returned item is a MediaDataBean, and only its file path is kept for
                    // the compression thread.
                    ArrayList imageBeans = data.getParcelableArrayListExtra("ImageBeans");

                    //将选择后的对象转换成String
                    final ArrayList<String> images = new ArrayList<>();
                    // The paths are handed to a new thread because decoding and re-encoding
                    // full-size photos would block the UI; the results come back through
                    // myHandler.
                    for (int i = 0; i < imageBeans.size(); i++) {
                        String path = ((MediaDataBean) imageBeans.get(i)).getMediaPath();
                        images.add(path);
                    }
                    //启动线程进行图片压缩操作
                    new Thread(new MyRunnable(images, uploadoriginImages, dragImages, myHandler, true)).start();
                    break;
            }
        }
    }

    @Override
    @OnClick({R.id.ll_goods_status, R.id.ll_reason, R.id.ll_return_type, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_goods_status:
                showSelect(true, 1);
                break;
            case R.id.ll_return_type:
                showSelect(true, 2);
                break;
            case R.id.ll_reason:
                // Reasons are requested using the chosen goods status, so for serviceType 0 the
                // reason list cannot be loaded until one is picked.
                if (serviceType == 0 && goodsStatus == -1) {
                    showTopMsg("请选择货物状态");
                    return;
                }
                showSelect(true, 3);
                break;
            case R.id.btn_commit:
                checkUpload();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //检测上传凭证
    private void checkUpload() {
        // The row hidden for this service type gets a fixed value of 1, so the request always
        // carries both fields.
        if (serviceType == 0) {
            returnType = 1;//退货方式默认给1
        } else {
            goodsStatus = 1;//货物状态默认给1
        }
        // For serviceType 1, goodsStatus was just set to 1, so this check only applies to
        // serviceType 0.
        if (serviceType == 0 && goodsStatus == -1) {
            showTopMsg("请选择货物状态");
            return;
        }
        if (reason == -1) {
            showTopMsg("请选择售后原因");
            return;
        }
        mAsCreateInfo.setGoodsStatus(goodsStatus);
        // The amount sent is taken from the edit field's current text rather than from the intent,
        // and MoneyUtils does the parsing.
        mAsCreateInfo.setRefundAmount(MoneyUtils.parseAmount(et_amount.getText().toString()));
        mAsCreateInfo.setReasonType(reason);
        mAsCreateInfo.setGoodsReturnType(returnType);
        mAsCreateInfo.setApplyContent(et_content.getText().toString());

        //上传多张图片
        listToUploadImage = new ArrayList<>();
        // Placeholder entries are recognised by containing the plus-icon string, the same test
        // used by the grid click handler and MyRunnable.
        for (int i = 0; i < uploadoriginImages.size(); i++) {
            if (!uploadoriginImages.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                listToUploadImage.add(uploadoriginImages.get(i));
            }
        }

        // Proof images are required; if only the placeholder is present, the request is refused
        // before anything is sent.
        if (listToUploadImage.size() <= 0) {
            showTopMsg("请上传凭证");
            return;
        }

        //进度条
        mDonutProgress.setText("0/" + listToUploadImage.size());
        mDonutProgress.setMax(listToUploadImage.size());

        //判断是否需要上传图片
        if (mAsCreateInfo.getImages().size() >= listToUploadImage.size()) {
            CreateAsOrder();//提交订单
        } else {
            // Uploading resumes from the first file without a URL; once every file has one, a
            // later tap submits with the URLs already held instead of uploading again.
            showProgress(true);
            UploadFiles();//开始上传图片
        }
    }

    private void UploadFiles() {
        // Requires fewer URLs than files, since the URL count is used as the index here; both
        // checkUpload and the result listener test this before calling.
        int images_size = mAsCreateInfo.getImages().size();
        srcPath = listToUploadImage.get(images_size);
        ext = FileUtil.getFileExtension(srcPath);
        // The remote key is deviceId followed directly by userId, a slash, then img_ plus the
        // current millisecond and the source extension. For user 42 and a .jpg file this gives
        // deviceId + "42/img_1234567.jpg".
        cosPath = ApiConfig.deviceId + userId + "/" + String.format("img_%d." + ext, System.currentTimeMillis());
        //本地srcPath上传到cosPath
        cosxmlUploadTask = CosUploader.upload2(this, ApiConfig.clientVersion, cosPath, srcPath);
        //监听器
        cosxmlUploadTask.setCosXmlProgressListener(mCosXmlProgressListener);
        // The listeners are set on the task returned by upload2; the result listener continues the
        // chain or reports failure.
        cosxmlUploadTask.setCosXmlResultListener(mCosXmlResultListener);
    }

    //提交售后订单
    private void CreateAsOrder() {
        // Sends the whole bean as JSON under data, together with userId and orderNo. Both
        // callbacks close the progress dialog, which also covers the direct-submit path where the
        // dialog was never opened.
        SoapManager soapManager = SoapManager.getInstance(AsCreateActivity.this);
        RequestParams requestParams = new RequestParams();
        requestParams.put("key", "YOUR_API_KEY");
        requestParams.put("source", "ANDROID");//交易来源
        requestParams.put("userId", "" + userId);
        requestParams.put("orderNo", "" + orderNo);
        requestParams.put("data", JsonUtils.toJson(mAsCreateInfo));
        soapManager.post(AsCreateActivity.this, "CreateAsOrder", requestParams,
                new ResponseCallback(0) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int code, String response, int arg) {
                        showProgress(false);
                        BaseResult baseResult = JsonUtils.fromJson(response, BaseResult.class);
                        // A result code of 1 is treated as success and shown as a toast; for any
                        // other code the description goes to the top message bar. The screen stays
                        // open either way.
                        if (baseResult.getResultCode() == 1) {
                            showShortToast(baseResult.getResultDesc());
                        } else {
                            showTopMsg(baseResult.getResultDesc());
                        }
                    }

                    @Override
                    public void onFailure(int code, String response, Throwable error) {
                        // Used for transport failures; server-side rejections arrive through
                        // onSuccess with a code other than 1.
                        showProgress(false);
                        showTopMsg("申请售后失败，请联系客服处理");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Receives messages from the compression thread and the upload callbacks. Message 1 refreshes
     * the image grid, -2 reports a failed upload, 3 submits the order, and 4 sets the ring from
     * arg1 done out of arg2 total.
     */
    private class MyHandler extends Handler {

        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are acted on only while the weak reference still yields the activity; once
            // the activity has been collected, they are dropped.
            final AsCreateActivity activity = (AsCreateActivity) reference.get();
            if (activity != null) {
                switch (msg.what) {
                    /**
                     * 图片压缩完成 通知数据更新
                     */
                    case 1:
                        // The whole grid is redrawn, because the position of the inserted batch is
                        // not tracked here.
                        activity.postArticleImgAdapter.notifyDataSetChanged();
                        activity.refreshLayout();
                        break;
                    case -2:
                        activity.showProgress(false);
                        activity.showTopMsg("凭证上传失败，请重试");
                        break;
                    case 3:
                        CreateAsOrder();//提交订单
                        break;
                    case 4://更新进度条
                        mDonutProgress.setMax(msg.arg2);
                        mDonutProgress.setProgress(msg.arg1);
                        // Float division avoids integer truncation: 1 of 3 gives 33.33…, which
                        // FormatUtil.formatInt then formats for the label. arg2 is the file total,
                        // which checkUpload guarantees is at least 1.
                        float ProgressResult = (((float) msg.arg1) / ((float) msg.arg2)) * 100;
                        mDonutProgress.setText(FormatUtil.formatInt(ProgressResult) + "%");
                        break;
                }
            }
        }
    }

    /**
     * 图片压缩处理的Runnable线程
     */
    class MyRunnable implements Runnable {
        ArrayList<String> images, originImages, dragImages;
        Handler handler;
        boolean add;

        /**
         * @param images       需要进行压缩的图片列表
         * @param originImages 用于数据上传的图片集合
         * @param dragImages   用于显示数据的图片集合
         * @param handler      压缩完成后给主线程发送消息的handler
         * @param add          是否为添加图片
         */
        public MyRunnable(ArrayList<String> images, ArrayList<String> originImages,
                          ArrayList<String> dragImages, Handler handler, boolean add) {
            this.images = images;
            this.dragImages = dragImages;
            this.handler = handler;
            this.add = add;
        }

        /**
         * dragLabelPos is read once on the main thread after the loop, and the batch is inserted
         * at that slot in reverse order, so the plus stays last. Later picks land ahead of earlier ones:
         * from [plus], picking A then B gives [B, A, plus].
         */
        @Override
        public void run() {
            //确保图片添加到拖拽标签(加号)前
            final ArrayList<String> newUploadImages = new ArrayList<>();
            final ArrayList<String> newDragImages = new ArrayList<>();

            //开始图片压缩复制操作
            for (int i = 0; i < images.size(); i++) {
                //不是加号的图片需要进行压缩优化
                if (images.get(i).contains(getResources().getString(R.string.glide_plus_icon_string)) == false) {
                    //对图片进行一次优化，避免出现oom
                    Bitmap bm = ImageUtil.loadSampledBitmap(images.get(i), DisplayUtil.dip2px(100), DisplayUtil.dip2px(100));
                    String fileDirPath = FILE_DIR_NAME + "/" + FILE_IMG_NAME;
                    // Thumbnails are named temp_img_ plus the current millisecond, which keeps
                    // them apart from the img_ prefix used for upload copies.
                    String filePath = fileDirPath + "/" + String.format("temp_img_%d.jpg", System.currentTimeMillis());
                    ImageUtil.saveBitmap(bm, filePath, Bitmap.CompressFormat.JPEG, true);
                    File file = new File(images.get(i));
                    if (file.exists()) {
                        long fileSize = file.length();
                        // The threshold is 1024 × 1024 = 1,048,576 bytes. A 2.5 MB photo is
                        // re-decoded to fit within 1280 × 1280 and saved as a new JPEG for upload,
                        // while an 800 KB photo is uploaded from its original path.
                        if (fileSize > 1024 * 1024) {//大于1M才进行质量压缩处理
                            Bitmap bitmap_edited = ImageUtil.loadScaledBitmap(images.get(i), 1280, 1280);
                            String fileDirPath2 = FILE_DIR_NAME + "/" + FILE_IMG_NAME;
                            //使用毫秒命名加以区分
                            String filePath2 = fileDirPath2 + "/" + String.format("img_%d.jpg", System.currentTimeMillis());
                            ImageUtil.saveBitmap(bitmap_edited, filePath2, Bitmap.CompressFormat.JPEG, true);
                            //用于上传，图片经过压缩处理的
                            newUploadImages.add(0, filePath2);
                        } else {
                            newUploadImages.add(0, images.get(i));//小于1M不需要压缩
                        }
                    }
                    // Each entry goes in front of the earlier ones of this batch.
                    newDragImages.add(0, filePath);
                }
            }
            // The list insertion is posted to the handler so both lists change only on the
            // handler's thread, where the adapter reads them.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The placeholder is always the last element, so the slot is size minus one.
                    // With [A, plus] the slot is 1, so a new batch with B lands after A, giving
                    // [A, B, plus].
                    int dragLabelPos = dragImages.size() - 1;
                    uploadoriginImages.addAll(dragLabelPos, newUploadImages);
                    dragImages.addAll(dragLabelPos, newDragImages);
                }
            });
            //通知主线程更新数据
            Message message = new Message();
            // Sent after the post above on the same handler, so case 1 runs once the lists already
            // hold the new paths.
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    private void refreshLayout() {
    }

    /**
     * 初始化正在上传弹窗
     */
    private void initBottomMenu() {
        // Builds the three popups once, so later code only shows, dismisses or fills them.
        // initView calls this before anything can reach checkUpload or showSelect, both of which
        // use these views.
        View progress_view = View.inflate(this, R.layout.layout_progress, null);
        popupProgressLayout = com.codingending.popuplayout.PopupLayout.init(this, progress_view);
        // Marked not cancelable; in this code only showProgress(false) closes it.
        popupProgressLayout.setCancelable(false);
        tv_progress_title = progress_view.findViewById(R.id.tv_title);
        tv_progress_title.setText("正在上传");
        tv_progress = progress_view.findViewById(R.id.tv_proress);
        mDonutProgress = progress_view.findViewById(R.id.donut_progress);
        popupProgressLayout.setDismissListener(new com.codingending.popuplayout.PopupLayout.DismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        //点击事件
        View.OnClickListener popupListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel_download:
                        break;
                }
            }
        };
        progress_view.findViewById(R.id.tv_cancel_download).setOnClickListener(popupListener);

        View photoView = View.inflate(AsCreateActivity.this, R.layout.layout_select_photo_image, null);
        popupPhotoLayout = com.codingending.popuplayout.PopupLayout.init(this, photoView);
        // The chooser is the screen width less 48dp, which leaves a 24dp margin on each side when
        // showPhotoMenu centres it.
        popupPhotoLayout.setWidth(AppConstant.screenWidth - DisplayUtil.dip2px(48), false);
        photoView.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option closes the chooser before launching the picker, and both pickers
                // report back to onActivityResult with request code 1001.
                popupPhotoLayout.dismiss();
                openPhoto();
            }
        });
        photoView.findViewById(R.id.tv_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupPhotoLayout.dismiss();
                openAlbum();
            }
        });

        //售后选择弹出
        View selectView = View.inflate(this, R.layout.layout_as_select, null);
        popupSelect = com.codingending.popuplayout.PopupLayout.init(this, selectView);
        rv_goods_status = selectView.findViewById(R.id.rv_goods_status);
        rv_return_type = selectView.findViewById(R.id.rv_return_type);
        rv_reason = selectView.findViewById(R.id.rv_reason);
        tv_select_popup_title = selectView.findViewById(R.id.tv_select_popup_title);
        TextView btnCommit = selectView.findViewById(R.id.btn_commit);
        // The popup's confirm button only closes it, because each choice is already stored when
        // its row is tapped in setSelect.
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupSelect.dismiss();
            }
        });
        // Each list gets its own layout manager, since a RecyclerView cannot share one with
        // another.
        LinearLayoutManager laMainMenu = new LinearLayoutManager(mContext);
        LinearLayoutManager laSubMenu = new LinearLayoutManager(mContext);
        LinearLayoutManager laThirdMenu = new LinearLayoutManager(mContext);
        rv_goods_status.setLayoutManager(laMainMenu);
        rv_return_type.setLayoutManager(laSubMenu);
        rv_reason.setLayoutManager(laThirdMenu);
    }

    private void showPhotoMenu() {
        popupPhotoLayout.show(com.codingending.popuplayout.PopupLayout.POSITION_CENTER);
    }

    /**
     * Opening resets the ring to 0. Closing resets the text so the next run does not start by
     * showing the previous percentage.
     */
    private void showProgress(boolean flag) {
        if (flag) {
            mDonutProgress.setText("0%");
            mDonutProgress.setProgress(0);
            popupProgressLayout.show(com.codingending.popuplayout.PopupLayout.POSITION_CENTER);
        } else {
            mDonutProgress.setText("0%");
            popupProgressLayout.dismiss();
        }
    }

    /**
     * 加载选择数据
     */
    private void getSelect(Context mContext, int userId, String orderNo, int type) {
        SoapManager soapManager = SoapManager.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("key", "YOUR_API_KEY");
        requestParams.put("userId", "" + userId);
        requestParams.put("order_no", "" + orderNo);
        requestParams.put("source", "ANDROID");//交易来源
        // type picks the endpoint: 1 for goods statuses, 2 for return methods, and 3 for reasons,
        // which also sends the current goodsStatus and serviceType. Any other value falls back to
        // the goods-status endpoint.
        String str_api = "GetAsGoodsStatus";
        switch (type) {
            case 1:
                str_api = "GetAsGoodsStatus";
                break;
            case 2:
                str_api = "GetAsReturnGoodsType";
                break;
            case 3:
                requestParams.put("goodsStatus", "" + goodsStatus);
                requestParams.put("serviceType", "" + serviceType);
                str_api = "GetAsReason";
                break;
        }
        soapManager.post(mContext, str_api, requestParams,
                new ResponseCallback(0) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int code, String response, int arg) {
                        // type is captured from the enclosing call, so the response fills the
                        // matching list.
                        setSelect(response, type);//加载选择数据
                    }

                    @Override
                    public void onFailure(int code, String response, Throwable error) {
                        // On failure, the previous list and adapter stay in place.
                        showTopMsg("加载失败，请重试");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private void setSelect(String response, int type) {
        // Each call replaces the list and adapter for its type. Because reasons reload on every
        // open, the visual marks are reset, while the stored reason value stays until a new tap.
        BaseResult<CommonList<AsType>> baseResult = JsonUtils.fromJson(response, new TypeToken<BaseResult<CommonList<AsType>>>() {
        }.getType());
        switch (type) {
            case 1:
                listGoodsStatus = baseResult.getData().getList();//商品状态
                adapterGoodsStatus = new AsPopupSelectAdapter(mContext, listGoodsStatus, 0);
                adapterGoodsStatus.setOnViewClickListener(new AsPopupSelectAdapter.OnViewClickListener() {
                    @Override
                    public void onMainViewClick(AsType bean, int position) {
                        // Single choice: the tapped type id is stored for submission and its name
                        // shown, then every selected flag is cleared and only the tapped row is
                        // marked.
                        goodsStatus = bean.getType();
                        tv_goods_status.setText(bean.getTypeName());
                        for (int i = 0; i < listGoodsStatus.size(); i++) {
                            listGoodsStatus.get(i).setSelected(false);
                        }
                        listGoodsStatus.get(position).setSelected(true);
                        adapterGoodsStatus.notifyDataSetChanged();
                    }
                });
                rv_goods_status.setAdapter(adapterGoodsStatus);
                break;
            case 2:
                listReturnType = baseResult.getData().getList();//退货方式
                adapterReturnType = new AsPopupSelectAdapter(mContext, listReturnType, 0);
                adapterReturnType.setOnViewClickListener(new AsPopupSelectAdapter.OnViewClickListener() {
                    @Override
                    public void onMainViewClick(AsType bean, int position) {
                        returnType = bean.getType();
                        tv_return_type.setText(bean.getTypeName());
                        for (int i = 0; i < listReturnType.size(); i++) {
                            listReturnType.get(i).setSelected(false);
                        }
                        listReturnType.get(position).setSelected(true);
                        adapterReturnType.notifyDataSetChanged();
                    }
                });
                rv_return_type.setAdapter(adapterReturnType);
                // Preselects the first return method so serviceType 1 has a value without a tap;
                // this expects the returned list to be non-empty.
                returnType = listReturnType.get(0).getType();
                tv_return_type.setText(listReturnType.get(0).getTypeName());
                break;
            case 3:
                listReason = baseResult.getData().getList();//售后原因
                adapterReason = new AsPopupSelectAdapter(mContext, listReason, 0);
                adapterReason.setOnViewClickListener(new AsPopupSelectAdapter.OnViewClickListener() {
                    @Override
                    public void onMainViewClick(AsType bean, int position) {
                        reason = bean.getType();
                        tv_reason.setText(bean.getTypeName());
                        for (int i = 0; i < listReason.size(); i++) {
                            listReason.get(i).setSelected(false);
                        }
                        listReason.get(position).setSelected(true);
                        adapterReason.notifyDataSetChanged();
                    }
                });
                rv_reason.setAdapter(adapterReason);
                break;
        }
    }

    /**
     * One popup serves all three choices; only the list for the given type is made visible, and
     * the title is set to match. For type 3 the reasons are fetched again each time, so the popup
     * opens at once and the list fills when the response arrives.
     */
    private void showSelect(boolean flag, int type) {
        switch (type) {
            case 1:
                rv_goods_status.setVisibility(View.VISIBLE);
                rv_return_type.setVisibility(View.GONE);
                rv_reason.setVisibility(View.GONE);
                tv_select_popup_title.setText("货物状态");
                break;
            case 2:
                rv_goods_status.setVisibility(View.GONE);
                rv_return_type.setVisibility(View.VISIBLE);
                rv_reason.setVisibility(View.GONE);
                tv_select_popup_title.setText("退货方式");
                break;
            case 3:
                getSelect(mContext, userId, orderNo, type);

                rv_goods_status.setVisibility(View.GONE);
                rv_return_type.setVisibility(View.GONE);
                rv_reason.setVisibility(View.VISIBLE);
                tv_select_popup_title.setText("售后原因");
                break;
        }
        // When flag is false the popup is only dismissed; the visibility changes above still
        // apply.
        if (flag) {
            popupSelect.show();
        } else {
            popupSelect.dismiss();
        }
    }

    /**
     * 初始化拖拽控件,并监听MyCallBack回调方法
     */
    private void initRcv() {
        // Both lists start with one placeholder entry, built from the plus-icon string and the
        // app's package name. It acts as the add button and stays the last item.
        uploadoriginImages = new ArrayList<>();
        String resId = getString(R.string.glide_plus_icon_string) + PackageUtils.getPackageInfo(mContext).packageName + "/drawable/2131231179";
        dragImages = new ArrayList<>();
        uploadoriginImages.add(resId);
        dragImages.add(resId);
        postArticleImgAdapter = new PostArticleImgAdapter(mContext, dragImages, 1, IMAGE_SIZE);
        rcvImg.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rcvImg.setAdapter(postArticleImgAdapter);
        //使用MyCallBack中重写需要调用到控件的方法
        final MyCallBack myCallBack = new MyCallBack(postArticleImgAdapter, dragImages, uploadoriginImages);
        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(rcvImg);

        //添加RecyclerView的手势监听，长按拖拽，点击加号打开选图菜单
        rcvImg.addOnItemTouchListener(new OnRecyclerItemClickListener(rcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // getAdapterPosition maps the tapped holder to its dragImages entry. Only the
                // placeholder opens the photo menu; taps on real images do nothing here.
                String dragImage = dragImages.get(vh.getAdapterPosition());
                if (dragImage.contains(getString(R.string.glide_plus_icon_string))) {
                    showPhotoMenu();
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // The last position holds the placeholder, which is never dragged.
                if (vh.getLayoutPosition() != dragImages.size() - 1) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });

        myCallBack.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void deleteState(boolean delete) {
                // While a dragged image is over the delete hint, the hint turns darker and asks
                // the user to release; it returns to the lighter prompt when the image leaves.
                if (delete) {
                    tv.setBackgroundResource(R.color.holo_red_dark);
                    tv.setText("放开手指，进行删除");
                } else {
                    tv.setText("拖动到此处，进行删除");
                    tv.setBackgroundResource(R.color.holo_red_light);
                }
            }

            @Override
            public void dragState(boolean start) {
                if (start) {
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void clearView() {
                refreshLayout();
            }
        });
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // The picker is limited to the remaining slots. The list size counts the placeholder, so
        // with 2 images plus the placeholder, 6 - 3 + 1 = 4 more can be picked.
        int imagesSize = IMAGE_SIZE;
        if (uploadoriginImages != null) {
            imagesSize = IMAGE_SIZE - uploadoriginImages.size() + 1;
        }
        ImagePicker.Builder b = new ImagePicker.Builder()
                .pickType(ImagePickType.MUTIL)//设置选取类型(拍照、单选、多选)
                .maxNum(imagesSize)
                .needCamera(false)//第一个是否显示相机
                //缓存目录
                .cachePath(AppConstant.mediaTempPath)
                //图片加载器
                .displayer(new GlideImagePickerDisplayer())
                //配置是否包含视频.
                .needVideo(false);
        ImagePicker imagePicker = b.build();
        imagePicker.start(AsCreateActivity.this, 1001, RESULT_OK);
    }

    /**
     * 打开相机
     */
    private void openPhoto() {
        // Camera-only mode reports through the same request code 1001 as the album.
        int imagesSize = IMAGE_SIZE;
        if (uploadoriginImages != null) {
            imagesSize = uploadoriginImages.size();
        }
        ImagePicker.Builder b = new ImagePicker.Builder()
                .pickType(ImagePickType.ONLY_CAMERA)//设置选取类型(拍照、单选、多选)
                //缓存目录
                .cachePath(AppConstant.mediaTempPath)
                //图片加载器
                .displayer(new GlideImagePickerDisplayer())
                //配置是否包含视频.
                .needVideo(false);
        ImagePicker imagePicker = b.build();
        imagePicker.start(AsCreateActivity.this, 1001, RESULT_OK);
    }

    /**
     * 向主线程的handler发送消息
     *
     * @param whatState what
     * @param start     arg1
     * @param end       arg2
     */
    private void sendHandlerMsg(int whatState, int start, int end) {
        // arg1 and arg2 carry ints such as done and total for message 4; messages that need no
        // arguments pass 0 for both.
        Message message = new Message();
        message.what = whatState;
        message.arg1 = start;
        message.arg2 = end;
        myHandler.sendMessage(message);
    }
}
