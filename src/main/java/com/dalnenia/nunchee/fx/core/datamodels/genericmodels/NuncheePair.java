package com.dalnenia.nunchee.fx.core.datamodels.genericmodels;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import java.util.Objects;

/**
 * Container to ease passing around a tuple of two objects. This object provides a sensible
 * implementation of equals(), returning true if equals() is true on each of the contained
 * objects.
 */
public class NuncheePair<F, S> implements Parcelable {
    public F first;
    public S second;
    /**
     * The class names are parcelled so the reading side can pick a class loader for each value.
     */
    private String firstClass,secondClass;

    /**
     * Constructor for a Pair.
     *
     * @param first the first object in the Pair
     * @param second the second object in the pair
     */
    public NuncheePair(F first, S second) {
        // Neither value may be null, since getClass() below would throw.
        this.first = first;
        this.second = second;
        firstClass = first.getClass().getName();
        secondClass = second.getClass().getName();
    }

    /**
     * Checks the two objects for equality by delegating to their respective
     * {@link Object#equals(Object)} methods.
     *
     * @param o the {@link NuncheePair} to which this one is to be checked for equality
     * @return true if the underlying objects of the Pair are both considered
     *         equal
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NuncheePair)) {
            return false;
        }
        NuncheePair p = (NuncheePair<?, ?>) o;
        // Before KitKat the fields are compared with equals directly, which throws if p.first is
        // null, as after a failed parcel read.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
        return Objects.equals(p.first, first) && Objects.equals(p.second, second);
        else return p.first.equals(first) && p.second.equals(second);
    }

    /**
     * Compute a hash code using the hash codes of the underlying objects
     *
     * @return a hashcode of the Pair
     */
    @Override
    public int hashCode() {
        // XOR makes swapped pairs collide, and a pair of two equal values hashes to 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    /**
     * Convenience method for creating an appropriately typed Pair.
     * @param a the first object in the Pair
     * @param b the second object in the pair
     * @return a Pair that is templatized with the types of a and b
     */
    public static <A, B> android.util.Pair <A, B> create(A a, B b) {
        // This returns a framework android.util.Pair, not a NuncheePair.
        return new Pair<A, B>(a, b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // For example, first 1 and second "x" give "Pair{1 x}".
        return "Pair{"
            + String.valueOf(first) + " "
            + String.valueOf(second)
            + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both values must be Parcelable, or the casts below throw ClassCastException.
        dest.writeString(firstClass);
        dest.writeString(secondClass);
        dest.writeParcelable((Parcelable) first, flags);
        dest.writeParcelable((Parcelable) second, flags);
    }

    protected NuncheePair(Parcel in) {
        firstClass = in.readString();
        secondClass = in.readString();
        // If a class name does not resolve, that field is left null and reading continues.
        try {
            first = in.readParcelable(Class.forName(firstClass).getClassLoader());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            second = in.readParcelable(Class.forName(secondClass).getClassLoader());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<NuncheePair> CREATOR = new Parcelable.Creator<NuncheePair>() {

        @Override
        public NuncheePair createFromParcel(Parcel source) {
            return new NuncheePair(source);
        }

        @Override
        public NuncheePair[] newArray(int size) {
            return new NuncheePair[size];
        }
    };
}
