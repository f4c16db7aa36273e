/*
 * Advances a ViewPager2 by one page every interval seconds, on the main thread, until the returned
 * Disposable is disposed.
 */
package com.dalnenia.nunchee.fx.ott.components.common.helpers

import androidx.viewpager2.widget.ViewPager2

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

fun ViewPager2.enableAutoscroll(interval: Long): Disposable{
  val disposable =  Observable
    .interval(interval, interval, TimeUnit.SECONDS)
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe {
      // With no adapter, the count defaults to -1, so the check fails and the page never moves.
      if(currentItem < adapter?.itemCount ?: -1) setCurrentItem(currentItem + 1)
    }

  return disposable
}
