/*
 * Vertical layout adding pull-down and pull-up refresh around one list, grid or scroll view. The
 * constructor adds a header first, hidden by a top margin of minus its height, and onFinishInflate
 * appends a footer last, leaving the XML content between them. onInterceptTouchEvent uses canPull
 * to take a drag only at the content's top or bottom edge. onTouchEvent then moves just the
 * header's top margin, which shifts the whole column: 0 shows the header and -(headerHeight +
 * footerHeight) shows the footer. Releasing past either point pins that side and calls its
 * listener, and the side stays pinned until a completion method runs.
 */
package com.calnorio.calnorio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnorio.calnorio.R;

/**
 * 自定义View像iphone一样下拉、上拉刷新功能
 * <p>
 * 可以监听头部布局刷新(下拉刷新)和底部布局刷新(上拉刷新)刷新
 *
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * 布局加载器
     */
    private LayoutInflater inflater;
    /**
     * footer View
     */
    public View footerView;
    /**
     * header View
     */
    private View headerView;

    /**
     * header里面的ImageView控制
     */
    private ImageView headerArrow;
    /**
     * footer中的ImageView控制
     */
    private ImageView footerArrow;
    /**
     * header中的文字
     */
    private TextView headerText;
    /**
     * footer中的文字
     */
    private TextView footerText;

    /**
     * progress进度bar
     */
    private ProgressBar headerProgress, footerProgress;

    // 实现特定的动画效果
    private RotateAnimation flipUpAnimation, flipDownAnimation;

    /**
     * 顶部弹开的后面显示更新时间的文字
     */
    private TextView lastUpdatedText;

    /**
     * header高度
     */
    private int headerHeight;

    /**
     * footer高度
     */
    private int footerHeight;

    /**
     * AdapterView
     */
    private AdapterView<?> adapterView;
    /**
     * ScrollView
     */
    private ScrollView scrollView;

    /**
     * 下拉刷新回调
     */
    private HeaderRefreshListener headerRefreshListener;
    /**
     * 上拉刷新回调
     */
    private FooterRefreshListener footerRefreshListener;

    /**
     * 手指在屏幕上一次触摸点的坐标(y)
     */
    private int lastTouchY;
    // 空闲状态
    private static final int HEADER_STATE_PULL = 2;
    // 手松开的状态
    private static final int HEADER_STATE_RELEASE = 3;
    // 正在刷新头状态
    private static final int HEADER_STATE_REFRESH = 4;
    /**
     * 正在刷新脚的状态
     */
    private static final int FOOTER_HEADER_STATE_REFRESH = 4;
    /**
     * Both states start at 0, which matches no named state until the first pull. The footer reuses
     * the header's PULL and RELEASE values, and both refresh values are 4.
     */
    private int headerState;
    private int footerState;
    /**
     * 下拉方向
     */
    private int pullDirection;
    /**
     * 下拉刷新
     */
    private static final int PULL_DOWN = 1;
    /**
     * 上拉刷新
     */
    private static final int PULL_UP = 0;

    /**
     * 设置下拉刷新开关
     */
    public boolean headerPullEnabled = true;

    /**
     * 设置上拉刷新开关
     */
    public boolean footerPullEnabled = true;

    /**
     * Used for XML inflation; init runs before the XML children are added, so the header comes
     * ahead of them.
     */
    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * When the view is built in code the framework does not call onFinishInflate, so no footer is
     * added and no content view is looked up.
     */
    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // 内容控件垂直方向排列
        setOrientation(LinearLayout.VERTICAL);

        // Turns the arrow about its own centre from 0 to -180 degrees over 250 ms at constant
        // speed.
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);// 防止下拉后箭头的动画不停的执行
        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(250);
        flipDownAnimation.setFillAfter(true);
        inflater = LayoutInflater.from(getContext());
        initHeader();
    }

    /**
     * 测量View
     */
    private void measureView(View child) {
        // Missing params are treated as full width and wrap-content height.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly; match, wrap or zero heights are measured
        // unconstrained, so the view reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        // This pass runs before any layout, and it is what gives headerHeight and footerHeight
        // their values.
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 判断是否拦截滑动
     *
     * @param deltaY 移动的距离
     * @return 满足条件范围返回 true
     */
    private boolean canPull(int deltaY) {
        // No new pull starts while either side is refreshing, so a pinned header or footer cannot
        // be dragged.
        if (headerState == HEADER_STATE_REFRESH || footerState == FOOTER_HEADER_STATE_REFRESH) {// 正在刷新时不做处理
            return false;
        }

        // For a list or grid, a downward move counts only at the very top and an upward move only
        // at the very end; a zero delta never starts a pull.
        if (adapterView != null) {
            // 对于ListView和GridView
            if (deltaY > 0) {
                // 完全显示第一条
                View child = adapterView.getChildAt(0);
                if (child == null) {
                    // 如果mAdapterView中没有数据,不拦截
                    return false;
                }
                if (adapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0) {
                    pullDirection = PULL_DOWN;
                    return true;
                }
                int top = child.getTop();
                int padding = adapterView.getPaddingTop();
                // Allows up to 8 px between the first child's top and the list's top padding. With
                // padding 10, a child top anywhere from 2 to 18 still starts a pull down.
                if (adapterView.getFirstVisiblePosition() == 0  && Math.abs(top - padding) <= 8) {
                    pullDirection = PULL_DOWN;
                    return true;
                }

            } else if (deltaY < 0) {
                View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
                if (lastChild == null) {
                    // 如果mAdapterView中没有数据,不拦截
                    return false;
                }
                // 最后一个子view的Bottom小于父View的高度说明mAdapterView的数据没有填满父view,
                // 等于父View的高度说明mAdapterView已经滑动到最后
                if (lastChild.getBottom() <= getHeight() && adapterView.getLastVisiblePosition() == (adapterView.getCount() - 1)) {
                    // The last item is visible and its bottom lies within this layout's height,
                    // whether the list fills the layout or is short.
                    pullDirection = PULL_UP;
                    return true;
                }
            }
        }

        if (scrollView != null) {
            // 对于ScrollView
            View child = scrollView.getChildAt(0);
            if (deltaY > 0 && scrollView.getScrollY() == 0) {
                // 顶部已经完全显示出来
                pullDirection = PULL_DOWN;
                return true;
            } else if (deltaY < 0 && (child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY())) {
                // The bottom is reached when the content height fits within the visible height
                // plus the scroll offset. For example, content 1200 tall in an 800 high layout
                // scrolled to 400 gives 1200 <= 1200, so an upward move pulls the footer.
                pullDirection = PULL_UP;
                return true;
            }
        }
        // Any other case leaves the drag to the child so it scrolls normally.
        return false;
    }

    private void initHeader() {
        // Inflated against this layout to get its layout params, but added below with the computed
        // height.
        headerView = inflater.inflate(R.layout.refresh_header, this, false);
        headerArrow = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
        headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        lastUpdatedText = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);

        measureView(headerView);
        // Read from the manual measure, because this runs in the constructor before any layout
        // pass.
        headerHeight = headerView.getMeasuredHeight();

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // 设置topMargin的值为负的header View高度,即将其隐藏在最上方
        layoutParams.topMargin = -headerHeight;
        // Added before any XML child exists, so the header precedes the content.
        addView(headerView, layoutParams);
    }

    /**
     * 更新Header
     *
     * @param deltaY 手指滑动的距离
     */
    private void updateHeader(int deltaY) {
        // The result is the header's top margin after this move, or the unchanged margin when
        // applyPullOffset ignores the move.
        int margin = applyPullOffset(deltaY);
        // 若是处于下拉刷新状态而且header完全显示出来了，则转为"松开刷新"
        if (margin >= 0 && headerState != HEADER_STATE_RELEASE) {
            // Enters the release state once the whole header is visible; the label, timestamp and
            // arrow flip happen only on entry.
            headerText.setText(R.string.pull_to_refresh_release_label);
            lastUpdatedText.setVisibility(View.VISIBLE);
            headerArrow.clearAnimation();
            headerArrow.startAnimation(flipUpAnimation);
            headerState = HEADER_STATE_RELEASE;
        } else if (margin < 0 && margin > -headerHeight) {
            // 若是处于"松开刷新"状态而且header还没有完全显示出来，则转为下拉刷新状态
            headerArrow.clearAnimation();
            // Runs on each move while the header is partly shown, resetting the pull label and
            // state.
            headerArrow.startAnimation(flipUpAnimation);
            headerText.setText(R.string.pull_to_refresh_pull_label);
            headerState = HEADER_STATE_PULL;
        }
    }

    private void initFooter() {
        // Runs from onFinishInflate after the XML children are in place, so the footer becomes the
        // last child. It has no negative margin and is revealed only by moving the header margin
        // further up.
        footerView = inflater.inflate(R.layout.refresh_footer, this, false);
        footerArrow = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);

        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
        addView(footerView, layoutParams);
    }

    /**
     * 更新Footer
     *
     * @param deltaY 手指滑动的距离
     */
    private void updateFooter(int deltaY) {
        // The footer is fully shown once the header margin reaches -(headerHeight + footerHeight);
        // with a 60 px header and a 50 px footer that is -110.
        int margin = applyPullOffset(deltaY);
        // 若是处于上拉刷新状态而且footer完全显示出来了，则转为"松开刷新"
         if (Math.abs(margin) >= headerHeight + footerHeight && footerState != HEADER_STATE_RELEASE) {
            // As with the header, the release label and flip happen only on entry to the release
            // state.
            footerText.setText(R.string.pull_to_refresh_footer_release_label);
            footerArrow.clearAnimation();
            footerArrow.startAnimation(flipUpAnimation);
            footerState = HEADER_STATE_RELEASE;
        } else if (Math.abs(margin) < headerHeight + footerHeight) {
            // 若是footer还没有完全显示出来，则转为上拉刷新状态
            footerArrow.clearAnimation();
            footerArrow.startAnimation(flipUpAnimation);
            footerText.setText(R.string.pull_to_refresh_footer_pull_label);
            footerState = HEADER_STATE_PULL;
        }
    }

    /**
     * 下拉或上拉时是一个逐渐递减的阻力
     */
    private int applyPullOffset(int deltaY) {
        // Each move shifts the header margin by 30% of the finger movement, truncated to int. From
        // -60, a 20 px drag down gives -60 + 6 = -54.
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        float f = lp.topMargin + deltaY * 0.3f;
        // During a pull-up, a downward drag is ignored while the margin lies between -headerHeight
        // and headerHeight, so from the hidden position the header is not pulled into view.
        if (deltaY > 0 && (pullDirection == PULL_UP) && Math.abs(lp.topMargin) <= headerHeight) {
            return lp.topMargin;
        } else if (deltaY < 0 && (pullDirection == PULL_DOWN) && Math.abs(lp.topMargin) >= headerHeight) {
            return lp.topMargin;
        } else {
            // The int cast truncates toward zero, so a 1 px upward drag from -60 gives -60.3,
            // which becomes -60 and leaves the margin where it was.
            lp.topMargin = (int) f;
            headerView.setLayoutParams(lp);
            invalidate();
            return lp.topMargin;
        }
    }

    private void findContentView() {
        int count = getChildCount();
        if (count < 3) {
            throw new IllegalArgumentException("This layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }

        // The footer, added last just before this call, is skipped. If several children match, the
        // last of each kind wins, and a list and a scroll view can both be kept.
        for (int i = 0; i < count - 1; ++i) {
            View view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>) view;
            }
            if (view instanceof ScrollView) {
                scrollView = (ScrollView) view;
            }
        }
        if (adapterView == null && scrollView == null) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }
    }

    /**
     * 开始下拉刷新
     */
    private void startHeaderRefresh() {
        // Setting the state first makes canPull refuse new pulls while the header stays pinned at
        // margin 0.
        headerState = HEADER_STATE_REFRESH;
        setHeaderTopMargin(0);

        headerArrow.setVisibility(View.GONE);
        headerArrow.clearAnimation();
        // The drawable cleared here is restored by onHeaderRefreshComplete.
        headerArrow.setImageDrawable(null);
        headerProgress.setVisibility(View.VISIBLE);
        headerText.setText(R.string.pull_to_refresh_refreshing_label);

        // 回调
        if (headerRefreshListener != null) {
            // The listener runs inside the lift handling, and the header stays in the refreshing
            // state until complete or onHeaderRefreshComplete is called.
            headerRefreshListener.onHeaderRefresh(this);
        }
    }

    /**
     * 开始上拉刷新
     */
    private void startFooterRefresh() {
        footerState = FOOTER_HEADER_STATE_REFRESH;
        // Pins the column at the point where the footer is fully visible, the same threshold
        // updateFooter uses.
        setHeaderTopMargin(-(headerHeight + footerHeight));

        footerArrow.setVisibility(View.GONE);
        footerArrow.clearAnimation();
        footerArrow.setImageDrawable(null);
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText(R.string.pull_to_refresh_footer_refreshing_label);

        // 回调
        if (footerRefreshListener != null) {
            // The footer stays refreshing until complete or onFooterRefreshComplete is called.
            footerRefreshListener.onFooterRefresh(this);
        }
    }

    private int getHeaderTopMargin() {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        return params.topMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
        invalidate();
    }

    /**
     * 结束下拉和上拉刷新
     */
    public void complete() {
        // Resets both sides whichever one was refreshing; each call puts the header margin back to
        // -headerHeight.
        onHeaderRefreshComplete();
        onFooterRefreshComplete();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The footer must be added before findContentView, which skips the last child and counts
        // it toward the three required.
        initFooter();
        findContentView();
    }

    /**
     * 提供一个方法供用户停止刷新适用于页面数据处理完成后
     */
    public void onFooterRefreshComplete() {
        // 将header View隐藏起来
        setHeaderTopMargin(-headerHeight);
        footerArrow.setVisibility(View.GONE);
        footerText.setText(R.string.pull_to_refresh_footer_pull_label);
        footerProgress.setVisibility(View.GONE);
        // Returning to the pull state lets canPull accept new pulls again.
        footerState = HEADER_STATE_PULL;
    }

    /**
     * 提供一个方法供用户停止刷新适用于页面数据处理完成后
     */
    public void onHeaderRefreshComplete() {
        // 将header View隐藏起来
        setHeaderTopMargin(-headerHeight);
        headerArrow.setVisibility(View.VISIBLE);
        // Restores the arrow image that startHeaderRefresh cleared.
        headerArrow.setImageResource(R.drawable.ui_top_refresh);
        headerText.setText(R.string.pull_to_refresh_pull_label);
        headerProgress.setVisibility(View.GONE);
        headerState = HEADER_STATE_PULL;
    }

    /**
     * 设置更新时间并结束下拉刷新
     */
    public void onHeaderRefreshComplete(CharSequence lastUpdated) {
        // Sets the timestamp before hiding the header; a null value hides the timestamp line.
        setLastUpdated(lastUpdated);
        onHeaderRefreshComplete();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Raw screen coordinates keep the value unaffected as this layout's content shifts with
        // the header margin.
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录down事件的y坐标
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY > 0 是向下运动,< 0是向上运动
                int deltaY = y - lastTouchY;
                // Only the DOWN event sets lastTouchY here, so each deltaY measures the total
                // distance since the finger went down.
                if (canPull(deltaY)) {
                    // Returning true takes the gesture from the child, so the following moves
                    // reach onTouchEvent.
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // deltaY > 0 是向下运动,< 0是向上运动
                int deltaY = y - lastTouchY;
                // pullDirection keeps the value canPull last set. With that side disabled its
                // moves are ignored, and on release the unmoved margin just re-hides.
                if (headerPullEnabled && pullDirection == PULL_DOWN) {
                    updateHeader(deltaY);
                } else if (footerPullEnabled && pullDirection == PULL_UP) {
                    updateFooter(deltaY);
                }
                // Updated on every move, so the next deltaY is only the step since this event.
                lastTouchY = y;
                break;
            }
            // 抬起手后
            case MotionEvent.ACTION_CANCEL:
            // A cancel falls through to this case and is settled the same way as a lift.
            case MotionEvent.ACTION_UP: {
                int topMargin = getHeaderTopMargin();
                // A refresh starts only past the same thresholds that updateHeader and
                // updateFooter use for their release labels; otherwise the header margin snaps
                // back to -headerHeight.
                if (pullDirection == PULL_DOWN) {
                    if (topMargin >= 0) {
                        // 开始刷新
                        startHeaderRefresh();
                    } else {
                        // 还没有执行刷新，重新隐藏
                        setHeaderTopMargin(-headerHeight);
                    }
                } else if (pullDirection == PULL_UP) {
                    if (Math.abs(topMargin) >= headerHeight + footerHeight) {
                        // 开始刷新
                        startFooterRefresh();
                    } else {
                        // 还没有执行刷新，重新隐藏
                        setHeaderTopMargin(-headerHeight);
                    }
                }
                break;
            }
        }

        return super.onTouchEvent(event);
    }

    public void setLastUpdated(CharSequence lastUpdated) {
        // A null value hides the last-updated line.
        if (lastUpdated != null) {
            lastUpdatedText.setVisibility(View.VISIBLE);
            lastUpdatedText.setText(lastUpdated);
        } else {
            lastUpdatedText.setVisibility(View.GONE);
        }
    }

    public void setOnFooterRefreshListener(FooterRefreshListener footerRefreshListener) {
        this.footerRefreshListener = footerRefreshListener;
    }

    public void setOnHeaderRefreshListener(HeaderRefreshListener headerRefreshListener) {
        this.headerRefreshListener = headerRefreshListener;
    }

}
