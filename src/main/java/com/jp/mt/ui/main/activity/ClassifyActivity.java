/*
 * Shows products by category, with a tab list in rv_fl_list and a ViewPager holding one
 * product-list fragment per category. initView reads an optional starting category id from the
 * intent. getSorts then fetches the category list, and returnData builds the pages and tabs and
 * moves to the requested category. current_sort_id and current_title track the selected category,
 * and the share button reads them to fill the share text and link. A floating cart button shows
 * the cart count held by the application and refreshes it when a MESSAGE_COUNT_CHANGE event
 * arrives.
 */
package com.jp.mt.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeFloatingActionButton;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.BaseFragmentAdapter;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.CommonList;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.main.adapter.ClassifyTabAdapter;
import com.jp.mt.ui.main.bean.ProductSort;
import com.jp.mt.ui.main.fragment.ClassifyProductListFrament;
import com.jp.mt.util.AddToCartAnimator;
import com.jp.mt.util.ShareDialog;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ClassifyActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "ScanActivity";


    @Bind(R.id.viewPager)
    ViewPager viewPager;
    private BaseFragmentAdapter fragmentAdapter;
    private final List<String> menus = new ArrayList<>();

    private ClassifyTabAdapter.OnItemClickListener mOnItemClickListener;
    private AddToCartAnimator mShoppingCartManager;
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.rv_fl_list)
    RecyclerView rv_fl_list;

    private AppApplication application;
    private ShareDialog shareManager;
    /**
     * current_sort_id starts as the intent's id, or 0 when the extra is absent, and then follows
     * tab taps. sort_match records whether returnData found that id in the loaded list.
     */
    private int current_sort_id=0;
    private String current_title="";
    private  BGABadgeFloatingActionButton cartButton;
    private boolean sort_match =false;

    public static Intent createIntent(Context context) {
        return new Intent(context, ClassifyActivity.class);
    }

    /**
     * The id extra chooses the category to open. A missing extra or 0 leaves the first category
     * showing.
     */
    public static void startAction(Context context,int id){
        Intent intent = new Intent(context, ClassifyActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.classify_activity;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        current_sort_id= getIntent().getIntExtra("id",0);
        application = (AppApplication) getApplication();
        toolbar.setTitleText("商品分类");
        toolbar.setRightImagSrc(R.drawable.icon_share_peach);
        LinearLayoutManager managerX = new LinearLayoutManager(this);
        rv_fl_list.setLayoutManager(managerX);
        getSorts();


        StatusBarUtils.initTitleBar(this, toolbar, true);
        shareManager = new ShareDialog(this);
        toolbar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholders are filled from the current selection. For example, a template
                // ending "?cid={classifyid}&u={uid}" with category 12 and user 5 gives
                // "?cid=12&u=5". The title, description and circle text have {classify_name}
                // replaced by current_title.
                String url=application.getAppInfo().getGoods_classify().getUrl()
                        .replace("{classifyid}",current_sort_id+"")
                        .replace("{uid}",""+application.getCurrentUser().getUserId());

                String logo=application.getAppInfo().getGoods_classify().getCover_image();
                String title=application.getAppInfo().getGoods_classify().getShare_title();
                String desc=application.getAppInfo().getGoods_classify().getDesc();
                String friend=application.getAppInfo().getGoods_classify().getShare_title_circle();
                title=title.replace("{classify_name}",current_title);
                desc=desc.replace("{classify_name}",current_title);
                friend=friend.replace("{classify_name}",current_title);
                // An empty cover image falls back to the bundled logo resource; otherwise the
                // image path goes to the share dialog.
                if(logo.equals("")){
                    shareManager.showShareWithResource(title, desc, url, R.mipmap.logo_whitebg,friend);
                }else{
                    shareManager.showShareWithPath(title, desc, url, logo,friend);
                }
            }
        });
        //购物车按钮
        cartButton = (BGABadgeFloatingActionButton) findViewById(R.id.fmm);
        // The badge starts from the count already held by the application, and the event listener
        // below updates it each time that event fires.
        cartButton.showTextBadge(""+application.getMessageCount().getShopping_cart());

        mShoppingCartManager = new AddToCartAnimator(this, application,mRxManager);

        mRxManager.on(AppConstant.MESSAGE_COUNT_CHANGE, new Action1<String>(){
            @Override
            public void call(String str) {
                cartButton.showTextBadge(""+application.getMessageCount().getShopping_cart());
            }
        });

        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopingCartActivity.startAction(ClassifyActivity.this);
            }
        });
    }

    /**
     * 加入购物车
     */
    public void addShoppingCartView(ImageView view,int productId) {
        // Passes the tapped image view, cartButton, the product id and 1 to the animator built in
        // initView, so this must not run before initView.
        mShoppingCartManager.startFlyAnimation(view, cartButton,productId,1);
    }


    @OnClick({R.id.tv_back})
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_back){
            finish();
        }

    }

    private ClassifyProductListFrament createListFragments(int sort_id){
        ClassifyProductListFrament fragment = new ClassifyProductListFrament();
        Bundle bundle = new Bundle();
        // Each page gets its category id under the "sort_id" argument key.
        bundle.putInt("sort_id",sort_id);
        fragment.setArguments(bundle);
        return  fragment;
    }

    private void getSorts() {
        SoapManager soapManager = SoapManager.getInstance(this);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", ""+application.getCurrentUser().getUserId());
        params.put("sort_id","0");
        // The reply is parsed only on success. A failed request leaves the tabs and pager empty
        // and shows no message.
        soapManager.post(this, "GetProductSortList",
                params, new ResponseCallback(2) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int statusCode, String content, int action) {
                        returnData(content);
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }



    public void returnData(String response) {
        // A null result or missing data fails at the first dereference inside the try. The catch
        // only prints the stack trace and leaves the screen empty.
        BaseResult<CommonList<ProductSort>> result = (BaseResult<CommonList<ProductSort>>) JsonUtils.fromJson(response, new TypeToken<BaseResult<CommonList<ProductSort>>>(){}.getType());

        try{
            List<Fragment> fragments = new ArrayList<>();
            CommonList<ProductSort> sorts=result.getData();

            ProductSort sort;
            // menus and fragments grow in the same order, so tab i and page i both stand for
            // category i. current_title defaults to the first category's name.
            for (int i=0;i<sorts.getList().size();i++){
                sort=sorts.getList().get(i);
                menus.add(sort.getName());
                fragments.add(createListFragments(sort.getId()));
                if(i==0){
                    current_title=sorts.getList().get(0).getName();
                }
            }
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, menus);
            viewPager.setAdapter(fragmentAdapter);

            final List<ProductSort> classifyTypes= sorts.getList();
            final ClassifyTabAdapter tabAdapter = new ClassifyTabAdapter(this, classifyTypes);
            mOnItemClickListener = new ClassifyTabAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, com.aspsine.irecyclerview.universaladapter.ViewHolderHelper viewHolder, int position) {
                    // A tap moves the pager to the same index and records that category as
                    // current, which the share button then uses.
                    viewPager.setCurrentItem(position);
                    current_sort_id=classifyTypes.get(position).getId();
                    current_title=classifyTypes.get(position).getName();
                }

                @Override
                public void OnItemSelect(int position, String id) {

                }
            };
            tabAdapter.setOnItemClickListener(mOnItemClickListener);
            rv_fl_list.setAdapter(tabAdapter);

            //根据传入的分类id定位
            if(current_sort_id>0){
                // With ids [3, 7, 9] and a requested 9, the loop stops at i = 2. It selects that
                // tab and page and scrolls the list so position 1 sits at the top, which keeps the
                // previous tab visible above the chosen one.
                for(int i=0;i< classifyTypes.size();i++){
                    if(classifyTypes.get(i).getId()==current_sort_id){
                        tabAdapter.selectPosition(i);
                        viewPager.setCurrentItem(i);
                        current_title=classifyTypes.get(i).getName();
                        sort_match =true;
                        // At i = 0 no scroll is needed, because the first tab is already at the
                        // top.
                        if(i>0){
                            LinearLayoutManager mLayoutManager2 =
                                    (LinearLayoutManager) rv_fl_list.getLayoutManager();
                            mLayoutManager2.scrollToPositionWithOffset(i-1, 0);
                            mLayoutManager2.setStackFromEnd(false);
                        }

                        break;
                    }
                }
                //边缘容错
                if(!sort_match){
                    // When the requested id is not in the list, the adapter is only refreshed and
                    // no selection is made here.
                    tabAdapter.notifyDataSetChanged();
                }

            }else{
                tabAdapter.notifyDataSetChanged();
            }
            // With no match, the current id falls back to the first category, so sharing links to
            // the page the pager shows by default. An empty list keeps the old value.
            if(!sort_match && classifyTypes.size()>0){
                current_sort_id=classifyTypes.get(0).getId();
            }


        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
