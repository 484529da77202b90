/*
 * Walks each job of the forgotten-password, account-management, password-change and e-mail binding
 * screens through real clicks under Robolectric. It checks the dialogs and toasts shown, the last
 * local database row for the user and a fresh login at the server. The package-level static
 * helpers here are also imported by AccountChecksTest, so changing their signatures or what they
 * leave on screen affects both classes. Screens are reached either by following the activity a
 * click started, through next or awaitNext, or by building a fresh one with open.
 */
package com.garlelio.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.garlelio.sdk.SdkTestSupport;
import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.fragement.CGForgetAcountFragement;
import com.garlelio.sdk.fragement.CGForgetPwdragement;
import com.garlelio.sdk.util.CryptogramUtil;
import com.garlelio.sdk.util.ResourceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One test per job of the forgotten-password and account screens, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends SdkTestSupport {

    // ---- helpers shared by the account tests ----


    static void click(Activity activity, String id) {
        // Looks the view up by resource name in the activity and clicks it synchronously.
        // Listeners that hand work to another thread still need an await afterwards.
        activity.findViewById(id(id)).performClick();
    }


    /** A guest made at the server as the guest button does, then logged in. */
    static UserInfoBean guest(CGTestActivity game, String password) throws Exception {
        // Registers a guest with operator "2" and no userName, and reads the name the server
        // assigns from data.userName. The password goes as its MD5, as in every direct server call
        // here.
        String name = new JSONObject(serverPost("client/user/register", "operator", "2", "appId", "10005",
                "password", CryptogramUtil.encryptMD5(password), "userType", "0", "accountType", "0"))
                .getJSONObject("data").getString("userName");
        // Logging in makes this guest the SDK's current user, which bindGuest's guest-section
        // check relies on.
        return login(game, name, password);
    }

    static <T extends Activity> T open(Class<T> type) {
        // setup takes the activity through create, start, post-create, resume and visible, so it
        // is ready to click. It is built from a default intent, so no extras reach it.
        return Robolectric.buildActivity(type).setup().get();
    }

    // ---- jobs ----

    @Test
    public void forgottenPasswordTabsMailAndBack() throws Exception {
        // The account is registered with an address so the success alert can show it between 【】.
        serverPost("client/user/register", "operator", "0", "appId", "10005", "userName", "forgot1",
                "password", CryptogramUtil.encryptMD5("secret1"), "userType", "1", "accountType", "0",
                "email", "forgot1@mail.com");
        CGTestActivity game = startGame();
        click(game, "login_view_btn");
        CGLoginActivity login = next(game, CGLoginActivity.class);
        click(login, "cg_btn_forgot_pwd");
        CGForgetFragmentActivity forget = next(login, CGForgetFragmentActivity.class);
        // Header colours are read from the app's colour resources, so the checks follow the
        // resource values rather than fixed numbers.
        int press = app().getColor(ResourceUtil.getColorId(app(), "bg_head_press"));
        int normal = app().getColor(ResourceUtil.getColorId(app(), "bg_head_normal"));

        // The password tab is the first page. Each tab click swaps the fragment and swaps both
        // headers' background and text colours.
        assertTrue(page(forget) instanceof CGForgetPwdragement);
        assertEquals(press, ((ColorDrawable) forget.pwdHead.getBackground()).getColor());
        assertEquals(normal, ((ColorDrawable) forget.accountHead.getBackground()).getColor());
        assertEquals(Color.WHITE, forget.pwdHead.getCurrentTextColor());
        assertEquals(Color.GRAY, forget.accountHead.getCurrentTextColor());
        click(forget, "cg_forget_acount");
        assertTrue(page(forget) instanceof CGForgetAcountFragement);
        assertEquals(press, ((ColorDrawable) forget.accountHead.getBackground()).getColor());
        assertEquals(normal, ((ColorDrawable) forget.pwdHead.getBackground()).getColor());
        assertEquals(Color.WHITE, forget.accountHead.getCurrentTextColor());
        assertEquals(Color.GRAY, forget.pwdHead.getCurrentTextColor());
        click(forget, "cg_forget_pwd");
        assertTrue(page(forget) instanceof CGForgetPwdragement);

        view(forget, "cg_changic_forget_pwd").performClick(); // a tap on the page, no field touched
        type(forget, "cg_login_username_et", "forgot1");
        click(forget, "cg_forget_btn");
        // The success alert's message embeds the account's address in 【】.
        Dialog sent = awaitAlert();
        assertEquals(str("hint_send_to_email_success"), text(sent.getWindow().getDecorView(), "txt_title"));
        assertTrue(text(sent.getWindow().getDecorView(), "txt_msg").contains("【forgot1@mail.com】"));
        // After success the negative button finishes the screen and returns to login.
        sent.findViewById(id("btn_neg")).performClick();
        assertTrue(forget.isFinishing());
        login = next(forget, CGLoginActivity.class);
        click(login, "cg_btn_forgot_pwd");
        CGForgetFragmentActivity again = next(login, CGForgetFragmentActivity.class);
        click(again, "cg_login_back_btn");
        assertTrue(again.isFinishing());
        next(again, CGLoginActivity.class);
    }

    /**
     * Idles the main looper first so pending fragment transactions commit, then returns whatever
     * fragment is in chose_contain. Without the idle, a tab click could still report the previous
     * fragment.
     */
    static Object page(CGForgetFragmentActivity forget) {
        shadowOf(Looper.getMainLooper()).idle();
        return forget.getSupportFragmentManager().findFragmentById(id("chose_contain"));
    }

    @Test
    public void accountScreenFromGameBarSwitchesClosesAndLinks() throws Exception {
        CGTestActivity game = startGame();
        login(game, "manage1", "secret1");
        // the game bar: shown from AppCheckService's thread, tapped open, then its account item
        Thread t = new Thread(() -> TorveRiaSDK.getInstance().getGameBarManager().showInternal());
        t.start();
        t.join();
        shadowOf(Looper.getMainLooper()).idle();
        // The bar is taken as the most recently added window root, so it must be the last window
        // added before this line.
        String[] roots = WindowManagerGlobal.getInstance().getViewRootNames();
        View bar = WindowManagerGlobal.getInstance().getRootView(roots[roots.length - 1]);
        long now = SystemClock.uptimeMillis();
        // A down and an up at (1, 1) with the same timestamp make the tap that opens the bar,
        // after which its account item can be clicked.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        bar.findViewById(id("layout_suspension_account")).performClick();
        CGAccountManageActivity account = next(game, CGAccountManageActivity.class);

        assertEquals("manage1", text(account.getWindow().getDecorView(), "cg_user_base_info"));
        // A named account's screen hides the guest binding section.
        assertEquals(View.GONE, account.findViewById(id("guest_ll")).getVisibility());
        // The bar is hidden while the account screen shows, and both the close button and the back
        // head bring it back.
        assertFalse(barShown());
        click(account, "cg_close_btn");
        assertTrue(account.isFinishing());
        assertTrue(barShown());
        account = open(CGAccountManageActivity.class);
        click(account, "cg_back_acount_head");
        assertTrue(account.isFinishing());
        assertTrue(barShown());

        account = open(CGAccountManageActivity.class);
        // For a named account, switching finishes the screen at once with no confirmation alert,
        // unlike the guest case in AccountChecksTest.
        click(account, "cg_change_account");
        assertTrue(account.isFinishing());
        next(game, CGLoginActivity.class); // the game's onSwitchAccount opens its login screen

        linkOpens("cg_tr_modify_pass", CGModifyPwdActivity.class);
        linkOpens("cg_tv_account_history", CGOrderHistoryActivity.class);
        linkOpens("cg_tr_bind_account", CGBindEmailPwdActivity.class);
    }

    /**
     * Each link finishes the account screen, so a fresh one is opened per link. Returns the
     * activity the link started, after next has checked its type.
     */
    static <T extends Activity> T linkOpens(String link, Class<T> type) {
        CGAccountManageActivity account = open(CGAccountManageActivity.class);
        click(account, link);
        assertTrue(account.isFinishing());
        return next(account, type);
    }

    @Test
    public void guestBindsNameAndPasswordThenNameThatIsAnEmail() throws Exception {
        CGTestActivity game = startGame();
        click(game, "login_view_btn");
        CGLoginActivity login = next(game, CGLoginActivity.class);
        click(login, "cg_quikly_login_btn");
        // The guest button finishes the login screen only after its work completes, so the test
        // waits on isFinishing instead of asserting at once.
        await(login::isFinishing);
        UserInfoBean guest = TorveRiaSDK.getInstance().getUserManager().getUserInfo();
        // userType 0 is the guest type here, matching the "0" the guest helper registers with.
        assertEquals(0, guest.getUserType());

        CGAccountManageActivity account = bindGuest("bound3", "secret3");
        Dialog done = awaitAlert();
        assertEquals(str("details_bind_account_success"), text(done.getWindow().getDecorView(), "txt_msg"));
        done.findViewById(id("btn_neg")).performClick();
        next(account, CGAccountManageActivity.class);
        // After binding, the local row holds the new name, the plain password and userType 1, and
        // the server accepts a login with them.
        UserInfoBean row = dbRow(guest.getUserId());
        assertEquals("bound3", row.getUserName());
        assertEquals("secret3", row.getUserPassword());
        assertEquals(1, row.getUserType());
        assertEquals(200, serverLogin("bound3", "secret3").getInt("code"));

        // A second guest is needed, because the first is no longer a guest after binding.
        guest = guest(game, "guestpw4");
        account = bindGuest("mail3@mail.com", "secret3");
        Dialog offer = awaitAlert();
        // When the bound name is an e-mail address, the success alert uses the success text as its
        // title and offers to bind that address. The positive button sends the e-mail bind.
        assertEquals(str("details_bind_account_success"), text(offer.getWindow().getDecorView(), "txt_title"));
        offer.findViewById(id("btn_pos")).performClick();
        Dialog bound = awaitAlert();
        assertEquals(str("hint_bind_email_success"), text(bound.getWindow().getDecorView(), "txt_title"));
        bound.findViewById(id("btn_neg")).performClick();
        next(account, CGAccountManageActivity.class);
        assertEquals("mail3@mail.com", dbRow(guest.getUserId()).getEmail());
        assertEquals("mail3@mail.com", serverLogin("mail3@mail.com", "secret3").getJSONObject("data").getString("email"));
    }

    /** The logged-in guest's account screen with the binding form filled in and sent. */
    static CGAccountManageActivity bindGuest(String name, String password) {
        // Always opens a new account screen and asserts the guest section is visible, so it fails
        // at once if the session is not a guest.
        CGAccountManageActivity account = open(CGAccountManageActivity.class);
        assertEquals(View.VISIBLE, account.findViewById(id("guest_ll")).getVisibility());
        type(account, "bind_name_et", name);
        type(account, "bind_pwd_et_", password);
        type(account, "bind_confirmpwd_et", password);
        click(account, "cg_bindaccount_btn");
        return account;
    }

    static UserInfoBean dbRow(int userId) {
        // Reads the last stored local row for the user id, so checks see what the screens wrote to
        // the database as well as the in-memory user.
        return TorveRiaSDK.getInstance().getDbManager().queryLastUserInfoByUserId(userId);
    }

    static JSONObject serverLogin(String name, String password) throws Exception {
        // Logs in at the server directly, apart from the SDK's session, to show a change took
        // effect there.
        return new JSONObject(serverPost("client/user/login", "appId", "10005", "userName", name,
                "password", CryptogramUtil.encryptMD5(password)));
    }

    /**
     * Waits until the activity has started another, for screens that do so only after a background
     * request. peek leaves the entry in place for next to take.
     */
    static <T extends Activity> T awaitNext(Activity from, Class<T> type) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    @Test
    public void modifyPasswordWithRightAndWrongOldPassword() throws Exception {
        CGTestActivity game = startGame();
        UserInfoBean user = login(game, "modify4", "secret4");
        CGModifyPwdActivity modify = linkOpens("cg_tr_modify_pass", CGModifyPwdActivity.class);
        // A wrong old password fails at the server with a toast, and the screen stays open for the
        // retry below.
        changePassword(modify, "wrongpw4", "newpwd44");
        awaitToast("error_107_password_error");

        changePassword(modify, "secret4", "newpwd44");
        Dialog done = awaitAlert();
        assertEquals(str("hint_change_password_success"), text(done.getWindow().getDecorView(), "txt_msg"));
        done.findViewById(id("btn_neg")).performClick();
        assertTrue(modify.isFinishing());
        next(modify, CGAccountManageActivity.class);
        // The new password is checked in memory, in the local row and at the server.
        assertEquals("newpwd44", TorveRiaSDK.getInstance().getUserManager().getUserInfo().getUserPassword());
        assertEquals("newpwd44", dbRow(user.getUserId()).getUserPassword());
        assertEquals(200, serverLogin("modify4", "newpwd44").getInt("code"));

        modify = open(CGModifyPwdActivity.class);
        click(modify, "cg_back_acount_head");
        assertTrue(modify.isFinishing());
        next(modify, CGAccountManageActivity.class);
        modify = open(CGModifyPwdActivity.class);
        click(modify, "cg_close_btn");
        assertTrue(modify.isFinishing());
        assertTrue(barShown());
    }

    /**
     * Field names do not match their roles: regist_name takes the old password and both regist_pwd
     * fields take the new one.
     */
    static void changePassword(CGModifyPwdActivity modify, String old, String now) {
        type(modify, "regist_name", old);
        type(modify, "regist_pwd1", now);
        type(modify, "regist_pwd2", now);
        click(modify, "cg_acount_btn");
    }

    @Test
    public void bindEmailInTwoStepsWithBackAndCloseButtons() throws Exception {
        CGTestActivity game = startGame();
        UserInfoBean user = login(game, "email5", "secret5");
        CGBindEmailPwdActivity pwdStep = linkOpens("cg_tr_bind_account", CGBindEmailPwdActivity.class);
        type(pwdStep, "cg_bind_pwd_et", "wrongpw5");
        click(pwdStep, "cg_password_btn");
        awaitToast("error_107_password_error");
        type(pwdStep, "cg_bind_pwd_et", "secret5");
        click(pwdStep, "cg_password_btn");
        // The password step checks the password with the server and starts the e-mail step only on
        // success, so the test waits for the start and then checks that the step finished itself.
        CGBindEmailConfirmActivity emailStep = awaitNext(pwdStep, CGBindEmailConfirmActivity.class);
        assertTrue(pwdStep.isFinishing());

        type(emailStep, "bind_email", "email5@mail.com");
        click(emailStep, "cg_bind_eamil_btn");
        Dialog confirm = awaitAlert();
        assertTrue(text(confirm.getWindow().getDecorView(), "txt_msg").contains("【email5@mail.com】"));
        confirm.findViewById(id("btn_pos")).performClick();
        // Here success shows a toast, not an alert, and the e-mail step finishes back to the
        // account screen.
        awaitToast("hint_bind_email_success");
        assertTrue(emailStep.isFinishing());
        next(emailStep, CGAccountManageActivity.class);
        // The address is set on the same user object that login returned, not only on a reloaded
        // row.
        assertEquals("email5@mail.com", user.getEmail());
        assertEquals("email5@mail.com", dbRow(user.getUserId()).getEmail());
        assertEquals("email5@mail.com", serverLogin("email5", "secret5").getJSONObject("data").getString("email"));

        pwdStep = open(CGBindEmailPwdActivity.class);
        click(pwdStep, "cg_back_acount_head");
        assertTrue(pwdStep.isFinishing());
        next(pwdStep, CGAccountManageActivity.class);
        pwdStep = open(CGBindEmailPwdActivity.class);
        click(pwdStep, "cg_close_btn");
        assertTrue(pwdStep.isFinishing());
        assertTrue(barShown());
        emailStep = open(CGBindEmailConfirmActivity.class);
        click(emailStep, "cg_back_acount_head");
        assertTrue(emailStep.isFinishing());
        // The e-mail step's back head returns to the password step, not to the account screen.
        next(emailStep, CGBindEmailPwdActivity.class);
        emailStep = open(CGBindEmailConfirmActivity.class);
        click(emailStep, "cg_close_btn");
        assertTrue(emailStep.isFinishing());
        assertTrue(barShown());
    }
}
