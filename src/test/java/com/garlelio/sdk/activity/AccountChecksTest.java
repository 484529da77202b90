/*
 * Drives the account screens under Robolectric with input each screen must reject, and checks the
 * toast or alert text shown in place of the screen's job. The checks helper takes rows of
 * field/value pairs that end in a string key, and clicks the screen's button after each row. The
 * tests reuse AccountJobsTest's static helpers to open screens, log in, make guests and read local
 * rows, and they register accounts straight at the server. The last test stops the HTTP server
 * partway through and restarts it on the same port in a finally block, so later tests get a server
 * whatever fails.
 */
package com.garlelio.sdk.activity;

import static com.garlelio.sdk.activity.AccountJobsTest.bindGuest;
import static com.garlelio.sdk.activity.AccountJobsTest.changePassword;
import static com.garlelio.sdk.activity.AccountJobsTest.click;
import static com.garlelio.sdk.activity.AccountJobsTest.dbRow;
import static com.garlelio.sdk.activity.AccountJobsTest.guest;
import static com.garlelio.sdk.activity.AccountJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.garlelio.sdk.SdkTestSupport;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.util.CryptogramUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checks of the account screens' click listeners and their handlers' error branches. */
@RunWith(RobolectricTestRunner.class)
public class AccountChecksTest extends SdkTestSupport {

    /** Clicks the button after each field set and expects each toast in turn; no request is sent. */
    private static void checks(Activity activity, String button, String[][] fieldsAndToast) {
        // Each row is name/value pairs followed by one string key: {"f", "v", "key"} types v into
        // f, then expects the text of key. A one-element row such as {"error_net_not_connected"}
        // types nothing and only clicks.
        for (String[] row : fieldsAndToast) {
            // The loop steps by two and stops before the last element, so an odd-length row's
            // final entry is never taken as a field name.
            for (int i = 0; i < row.length - 1; i += 2) {
                // Fields are never cleared between rows, so a row changes only what it names. In
                // the binding checks, "free2" typed in the third row stays in the name field for
                // the four rows after it.
                type(activity, row[i], row[i + 1]);
            }
            // Clearing toasts first makes the assertion see the toast from this click, not one
            // left by an earlier row or test.
            ShadowToast.reset();
            click(activity, button);
            assertEquals(str(row[row.length - 1]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void forgottenPasswordChecksUnknownNameAndNameWithoutEmail() throws Exception {
        // The game screen is started before the forgotten-password screen opens.
        startGame();
        CGForgetFragmentActivity forget = open(CGForgetFragmentActivity.class);
        // This call is used only for its looper idle, so the first fragment is attached and its
        // name field exists before typing; the returned fragment is ignored.
        AccountJobsTest.page(forget);
        // Rejects an empty name and a three-letter name without any request.
        checks(forget, "cg_forget_btn", new String[][] {
                {"cg_login_username_et", "", "ui_login_input_account"},
                {"cg_login_username_et", "abc", "error_004_account_length"}});

        // Registers a named account whose email is empty, so the second loop row finds a name that
        // exists but has no address to send to.
        serverPost("client/user/register", "operator", "0", "appId", "10005", "userName", "nomail1",
                "password", CryptogramUtil.encryptMD5("secret1"), "userType", "1", "accountType", "0", "email", "");
        // Both names reach the server and come back as a failure alert, with a fixed title and the
        // server's error text as the message.
        for (String[] nameAndError : new String[][] {{"nobody1", "error_105_account_inexistence"},
                {"nomail1", "error_106"}}) {
            type(forget, "cg_login_username_et", nameAndError[0]);
            click(forget, "cg_forget_btn");
            Dialog failed = awaitAlert();
            assertEquals(str("hint_send_to_email_fail"), text(failed.getWindow().getDecorView(), "txt_title"));
            assertEquals(str(nameAndError[1]), text(failed.getWindow().getDecorView(), "txt_msg"));
            // On this failure alert the negative button only dismisses; the screen stays open so
            // the next name can be tried. The success alert in AccountJobsTest finishes the screen
            // instead.
            failed.findViewById(id("btn_neg")).performClick();
            assertFalse(failed.isShowing());
            assertFalse(forget.isFinishing());
        }
    }

    @Test
    public void guestBindingChecksTakenNameNoEmailAndSwitchConfirmation() throws Exception {
        CGTestActivity game = startGame();
        // Logging in taken2 makes it exist at the server for the duplicate-name bind below. guest
        // then replaces the session with a new guest.
        login(game, "taken2", "secret2");
        UserInfoBean guest = guest(game, "guestpw2");
        CGAccountManageActivity account = open(CGAccountManageActivity.class);
        // The rows walk the binding form's checks in the order they fire: empty name, short name,
        // empty password, short password, empty confirmation, short confirmation, then mismatch.
        // Each row fills just enough to pass the earlier checks.
        checks(account, "cg_bindaccount_btn", new String[][] {
                {"bind_name_et", "", "error_002_account_empty"},
                {"bind_name_et", "abc", "error_004_account_length"},
                {"bind_name_et", "free2", "bind_pwd_et_", "", "error_003_password_empty"},
                {"bind_pwd_et_", "12345", "error_005_password_length"},
                {"bind_pwd_et_", "123456", "bind_confirmpwd_et", "", "error_003_password_empty"},
                {"bind_confirmpwd_et", "12345", "error_005_password_length"},
                {"bind_confirmpwd_et", "654321", "error_006_two_password_unlike"}});

        // Binding the guest to a name that is already registered fails at the server with the
        // already-bound message.
        bindGuest("taken2", "secret2");
        awaitToast("error_108_account_already_is_bound");

        // an e-mail as the name, and "no" to binding it: back to the account screen, no e-mail
        account = bindGuest("mail2@mail.com", "secret2");
        awaitAlert().findViewById(id("btn_neg")).performClick();
        next(account, CGAccountManageActivity.class);
        // Declining the e-mail offer still keeps the new name, while the row's email stays empty.
        assertEquals("mail2@mail.com", dbRow(guest.getUserId()).getUserName());
        assertEquals("", dbRow(guest.getUserId()).getEmail());

        // a guest is asked before switching: cancel stays, confirm calls the game's onSwitchAccount
        guest(game, "guestpw3");
        account = open(CGAccountManageActivity.class);
        click(account, "cg_change_account");
        awaitAlert().findViewById(id("btn_neg")).performClick();
        assertFalse(account.isFinishing());
        // Cancelling must leave no started activity behind, as well as leaving the screen open.
        assertNull(shadowOf(account).getNextStartedActivity());
        click(account, "cg_change_account");
        awaitAlert().findViewById(id("btn_pos")).performClick();
        assertTrue(account.isFinishing());
        // Confirming finishes the account screen, and the next screen is started from the game
        // activity, not from the account screen.
        next(game, CGLoginActivity.class);
    }

    @Test
    public void passwordAndEmailChecksAndConfirmCancel() throws Exception {
        CGTestActivity game = startGame();
        // The user object is kept so the end of the test can show that a cancelled e-mail
        // confirmation leaves it unchanged.
        UserInfoBean user = login(game, "checks3", "secret3");
        CGModifyPwdActivity modify = open(CGModifyPwdActivity.class);
        // On this form regist_name holds the old password, and regist_pwd1 and regist_pwd2 hold
        // the new one twice. A mismatch is reported even while the old password is empty, and
        // empty new passwords are checked only once the old one is valid.
        checks(modify, "cg_acount_btn", new String[][] {
                {"regist_pwd1", "newpwd33", "regist_pwd2", "newpwd34", "error_006_two_password_unlike"},
                {"regist_pwd2", "newpwd33", "regist_name", "", "error_003_password_empty"},
                {"regist_name", "12345", "error_005_password_length"},
                {"regist_name", "secret3", "regist_pwd1", "", "regist_pwd2", "", "error_003_password_empty"},
                {"regist_pwd1", "12345", "regist_pwd2", "12345", "error_005_password_length"}});
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // After this the fields still hold the five-character new password from the last row, yet
        // the click reports no network. So on this form the connectivity check comes before the
        // field checks.
        shadowOf(cm).setActiveNetworkInfo(null);
        checks(modify, "cg_acount_btn", new String[][] {{"error_net_not_connected"}});

        CGBindEmailPwdActivity pwdStep = open(CGBindEmailPwdActivity.class);
        // A single space counts as no password.
        checks(pwdStep, "cg_password_btn", new String[][] {{"cg_bind_pwd_et", " ", "ui_login_input_password"}});
        CGBindEmailConfirmActivity emailStep = open(CGBindEmailConfirmActivity.class);
        // An empty address, then an address without "@", is rejected before any confirmation
        // alert.
        checks(emailStep, "cg_bind_eamil_btn", new String[][] {
                {"bind_email", "", "ui_bind_email_input_email"},
                {"bind_email", "checks3.mail.com", "error_001_not_email"}});
        type(emailStep, "bind_email", "checks3@mail.com");
        click(emailStep, "cg_bind_eamil_btn");
        Dialog confirm = awaitAlert();
        confirm.findViewById(id("btn_neg")).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(emailStep.isFinishing());
        assertSame(confirm, ShadowDialog.getLatestDialog()); // no request, so no progress dialog
        // Returning from the cancelled confirmation leaves the user's email empty.
        assertEquals("", user.getEmail());
    }

    @Test
    public void unreachableServerShowsTheNetworkMessageOnEachScreen() throws Exception {
        CGTestActivity game = startGame();
        login(game, "fault4", "secret4");
        // The port is saved so the restarted server listens on the address the SDK's URL points
        // to.
        int port = httpServer.getAddress().getPort();
        // With the server stopped, each request below finds nothing listening and should end in
        // the network message.
        httpServer.stop(0);
        try {
            CGForgetFragmentActivity forget = open(CGForgetFragmentActivity.class);
            AccountJobsTest.page(forget);
            type(forget, "cg_login_username_et", "fault4");
            faultAfter(forget, "cg_forget_btn");
            CGModifyPwdActivity modify = open(CGModifyPwdActivity.class);
            // The password change needs three fields, so it goes through changePassword and waits
            // for the toast without faultAfter.
            changePassword(modify, "secret4", "newpwd44");
            awaitToast("error_net_not_connected");
            CGBindEmailPwdActivity pwdStep = open(CGBindEmailPwdActivity.class);
            type(pwdStep, "cg_bind_pwd_et", "secret4");
            faultAfter(pwdStep, "cg_password_btn");
            CGBindEmailConfirmActivity emailStep = open(CGBindEmailConfirmActivity.class);
            type(emailStep, "bind_email", "fault4@mail.com");
            // The e-mail step asks for confirmation before sending, so its toasts are cleared only
            // after this click; only the confirmed request's toast counts.
            click(emailStep, "cg_bind_eamil_btn");
            ShadowToast.reset();
            awaitAlert().findViewById(id("btn_pos")).performClick();
            awaitToast("error_net_not_connected");
            ShadowToast.reset();
            // The order history screen sends its request on opening, with no click, so the toast
            // is awaited right after open.
            open(CGOrderHistoryActivity.class);
            awaitToast("error_net_not_connected");
        } finally {
            // Restarting in finally keeps the server up for later tests even when an assertion
            // above fails.
            httpServer = server.SdkServer.start(port);
        }
    }

    /**
     * Clicks the button and waits for the network message. The toast reset before the click makes
     * sure the awaited toast comes from this click.
     */
    private static void faultAfter(Activity activity, String button) {
        ShadowToast.reset();
        click(activity, button);
        awaitToast("error_net_not_connected");
    }
}
