/*
 * Gathers the data for one football match as bound from JSON, with unknown keys skipped: widget
 * names, teams, formations, stats, timeline, clips, videos, tournament, location and start time.
 * It passes all of this between Android components as a single Parcelable. Nested arrays go as
 * typed arrays, each rebuilt through its element type's CREATOR, and single nested models go as
 * Parcelables that are resolved through a class loader; the location map goes by Java
 * serialization. getStart turns the raw startDate string into display text through
 * Utilities.parseDate and a Joda-Time pattern.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.FavoriteTeamModel.TournamentsModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericMediaModel;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.util.HashMap;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Model Class used to store information about a football match
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FootballDetailModel implements Parcelable {

    /**
     * Four fixed section names, also returned by the static getters near the end of the class.
     */
    public static final String TIMELINE = "Timeline";
    public static final String STATS = "Stats";
    public static final String FORMATION = "Formation";
    public static final String CLIPS = "Clips";

    /**
     * Kept exactly as received; nothing in this class checks it against the constants above.
     */
    String[] availableWidgets;
    String eventId;
    String backgroundImage;
    StatsModel[] stats;
    TimelineModel[] timeline;
    TeamModel homeTeam;
    TeamModel awayTeam;
    FormationModel homeFormation;
    FormationModel awayFormation;
    ClipModel[] clips;
    GenericMediaModel[] videos;
    TournamentsModel tournament;
    HashMap location;
    /**
     * Kept as the raw received string; getStart parses and formats it again on every call instead
     * of caching a result.
     */
    String startDate;

    /**
     * Besides the Parcel constructor, this is the only constructor; it stores every argument as
     * given, with no copies and no null checks.
     */
    public FootballDetailModel(String[] availableWidgets, String eventId, String backgroundImage,
                               StatsModel[] stats, TimelineModel[] timeline, TeamModel homeTeam,
                               TeamModel awayTeam, FormationModel homeFormation,
                               FormationModel awayFormation, ClipModel[] clips,
                               GenericMediaModel[] videos, TournamentsModel tournament,
                               HashMap location, String startDate) {
        this.availableWidgets = availableWidgets;
        this.eventId = eventId;
        this.backgroundImage = backgroundImage;
        this.stats = stats;
        this.timeline = timeline;
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        this.homeFormation = homeFormation;
        this.awayFormation = awayFormation;
        this.clips = clips;
        this.videos = videos;
        this.tournament = tournament;
        this.location = location;
        this.startDate = startDate;
    }

    public String[] getAvailableWidgets() {
        return availableWidgets;
    }

    public void setAvailableWidgets(String[] availableWidgets) {
        this.availableWidgets = availableWidgets;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public StatsModel[] getStats() {
        return stats;
    }

    public void setStats(StatsModel[] stats) {
        this.stats = stats;
    }

    public TimelineModel[] getTimeline() {
        return timeline;
    }

    public void setTimeline(TimelineModel[] timeline) {
        this.timeline = timeline;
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

    public FormationModel getHomeFormation() {
        return homeFormation;
    }

    public void setHomeFormation(FormationModel homeFormation) {
        this.homeFormation = homeFormation;
    }

    public FormationModel getAwayFormation() {
        return awayFormation;
    }

    public void setAwayFormation(FormationModel awayFormation) {
        this.awayFormation = awayFormation;
    }

    public ClipModel[] getClips() {
        return clips;
    }

    public void setClips(ClipModel[] clips) {
        this.clips = clips;
    }

    public GenericMediaModel[] getVideos() {
        return videos;
    }

    public void setVideos(GenericMediaModel[] videos) {
        this.videos = videos;
    }

    public TournamentsModel getTournamentsModel() {
        return tournament;
    }

    public void setTournamentsModel(TournamentsModel tournament) {
        this.tournament = tournament;
    }

    public HashMap getLocation() {
        return location;
    }

    public void setLocation(HashMap location) {
        this.location = location;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Builds display text made of a two-digit day, the full month name, a comma, a 24-hour time
     * and the literal word hrs. The month name follows the formatter's default locale. If parsing
     * or formatting throws IllegalArgumentException, the stack trace is printed and an empty
     * string is returned; any other exception reaches the caller.
     */
    public String getStart() {
        // Starts as an empty string, so a failed conversion returns empty text rather than null.
        String start = "";
        try {
            // The formatter is built on every call; the quotes make hrs literal text instead of
            // pattern letters.
            DateTimeFormatter dateStringFormat = DateTimeFormat.forPattern("dd MMMM, HH:mm 'hrs'");
            // The null second argument is passed unchanged to Utilities.parseDate, which decides
            // what it means.
            start = dateStringFormat.print(Utilities.parseDate(startDate, null));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return start;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public static String getTIMELINE() {
        return TIMELINE;
    }

    public static String getSTATS() {
        return STATS;
    }

    public static String getFORMATION() {
        return FORMATION;
    }

    public static String getCLIPS() {
        return CLIPS;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is a contract with the Parcel constructor below: each write
        // has a matching read in the same position.
        dest.writeStringArray(this.availableWidgets);
        dest.writeString(this.eventId);
        dest.writeString(this.backgroundImage);
        // writeTypedArray stores no class names, so the elements come back as exactly the declared
        // type through its CREATOR; null arrays and null elements both come back as null.
        dest.writeTypedArray(this.stats, flags);
        dest.writeTypedArray(this.timeline, flags);
        // writeParcelable writes the runtime class name before the object, and readParcelable
        // later resolves that name with the class loader it is given; a null team is written as a
        // null marker.
        dest.writeParcelable(this.homeTeam, flags);
        dest.writeParcelable(this.awayTeam, flags);
        dest.writeParcelable(this.homeFormation, flags);
        dest.writeParcelable(this.awayFormation, flags);
        dest.writeTypedArray(this.clips, flags);
        dest.writeTypedArray(this.videos, flags);
        dest.writeParcelable(this.tournament, flags);
        // Because location goes by Java serialization, every key and value in it must be
        // serializable or the write fails.
        dest.writeSerializable(this.location);
        dest.writeString(this.startDate);
    }

    protected FootballDetailModel(Parcel in) {
        this.availableWidgets = in.createStringArray();
        this.eventId = in.readString();
        this.backgroundImage = in.readString();
        // Each typed array is rebuilt with the CREATOR that matches its writer, such as
        // ClipModel.CREATOR for clips.
        this.stats = in.createTypedArray(StatsModel.CREATOR);
        this.timeline = in.createTypedArray(TimelineModel.CREATOR);
        // The class loader lets the Parcel find the class whose name was written earlier, along
        // with its CREATOR; that written name, not the loader, decides the type.
        this.homeTeam = in.readParcelable(TeamModel.class.getClassLoader());
        this.awayTeam = in.readParcelable(TeamModel.class.getClassLoader());
        this.homeFormation = in.readParcelable(FormationModel.class.getClassLoader());
        this.awayFormation = in.readParcelable(FormationModel.class.getClassLoader());
        this.clips = in.createTypedArray(ClipModel.CREATOR);
        this.videos = in.createTypedArray(GenericMediaModel.CREATOR);
        this.tournament = in.readParcelable(TournamentsModel.class.getClassLoader());
        this.location = (HashMap) in.readSerializable();
        this.startDate = in.readString();
    }

    /**
     * Android uses this to rebuild a FootballDetailModel; createFromParcel hands the Parcel to the
     * protected constructor, which reads each nested model in turn.
     */
    public static final Parcelable.Creator<FootballDetailModel> CREATOR = new Parcelable.Creator<FootballDetailModel>() {
        @Override
        public FootballDetailModel createFromParcel(Parcel source) {
            return new FootballDetailModel(source);
        }

        @Override
        public FootballDetailModel[] newArray(int size) {
            return new FootballDetailModel[size];
        }
    };
}
