/*
 * Declares five callbacks, each receiving the EventsFragment concerned. A completed download and a
 * simple load-more both get a response of EventModel data, and a sectioned load-more gets an
 * untyped FXDataObject response. A failure gets the Throwable, and an error gets the whole
 * Retrofit Response.
 */
package com.dalnenia.nunchee.fx.events.Interfaces;

import com.dalnenia.nunchee.fx.core.datamodels.FXDataObject;
import com.dalnenia.nunchee.fx.core.datamodels.FXEventsModels.EventModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.events.Fragments.EventsFragment;

import retrofit2.Response;

public interface EventsNotifications {
    public void onDownloadCompleted(EventsFragment pEventFragment, FXResponse<FXDataObject<EventModel>> pResponse);
    public void onLoadMoreSimple(EventsFragment pEventFragment, FXResponse<FXDataObject<EventModel>> pResponse);
    public void onLoadMoreSectioned(EventsFragment pEventFragment, FXResponse<FXDataObject> pResponse);
    public void onFailure(EventsFragment pEventFragment, Throwable t);
    public void onError(EventsFragment pEventFragment, Response<FXResponse<FXDataObject<EventModel>>> response);
}
