/*
 * Fragment for a template list that joins the TemplateListPresenter and TemplateListModel to
 * itself through BaseFragment, and takes refresh and load-more events from the list widget.
 * returnTemplateListData, the presenter's data callback, parses the raw JSON reply into several
 * result shapes.
 */
package com.jp.mt.ui.temp.frament;

import android.view.View;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.bean.BaseObjectResult;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.CommonList;
import com.jp.mt.ui.me.bean.PayType;
import com.jp.mt.ui.template.contract.TemplateListContract;
import com.jp.mt.ui.template.model.TemplateListModel;
import com.jp.mt.ui.template.presenter.TemplateListPresenter;
import com.mt.mmt.R;

public class TempFrament extends BaseFragment<TemplateListPresenter, TemplateListModel>
        implements TemplateListContract.View, OnLoadMoreListener,
        OnRefreshListener {

    @Override
    protected int getLayoutResource() {
        return R.layout.temp_frament;
    }

    @Override
    protected void initView() {

    }


    @Override
    public void initPresenter() {
        // mPresenter and mModel come from BaseFragment, and this call links them with this
        // fragment as the view.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void stopLoading() {

    }


    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void returnTemplateListData(String response) {


        // The same JSON string is parsed once with each target type. The Class-literal forms carry
        // no generic argument for the payload.
        BaseResult response2 = JsonUtils.fromJson(response, BaseResult.class);

        BaseObjectResult response3 = JsonUtils.fromJson(response, BaseObjectResult.class);
        BaseObjectResult response4 = JsonUtils.fromJson(response, new TypeToken<BaseObjectResult>() {
        }.getType());


        // The anonymous TypeToken subclass keeps the full generic type at runtime, which lets the
        // nested list come back as PayType objects; a Class literal cannot carry that.
        BaseResult<CommonList<PayType>> response5 = JsonUtils.fromJson(response, new TypeToken<BaseResult<CommonList<PayType>>>() {
        }.getType());

        BaseResult<String> response6 = JsonUtils.fromJson(response, new TypeToken<BaseResult<String>>() {
        }.getType());

    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void reload() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(View loadMoreView) {

    }

    @Override
    public void scrolltoTop() {

    }
}
