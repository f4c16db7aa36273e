/*
 * Marker view contract for the polls details screen, adding nothing to MvpView.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.polls

import com.fx.architecture.mvp.MvpView

interface ITriviasPollsDetailsView: MvpView
