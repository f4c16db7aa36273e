// Stand-in for Twitter Kit 3.3 (com.twitter.sdk.android, discontinued, not served by any registry): the favourites endpoints (API 1.1).
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.models.Tweet;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FavoriteService {

    @POST("/1.1/favorites/destroy.json?tweet_mode=extended&include_cards=true&cards_platform=TwitterKit-13")
    Call<Tweet> destroy(@Query("id") Long id, @Query("include_entities") Boolean includeEntities);

    @POST("/1.1/favorites/create.json?tweet_mode=extended&include_cards=true&cards_platform=TwitterKit-13")
    Call<Tweet> create(@Query("id") Long id, @Query("include_entities") Boolean includeEntities);
}
