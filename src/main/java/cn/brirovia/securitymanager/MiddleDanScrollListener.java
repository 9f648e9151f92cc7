/*
 * Scroll listener that ScanEndHandler puts on the medium-risk list; it keeps the largest item
 * total seen while the list is at its end.
 */
package cn.brirovia.securitymanager;

import android.widget.AbsListView;

class MiddleDanScrollListener implements AbsListView.OnScrollListener {
	final ScanEndHandler owner;
	private int maxLastVisible = 0;

	MiddleDanScrollListener(ScanEndHandler handler) {
		owner = handler;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// At the end means, for example, 20 items, 5 visible and first index 15, since 20 - 5 ==
		// 15.
		if ((totalItemCount - visibleItemCount == firstVisibleItem)
				&& (totalItemCount > maxLastVisible)) {
			maxLastVisible = totalItemCount;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
