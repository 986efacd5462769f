/*
 * Shows a paged list of product cards for one category index, with pull-to-refresh,
 * scroll-triggered load-more and a follow toggle on each card. getData asks the presenter for page
 * mStartPage, and the presenter answers through returnTemplateListData, showErrorTip and
 * returnSubmitFavoriteResult. The adapter's page bean carries a refresh flag, set before each
 * request, which those callbacks and showLoading read to decide whether to replace or append rows
 * and which indicator to settle. mStartPage goes back to 1 on refresh and advances after each
 * non-null page. Scroll and share actions are passed to the parent fragment, which must be a
 * NewsMainFragment for the casts to succeed.
 */
package com.jp.mt.ui.template.frament;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.ui.brand.activity.BrandApplyActivity;
import com.jp.mt.ui.main.fragment.NewsMainFragment;
import com.jp.mt.ui.template.adapter.TemplateFavoriteListAdapter;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.bean.ShareImage;
import com.jp.mt.ui.template.contract.TemplateFavoriteListContract;
import com.jp.mt.ui.template.model.TemplateFavoriteListModel;
import com.jp.mt.ui.template.presenter.TemplateFavoriteListPresenter;
import com.jp.mt.ui.template.viewholder.TemplateFavoriteListViewHolder;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

// OnRefreshListener and OnLoadMoreListener are IRecyclerView's refresh / load-more listener interfaces
public class TemplateFavoriteListFrament extends BaseFragment<TemplateFavoriteListPresenter, TemplateFavoriteListModel> implements TemplateFavoriteListContract.View, OnRefreshListener, com.aspsine.irecyclerview.OnLoadMoreListener {
    /**
     * Filled by the generated view binder and nulled on unbind, which is why
     * returnTemplateListData checks both views for null.
     */
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    private TemplateFavoriteListAdapter mAdapter;
    private List<ProductCard> datas = new ArrayList<>();
    /**
     * Category index sent with every request; it stays -1 only when there are no arguments, since
     * getInt returns 0 for a missing "index" key.
     */
    private int index = -1;
    /**
     * 1-based number of the next page to request; reset to 1 on refresh and incremented after each
     * non-null result.
     */
    private int mStartPage = 1;
    private AppApplication application;

    /**
     * Shows the loading tip (only for a refresh of an empty list), then requests page mStartPage
     * for the current user and index with fixed 0, empty-string and method-name arguments; a
     * current user object must exist.
     */
    private void getData() {
        showLoading(getString(R.string.loading));
        UserInfo userInfo = application.getCurrentUser();
        mPresenter.getTemplateListDataRequest(getContext(), mStartPage, userInfo.getUserId(), index, 0, "", "getMouTuiHomePageByFilter_V3");
    }

    /**
     * THE_END makes onLoadMore return early, so paging stops until onRefresh sets the footer back
     * to GONE.
     */
    private void toEnd() {
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
    }

    /**
     * pos is passed through the presenter so returnSubmitFavoriteResult can find the card to
     * restyle.
     */
    public void SubmitFavorite(int productId, int flag, int from, int pos) {
        UserInfo userInfo = application.getCurrentUser();
        mPresenter.SubmitFavorite(getContext(), userInfo.getUserId(), productId, flag, from, pos);
    }


    /**
     * 申请代理
     */
    public void applayDL(String brandId) {
        BrandApplyActivity.startAction(getContext(), brandId);
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this fragment as its view and the model it fetches with; getData and
        // SubmitFavorite both go through mPresenter.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.template_list_frament;
    }

    @Override
    protected void initView() {
        // Kept so getData and SubmitFavorite can read the current user.
        application = (AppApplication) getActivity().getApplication();

        Bundle args = getArguments();
        if (args != null) {
            index = args.getInt("index");
        }

        irc.setLayoutManager(new LinearLayoutManager(getContext()));

        datas.clear();
        mAdapter = new TemplateFavoriteListAdapter(getContext(),datas,this);
        mAdapter.openLoadAnimation(new com.aspsine.irecyclerview.animation.ScaleInAnimation());
        irc.setAdapter(mAdapter);

        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);

        // When the adapter holds no items, start at page 1 with the footer hidden and fetch right
        // away.
        if (mAdapter.getItemCount() <= 0) {
            mStartPage = 1;
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            getData();
        }

        // Any scroll state change or movement asks the parent NewsMainFragment to hide its menu.
        irc.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ((NewsMainFragment) getParentFragment()).hideMenu();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ((NewsMainFragment) getParentFragment()).hideMenu();
            }
        });

    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Returning while a page is in flight or after the last page keeps one scroll from queuing
        // duplicate or extra requests.
        if (irc.getStatus() == LoadMoreFooterView.Status.LOADING)
            return;

        if (irc.getStatus() == LoadMoreFooterView.Status.THE_END)
            return;

        // Append mode: returnTemplateListData will add rows and settle the footer, and showLoading
        // will not show the full-screen tip.
        mAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        getData();
    }

    @Override
    public void onRefresh() {
        // Replace mode from page 1; hiding the footer also clears a previous THE_END so onLoadMore
        // works again.
        mAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        getData();
    }

    @Override
    public void reload() {
        onRefresh();
    }

    @Override
    public void returnSubmitFavoriteResult(String result, int pos, int flag) {
        // Only a result of "1" changes the card; any other result leaves it as it was.
        if (result.equals("1")) {
            // findViewHolderForAdapterPosition returns null when pos is not laid out, and then
            // nothing below runs, including the reload.
            RecyclerView.ViewHolder itemViewHolder =  irc.findViewHolderForAdapterPosition(pos);
            if(itemViewHolder!=null&&itemViewHolder instanceof TemplateFavoriteListViewHolder){
                TemplateFavoriteListViewHolder holder = (TemplateFavoriteListViewHolder)itemViewHolder;
              // Flag 1 shows the followed look (selected icon, gray text, mark "1"); any other
              // flag shows the unfollowed look with mark "0".
              if(flag == 1) {
                  holder.iv_favorite.setImageResource(R.drawable.icon_favorite_selected);
                  holder.tv_favorite.setText("取消关注");
                  holder.tv_favorite.setTextColor(getResources().getColor(R.color.font_gray_light));
                  holder.tv_favorite_mark.setText("1");
              }else{
                  holder.iv_favorite.setImageResource(R.drawable.icon_favorite_normal);
                  holder.tv_favorite.setText("点击关注");
                  holder.tv_favorite.setTextColor(getResources().getColor(R.color.main_color));
                  holder.tv_favorite_mark.setText("0");
              }
                // Reloads this list from page 1, then a second later posts MAIN_LIST_RELOAD on the
                // Rx bus so its subscribers refresh as well.
                reload();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRxManager.post(AppConstant.MAIN_LIST_RELOAD, "");//刷新主列表
                    }
                },1000);
            }
        }
    }

    @Override
    public void returnTemplateListData(List<ProductCard> datas2, int rowCount, String imgUrlRoot) {
        // A reply that arrives after the views were unbound is dropped.
        if (irc == null || loadedTip == null) {
            return;
        }
        mAdapter.setImgUrlRoot(imgUrlRoot);
        if (datas2 != null) {
            // Any non-null page advances the counter, even an empty one.
            mStartPage++;
            // Refresh result: stop the header and replace all rows; reaching rowCount ends paging,
            // e.g. 8 rows with rowCount 8 ends at once, while 10 of 25 leaves load-more open.
            if (mAdapter.getPageBean().isRefresh()) {
                irc.setRefreshing(false);//下拉刷新
                mAdapter.reset(datas2);

                if (datas2.size() > 0) {

                    if (mAdapter.getItemCount() >= rowCount) {
                        toEnd();
                    }
                } else {
                    // An empty first page hides the footer and shows the empty tip.
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                }
            } else {
                // Load-more result: the footer leaves LOADING first, then rows are appended; e.g.
                // 20 shown plus 5 with rowCount 25 gives 25 >= 25 and ends, and an empty page also
                // ends.
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                if (datas2.size() > 0) {
                    mAdapter.addAll(datas2);
                    if (mAdapter.getItemCount() >= rowCount) {
                        toEnd();
                    }
                } else {
                    toEnd();
                }
            }

        } else {
            // A null list on refresh is shown as empty; in either mode mStartPage is not advanced.
            if (mAdapter.getPageBean().isRefresh())//下拉刷新
            {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            }
        }
    }


    @Override
    public void scrolltoTop() {
        irc.smoothScrollToPosition(0);
    }


    Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int op = msg.what;
        }
    };

    public void sendViewCommand(int op) {
        Message msg = viewHandler.obtainMessage();
        msg.what = op;
        viewHandler.sendMessage(msg);
    }


    @Override
    public void showErrorTip(String msg) {
        // On a refresh failure the error tip replaces the list only when there are no rows yet, so
        // loaded rows stay visible, and the header spinner stops either way; a load-more failure
        // sets the footer to ERROR. Views are null-checked because the reply may come after
        // unbind.
        if (mAdapter.getPageBean().isRefresh())//下拉刷新
        {
            if (mAdapter.getData().size() <= 0) {
                if (loadedTip != null) {
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                    loadedTip.setTips(msg);
                }
            }
            if (irc != null) {
                irc.setRefreshing(false);
            }
        } else {
            if (irc != null) {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
            }
        }
    }

    @Override
    public void showLoading(String msg) {
        // The full-screen loading tip appears only for a refresh of an empty list; later refreshes
        // and load-more rely on the header or footer.
        if(mAdapter.getPageBean().isRefresh()&&mAdapter.getData().size()<=0) {
            if (loadedTip != null)
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void stopLoading() {
        if (loadedTip != null)
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);

    }

    /**
     * Passes the share parameters unchanged to the parent NewsMainFragment's menu.
     */
    public void showMenu(String shareurl,String sharecontent,String sharetitle,int sharetype,int sharetitlenum,String shareimghUrlRoot
            ,List<ShareImage> ls,int posFlag){
        ((NewsMainFragment) getParentFragment()).showMenu(shareurl,sharecontent,sharetitle,sharetype,sharetitlenum,shareimghUrlRoot,ls,posFlag);
    }
}
