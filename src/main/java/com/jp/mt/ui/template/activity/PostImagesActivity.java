/*
 * Shows the pictures passed in by startPostActivity in a three-column grid, with an editable
 * caption, and shares them on tap. The user can reorder the pictures or drag one off the grid to
 * delete it. dragImages feeds the adapter and originImages starts with the same paths, and
 * MyCallBack keeps both in step. Sharing first copies the caption to the clipboard, then hands the
 * current dragImages and the caption to ShareUtils.
 */
package com.jp.mt.ui.template.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.util.ShareUtil;
import com.jp.mt.util.ShareUtils;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.ui.template.adapter.PostArticleImgAdapter;
import com.mt.mmt.R;

import java.util.ArrayList;

/**
 * 转发自己的图片：选好的图片（可拖动排序、拖到底部删除）和转发文案，分享时文案复制到剪贴板，图片交给微信
 */
public class PostImagesActivity extends BaseActivity {
    /**
     * Passed to the adapter as maxImages, so the grid shows at most nine cells.
     */
    private static final int IMAGE_SIZE = 9;
    private ArrayList<String> dragImages = new ArrayList<>();
    private ArrayList<String> originImages = new ArrayList<>();
    private EditText et_content;

    public static void startPostActivity(Activity context, ArrayList<String> paths, int goodsId, String text) {
        Intent intent = new Intent(context, PostImagesActivity.class);
        // The "paths" and "text" keys must match what initView reads back.
        intent.putStringArrayListExtra("paths", paths);
        intent.putExtra("text", text);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.post_images_act;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        NormalTitleBar toolbar = (NormalTitleBar) findViewById(R.id.toolbar);
        toolbar.setTitleText("转发");
        StatusBarUtils.setTitleBarStyle(this, toolbar, false);
        Intent intent = getIntent();
        ArrayList<String> paths = intent.getStringArrayListExtra("paths");
        // A missing extra leaves both lists empty, and sharing then stops at the empty-list toast.
        if (paths != null) {
            dragImages.addAll(paths);
            originImages.addAll(paths);
        }
        et_content = (EditText) findViewById(R.id.et_content);
        et_content.setText(intent.getStringExtra("text"));
        RecyclerView rcvImg = (RecyclerView) findViewById(R.id.rcv_img);
        PostArticleImgAdapter adapter = new PostArticleImgAdapter(mContext, dragImages, 1, IMAGE_SIZE);
        rcvImg.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rcvImg.setAdapter(adapter);
        // The callback gets the very lists the adapter shows, so a drag or a delete changes the
        // shared data and not a copy.
        new ItemTouchHelper(new MyCallBack(adapter, dragImages, originImages)).attachToRecyclerView(rcvImg);
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at tap time because drags may have deleted every picture.
                if (dragImages.size() <= 0) {
                    showShortToast("请选择图片");
                    return;
                }
                ShareUtil.copyToClipboard(mContext, et_content.getText().toString());
                ShareUtils.shareImages(mContext, dragImages, et_content.getText().toString(), false, 1);
            }
        });
    }
}
