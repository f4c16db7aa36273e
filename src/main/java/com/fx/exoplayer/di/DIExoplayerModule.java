/*
 * Dagger module that supplies ExoPlayerPresenter by a direct constructor call and pulls in the
 * fragment injector bindings of ExoplayerBindingModule.
 */
package com.fx.exoplayer.di;

import com.fx.exoplayer.Presenter.ExoPlayerPresenter;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.usecase.video.GetVideoUseCase;

import dagger.Module;
import dagger.Provides;

@Module(includes = {ExoplayerBindingModule.class})
public class DIExoplayerModule {

    // Built with new, so no field injection runs and the fields keep the constructor values.
    @Provides
    ExoPlayerPresenter providesExoplayerPresenter(GetVideoUseCase getVideoUseCase, RxScheduler scheduler){
        return new ExoPlayerPresenter(getVideoUseCase, scheduler);
    }

}
