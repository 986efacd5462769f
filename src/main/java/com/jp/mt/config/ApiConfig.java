package com.jp.mt.config;

/**
 * Server address, keys of the outside services (placeholders) and the server method names the
 * code reaches through constants.
 */
public class ApiConfig {

    /**
     * Base of every server call (SoapManager posts to apiBase + method). Points at the stand-in
     * server on this machine; -Dapi.base=... or an assignment (tests) overrides it.
     */
    public static String apiBase = System.getProperty("api.base", "http://127.0.0.1:8765/");

    public static String wxAppId = "wx_app_id_placeholder";
    public static String wxOriginalId = "gh_original_id_placeholder";
    public static String wxAppSecret = "wx_app_secret_placeholder";
    /**
     * JMessage app key.
     */
    public static String appSecret = "im_app_key_placeholder";
    /**
     * Prefix of the upload paths.
     */
    public static String deviceId = "android/";
    public static String clientVersion = "1";
    /**
     * Shows the cart's first bottom bar (ll_bar) instead of the second.
     */
    public static boolean enabled = true;

    /**
     * Category type of a news channel: the channel id itself.
     */
    public static String mapCategory(String channelId) {
        return channelId;
    }

    public static class ServiceMethods {
        public static final String addShoppingCart = "AddShoppingCart";
        public static final String addShoppingCartV2 = "AddShoppingCartV2";
        public static final String bandClassifyList = "BandClassifyList";
        public static final String bandListV2 = "BandListV2";
        public static final String brandGoodsByClassify = "BrandGoodsByClassify";
        public static final String delShoppingCartByParentIdV2 = "DelShoppingCartByParentIdV2";
        public static final String emptyShoppingCartV2 = "EmptyShoppingCartV2";
        public static final String getShoppingCartListV2 = "GetShoppingCartListV2";
        public static final String orderCancel = "OrderCancel";
        public static final String updateShoppingCartQuantityV2 = "UpdateShoppingCartQuantityV2";
    }
}
