package com.norvino.nunchee.fx.tables.Adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.datamodels.FXTableModels.TableRow;
import com.norvino.nunchee.fx.tables.R;

import java.util.ArrayList;

/**
 * Header (section) row of a table. A section is a TableRow whose index is the position of the
 * first table row it heads; sections are sorted by index.
 */
public class StickyTableAdapter extends RecyclerView.ViewHolder {

    public LinearLayout row;
    public View itemView;

    public StickyTableAdapter(View v, ArrayList<TableRow> sections) {
        super(v);
        row = (LinearLayout) v.findViewById(R.id.table_row_rowTable);
        this.itemView = v;
    }

    /**
     * Returns the index of the section containing the position
     *
     * @param index    position in the table
     * @param sections list of sections
     * @return the place in sections of the section containing the position (the header id, and
     * TableAdapter.setRowData reads the section at it), or -1 if none
     */
    public static long getSectionInterval(int index, ArrayList<TableRow> sections) {
        return sections == null ? -1 : sections.indexOf(getSection(index, sections));
    }

    /**
     * Returns the section containing the position
     *
     * @param index    position in the table
     * @param sections list of sections
     * @return section information, or null if none
     */
    public static TableRow getSection(int index, ArrayList<TableRow> sections) {
        if (sections == null || sections.isEmpty()) {
            return null;
        }
        TableRow last = sections.get(sections.size() - 1);
        if (index >= last.getIndex()) {
            return last;
        }
        for (int i = 0; i + 1 < sections.size(); i++) {
            if (between(index, sections.get(i).getIndex(), sections.get(i + 1).getIndex())) {
                return sections.get(i);
            }
        }
        return null;
    }

    public static boolean between(int i, int minValueInclusive, int maxValueExclusive) {
        return i >= minValueInclusive && i < maxValueExclusive;
    }
}
