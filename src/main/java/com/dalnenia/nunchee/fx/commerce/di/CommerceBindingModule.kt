/*
 * Declares the Dagger bindings for the commerce screens: both fragment methods generate
 * per-fragment injectors, and the view model is contributed to a ViewModel map keyed by its class.
 */
package com.dalnenia.nunchee.fx.commerce.di

import androidx.lifecycle.ViewModel
import com.dalnenia.nunchee.fx.commerce.fragments.SecondFragment
import com.dalnenia.nunchee.fx.commerce.fragments.orders.OrdersRecordFragment
import com.dalnenia.nunchee.fx.commerce.fragments.orders.OrdersRecordViewModel
import com.dalnenia.nunchee.fx.core.di.modules.ViewModelKey
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class CommerceBindingModule {

    @PerFragment
    @ContributesAndroidInjector
    internal abstract fun provideOrdersRecordFragment(): OrdersRecordFragment

    @PerFragment
    @ContributesAndroidInjector
    internal abstract fun provideSecondFragment(): SecondFragment

    /**
     * The parameter is the implementation Dagger constructs, and the ViewModel return type is the
     * map's value type.
     */
    @Binds
    @IntoMap
    @ViewModelKey(OrdersRecordViewModel::class)
    abstract fun bindOrdersRecordViewModel(ordersRecordViewModel: OrdersRecordViewModel): ViewModel

}
