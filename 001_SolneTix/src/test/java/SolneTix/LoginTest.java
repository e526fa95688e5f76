/*
 * Drives the login of a running example project through its screen: a button opens the login
 * dialog, the test fills in user and password, and then checks the UserName and UserLevel tags and
 * whether the level-bound "Push Button 2" is enabled. All tests share one runtime started once,
 * and they run in their declared order, so each begins in the login state the previous one left.
 * The per-second timer is cancelled, so minutes pass only when a test runs EachMinute itself,
 * which makes the automatic logout deterministic.
 */
package SolneTix;

import static SolneTix.RuntimeFixture.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Calendar;

import javax.swing.JComboBox;
import javax.swing.JPasswordField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The example's users: Admin/1234 (255), operator/1 (1) and engineer/22 (5); "Reset counter"
 * (Push Button 2) is enabled from level 5; the automatic logout is set to 2 minutes.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LoginTest {

    /**
     * Static, so one temporary project directory serves every test and is handed to the fixture
     * that starts the runtime.
     */
    @TempDir
    static Path project;

    @BeforeAll
    static void start() throws Exception {
        RuntimeFixture.start(project);
        // the minute passes are run by the tests
        Main.MainForm.EachSecondTimer.cancel();
    }

    /** Taps the Login button and fills in the dialog; returns it. */
    static LoginDialog login(String user, String password) throws Exception {
        // "Push Button 1" opens the dialog, and the always-true filter takes whichever LoginDialog
        // is found.
        tap("Push Button 1");
        LoginDialog dialog = window(LoginDialog.class, d -> true);
        edt(() -> {
            find(dialog, JComboBox.class, c -> true).setSelectedItem(user);
            find(dialog, JPasswordField.class, c -> true).setText(password);
            return null;
        });
        // Here the first general label confirms the login, while the tests use the second one to
        // log out or to close the dialog.
        click(dialog, Languages.General[0]);
        return dialog;
    }

    static boolean resetEnabled() throws Exception {
        // An empty task runs first, so work queued by earlier tag changes is handled before the
        // button state is read.
        edt(() -> null);
        return edt(() -> object("Push Button 2").isEnabled());
    }

    @Test
    @Order(1)
    void aWrongPasswordIsRefusedAndTheRightOneEnablesTheLevelBoundButton() throws Exception {
        // Nobody is logged in yet, so level 0 is below the button's level 5.
        assertFalse(resetEnabled());
        LoginDialog dialog = login("engineer", "2");
        // "2" is not engineer's password (22), so the refusal message is answered and UserName
        // stays empty.
        answer(Languages.Message[4], null);
        assertTrue(edt(dialog::isShowing), "the dialog stays for another try");
        assertEquals("", tag("UserName"));
        edt(() -> {
            find(dialog, JPasswordField.class, c -> true).setText("22");
            return null;
        });
        click(dialog, Languages.General[0]);
        until(() -> edt(() -> !dialog.isShowing()), "the dialog closed");
        until(() -> "engineer".equals(tag("UserName")), "engineer is logged in");
        assertEquals("5", tag("UserLevel"));
        assertTrue(resetEnabled());

        // Opening the dialog while logged in and pressing its second button logs out, which drops
        // the level back to 0.
        tap("Push Button 1");
        LoginDialog again = window(LoginDialog.class, d -> true);
        click(again, Languages.General[1]);
        until(() -> "".equals(tag("UserName")), "logged out");
        assertEquals("0", tag("UserLevel"));
        assertFalse(resetEnabled());
    }

    @Test
    @Order(2)
    void levelsBelowTheObjectsLevelLeaveItDisabledAndTheProjectsAdminReplacesTheBuiltInOne() throws Exception {
        // The operator's level 1 is below the level 5 the button needs.
        login("operator", "1");
        until(() -> "1".equals(tag("UserLevel")), "operator is logged in");
        assertFalse(resetEnabled());

        // An empty password for Admin is refused, and the dialog left open is closed with its
        // second button before the next try.
        login("Admin", "");
        answer(Languages.Message[4], null);
        click(window(LoginDialog.class, d -> true), Languages.General[1]);
        login("Admin", "1234");
        until(() -> "255".equals(tag("UserLevel")), "Admin is logged in");
        assertTrue(resetEnabled());
    }

    @Test
    @Order(3)
    void aUserIsLoggedOutAfterTheSetMinutes() throws Exception {
        login("engineer", "22");
        until(() -> "5".equals(tag("UserLevel")), "engineer is logged in");
        // Minute 7 is fixed and passed on every run. With a 2-minute logout, the engineer is still
        // logged in after passes 1 and 2 and is gone after pass 3.
        Calendar minute = Calendar.getInstance();
        minute.set(Calendar.MINUTE, 7);
        for (int i = 1; i <= 3; i++) {
            edt(() -> {
                Main.MainForm.new EachMinute(minute, minute.getTime()).run();
                return null;
            });
            // Lets any logout queued by the pass run before the tags are read.
            edt(() -> null);
            assertEquals(i < 3 ? "engineer" : "", tag("UserName"), "after minute " + i);
        }
        assertEquals("0", tag("UserLevel"));
        assertFalse(resetEnabled());
    }
}
