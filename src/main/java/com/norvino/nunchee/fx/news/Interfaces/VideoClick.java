package com.norvino.nunchee.fx.news.Interfaces;

import com.dalnenia.nunchee.fx.core.datamodels.FXEventsModels.EventModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels.NewsMediaModel;

import java.util.ArrayList;

/**
 * Playback callback receiving all media items of one news entry together with its related event.
 */
public interface VideoClick {

    /***
     * This method is used to play videos on user clicks
     * @param arrayList media items of the news
     * @param event related event
     */

    void onVideo(ArrayList<NewsMediaModel> arrayList,
                 EventModel event);
}
