/*
 * Tests the field rules enforced by the login and register buttons, and what the result handlers
 * show for failed answers. It also tests the login progress screen's failure paths, its back
 * button and a failing re-init. expectMessages runs tables of rows, where the leading values of
 * each row go into the named fields in order and the last value names the string resource expected
 * as a toast. progress builds LoginProgressActivity directly with the extras it reads, so a test
 * can choose the name, password and account type without going through the login screen.
 * networkOff clears the shadow ConnectivityManager's active network for the rest of the test.
 */
package com.garlelio.sdk.activity;

import static com.garlelio.sdk.activity.LoginJobsTest.toast;
import static com.garlelio.sdk.activity.LoginJobsTest.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.garlelio.sdk.SdkTestSupport;
import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The checks of the login and register buttons and the branches of their result handlers. */
@RunWith(RobolectricTestRunner.class)
public class LoginChecksTest extends SdkTestSupport {


    /** Types each row's values into the fields, clicks, and expects the row's message and no screen. */
    private static void expectMessages(Activity screen, String button, String[] fields, String[][] rows) {
        // Every row sets every field, because the rows run one after another on the same screen.
        // row[0] also serves as the assertion message.
        for (String[] row : rows) {
            for (int i = 0; i < fields.length; i++) {
                type(screen, fields[i], row[i]);
            }
            view(screen, button).performClick();
            assertEquals(row[0], str(row[fields.length]), toast());
            // getNextStartedActivity removes the intent it returns, so a screen started in one row
            // cannot satisfy the check of a later row.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    private static void networkOff() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    private static LoginProgressActivity progress(String name, String password, int accountType) {
        // userType is always 1 here, and only accountType varies between the callers.
        Intent intent = new Intent(app(), LoginProgressActivity.class).putExtra("userName", name)
                .putExtra("password", password).putExtra("userType", 1).putExtra("accountType", accountType);
        return Robolectric.buildActivity(LoginProgressActivity.class, intent).setup().get();
    }

    @Test
    public void loginClickListenerChecks() {
        startGame();
        CGLoginActivity login = Robolectric.buildActivity(CGLoginActivity.class).setup().get();
        String[] fields = {"cg_login_username_et", "cg_login_password_et"};
        // Rejected in turn: an empty name, names of 3 and 51 characters, an empty password and a
        // 5-character password. A 4-character name with a 7-character password gets past all of
        // these checks.
        expectMessages(login, "cg_login_btn", fields, new String[][] {
                {"", "secret1", "ui_bind_account_input_account"},
                {"abc", "secret1", "error_004_account_length"},
                {"a".repeat(51), "secret1", "error_004_account_length"},
                {"abcd", "", "error_003_password_empty"},
                {"abcd", "12345", "error_005_password_length"}});

        // A name containing an @ is sent to the progress screen with accountType 1, and the
        // password exactly as typed.
        type(login, "cg_login_username_et", "fay@mail.example");
        type(login, "cg_login_password_et", "secret1");
        view(login, "cg_login_btn").performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("accountType", 0));
        assertEquals("secret1", intent.getStringExtra("password"));

        // The same valid input fails once the network is gone.
        networkOff();
        expectMessages(login, "cg_login_btn", fields,
                new String[][] {{"abcd", "secret1", "error_net_not_connected"}});
    }

    @Test
    public void registerClickListenerChecks() {
        startGame();
        CGRegisterActivity register = Robolectric.buildActivity(CGRegisterActivity.class).setup().get();
        String[] fields = {"cg_register_username_et", "cg_register_password_et", "cg_register_password_et_again"};
        // Registration adds its own rules: a hyphen makes the 4-character name fail the length
        // rule, and a 21-character password is too long. The repeat field is checked for empty and
        // for length, and two valid but different passwords give their own error.
        expectMessages(register, "cg_register_btn", fields, new String[][] {
                {"", "secret1", "secret1", "ui_bind_account_input_account"},
                {"abc", "secret1", "secret1", "error_004_account_length"},
                {"ab-cd", "secret1", "secret1", "error_004_account_length"},
                {"abcd", "", "secret1", "error_003_password_empty"},
                {"abcd", "12345", "12345", "error_005_password_length"},
                {"abcd", "a".repeat(21), "a".repeat(21), "error_005_password_length"},
                {"abcd", "secret1", "", "error_003_password_empty"},
                {"abcd", "secret1", "12345", "error_005_password_length"},
                {"abcd", "secret1", "secret2", "error_006_two_password_unlike"}});
        networkOff();
        expectMessages(register, "cg_register_btn", fields,
                new String[][] {{"abcd", "secret1", "secret1", "error_net_not_connected"}});
    }

    @Test
    public void registerTakenNameAndFailedRequests() throws Exception {
        startGame();
        String name = unique("gus");
        // The name is taken at the server first, so the register request is answered with the 101
        // error and the screen stays open.
        registerAtServer(name, "secret1");
        CGRegisterActivity register = Robolectric.buildActivity(CGRegisterActivity.class).setup().get();
        type(register, "cg_register_username_et", name);
        type(register, "cg_register_password_et", "secret1");
        type(register, "cg_register_password_et_again", "secret1");
        view(register, "cg_register_btn").performClick();
        awaitToast("error_101_acconut_already_exist");
        assertFalse(register.isFinishing());

        // Calls the handlers directly: a code they do not map gives the unknown-error toast, and
        // onFault shows the string whose id it receives.
        register.onFinished(ConstantUtil.FUNC_CODE_REGISTER, "{\"code\":500}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(str("error_000_unknown_error"), toast());
        register.onFault(ConstantUtil.FUNC_CODE_REGISTER, ResourceUtil.getStringId(register, "error_net_not_connected"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(str("error_net_not_connected"), toast());
    }

    @Test
    public void registerEmailNameAnsweredNoLogsInUnbound() {
        // An email-shaped name brings the bind offer. Declining with btn_neg logs in with the
        // email left empty and finishes the screen.
        LoginJobsTest.GameSpy spy = new LoginJobsTest.GameSpy(startGame());
        CGRegisterActivity register = Robolectric.buildActivity(CGRegisterActivity.class).setup().get();
        String mail = unique("hal") + "@mail.example";
        type(register, "cg_register_username_et", mail);
        type(register, "cg_register_password_et", "secret1");
        type(register, "cg_register_password_et_again", "secret1");
        view(register, "cg_register_btn").performClick();
        awaitAlert().findViewById(ResourceUtil.getId(register, "btn_neg")).performClick();
        assertEquals(mail, spy.loggedIn.getUserName());
        assertEquals("", spy.loggedIn.getEmail());
        assertTrue(register.isFinishing());
    }

    @Test
    public void loginScreenFailedRequestsShowTheirMessages() {
        startGame();
        CGLoginActivity login = Robolectric.buildActivity(CGLoginActivity.class).setup().get();
        // For the FUNC_CODE_FALST_REGISTER request, a failed code shows the login fail hint and a
        // fault shows the message it was given, while the screen stays open.
        login.onFinished(ConstantUtil.FUNC_CODE_FALST_REGISTER, "{\"code\":500}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(str("hint_login_fail"), toast());
        login.onFault(ConstantUtil.FUNC_CODE_FALST_REGISTER, ResourceUtil.getStringId(login, "net_error"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(str("net_error"), toast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordShows102ThenLoginScreen() throws Exception {
        CGTestActivity game = startGame();
        String name = unique("ivy");
        registerAtServer(name, "secret1");
        // With a wrong password, the 102 toast shows at once, and the screen stays for 2 seconds
        // before opening the login screen. No user is set.
        LoginProgressActivity progress = progress(name, "wrong12", 0);
        awaitToast("error_102_account_password_error");
        assertFalse(progress.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(progress.isFinishing());
        next(game, CGLoginActivity.class);
        assertNull(TorveRiaSDK.getInstance().getUserManager().getUserInfo());
    }

    @Test
    public void otherServerErrorShowsUnknownErrorThenLoginScreen() throws Exception {
        CGTestActivity game = startGame();
        String name = unique("jon");
        registerAtServer(name, "secret1");
        progress(name, "secret1", 2); // a Facebook sign-in on a name taken by a plain account: 101
        awaitToast("error_000_unknown_error");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(game, CGLoginActivity.class);
    }

    @Test
    public void progressBackButtonGoesToLoginAndDropsTheResult() throws Exception {
        LoginJobsTest.GameSpy spy = new LoginJobsTest.GameSpy(startGame());
        String name = unique("kim");
        registerAtServer(name, "secret1");
        LoginProgressActivity progress = progress(name, "secret1", 0);
        // The back button finishes the progress screen and opens the login screen straight away.
        // The request still completes and sets the user info, but after the 2 seconds the game
        // receives no login and starts no screen.
        view(progress, "cg_user_auto_login_btn").performClick();
        assertTrue(progress.isFinishing());
        next(progress, CGLoginActivity.class);
        await(() -> TorveRiaSDK.getInstance().getUserManager().getUserInfo() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(spy.loggedIn);
        assertNull(shadowOf(spy.game).getNextStartedActivity());
    }

    @Test
    public void unreachableServerFailsInitAndLogin() {
        CGTestActivity game = startGame();
        // Waits for the first init's toast so that it cannot be mistaken for the failing re-init's
        // toast.
        await(() -> "SDK init succeeded".equals(toast()));
        // Re-initialising with a base URL the test expects to be unreachable makes init fail.
        TorveRiaSDK.getInstance().initSDK("http://127.0.0.1:1/api/", 10005, "YOUR_APP_KEY", game);
        await(() -> "SDK init failed".equals(toast()));

        // The login then fails with the no-network message and returns to the login screen after 2
        // seconds.
        LoginProgressActivity progress = progress("lee", "secret1", 0);
        awaitToast("error_net_not_connected");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(progress.isFinishing());
        next(game, CGLoginActivity.class);
    }
}
