/*
 * Checks the customer service screen: the category list with its expandable questions, the three
 * tab buttons that swap the fragment in center_layout, and the floating bar. The bar is hidden
 * while the screen is open and returns once the screen is destroyed. open builds the activity
 * through setup, so the screen is created, started and resumed. clickGroup turns a group index
 * into a flat list position before clicking. shown drains the main looper so that pending fragment
 * transactions are committed before the lookup.
 */
package com.garlelio.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlelio.sdk.SdkTestSupport;
import com.garlelio.sdk.fragement.CGCustomerCommonFragement;
import com.garlelio.sdk.fragement.CGCustomerMyQuestionFragent;
import com.garlelio.sdk.fragement.CGCustomerSubmitFragment;
import com.garlelio.sdk.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest extends SdkTestSupport {

    @Test
    public void questionsAnswersTabsAndCloseBringTheBarBack() throws Exception {
        CGTestActivity game = startGame();
        login(game, "cs_player", "secret1");
        ActivityController<UserCustomerActivity> controller = open(game);
        UserCustomerActivity screen = controller.get();
        // The bar is hidden while the screen is showing.
        assertFalse(barShown());
        ListView categories = screen.findViewById(id("cg_customer_problem"));
        ExpandableListView questions = screen.findViewById(id("dk_list_view_question"));
        assertEquals("Account", categories.getAdapter().getItem(0));
        assertEquals("Payment", categories.getAdapter().getItem(1));
        // The first category, Account, starts with six questions, and expanding the first one
        // shows the password answer.
        assertEquals(6, questions.getExpandableListAdapter().getGroupCount());
        clickGroup(questions, 0);
        assertTrue(questions.isGroupExpanded(0));
        assertEquals(screen.getString(ResourceUtil.getStringId(screen, "ui_customer_answer_about_pwd")),
                answer(questions, 0));

        // Picking the second category gives its row the pressed drawable and replaces the
        // questions with that category's single one.
        categories.performItemClick(null, 1, 1);
        assertEquals(ResourceUtil.getDrawableId(screen, "cg_problem_press"), shadowOf(
                categories.getAdapter().getView(1, null, categories).getBackground()).getCreatedFromResId());
        assertEquals(1, questions.getExpandableListAdapter().getGroupCount());
        assertEquals(screen.getString(ResourceUtil.getStringId(screen, "ui_customer_answer_payment")),
                answer(questions, 0));
        clickGroup(questions, 0); // the new category's first question opens at the first tap
        assertTrue(questions.isGroupExpanded(0));

        // Each tab click is checked through shown, which commits the pending replacement before
        // the fragment is looked up.
        screen.findViewById(id("cg_feedback_problem")).performClick();
        assertTrue(shown(screen) instanceof CGCustomerMyQuestionFragent);
        screen.findViewById(id("cg_my_problem")).performClick();
        assertTrue(shown(screen) instanceof CGCustomerSubmitFragment);
        screen.findViewById(id("cg_frequency_problem")).performClick();
        assertTrue(shown(screen) instanceof CGCustomerCommonFragement);

        // The back head only finishes the screen. The bar comes back once the controller has
        // paused, stopped and destroyed the screen.
        screen.findViewById(id("cg_back_acount_head")).performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(barShown());
        // A second screen checks that the close button finishes it too.
        UserCustomerActivity other = open(game).get();
        other.findViewById(id("cg_close_btn")).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void oneQuestionOpenAtATime() {
        // With one group expanded, tapping another collapses the first. Tapping the open group
        // leaves none open, and any group then opens normally.
        UserCustomerActivity screen = open(startGame()).get();
        ExpandableListView questions = screen.findViewById(id("dk_list_view_question"));
        clickGroup(questions, 2);
        assertTrue(questions.isGroupExpanded(2));
        clickGroup(questions, 4);
        assertFalse(questions.isGroupExpanded(2));
        assertTrue(questions.isGroupExpanded(4));
        clickGroup(questions, 4);
        for (int i = 0; i < 6; i++) {
            assertFalse(questions.isGroupExpanded(i));
        }
        clickGroup(questions, 1);
        assertTrue(questions.isGroupExpanded(1));
    }

    private static ActivityController<UserCustomerActivity> open(CGTestActivity game) {
        return Robolectric.buildActivity(UserCustomerActivity.class,
                new Intent(game, UserCustomerActivity.class)).setup();
    }

    private static void clickGroup(ExpandableListView list, int group) {
        // Children of an expanded group shift the flat positions of later groups, so the group's
        // packed position is converted on every call. For example, with group 2 open and having
        // one child, group 4 sits at flat position 5.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        // The group index is passed as the id.
        list.performItemClick(null, flat, group);
    }

    private static String answer(ExpandableListView list, int group) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Builds the first child view of the group directly and reads the answer text from it,
        // whether or not the group is expanded.
        return ((TextView) adapter.getChildView(group, 0, true, null, list)
                .findViewById(id("channel_item_child_gridView"))).getText().toString();
    }

    private static Fragment shown(UserCustomerActivity screen) {
        // Fragment replacements run on the main looper, so idling it first makes the lookup see
        // the current fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(id("center_layout"));
    }
}
