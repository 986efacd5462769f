/*
 * Draws a tree node as a row: the item text, then a checkbox on the right. The row is indented by
 * its depth in the tree. The checkbox starts from the node's selected state and writes every
 * change back to the node.
 */
package com.jp.mt.ui.template.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.unnamed.b.atv.model.TreeNode;

/**
 * 分类树节点：名称与选中框，按层级缩进
 */
public class SelectableHeaderHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {

    public SelectableHeaderHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, IconTreeItemHolder.IconTreeItem value) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Indents by 16 dp per level, so a node at level 2 gets a left padding of dip2px(32).
        row.setPadding(DisplayUtil.dip2px(16 * node.getLevel()), 0, 0, 0);
        TextView tv_value = new TextView(context);
        tv_value.setText(value.text);
        // A width of 0 with weight 1 lets the text take all spare width and keeps the checkbox at
        // the right edge.
        row.addView(tv_value, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        CheckBox cb_select = new CheckBox(context);
        cb_select.setChecked(node.isSelected());
        cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only the node's flag changes here. Other nodes and the tree view are not
                // updated.
                node.setSelected(isChecked);
            }
        });
        row.addView(cb_select);
        return row;
    }
}
