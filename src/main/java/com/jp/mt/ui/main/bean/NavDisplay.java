/*
 * One display option: an icon string, an int type and an is_default flag.
 */
package com.jp.mt.ui.main.bean;

public class NavDisplay {
    private String icon;
    private int type;
    private boolean is_default;

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    /**
     * The getter prefixes "is" to the field name is_default, hence isIs_default.
     */
    public boolean isIs_default() {
        return is_default;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public void setType(int type) {
        this.type = type;
    }
}
