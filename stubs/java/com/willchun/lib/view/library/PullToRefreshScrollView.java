// Stand-in for the willchun base library's PullToRefreshScrollView: pull-to-refresh around a ScrollView.
package com.willchun.lib.view.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
    public interface ScrollViewListener {
        void onScrollChanged(ScrollView view, int x, int y, int oldx, int oldy);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new InternalScrollViewSDK9(context);
    }

    public static class InternalScrollViewSDK9 extends ScrollView {
        private ScrollViewListener scrollViewListener;

        public InternalScrollViewSDK9(Context context) {
            super(context);
        }

        public void setScrollViewListener(ScrollViewListener listener) {
            scrollViewListener = listener;
        }

        @Override
        protected void onScrollChanged(int x, int y, int oldx, int oldy) {
            super.onScrollChanged(x, y, oldx, oldy);
            if (scrollViewListener != null) {
                scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
            }
        }
    }
}
