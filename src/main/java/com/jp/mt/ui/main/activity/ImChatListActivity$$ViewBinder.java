/*
 * Binds no views and no click listeners to the chat list screen, so both bind and unbind leave the
 * target unchanged.
 */
package com.jp.mt.ui.main.activity;

import butterknife.ButterKnife;

public class ImChatListActivity$$ViewBinder<T extends com.jp.mt.ui.main.activity.ImChatListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    }

    @Override
    public void unbind(T target) {
    }
}
