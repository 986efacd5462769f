/*
 * Collects app-wide values in static fields: screen and version figures filled in at run time,
 * string keys for actions and event names, small integer codes, share and display types, and
 * storage paths. The path fields are computed once, while the class initializes, from the external
 * storage state. The media root lookup also creates its folder on disk, so the first use of this
 * class can write to storage.
 */
package com.jp.mt.app;

import android.os.Build;
import android.os.Environment;

import com.jp.mt.util.FileUtil;
import com.mt.mmt.R;

import java.io.File;

/**
 * 存放全局常量的类
 */
public class AppConstant {

    /**
     * These start at zero and are not final, so they hold real values only after other code
     * assigns them; until then any arithmetic that divides by screenWidth or dialogWidth would
     * divide by zero.
     */
    public static int screenHeight = 0;
    public static int screenWidth = 0;
    public static int screenDpHeight = 0;
    public static int screenDpWidth = 0;
    public static int dialogWidth = 0;
    public static int versionCode = 1;
    public static String versionName = "";

    public static final String MT_ACTION = "com.jp.mt.COMMAND";
    public static final String MT_ACTION_NAME = "action";

    public static final String ACTION_NOTICE = "action_notice";
    public static final String ACTION_PUSH_NOTICE = "push_notice";
    public static final String ACTION_WEB_NOTICE = "web";
    public static final String ACTION_COUPON_NOTICE = "coupon";
    public static final String ACTION_GOODS_COMMAND = "goods_command";
    public static final String ACTION_TO_ORDER_DETAIL = "order_detail";
    public static final String ACTION_TO_ORDER_LIST = "order_list";
    public static final String ACTION_TO_Index = "to_index";
    public static final String ACTION_TO_Classify = "classify_product";
    public static final String ACTION_TO_NEW_PRODUCT = "new_product";
    public static final String ACTION_MSG_LIST_NOTICE = "msg_list";
    public static final String ACTION_STOP_VIDOE = "stop_video";

    /**
     * Distinct integer codes 0 to 5, with STOP_LOADING taking 0, so any new code must avoid 0
     * through 5 to stay distinguishable.
     */
    public static final int HIDE_VIEW = 1;
    public static final int SHOW_VIEW = 2;
    public static final int SHOW_TOP_MSG = 3;
    public static final int EXECUTE_SHARE_TASK = 4;
    public static final int HIDE_PROGRESS = 5;
    public static final int STOP_LOADING = 0;

    public static final String Encrypt_KEY = "YOUR_KEY";

    public static String NEWS_LINK = "NEWS_LINK";
    public static String NEWS_TITLE = "NEWS_TITLE";
    public static String NEWS_POST_ID = "NEWS_POST_ID";
    public static String NEWS_LIST_TO_TOP = "NEWS_LIST_TO_TOP";
    public static String NET_WORK_CONNECTED = "NET_WORK_CONNECTED";
    public static String USER_INFO_CHANGE = "USER_INFO_CHANGE";

    public static String RELOAD_ORDER_LIST_3 = "RELOAD_ORDER_LIST_3";

    /**
     * The display kinds are 1, 2 and 3, but as plain static ints that are not final they are not
     * compile-time constants and cannot be used as switch case labels.
     */
    public static int SHOW_TYPE_PIC = 1;
    public static int SHOW_TYPE_VIDEO = 2;
    public static int SHOW_TYPE_WEB = 3;

    public static String RELOAD_ADDRESS_LIST = "RELOAD_ADDRESS_LIST";
    public static String FAVORITE_LIST_RELOAD = "FAVORITE_LIST_RELOAD";

    public static String SELECT_ADDRESS = "SELECT_ADDRESS";
    public static String RELOAD_SHOW_LIST = "RELOAD_SHOW_LIST";
    public static String MAIN_LIST_RELOAD = "MAIN_LIST_RELOAD";
    public static String SHARE_LIST_RELOAD = "SHARE_LIST_RELOAD";

    public static String CHANGE_ORDER_TYPE = "CHANGE_ORDER_TYPE";

    //文件存放路径
    public static String fileRootPath = (getSDPath() != null) ? getSDPath() + "/com.jp.mt/" : null;
    public static String mediaRootPath = (getSystemImagePath("com.jp.mt") != null) ? getSystemImagePath("com.jp.mt") : null;

    /**
     * String concatenation turns a null root into the text null, so with no mounted storage
     * accountPath becomes nullaccount/ rather than null.
     */
    public static String accountPath = fileRootPath + "account/";
    public static String audioPath = mediaRootPath + "audio/";
    public static String videoPath = mediaRootPath + "video/";
    public static String imagePath = mediaRootPath + "image/";
    public static String tempPath = fileRootPath + "temp/";
    public static String logsPath = fileRootPath + "logs/";
    public static String mediaTempPath = mediaRootPath + "mediaTemp/";

    public static final String Mine = "Mine";
    public static final String Order = "Order";

    public static final String Shared_List_Display = "Shared_List_Display_";
    public static String SHARE_TYPE_PRODUCT = "P";
    public static String SHARE_TYPE_NOTICE = "N";
    public static String SHARE_TYPE_AD = "A";

    public static final String NEWS_ID = "news_id";
    public static final String VIDEO_TYPE = "VIDEO_TYPE";
    public static final String NEWS_TYPE = "news_type";

    public static final String MENU_SHOW_HIDE = "MENU_SHOW_HIDE";
    public static final String TRANSITION_ANIMATION_NEWS_PHOTOS = "transition_animation_news_photos";
    public static final String PHOTO_DETAIL = "photo_detail";
    public static final String PHOTO_DETAIL_IMGSRC = "photo_detail_imgsrc";
    public static final String PHOTO_TAB_CLICK = "PHOTO_TAB_CLICK";


    public static String WX_PAY_RESULT = "WX_PAY_RESULT";
    public static String WX_PAY_RESULT_SUCCESS = "WX_PAY_RESULT_SUCCESS";
    public static String WX_PAY_RESULT_FAIL = "WX_PAY_RESULT_FAIL";
    public static String WX_PAY_RESULT_CANCEL = "WX_PAY_RESULT_CANCEL";

    public static String OPEN_PRODUCT_COMMENT = "OPEN_PRODUCT_COMMENT";
    public static String UPDATE_SHOPPING_CART_QUANTITY = "UPDATE_SHOPPING_CART_QUANTITY";
    public static String UPDATE_ORDER_MUTLI_QUANTITY = "UPDATE_ORDER_MUTLI_QUANTITY";
    public static String UPDATE_SHOPPING_SELECT = "UPDATE_SHOPPING_SELECT";
    public static String MESSAGE_COUNT_CHANGE = "MESSAGE_COUNT_CHANGE";
    public static String NEW_PRODUCT_COUNT_CHANGE = "NEW_PRODUCT_COUNT_CHANGE";
    public static String ADDRESS_CHANGE = "ADDRESS_CHANGE";
    public static String REFRESH_INDEX = "REFRESH_INDEX";
    public static String REFRESH_INDEX_ADDRESS = "REFRESH_INDEX_ADDRESS";
    public static String REFRESH_ORDER = "REFRESH_ORDER";
    public static final String NEWS_CHANNEL_CHANGED = "NEWS_CHANNEL_CHANGED";
    public static String ZONE_PUBLISH_ADD = "ZONE_PUBLISH_ADD";

    /**
     * Gives the external storage directory as text only when hasSDCard reports it mounted,
     * otherwise null, which the fileRootPath initializer tests for.
     */
    public static String getSDPath() {
        return hasSDCard() ? Environment.getExternalStorageDirectory().toString() : null;
    }

    public static boolean hasSDCard() {
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so read-only media and an absent card both give false.
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Builds a folder path under the shared public pictures directory on SDK levels above 7, and
     * under DCIM otherwise. For folder com.jp.mt the result is that directory's absolute path
     * followed by /com.jp.mt/, always ending in a slash so callers can append names directly.
     */
    public static String getSystemImagePath(String folder) {
        String path;
        if (Build.VERSION.SDK_INT > 7) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .getAbsolutePath()
                    + "/"
                    + folder
                    + "/";
        } else {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .getAbsolutePath()
                    + "/"
                    + folder
                    + "/";
        }
        // Creating the folder here means each call touches storage, including the two calls made
        // while mediaRootPath initializes.
        FileUtil.ensureDir(new File(path));
        return path;
    }

    public final static int REQUEST_IMAGE = 1001;
    public static final int SHARE_IMAGE_LIMIT = 9;

    public static final String MORETEAMUSER = "MORETEAMUSER";
    public static final String HOME_CURRENT_TAB_POSITION = "HOME_CURRENT_TAB_POSITION";
    public static final String CHANNEL_POSITION = "channel_position";
    public static final String NEWS_IMG_RES = "news_img_res";

    public static final String CHANNEL_MINE = "CHANNEL_MINE";
    public static final String CHANNEL_MORE = "CHANNEL_MORE";
    public static final String CHANNEL_SWAP = "CHANNEL_SWAP";

    public static final String Classify = "Classify";
    public static final String ClassifyMult = "ClassifyMult";

    //品牌
    public static final String Brand = "Brand";
    //首页
    public static final String Index = "Index";
    public static final String Show = "Show";

    /**
     * Eight drawables indexed 0 to 7; any index outside that range throws
     * ArrayIndexOutOfBoundsException, so a level must be within 0 to 7 before lookup.
     */
    public static final int[] VIP_ICON = new int[]{R.drawable.icon_vip0, R.drawable.icon_vip1,
            R.drawable.icon_vip2, R.drawable.icon_vip3, R.drawable.icon_vip4,
            R.drawable.icon_vip5, R.drawable.icon_vip6, R.drawable.icon_vip7};

    public static int ckeckCodeDowncount = 0;		//验证码倒计时记数

    public static String DELETE_TEMP_FOLD = "DELETE_TEMP_FOLD";
}
