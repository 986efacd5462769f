package com.jp.mt.ui.order.bean;

/**
 * An after-sale choice: a service type, a goods status, a return type or a reason.
 */
public class AsType {
    private int type;
    private String typeName;
    private String typeDesc;
    private String icon;
    private boolean selected;

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
