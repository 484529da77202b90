/*
 * Tests the floating game bar that GameBarManager shows as a TYPE_PHONE window and that
 * AppCheckService keeps up while the game's task is in front. The tests set the running tasks
 * through the ActivityManager shadow, feed each started service intent to a single built
 * AppCheckService, and find the bar among the window manager's views. Touch helpers send down,
 * move and up events at a fixed y to check taps, drags, snapping to an edge, and which panel each
 * side opens. One test runs the hide-hint runnable directly for each side and account state.
 */
package com.garlelio.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garlelio.sdk.SdkTestSupport;
import com.garlelio.sdk.activity.CGAccountManageActivity;
import com.garlelio.sdk.activity.CGTestActivity;
import com.garlelio.sdk.activity.UserCustomerActivity;
import com.garlelio.sdk.service.AppCheckService;
import com.garlelio.sdk.util.CryptogramUtil;
import com.garlelio.sdk.util.ResourceUtil;

import java.time.Duration;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class GameBarTest extends SdkTestSupport {
    private ServiceController<AppCheckService> service;


    @After
    public void gameLeavesFront() {
        // AppCheckService's poller ends once the game's task is gone
        if (service != null) {
            // Putting the launcher in front makes the poller hide the bar. The wait makes sure it
            // has done so before the service is destroyed.
            inFront("com.android.launcher");
            await(() -> bar() == null);
            service.destroy();
        }
    }

    @Test
    public void guestBarShowsOpensPanelsSnapsToEdgeAndHides() throws Exception {
        CGTestActivity game = startGame();
        // Registers with operator 2 and reads back the generated user name from the reply's data.
        // The password is sent MD5-encoded.
        String guest = new JSONObject(serverPost("client/user/register", "operator", "2", "appId", "10005",
                "password", CryptogramUtil.encryptMD5("pw"))).getJSONObject("data").getString("userName");
        login(game, guest, "pw");
        // The overlay permission is granted before the service runs, and the game is put in front.
        shadowOf(app()).grantPermissions(Manifest.permission.SYSTEM_ALERT_WINDOW);
        inFront(app().getPackageName());
        runService();
        await(() -> bar() != null);
        GameBarManager manager = TorveRiaSDK.getInstance().getGameBarManager();
        assertEquals(res("toolbar_window_normal_hint"), image(manager.iconImage));
        // After a second of idle time, the icon turns into the hidden left handle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(res("toolbar_handler_left_hide_hint"), image(manager.iconImage));

        ViewGroup bar = bar();
        tap(bar, 300, 300);
        View safeUpdate = bar.findViewById(id("toolbar_window_bg_right")).findViewById(id("layout_suspension_safeupdate"));
        assertEquals(View.VISIBLE, safeUpdate.getVisibility());
        // This account's right panel shows the safe update item, which opens account management.
        click(safeUpdate);
        assertStarted(game, CGAccountManageActivity.class);
        tap(bar, 300, 300);
        // A second tap folds the panel back into the icon.
        assertSame(manager.iconImage, bar.getChildAt(0));

        tap(bar, 10, 10);
        click(bar.findViewById(id("toolbar_window_bg_left")).findViewById(id("layout_suspension_customer")));
        assertStarted(game, UserCustomerActivity.class);
        tap(bar, 10, 10);

        touch(bar, MotionEvent.ACTION_DOWN, 10);
        touch(bar, MotionEvent.ACTION_MOVE, 250);
        // Down at 10 and a move to 250 shifts the window by 240.
        assertEquals(240, params(bar).x);
        touch(bar, MotionEvent.ACTION_UP, 250);
        // Release at 250 snaps the bar to screenWidth, the right edge.
        assertEquals(manager.screenWidth, params(bar).x);

        tap(bar, 10, 10); // the panel is open when the bar goes
        // Closing and showing each queue an AppCheckService start, and runService hands it over.
        TorveRiaSDK.getInstance().closeGameBar();
        runService();
        await(() -> bar() == null);
        TorveRiaSDK.getInstance().showGameBar();
        runService();
        await(() -> bar() != null);
        tap(bar(), 10, 10); // the bar that comes back opens its panel at the first tap
        assertEquals(id("toolbar_window_bg_left"), bar().getChildAt(0).getId());

        // no task is listed any more: the poller hides the bar and ends
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        // An empty task list makes the poller remove the bar.
        await(() -> bar() == null);
    }

    @Test
    public void barNeedsLoginAndOtherThreadTapSideMoveThresholdAndSnap() throws Exception {
        CGTestActivity game = startGame();
        // Built directly, without logging in.
        GameBarManager manager = new GameBarManager(game);
        manager.showInternal();
        offMain(manager::showInternal);
        // Before setLogin(true), no window is added by a show call from either the main thread or
        // another thread.
        assertNull(bar());
        manager.setLogin(true);
        manager.showInternal();
        shadowOf(Looper.getMainLooper()).idle();
        // Once logged in, a show call on the main thread still adds nothing, even after idling;
        // the call from another thread does add the bar.
        assertNull(bar());
        offMain(manager::showInternal);
        ViewGroup bar = bar();
        // The plain icon, with no visitor and no update flag set.
        assertEquals(res("toolbar_window_normal"), image(manager.iconImage));

        int half = manager.screenWidth / 2;
        // A tap at half opens the right panel, with the non-hint drawables.
        tap(bar, half, half);
        View panel = bar.getChildAt(0);
        assertEquals(ResourceUtil.getId(app(), "toolbar_window_bg_right"), panel.getId());
        assertEquals(res("toolbar_window_bg_right"), background(panel));
        assertEquals(res("toolbar_icon_person_setting"), image(panel.findViewById(id("dk_iv_sus_account"))));
        // The safe update item is hidden for this account.
        assertEquals(View.GONE, panel.findViewById(id("layout_suspension_safeupdate")).getVisibility());
        click(panel.findViewById(id("layout_suspension_account")));
        assertStarted(game, CGAccountManageActivity.class);
        click(panel.findViewById(id("layout_suspension_message")));
        // The message item starts no activity.
        assertNull(shadowOf(game).getNextStartedActivity());
        tap(bar, half, 10); // an open panel doesn't move: the touch folds it
        assertSame(manager.iconImage, bar.getChildAt(0));
        // The fold leaves x at 0.
        assertEquals(0, params(bar).x);

        manager.setUpdate(true);
        tap(bar, half - 6, half - 1); // moved 5: still a tap, on the left half
        panel = bar.getChildAt(0);
        assertEquals(ResourceUtil.getId(app(), "toolbar_window_bg_left"), panel.getId());
        // With the update flag set, the panel and its account icon use the hint drawables.
        assertEquals(res("toolbar_window_bg_left_hint"), background(panel));
        assertEquals(res("toolbar_icon_person_setting_hint"), image(panel.findViewById(id("dk_iv_sus_account"))));
        tap(bar, half - 1, half - 1);
        // Folding shows the hint icon.
        assertEquals(res("toolbar_window_normal_hint"), image(manager.iconImage));

        tap(bar, half - 1, half + 100); // a drag ending on the right half snaps to the right edge
        assertSame(manager.iconImage, bar.getChildAt(0));
        assertEquals(manager.screenWidth, params(bar).x);
        // A drag that ends on the left half snaps to x 0.
        tap(bar, half + 100, half - 1);
        assertEquals(0, params(bar).x);

        // Dismissing from another thread removes the window.
        offMain(manager::dismissInternal);
        assertNull(bar());
    }

    @Test
    public void hintUpdaterPicksHandleBySideAndAccount() {
        GameBarManager manager = new GameBarManager(startGame());
        // The runnable only sets the icon's image, so no bar window is needed.
        manager.iconImage = new ImageView(app());
        int half = manager.screenWidth / 2;
        // Each row holds visitor, update, bar x and the expected handle. x up to half counts as
        // the left side and anything above as the right. The hint handle is used when either flag
        // is set; the normal handle only when both are false.
        Object[][] cases = {
            {true, false, half, "toolbar_handler_left_hide_hint"},
            {true, false, half + 1, "toolbar_handler_right_hide_hint"},
            {false, true, half + 1, "toolbar_handler_right_hide_hint"},
            {false, false, half + 1, "toolbar_handler_right_hide_normal"},
            {false, true, 0, "toolbar_handler_left_hide_hint"},
            {false, false, half, "toolbar_handler_left_hide_normal"},
        };
        for (Object[] c : cases) {
            manager.setVistor((Boolean) c[0]);
            manager.setUpdate((Boolean) c[1]);
            manager.x = (Integer) c[2];
            manager.mHideToolBarRa.run();
            // The resource name is the failure message, so a failing row is easy to identify.
            assertEquals((String) c[3], res((String) c[3]), image(manager.iconImage));
        }
    }

    /**
     * Runs the call on a new thread and joins it, then idles the main looper so that anything the
     * call posted has run before the caller asserts.
     */
    private static void offMain(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Down at downX, then move and up at upX. A gap of 5 still counts as a tap; a gap of 100 is a
     * drag.
     */
    private static void tap(View bar, float downX, float upX) {
        touch(bar, MotionEvent.ACTION_DOWN, downX);
        touch(bar, MotionEvent.ACTION_MOVE, upX);
        touch(bar, MotionEvent.ACTION_UP, upX);
    }

    private static void click(View item) throws InterruptedException {
        Thread.sleep(1000); // CommonUtil drops a tap within a second of the last one
        item.performClick();
    }

    /**
     * The bar's window layout params, where x is its position.
     */
    private static WindowManager.LayoutParams params(View bar) {
        return (WindowManager.LayoutParams) bar.getLayoutParams();
    }

    /**
     * The resource id the view's background drawable was created from.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static int res(String name) {
        return ResourceUtil.getDrawableId(app(), name);
    }

    /**
     * The resource id of the image view's drawable.
     */
    private static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static void assertStarted(CGTestActivity game, Class<?> screen) {
        // Takes the next activity the game started and compares its class name.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void touch(View view, int action, float x) {
        // y is fixed at 100 and both times are 0. The event is recycled after dispatch because
        // obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 100, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Reports the task of the given package as the one in front, with one activity. */
    private static void inFront(String packageName) {
        // A single task whose top and base activity belong to the package.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, "Main");
        task.baseActivity = task.topActivity;
        task.numActivities = 1;
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** Hands the AppCheckService start requests made so far to the one service, as the system does. */
    private void runService() {
        Intent intent;
        // Drains every start request made so far, so no queued intent is left for a later run.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            // Created only once, as the system keeps a single running instance of a service.
            if (service == null) {
                service = Robolectric.buildService(AppCheckService.class, intent).create();
            }
            // Flags 0 and start id 1.
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    /** The floating bar's window, or null. */
    private static ViewGroup bar() {
        ShadowWindowManagerImpl wm = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        for (View view : wm.getViews()) {
            // The bar is the window of TYPE_PHONE; other windows, such as dialogs, are skipped.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_PHONE) {
                return (ViewGroup) view;
            }
        }
        return null;
    }
}
