/*
 * Shares content to WeChat through its open SDK, or with a system share intent for several files.
 * The single-image and web-page overloads of share build a WXMediaMessage with an optional 150x150
 * thumbnail and hand it to send, which picks the chat scene from type and posts the request with
 * the app id from ApiConfig. shareImages instead builds an ACTION_SEND_MULTIPLE intent of
 * FileProvider URIs and opens a WeChat screen or a chooser. The other named methods only forward
 * to these overloads.
 */
package com.jp.mt.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.jaydenxiao.common.baseapp.BaseApplication;
import com.jp.mt.config.ApiConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 微信分享工具类，type：0 朋友圈，1 微信好友
 */
public class ShareUtils {

    private static final int THUMB_SIZE = 150;

    //分享本地图片
    public static void share(int type, String title, String desc, String imagePath, String thumbPath) {
        share(BaseApplication.getAppContext(), type, title, desc, imagePath, thumbPath);
    }

    public static void share(Context context, int type, String title, String desc, String imagePath, String thumbPath) {
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(imagePath);
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        msg.title = title;
        msg.description = desc;
        // The thumbnail file is sampled down near 150 pixels and then stretched to exactly
        // 150x150, so a non-square image is distorted; if it cannot be decoded the message goes
        // without a thumbnail.
        Bitmap thumb = ImageUtil.decodeSampledBitmap(thumbPath, THUMB_SIZE, THUMB_SIZE);
        if (thumb != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        send(context, type, "img", msg);
    }

    public static void shareImage(int type, String title, String desc, String imagePath, String thumbPath) {
        share(type, title, desc, imagePath, thumbPath);
    }

    public static void shareMedia(int type, String title, String desc, String imagePath, String thumbPath) {
        share(type, title, desc, imagePath, thumbPath);
    }

    //分享网页，朋友圈只显示标题，用titleCircle作标题
    public static void share(int type, String title, String desc, String url, Bitmap thumb, String titleCircle) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // For type 0 titleCircle becomes the title; any other type uses title.
        msg.title = type == 0 ? titleCircle : title;
        msg.description = desc;
        if (thumb != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        send(BaseApplication.getAppContext(), type, "webpage", msg);
    }

    public static void shareWebPage(int type, String title, String desc, String url, Bitmap thumb, String titleCircle) {
        share(type, title, desc, url, thumb, titleCircle);
    }

    public static void shareWeb(int type, String title, String desc, String url, Bitmap thumb, String titleCircle) {
        share(type, title, desc, url, thumb, titleCircle);
    }

    public static void shareLink(int type, String title, String desc, String url, Bitmap thumb, String titleCircle) {
        share(type, title, desc, url, thumb, titleCircle);
    }

    //多图分享：交给微信的分享界面(SDK只能发单图)，type 0 朋友圈，1 好友，其他走系统分享
    public static void shareImages(Context context, List<String> paths, String text, boolean isVideo, int type) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            // The authority is the package name plus ".fileprovider" and must match the provider
            // declared in the manifest; a path outside its configured roots makes getUriForFile
            // throw IllegalArgumentException.
            uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType(isVideo ? "video/*" : "image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Read permission lets the receiving app open the content URIs; NEW_TASK allows starting
        // from a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (type == 1) {
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        } else if (type == 0) {
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        } else {
            // createChooser returns a new intent, so NEW_TASK is added again on that wrapper.
            intent = Intent.createChooser(intent, "分享").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When WeChat is not installed the explicit component does not resolve and startActivity
        // throws ActivityNotFoundException.
        context.startActivity(intent);
    }

    private static void send(Context context, int type, String kind, WXMediaMessage msg) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, ApiConfig.wxAppId);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the kind plus the current millisecond, such as "img" followed by the
        // timestamp, which tells one request's response from another's.
        req.transaction = kind + System.currentTimeMillis();
        req.message = msg;
        // Only 0 selects the timeline; every other type, including 1, goes to a chat session.
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
