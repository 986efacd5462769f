/*
 * Shows a link card for a ProductCard passed in the arguments, made of a cover image and a text.
 * The text sits in two views: a read-only title and an editable field. A tap on tv_edit switches
 * between the two views, and a tap on the image opens the picker to replace the cover. Every edit
 * is copied into the read-only title, and the base class reads the current cover bitmap and the
 * edited text through getLinkBitmap and getLinkText.
 */
package com.jp.mt.ui.template.frament;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jp.mt.ui.template.activity.TempletActivity;
import com.jp.mt.ui.template.bean.ProductCard;
import com.laojiang.imagepickers.data.MediaDataBean;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

public class TSLinkFragment extends TSBaseFragment {


    @Bind(R.id.iv_image)
    ImageView iv_image;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    @Bind(R.id.et_title)
    TextView et_title;
    private ProductCard item;
    private TempletActivity activity;
    /**
     * False while the read-only title is shown. True while the editable field is shown.
     */
    private boolean editMode = false;
    /**
     * Stays empty, so the picker opens with no preset images.
     */
    private List<MediaDataBean> datas = new ArrayList<>();

    @Override
    protected void initView() {
        initParams();
        item = (ProductCard) getArguments().getSerializable("product");
        activity = (TempletActivity) getActivity();
        // Failures here are ignored silently. The text views or the cover may be left empty.
        try {
            tv_title.setText(item.getMt_doc());
            et_title.setText(item.getMt_doc());
            Glide.with(getContext()).asBitmap().load(item.getCover_img()).into(iv_image);
        } catch (Exception e) {
        }
        // The watcher is attached after the initial setText calls, so filling the fields does not
        // fire it. It is also outside the try, so it is attached even when loading fails.
        et_title.addTextChangedListener(new EditChangedListener());

    }

    @Override
    public void returnImage(List<MediaDataBean> imagePaths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            // Only the media path is used. Unlike the image fragments, there is no thumbnail
            // fallback.
            String path = imagePaths.get(0).getMediaPath();
            Glide.with(getContext()).asBitmap().load(path).into(iv_image);
        }
    }

    @Override
    public void initPresenter() {


    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ts_link_frament;
    }

    @OnClick({R.id.tv_edit, R.id.iv_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                changeEdit();
                break;
            case R.id.iv_image:
                choosePhoto(datas);
                break;
        }
    }

    private void changeEdit() {
        // editMode is tested before it is flipped. Starting from false, a tap shows the editor and
        // sets the label to 查看. The next tap restores the read-only title and the label 编辑.
        if (editMode) {
            tv_edit.setText("编辑");
            et_title.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_edit.setText("查看");
            et_title.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);
        }
        editMode = !editMode;
    }

    @Override
    public Bitmap getLinkBitmap() {
        // Expects iv_image to hold a BitmapDrawable, which the asBitmap loads here provide. A null
        // or different drawable throws instead of returning.
        return ((BitmapDrawable) iv_image.getDrawable()).getBitmap();
    }

    @Override
    public String getLinkText() {
        // et_title always holds the current text, whichever view is visible.
        return et_title.getText().toString();
    }

    // Mirrors the edited text into the read-only title view
    private class EditChangedListener implements TextWatcher {
        private CharSequence temp;

        private int editStart;

        private int editEnd;

        private final int charMaxNum = 10;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The whole text is copied on every change, so tv_title matches et_title whenever edit
            // mode is left.
            tv_title.setText(s.toString());

        }

        @Override
        public void afterTextChanged(Editable s) {



        }

    }
}
