/*
 * Draws a tree node as a plain TextView showing the item's text. IconTreeItem holds an icon
 * resource int and a text that other holders also read.
 */
package com.jp.mt.ui.template.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;

/**
 * 分类树节点：图标与名称
 */
public class IconTreeItemHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {

    public IconTreeItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItem value) {
        TextView tv_value = new TextView(context);
        tv_value.setText(value.text);
        return tv_value;
    }

    public static class IconTreeItem {
        public int icon;
        public String text;

        /**
         * Both fields are public and can be changed after construction.
         */
        public IconTreeItem(int icon, String text) {
            this.icon = icon;
            this.text = text;
        }
    }
}
