/*
 * Binds a PerFragment-scoped subcomponent factory for EventsFragment into Dagger's multibound map
 * under the EventsFragment class key. dagger-android can then look it up there and build the
 * subcomponent that injects the fragment.
 */
package com.dalnenia.nunchee.fx.events.di;

import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment;
import com.dalnenia.nunchee.fx.events.Fragments.EventsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = EventsBindingModule_ProvideEventsFragment.EventsFragmentSubcomponent.class)
public abstract class EventsBindingModule_ProvideEventsFragment {
  /**
   * The private constructor keeps this abstract module from being subclassed or instantiated.
   */
  private EventsBindingModule_ProvideEventsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(EventsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EventsFragmentSubcomponent.Factory builder);

  @Subcomponent
  @PerFragment
  public interface EventsFragmentSubcomponent extends AndroidInjector<EventsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EventsFragment> {}
  }
}
