/*
 * Pages through a caller-supplied list of fragments. Count and items are read straight from that
 * list, and isLastElement checks a position against its last index.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.quizzes.details

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class TriviasQuizzesDetailsAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager) {
    /**
     * After this list is replaced or changed, PagerAdapter requires notifyDataSetChanged for the
     * pager to see the new pages.
     */
    var fragments = mutableListOf<Fragment>()

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * With 3 fragments, only position 2 is last. With an empty list the last index is -1, so no
     * valid position matches.
     */
    fun isLastElement(currentPosition: Int): Boolean {
        return currentPosition == fragments.size - 1
    }
}
