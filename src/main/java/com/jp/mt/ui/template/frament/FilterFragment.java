/*
 * Shows a two-level category tree inside a side drawer and closes the drawer when the back icon or
 * any tree node is tapped. onCreateView inflates the layout, then runs initView and initEvent.
 * initView reads the "departmentName" argument, finds the activity's drawer, sets up the
 * SoapManager and calls getTree. getTree posts GetAllProductCatList and parses the JSON reply into
 * a CategoryResult for setTree. setTree builds TreeNodes from each category and its detail list
 * and adds an AndroidTreeView to tree_container, with this fragment as the node click listener.
 */
package com.jp.mt.ui.template.frament;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.bean.Category;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.template.bean.CategoryResult;
import com.jp.mt.ui.template.viewholder.IconTreeItemHolder;
import com.jp.mt.ui.template.viewholder.SelectableHeaderHolder;
import com.mt.mmt.R;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.List;

public class FilterFragment extends Fragment implements TreeNode.TreeNodeClickListener {

    private ImageView iv_back;
    private TextView department_selected;
    private RelativeLayout rl_department;
    private AndroidTreeView tView;
    private LinearLayout tree_container;
    private DrawerLayout mDrawerLayout;
    private FrameLayout mDrawerContent;

    /**
     * Assigned in initView before getTree runs; getTree uses it without a null check, so it must
     * not be called earlier.
     */
    private SoapManager mAbSoapUtil = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 绑定布局
        View rootView = inflater.inflate(R.layout.fragment_patrol_filter, null);
        // The drawer panel that holds this fragment; the back button and node clicks close it.
        mDrawerContent = (FrameLayout) container;
        // initView must come before initEvent, because initEvent sets listeners on rl_department
        // and iv_back, which initView looks up.
        initView(rootView, savedInstanceState);
        initEvent();
        // 返回加载完毕的布局
        return rootView;
    }

    private void initEvent() {
        rl_department.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the drawer panel that holds this fragment, using the container saved in
                // onCreateView.
                mDrawerLayout.closeDrawer(mDrawerContent);

            }
        });
    }

    private void initView(View rootView, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        // getArguments must return a Bundle, or this line throws a NullPointerException; a missing
        // or empty departmentName only keeps the layout's default text and color.
        String strDepartment = bundle.getString("departmentName");

        // The drawer is looked up in the host activity, not in this fragment's layout, so the
        // activity layout must contain drawer_layout.
        mDrawerLayout = (DrawerLayout)getActivity().findViewById(R.id.drawer_layout);

        tree_container = (LinearLayout)rootView.findViewById(R.id.tree_container);
        rl_department = (RelativeLayout)rootView.findViewById(R.id.rl_department);

        iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        department_selected = (TextView)rootView.findViewById(R.id.department_selected);

        // TextUtils.isEmpty treats null and "" alike, so both skip the highlight.
        if(!TextUtils.isEmpty(strDepartment)) {
            department_selected.setText(strDepartment);
            department_selected.setTextColor(getResources().getColor(R.color.blue_text));
        }

        mAbSoapUtil = SoapManager.getInstance(getContext());
        // 10*1000 is 10,000 milliseconds, set before the post in getTree so it applies to that
        // request.
        mAbSoapUtil.setTimeout(10*1000);

        getTree();
    }

    private void getTree() {
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        mAbSoapUtil.post(getContext(), "GetAllProductCatList",
                params, new ResponseCallback(0) {
                    @Override
                    public void onSuccess(int statusCode, String content, int mSign) {
                        try {
                            // A parse failure is printed and setTree is never called; onFailure is
                            // empty, so a failed request also leaves the tree area blank.
                            CategoryResult result = JsonUtils.fromJson(content, CategoryResult.class);
                            setTree(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                    }
                });
    }

    private void setTree(CategoryResult result) {
        // Every exception in the build is only printed, leaving no tree. That includes
        // getActivity() returning null when the reply arrives after the fragment is detached.
        try {
            if(result != null ){

                // Only resultCode 1 builds a tree; any other code, or a null catList, adds nothing
                // to tree_container, or only an empty tree.
                if(result.getResultCode() == 1) {
                    TreeNode root = TreeNode.root();
                    List<Category> list = result.getCatList();
                    List<Category> list2 = result.getCatList();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            // Each top-level category becomes a child of root, labelled by getName
                            // and using the R.string.ic_cloud icon.
                            TreeNode folder1 = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_cloud, list.get(i).getName()));
                            folder1.setViewHolder(new SelectableHeaderHolder(getActivity()));
                            // Each node's initial selection comes from the category's getFilter
                            // value.
                            folder1.setSelected(list.get(i).getFilter());
                            root.addChild(folder1);

                            // Only two levels are built: a child's own detail list is never read,
                            // so deeper categories are not shown.
                            List<Category> listchild = list.get(i).getDetail();
                            if (listchild != null) {
                                for (int j = 0; j < listchild.size(); j++) {
                                    TreeNode folder2 = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_cloud, listchild.get(j).getName()));
                                    folder2.setViewHolder(new SelectableHeaderHolder(getActivity()));
                                    folder2.setSelected(listchild.get(j).getFilter());
                                    folder1.addChild(folder2);
                                }
                            }
                        }
                    }
                    // Width MATCH_PARENT, height WRAP_CONTENT: the tree fills the container's
                    // width and grows to its content height.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    tView = new AndroidTreeView(getActivity(), root);
                    tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
                    tView.setDefaultAnimation(true);
                    tree_container.addView(tView.getView(), params);
                    // Auto toggle is off and expandAll is called last, so the tree opens fully
                    // expanded and a tap goes to onClick.
                    tView.setUseAutoToggle(false);
                    tView.setDefaultNodeClickListener(this);

                    tView.expandAll();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores which node was tapped; every node tap only closes the drawer.
     */
    @Override
    public void onClick(TreeNode node, Object value) {
        mDrawerLayout.closeDrawer(mDrawerContent);
    }

}
