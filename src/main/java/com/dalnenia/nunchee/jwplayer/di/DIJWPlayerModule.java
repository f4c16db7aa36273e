/*
 * Pulls JWPlayerBindingModule's bindings into one Dagger module that components can include.
 */
package com.dalnenia.nunchee.jwplayer.di;

import dagger.Module;

@Module(includes = {JWPlayerBindingModule.class})
public class DIJWPlayerModule {

}
