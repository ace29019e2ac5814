/*
 * Wraps a list of cues that is stored as given, without copying, so addCue, removeCue and updateTo
 * also change the caller's list, which must be mutable. Reads go through length, getItem and a
 * copy-based iterator. reset passes the reset on to every held cue.
 */
package com.valsafen.android.internal.player.track.texttrack.cue.list;

import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCueList;
import com.valsafen.android.internal.player.Resettable;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TextTrackCueListImpl implements TextTrackCueList, Resettable {
	private List<TextTrackCueImpl> textTrackCueList;

	public TextTrackCueListImpl(List<TextTrackCueImpl> textTrackCueList){
		this.textTrackCueList = textTrackCueList;
	}

	@Override
	public int length() {
		return this.textTrackCueList.size();
	}

	@Override
	public TextTrackCueImpl getItem(int index) {
		return this.textTrackCueList.get(index);
	}

	@Override
	public String toString() {
		return "TextTrackCueListImpl{" +
				"textTrackCueList=" + textTrackCueList +
				'}';
	}

	@Override
	public Iterator<TextTrackCue> iterator() {
		// The iterator walks a snapshot, so adding or removing cues during iteration doesn't raise
		// ConcurrentModificationException.
		return new ArrayList<TextTrackCue>(textTrackCueList).iterator();
	}

	public void addCue(TextTrackCueImpl newCue) {
		this.textTrackCueList.add(newCue);
	}

	public void removeCue(TextTrackCue cue) {
		// For a cue that isn't held, indexOf gives -1 and remove(-1) throws
		// IndexOutOfBoundsException, which is swallowed. Removal is then a no-op, and only a cue
		// that was actually removed gets reset.
		int actualCueIndex = this.textTrackCueList.indexOf(cue);

		try {
			TextTrackCueImpl actualCue = this.textTrackCueList.remove(actualCueIndex);
			actualCue.reset();
		} catch (IndexOutOfBoundsException e) {
			// In case of failure - do nothing
		}
	}

	public void updateTo(List<TextTrackCueImpl> newCueList) {
		// The list is refilled in place, so every holder of this object sees the new contents.
		this.textTrackCueList.clear();
		this.textTrackCueList.addAll(newCueList);
	}

	public List<TextTrackCueImpl> getMatchingCues(List<TextTrackCue> dummyCueList) {
		List<TextTrackCueImpl> matchingCues = new ArrayList<>();
		for (TextTrackCueImpl textTrackCue : this.textTrackCueList) {
			// contains calls each held cue's equals with a dummy. For example, held cues [A, B, C]
			// with dummies equal to C and A give [A, C].
			if (dummyCueList.contains(textTrackCue)) {
				matchingCues.add(textTrackCue);
			}
		}
		return matchingCues;
	}

	@Override
	public void reset() {
		for (TextTrackCueImpl textTrackCue : this.textTrackCueList) {
			textTrackCue.reset();
		}
	}
}
