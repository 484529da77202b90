/*
 * Runs the demo game's login flows through the real screens: login through the progress screen,
 * the saved-accounts popup, guest quick login, registration with and without binding an email,
 * auto login, and a sign-in that is refused. GameSpy registers itself as a game listener. It
 * forwards every callback to the game activity and records the player handed to onLogin, so tests
 * see exactly what the game would receive. The static helpers are shared with LoginChecksTest, and
 * savedNames lists the account names kept in the local database.
 */
package com.garlelio.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import com.garlelio.sdk.SdkTestSupport;
import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.api.callback.IDispatcherGameCallback;
import com.garlelio.sdk.bean.RoleBean;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.util.DBHelper;
import com.garlelio.sdk.util.LogUtil;
import com.garlelio.sdk.util.ResourceUtil;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The login jobs of the demo game screen, run against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends SdkTestSupport {
    /**
     * Running count appended by unique, so names made in quick succession still differ.
     */
    private static int count;

    /** CGTestActivity's callbacks, noting the player the SDK hands to the game. */
    static final class GameSpy implements IDispatcherGameCallback {
        final CGTestActivity game;
        UserInfoBean loggedIn;

        GameSpy(CGTestActivity game) {
            this.game = game;
            TorveRiaSDK.addGameListener(this);
        }

        /**
         * loggedIn stays null until the SDK calls onLogin, so tests either wait for it or assert
         * that it stays null.
         */
        @Override public void onLogin(UserInfoBean info) { loggedIn = info; game.onLogin(info); }
        @Override public void onSwitchAccount() { game.onSwitchAccount(); }
        @Override public void onCloseSdkWindow(boolean close) { game.onCloseSdkWindow(close); }
        @Override public RoleBean onRoleInfo() { return game.onRoleInfo(); }
        @Override public void exit() { game.exit(); }
        @Override public void onInitSuccess(boolean result) { game.onInitSuccess(result); }
    }

    static String unique(String prefix) {
        // The last five digits of nanoTime followed by the count: with prefix ann, a nanoTime
        // ending in 12345 and a count of 0, the name is ann123450.
        return prefix + System.nanoTime() % 100000 + count++;
    }


    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static CGLoginActivity openLogin(CGTestActivity game) {
        view(game, "login_view_btn").performClick();
        // next returns the screen that the click started from the game.
        return next(game, CGLoginActivity.class);
    }

    static CGLoginActivity openLoginAndRegister(CGTestActivity game) {
        CGLoginActivity login = openLogin(game);
        // The login screen finishes as the register screen starts, and callers obtain the register
        // screen with next.
        view(login, "cg_register_user_btn").performClick();
        return login;
    }

    static List<String> savedNames() {
        return TorveRiaSDK.getInstance().getDbManager().queryAllUserNameByAppId().stream()
                .map(UserInfoBean::getUserName).collect(Collectors.toList());
    }

    /** Waits for the server's answer on screen, checks the progress stays its 2 seconds, then lets them pass. */
    static void passProgress(LoginProgressActivity progress, String name) {
        // resultWaiting becomes true once the server has answered. The user info is set by then,
        // while the screen is still showing.
        await(() -> progress.resultWaiting);
        assertEquals(name, TorveRiaSDK.getInstance().getUserManager().getUserInfo().getUserName());
        assertFalse(progress.isFinishing());
        // Advancing the clock by 2 seconds runs the screen's delayed finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(progress.isFinishing());
    }

    @Test
    public void startUpShowsInitResultSwitchesLogAndBackKeyExits() {
        CGTestActivity game = startGame();
        await(() -> "SDK init succeeded".equals(toast()));

        // With debug off LogUtil.d writes nothing, and with it on the message is logged, so only
        // the second message is recorded.
        TorveRiaSDK.getInstance().setDebug(false);
        LogUtil.d("i3", "hidden");
        TorveRiaSDK.getInstance().setDebug(true);
        LogUtil.d("i3", "shown");
        assertEquals(List.of("shown"), ShadowLog.getLogsForTag("i3").stream()
                .map(log -> log.msg).collect(Collectors.toList()));

        // The back key finishes the game and kills the process. ShadowProcess records the kill
        // instead of ending the test.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void loginScreenLogsInThroughProgress() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with a card
        CGTestActivity game = startGame();
        GameSpy spy = new GameSpy(game);
        String name = unique("ann");
        registerAtServer(name, "secret1");
        CGLoginActivity login = openLogin(game);
        type(login, "cg_login_username_et", name);
        type(login, "cg_login_password_et", "secret1");
        view(login, "cg_login_btn").performClick();
        // The login screen hands over to the progress screen and finishes itself.
        assertTrue(login.isFinishing());

        LoginProgressActivity progress = next(login, LoginProgressActivity.class);
        assertEquals(name, text(progress, "cg_user_auto_login_name"));
        passProgress(progress, name);
        assertEquals(name, spy.loggedIn.getUserName());
        assertTrue(barShown());
        assertTrue(TorveRiaSDK.getInstance().getGameBarManager().isLogin());
        // After the login, the database holds only this account.
        assertEquals(List.of(name), savedNames());
        // the saved accounts stay in the app's own storage, not on the shared card
        assertTrue(app().getDatabasePath(DBHelper.DB_NAME).exists());
    }

    @Test
    public void savedAccountsPopupFillsFieldsAndDeletes() throws Exception {
        CGTestActivity game = startGame();
        String first = unique("bob"), second = unique("bea");
        login(game, first, "secret1");
        login(game, second, "secret2");
        CGLoginActivity login = openLogin(game);
        // With saved accounts present, the dropdown toggle is visible.
        assertEquals(View.VISIBLE, view(login, "cg_pop_Rl").getVisibility());

        view(login, "cg_pop_Rl").performClick();
        assertTrue(login.popWindow.isShowing());
        // Rows are looked up by a name's index in savedNames, which expects the adapter to follow
        // the database order.
        View row = login.loginAdapter.getView(savedNames().indexOf(first), null, null);
        row.findViewById(ResourceUtil.getId(login, "textview")).performClick();
        // Picking a name closes the popup and fills both fields, including the stored password.
        assertFalse(login.popWindow.isShowing());
        assertEquals(first, text(login, "cg_login_username_et"));
        assertEquals("secret1", text(login, "cg_login_password_et"));

        view(login, "cg_pop_Rl").performClick();
        row = login.loginAdapter.getView(savedNames().indexOf(second), null, null);
        // Deleting asks for confirmation with the name in the message. Confirming removes the
        // account from the database and from the popup's list, and the fields keep the account
        // that remains.
        row.findViewById(ResourceUtil.getId(login, "delete")).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(text(ask, "txt_msg").contains(second));
        ask.findViewById(ResourceUtil.getId(login, "btn_pos")).performClick();
        assertFalse(ask.isShowing());
        assertEquals(List.of(first), savedNames());
        assertEquals(1, login.userList.size());
        assertEquals(first, text(login, "cg_login_username_et"));
    }

    @Test
    public void guestQuickLoginRegistersAndLogsIn() {
        CGTestActivity game = startGame();
        GameSpy spy = new GameSpy(game);
        CGLoginActivity login = openLogin(game);
        // Quick login creates a guest with userType 0 and a name starting with guest, logs it in,
        // finishes the login screen and saves the account.
        view(login, "cg_quikly_login_btn").performClick();
        await(() -> spy.loggedIn != null);
        assertTrue(spy.loggedIn.getUserName().startsWith("guest"));
        assertEquals(0, spy.loggedIn.getUserType());
        assertTrue(login.isFinishing());
        assertEquals(str("hint_login_success"), toast());
        assertTrue(barShown());
        assertTrue(TorveRiaSDK.getInstance().getGameBarManager().isLogin());
        assertEquals(List.of(spy.loggedIn.getUserName()), savedNames());
    }

    @Test
    public void registerNewNameLogsIn() {
        CGTestActivity game = startGame();
        GameSpy spy = new GameSpy(game);
        CGLoginActivity login = openLoginAndRegister(game);
        // The login screen finishes as soon as the register screen opens.
        assertTrue(login.isFinishing());
        CGRegisterActivity register = next(login, CGRegisterActivity.class);
        String name = unique("cid");
        type(register, "cg_register_username_et", name);
        type(register, "cg_register_password_et", "secret1");
        type(register, "cg_register_password_et_again", "secret1");
        view(register, "cg_register_btn").performClick();
        await(() -> spy.loggedIn != null);
        assertEquals(name, spy.loggedIn.getUserName());
        assertTrue(register.isFinishing());
        assertEquals(str("hint_register_success"), toast());
        assertEquals(List.of(name), savedNames());
    }

    @Test
    public void registerEmailNameBindsItOnYes() {
        CGTestActivity game = startGame();
        GameSpy spy = new GameSpy(game);
        CGRegisterActivity register = next(openLoginAndRegister(game), CGRegisterActivity.class);
        String mail = unique("dee") + "@mail.example";
        type(register, "cg_register_username_et", mail);
        type(register, "cg_register_password_et", "secret1");
        type(register, "cg_register_password_et_again", "secret1");
        view(register, "cg_register_btn").performClick();
        // An email-shaped name brings an offer to bind it as the email. Yes binds it in memory and
        // in the database, and the login reaches the game once the result dialog is closed.
        Dialog offer = awaitAlert();
        assertTrue(text(offer, "txt_msg").contains(mail));
        offer.findViewById(ResourceUtil.getId(register, "btn_pos")).performClick();

        Dialog bound = awaitAlert();
        assertEquals(str("hint_bind_email_success"),
                text(bound, "txt_msg"));
        assertEquals(mail, TorveRiaSDK.getInstance().getUserManager().getUserInfo().getEmail());
        assertEquals(mail, TorveRiaSDK.getInstance().getDbManager().queryLastUserInfoByAppId().getEmail());
        bound.findViewById(ResourceUtil.getId(register, "btn_neg")).performClick();
        assertEquals(mail, spy.loggedIn.getUserName());
        assertTrue(register.isFinishing());
    }

    @Test
    public void autoLoginOpensLoginScreenOrLogsInLastUser() throws Exception {
        CGTestActivity game = startGame();
        // With no account saved yet, the auto-login button opens the login screen.
        view(game, "login_btn").performClick();
        next(game, CGLoginActivity.class);

        String name = unique("eve");
        login(game, name, "secret1");
        GameSpy spy = new GameSpy(game);
        // Clearing the user in memory keeps the saved account, so auto login goes to the progress
        // screen with that account's name.
        TorveRiaSDK.getInstance().getUserManager().setUserInfoBean(null);
        view(game, "login_btn").performClick();
        LoginProgressActivity progress = next(game, LoginProgressActivity.class);
        assertEquals(name, text(progress, "cg_user_auto_login_name"));
        passProgress(progress, name);
        assertEquals(name, spy.loggedIn.getUserName());
    }

    @Test
    public void facebookSignInIsRefusedAndScreenStays() {
        CGTestActivity game = startGame();
        CGLoginActivity login = openLogin(game);
        view(login, "cg_login_facebook_btn").performClick();
        // The sign-in session ends closed without ever opening, so the login screen stays and no
        // screen is started.
        assertTrue(login.session.isClosed());
        assertFalse(login.session.isOpened());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
