/*
 * A raw ArrayList whose add, remove and clear overrides only delegate to ArrayList and return its
 * results unchanged. sendSize is the one addition: it broadcasts the current element count.
 */
package com.dalnenia.nunchee.fx.cinematics;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalnenia.nunchee.fx.core.FXCoreApplication;

import java.util.ArrayList;
import java.util.Collection;

public class NuncheeArrayList extends ArrayList {

    @Override
    public boolean add(Object o) {
        boolean added = super.add(o);
        return added;
    }

    @Override
    public void add(int index, Object element) {
      super.add(index, element);
    }

    @Override
    public boolean addAll(Collection c) {
        boolean added = super.addAll(c);
        return added;
    }

    @Override
    public boolean addAll(int index, Collection c) {
        boolean added = super.addAll(index, c);
        return added;
    }

    @Override
    public Object remove(int index) {
        Object o= super.remove(index);
        return o;
    }

    @Override
    public boolean remove(Object o) {
        boolean removed = super.remove(o);
        return removed;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
       super.removeRange(fromIndex, toIndex);
    }

    @Override
    public void clear() {
       super.clear();
    }

    /**
     * Broadcasts the current size as int extra "size" under the action NuncheeArrayListNewSize,
     * sent through the application instance. No mutating method calls this, so a caller must call
     * it after changing the list.
     */
    public void sendSize(){
        Intent intent = new Intent("NuncheeArrayListNewSize");
        intent.putExtra( "size", this.size());
        LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(intent);
    }
}
