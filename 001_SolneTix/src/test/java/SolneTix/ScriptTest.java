/*
 * Runs the example project's scripts inside a started runtime and checks the tags they change,
 * with a GreenMail SMTP server on loopback catching the mail the startup script sends. The tests
 * run in their declared order and share one runtime and one project folder, so later tests depend
 * on earlier state such as the received mail count, the Message tag and, at the end, the closed
 * runtime. The every-second timer is cancelled at start, so the tests run the minute pass
 * themselves with the time they choose. The script helper writes and compiles a class into the
 * project's Script folder, and run calls Script.ScriptRun for it on the event thread.
 */
package SolneTix;

import static SolneTix.RuntimeFixture.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;

import javax.swing.JTextField;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The example's scripts as the runtime runs them: at startup (which mails through an SMTP server
 * on loopback), on its timers, with a screen, from a button, and at shutdown.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ScriptTest {

    // the example's startup script mails to 127.0.0.1:12525 as user hmi
    static final GreenMail mail = new GreenMail(new ServerSetup(12525, "127.0.0.1", "smtp"))
            .withConfiguration(GreenMailConfiguration.aConfig().withUser("hmi@panel.local", "hmi", "hmi"));

    /**
     * JUnit creates this folder once for the class; start copies the example into it, and every
     * test reads or writes files under it.
     */
    @TempDir
    static Path project;

    @BeforeAll
    static void start() throws Exception {
        // The startup script's mail is expected as the first received message, so the server must
        // be listening before the runtime starts.
        mail.start();
        RuntimeFixture.start(project);
        // the minute pass is run by the tests below, at the time they choose
        Main.MainForm.EachSecondTimer.cancel();
    }

    @AfterAll
    static void stop() {
        // Stops the server after the last test; the runtime itself is closed by the shutdown test
        // before this.
        mail.stop();
    }

    @Test
    @Order(1)
    void startupTimeBasedMinuteAndHourScriptsChangeTags() throws Exception {
        // Later tests overwrite Message, so this check only holds while this test runs first.
        assertEquals("startup script ran", tag("Message"));
        // Baseline for the time-based script; waiting for two more counts shows that it runs
        // repeatedly and not just once.
        int counter = Integer.parseInt(tag("Counter"));
        until(() -> Integer.parseInt(tag("Counter")) >= counter + 2, "the time-based script counts");

        // The current time with its minute set to 0 makes the pass look like the one at the top of
        // an hour, so the hour script runs as well as the minute script.
        Calendar fullHour = Calendar.getInstance();
        fullHour.set(Calendar.MINUTE, 0);
        edt(() -> {
            // Runs a single minute pass directly, since the timer that would run it was cancelled
            // in start.
            Main.MainForm.new EachMinute(fullHour, fullHour.getTime()).run();
            return null;
        });
        // This empty call returns only after the events queued by the pass have been handled, so
        // the checks below see their tag writes.
        edt(() -> null);
        assertEquals("1", tag("Minutes"));
        assertEquals("1", tag("Hours"));
    }

    @Test
    @Order(2)
    void startupScriptMailsOverSmtp() throws Exception {
        // Waits up to 10 s for at least one received message; on timeout it returns false and the
        // test fails.
        assertTrue(mail.waitForIncomingEmail(10000, 1));
        MimeMessage m = mail.getReceivedMessages()[0];
        assertEquals("HMI started", m.getSubject());
        assertEquals("hmi@panel.local", m.getFrom()[0].toString());
        assertEquals("operator@panel.local", m.getAllRecipients()[0].toString());
        assertTrue(GreenMailUtil.getBody(m).startsWith("The runtime started at "));
        // MailError holds "false" after a successful send; the next test expects it to turn
        // "true".
        assertEquals("false", tag("MailError"));
    }

    @Test
    @Order(3)
    void mailCarriesAnAttachmentAndAFailureSetsTheErrorTag() throws Exception {
        Path file = project.resolve("Recipe List.bin");
        // Arguments in order: host, port, a false flag, login, password, sender, recipient,
        // subject, body, attachment path and the name of the tag that takes the error state.
        Accessing.sendMail("127.0.0.1", "12525", false, "hmi", "hmi", "hmi@panel.local", "op@panel.local", "with file", "see file", file.toString(), "MailError");
        assertTrue(mail.waitForIncomingEmail(10000, 2));
        // A mail with an attachment arrives as a multipart; the second part carries the file under
        // its base name.
        MimeMultipart parts = (MimeMultipart) mail.getReceivedMessages()[1].getContent();
        assertEquals(2, parts.getCount());
        assertEquals("Recipe List.bin", parts.getBodyPart(1).getFileName());

        // nothing listens on this port
        Accessing.sendMail("127.0.0.1", "12599", false, "hmi", "hmi", "hmi@panel.local", "op@panel.local", "lost", "lost", "", "MailError");
        // Polls up to 150 times, 100 ms apart, until the failed connection has set MailError to
        // "true".
        until(() -> "true".equals(tag("MailError")), "the error tag is set");
    }

    @Test
    @Order(4)
    void screenScriptsRunOnLoadRefreshAndClose() throws Exception {
        open("Recipes");
        until(() -> "Recipes screen opened".equals(tag("Message")), "the load script ran");
        // Baseline for the refresh script, which runs repeatedly while the screen stays open.
        int refreshes = Integer.parseInt(tag("Refreshes"));
        until(() -> Integer.parseInt(tag("Refreshes")) >= refreshes + 2, "the refresh script runs");
        // Switching to Main closes Recipes, which runs that screen's close script.
        open("Main");
        until(() -> "Recipes screen closed".equals(tag("Message")), "the close script ran");
    }

    @Test
    @Order(5)
    void scriptRunFunctionAsksThroughAnInputBox() throws Exception {
        // Push Button 3's Mouse Up runs a script that opens a ScriptInputBox; the value confirmed
        // there ends up in Setpoint.
        tap("Push Button 3");
        ScriptInputBox box = window(ScriptInputBox.class, b -> true);
        edt(() -> {
            find(box, JTextField.class, f -> true).setText("77");
            return null;
        });
        // The click goes through invokeLater, so the test thread carries on and polls for the tag.
        click(box, Languages.General[16]);
        until(() -> "77".equals(tag("Setpoint")), "the script wrote the value given");
    }

    /** Writes Script/<name>.java and compiles it for the given Java release, as the designer does. */
    static void script(String name, String release, String body) throws Exception {
        Path source = project.resolve("Script").resolve(name + ".java");
        Files.write(source, ("public class " + name + "{\n" + body + "\n}\n").getBytes(StandardCharsets.UTF_8));
        // javac needs the class name to match the file name; a compile error returns a nonzero
        // status and fails the test here.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "--release", release, "-classpath", "", source.toString()));
    }

    static void run(String name) throws Exception {
        edt(() -> {
            Script.ScriptRun(name);
            return null;
        });
        // Returns only after the events queued by the script run have been handled.
        edt(() -> null);
    }

    @Test
    @Order(6)
    void fieldsAreWrittenBackOnlyWhenChangedAndWithinTheTagRange() throws Exception {
        // Setpoint is set to 70000, above the tag's Uint16 range, and the test expects 65535 in
        // the tag. Message is not written as a field but through the static setValue(String,
        // Object) of the class passed to the constructor.
        script("Rules", "17", "public static int Setpoint; public static String Message;\n"
                + "public Rules(Class<?> a) throws Exception { Setpoint = 70000;\n"
                + "a.getMethod(\"setValue\", String.class, Object.class).invoke(null, \"Message\", \"through setValue\"); }");
        run("Rules");
        assertEquals("65535", tag("Setpoint"));
        assertEquals("through setValue", tag("Message"));
    }

    @Test
    @Order(7)
    void aScriptBuiltForAnotherJavaIsCompiledAgainFromItsSource() throws Exception {
        // Compiled for release 11, so the class file carries major version 55; the test expects
        // the runtime to compile it again from source before running it.
        script("Older", "11", "public static short Speed; public Older(Class<?> a) { Speed = 33; }");
        run("Older");
        assertEquals("33", tag("Speed"));
        try (DataInputStream in = new DataInputStream(new FileInputStream(project.resolve("Script/Older.class").toFile()))) {
            // Skips the 4-byte magic number and the 2-byte minor version. The next unsigned short
            // is the major version, which is the feature release plus 44, for example 61 for Java
            // 17.
            in.skipBytes(6);
            assertEquals(Runtime.version().feature() + 44, in.readUnsignedShort());
        }
    }

    @Test
    @Order(8)
    void aFieldOfAnotherTypeThanItsTagStopsTheScriptForGood() throws Exception {
        // Counter is declared here as String, while the tag list gives Counter another type.
        script("Mistyped", "17", "public static String Counter; public Mistyped(Class<?> a) { Counter = \"x\"; }");
        // Runs on its own thread because the type message blocks the run until it is closed;
        // answer closes it, and join then waits for the run to end.
        Thread first = new Thread(() -> Script.ScriptRun("Mistyped"));
        first.start();
        answer("The type of the tag named 'Counter' is different from the type in the tag list.", null);
        first.join();
        // blocked now: no second message
        Thread second = new Thread(() -> Script.ScriptRun("Mistyped"));
        second.start();
        // A run that waited on a message box would still be alive after 5 s, and the assertion
        // below would fail.
        second.join(5000);
        assertTrue(!second.isAlive());
    }

    @Test
    @Order(9)
    void shutdownScriptRunsAndItsValueIsKeptWithTheLastValues() throws Exception {
        edt(() -> {
            // Closes the runtime on the event thread; its shutdown script writes Message, and the
            // last values end up in LastValueDB.sqlite, which is read below.
            Main.MainForm.MeClose(false);
            return null;
        });
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + project.resolve("LastValueDB.sqlite"));
             PreparedStatement ps = c.prepareStatement("SELECT Value FROM MyTable WHERE Name = ?")) {
            // Looks up the stored last value of Message by its name in MyTable.
            ps.setString(1, "Message");
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            assertEquals("shutdown script ran", rs.getString(1));
        }
    }
}
