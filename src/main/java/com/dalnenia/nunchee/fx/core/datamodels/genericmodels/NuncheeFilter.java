/*
 * Resolves a value out of a nested HashMap, such as user options or profile data, by following a
 * dot-separated key path, and falls back to a default string when nothing is found. process checks
 * the input and dispatches on markers in the key. A ".$length" suffix yields a formatted list
 * size, a "$join" segment collects one field from each element of a list, and any other path is
 * walked map by map, with lists joined by commas. The format, default and key are written to and
 * read back from a Parcel in a fixed order.
 */
package com.dalnenia.nunchee.fx.core.datamodels.genericmodels;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NuncheeFilter implements Parcelable {

    public static final int OPTION_USER_PROFILE=1;
    public static final int OPTION_USER_OPTIONS=2;

    private final String TAG = getClass().getName();

    private HashMap format;
    private String defaultValue;
    private String key;
    /**
     * Reads fields in the same order writeToParcel writes them: format, defaultValue, key.
     */
    protected NuncheeFilter(Parcel in) {
        format = (HashMap)in.readSerializable();
        defaultValue = in.readString();
        key = in.readString();
    }

    public static final Creator<NuncheeFilter> CREATOR = new Creator<NuncheeFilter>() {
        @Override
        public NuncheeFilter createFromParcel(Parcel in) {
            return new NuncheeFilter(in);
        }

        @Override
        public NuncheeFilter[] newArray(int size) {
            return new NuncheeFilter[size];
        }
    };

    public NuncheeFilter() {
    }

    public NuncheeFilter(HashMap format, String defaultValue, String key) {
        this.format = format;
        this.defaultValue = defaultValue;
        this.key = key;
    }

    public HashMap getFormat() {
        return format;
    }

    public void setFormat(HashMap format) {
        this.format = format;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Option 2 reads the global user options, and any other number reads the global profile; a
     * null global leads process to the default.
     */
    @Deprecated
    public Object getValueFrom(int option){
        if (option==OPTION_USER_OPTIONS){
            return process(FXUserOptions.getUserOptions() != null?FXUserOptions.getUserOptions().getUserOptionsHash():null);
        } else {
            return process(UserProfile.getProfile() != null?UserProfile.getProfile().getData():null);
        }

    }

    public Object getValueFrom(FXUserOptions userOptions){
        return process(userOptions.getUserOptionsHash());
    }


    public Object getValueFrom(UserProfile userProfile){
        return process(userProfile.getData());
    }

    private Object process(HashMap data){
        String[] keys = key != null ? key.split("\\.") : null;
        Object value = null;
        // Falls back early when the first path segment, with or without a "$join-" prefix, is
        // absent from the top-level map; for example, key "items.$length" with no "items" entry
        // returns the default.
        if (key==null || key.isEmpty() || data ==null || keys ==null || keys.length==0 || (!data.containsKey(keys[0]) && !data.containsKey(keys[0].replace("$join-","")))){
            // Spaces are stripped from the default, so "0 km" comes back as "0km"; with no default
            // the result is null.
            if (defaultValue!=null) value = defaultValue.replace(" ","");
            return value;
        }
        // The length marker is tested before the join marker, so a key holding both is treated as
        // a length lookup.
        if (hasLength(key)){
            value = getLenght(data,key);
        } else if (hasJoin(key)){
            value = getJoinValue(data);
        }else value = getValue(data);


        // Only a null result brings in the default; an empty string from getLenght or from a list
        // join is returned as is.
        if (value == null) {
            if (defaultValue!=null) return defaultValue.replace(" ","");
        } else return value;

        return value;
    }

    private Object getLenght(HashMap data, String key){
        // Only the top-level key before ".$length" is used, so "items.$length" looks up "items"
        // directly in data.
        key = key.replace(".$length","");
        if (data.containsKey(key) && data.get(key) instanceof ArrayList){
            ArrayList list = (ArrayList) data.get(key);
            // The size is passed as a string into the format string taken from format, so a size
            // of 3 fills a "%s items" format as "3 items"; an empty or non-list value yields "".
            if (list.size()>0)return String.format(Utilities.getStringFromHash(format),list.size()+"");
        }
        return "";
    }

    private boolean hasLength(String key){
        if (key.contains(".$length")) return true;
        return false;
    }

    private Object getValue(HashMap data){
        Queue<String> upcoming = new LinkedList<>();
        String[] keys = key.split("\\.");
        Log.d(TAG, "getValue: " + keys.length);
        upcoming.addAll(Arrays.asList(keys));
        return findValue(upcoming,data);
    }

    private Object findValue(Queue<String> upcoming, Object data){
        // An exhausted path returns whatever node was reached, whether a map, a list or a leaf.
        if (upcoming == null || upcoming.size()<=0) return data;
        if (data instanceof HashMap) {
            String nodeKey = upcoming.poll();
            if (hasJoin(nodeKey)) nodeKey = nodeKey.replace("$join-","");
            // When the segment exists, the walk descends, or it returns the child if that was the
            // last segment.
            if (upcoming.size()>=1 && hasChild(nodeKey,data)) return findValue(upcoming,getChild(nodeKey,data));
            else if (upcoming.size() == 0 && hasChild(nodeKey,data))return getChild(nodeKey,data);
            else if (hasChild(nodeKey,data)) return null;
            // When the segment is missing, the following segment is looked up in the same map and
            // returned without walking further.
            return getChild(upcoming.poll(),data);
        }
        // A list applies the remaining path to each element on its own copy of the queue and joins
        // the non-empty results with commas; for example, [{"n":"a"},{"n":"b"}] with path "n"
        // gives "a,b".
        if (data instanceof ArrayList){
            ArrayList<Object> temp = (ArrayList<Object>)data;
            String result = new String();
            int i = 0;
            for(Object o:temp){
                Queue<String> up = new LinkedList<>();
                up.addAll(upcoming);
                Object h = findValue(up,o);
                try {
                    // A null element result throws here and is left out by the catch, without
                    // raising the separator count.
                    if (h.toString()!=null && !h.toString().isEmpty()){
                        if (i>0) result += ",";
                        result += h.toString();
                        i++;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            return result;
        }
        return data;
    }

    private boolean hasJoin(String key){
        return key!=null && key.contains("$join");
    }

    private boolean hasChild(String key, Object data){
        if (data instanceof HashMap && ((HashMap)data).containsKey(key)) return true;
        else return false;
    }

    private Object getChild(String key, Object data){
        if (hasChild(key,data)) return ((HashMap)data).get(key);
        return null;
    }



    private Object getJoinValue(HashMap data){
        Queue<String> upcoming = new LinkedList<>();
        String[] keys = key.split("\\.");
        Log.d(TAG, "getValue: " + keys.length);
        upcoming.addAll(Arrays.asList(keys));
        return find(upcoming,data);
    }

    /**
     * Descends through map children until it meets the segment carrying "$join"; a missing segment
     * before that returns null.
     */
    private Object find(Queue<String> upcoming, Object data){
        Object toReturn = null;
        if (hasJoin(upcoming.peek())) return applyOperator(upcoming.poll(),data);
        else if (hasChild(upcoming.peek(),data)) return find(upcoming,getChild(upcoming.poll(),data));
        return toReturn;
    }


    private Object applyOperator(String key, Object data){
        LinkedList<String> operators = new LinkedList<>();
        // Segments joined by "&" form a chain of fields, each applied one level deeper.
        Collections.addAll(operators, key.split("&"));
        return getValueFromOperator(operators,data);
    }

    /**
     * For example, data [{"name":"a"},{"name":"b"}] with operator "$join-name" collects "a" and
     * "b" into values, which Utilities then turns into the result.
     */
    private Object getValueFromOperator(Queue<String> operators,Object data){
        // Both "$join-" and "-$join" are stripped, so the marker may sit on either side of the
        // field name.
        String key = operators.peek().replace("-$join","").replace("$join-","");
        ArrayList<String> values = new ArrayList<>();
        if (data instanceof ArrayList){
            for (Object object : (ArrayList<Object>)data){
                Queue<String> operator = new LinkedList<>();
                operator.addAll(operators);
                Object n = getChild(key,object);
                operator.poll();
                try {
                    // On the last field, the element's value is added as a String. Otherwise the
                    // remaining fields run on the child and their result is added as a collection.
                    // An element that fails either way contributes nothing.
                    if (operator.size()==0 && n.toString()!=null && !n.toString().isEmpty()){
                        values.add((String)n);
                    } else {
                        try {
                            values.addAll((Collection<String>)getValueFromOperator(operator,n));
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A single map, rather than a list, returns its child directly with no joining.
            if (data instanceof HashMap){
                if(hasChild(key,data)) return getChild(key,data);
            }
        }
        return Utilities.generateStringFromArrayList(values);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the Parcel constructor's reads.
        dest.writeSerializable(format);
        dest.writeString(defaultValue);
        dest.writeString(key);
    }
}
