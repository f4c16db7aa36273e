/*
 * Header view holder for a section title and icon, plus static lookups that map an item position
 * to its section in a SectionModel list ordered by start index. getSectionInterval gives the
 * covering section's start index as a header id, getSection gives the section itself, and
 * getSectionName gives a title only for a section starting exactly at the position. Both range
 * lookups rely on between's half-open test.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.datamodels.FavoriteTeamModel.TournamentsModel;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;

import java.util.ArrayList;

public class SelectTeamSectionAdapter extends RecyclerView.ViewHolder {
    public TextView sectionName;
    public ImageView sectionIcon;
    public View itemView;


    public SelectTeamSectionAdapter(View itemView, ArrayList<TournamentsModel> eventAdapterArrayList) {
        super(itemView);
        sectionName = (TextView) itemView.findViewById(R.id.section_text);
        sectionIcon = (ImageView) itemView.findViewById(R.id.section_icon);
        this.itemView = itemView;

    }
    /**
     * Method for getting header id from list
     *
     * @param position
     * @return long value of Header id
     */
    public static long getSectionInterval(int position, ArrayList<SectionModel> sectionsArray) {

        // Requires a non-empty list sorted by start index; get(size - 1) on an empty list throws
        // IndexOutOfBoundsException.
        long index = 0;
        if (sectionsArray.contains(position)) {
            index = position;
            return index;
        } else if (position < sectionsArray.get((sectionsArray.size() - 1)).getIndex()) {
            // Positions before the last section's start are checked against consecutive pairs; for
            // starts [0,5,9], position 6 fails between(6,0,5), matches between(6,5,9), and returns
            // 5.
            for (int i = 0; i < sectionsArray.size(); i++) {
                // Stops before the last element so that i + 1 stays in range.
                if (i + 1 <= (sectionsArray.size() - 1)) {
                    if (between(position, sectionsArray.get(i).getIndex(), sectionsArray.get(i + 1).getIndex())) {
                        index = sectionsArray.get(i).getIndex();
                        return index;
                    }
                }
            }
        } else {
            // Positions at or past the last start belong to the last section: position 12 with
            // starts [0,5,9] gives 9.
            index = sectionsArray.get((sectionsArray.size() - 1)).getIndex();
            return index;
        }
        // Reached when no pair matches, such as position 0 with starts [2,5].
        return -1;
    }

    /**
     * Method to get Section from list view
     * @param position
     * @return SectionModel
     */


    public static SectionModel getSection(int position, ArrayList<SectionModel> sectionsArray) {
        // Same search as getSectionInterval, returning the section and null where that returns -1.
        if (sectionsArray.contains(position)) {
            return  sectionsArray.get(position);
        } else if (position < sectionsArray.get((sectionsArray.size() - 1)).getIndex()) {
            for (int i = 0; i < sectionsArray.size(); i++) {
                if (i + 1 <= (sectionsArray.size() - 1)) {
                    if (between(position, sectionsArray.get(i).getIndex(), sectionsArray.get(i + 1).getIndex())) {
                        return sectionsArray.get(i);
                    }
                }
            }
        } else {
            return sectionsArray.get((sectionsArray.size() - 1));
        }
        return null;
    }
    /**
     * Method to get the title of the section starting at the given position
     * @param position
     * @return section title, or an empty string
     */
    public static String getSectionName(int position, ArrayList<SectionModel> sectionsArray) {
        // Returns "" when no section starts at the position; when several start there, the last
        // one's title wins.
        String sectionName = "";
        for(SectionModel sections : sectionsArray){
            if(position == sections.getIndex()){
                sectionName = sections.getTitleString();
            }
        }
        return sectionName;
    }


    public static boolean between(int i, int min, int max) {
        // min is included and max excluded, so a position equal to the next start belongs to the
        // next section.
        return i >= min && i < max;
    }
}
