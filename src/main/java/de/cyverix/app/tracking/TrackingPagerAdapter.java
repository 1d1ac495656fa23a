/*
 * Supplies ViewPager2 with one page per race of a tracking module. The page count and each
 * position both read the module content's race list. Each race's type picks which fragment class
 * is built for it, and that fragment is given both the module and the race.
 */
package de.cyverix.app.tracking;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import de.cyverix.app.common.dom.MyRace;
import de.cyverix.app.common.dom.TrackingModule;
import de.cyverix.app.tracking.fragment.TrackingDiffFragment;
import de.cyverix.app.tracking.fragment.TrackingInfoFragment;
import de.cyverix.app.tracking.fragment.TrackingPredictedFragment;
import de.cyverix.app.tracking.fragment.TrackingSplitsFragment;

public class TrackingPagerAdapter extends FragmentStateAdapter {

    public final TrackingModule module;

    public TrackingPagerAdapter(FragmentActivity fragmentActivity, TrackingModule module) {
        super(fragmentActivity);
        this.module = module;
    }

    @Override
    public Fragment createFragment(int position) {

        // Position is an index into the same list that getItemCount sizes, so it runs from 0 to
        // size minus one.
        final MyRace race = module.getContent().getMyRaces().get(position);

        switch (race.getType()) {
            case SPLITS:
                return TrackingSplitsFragment.newInstance(module, race);

            case DIFFS:
                return TrackingDiffFragment.newInstance(module, race);

            case PREDICTED:
                return TrackingPredictedFragment.newInstance(module, race);

            case INFO:
                return TrackingInfoFragment.newInstance(module, race);

            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        return module.getContent().getMyRaces().size();
    }
}
