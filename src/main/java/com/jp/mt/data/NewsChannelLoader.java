/*
 * Builds the news channel list from two parallel string-array resources, names and ids, pairing
 * entries by index.
 */
package com.jp.mt.data;

import com.jaydenxiao.common.baseapp.BaseApplication;
import com.jp.mt.bean.NewsChannelTable;
import com.jp.mt.config.ApiConfig;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsChannelLoader {

    public NewsChannelLoader() {
    }

    public static List<NewsChannelTable> loadNewsChannels() {
        List<String> arrName = java.util.Arrays.asList(BaseApplication.getAppContext().getResources()
                .getStringArray(R.array.news_channel_name_static));
        List<String> arrId = java.util.Arrays.asList(BaseApplication.getAppContext().getResources()
                .getStringArray(R.array.news_channel_id_static));
        ArrayList<NewsChannelTable> newsChannels = new ArrayList<>();
        NewsChannelTable tempChannel;
        for (int i = 0; i < arrName.size(); i++) {
            // Each channel gets its index as position and a category from ApiConfig.mapCategory.
            // The first six entries (i from 0 to 5) get true for the boolean argument. The id
            // array must be at least as long as the name array, or get throws.
            tempChannel = new NewsChannelTable(arrName.get(i), arrId.get(i),ApiConfig.mapCategory(arrId.get(i)),
                    i <= 5, i, true);
            newsChannels.add(tempChannel);

        }

        return newsChannels;
    }




}
