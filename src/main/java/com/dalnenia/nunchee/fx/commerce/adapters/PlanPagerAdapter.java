/*
 * Feeds a view pager one plan tab per product. Each page is a TabPlanFragment built from the
 * shared configuration, the page's index and the product at that index.
 */
package com.dalnenia.nunchee.fx.commerce.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalnenia.nunchee.fx.commerce.configuration.SecondFXCommerceConfiguration;
import com.dalnenia.nunchee.fx.commerce.fragments.TabPlanFragment;
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.FXCommerceProducts;

import java.util.List;

public class PlanPagerAdapter extends FragmentPagerAdapter {

    private final List<FXCommerceProducts> products;
   private final SecondFXCommerceConfiguration mConfiguration;


    public PlanPagerAdapter(FragmentManager fm, SecondFXCommerceConfiguration secondFXCommerceConfiguration, List<FXCommerceProducts> products) {
        super(fm);
        this.products = products;
        this.mConfiguration=secondFXCommerceConfiguration;
    }

    @Override
    public int getCount() {
        // The list is stored as given, not copied, so its current size is the page count; a null
        // list would throw here.
        return products.size();
    }

    @Override
    public Fragment getItem(int position) {
        return TabPlanFragment.newInstance(mConfiguration,position,products.get(position));
    }

}
