/*
 * Shows a product's introduction as a vertical list and lets the user copy text or save and share
 * media. newInstance stores the product JSON as an argument; initView parses it for the goods id,
 * then getData asks the server for the first page of entries and resets the adapter with them. The
 * adapter reports taps through the listener field: text goes to the clipboard with a hint, and
 * media goes through download, which saves to a timestamped file, adds it to the gallery and then
 * toasts, hints or shares depending on the flags.
 */
package com.jp.mt.ui.goods.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.CommonList;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.goods.bean.ProductInfo;
import com.jp.mt.ui.goods.bean.ProductIntroductItem;
import com.jp.mt.ui.main.adapter.ProductIntroductListAdapter;
import com.jp.mt.ui.main.viewholder.ProductIntroductListViewHolder;
import com.jp.mt.util.GalleryUtil;
import com.jp.mt.util.ShareUtil;
import com.jp.mt.util.ShareUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.mt.mmt.R;

import java.util.ArrayList;

/**
 * 商品介绍：文字、图片、视频和链接组成的介绍列表；可转发给好友或朋友圈、下载到相册
 */
public class GoodsChatFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private ProductIntroductListAdapter mAdapter;

    /**
     * Built as a field initializer, so it already exists when initView hands it to the adapter.
     */
    private ProductIntroductListViewHolder.OnItemClickListener onItemClickListener = new ProductIntroductListViewHolder.OnItemClickListener() {
        /**
         * tag: 1 friend, 0 moments; isPic: 0 image, 1 video; modle: 1 forward, 0 download only.
         */
        @Override
        public void onDownload(int position, String content, final int tag, final int isPic, final int modle) {
            // The content string is used as the download URL, and tag, isPic and modle pass
            // through unchanged; position is not needed.
            download(content, tag, isPic, modle);
        }

        /**
         * Only super users get the delete item, and this list is built for everyone (super_user 0).
         */
        @Override
        public void onDelete(int position, int id) {
        }

        @Override
        public void onForwardText(int position, String content, int location) {
            ShareUtil.copyToClipboard(getContext(), content);
            // location 1 gives the hint to paste to a friend; any other value gives the moments
            // hint.
            ShareUtil.showShareDialog(getContext(), location == 1 ? "文字已复制，\n请前往微信粘贴给好友！" : "文字已复制，\n请前往微信朋友圈粘贴分享！");
        }
    };

    /**
     * Stores the product JSON as the only argument; initView reads it back under the same
     * "productInfo" key, so the two keys must match.
     */
    public static GoodsChatFragment newInstance(String productInfo) {
        GoodsChatFragment fragment = new GoodsChatFragment();
        Bundle args = new Bundle();
        args.putString("productInfo", productInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.goods_chat_fragment;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list starts empty; getData replaces its content with reset once the server answers.
        mAdapter = new ProductIntroductListAdapter(getContext(), new ArrayList<ProductIntroductItem>(), this, onItemClickListener, 0);
        recyclerView.setAdapter(mAdapter);
        // The argument must be BaseResult<ProductInfo> JSON with non-null data, because the goods
        // id is read from getData() straight away.
        BaseResult<ProductInfo> result = JsonUtils.fromJson(getArguments().getString("productInfo"), new TypeToken<BaseResult<ProductInfo>>() {
        }.getType());
        getData(result.getData().getGoods_id());
    }

    /**
     * Valid only after initView has created mAdapter; it stays 0 until the introduction answer
     * arrives.
     */
    public int getDataCount() {
        return mAdapter.getItemCount();
    }

    private void getData(int goodsId) {
        AppApplication application = (AppApplication) getActivity().getApplication();
        RequestParams params = new RequestParams();
        // Each request sends the key, goods id, current user id and page; only page 1 is ever
        // asked for here, so later pages are not loaded.
        params.put("key", "YOUR_API_KEY");
        params.put("goods_id", goodsId + "");
        // The user id comes from the application's current user, which needs the fragment to be
        // attached to its activity at this point.
        params.put("userId", application.getCurrentUser().getUserId() + "");
        params.put("pageIndex", "1");
        SoapManager.getInstance(getContext()).post(getContext(), "GetProductIntroductList", params, new ResponseCallback(0) {
            @Override
            public void onSuccess(int statusCode, String content, int requestCode) {
                BaseResult<CommonList<ProductIntroductItem>> result = JsonUtils.fromJson(content, new TypeToken<BaseResult<CommonList<ProductIntroductItem>>>() {
                }.getType());
                // A result code of 1 or more counts as success; a lower code leaves the list as it
                // was.
                if (result.getResultCode() >= 1 && mAdapter != null) {
                    mAdapter.reset(result.getData().getList());
                }
            }

            // A failed request changes nothing, so the list keeps whatever it already showed.
            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
            }
        });
    }

    /**
     * Saves the file to the album, then shares an image to WeChat; a video is left for the user to
     * pick from the album.
     */
    private void download(String url, final int tag, final int isPic, final int modle) {
        // isPic 1 saves as .mp4 and anything else as .jpg; the millisecond time keeps the names
        // apart, e.g. imagePath followed by 123456.jpg.
        final String savePath = AppConstant.imagePath + System.currentTimeMillis() + (isPic == 1 ? ".mp4" : ".jpg");
        startProgressDialog("正在下载...");
        // In FileDownloader, setPath with false treats savePath as a file path rather than a
        // directory.
        FileDownloader.getImpl().create(url).setPath(savePath, false).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // The progress dialog is closed on both completion and error, the two ends that
                // are handled here.
                stopProgressDialog();
                // The file is added to the gallery as VIDEO or IMAGE by the same isPic flag that
                // chose the extension.
                GalleryUtil.saveToGallery(getContext(), savePath, isPic == 1 ? "VIDEO" : "IMAGE");
                // modle is checked before isPic, so a download-only video just gets the saved
                // toast, like an image does.
                if (modle == 0) {
                    showShortToast("已保存到相册");
                } else if (isPic == 1) {
                    ShareUtil.showShareDialog(getContext(), "视频已下载，\n请前往微信，选择相册中视频分享！");
                } else {
                    ShareUtils.share(tag, "", "", savePath, savePath);
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                stopProgressDialog();
                showShortToast("下载失败");
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();
    }
}
