/*
 * Supplies OttPlaylistMapper objects, which have no dependencies. The create method always returns
 * one shared factory instance, yet each get call still builds a new mapper.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.usecase;

import dagger.internal.Factory;

public final class OttPlaylistMapper_Factory implements Factory<OttPlaylistMapper> {
  private static final OttPlaylistMapper_Factory INSTANCE = new OttPlaylistMapper_Factory();

  @Override
  public OttPlaylistMapper get() {
    return newInstance();
  }

  public static OttPlaylistMapper_Factory create() {
    return INSTANCE;
  }

  public static OttPlaylistMapper newInstance() {
    return new OttPlaylistMapper();
  }
}
