package de.cyverix.app.favorites;

import android.widget.BaseAdapter;

import de.cyverix.app.common.dom.Participant;

import java.util.List;

/**
 * Base of the favorites list and search adapters: the shown participants and the total number of
 * matches the server reported, which may exceed the participants loaded so far.
 */
public abstract class FavoritesBaseAdapter extends BaseAdapter {

    public List<Participant> participantList;

    /**
     * Null until a first result arrives.
     */
    public Integer totalCount;

    public FavoritesBaseAdapter() {
        super();
    }

    @Override
    public int getCount() {
        return participantList != null ? participantList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (participantList == null || position < 0 || position >= participantList.size()) {
            return null;
        }
        return participantList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
