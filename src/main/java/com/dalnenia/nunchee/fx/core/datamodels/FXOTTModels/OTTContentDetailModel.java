/*
 * Detail of one content as read from JSON: a title held as a raw map, a typed description and
 * release date, image and video arrays, staff, related playlists and the belonging block. Only
 * getters are exposed, so the values are read and never changed through this class.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.FXSearch.FXDate;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXDescription;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericMediaModel;

import java.util.HashMap;

/**
 * Detail of an OTT content: texts, images, videos, cast, related playlists, the categories and
 * providers it belongs to, and how it is shared.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OTTContentDetailModel {
    private String _id;
    private HashMap title;
    private String type;
    private String[] tags;
    private FXDescription description;
    private FXDate releaseDate;
    private FXImageModel[] images;
    private GenericMediaModel[] videos;
    private OTTStaffModel[] staff;
    /**
     * Each related playlist is a full OTTPlaylistDetailModel with its own item page and
     * pagination.
     */
    private OTTPlaylistDetailModel[] relations;
    /**
     * The getter keeps both underscores (get__belong), so the property name derived from it is
     * __belong as well.
     */
    private OTTContentDetailBelongModel __belong;
    /**
     * Primitive, so it is false when the JSON has no shareable key. shareUrl stays null in that
     * case.
     */
    private boolean shareable;
    private String shareUrl;

    public OTTContentDetailModel() {
    }

    public String get_id() {
        return _id;
    }

    public HashMap getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String[] getTags() {
        return tags;
    }

    public FXDescription getDescription() {
        return description;
    }

    public FXDate getReleaseDate() {
        return releaseDate;
    }

    public FXImageModel[] getImages() {
        return images;
    }

    public GenericMediaModel[] getVideos() {
        return videos;
    }

    public OTTStaffModel[] getStaff() {
        return staff;
    }

    public OTTPlaylistDetailModel[] getRelations() {
        return relations;
    }

    public OTTContentDetailBelongModel get__belong() {
        return __belong;
    }

    public boolean isShareable() {
        return shareable;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
