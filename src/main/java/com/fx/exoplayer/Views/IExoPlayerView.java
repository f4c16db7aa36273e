/*
 * Contract the presenter drives: a web player for URLs matching its YouTube pattern, ExoPlayer for
 * other videos, or an error dialog built from text or a string resource, plus a code.
 */
package com.fx.exoplayer.Views;

import com.fx.architecture.mvp.MvpView;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXVideoJsonModel;

public interface IExoPlayerView extends MvpView{
    void showOnBeginVideoDialog(String provider, String programName, String okBtn, String cancelBtn);

    void loadWebJWPlayer(String url);

    void loadExoPlayer(FXVideoJsonModel video);

    void dialogErrorMessage(String s, int errorCode);

    void dialogErrorMessage(int message, int errorCode);
}
