package cn.brirovia.applock.international;

import android.widget.AbsListView;

class ScrollTracker implements AbsListView.OnScrollListener {
	final SelectAppActivity activity;
	private int lastItemCount;

	ScrollTracker(SelectAppActivity selectappactivity) {
		super();
		activity = selectappactivity;
		lastItemCount = 0;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleIndex, int totalItemCount) {
		if ((totalItemCount - visibleIndex == firstVisibleItem)
				&& totalItemCount > lastItemCount) {
			lastItemCount = totalItemCount;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {
	}
}
