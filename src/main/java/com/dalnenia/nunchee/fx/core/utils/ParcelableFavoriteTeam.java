/*
 * Carries a LinkedHashMap from tournaments to lists of teams across a Parcel by Java-serializing
 * the whole map. writeToParcel and the protected Parcel constructor are the matching write and
 * read halves, and CREATOR connects the read half to the Parcelable machinery. The no-argument
 * constructor together with setTournamentTeams lets a caller fill the map after construction.
 */
package com.dalnenia.nunchee.fx.core.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.TeamModel;
import com.dalnenia.nunchee.fx.core.datamodels.FavoriteTeamModel.TournamentsModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ParcelableFavoriteTeam implements Parcelable {

    /**
     * Package-private map; insertion order of tournaments is kept because it is a LinkedHashMap,
     * and serialization keeps that order. Null until set when the no-argument constructor is used.
     */
    LinkedHashMap<TournamentsModel, ArrayList<TeamModel>> tournamentTeams;

    public ParcelableFavoriteTeam(LinkedHashMap<TournamentsModel, ArrayList<TeamModel>> tournamentTeams) {
        this.tournamentTeams = tournamentTeams;
    }

    public ParcelableFavoriteTeam() {

    }

    public LinkedHashMap<TournamentsModel, ArrayList<TeamModel>> getTournamentTeams() {
        return tournamentTeams;
    }

    public void setTournamentTeams(LinkedHashMap<TournamentsModel, ArrayList<TeamModel>> tournamentTeams) {
        this.tournamentTeams = tournamentTeams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeSerializable needs every key and value in the map to be Serializable, or writing
        // fails. A null map is written as null and read back as null.
        dest.writeSerializable(this.tournamentTeams);
    }

    protected ParcelableFavoriteTeam(Parcel in) {
        // readSerializable returns a plain Serializable, so this cast is unchecked. The cast type
        // must stay in line with the field's generic type.
        this.tournamentTeams = (LinkedHashMap<com.dalnenia.nunchee.fx.core.datamodels.FavoriteTeamModel.TournamentsModel, ArrayList<com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.TeamModel>>) in.readSerializable();
    }

    public static final Creator<ParcelableFavoriteTeam> CREATOR = new Creator<ParcelableFavoriteTeam>() {
        @Override
        public ParcelableFavoriteTeam createFromParcel(Parcel source) {
            return new ParcelableFavoriteTeam(source);
        }

        @Override
        public ParcelableFavoriteTeam[] newArray(int size) {
            return new ParcelableFavoriteTeam[size];
        }
    };
}
