/*
 * Helpers for passing content to WeChat: copying text to the clipboard, showing a dialog that
 * offers to open the WeChat app, launching an app by package name, and opening a mini program page
 * through the WeChat SDK. copyText and showGoWechatDialog forward unchanged to copyToClipboard and
 * showShareDialog. The dialog's second button hides the dialog and then calls launchApp with the
 * WeChat package.
 */
package com.jp.mt.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.jp.mt.app.AppConstant;
import com.jp.mt.config.ApiConfig;
import com.mt.mmt.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class ShareUtil {

    //跳微信客户端
    public static void openWeChat(Context context) {
        launchApp(context, "com.tencent.mm");

    }

    //跳应用客户端
    public static void launchApp(Context context, String packageName) {
        // A null or empty package name makes this a no-op.
        if (packageName != null && !packageName.equals("")) {
            // Starts whatever launch intent the package manager returns for the package's launcher
            // entry.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        }
    }

    //前往微信的提示弹出框
    public static void showShareDialog(final Context context, String tips) {
        // The dialog uses an empty title and takes its width from AppConstant.dialogWidth.
        final LemonHelloInfo dialog = new LemonHelloInfo();
        dialog.setTitle("");
        dialog.setWidth(AppConstant.dialogWidth);
        dialog.setContent(tips);
        dialog.setContentFontSize(16);
        dialog.setContentColor(context.getResources().getColor(R.color.gray_font));
        // Each addAction call adds one button; this order puts "cancel" first and "go to WeChat"
        // second.
        dialog.addAction(new LemonHelloAction[]{
                new LemonHelloAction("取消", context.getResources().getColor(R.color.black), new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView controller, LemonHelloInfo source, LemonHelloAction Button) {
                        controller.hide();
                    }
                }),
        });
        dialog.addAction(new LemonHelloAction[]{
                new LemonHelloAction("前往微信", context.getResources().getColor(R.color.font_red), new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView controller, LemonHelloInfo source, LemonHelloAction Button) {
                        controller.hide();
                        launchApp(context, "com.tencent.mm");
                    }
                }),
        });
        dialog.show(context);
    }

    //复制到剪贴板
    public static void copyToClipboard(Context context, String content) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        //创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("", content);
        //将ClipData内容放到系统剪贴板里。
        clipboardManager.setPrimaryClip(mClipData);
    }

    public static void copyText(Context context, String content) {
        copyToClipboard(context, content);
    }

    //复制后询问是否前往微信
    public static void showGoWechatDialog(Context context, String tips) {
        showShareDialog(context, tips);
    }

    /**
     * 启动小程序
     */
    public static void launchMiniProgram(Context context, int salesId, String title, int sharePartnerId) {
        // A new SDK handle is created on each call from the configured app id.
        IWXAPI api = WXAPIFactory.createWXAPI(context, ApiConfig.wxAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = ApiConfig.wxOriginalId; // 填小程序原始id
        // Both ids are passed as query parameters, with sharePartnerId sent under the name
        // goodsId. Example: salesId 12 and sharePartnerId 34 give
        // "...transition?salesId=12&goodsId=34".
        req.path = "pages/liveBroadcast/transition/transition?salesId=" + salesId + "&goodsId=" + sharePartnerId;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // In the WeChat SDK, type 0 selects the release build of the mini program.
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

}
