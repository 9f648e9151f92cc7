/*
 * Records the largest item count seen when a list is scrolled to its end; scroll state changes are
 * ignored.
 */
package cn.brirovia.applock.international;

import android.widget.AbsListView;

class ScrollTracker implements AbsListView.OnScrollListener {
	final SelectAppActivity activity;
	private int lastItemCount;

	ScrollTracker(SelectAppActivity activity) {
		this.activity = activity;
		lastItemCount = 0;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The list is at its end when the first visible index equals total minus visible. For
		// example, with a total of 50, 10 visible and first visible 40, the condition holds, and
		// lastItemCount goes from 0 to 50 only because 50 is greater than 0.
		if ((totalItemCount - visibleItemCount == firstVisibleItem)
				&& totalItemCount > lastItemCount) {
			lastItemCount = totalItemCount;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
