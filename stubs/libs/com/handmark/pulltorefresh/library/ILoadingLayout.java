// Stand-in for Android-PullToRefresh: the text shown while a list refreshes.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}
