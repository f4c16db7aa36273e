/*
 * Renders table rows in a RecyclerView, with sticky section headers drawn from a separate list of
 * section rows. Rows and headers are built the same way. First a background and default text color
 * and style are chosen. Each column's pixel width is then estimated from a cached per-character
 * width, and the lowest-weight columns are dropped until the estimate fits the display width.
 * Finally one view per remaining column is added to the row's LinearLayout. rowWidth is captured
 * from the display when holders are created, and charWidth is measured once and reused by every
 * later estimate. A tap on a row, when a configuration is present, can send a local broadcast with
 * the row's entities as JSON and always forwards the click to TablesEventHandler.
 */
package com.norvino.nunchee.fx.tables.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.internal.LinkedTreeMap;
import com.norvino.nunchee.fx.tables.EventHandler.TablesEventHandler;
import com.norvino.nunchee.fx.tables.R;
import com.norvino.nunchee.fx.tables.TablesModuleConfiguration;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickyHeaderAdapter;
import com.dalnenia.nunchee.fx.core.datamodels.FXTableModels.TableColumn;
import com.dalnenia.nunchee.fx.core.datamodels.FXTableModels.TableRow;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class TableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements StickyHeaderAdapter<StickyTableAdapter> {

    /**
     * View type codes returned by getItemViewType. A row with at least one image column uses
     * ROW_WITH_IMAGES; every other row uses SIMPLE_ROW.
     */
    private final static int ROW_WITH_IMAGES = 1;
    private final static int SIMPLE_ROW = 0;
    private static final String TAG = "TableAdapter";


    private final TablesModuleConfiguration configuration;
    String actorID;
    private ArrayList<TableRow> items = new ArrayList<>();
    private ArrayList<TableRow> sections = new ArrayList<>();

    /**
     * Pixel width available to a row. It is set to the display width each time onCreateViewHolder
     * runs, and setRowData hands it to columnBuilder.
     */
    private int rowWidth;
    private int screenWidth;
    /**
     * Running width total that only getColumnView updates; columnBuilder keeps its own local total
     * instead.
     */
    int accumulateWidth = 0;
    private final Context context;
    /**
     * Cached pixel width of one 'W' glyph, where -1 means not yet measured. The first
     * getColumnWidth(TextView, int) call sets it, and every later estimate reuses it whatever
     * TextView is passed.
     */
    public int charWidth = -1;


    private final Activity activity;


    /**
     * The one argument is stored as both Context and Activity. onCreateViewHolder and
     * setHeaderData cast it back to Activity to read display metrics, and columnBuilder posts work
     * through activity. The lists are held by reference, so changes the caller makes to them show
     * on the next bind.
     */
    public TableAdapter(Activity context, ArrayList<TableRow> items, ArrayList<TableRow> sections,String actorID, TablesModuleConfiguration configuration) {
        this.context = context;
        this.activity = context;
        this.items = items;
        this.sections = sections;
        this.actorID = actorID;
        this.configuration = configuration;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        RecyclerView.ViewHolder viewHolder;

        // Uses the full display width, not the parent's width, so later column fitting assumes the
        // row spans the whole screen.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
         screenWidth = displayMetrics.widthPixels;
        rowWidth = screenWidth;
        LayoutInflater inflater = LayoutInflater.from((parent).getContext());
        // Any unrecognised view type falls through to the plain row layout.
        switch (viewType) {
            case ROW_WITH_IMAGES:
                v = inflater.inflate(R.layout.table_row_image, parent, false);
                viewHolder = new TableHolder(v);
                break;

            case SIMPLE_ROW:
            default:
                v = inflater.inflate(R.layout.table_row, parent, false);
                viewHolder = new TableHolder(v);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setViewHolder(position, holder);
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the row's columns, so a recycled holder only receives rows
        // whose image or no-image layout matches its own.
        return getType(items.get(position),position);
    }

    private int getType(TableRow item, int index) {
        if (rowHaveImages(item)) {
            return ROW_WITH_IMAGES;
        }
        else{
            return SIMPLE_ROW;
        }

    }



    @Override
    public long getHeaderId(int position) {
        // Rows that map to the same section interval share one header. setRowData also uses the
        // same value as an index into sections.
        return StickyTableAdapter.getSectionInterval(position,sections);
    }

    @Override
    public StickyTableAdapter onCreateHeaderViewHolder(ViewGroup parent) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.table_section, parent, false);
        // setElevation exists only from API 21, so older devices show the header without a shadow;
        // the value is in pixels.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            view.setElevation(10);
        }
        return new StickyTableAdapter(view,sections);
    }

    @Override
    public void onBindHeaderViewHolder(StickyTableAdapter stickyTableAdapter, int position) {
        setHeaderData(position,stickyTableAdapter);
    }

    /**
     * Both row layouts are wrapped by this holder, so each must contain a LinearLayout with id
     * table_row_rowTable. row receives the column views; itemView carries the click listener and
     * the section background.
     */
    class TableHolder extends RecyclerView.ViewHolder {

        LinearLayout row;
        View itemView;

        public TableHolder(View itemView) {
            super(itemView);
            this.row = (LinearLayout) itemView.findViewById(R.id.table_row_rowTable);
            this.itemView = itemView;
        }
    }


    /**
     * Chooses the dimension resource id first and converts it to pixels only at the end. A single
     * image column switches the whole row to the table_row_height_48 size. item and its column
     * array must be non-null.
     */
    public int getRowHeight(TableRow item) {
        TableColumn[]columns = item.getColumns();
        int rowHeight = R.dimen.table_row_height_24;
        for(TableColumn column:columns){
            if (column.getType().equalsIgnoreCase("image")) {
                rowHeight = R.dimen.table_row_height_48;
                break;
            }
        }
        return context.getResources().getDimensionPixelSize(rowHeight);
    }


    /**
     * Matches the column type 'image' ignoring case. A null item counts as having no images, which
     * maps it to SIMPLE_ROW.
     */
    public boolean rowHaveImages(TableRow item){
        boolean havePictures = false;
        if (item != null) {
            TableColumn[] columns = item.getColumns();
            for (TableColumn column : columns) {
                if (column.getType().equalsIgnoreCase("image")) {
                    havePictures = true;
                    return havePictures;
                }
            }

            return havePictures;
        }
        else {
            return havePictures;
        }
    }




    private boolean haveRoom(View view,LinearLayout parent,int estimateWidth){
        boolean canAdd = parent.getWidth() >= estimateWidth+view.getWidth();
        return canAdd;
    }
    /**
     * True when the next cell still fits. With rowWidth 1080 and 900 already used, an estimate of
     * 150 fits (1050) but 200 does not (1100).
     */
    private boolean haveRoom(int rowWidth,int accumulateWidth,int estimateWidth){
        Log.d(TAG, "haveRoom rowWidth "+rowWidth+" accumulateWidth "+accumulateWidth+" estimateWidth "+estimateWidth);
        boolean canAdd = rowWidth >= accumulateWidth+estimateWidth;
        return canAdd;
    }



    /**
     * Builds a single cell per type without the section defaults or padding that addColumnView
     * applies, and returns null for any other type. Color.parseColor throws
     * IllegalArgumentException on strings it cannot parse, so the color fields must hold valid
     * color strings.
     */
    public  View getColumnView(TableColumn column, Context context, int rowHeight) {
        String cellType = column.getType();
        if (cellType.equalsIgnoreCase("text")) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(rowHeight, rowHeight);
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
            textView.setSingleLine(true);


            // The text value is read as a gson LinkedTreeMap and turned into a string by
            // getStringFromHash, then placed into the column's format string.
            String content  = Utilities.getStringFromHash((LinkedTreeMap) column.getValue());


            textView.setText(String.format(Utilities.getStringFromHash(column.getFormat()), content));
            textView.setMinWidth(rowHeight);
            if (column.getBackgroundColor() != null) {
                textView.setBackgroundColor(Color.parseColor(column.getBackgroundColor()));
            }
            if (column.getTextColor() != null) {
                textView.setTextColor(Color.parseColor(column.getTextColor()));
            }
            accumulateWidth = accumulateWidth + textView.getWidth();
            return textView;
        }
        if (cellType.equalsIgnoreCase("number")) {
            TextView column1View = new TextView(context);
            if (column.getBackgroundColor() != null) {
                column1View.setBackgroundColor(Color.parseColor(column.getBackgroundColor()));
            }
            column1View.setGravity(Gravity.CENTER);
            // Only a Double value with a positive width gets sized and filled; any other value
            // leaves an empty TextView. Exceptions are printed and swallowed, so one bad cell does
            // not abort the row.
            try {
                if (column.getValue() instanceof Double) {
                    Double data = (Double) column.getValue();
                    if (data != null && column.getWidth() > 0) {
                        getColumnWidth(column1View, column.getWidth());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getColumnWidth(column1View, column.getWidth()), rowHeight);
                        layoutParams.gravity = Gravity.CENTER;
                        column1View.setLayoutParams(layoutParams);
                        column1View.setGravity(Gravity.CENTER);
                        String val = "";
                        if (column.getFormat() != null) {
                            val = String.format(Utilities.getStringFromHash(column.getFormat()), data);
                            column1View.setText("" + val);

                        } else {
                            column1View.setText("" + data);

                        }
                        accumulateWidth = accumulateWidth + column1View.getWidth();
                    }
                }

            }
            catch (Exception ex){
                ex.printStackTrace();
            }
            return column1View;
        }
        if (cellType.equalsIgnoreCase("image")) {
            // Inflated with no parent, so the layout params come only from the square rowHeight
            // size set next.
            ImageView iconImageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.table_icon, null);
            iconImageView.setLayoutParams(new LinearLayout.LayoutParams(rowHeight,rowHeight));
            Utilities.loadImage(context,column.getValue().toString(), R.drawable.square1x1, iconImageView);
            accumulateWidth = accumulateWidth + iconImageView.getWidth();
            return iconImageView;

        }
        if(cellType.equalsIgnoreCase("bool")){
            TextView column1View = new TextView(context);
            try {
                // Unboxing cast: a non-Boolean or null value throws, the catch below handles it,
                // and the TextView is returned without text.
                boolean data = (boolean) column.getValue();
                // LayoutParams take width then height, so this cell is rowHeight wide and
                // column.getWidth() tall.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(rowHeight, column.getWidth());
                layoutParams.gravity = Gravity.CENTER;
                column1View.setLayoutParams(layoutParams);
                column1View.setText("" + data);
                if (column.getBackgroundColor() != null)
                    column1View.setBackgroundColor(Color.parseColor(column.getBackgroundColor()));

                accumulateWidth = accumulateWidth + column1View.getWidth();
            }catch (Exception e){
                e.printStackTrace();
            }
            return column1View;

        }
        return null;
    }


    public void setRowData(int position, RecyclerView.ViewHolder stickyTableAdapter) {
        final TableRow item = items.get(position);
        // Section index for this position. A value of -1, or an index past the end of sections,
        // leaves the row without section colors or dividers.
        int row = (int) StickyTableAdapter.getSectionInterval(position, sections);
        final TableHolder holder = (TableHolder) stickyTableAdapter;

        TableRow section = null;
        if (row != -1 && row < sections.size()) {


            // Parity uses the adapter position, not the position within the section. Odd rows take
            // rowBackground; even rows take altRowBackground when set, otherwise rowBackground, so
            // position 5 gets rowBackground and position 6 gets altRowBackground if one exists.
            // section is assigned only when one of these branches applies, and that decides
            // whether the section's text defaults are used below.
            if (sections.get(row) != null && sections.get(row).getRowBackground() != null && position % 2 == 1) {
                holder.itemView.setBackgroundColor(Color.parseColor(sections.get(row).getRowBackground()));
                section = sections.get(row);

            } else if (sections.get(row) != null && sections.get(row).getAltRowBackground() != null && position % 2 == 0) {
                holder.itemView.setBackgroundColor(Color.parseColor(sections.get(row).getAltRowBackground()));

                section = sections.get(row);
            } else if (sections.get(row) != null && sections.get(row).getRowBackground() != null && position % 2 == 0) {
                holder.itemView.setBackgroundColor(Color.parseColor(sections.get(row).getRowBackground()));

                section = sections.get(row);
            }
            // Adds a divider at the end of the row LinearLayout when the configuration asks for
            // cell separators.
            if(configuration != null && configuration.isShowCellSeparator()){
                holder.row.setShowDividers(LinearLayout.SHOW_DIVIDER_END);
                holder.row.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider));
            }
        }


        // The listener captures item, so each bind replaces the previous listener with one for the
        // current row. A tap does nothing when configuration is null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectMapper mapper = new ObjectMapper();
                Intent intent = null;
                if(configuration != null){
                    // The action is the configured selection notification name, so any receiver
                    // registered with LocalBroadcastManager for that action gets the intent.
                    intent = new Intent(configuration.getSelectionNotificationName());

                    // The broadcast is sent only when the row has entities. If Jackson cannot
                    // serialise them, the intent goes out with neither extra, because actorSender
                    // is added after the JSON.
                    if(item.getEntities() != null){
                        try {
                            intent.putExtra("extras", mapper.writeValueAsString(item.getEntities()));
                            intent.putExtra("actorSender", actorID);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                    }
                    // Runs on every tap that has a configuration, whether or not the broadcast was
                    // sent.
                    TablesEventHandler.dispatchTableRowClick(context,item.getModelType(),item,actorID);

                }


            }
        });

        // The row's own background goes on the inner LinearLayout, on top of the section color set
        // on itemView.
        if(item.getBackgroundColor() != null){
            holder.row.setBackgroundColor(Color.parseColor(item.getBackgroundColor()));
        }

        // Recycled holders still hold the previous row's cells, so clearing them first stops
        // columns from piling up across binds.
        holder.row.removeAllViews();

        int rowHeight = getRowHeight(item);

        // Fallback text color and style when no section branch applied. A section's textColor and
        // textStyle each replace their fallback on their own.
        String defaultTextColor = "#000000";
        Integer defaultTextStyle = 8;
        if (section != null) {

            if(section.getTextColor() != null){
                defaultTextColor = section.getTextColor();
            }

            if(section.getTextStyle() != null){
                defaultTextStyle = section.getTextStyle();
            }
        }
        columnBuilder(item, rowWidth, holder.row, rowHeight, defaultTextColor, defaultTextStyle);
    }


    /**
     * Returns the columns in their original order, minus those dropped for space. Each width is
     * estimated as charWidth times the column's width value, or rowHeight when that value is -1.
     * Example with charWidth 20, rowHeight 72 and maxWidth 1080: widths 10, -1, 30 and 15 give
     * 200+72+600+300 = 1172. The lowest-weight column is removed, and if that is the 300-pixel
     * one, 872 fits and the loop stops.
     */
    private   ArrayList<TableColumn> getColumnsWithSpace(ArrayList<TableColumn> cols,int maxWidth,int rowHeight){
        ArrayList<TableColumn> columns  = new ArrayList<>();

        // The copy is taken before sorting, so the returned list keeps the input order.
        columns.addAll(cols);

        ArrayList<TableColumn> toRemove = new ArrayList<>();
        // Sorts cols in place by ascending weight, so index 0 is always the next column to drop;
        // the caller's list is reordered as a side effect.
        getSortedColumns(cols);
        int currentWidth = 0;
        // Measuring view built on the application context. If charWidth is still -1, this view's
        // default paint sets the cached width for the whole adapter.
        FXTextView textView = new FXTextView(FXCoreApplication.getInstance());
        for(TableColumn column:cols){
            if(column.getWidth() != -1){
                int estimateWidth = getColumnWidth(textView,column.getWidth());
                currentWidth = currentWidth+estimateWidth;
            }
            else{
                currentWidth = currentWidth+rowHeight;
            }
        }

        Log.d(TAG, "getColumnsWithSpace accumulateWidth > rowWidth "+currentWidth+" "+maxWidth);

        // drop the lowest-weight columns until the estimate fits
        while(currentWidth > maxWidth){
            Log.d(TAG, "getColumnsWithSpace accumulateWidth > rowWidth true"+currentWidth+" "+maxWidth);

            if(cols != null && cols.size() > 0){
                // Subtracts the same estimate that was added for this column, so currentWidth
                // stays in step with the columns that remain.
                int estimateWidth = cols.get(0).getWidth() != -1 ? getColumnWidth(textView,cols.get(0).getWidth()) : rowHeight;
                currentWidth = currentWidth-estimateWidth;
                toRemove.add(cols.get(0));
                cols.remove(0);

            }
            else {
                break;
            }
        }
        columns.removeAll(toRemove);
        return columns;

    }

    /**
     * Orders by ascending getWeight(), with equal weights comparing as 0. Collections.sort is
     * stable, so columns of equal weight keep their relative order.
     */
    private   ArrayList<TableColumn> getSortedColumns(ArrayList<TableColumn> cols){
      Collections.sort(cols,new Comparator<TableColumn>(){
            @Override
            public int compare(TableColumn o1, TableColumn o2){
                return o1.getWeight()==o2.getWeight()?0:o1.getWeight()<o2.getWeight()?-1:1;
            }
        });
      return cols;
    }

    /**
     * Second fitting pass after getColumnsWithSpace. Here each estimate includes spacing, and a
     * column that does not fit is skipped while later, narrower ones can still be placed. Views
     * are collected first and attached in one step at the end.
     */
    private void columnBuilder(final TableRow item, int parentWidth, LinearLayout row, int rowHeight, String defaultTextColor, Integer defaultTextStyle) {
        Log.d(TAG, "haveRoom -------------------------------------------------------------------------- ");

        final ArrayList<View> viewsWeight = new ArrayList<>();
        final ArrayList<View> rows = new ArrayList<>();
        int currentWidth = 0;
        // The first pass counts no spacing, so it can keep columns that the loop below then skips.
        ArrayList<TableColumn> cols = getColumnsWithSpace(item.getColumnsList(),parentWidth,rowHeight);

        View view = null;

        if (item.getBackgroundColor() != null) {
            row.setBackgroundColor(Color.parseColor(item.getBackgroundColor()));
        }

        for (int j = 0; j < cols.size(); j++) {


            TableColumn currentColumn = cols.get(j);
            if (!"image".equals(currentColumn.getType())) {
                if (currentColumn.getWidth() != -1) {

                    // Fresh view styled like the cells, used only for measuring; once charWidth is
                    // cached, its style no longer changes the result.
                    FXTextView text = new FXTextView(context);
                    NuncheeThemes.applyStyle(text, "FONT_REGULAR","H5");
                    text.setTextColor(Color.parseColor(defaultTextColor));

                    int currentRowSize = getColumnWidth(text,currentColumn.getWidth());
                    // The estimate is the text width plus the table_space spacing. currentRowSize,
                    // without spacing, goes to the cell, which adds its own left padding when
                    // includeWeightPadding is true.
                    int estimateWidth = (int) (getColumnWidth(text,currentColumn.getWidth()) + Utilities.convertDpToPixel(context.getResources().getDimension(R.dimen.table_space),context));

                     if (haveRoom(parentWidth, currentWidth, estimateWidth)) {
                          view = addColumnView(currentColumn, context, rowHeight, currentRowSize,false,true,defaultTextColor, defaultTextStyle);
                         rows.add(view);
                        if (item.getBackgroundColor() != null) {
                            row.setBackgroundColor(Color.parseColor(item.getBackgroundColor()));
                        }
                        currentWidth += estimateWidth;
                     }
                } else {
                    // Columns with width -1 take rowHeight as a minimum and later get weight 1, so
                    // they stretch over whatever room the fixed columns leave.
                    int estimateWidth = (int) (rowHeight + Utilities.convertDpToPixel(context.getResources().getDimension(R.dimen.table_space),context));
                    // Room is checked against rowHeight alone, while currentWidth grows by the
                    // spaced estimate, so later columns see the full cost.
                    if (haveRoom(parentWidth, currentWidth, rowHeight)) {
                        view = addColumnView(currentColumn, context, rowHeight,rowHeight,true, true,defaultTextColor, defaultTextStyle);
                         rows.add(view);
                        if (item.getBackgroundColor() != null) {
                            row.setBackgroundColor(Color.parseColor(item.getBackgroundColor()));
                        }
                        viewsWeight.add(view);
                        currentWidth += estimateWidth;

                    }
                }


            }
            else {

                FXTextView text = new FXTextView(context);
                NuncheeThemes.applyStyle(text, "FONT_REGULAR","H5");
                text.setTextColor(Color.parseColor(defaultTextColor));
                // An image uses its character-based width when one is set, otherwise a rowHeight
                // square.
                int currentRowSize = currentColumn.getWidth() != -1 ? getColumnWidth(text,currentColumn.getWidth()) : rowHeight;

                // The configured cell margin replaces table_space for images only. configuration
                // is read here without a null check, so rows with image cells need a
                // configuration.
                int estimateWidth = (int) (currentRowSize + Utilities.convertDpToPixel(configuration.getCellMargin()!= null?configuration.getCellMargin():context.getResources().getDimension(R.dimen.table_space),context));
                if (haveRoom(parentWidth, currentWidth, currentRowSize)) {
                    view = addColumnView(currentColumn, context, rowHeight, currentRowSize,true,true,defaultTextColor, defaultTextStyle);
                    rows.add(view);
                    currentWidth += estimateWidth;
                }
            }
        }




        // The cells are attached in a Runnable for the UI thread. Binding already runs there, and
        // Activity.runOnUiThread then runs the Runnable at once, so the cells are in place before
        // the bind returns.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Weight is set by changing the existing LinearLayout.LayoutParams, which
                // addColumnView gives to the cells it builds.
                if(viewsWeight.size()>0){
                    for(View v:viewsWeight){
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
                        params.weight = 1.0f;
                        v.setLayoutParams(params);
                    }
                }

                for(View v:rows){

                    row.addView(v);
                }
            }
        });

    }


    /**
     * Builds a header like setRowData builds a row, but takes the text color and style from the
     * section itself and uses the current display width instead of rowWidth.
     */
    public void setHeaderData(int position, RecyclerView.ViewHolder stickyTableAdapter) {
        // When no section is found, the header view keeps whatever it showed at its last bind.
        TableRow item = StickyTableAdapter.getSection(position, sections);
        StickyTableAdapter holder = (StickyTableAdapter) stickyTableAdapter;



        if (item != null) {

            // Both the inner row and the header root get the section's rowBackground, so no other
            // color shows around the cells.
            if(item.getRowBackground()!=null){
                holder.row.setBackgroundColor(Color.parseColor(item.getRowBackground()));
                holder.itemView.setBackgroundColor(Color.parseColor(item.getRowBackground()));
            }
            int rowHeight = getRowHeight(item);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;

            int margin = (int) context.getResources().getDimension(R.dimen.table_margin);

            String defaultTextColor = "#000000";
            Integer defaultTextStyle = 8;
            if (item != null) {

                if(item.getTextColor() != null){
                    defaultTextColor = item.getTextColor();
                }

                if(item.getTextStyle() != null){
                    defaultTextStyle = item.getTextStyle();
                }
            }
            columnBuilder(item, width, holder.row, rowHeight, defaultTextColor, defaultTextStyle);


        }
    }






    /**
     * Builds one single-line text cell of height size. Map values become text through
     * getStringFromHash, other values through toString, and null leaves the text empty. With a
     * format, number values are formatted as Double and text goes through the format with its
     * string value. A bool shows 'true' only when its text is 'true' ignoring case.
     */
    private FXTextView createText(Context context,HashMap format,Object text,int size,int width,Integer defaultTextStyle,String defaultTextColor,String defaultportBackgroundColor,String type,TableColumn column) {
        FXTextView textView = new FXTextView(context);
        textView.setSingleLine(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, size);
        // Alignment 0 or an unknown code places the cell left and vertically centered; 1 and 2
        // center the cell in its parent. The text inside stays left aligned in every case, and a
        // null alignment keeps the default gravity.
        if(column.getTextAlignment() != null){
            if(column.getTextAlignment() == 0){
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

            }
            else  if(column.getTextAlignment() == 1){
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                layoutParams.gravity = Gravity.CENTER;

            }
            else  if(column.getTextAlignment() == 2){
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                layoutParams.gravity = Gravity.CENTER;

            }
            else{
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

            }
        }


        textView.setLayoutParams(layoutParams);


        String value = null;
        // Values of either map type are flattened with getStringFromHash; anything else falls back
        // to toString.
        if(text instanceof LinkedTreeMap && text != null){
            value = ""+Utilities.getStringFromHash((LinkedTreeMap) text);
        }
        else if(text instanceof HashMap && text != null){
            value = ""+Utilities.getStringFromHash((HashMap) text);
        }
        else if(text != null){
            value = text.toString();
        }

        if (format != null && text != null) {
            String stringFormat = Utilities.getStringFromHash(format);
            if(type.equalsIgnoreCase("number")){
                // Number cells need a Double value for this cast. A format that cannot take a
                // double falls back to %.0f, so 3.7 shows as 4.
                Double data = (Double) text;
                try {
                    textView.setText(String.format(stringFormat, data));
                }catch (Exception e){
                    textView.setText(String.format("%.0f",data));
                    e.printStackTrace();
                }
            }
            else if(type.equalsIgnoreCase("text")){
                try {
                    // A format that cannot take a string, such as one using %d, throws, and the
                    // raw value is shown instead.
                    textView.setText(String.format(stringFormat, value));
                }catch (Exception e){
                    textView.setText(value);
                    e.printStackTrace();
                }
            }
            else if(type.equalsIgnoreCase("bool")){

                textView.setText(""+Boolean.valueOf(text.toString()));
            }

        }
        else {
            if (value != null) {
                textView.setText(value);
            }
        }
        // The minimum width equals the cell height, so even an empty cell keeps a square
        // footprint.
        textView.setMinWidth(size);

        // Any non-null style applies the same FONT_REGULAR/H5 theme, since the style value itself
        // does not choose it. The text color is set after the theme so the given color wins.
        if(defaultTextStyle != null && defaultTextStyle.toString() != ""){
            NuncheeThemes.applyStyle(textView, "FONT_REGULAR","H5");
            textView.setTextColor(Color.parseColor(defaultTextColor));
        }

        if(defaultTextColor != null) {
            textView.setTextColor(Color.parseColor(defaultTextColor));
        }

        if (defaultportBackgroundColor != null) {
            textView.setBackgroundColor(Color.parseColor(defaultportBackgroundColor));
        }
        return textView;
    }

    /**
     * Wraps one or two text cells in a vertical LinearLayout that is rowWidth wide and rowHeight
     * tall. With a sub-value, value and sub-value each get half the height, so 96 px becomes two
     * 48 px lines. The sub-value uses its own format, style and color rather than the column or
     * section defaults.
     */
    private View createColumnText(Context context, TableColumn column,int rowHeight,int rowWidth,boolean includeWeightPadding,String defaultTextColor, Integer defaultTextStyle) {
        LinearLayout viewWithSubValue = new LinearLayout(context);
        if(includeWeightPadding)
            {
            // The left padding shifts the text, and the same amount is added to the width, so the
            // content area stays rowWidth wide.
            viewWithSubValue.setPadding( (int)Utilities.convertDpToPixel(context.getResources().getDimension(R.dimen.table_space),context), 0, 0, 0);
            rowWidth = rowWidth+(int)Utilities.convertDpToPixel(context.getResources().getDimension(R.dimen.table_space),context);
        }

        viewWithSubValue.setLayoutParams(new LinearLayout.LayoutParams(rowWidth, rowHeight));
        viewWithSubValue.setOrientation(LinearLayout.VERTICAL);
        FXTextView textView;
        FXTextView textViewSub;
        String textColor = null;
        textColor = defaultTextColor;
        Integer textStyle = null;
        textStyle = defaultTextStyle;
        // Column-level color and style override the defaults passed in from the section.
        if(column.getTextColor() != null){
            textColor = column.getTextColor();
        }

        if(column.getTextStyle() != null){
            textStyle = column.getTextStyle();
        }
        viewWithSubValue.setGravity(Gravity.LEFT);
        if( column.getSubValue() != null){
            HashMap format = column.getFormat();
            Object value = column.getValue();
            textView = createText(context, format,value,rowHeight/2,rowWidth,textStyle,textColor,column.getBackgroundColor(),column.getType(),column);
            viewWithSubValue.addView(textView);

            textViewSub = createText(context, column.getSubValueFormat(),column.getSubValue(),rowHeight/2,rowWidth,column.getSubValueTextStyle(),column.getSubValueTextColor(),column.getBackgroundColor(),column.getType(),column);
            viewWithSubValue.addView(textViewSub);
        }
        else{
            textView = createText(context, column.getFormat(),column.getValue(),rowHeight,rowWidth,textStyle,textColor,column.getBackgroundColor(),column.getType(),column);
            viewWithSubValue.addView(textView);

        }
        return viewWithSubValue;
    }


    /**
     * Sizes a number cell from the column's character width. Only a Double value with a positive
     * width gets layout params and text; otherwise the TextView is returned empty and unsized.
     */
    private  View createColumnNumber(Context context, TableColumn column, int rowHeight, int rowWidth) {
        TextView column1View = new TextView(context);

        if(column.getBackgroundColor()  != null){
            column1View.setBackgroundColor(Color.parseColor(column.getBackgroundColor()));
        }
        column1View.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        if(column.getTextStyle() != null){
            NuncheeThemes.applyStyle(column1View, "FONT_REGULAR","H5");
            column1View.setTextColor(Utilities.getColor(20004));
        }
        int actualRowWidth = getColumnWidth(column1View,column.getWidth());

        if (column.getValue() instanceof Double) {
            Double data = (Double) column.getValue();

            if (data != null && column.getWidth() > 0) {


                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(actualRowWidth, rowHeight);
                layoutParams.gravity = Gravity.CENTER;
                column1View.setLayoutParams(layoutParams);
                column1View.setGravity(Gravity.CENTER);

                String val = "";
                if (column.getFormat() != null) {
                    val = String.format(Utilities.getStringFromHash(column.getFormat()), data);
                    column1View.setText("" + val);
                } else {
                    column1View.setText("" + data);
                }
            }}
        return column1View;}

    /**
     * Cell factory used by columnBuilder. Text and number cells both go through createColumnText,
     * an image becomes an icon inside a padded container, a bool becomes a plain TextView, and any
     * other type returns null. rowWidth is the content width in pixels and rowHeight the cell
     * height.
     */
    public View addColumnView(TableColumn column,Context context, int rowHeight, int rowWidth,boolean matchParent,boolean includeWeightPadding, final String defaultTextColor, final Integer defaultTextStyle) {
        String cellType = column.getType();

        if (cellType.equalsIgnoreCase("text")) {
            return createColumnText(context,column,rowHeight,rowWidth,includeWeightPadding,defaultTextColor,defaultTextStyle);
        } else if (cellType.equalsIgnoreCase("number")) {
            return createColumnText(context,column,rowHeight,rowWidth,includeWeightPadding,defaultTextColor,defaultTextStyle);
        } else if (cellType.equalsIgnoreCase("image")) {


            LinearLayout innerCell = new LinearLayout(context);
            innerCell.setOrientation(LinearLayout.VERTICAL);

            if(includeWeightPadding)
                {
                innerCell.setPadding( (int)Utilities.convertDpToPixel(context.getResources().getDimension(R.dimen.table_space),context), 0, 0, 0);
                rowWidth = rowWidth+(int)Utilities.convertDpToPixel(context.getResources().getDimension(R.dimen.table_space),context);
            }

            LinearLayout.LayoutParams innerLayoutParams = new LinearLayout.LayoutParams(rowWidth, rowHeight);
            innerCell.setLayoutParams(innerLayoutParams);


            // The icon is a rowHeight square whatever the container width, and its alignment
            // decides where it sits inside a wider cell.
            final ImageView iconImageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.table_icon, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(rowHeight,rowHeight);

            // The image is loaded from the value's string form; with no value, the square1x1
            // placeholder is loaded instead.
            if(iconImageView != null && column.getValue() != null){

                final Context cc = context;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Utilities.loadImage(cc,iconImageView,column.getValue().toString(),R.drawable.square1x1,"square","remote",0,0.25f);
                    }
                });

            }
            else if(iconImageView != null){
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Utilities.loadImage(context,iconImageView,null,R.drawable.square1x1,0.1f);
                    }
                });

            }


            // Alignment 0 places the icon left, 1 centers it and 2 places it right, each
            // vertically centered. Other or null values keep the default gravity.
            if(column.getTextAlignment() != null){
                if(column.getTextAlignment() == 0){

                    layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

                }
                else  if(column.getTextAlignment() == 1){

                    layoutParams.gravity = Gravity.CENTER;

                }
                else  if(column.getTextAlignment() == 2){


                    layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                }
            }

            iconImageView.setLayoutParams(layoutParams);
            // 3 dp of top and bottom padding inside the square keeps the icon off the row's edges.
            iconImageView.setPadding(0, (int)Utilities.convertDpToPixel(3,context), 0, (int)Utilities.convertDpToPixel(3,context));


            innerCell.addView(iconImageView);
            return innerCell;

        } else if (cellType.equalsIgnoreCase("bool")) {
            TextView column1View = new TextView(context);
            // Unboxing cast: the value must be a non-null Boolean, or the cast throws to the
            // caller.
            boolean data = (boolean) column.getValue();
            column1View.setLayoutParams(new LinearLayout.LayoutParams(rowWidth, rowHeight));
            column1View.setText("" + data);
            if (column.getBackgroundColor() != null)
                column1View.setBackgroundColor(Color.parseColor(column.getBackgroundColor()));


            return column1View;
        }
        return null;
    }




    /**
     * Exact pixel width of the given string as drawn by this TextView's paint, measured on every
     * call without caching.
     */
    public int getColumnWidth(TextView column1View, String data) {
        Rect bounds = new Rect();

        TextPaint textPaint = column1View.getPaint();
        textPaint.getTextBounds(data, 0, data.length(), bounds);
        return bounds.width();
    }

    /**
     * Treats the int argument as a character count and multiplies it by the cached width of a 'W',
     * so if 'W' measures 18 px, 10 gives 180. Only the first call measures; later calls ignore the
     * passed TextView's font and size.
     */
    public int getColumnWidth(TextView column1View, int weight) {




        if(charWidth != -1){
            return charWidth*weight;
        }
        Rect bounds = new Rect();

        // A one-character sample, so dividing by the length leaves the glyph width unchanged.
        char[] text = new char[1];
        Arrays.fill(text, 'W');
        String data = new String(text);

        TextPaint textPaint = column1View.getPaint();
        textPaint.getTextBounds(data, 0, data.length(), bounds);
        charWidth = bounds.width()/data.length();

        return charWidth*weight;
    }





    /**
     * Every data-row bind goes through setRowData.
     */
    private void setViewHolder(int position, RecyclerView.ViewHolder stickyTableAdapter) {
        this.setRowData(position,stickyTableAdapter);

    }
}
