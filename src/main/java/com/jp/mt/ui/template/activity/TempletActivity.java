/*
 * Lets the user preview a product's share templates in several share modes, then save the media to
 * the gallery or hand it to WeChat. initView asks the presenter for the goods id's templates.
 * returnTemplateList loads the first template, and returnTemplateData builds one fragment per
 * share mode and fetches a short URL. A share or download click goes to beforDownload, which
 * clears the output folder on a worker thread and then posts code 4. viewHandler then calls
 * handleShareMode, which picks screen capture, cover download, multi-image download, video
 * download or link share from currentShareMode. Worker threads report back through sendViewCommand
 * codes 0 to 5, which run on the main thread.
 */
package com.jp.mt.ui.template.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.SoapManager;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.CommonList;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.data.PreferenceUtil;
import com.jp.mt.util.ShareUtil;
import com.jp.mt.util.GalleryUtil;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.util.StringUtils;
import com.jp.mt.util.ShareUtils;
import com.jp.mt.ui.coupon.activity.CreateCouponMTActivity;
import com.jp.mt.ui.main.widget.GoodsDialog;
import com.jp.mt.ui.template.adapter.ShareModeListAdapter;
import com.jp.mt.ui.template.adapter.TemplateSelectListAdapter;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.bean.ProductCommand;
import com.jp.mt.ui.template.bean.ShareImage;
import com.jp.mt.ui.template.bean.ShortUrlResult;
import com.jp.mt.ui.template.bean.TemplateMode;
import com.jp.mt.ui.template.contract.TemplateContract;
import com.jp.mt.ui.template.frament.TSBaseFragment;
import com.jp.mt.ui.template.frament.TSFourFragment;
import com.jp.mt.ui.template.frament.TSLinkFragment;
import com.jp.mt.ui.template.frament.TSLiveFragment;
import com.jp.mt.ui.template.frament.TSMiniFragment;
import com.jp.mt.ui.template.frament.TSMultiFragment;
import com.jp.mt.ui.template.frament.TSSingleFragment;
import com.jp.mt.ui.template.frament.TSVideoFragment;
import com.jp.mt.ui.template.model.TemplateModel;
import com.jp.mt.ui.template.presenter.TemplatePresenter;
import com.kyleduo.switchbutton.SwitchButton;
import com.laojiang.imagepickers.ImagePicker;
import com.laojiang.imagepickers.data.ImagePickType;
import com.laojiang.imagepickers.data.MediaDataBean;
import com.laojiang.imagepickers.utils.GlideImagePickerDisplayer;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.mt.mmt.R;
import com.yuyh.library.imgsel.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TempletActivity extends BaseActivity<TemplatePresenter, TemplateModel> implements TemplateContract.View, View.OnClickListener {

    /**
     * Lists the selectable templates. A tap reloads the template data for the chosen id.
     */
    private TemplateSelectListAdapter mTemplateSelectListAdapter;
    /**
     * Lists share modes. Its positions must line up with listFrame, because its click passes the
     * position as the fragment index.
     */
    private ShareModeListAdapter modeAdapter;

    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.rv_template_list)
    RecyclerView rv_template_list;
    @Bind(R.id.ll_mode)
    LinearLayout ll_mode;
    @Bind(R.id.ll_share_content)
    LinearLayout ll_share_content;
    @Bind(R.id.tv_fold)
    TextView tv_fold;
    @Bind(R.id.rv_mode)
    RecyclerView rv_mode;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.tv_share)
    TextView tv_share;
    @Bind(R.id.sb_image_font)
    SwitchButton sb_image_font;
    @Bind(R.id.tv_show_font)
    TextView tv_show_font;
    @Bind(R.id.ll_download)
    LinearLayout ll_download;
    @Bind(R.id.tv_short_url)
    TextView tv_short_url;
    @Bind(R.id.tv_mode_source)
    TextView tv_mode_source;
    @Bind(R.id.ll_coupon)
    LinearLayout ll_coupon;

    /**
     * Reassigned on each use. initFrament and initView start fresh transactions rather than
     * reusing a committed one.
     */
    private FragmentTransaction transaction;
    /**
     * Progress popup for every download. Its dismiss listener calls cancelDownloads, so closing it
     * pauses whatever is queued.
     */
    private com.codingending.popuplayout.PopupLayout popupProgressLayout;
    private com.codingending.popuplayout.PopupLayout popupShareLayout;
    private com.codingending.popuplayout.PopupLayout popupPyqLayout;
    private com.codingending.popuplayout.PopupLayout popupPhotoLayout;
    private TextView tv_progress_title;
    private TextView tv_progress;
    private DonutProgress mDonutProgress;

    /**
     * Holds six default entries from initData until returnTemplateList replaces it with the server
     * list.
     */
    private List<TemplateMode> tj_datas = new ArrayList<>();
    /**
     * One preview fragment per share mode, in the order createTsFragment added them.
     * currentFragmentIndex indexes into it.
     */
    private List<Fragment> listFrame = new ArrayList<>();

    private int goodsId = 0;//商品id
    private int currentTemplateId = 0;
    private int currentFragmentIndex = 0;//当前frament索引
    private int currentShareMode = 1;//当前分享形式 1-单品分享 2-图片分享 3-转发海报 4-视频转发 5-链接分享 6-小程序 7-直播转播
    private int currentShareType = 0;//1-分享到微信好友 0-分享到朋友圈
    private String currShowText = "";
    private String currLinkText = "";
    private int currDownloadType = 0;//0-下载图片 1-下载视频
    private int currOperateType = 0;//0-保存到相册 1-直接分享
    private boolean showQRCode = false;//true-显示二维码 false-显示图片
    private ProductCard template = null;//当前转发模板数据
    /**
     * Filled from the template's image list, capped at nine in returnTemplateData.
     */
    private List<ShareImage> listDownloadImage = new ArrayList<>();//当前下载的图片列表
    private List<String> listDownloadedImage = new ArrayList<>();//当前下载完成的图片列表

    /**
     * Folder that beforDownload empties before a download. Message 4 also removes media-store
     * image rows whose paths start with it.
     */
    private String deletePath = "";
    /**
     * Cleared in onPause and set in onResume. initView returns early while it is false.
     */
    private boolean isActive = true;

    /**
     * Sale URL of the loaded template. It is the long URL sent to getShortURL.
     */
    private String productSaleUrl = "";

    private UserInfo user = null;

    private static int REQUEST_PERMISSION_CODE = 1;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * position becomes the fragment index and mode becomes currentShareMode. Both must match
     * initFrament's order for the right fragment to show.
     */
    private ShareModeListAdapter.OnItemClickListener modeOnItemClickListener = new ShareModeListAdapter.OnItemClickListener() {
        @Override
        public void OnItemClick(View view, com.aspsine.irecyclerview.universaladapter.ViewHolderHelper viewHolder, int position, int mode) {
            // Releases any playing video before its fragment is hidden.
            stopVideo();
            currentFragmentIndex = position;
            currentShareMode = mode;
            SwitchTo(currentFragmentIndex);
            // true makes setSwitchButton copy the new fragment's own show-font state into the
            // switch.
            setSwitchButton(mode, true);
            if (currentShareMode == 5)//链接分享不显示保存按钮
            {
                ll_download.setEnabled(false);
            } else {
                ll_download.setEnabled(true);
            }
        }
    };

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * Worker threads touch views only through these codes: 0 stop dialog, 1 start capture, 2 end
     * capture, 3 saved notice, 4 run share, 5 close progress.
     */
    Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    stopProgressDialog();
                    break;
                case 1:  // 生成二维码
                    // The refresh icon is hidden here. createCurrQrCode then waits 500 ms before
                    // capturing, so the hidden state has time to draw.
                    startProgressDialog("生成图片");
                    TSBaseFragment f0 = (TSBaseFragment) listFrame.get(currentFragmentIndex);
                    f0.setRefreshIconVisibility(false);
                    break;
                case 2:  // 生成二维码完成
                    TSBaseFragment f1 = (TSBaseFragment) listFrame.get(currentFragmentIndex);
                    f1.setRefreshIconVisibility(true);
                    // Closes the dialog a second later through hideLoading and code 0.
                    hideLoading();
                    break;
                case 3:  // 显示保存结果
                    showTopMsg("图片已下载到相册");
                    break;
                case 4:
                    // Runs after the folder is cleared. Old gallery rows under deletePath go
                    // first, then handleShareMode produces new output.
                    updateFileFromDatabase(mContext, deletePath);
                    //判断分享形式
                    handleShareMode();
                    break;
                case 5:
                    // Dismissing the popup also fires its dismiss listener, which calls
                    // cancelDownloads.
                    popupProgressLayout.dismiss();
                    break;
            }
        }
    };

    /**
     * Sends clipboard text to GetCommand. A GoodsDialog appears only if the reply holds a
     * non-empty command for a goods id other than the one copyCommand last copied. That way a
     * command this screen copied itself does not bring up a dialog when the app resumes.
     */
    private void checkCommand(final String command) {
        RequestParams mParams = new RequestParams();
        mParams.put("command", command);
        mParams.put("key", "YOUR_API_KEY");
        mParams.put("userId", "" + application.getCurrentUser().getUserId());
        SoapManager.getInstance(this).post(this, "GetCommand", mParams, new ResponseCallback(0) {
            @Override
            public void onFailure(int errorNo, String strMessage, Throwable error) {
                showShortToast(R.string.login_wx_fail);
            }

            @Override
            public void onSuccess(int statusCode, String content, int action) {
                try {
                    BaseResult<ProductCommand> model = (BaseResult<ProductCommand>) JsonUtils.fromJson(content,
                            new TypeToken<BaseResult<ProductCommand>>() {
                            }.getType());
                    // A result code below 1 shows nothing, but the clipboard is still cleared
                    // below.
                    if (model.getResultCode() >= 1) {
                        ProductCommand command = model.getData();
                        if (StringUtils.isAvailable(command.getCommand(), true) && command.getGoods_id() != application.current_copy_product_id) {
                            //弹出窗口提示
                            GoodsDialog dialog = new GoodsDialog(mContext, command, false, null);
                            dialog.show();
                        }
                    }
                    // Emptying the clipboard stops the same text from being checked again on the
                    // next onResume. If parsing throws first, the clipboard keeps its text.
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                    cm.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * totalCounts and finalCounts are shared by downloadImages and the queue listener from
     * createListener. downloadImages resets both before a new batch.
     */
    private int totalCounts = 0;//下载图片总次数
    private int finalCounts = 0;//当前下载图片次数
    /**
     * Tasks of the current image batch. cancelDownloads walks this list to pause each id.
     */
    final List<BaseDownloadTask> taskList = new ArrayList<>();

    /**
     * Picks the folder to clear. Only mode 4 uses the video folder; modes 1, 2, 3, 6 and 7 use the
     * image folder. Mode 5 downloads nothing, so it skips deletion and posts code 4 at once.
     */
    private void beforDownload() {
        deletePath = AppConstant.imagePath;
        if (currentShareMode == 5) {
            sendViewCommand(4);
        } else {
            if (currentShareMode >= 4 && currentShareMode != 6) {
                if (currentShareMode == 4)
                    deletePath = AppConstant.videoPath;
            } else {
                deletePath = AppConstant.imagePath;
            }
            // Deletion runs off the main thread. Code 4 is posted only if deleteFolder returns
            // without throwing; a throw means no share or save follows.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        FileUtils.deleteFolder(new File(deletePath));
                        sendViewCommand(4);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Id returned by start() for the last single task, video or cover. It is used when
     * currDownloadType is 1.
     */
    private int downloadVideoId = 0;

    /**
     * currDownloadType picks the ids: every queued image task, or the single video or cover id. Back press
     * and popup dismiss also call this, so it can run when nothing is downloading.
     */
    private void cancelDownloads() {
        if (currDownloadType == 0) {
            for (int i = 0; i < taskList.size(); i++) {
                // A paused task stays in taskList until the next downloadImages clears the list.
                FileDownloader.getImpl().pause(taskList.get(i).getId());
            }
        } else {
            FileDownloader.getImpl().pause(downloadVideoId);
        }
    }

    private void copyCommand() {
        // Recording goodsId here is what makes checkCommand ignore this command when it comes back
        // through the clipboard.
        application.current_copy_product_id = goodsId;
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
        cm.setText(productCommand);
        ShareUtil.showShareDialog(mContext, "商品口令已复制\n是否前往微信");
    }

    private void copyDoc() {
        // Text is the edited copy, a blank line, then the link title and short URL. Callers make
        // sure shortUrl is fetched first. template must be loaded, or this throws.
        currShowText = et_content.getText().toString() + "\n\n" + template.getMt_link_title() + shortUrl;
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
        cm.setText(currShowText);
    }

    /**
     * The command is fetched once and kept in productCommand. Later clicks copy the cached value
     * with no request.
     */
    private void copyProductCommand() {
        if (StringUtils.isAvailable(productCommand, false)) {
            copyCommand();
        } else {
            getProductCommand();
        }
    }

    /**
     * Captures the current fragment's image view to a JPEG on a worker thread. saveImage stores
     * the path in qrcode_image_path, and the share call reads it from there. Any Throwable still
     * posts code 2, so the refresh icon and dialog are restored.
     */
    private void createCurrQrCode() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    TSBaseFragment frament = (TSBaseFragment) listFrame.get(currentFragmentIndex);
                    sendViewCommand(1);
                    // Gives the main thread time to handle code 1 and hide the refresh icon before
                    // the view is drawn.
                    Thread.sleep(500);
                    Bitmap bitmap = captureView(frament.getImageView());
                    String path = saveImage(bitmap);
                    sendViewCommand(2);
                    GalleryUtil.addMedia(mContext, path, "IMAGE");
                    // currOperateType 0 means save only and show the saved notice. Any other value
                    // shares the captured file.
                    if (currOperateType == 0)
                        sendViewCommand(3);
                    else {
                        ShareUtils.share(mContext, currentShareType, currShowText, currShowText, qrcode_image_path, qrcode_image_path);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    sendViewCommand(2);
                }
            }
        }.start();
    }

    /**
     * Draws the view into a bitmap of its current width and height. A view not yet laid out has
     * zero size, and createBitmap then throws; the caller's catch handles that.
     */
    public static Bitmap captureView(View view) throws Throwable {

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * One listener serves every task in the image queue. Each completion or error adds one to
     * finalCounts toward totalCounts. An error also counts, so the popup still closes, but only
     * the completed path saves or shares.
     */
    private FileDownloadListener createListener() {
        return new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                finalCounts++;
                listDownloadedImage.add(task.getPath());
                GalleryUtil.addMedia(mContext, task.getPath(), "IMAGE");
                refreshImageProgress();
                // With three images, the third completion takes finalCounts to 3, which equals
                // totalCounts. That closes the popup and runs the save or share step once.
                if (finalCounts == totalCounts) {
                    sendViewCommand(5);
                    if (currOperateType == 0) {
                        showTopMsg("图片已下载到相册");
                    } else {
                        // Share type 0 shows the friends-circle notice or opens WeChat. Type 1
                        // shares the downloaded file list directly.
                        if (currentShareType == 0)
                            showPyqNotice();
                        else
                            ShareUtils.shareImages(mContext, listDownloadedImage, "", false, 1);
                    }
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                finalCounts++;
                //更新进度
                refreshImageProgress();
                if (finalCounts >= totalCounts)//满足下载条件
                {
                    //关闭进度条
                    sendViewCommand(5);
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                super.retry(task, ex, retryingTimes, soFarBytes);
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            }

            @Override
            protected boolean isInvalid() {
                // Once the activity is finishing, the library treats the listener as invalid and
                // stops calling it.
                return isFinishing();
            }
        };
    }

    /**
     * Each mode gets its own fragment, with the product in the "product" argument. The fragment is
     * appended to listFrame, so the order of calls sets the fragment index. A mode outside 1 to 7
     * adds nothing.
     */
    private void createTsFragment(ProductCard product, int mode) {
        Fragment mFragment;
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        switch (mode) {
            case 1://单品模式
                mFragment = new TSSingleFragment();
                mFragment.setArguments(bundle);
                listFrame.add(mFragment);
                break;
            case 2://多图模式
                mFragment = new TSMultiFragment();
                mFragment.setArguments(bundle);
                listFrame.add(mFragment);
                break;
            case 3://四图模式
                mFragment = new TSFourFragment();
                mFragment.setArguments(bundle);
                listFrame.add(mFragment);
                break;
            case 4://视频模式
                mFragment = new TSVideoFragment();
                mFragment.setArguments(bundle);
                listFrame.add(mFragment);
                break;
            case 5://链接模式
                mFragment = new TSLinkFragment();
                mFragment.setArguments(bundle);
                listFrame.add(mFragment);
                break;
            case 6://小程序模式
                mFragment = new TSMiniFragment();
                mFragment.setArguments(bundle);
                listFrame.add(mFragment);
                break;
            case 7://直播转播
                mFragment = new TSLiveFragment();
                mFragment.setArguments(bundle);
                listFrame.add(mFragment);
                break;
        }
    }

    /**
     * Downloads the template's cover into the image folder, named after the last URL segment. For
     * example, a cover ending in "/a/b.jpg" is saved as imagePath + "b.jpg". currDownloadType 1
     * makes cancelDownloads pause this task through downloadVideoId.
     */
    private void downloadCoverImage() {
        tv_progress_title.setText("下载图片");
        mDonutProgress.setText("0.00%");
        mDonutProgress.setProgress(0.0f);
        showDownLoadProgress();
        String path = AppConstant.imagePath;
        String[] listImage = template.getCover_img().split("/");
        String fileName = path + listImage[listImage.length - 1];
        FileDownloadListener cover_listener = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                float curr = (float) soFarBytes;
                float total = (float) totalBytes;
                // Percent from bytes: 512 of 2048 gives 25.0. The ring instead uses raw byte
                // counts, with max set to totalBytes.
                float rate = (curr / total * 100.0f);
                tv_progress.setText(FormatUtil.formatFloat(rate) + "%");
                mDonutProgress.setMax(totalBytes);
                mDonutProgress.setProgress(soFarBytes);
                mDonutProgress.setText(FormatUtil.formatFloat(rate) + "%");
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                sendViewCommand(5);
                GalleryUtil.addMedia(mContext, task.getPath(), "IMAGE");
                if (currOperateType == 0)
                    sendViewCommand(3);
                else {
                    // The downloaded cover file is passed as both image arguments of the share.
                    ShareUtils.share(mContext, currentShareType, currShowText, currShowText, fileName, fileName);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                sendViewCommand(5);
                // Shows the exception's message to the user after the popup closes.
                showTopMsg(e.getMessage());
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        };
        BaseDownloadTask coverTask = FileDownloader.getImpl().create(template.getCover_img());
        coverTask.setPath(fileName, false);
        coverTask.setListener(cover_listener);
        currDownloadType = 1;
        downloadVideoId = coverTask.start();
    }

    /**
     * Starts all capped images in parallel, with one automatic retry each. Files are named by the
     * last URL segment, and each task's tag is its list index. An empty list does nothing: no
     * popup, and no save or share.
     */
    private void downloadImages() {
        tv_progress_title.setText("下载图片");
        currDownloadType = 0;
        if (listDownloadImage.size() > 0) {
            //显示进度条
            mDonutProgress.setMax(listDownloadImage.size());
            // The ring's max is the image count, and refreshImageProgress later sets its progress
            // to finalCounts.
            mDonutProgress.setText("1/" + listDownloadImage.size());
            taskList.clear();
            listDownloadedImage.clear();
            showDownLoadProgress();
            finalCounts = 0;
            totalCounts = listDownloadImage.size();
            tv_progress.setText((finalCounts + 1) + "/" + totalCounts);
            FileDownloadListener listener = createListener();
            String path = AppConstant.imagePath;
            for (int i = 0; i < totalCounts; i++) {
                String key = listDownloadImage.get(i).getOriginal_path();
                String[] listImage = key.split("/");
                String fileName = path + listImage[listImage.length - 1];
                taskList.add(FileDownloader.getImpl().create(key).setPath(fileName, false).setTag(Integer.valueOf(i)));
            }
            FileDownloadQueueSet queueSet = new FileDownloadQueueSet(listener);
            queueSet.setAutoRetryTimes(1);
            queueSet.downloadTogether(taskList);
            queueSet.start();
        }
    }

    private void downloadMedia() {
        // Save-only path. currOperateType 0 makes the completion handlers show the saved notice
        // instead of sharing.
        currOperateType = 0;
        beforDownload();
    }

    /**
     * Downloads the template video into the video folder. Progress callbacks are capped at 300,
     * with speed updated at most every 400 ms. The task is tagged with the template id. In the
     * share case the text is already on the clipboard from copyDoc, so the dialog only tells the
     * user to finish in WeChat.
     */
    private void downloadVideo(String path) {
        tv_progress_title.setText("下载视频");
        tv_progress.setText("0.00%");
        mDonutProgress.setProgress(0.0f);
        currDownloadType = 1;
        showDownLoadProgress();
        String _newFilePath = AppConstant.videoPath;
        String[] listImage = path.split("/");
        String fileName = _newFilePath + listImage[listImage.length - 1];
        BaseDownloadTask downTask = FileDownloader.getImpl().create(path).setPath(fileName, false).setCallbackProgressTimes(300).setMinIntervalUpdateSpeed(400).setTag(Integer.valueOf(currentTemplateId)).setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        float curr = (float) soFarBytes;
                        float total = (float) totalBytes;
                        float rate = (curr / total * 100.0f);
                        tv_progress.setText(FormatUtil.formatFloat(rate) + "%");
                        mDonutProgress.setMax(totalBytes);
                        mDonutProgress.setProgress(soFarBytes);
                        mDonutProgress.setText(FormatUtil.formatFloat(rate) + "%");
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        sendViewCommand(5);
                        if (currOperateType == 0) {
                            showTopMsg("视频已下载到相册");
                        } else {
                            ShareUtil.showShareDialog(mContext, "视频已下载，文字已复制，\n请前往微信打开朋友圈，\n选择相册中当前视频，\n并粘贴当前文本分享！");
                        }
                        // Added to the gallery in both cases, so the video shows up in the album
                        // either way.
                        GalleryUtil.addMedia(mContext, task.getPath(), "VIDEO");
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        sendViewCommand(5);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                    }
                }
        );
        downloadVideoId = downTask.start();
    }

    private void foldMode() {
        // The null check covers clicks that arrive after unbind has cleared the fields.
        if (ll_mode == null)
            return;
        if (ll_mode.getVisibility() == View.GONE) {
            ll_mode.setVisibility(View.VISIBLE);
            tv_fold.setText("收起");
        } else {
            ll_mode.setVisibility(View.GONE);
            tv_fold.setText("展开");
        }
    }

    /**
     * Reads the first clipboard item on the UI thread, passes it through StringUtils.filter, and
     * sends it to checkCommand only if the result is not empty. onResume calls this 500 ms after
     * resuming.
     */
    private void getPasteString() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData primaryClip = clipboardManager.getPrimaryClip();
                    if (primaryClip != null && primaryClip.getItemCount() > 0) {
                        CharSequence clipText = primaryClip.getItemAt(0).getText();
                        if (clipText == null) {
                            return;
                        }
                        String longUrl = clipText.toString();
                        longUrl = StringUtils.filter(longUrl);
                        if (!longUrl.equals("")) {
                            checkCommand(longUrl);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String productCommand = "";
    private SoapManager mAbSoapUtil = null;
    /**
     * Set once a short URL arrives.
     */
    private boolean canShare = false;

    /**
     * On success it stores command_desc and copies it at once. The dialog is stopped on both
     * success and failure. If parsing fails, productCommand stays empty, so the next click asks
     * again.
     */
    private void getProductCommand() {
        startProgressDialog("正在获取商品口令...");
        RequestParams mParams = new RequestParams();
        mParams.put("goods_id", "" + goodsId);
        mParams.put("userId", "" + application.getCurrentUser().getUserId());
        mParams.put("key", "YOUR_API_KEY");
        mAbSoapUtil.post(this,
                "GetProductCommand",
                mParams,
                new ResponseCallback(0) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(int statusCode, String content, int action) {
                        try {
                            BaseResult<ProductCommand> model = (BaseResult<ProductCommand>) JsonUtils.fromJson(content,
                                    new TypeToken<BaseResult<ProductCommand>>() {
                                    }.getType());
                            productCommand = model.getData().getCommand_desc();
                            copyCommand();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        stopProgressDialog();
                    }

                    @Override
                    public void onFailure(int errorNo, String strMessage, Throwable error) {
                        stopProgressDialog();
                    }
                });
    }

    private String shortUrl = "";

    /**
     * reGet is true for user clicks: it shows a dialog, and the click has already returned, so the
     * user taps again once the URL is in. returnTemplateData passes false and fetches in the
     * background with no dialog.
     */
    private void getShortURL(String longUrl, final boolean reGet) {
        if (reGet) {
            startProgressDialog("请在加载资源后重试...");
        }
        RequestParams mParams = new RequestParams();
        mParams.put("longUrl", longUrl);
        mParams.put("userId", "" + application.getCurrentUser().getUserId());
        mParams.put("key", "YOUR_API_KEY");
        mAbSoapUtil.post(this,
                "GetShortUrl",
                mParams,
                new ResponseCallback(0) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(int statusCode, String content, int action) {
                        try {
                            BaseResult<ShortUrlResult> model = (BaseResult<ShortUrlResult>) JsonUtils.fromJson(content,
                                    new TypeToken<BaseResult<ShortUrlResult>>() {
                                    }.getType());
                            // A non-empty shortUrl is the gate that the download, share and copy
                            // clicks check.
                            shortUrl = model.getData().getShort_url();
                            canShare = true;
                            tv_short_url.setText(template.getMt_link_title() + shortUrl);
                            if (reGet)
                                stopProgressDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (reGet)
                                stopProgressDialog();
                        }

                    }

                    @Override
                    public void onFailure(int errorNo, String strMessage, Throwable error) {
                        if (reGet)
                            stopProgressDialog();
                    }
                });
    }

    /**
     * needShow is false when a dialog is already open, as in returnTemplateList, which avoids
     * stacking a second one.
     */
    private void getTemplateData(boolean needShow) {
        if (needShow)
            startProgressDialog(getString(R.string.loading));
        mPresenter.getTemplateRequest(this, currentTemplateId, application.getCurrentUser().getUserId());
    }

    private void handleShareMode() {
        // Copying first puts the promotion text on the clipboard for every mode, before any
        // download or capture starts.
        copyDoc();
        switch (currentShareMode) {
            case 1://单品分享 以封面模式输出
                // In single-product mode the QR switch decides the output: true captures the
                // poster with its code, false downloads the plain cover image.
                if (showQRCode)
                    createCurrQrCode();
                else
                    downloadCoverImage();
                break;
            case 2://多图分享 下载当前图片组模式输出
                downloadImages();
                break;
            case 3://转发海报 以截图模式输出
                createCurrQrCode();
                break;
            case 4://视频转发 除了下载视频外还要复制当前的文本模式输出
                downloadVideo(template.getMedia_url());
                break;
            case 5://链接分享 分享当前的链接图片
                // Link mode shares the fragment's text and bitmap with the sale URL directly.
                // Nothing is downloaded.
                TSBaseFragment currFragment = (TSBaseFragment) listFrame.get(currentFragmentIndex);
                currLinkText = currFragment.getLinkText();
                ShareUtils.shareLink(currentShareType, currLinkText, currLinkText, template.getSale_url(), currFragment.getLinkBitmap(), currLinkText);
                break;
            case 6://小程序 对海报截图模式输出
                createCurrQrCode();
                break;
            case 7://生成直播海报
                createCurrQrCode();
                break;
        }
        // The log is sent when output starts, not after a download or share has finished.
        uploadShareLogs();
    }

    /**
     * Waits one second on a worker thread, then posts code 0 so the main thread closes the dialog.
     */
    private void hideLoading() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sendViewCommand(0);
            }
        }.start();
    }

    /**
     * Builds four popups: progress, share target, friends-circle notice and photo source. The
     * share and photo menus share one click listener.
     */
    private void initBottomMenu() {
        View progress_layout = View.inflate(this, R.layout.layout_progress, null);
        popupProgressLayout = com.codingending.popuplayout.PopupLayout.init(this, progress_layout);
        popupProgressLayout.setCancelable(false);
        tv_progress_title = progress_layout.findViewById(R.id.tv_title);
        tv_progress = progress_layout.findViewById(R.id.tv_proress);
        mDonutProgress = progress_layout.findViewById(R.id.donut_progress);
        popupProgressLayout.setDismissListener(new com.codingending.popuplayout.PopupLayout.DismissListener() {
            @Override
            public void onDismiss() {
                cancelDownloads();
            }
        });
        View share_layout = View.inflate(this, R.layout.layout_share_menu, null);
        popupShareLayout = com.codingending.popuplayout.PopupLayout.init(this, share_layout);
        popupShareLayout.setUseRadius(false);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel_download:
                        cancelDownloads();
                        if (0 == 0)
                            break;
                    case R.id.iv_wechat:
                        // When permission is missing the request is shown and the method returns.
                        // The share menu then stays open and nothing is downloaded.
                        if (!checkPersimmions())
                            return;
                        currentShareType = 1;
                        beforDownload();
                        if (0 == 0)
                            break;
                    case R.id.iv_pyq:
                        if (!checkPersimmions())
                            return;
                        currentShareType = 0;
                        beforDownload();
                        if (0 == 0)
                            break;
                    case R.id.tv_image:
                        popupPhotoLayout.dismiss();
                        chooseImage();
                        if (0 == 0)
                            break;
                    case R.id.tv_photo:
                        popupPhotoLayout.dismiss();
                        choosePhoto();
                }
                // Any other id, such as the share menu's cancel, reaches only this line, so it
                // just hides the menu.
                popupShareLayout.hide();
            }
        };
        progress_layout.findViewById(R.id.tv_cancel_download).setOnClickListener(onClickListener);
        share_layout.findViewById(R.id.iv_wechat).setOnClickListener(onClickListener);
        share_layout.findViewById(R.id.iv_pyq).setOnClickListener(onClickListener);
        share_layout.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
        popupShareLayout.setDismissListener(new com.codingending.popuplayout.PopupLayout.DismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Checking the box stores 1. showPyqNotice then opens WeChat directly and skips this popup
        // from then on.
        final View share_notice_layout = View.inflate(this, R.layout.layout_share_menu_notice, null);
        final CheckBox cb_notice = (CheckBox) share_notice_layout.findViewById(R.id.cb_select);
        View.OnClickListener noticeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_to_pyq:
                        ShareUtil.openWeChat(mContext);
                        popupPyqLayout.hide();
                        break;
                    case R.id.cb_select:
                        if (cb_notice.isChecked()) {
                            PreferenceUtil.setSharePyqNotice(mContext, 1);
                        } else {
                            PreferenceUtil.setSharePyqNotice(mContext, 0);
                        }
                        break;
                    case R.id.tv_cancel:
                        popupPyqLayout.hide();
                        break;
                }
            }
        };
        popupPyqLayout = com.codingending.popuplayout.PopupLayout.init(this, share_notice_layout);
        popupPyqLayout.setUseRadius(false);
        share_notice_layout.findViewById(R.id.iv_to_pyq).setOnClickListener(noticeClickListener);
        cb_notice.setOnClickListener(noticeClickListener);
        share_notice_layout.findViewById(R.id.tv_cancel).setOnClickListener(noticeClickListener);


        //照片选择
        View photo_layout = View.inflate(this, R.layout.layout_select_photo_image, null);
        popupPhotoLayout = com.codingending.popuplayout.PopupLayout.init(this, photo_layout);
        // The photo popup is the screen width minus 48 dp.
        popupPhotoLayout.setWidth(AppConstant.screenWidth - DisplayUtil.dip2px(48), false);
        photo_layout.findViewById(R.id.tv_photo).setOnClickListener(onClickListener);
        photo_layout.findViewById(R.id.tv_image).setOnClickListener(onClickListener);
    }

    private void initData() {
        // Six identical entries fill the template strip until the server list arrives.
        tj_datas = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            TemplateMode base_template = new TemplateMode();
            base_template.setCover_img("https://cbu01.alicdn.com/img/ibank/2018/381/729/8534927183_1624557761.jpg");
            tj_datas.add(base_template);
        }
    }

    /**
     * Old fragments are removed and committed in one transaction. New ones are added in a fresh
     * transaction with tags "mode_0", "mode_1" and so on, then index 0 is shown. Removal runs
     * before listFrame.clear, because the loop needs the old references.
     */
    private void initFrament(ProductCard template) {
        //根据分享模板动态生成对应的视图模式
        currentFragmentIndex = 0;
        transaction = this.getSupportFragmentManager().beginTransaction();
        if (listFrame != null && listFrame.size() > 0) {
            for (int i = 0; i < listFrame.size(); i++) {
                transaction.remove(listFrame.get(i));
            }
            transaction.commit();
        }
        transaction = this.getSupportFragmentManager().beginTransaction();
        listFrame.clear();
        //转发文案设置为简介
        et_content.setText(template.getMt_doc());
        // A live-broadcast template gets its fragment first, at index 0, ahead of the fragments
        // for its view type.
        if (template.getLive_broadcast() == 1) {
            createTsFragment(template, 7);
        }
        // View type sets the fragment order: images 1,2,3,5,6; video 4,1,5,6; link 5,1,6; images
        // and link 2,5,6. Any other type adds no mode fragments.
        switch (template.getView_type()) {
            case 1://图片模式
                currentShareMode = 1;
                createTsFragment(template, 1);
                createTsFragment(template, 2);
                createTsFragment(template, 3);
                createTsFragment(template, 5);
                createTsFragment(template, 6);
                break;
            case 2://视频模式
                currentShareMode = 4;
                createTsFragment(template, 4);
                createTsFragment(template, 1);
                createTsFragment(template, 5);
                createTsFragment(template, 6);
                break;
            case 3://链接模式
                currentShareMode = 5;
                createTsFragment(template, 5);
                createTsFragment(template, 1);
                createTsFragment(template, 6);
                break;
            case 4://多图、链接模式
                currentShareMode = 2;
                createTsFragment(template, 2);
                createTsFragment(template, 5);
                createTsFragment(template, 6);
                break;
        }
        for (int i = 0; i < listFrame.size(); i++) {
            transaction.add(R.id.fl_body, listFrame.get(i), "mode_" + i);
        }
        transaction.commit();
        SwitchTo(0);
    }

    private void refreshImageProgress() {
        // For example, two of five done shows "2/5", with ring progress 2 against the max of 5 set
        // in downloadImages.
        tv_progress.setText(finalCounts + "/" + totalCounts);
        mDonutProgress.setText(finalCounts + "/" + totalCounts);
        mDonutProgress.setProgress(finalCounts);
    }

    private String qrcode_image_path = "";

    private String saveImage(Bitmap bmp) {
        // The name is fixed per template and mode: template 12 in mode 3 writes imagePath +
        // "qrcode_12_3.jpg". The old file is deleted, so each capture replaces the last one.
        qrcode_image_path = AppConstant.imagePath + "qrcode_" + currentTemplateId + "_" + currentShareMode + ".jpg";
        //删除原图文件
        try {
            FileUtils.deleteFile(new File(qrcode_image_path));
        } catch (IOException e) {
            e.printStackTrace();
        }
        //保存当前图片文件
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String dirPath = AppConstant.fileRootPath;
            File appDir = new File(dirPath);
            if (!appDir.exists()) {
                // mkdir makes a single level, so the root folder is made before the image folder
                // inside it.
                appDir.mkdir();
            }
            dirPath = AppConstant.imagePath;
            appDir = new File(dirPath);
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            File file = new File(qrcode_image_path);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);

                bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);

                fos.flush();
                fos.close();
                // The bitmap is recycled after it is written and must not be drawn again.
                bmp.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return qrcode_image_path;
    }

    private void setSwitchButton(int shareMode, boolean chanageStatus) {
        // Only modes 1 and 3 show the QR switch. Other modes hide it but keep its space in the
        // layout (INVISIBLE).
        if (shareMode == 1 || shareMode == 3) {
            sb_image_font.setVisibility(View.VISIBLE);
            tv_show_font.setVisibility(View.VISIBLE);
            //如果直接切换还需要获取当前分享模式
            if (chanageStatus) {
                try {
                    TSBaseFragment currFragment = (TSBaseFragment) listFrame.get(currentFragmentIndex);
                    // setChecked fires the listener from setSwitchListener when the state changes,
                    // so showQRCode and the label follow the fragment.
                    sb_image_font.setChecked(currFragment.getShowFont());
                } catch (Exception e) {

                }
            }
        } else {
            //其他分享形式隐藏二维码切换按钮
            sb_image_font.setVisibility(View.INVISIBLE);
            tv_show_font.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Pushes the switch state to the current fragment. It also sets showQRCode, which
     * handleShareMode reads in mode 1.
     */
    private void setSwitchListener() {
        sb_image_font.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                TSBaseFragment m_frament = (TSBaseFragment) listFrame.get(currentFragmentIndex);
                m_frament.switchImageFont(b);
                if (b) {
                    showQRCode = true;
                    tv_show_font.setText("只显示图片");
                } else {
                    showQRCode = false;
                    tv_show_font.setText("显示二维码");
                }
            }
        });
    }

    private void showDownLoadProgress() {
        popupProgressLayout.show(com.codingending.popuplayout.PopupLayout.POSITION_CENTER);
    }

    private void showPhotoMenu() {
        // Sets the share flag, as showShareMenu does.
        currOperateType = 1;
        popupPhotoLayout.show(com.codingending.popuplayout.PopupLayout.POSITION_CENTER);
    }

    private void showPyqNotice() {
        // 1 means the user opted out of the notice, so WeChat opens at once.
        int notice = PreferenceUtil.getSharePyqNotice(mContext);
        if (notice == 1) {
            ShareUtil.openWeChat(mContext);
        } else {
            popupPyqLayout.show();
        }
    }

    private void showShareMenu() {
        currOperateType = 1;
        popupShareLayout.show(com.codingending.popuplayout.PopupLayout.POSITION_BOTTOM);
    }

    /**
     * Puts both ids in the intent. This class reads back only goodsId.
     */
    public static void startAction(Context context, int goodsId, int brandId)//产品id和品牌id
    {
        Intent intent = new Intent(context, TempletActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("brandId", brandId);
        context.startActivity(intent);
    }

    private void stopVideo() {
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Above API 28 this returns without touching the media store. Otherwise it deletes image rows
     * whose DATA path matches the LIKE pattern dir followed by %, that is, every file under dir.
     * Errors are only logged.
     */
    public static void updateFileFromDatabase(Context context, String dir) {
        //如果当前安卓等级高于28直接返回
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
            return;
        try {
            String where = MediaStore.Images.Media.DATA + " like ?";
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, new String[]{dir + "%"});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadShareLogs() {
        try {
            // Any exception, such as a null template, is swallowed, so a failed log never stops a
            // share.
            mPresenter.submitShareLogs(mContext,
                    application.getCurrentUser().getUserId(),
                    template.getTitle(),
                    goodsId,
                    currentTemplateId,
                    template.getBrand_id(),
                    currentShareType,
                    currentShareMode);
        } catch (Exception e) {

        }
    }

    // 自由配置选项
    protected void chooseImage() {
        // Multi-pick of up to nine items, videos included. The result comes back in
        // onActivityResult under request 1001.
        new ImagePicker.Builder()
                .pickType(ImagePickType.MUTIL)//设置选取类型(拍照ONLY_CAMERA、单选ONLY_SINGLE、多选MUTIL)
                .maxNum(9)//设置最大选择数(仅在多选MUTIL下有效)
                .needCamera(false)//是否需要在界面中显示相机入口(类似微信)
                .cachePath(AppConstant.mediaTempPath)//自定义缓存路径
                .displayer(new GlideImagePickerDisplayer())   //自定义图片加载器
                .needVideo(true)
                .build()
                .start(this, 1001, RESULT_OK);
    }

    protected void choosePhoto() {
        // Camera-only capture with the same request code, so onActivityResult treats it like a
        // gallery pick.
        new ImagePicker.Builder()
                .pickType(ImagePickType.ONLY_CAMERA)//设置选取类型(拍照ONLY_CAMERA、单选ONLY_SINGLE、多选MUTIL)
                .maxNum(9)//设置最大选择数(仅在多选MUTIL下有效)
                .needCamera(false)//是否需要在界面中显示相机入口(类似微信)
                .cachePath(AppConstant.mediaTempPath)//自定义缓存路径
                .displayer(new GlideImagePickerDisplayer())   //自定义图片加载器
                .needVideo(true)
                .build()
                .start(this, 1001, RESULT_OK);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void stopLoading() {
        try {
            stopProgressDialog();
        } catch (Exception e) {

        }
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void scrolltoTop() {

    }

    private AppApplication application;

    /**
     * Order: adapters, goods id from the intent, the template request, then popups and the switch
     * listener. The dialog opened here is closed by returnTemplateList on failure, or by
     * hideLoading once template data arrives.
     */
    @Override
    public void initView() {
        if (!isActive)//活动已退出
            return;
        mAbSoapUtil = SoapManager.getInstance(this);
        application = (AppApplication) getApplication();
        user = application.getCurrentUser();
        transaction = this.getSupportFragmentManager().beginTransaction();
        toolbar.setTitleText("转发");
        StatusBarUtils.setTitleBarStyle(this, toolbar, false);
        initData();
        mTemplateSelectListAdapter = new TemplateSelectListAdapter(tj_datas);
        mTemplateSelectListAdapter.setOnItemClickListener(new TemplateSelectListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, com.aspsine.irecyclerview.universaladapter.ViewHolderHelper viewHolder, int position) {
                stopVideo();
                TemplateMode mTemplate = tj_datas.get(position);
                currentTemplateId = mTemplate.getTemplateId();
                tv_mode_source.setText(mTemplate.getSource_title());
                getTemplateData(true);
            }
        });
        rv_template_list.setHasFixedSize(true);
        rv_template_list.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        rv_template_list.setAdapter(mTemplateSelectListAdapter);
        rv_template_list.setNestedScrollingEnabled(false);

        modeAdapter = new ShareModeListAdapter(this);
        modeAdapter.setOnItemClickListener(modeOnItemClickListener);
        rv_mode.setHasFixedSize(true);
        rv_mode.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        rv_mode.setAdapter(modeAdapter);

        goodsId = 488;
        Intent intent = getIntent();
        // A missing extra gives goods id 0.
        goodsId = intent.getIntExtra("goodsId", 0);

        startProgressDialog(getString(R.string.loading));
        mPresenter.GetTemplateByGoodsId(this, goodsId, application.getCurrentUser().getUserId());
        initBottomMenu();
        setSwitchListener();
        // The coupon entry appears only when the user's power string contains "create_mt_coupon".
        if (StringUtils.isAvailable(user.getPower(), true) && (user.getPower().indexOf("create_mt_coupon")) != -1) {
            ll_coupon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collects the paths of the picked media and opens the post screen with the current text. A
     * cancelled or empty pick does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1001) {
            // 得到选择的媒体数据列表
            ArrayList<MediaDataBean> mDatas = data.getParcelableArrayListExtra("ImageBeans");
            ArrayList<String> listUrls = new ArrayList<>();
            if (mDatas != null && mDatas.size() > 0) {
                for (int i = 0; i < mDatas.size(); i++) {
                    listUrls.add(mDatas.get(i).getMediaPath());
                }
                PostImagesActivity.startPostActivity(this, listUrls, goodsId, et_content.getText().toString());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Downloads are paused first. The video player then gets the back press, for example to
        // leave full screen, before the activity finishes.
        cancelDownloads();
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Download, share and copy all need a short URL. While it is empty, each click only requests
     * it, with a dialog, and returns, so the user taps again. Download and coupon also need
     * storage permission first.
     */
    @Override
    @OnClick({R.id.ll_fold, R.id.tv_share, R.id.tv_back, R.id.ll_download, R.id.tv_copy_command, R.id.tv_copy, R.id.iv_add, R.id.ll_coupon_bottom})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_download:
                if (!checkPersimmions())
                    return;
                if (shortUrl.equals("")) {
                    getShortURL(productSaleUrl, true);
                    return;
                } else
                    downloadMedia();
                if (0 == 0)
                    break;
            case R.id.tv_share:
                if (shortUrl.equals("")) {
                    getShortURL(productSaleUrl, true);
                    return;
                } else
                    showShareMenu();
                if (0 == 0)
                    break;
            case R.id.tv_back:
                finish();
                if (0 == 0)
                    break;
            case R.id.tv_copy:
                if (shortUrl.equals("")) {
                    getShortURL(productSaleUrl, true);
                    return;
                } else {
                    copyDoc();
                    ShareUtil.showShareDialog(mContext, "推广文案已复制\n是否前往微信");
                }
                if (0 == 0)
                    break;
            case R.id.ll_fold:
                foldMode();
                if (0 == 0)
                    break;
            case R.id.tv_copy_command:
                copyProductCommand();
                if (0 == 0)
                    break;
            case R.id.iv_add:
                showPhotoMenu();
                if (0 == 0)
                    break;
            case R.id.ll_coupon_bottom:
                if (!checkPersimmions())
                    return;
                // The loaded template goes to the coupon screen as JSON.
                String json = JsonUtils.toJson(template);
                CreateCouponMTActivity.startAction(mContext, json);
                if (0 == 0)
                    break;
        }
    }

    /**
     * Above API 21 it checks write permission. If permission is missing, it requests both storage
     * permissions and returns false at once, and the caller stops. The action runs only on a later
     * tap after the user grants access.
     */
    private boolean checkPersimmions() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopProgressDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video. Clearing isActive makes a later initView return early.
        JZVideoPlayer.releaseAllVideos();
        isActive = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        try {
            // The clipboard check runs 500 ms after each resume, on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPasteString();
                }
            }, 500);
        } catch (Exception e) {

        }
    }

    @Override
    public void reloadUserInfo(Object userInfo) {
    }

    @Override
    public void returnSubmitShareLogsResult(String jsonData) {
        //调用分享统计刷新接口
        mRxManager.post(AppConstant.SHARE_LIST_RELOAD, "");
    }

    @Override
    public void returnSubmitOrderSingleResult(String jsonData, String out_trade_no) {

    }

    /**
     * Keeps at most the first nine images. The mode adapter is set before the fragments are built,
     * so positions line up. A view type of 1 shows the QR switch through mode 1; any other type
     * hides it through mode 2. The short URL is fetched only while shortUrl is empty, so once one
     * is set, later template loads reuse it. activeClick replays a click on the current mode to
     * sync the fragment and flags.
     */
    @Override
    public void returnTemplateData(ProductCard product) {
        hideLoading();
        template = product;
        listDownloadImage.clear();
        if (template != null) {
            if (template.getImg_list() != null) {
                for (int i = 0; i < template.getImg_list().size(); i++) {
                    if (i < 9) {
                        listDownloadImage.add(template.getImg_list().get(i));
                    }
                }
            }
            modeAdapter.setMode(template.getView_type(), template.getLive_broadcast());//设置每个子视图分享模式
            initFrament(template);
            //默认为显示图片
            sb_image_font.setChecked(false);
            if (template.getView_type() == 1) {
                setSwitchButton(1, false);
            } else {
                setSwitchButton(2, false);
            }
            productSaleUrl = template.getSale_url();
            if (shortUrl.equals("")) {
                getShortURL(productSaleUrl, false);
            }
            modeAdapter.activeClick();//模拟点击以下当前显示的模式按钮
        }
    }

    @Override
    public void returnTemplateList(String jsonData) {
        //解析模板列表
        try {
            BaseResult<CommonList<TemplateMode>> model = (BaseResult<CommonList<TemplateMode>>) JsonUtils.fromJson(jsonData,
                    new TypeToken<BaseResult<CommonList<TemplateMode>>>() {
                    }.getType());
            // A result code of 1 with a non-empty list loads the first template. Every other
            // outcome just stops the dialog, and a non-1 code also shows the server's message.
            if (model.getResultCode() == 1) {
                List<TemplateMode> templates = model.getData().getList();
                if (templates != null && templates.size() > 0) {
                    tj_datas = templates;
                    currentTemplateId = templates.get(0).getTemplateId();
                    mTemplateSelectListAdapter.setData(templates);
                    getTemplateData(false);
                } else {
                    stopProgressDialog();
                }
            } else {
                stopProgressDialog();
                showTopMsg(model.getResultDesc());
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopProgressDialog();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_act;
    }

    /**
     * Hides every fragment, then shows the one at index. The commit allows state loss, so it still
     * works after state is saved. An index outside listFrame throws.
     */
    private void SwitchTo(int index) {
        if (listFrame != null && listFrame.size() > 0) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < listFrame.size(); i++) {
                transaction.hide(listFrame.get(i));
            }
            transaction.show(listFrame.get(index));
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Worker threads can call this. obtainMessage takes a pooled Message, and the handler
     * processes it on the main thread.
     */
    public void sendViewCommand(int what) {
        Message msg = viewHandler.obtainMessage();
        msg.what = what;
        viewHandler.sendMessage(msg);
    }

    public void setListDownloadImage(List<ShareImage> listDownloadImage) {
        // Replaces the list reference itself. returnTemplateData later clears and refills
        // whichever list is set.
        this.listDownloadImage = listDownloadImage;
    }

    /**
     * Sets the share content area's height in pixels. The cast throws if index 0 holds a fragment
     * other than TSSingleFragment, such as the video fragment for view type 2.
     */
    public void setShowContentHeghit(int height) {
        TSSingleFragment frament = (TSSingleFragment) listFrame.get(0);
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) ll_share_content.getLayoutParams();
        ll.height = height;
        ll_share_content.setLayoutParams(ll);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
