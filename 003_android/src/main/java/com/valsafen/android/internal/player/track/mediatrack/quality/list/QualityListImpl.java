/*
 * Read-only view over a list of qualities of one kind, used by both the audio and the video list
 * factories.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality.list;

import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;
import com.valsafen.android.internal.player.track.mediatrack.quality.QualityImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QualityListImpl<Q extends Quality> implements QualityList<Q> {

    private List<Q> qualityList;

    public QualityListImpl(List<Q> qualityList) {
        // Keeps the caller's list by reference, so later changes to that list show through this
        // object.
        this.qualityList = qualityList;
    }

    public QualityListImpl() {
        this(new ArrayList<Q>());
    }

    @Override
    public int length() {
        return qualityList.size();
    }

    @Override
    public Q getItem(int index) {
        return qualityList.get(index);
    }

    @Override
    public String toString() {
        return "QualityListImpl{" +
                "qualityList=" + qualityList +
                '}';
    }

    @Override
    public Iterator<Q> iterator() {
        // Iterates over a copy, so removing through the iterator leaves this list unchanged.
        return new ArrayList<>(qualityList).iterator();
    }

    public QualityImpl getMatchingQualityImpl(Q quality) {
        // indexOf matches by equals and returns -1 when the quality is absent, so get(-1) throws
        // and null is returned. The matched element must be a QualityImpl or the cast fails.
        int index = qualityList.indexOf(quality);
        try {
            return (QualityImpl) qualityList.get(index);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

}
