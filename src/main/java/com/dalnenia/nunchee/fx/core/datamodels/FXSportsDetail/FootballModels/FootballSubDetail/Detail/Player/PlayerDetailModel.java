/*
 * Carries one football player's identity, physical data, status and creation date together with
 * nested models for tournament, team and position, plus an array of DetailStatsModel entries.
 * Objects come from JSON parsing or from the full constructor, and travel between Android
 * components as a Parcelable. Parcelling recurses: Tournament, position and Team write themselves
 * through their own writeToParcel, and each stats element goes through DetailStatsModel's. The
 * write and read sequences must stay aligned field for field, and so must the sequences inside
 * every nested type.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballSubDetail.Detail.Player;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballSubDetail.Detail.DetailStatsModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.PositionModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayerDetailModel implements Parcelable{

    /**
     *
     * @JsonProperty() and @SerializedName() indicates that this variable's name were replaced for
     * "_id" for the deserialization.
     */
    @JsonProperty(("_id"))
    @SerializedName(("_id"))
    String id;
    String name;
    String shortName;
    String nickName;
    String image;
    String country;
    String birthDate;
    float weight;
    float height;
    /**
     * This map and Season are untyped and parcelled with Java serialization, so every key and
     * value inside them must be Serializable.
     */
    HashMap __belong;
    int status;
    String createDate;
    PlayerTournamentModel Tournament;
    HashMap Season;
    PositionModel position;
    int number;
    PlayerDetailTeamModel Team;
    /**
     * May be null when no stats were supplied; getStatsList shields callers from that case.
     */
    DetailStatsModel[] stats;


    /**
     * Stores every reference as given, so the caller's maps, nested models and stats array are
     * shared with this object rather than copied.
     */
    public PlayerDetailModel(String id, String name, String shortName, String nickName, String image, String country, String birthDate, float weight, float height, HashMap __belong, int status, String createDate, PlayerTournamentModel tournament, HashMap season, PositionModel position, int number, PlayerDetailTeamModel team, DetailStatsModel[] stats) {
        this.id = id;
        this.name = name;
        this.shortName = shortName;
        this.nickName = nickName;
        this.image = image;
        this.country = country;
        this.birthDate = birthDate;
        this.weight = weight;
        this.height = height;
        this.__belong = __belong;
        this.status = status;
        this.createDate = createDate;
        this.Tournament = tournament;
        this.Season = season;
        this.position = position;
        this.number = number;
        this.Team = team;
        this.stats = stats;
    }

    /**
     * Left empty so deserialization can create the object before filling it; every field starts as
     * null or zero.
     */
    public PlayerDetailModel() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public HashMap get__belong() {
        return __belong;
    }

    public void set__belong(HashMap __belong) {
        this.__belong = __belong;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public PlayerTournamentModel getTournament() {
        return Tournament;
    }

    public void setTournament(PlayerTournamentModel tournament) {
        Tournament = tournament;
    }

    public HashMap getSeason() {
        return Season;
    }

    public void setSeason(HashMap season) {
        Season = season;
    }

    public PositionModel getPosition() {
        return position;
    }

    public void setPosition(PositionModel position) {
        this.position = position;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public PlayerDetailTeamModel getTeam() {
        return Team;
    }

    public void setTeam(PlayerDetailTeamModel team) {
        Team = team;
    }

    /**
     * Returns the internal array itself, so assigning into its slots changes this model.
     */
    public DetailStatsModel[] getStats() {
        return stats;
    }

    /**
     * Builds a fresh ArrayList on every call: a null or zero-length stats gives an empty list,
     * never null, while an array of three entries gives a three-element list. Adding or removing
     * items in the result leaves stats unchanged, but the DetailStatsModel objects inside are the
     * same instances.
     */
    public ArrayList<DetailStatsModel> getStatsList() {
        if(stats != null && stats.length > 0)
            return new ArrayList<>(Arrays.asList(stats));
        else
            return new ArrayList<>();
    }


    public void setStats(DetailStatsModel[] stats) {
        this.stats = stats;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.shortName);
        dest.writeString(this.nickName);
        dest.writeString(this.image);
        dest.writeString(this.country);
        dest.writeString(this.birthDate);
        dest.writeFloat(this.weight);
        dest.writeFloat(this.height);
        dest.writeSerializable(this.__belong);
        dest.writeInt(this.status);
        dest.writeString(this.createDate);
        // writeParcelable records the concrete class name before each object, so a null
        // Tournament, position or Team is written as a null marker and read back as null.
        dest.writeParcelable(this.Tournament, flags);
        dest.writeSerializable(this.Season);
        dest.writeParcelable(this.position, flags);
        dest.writeInt(this.number);
        dest.writeParcelable(this.Team, flags);
        // writeTypedArray writes the length and then each element through
        // DetailStatsModel.writeToParcel; a null array is stored as -1 and comes back null from
        // createTypedArray.
        dest.writeTypedArray(this.stats, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors writeToParcel step by step; a new field needs its read at the same position as its
     * write, or every later field is read from the wrong place in the Parcel.
     */
    protected PlayerDetailModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.shortName = in.readString();
        this.nickName = in.readString();
        this.image = in.readString();
        this.country = in.readString();
        this.birthDate = in.readString();
        this.weight = in.readFloat();
        this.height = in.readFloat();
        this.__belong = (HashMap) in.readSerializable();
        this.status = in.readInt();
        this.createDate = in.readString();
        // Each nested readParcelable gets the class loader of the declared type so Android can
        // resolve that type's CREATOR.
        this.Tournament = in.readParcelable(com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballSubDetail.Detail.Player.PlayerTournamentModel.class.getClassLoader());
        this.Season = (HashMap) in.readSerializable();
        this.position = in.readParcelable(com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.PositionModel.class.getClassLoader());
        this.number = in.readInt();
        this.Team = in.readParcelable(com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballSubDetail.Detail.Player.PlayerDetailTeamModel.class.getClassLoader());
        // Uses DetailStatsModel's CREATOR directly, matching the length-prefixed format that
        // writeTypedArray produced.
        this.stats = in.createTypedArray(DetailStatsModel.CREATOR);
    }

    /**
     * Static CREATOR required by the Parcelable contract; it delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<PlayerDetailModel> CREATOR = new Creator<PlayerDetailModel>() {
        @Override
        public PlayerDetailModel createFromParcel(Parcel source) {
            return new PlayerDetailModel(source);
        }

        @Override
        public PlayerDetailModel[] newArray(int size) {
            return new PlayerDetailModel[size];
        }
    };
}
