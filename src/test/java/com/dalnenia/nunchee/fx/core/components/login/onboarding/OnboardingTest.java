/*
 * Opens the onboarding scene by a link from the login scene and checks its background colour, the
 * carousel's page count and the title of its second page.
 */
package com.dalnenia.nunchee.fx.core.components.login.onboarding;

import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.launchTo;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.openLink;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.view;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.waitScene;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.core.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start(AppHost.sampleData());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void onboardingLandingShowsTheWhatsNewCarousel() {
        launchTo(host, "scene_login");
        openLink(host, "https://app.example/scene/scene_onboarding");
        waitScene(host, "scene_onboarding");
        android.view.View screen = (android.view.View) view(host, R.id.onboardingCL).getParent();
        // The colour is read from the onboarding layout's parent, whose background must be a
        // ColorDrawable or the cast fails.
        assertEquals(android.graphics.Color.parseColor("#0B1F3A"), ((android.graphics.drawable.ColorDrawable) screen.getBackground()).getColor());
        ViewPager2 pager = view(host, R.id.pager);
        assertEquals(3, pager.getAdapter().getItemCount());
        // Without smooth scrolling, and with a step after it, the second page is laid out at once.
        pager.setCurrentItem(1, false);
        host.step();
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, so page 1's holder
        // can be looked up by adapter position.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        TextView title = pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.titleTv);
        assertEquals("Never miss a tip-off", title.getText().toString());
    }
}
