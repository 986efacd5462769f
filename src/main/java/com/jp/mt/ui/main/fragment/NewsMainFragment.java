/*
 * Shows a toolbar with tabs over a ViewPager of two template list pages, plus a floating share
 * menu that opens at a tap position. showMenu stores the tapped item's text, link, label, images
 * and view type in shared fields, and the menu's copy, copy-link and download buttons read those
 * fields later. Download passes the images to the host activity's service with a progress
 * listener. When the last file arrives, that listener closes the progress dialog and calls
 * getShortURL, which copies the shortened link and shows a dialog that can launch another app. The
 * options menu opens a scanner, after a camera permission check, or a search screen, and a scan
 * result is forwarded in onActivityResult.
 */
package com.jp.mt.ui.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.jaydenxiao.common.base.BaseFragment;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.service.ShareImageDownloader;
import com.jp.mt.ui.main.activity.MainActivity;
import com.jp.mt.ui.main.activity.ScanActivity;
import com.jp.mt.ui.main.activity.ScanResultActivity;
import com.jp.mt.ui.main.activity.SearchActivity;
import com.jp.mt.ui.main.contract.NewsMainContract;
import com.jp.mt.ui.main.model.NewsMainModel;
import com.jp.mt.ui.main.presenter.NewsMainPresenter;
import com.jp.mt.ui.news.activity.NewsChannelActivity;
import com.jp.mt.ui.template.bean.ShareImage;
import com.jp.mt.ui.template.frament.TemplateFavoriteListFrament;
import com.jp.mt.ui.template.frament.TemplateListFrament;
import com.jp.mt.ui.template.frament.TemplateShareListFrament;
import com.jp.mt.util.GalleryUtil;
import com.mt.mmt.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class NewsMainFragment extends BaseFragment<NewsMainPresenter, NewsMainModel> implements NewsMainContract.View {
    public static final String RESULT_QRCODE_STRING = "RESULT_QRCODE_STRING";
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.add_channel_iv)
    ImageView addChannelIv;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.fab)
    FloatingActionButton fab;
    @Bind(R.id.abl_bar)
    AppBarLayout abl_bar;
    @Bind(R.id.ll_menu)
    LinearLayout ll_menu;
    @Bind(R.id.tv_copy)
    TextView tv_copy;
    @Bind(R.id.tv_copy_link)
    TextView tv_copy_link;
    @Bind(R.id.tv_download)
    TextView tv_download;
    @Bind(R.id.tv_line1)
    TextView tv_line1;
    @Bind(R.id.tv_line2)
    TextView tv_line2;
    /**
     * Hold the item passed to showMenu when it opened the menu. The copy and download handlers
     * read them later, and they stay empty strings until the first showMenu call.
     */
    private String text = "", url = "", mt_link_title = "";

    private int statusBarHeight = 0;
    /**
     * Images to download for the current item, null until showMenu opens the menu.
     */
    private List<ShareImage> listImage = null;
    /**
     * Set on every showMenu call, including one that closes the menu. It is read later by the
     * download listener to pick the gallery type, and by getShortURL to pick the prompt.
     */
    private int view_type = 0;
    /**
     * Built in initLoadListener during initView and passed to every download, so it must exist
     * before the download button can be tapped.
     */
    private ShareImageDownloader.ProgressListener mDownLoadListener;
    private com.jaydenxiao.common.base.BaseFragmentAdapter fragmentAdapter;
    private AppApplication application;
    /**
     * Obtained in initView and used by getShortURL for the shortening request.
     */
    private SoapManager mAbSoapUtil = null;


    @Override
    protected int getLayoutResource() {
        return R.layout.app_bar_news;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Returns the platform's status bar height in pixels, read from the "status_bar_height" dimen,
     * or -1 when that resource is not found. For example, a 24dp resource at density 3 gives 72.
     */
    public int getToolbarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = -1;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Sets which menu buttons show, then toggles the menu. A product share shows all four rows.
     * The picture and video types only relabel the download row, and the web type hides copy-link
     * and its divider. Any other share type leaves only the copy row. The button rows and
     * view_type are updated even on the call that closes the menu.
     */
    public void showMenu(String text, String mt_link_title, String url, int screenX, int screenY, String shareType, List<ShareImage> listImage, int view_type) {
        this.view_type = view_type;
        // shareType is dereferenced, so a null shareType throws NullPointerException.
        if (shareType.equals(AppConstant.SHARE_TYPE_PRODUCT)) {
            tv_copy_link.setVisibility(View.VISIBLE);
            tv_download.setVisibility(View.VISIBLE);
            tv_line1.setVisibility(View.VISIBLE);
            tv_line2.setVisibility(View.VISIBLE);
            if (view_type == AppConstant.SHOW_TYPE_PIC) {
                tv_download.setText("下载图片");
            } else if (view_type == AppConstant.SHOW_TYPE_VIDEO) {
                tv_download.setText("下载视频");
            } else if (view_type == AppConstant.SHOW_TYPE_WEB) {
                tv_copy_link.setVisibility(View.GONE);
                tv_line2.setVisibility(View.GONE);
            }
        } else {
            tv_copy_link.setVisibility(View.GONE);
            tv_download.setVisibility(View.GONE);
            tv_line1.setVisibility(View.GONE);
            tv_line2.setVisibility(View.GONE);
        }

        if (ll_menu.getVisibility() == View.GONE) {
            this.text = text;
            this.url = url;
            this.mt_link_title = mt_link_title;
            this.listImage = listImage;
            int statusBarHeight = getToolbarHeight();
            // Aligns the menu's right edge with the screen's right edge. A gone menu has no width
            // from a layout pass, so it is measured here.
            ll_menu.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // The menu is placed flush right: with a screen width of 1080 and a measured width of
            // 300, X is 780.
            ll_menu.setX(AppConstant.screenWidth - ll_menu.getMeasuredWidth());
            // With a tap at screenY 600 and a 72 px status bar, Y is 600 - 72 + 48 = 576. If the
            // status bar lookup returns -1, Y becomes screenY + 49.
            ll_menu.setY(screenY - statusBarHeight + 48);
            ll_menu.setVisibility(View.VISIBLE);
        } else {
            // A second call while the menu is open only closes it, and that call's text, url,
            // title and images are not stored.
            hideMenu();
        }
    }

    public void hideMenu() {
        ll_menu.setVisibility(View.GONE);
    }

    public void launchApp(String pkgName) {
        if (pkgName == null || pkgName.equals("")) return;
        // getActivity() is dereferenced, so this must run while the fragment is attached to an
        // activity.
        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(pkgName);
        // The app may not be installed
        if (intent == null) return;
        startActivity(intent);
    }

    /**
     * Builds two button groups. Only the second one launches another app, via launchApp, after
     * calling controller.hide().
     */
    public void showMsg(String str) {
        // The dialog shows str at font size 14 and is displayed with the fragment's context, so
        // the fragment must still be attached.
        final LemonHelloInfo helloDialog = new LemonHelloInfo();
        helloDialog.setTitle("温馨提示");
        helloDialog.setContent(str);
        helloDialog.setContentFontSize(14);

        ArrayList<LemonHelloAction> buttons = new ArrayList<>();
        // The cancel button uses the gray text color resource, and its only effect is hiding the
        // dialog.
        buttons.add(new LemonHelloAction("取消", ContextCompat.getColor(getContext(), R.color.gray_text), new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView controller, LemonHelloInfo dialog, LemonHelloAction button) {
                controller.hide();
            }
        }));
        helloDialog.addAction(buttons.toArray(new LemonHelloAction[]{}));

        ArrayList<LemonHelloAction> buttons1 = new ArrayList<>();
        buttons1.add(new LemonHelloAction("前往微信", new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView controller, LemonHelloInfo dialog, LemonHelloAction button) {
                controller.hide();
                // The dialog is hidden first. If launchApp finds no launch intent for the package,
                // it returns silently, so the tap only closes the dialog.
                launchApp("com.tencent.mm");
            }
        }));
        helloDialog.addAction(buttons1.toArray(new LemonHelloAction[]{}));
        helloDialog.show(getContext());
    }


    @Override
    public void initView() {
        toolbar.setLogo(R.mipmap.icon_logo_round);
        // The SOAP helper must be set here before any copy-link or download completion calls
        // getShortURL.
        mAbSoapUtil = SoapManager.getInstance(getActivity());
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // Lets the host dispatch onCreateOptionsMenu and onOptionsItemSelected to this fragment,
        // once the toolbar has been made the support action bar above.
        setHasOptionsMenu(true);
        application = (AppApplication) getActivity().getApplication();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the NEWS_LIST_TO_TOP event with an empty payload through mRxManager, for
                // whatever has subscribed to it.
                mRxManager.post(AppConstant.NEWS_LIST_TO_TOP, "");
            }
        });
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies only the stored text, with no link, then prompts and closes the menu.
                ClipboardManager cmb = (ClipboardManager)
                        getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(text);
                showMsg("标题已复制，\n是否前往微信分享给好友！");
                hideMenu();
            }
        });
        tv_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes an empty title and label, so getShortURL copies the bare short link and
                // shows the link-copied prompt.
                getShortURL(url, "", "");
                hideMenu();
            }
        });
        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog stays open until the download listener sees count == total.
                // The cast requires this fragment to be hosted by MainActivity, or it throws
                // ClassCastException.
                startProgressDialog(getString(R.string.downloading), false);
                ((MainActivity) getActivity()).getMainService().download("", listImage, mDownLoadListener);
                hideMenu();
            }
        });
        initLoadListener();
        // Fragments and titles are matched by position: page 0 is the list page and page 1 is the
        // favorites page, both given index 0.
        List<androidx.fragment.app.Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        fragments.add(createListFragments(0, "推荐"));
        titles.add("推荐");
        fragments.add(createFavoriteFragments(0));
        titles.add("关注");
        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        fragmentAdapter = new com.jaydenxiao.common.base.BaseFragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(fragmentAdapter);
        // Creates one tab per adapter page, titled from the titles list.
        tabs.setupWithViewPager(viewPager);
        setPageChangeListener();
    }

    /**
     * The contract callbacks below are empty, so this view shows nothing for the message count,
     * errors or loading.
     */
    @Override
    public void returnMessageCount(String count) {
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    //点击添加栏目
    @OnClick(R.id.add_channel_iv)
    public void clickAdd() {
        // Runs from the debouncing click listener that the view binder attaches to the add-channel
        // image.
        NewsChannelActivity.startAction(getContext());
    }

    private void setPageChangeListener() {
        // Every callback is empty, so page changes currently trigger nothing here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Passes templateId under "index" and typeName under "showNewGoods" as the new fragment's
     * arguments.
     */
    private TemplateListFrament createListFragments(int templateId, String typeName) {
        TemplateListFrament listFragment = new TemplateListFrament();
        Bundle bundle = new Bundle();
        bundle.putInt("index", templateId);
        bundle.putString("showNewGoods", typeName);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    private TemplateShareListFrament createTempFragments() {
        return new TemplateShareListFrament();
    }

    /**
     * Passes the int typeName under "index" as the new fragment's only argument.
     */
    private TemplateFavoriteListFrament createFavoriteFragments(int typeName) {
        TemplateFavoriteListFrament listFragment = new TemplateFavoriteListFrament();
        Bundle bundle = new Bundle();
        bundle.putInt("index", typeName);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items the activity or an earlier call added before inflating, so the scan and
        // search items are not duplicated.
        menu.clear();
        inflater.inflate(R.menu.menu_scanl, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_scan:
                // checkPermissions is true when the camera permission is missing. The permission
                // is then requested and the scanner is not opened, so the user has to tap again
                // after granting it.
                if (checkPermissions()) {
                    requestPermissions();
                    return false;
                }
                Intent intent = new Intent(getContext(), ScanActivity.class);
                // Request code 0 is the one onActivityResult matches to forward the scan result.
                startActivityForResult(intent, 0);
                return true;
            case R.id.action_search:
                SearchActivity.startAction(getContext());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 检查权限
     */
    private boolean checkPermissions() {
        // Below API 23 this is always false, because there are no runtime permissions to check.
        // From API 23 on, it is true only while CAMERA is not granted.
        return Build.VERSION.SDK_INT > 22 && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        // The request goes through the activity, so the result with request code 1 is delivered to
        // the activity, not to this fragment.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // Only request code 0 with RESULT_OK is handled. data is dereferenced, so an OK result
            // must carry an Intent with the "result_string" extra.
            ScanResultActivity.startAction(getActivity(), data.getStringExtra("result_string"));
        }
    }

    /**
     * Asks the server to shorten longURL and copies the result to the clipboard. On failure
     * nothing is copied and a short failure message is shown.
     */
    private void getShortURL(String longURL, String title, final String label) {
        RequestParams params = new RequestParams();
        params.put("longUrl", longURL);
        // The request method name is sent as written, including its trailing space.
        mAbSoapUtil.postDefault(getActivity(), "AddShortURL ", params, new ResponseCallback(0) {
            @Override
            public void onSuccess(int pos, String str, int dataType) {
                // The server's response string is used directly as the short link.
                String shortURL, latest_articles;
                shortURL = str;
                latest_articles = title;
                // With title "Shoes", label "Buy" and short link S, the copied text is "Shoes",
                // two CRLF pairs, then "Buy  S". With an empty title, only S is copied.
                if (!latest_articles.equals(""))
                    latest_articles = latest_articles + "\r\n\r\n" + label + "  " + shortURL;
                else latest_articles = shortURL;
                // getContext() must still be non-null when the response arrives. A non-empty title
                // with a view_type other than picture or video copies the text but shows no
                // prompt.
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(latest_articles);
                // The plain link copy and the download path each show their prompt here, once the
                // text is actually on the clipboard.
                if (title.equals(""))
                    showMsg("链接已复制，\n是否前往微信分享给好友！");
                else if (view_type == AppConstant.SHOW_TYPE_PIC)
                    showMsg("文字已复制，图片下载完成，\n是否前往微信分享给好友！");
                else if (view_type == AppConstant.SHOW_TYPE_VIDEO)
                    showMsg("文字已复制，视频下载完成，\n是否前往微信分享给好友！");
            }

            @Override
            public void onFailure(int errCode, String errString, Throwable e) {
                // On failure only a toast is shown, and the clipboard keeps whatever it held
                // before.
                showShortToast("复制失败，请重试");
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

        });
    }

    private void initLoadListener() {
        // Called once per finished file, with count files done out of total. Picture and video
        // files are saved to the gallery by type, and the web type saves nothing. With total 3,
        // three gallery saves happen, and getShortURL runs only on the third call.
        mDownLoadListener = new ShareImageDownloader.ProgressListener() {
            @Override
            public void onDownLoad(int count, int total, String filepath) {
                if (view_type == AppConstant.SHOW_TYPE_PIC) {
                    refreshImage(filepath);
                } else if (view_type == AppConstant.SHOW_TYPE_VIDEO) {
                    refreshVideo(filepath);
                }
                if (count == total) {
                    stopProgressDialog();
                    // Passes text as the title and mt_link_title as the label, so the copied text
                    // holds the item text plus the labeled short link. The fields are read now,
                    // when the last file arrives, not when the download started.
                    getShortURL(url, text, mt_link_title);
                }
            }
        };
    }

    /**
     * 把文件插入到系统图库
     *
     * @param filepath 文件路径
     */
    private void refreshImage(String filepath) {
        //把文件插入到系统图库
        GalleryUtil.saveToGallery(getActivity(), filepath, "IMAGE");
    }

    /**
     * 把文件插入到系统图库
     *
     * @param filepath 文件路径
     */
    private void refreshVideo(String filepath) {
        //把文件插入到系统图库
        GalleryUtil.saveToGallery(getActivity(), filepath, "VIDEO");
    }


    /**
     * 获取图片的ContentValues
     *
     * @param file 需要保存的文件
     * @return ContentValues
     */
    public static ContentValues getImageContentValues(Context context, File file, long time) {
        // Builds a MediaStore image row for a JPEG. The title and display name come from the file
        // name, all three date columns get the same time, and the size comes from file.length(),
        // which is 0 if the file does not exist.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, time);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, time);
        values.put(MediaStore.Images.Media.DATE_ADDED, time);
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.SIZE, file.length());
        return values;
    }

    public static ContentValues getVideoContentValues(Context context, File file, long time) {
        // Same row layout for an MP4 video, using the video columns, the same time for all three
        // dates, and the file's absolute path and length.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, time);
        values.put(MediaStore.Video.Media.DATE_ADDED, time);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;
    }
}
