/*
 * Holds one named group of personal-centre menu options, each item an MeMenuOption, as filled from
 * parsed data.
 */
package com.jp.mt.ui.main.bean;

import java.util.List;

/**
 * 个人中心菜单分组：组名和组内选项
 */
public class MeMenuGroup {
    private String group_name;
    private List<MeMenuOption> items;

    public String getGroup_name() {
        return group_name;
    }

    public List<MeMenuOption> getItems() {
        return items;
    }
}
