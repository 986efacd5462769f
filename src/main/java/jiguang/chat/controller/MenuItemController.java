/*
 * A click listener that keeps a reference to the conversation list fragment it was built with, so
 * that clicks could be routed to that fragment.
 */
package jiguang.chat.controller;

import android.view.View;

import jiguang.chat.activity.fragment.ConversationListFragment;

public class MenuItemController implements View.OnClickListener {

    private ConversationListFragment mFragment;

    /**
     * Stores the fragment as given, with no null check.
     */
    public MenuItemController(ConversationListFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
