/*
 * Treats a status string as a set of tags found by substring search and shows or hides views to
 * match. Each isX method calls containsTag with a fixed word. updateTagVisibility applies five of
 * these checks, all except deliver, to optional views and sets each view to VISIBLE or GONE.
 */
package com.jp.mt.util;

import android.view.View;

public class StatusTagUtil {
    public static boolean isDeliver(String status) {
        return containsTag(status, "deliver");
    }

    public static boolean isExpress(String status) {
        return containsTag(status, "express");
    }

    public static boolean isMt(String status) {
        return containsTag(status, "mt");
    }

    public static boolean isReceive(String status) {
        return containsTag(status, "receive");
    }

    public static boolean isRemind(String status) {
        return containsTag(status, "remind");
    }

    public static boolean isBuy(String status) {
        return containsTag(status, "buy");
    }

    /**
     * The match is a case-sensitive substring test rather than a token test, and a null status has
     * no tags. Example: "buy,remind" makes isBuy and isRemind true and isMt false.
     */
    public static boolean containsTag(String status, String tag) {
        if (status == null) {
            return false;
        } else {
            return status.indexOf(tag) != -1;
        }
    }


    /**
     * A null view is skipped. A null status hides every view passed in, because all checks return
     * false. GONE also removes the view's space from the layout.
     */
    public static void updateTagVisibility(String status, View buyView, View mtView, View remindView,
                                           View expressView, View receiveView) {
        if (buyView != null) {
            if (isBuy(status)) {
                buyView.setVisibility(View.VISIBLE);
            } else {
                buyView.setVisibility(View.GONE);
            }
        }
        if (mtView != null) {
            if (isMt(status)) {
                mtView.setVisibility(View.VISIBLE);
            } else {
                mtView.setVisibility(View.GONE);
            }
        }
        if (expressView != null) {
            if (isExpress(status)) {
                expressView.setVisibility(View.VISIBLE);
            } else {
                expressView.setVisibility(View.GONE);
            }
        }
        if (receiveView != null) {
            if (isReceive(status)) {
                receiveView.setVisibility(View.VISIBLE);
            } else {
                receiveView.setVisibility(View.GONE);
            }
        }
        if (remindView != null) {
            if (isRemind(status)) {
                remindView.setVisibility(View.VISIBLE);
            } else {
                remindView.setVisibility(View.GONE);
            }
        }
    }
}
