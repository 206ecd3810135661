/*
 * Checks three shared widgets under Robolectric on a plain activity. The header takes its title
 * and right text from XML attributes and finishes the activity when its left container is clicked.
 * The page view shows one of its loading, empty, network-error or content states at a time and
 * calls its host's refresh handler. The flow layout places children left to right and wraps them
 * by width or by a new-line flag.
 */
package com.pritavel.commons.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.pritavel.commons.ResourceIds;
import com.pritavel.pet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonWidgetsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets an activity of its own.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void headerShowsItsAttributesAndItsBackControlClosesTheScreen() {
        CommonHeader header = new CommonHeader(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titleText, "我的订单").addAttribute(R.attr.rightText, "编辑").build());
        activity.setContentView(header);

        assertEquals("我的订单", header.getTitleTextView().getText().toString());
        assertEquals("编辑", header.getRightButton().getText().toString());
        assertEquals(header.getTitleTextView(), activity.findViewById(ResourceIds.Id.header_title_text));
        // Action 0 is ACTION_DOWN at (1, 1), and the header's whole view must consume it.
        assertTrue(header.getWholeView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 1, 1, 0)));
        // The left container is the back control: its click ends with the activity finishing.
        header.getLeftContainer().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageViewSwitchesStatesAndRetryCallsTheHost() {
        PageLoadingView page = new PageLoadingView(activity);
        TextView content = new TextView(activity);
        page.setContentView(content);
        activity.setContentView(page);
        // A one-element array is used because the anonymous class below can't change a captured
        // local int.
        int[] refreshes = new int[1];
        page.subscribeRefreshEvent(new Object() {
            private void onEventErrorRefresh() {
                refreshes[0]++;
            }
        });

        page.showLoading();
        assertTrue(page.findViewById(ResourceIds.Id.page_view_loading).isShown());
        assertFalse(page.isContentShown());
        page.setEmptyText("没有订单");
        page.showEmpty();
        assertTrue(page.findViewById(ResourceIds.Id.page_view_empty).isShown());
        assertEquals("没有订单", ((TextView) page.findViewById(ResourceIds.Id.page_view_empty_text)).getText().toString());
        // Switching to the network error hides the empty view, since only one state shows at a
        // time.
        page.showNetworkError();
        assertFalse(page.findViewById(ResourceIds.Id.page_view_empty).isShown());
        // The refresh control of the error state calls the host's onEventErrorRefresh exactly
        // once.
        page.findViewById(ResourceIds.Id.page_view_refresh).performClick();
        assertEquals(1, refreshes[0]);
        page.showContent();
        assertTrue(page.isContentShown());
        assertFalse(page.findViewById(ResourceIds.Id.page_view_network_error).isShown());
    }

    @Test
    public void flowLayoutWrapsChildrenOntoNewLines() {
        FlowLayout flow = new FlowLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.horizontalSpacing, "10px").addAttribute(R.attr.verticalSpacing, "5px").build());
        for (int i = 0; i < 3; i++) {
            flow.addView(new View(activity), 40, 20);
        }
        flow.addView(new View(activity), flow.generateLayoutParams(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "10px").addAttribute(android.R.attr.layout_height, "20px")
                .addAttribute(R.attr.layout_newLine, "true").build()));
        // The asserts below expect 10px horizontal and 5px vertical spacing within 100px. Children
        // 0 and 1 sit at left 0 and 50 (40 + 10). Child 2 would start at 100 and end at 140, past
        // 100, so it wraps to top 25 (20 + 5). Child 3 would fit at left 50, but its new-line flag
        // moves it to top 50, so the height is 50 + 20 = 70.
        flow.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 100, flow.getMeasuredHeight());

        assertEquals(50, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(1).getTop());
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertEquals(25, flow.getChildAt(2).getTop());
        assertEquals(0, flow.getChildAt(3).getLeft());
        assertEquals(50, flow.getChildAt(3).getTop());
        assertEquals(70, flow.getMeasuredHeight());
    }
}
