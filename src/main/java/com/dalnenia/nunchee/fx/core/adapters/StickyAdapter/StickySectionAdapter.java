/*
 * Holds the views of a section header row and offers static helpers that map a list position to
 * the section covering it. Sections come as SectionModel entries ordered by ascending start index.
 * A position belongs to the entry whose start is the largest not above it, and anything at or past
 * the last entry's start belongs to the last entry. getSectionInterval returns that start index
 * and getSection returns the entry itself. getSectionName matches only exact start positions, and
 * between supplies the half-open range test the lookups use.
 */
package com.dalnenia.nunchee.fx.core.adapters.StickyAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;

import java.util.ArrayList;
import java.util.Iterator;

public class StickySectionAdapter extends RecyclerView.ViewHolder {


    public TextView sectionName;
    public ImageView sectionIcon;
    private ImageView sectionArrow;
    public View itemView;

    /**
     * Finds the title, icon and arrow views by id in the row layout and keeps them, with the row
     * itself, in fields.
     */
    public StickySectionAdapter(View v, ArrayList<SectionModel> sectionModels) {
        super(v);
        sectionName = (TextView) v.findViewById(R.id.section_text);
        sectionIcon = (ImageView) v.findViewById(R.id.section_icon);
        sectionArrow = (ImageView) v.findViewById(R.id.section_arrow);
        this.itemView = v;
    }

    /**
     * Returns the index of the current section
     *
     * @param index         in the list of stations
     * @param sectionModels list of sections
     * @return the start index of the section containing the position, or -1 if none
     */
    public static long getSectionInterval(int index, ArrayList<SectionModel> sectionModels) {
        if (sectionModels.contains(index)) {
            return index;
        } else if (sectionModels.size() > 0 && index == sectionModels.get(sectionModels.size() - 1).getIndex()) {
            return sectionModels.get(sectionModels.size() - 1).getIndex();
        } else if (sectionModels.size() > 0 && index > sectionModels.get(sectionModels.size() - 1).getIndex()) {
            return sectionModels.get(sectionModels.size() - 1).getIndex();
        } else {
            // Scans adjacent pairs: with starts 0, 5, 9, position 7 lies in [5, 9), so 5 is
            // returned. The last entry has no successor, so the (i + 1) bound skips it, and the
            // branches above already cover it.
            for (int i = 0; i < sectionModels.size(); i++) {
                if ((i + 1) <= (sectionModels.size() - 1) && between(index, sectionModels.get(i).getIndex(), sectionModels.get(i + 1).getIndex())) {
                    return sectionModels.get(i).getIndex();
                }
            }
            // Reached for positions before the first section's start, e.g. 3 when sections start
            // at 4, or for an empty list.
            return -1;
        }
    }

    /**
     * Returns the current section object
     *
     * @param index         in the list of stations
     * @param sectionModels list of sections
     * @return section information
     */
    public static SectionModel getSection(int index, ArrayList<SectionModel> sectionModels) {
        // Follows the same branches as getSectionInterval but returns the matching entry instead
        // of its start index.
        if (sectionModels.contains(index)) {
            return sectionModels.get(index);
        } else if (sectionModels.size() > 0 && index == sectionModels.get(sectionModels.size() - 1).getIndex()) {
            return sectionModels.get(sectionModels.size() - 1);
        } else if (sectionModels.size() > 0 && index > sectionModels.get(sectionModels.size() - 1).getIndex()) {
            return sectionModels.get(sectionModels.size() - 1);
        } else {
            for (int i = 0; i < sectionModels.size(); i++) {
                if ((i + 1) <= (sectionModels.size() - 1) && between(index, sectionModels.get(i).getIndex(), sectionModels.get(i + 1).getIndex())) {
                    return sectionModels.get(i);
                }
            }
            // Null when no section covers the position, so callers must check before using the
            // result.
            return null;
        }
    }

    /**
     * Linear scan returning the title of the section whose start equals pos exactly. On duplicate
     * starts the last match wins, and positions inside a section yield the empty string.
     */
    public static String getSectionName(int pos, ArrayList<SectionModel> sectionModels) {
        String sectionName = "";
        Iterator iterator = sectionModels.iterator();
        while (iterator.hasNext()) {
            SectionModel model = (SectionModel) iterator.next();
            if (pos == model.getIndex())
                sectionName = model.getTitleString();
        }
        return sectionName;
    }

    /**
     * Half-open test: between(5, 5, 9) is true and between(9, 5, 9) is false, so a boundary
     * position belongs to the section it starts.
     */
    public static boolean between(int i, int minValueInclusive, int maxValueExclusive) {
        return i >= minValueInclusive && i < maxValueExclusive;
    }

}
