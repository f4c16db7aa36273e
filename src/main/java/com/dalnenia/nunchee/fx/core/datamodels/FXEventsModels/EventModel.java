/*
 * Holds one sports event: teams, status, regular and penalty scores, penalty results, location,
 * videos, belonging data, and localized-looking title and description maps, with plain accessors
 * and Android Parcelable support. The image field is mapped by both Jackson and Gson to the JSON
 * key "backgroundImage". writeToParcel and EventModel(Parcel) visit all 24 fields in one fixed
 * order. Nested TeamModel, EventsStatusModel and EventsBelongModel go through writeParcelable, and
 * videos go through a typed array rebuilt with EventMediaModel.CREATOR.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXEventsModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventModel implements Parcelable {
    String _id;
    String type;
    int cell_type;
    TeamModel homeTeam;
    TeamModel awayTeam;
    EventsStatusModel eventStatus;
    String startDate;
    /**
     * The penalty scores are boxed Integers while the regular scores are int, so a penalty score
     * can be null. Parceling uses writeValue/readValue for them to keep null, whereas the int
     * scores default to 0.
     */
    Integer homePenaltyScore;
    int homeScore;
    Integer awayPenaltyScore;
    int awayScore;
    int matchTime;
    @JsonProperty("backgroundImage")
    @SerializedName("backgroundImage")
    String image;
    HashMap location;
    EventsBelongModel __belong;
    EventMediaModel[] videos;
    String status;
    String createDate;
    String statusCategory;
    HashMap<String, String> title;
    HashMap<String, String> description;
    String __model;
    /**
     * Boxed Boolean arrays, so single entries may be null. They are parceled with writeArray,
     * which tags each element's type.
     */
    Boolean[] homePenalties;
    Boolean[] awayPenalties;


    /**
     * The argument order differs from the parcel order: here the penalty arrays come last, while
     * writeToParcel writes them right after location.
     */
    public EventModel(String _id, String type, int cell_type, TeamModel homeTeam, TeamModel awayTeam, EventsStatusModel eventStatus, String startDate, Integer homePenaltyScore, int homeScore, Integer awayPenaltyScore, int awayScore, int matchTime, String image, HashMap location,
                      EventsBelongModel __belong, EventMediaModel[] videos, String status, String createDate, String statusCategory, HashMap<String, String> title, HashMap<String, String> description, String __model, Boolean[] homePenalties, Boolean[] awayPenalties) {
        this._id = _id;
        this.type = type;
        this.cell_type = cell_type;
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        this.eventStatus = eventStatus;
        this.startDate = startDate;
        this.homePenaltyScore = homePenaltyScore;
        this.homeScore = homeScore;
        this.awayPenaltyScore = awayPenaltyScore;
        this.awayScore = awayScore;
        this.matchTime = matchTime;
        this.image = image;
        this.location = location;
        this.__belong = __belong;
        this.videos = videos;
        this.status = status;
        this.createDate = createDate;
        this.statusCategory = statusCategory;
        this.title = title;
        this.description = description;
        this.__model = __model;
        this.homePenalties = homePenalties;
        this.awayPenalties = awayPenalties;
    }

    public EventModel() {
    }


    public Boolean[] getAwayPenalties() {
        return awayPenalties;
    }

    public void setAwayPenalties(Boolean[] awayPenalties) {
        this.awayPenalties = awayPenalties;
    }

    public Boolean[] getHomePenalties() {
        return homePenalties;
    }

    public void setHomePenalties(Boolean[] homePenalties) {
        this.homePenalties = homePenalties;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCell_type() {
        return cell_type;
    }

    public void setCell_type(int cell_type) {
        this.cell_type = cell_type;
    }

    public TeamModel getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(TeamModel homeTeam) {
        this.homeTeam = homeTeam;
    }

    public TeamModel getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(TeamModel awayTeam) {
        this.awayTeam = awayTeam;
    }

    public EventsStatusModel getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(EventsStatusModel eventStatus) {
        this.eventStatus = eventStatus;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public Integer getHomePenaltyScore() {
        return homePenaltyScore;
    }

    public void setHomePenaltyScore(Integer homePenaltyScore) {
        this.homePenaltyScore = homePenaltyScore;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public Integer getAwayPenaltyScore() {
        return awayPenaltyScore;
    }

    public void setAwayPenaltyScore(Integer awayPenaltyScore) {
        this.awayPenaltyScore = awayPenaltyScore;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public int getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(int matchTime) {
        this.matchTime = matchTime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public HashMap getLocation() {
        return location;
    }

    public void setLocation(HashMap location) {
        this.location = location;
    }

    public EventsBelongModel get__belong() {
        return __belong;
    }

    public void set__belong(EventsBelongModel __belong) {
        this.__belong = __belong;
    }

    /**
     * Returns the stored array itself, which may be null. Changes to its elements are shared with
     * this model.
     */
    public EventMediaModel[] getVideos() {
        return videos;
    }

    /**
     * Always returns a fresh ArrayList and never null: a null or empty array gives an empty list.
     * Arrays.asList wraps the array, and the ArrayList constructor copies it. For example, with
     * two videos the result has size 2, and adding to it leaves the videos array unchanged.
     */
    public ArrayList<EventMediaModel> getVideosList() {
        if (videos!=null && videos.length > 0)
            return new ArrayList<EventMediaModel>(Arrays.asList(videos));
        else
            return new ArrayList<>();
    }

    public void setVideos(EventMediaModel[] videos) {
        this.videos = videos;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStatusCategory() {
        return statusCategory;
    }

    public void setStatusCategory(String statusCategory) {
        this.statusCategory = statusCategory;
    }

    public HashMap<String, String> getTitle() {
        return title;
    }

    public void setTitle(HashMap<String, String> title) {
        this.title = title;
    }

    public HashMap<String, String> getDescription() {
        return description;
    }

    public void setDescription(HashMap<String, String> description) {
        this.description = description;
    }

    public String get__model() {
        return __model;
    }

    public void set__model(String __model) {
        this.__model = __model;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that EventModel(Parcel) must follow exactly. writeValue
     * tags the penalty scores, so null survives. writeParcelable writes each nested object's class
     * name first and accepts null. writeTypedArray writes a length and then each element without a
     * class name, using -1 for null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.type);
        dest.writeInt(this.cell_type);
        dest.writeParcelable(this.homeTeam, flags);
        dest.writeParcelable(this.awayTeam, flags);
        dest.writeParcelable(this.eventStatus, flags);
        dest.writeString(this.startDate);
        dest.writeValue(this.homePenaltyScore);
        dest.writeInt(this.homeScore);
        dest.writeValue(this.awayPenaltyScore);
        dest.writeInt(this.awayScore);
        dest.writeInt(this.matchTime);
        dest.writeString(this.image);
        dest.writeSerializable(this.location);
        // Away is written before home, and both come between location and __belong. writeArray
        // writes the length and then each Boolean as a tagged value, or -1 for a null array.
        dest.writeArray(awayPenalties);
        dest.writeArray(homePenalties);
        dest.writeParcelable(this.__belong, flags);
        dest.writeTypedArray(this.videos, flags);
        dest.writeString(this.status);
        dest.writeString(this.createDate);
        dest.writeString(this.statusCategory);
        dest.writeSerializable(this.title);
        dest.writeSerializable(this.description);
        dest.writeString(this.__model);
    }

    /**
     * Reads mirror writeToParcel one for one. Each readParcelable is given the nested class's own
     * loader so the class name written in the parcel can be resolved.
     */
    protected EventModel(Parcel in) {
        this._id = in.readString();
        this.type = in.readString();
        this.cell_type = in.readInt();
        this.homeTeam = in.readParcelable(TeamModel.class.getClassLoader());
        this.awayTeam = in.readParcelable(TeamModel.class.getClassLoader());
        this.eventStatus = in.readParcelable(EventsStatusModel.class.getClassLoader());
        this.startDate = in.readString();
        this.homePenaltyScore = (Integer) in.readValue(Integer.class.getClassLoader());
        this.homeScore = in.readInt();
        this.awayPenaltyScore = (Integer) in.readValue(Integer.class.getClassLoader());
        this.awayScore = in.readInt();
        this.matchTime = in.readInt();
        this.image = in.readString();
        this.location = (HashMap) in.readSerializable();
        // readArray always yields an Object[], so copy into a Boolean[]
        Object[] awayPenaltiesArray = in.readArray(Boolean.class.getClassLoader());
        // A direct cast of the Object[] to Boolean[] would throw ClassCastException, so
        // Arrays.copyOf builds a real Boolean[] of the same length. For example, [true, false,
        // null] becomes a Boolean[3] with the same entries. A null array read back stays null.
        this.awayPenalties = awayPenaltiesArray != null ? Arrays.copyOf(awayPenaltiesArray, awayPenaltiesArray.length, Boolean[].class) : null;
        Object[] homePenaltiesArray = in.readArray(Boolean.class.getClassLoader());
        this.homePenalties = homePenaltiesArray != null ? Arrays.copyOf(homePenaltiesArray, homePenaltiesArray.length, Boolean[].class) : null;
        this.__belong = in.readParcelable(EventsBelongModel.class.getClassLoader());
        // createTypedArray calls EventMediaModel.CREATOR for each element, which runs
        // EventMediaModel(Parcel). It returns null if -1 was written for a null array.
        this.videos = in.createTypedArray(EventMediaModel.CREATOR);
        this.status = in.readString();
        this.createDate = in.readString();
        this.statusCategory = in.readString();
        // The raw HashMap is assigned to a HashMap<String, String> field without checking its
        // entries, so the key and value types are trusted as written.
        this.title = (HashMap) in.readSerializable();
        this.description = (HashMap) in.readSerializable();
        this.__model = in.readString();
    }

    public static final Parcelable.Creator<EventModel> CREATOR = new Parcelable.Creator<EventModel>() {
        @Override
        public EventModel createFromParcel(Parcel source) {
            return new EventModel(source);
        }

        @Override
        public EventModel[] newArray(int size) {
            return new EventModel[size];
        }
    };
}
