/*
 * Contract for the team-selection screen's view, used by a presenter to fill and update the
 * tournament list adapter, apply a SelectTeamConfiguration, show messages or a progress dialog,
 * and close the screen.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.View;

import com.fx.architecture.mvp.MvpView;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Adapters.SelectTournamentAdapter;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Module.SelectTeamConfiguration;

import java.util.ArrayList;
import java.util.List;

public interface ISelectTeamView extends MvpView {

    void insertDataInSection(int position, ArrayList data);

    void setDataInAdapter(List model, SelectTeamConfiguration configuration);

    SelectTournamentAdapter getAdapter();

    void setViewConfiguration(SelectTeamConfiguration configuration);

    void showDialogMessage(String message);

    void finishActionView();

    void progressDialogAction(boolean show);
}
