/*
 * Tests the designer's HMI menu against an SSH server that PanelServer runs on loopback over a
 * temporary folder. start copies examples/Demo, opens it through Main.main and starts the server.
 * Before each test, the setup is pointed at that server and panel.log is deleted, so log() returns
 * only the lines the server logged during the current test. The helpers queue menu clicks and
 * button presses with invokeLater, because the dialogs they open are modal. They then poll with
 * showing and waitUntil until the dialog appears, answer it, and read the project files and the
 * log. All tests share one designer window, one project folder and one server.
 */
package DraleRa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.apache.sshd.server.SshServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import panel.PanelServer;

/**
 * The main window's HMI menu against the panel stand-in on loopback. The designer starts on a copy
 * of examples/Demo as its command line does, its setup points at the stand-in, and the menu
 * entries are clicked. What HelperSSH shows are real modal dialogs: the test reads and answers them
 * as a user would.
 */
class HmiMenuTest {

    /**
     * The server listens on this port and the setup is given the same port; the refusal test
     * switches to 2298, where nothing listens.
     */
    static final int PORT = 2241;
    /**
     * This is the prefix of every script path in the expected command lines.
     */
    static final String SCRIPTS = "/home/focushmi/focushmi/";
    @TempDir
    static Path temp;
    /**
     * panel is the root of the server's file tree; home is panel/home/focushmi/focushmi, where
     * uploads and the .ver files are found.
     */
    static Path panel, home;
    static SshServer server;

    @BeforeAll
    static void start() throws Exception {
        Path project = temp.resolve("Demo");
        copy(Paths.get("../examples/Demo"), project);
        // Main.main returns before the window and project are ready, so the next line polls until
        // both are set.
        Main.main(new String[]{project.toString()});
        waitUntil(() -> Main.MainForm != null && Main.ProjectFolder != null);
        panel = temp.resolve("panel");
        // The server is given the designer's SoftwareVersion; the version test relies on home
        // holding a file named after it.
        server = PanelServer.start(panel, PORT, "focushmi", "focushmi", Main.MainForm.SoftwareVersion);
        home = panel.resolve("home/focushmi/focushmi");
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    @BeforeEach
    void pointTheSetupAtTheStandIn() throws Exception {
        // The setup is written on the event thread, where the designer reads it. Rewriting it
        // before each test also undoes the changed port and password of the refusal test.
        EventQueue.invokeAndWait(() -> {
            Main.SetupData[38] = "127.0.0.1";
            Main.SetupData[39] = String.valueOf(PORT);
            Main.SetupData[40] = "focushmi";
            Main.SetupData[41] = "focushmi";
        });
        // Deleting the log here keeps one test's commands out of the next test's assertions.
        Files.deleteIfExists(panel.resolve("panel.log"));
    }

    @Test
    void uploadSendsTheProjectWithoutItsDatabasesThenSyncsAndStartsTheRuntime() throws Exception {
        Path project = Paths.get(Main.ProjectFolder);
        // An empty database file is placed in the project so the test can check that the upload
        // leaves it out.
        Files.write(project.resolve("EventDB.sqlite"), new byte[0]);
        UpDownDialog dialog = transfer(Languages.MainMenu[18]);
        waitUntil(() -> !dialog.isShowing());

        // A return status of 1 marks a finished transfer; the failure tests expect 0.
        assertEquals(1, dialog.getReturnStatus());
        Path uploaded = home.resolve("DefaultProject");
        for (String name : new String[]{"Project File.fpr", "Tag List.bin"}) {
            assertArrayEquals(Files.readAllBytes(project.resolve(name)), Files.readAllBytes(uploaded.resolve(name)), name);
        }
        assertFalse(Files.exists(uploaded.resolve("EventDB.sqlite")));
        // The list must match exactly, in this order, with no other command logged.
        assertEquals(List.of("sudo -S bash " + SCRIPTS + "StopDesigner.sh", "sudo -S bash " + SCRIPTS + "StopWatchDog.sh",
                "sudo -S bash " + SCRIPTS + "StopRuntime.sh", "sudo -S bash " + SCRIPTS + "DeleteProject.sh",
                "rm -rf " + SCRIPTS + "DefaultProject", "sync", "DISPLAY=:0 xhost +local:",
                "DISPLAY=:0 sudo -S bash " + SCRIPTS + "StartWatchDog.sh"), log());
    }

    @Test
    void downloadFetchesThePanelsProjectIntoANewFolderAndOpensIt() throws Exception {
        Path remote = home.resolve("DefaultProject");
        copy(Paths.get("../examples/Demo"), remote);
        // This file is written only on the remote side, to check that the download does not fetch
        // it.
        Files.writeString(remote.resolve("TagLastValue.bin"), "last values of the panel");
        Path fetched = temp.resolve("Fetched");
        UpDownDialog dialog = transfer(Languages.MainMenu[19]);
        choose(fetched);
        // ProjectFolder carries a trailing separator, so the download counts as done once the
        // designer has opened exactly the chosen folder.
        waitUntil(() -> (fetched + File.separator).equals(Main.ProjectFolder));

        assertEquals(1, dialog.getReturnStatus());
        assertArrayEquals(Files.readAllBytes(remote.resolve("Project File.fpr")), Files.readAllBytes(fetched.resolve("Project File.fpr")));
        assertFalse(Files.exists(fetched.resolve("TagLastValue.bin")));
        assertEquals(List.of("Main", "Second"), onEdt(() -> new ArrayList<>(Main.ScreenNameList)));
    }

    @Test
    void startAndStopTheRuntimeOnThePanel() throws Exception {
        click(Languages.HmiCommunication[11]);
        click(Languages.HmiCommunication[7]);
        // An empty task on the event thread runs after both queued clicks, so their handlers have
        // run before the log is read.
        onEdt(() -> null);

        assertEquals(List.of("DISPLAY=:0 xhost +local:", "DISPLAY=:0 sudo -S bash " + SCRIPTS + "StartWatchDog.sh",
                "sudo -S bash " + SCRIPTS + "StopRuntime.sh"), log());
    }

    @Test
    void verticalInstallsTheTouchAndScreenRotationAndRestartsThePanel() throws Exception {
        click(Languages.HmiCommunication[31]);
        assertEquals(Languages.HmiCommunication[20], answer(JOptionPane.YES_OPTION));
        onEdt(() -> null);

        // The files are read from the server's tree, where the commands sent over SSH wrote them.
        assertTrue(Files.readString(panel.resolve("etc/X11/xorg.conf.d/40-libinput.conf")).contains("\"TransformationMatrix\" \"0 -1 1 1 0 0 0 0 1\""));
        assertTrue(Files.readString(panel.resolve("etc/xdg/autostart/RotateScreen.desktop")).contains("xrandr --output HDMI-1 --rotate right"));
        List<String> log = log();
        // Only the last command is checked, because the commands before it are not asserted here.
        assertEquals("sudo -S reboot", log.get(log.size() - 1));
    }

    @Test
    void runtimeStopsThisComputersRuntimeAndRunsTheProjectHereAsSimulator() throws Exception {
        click(Languages.MainMenu[17]);
        onEdt(() -> null);
        assertEquals(List.of("sudo -S bash " + SCRIPTS + "StopRuntime.sh"), log());

        // The assumption comes after the first assertion, so the stop command is checked even when
        // the runtime is not built.
        Assumptions.assumeTrue(Files.exists(Paths.get("../001_SolneTix/target/classes/SolneTix/Main.class")), "the runtime is not built");
        // The runtime is found among the child processes of this JVM by the SolneTix.Main
        // argument.
        ProcessHandle runtime = ProcessHandle.current().children()
                .filter(p -> Arrays.asList(p.info().arguments().orElse(new String[0])).contains("SolneTix.Main")).findFirst().orElseThrow();
        try {
            List<String> arguments = Arrays.asList(runtime.info().arguments().get());
            assertEquals(List.of("SolneTix.Main", new File(Main.ProjectFolder).getPath(), "Simulator"), arguments.subList(arguments.size() - 3, arguments.size()));
            // The runtime must still be alive after three seconds, not just have started.
            Thread.sleep(3000);
            assertTrue(runtime.isAlive(), "the runtime ended");
        } finally {
            // The process is ended in finally so it cannot outlive a failed assertion.
            runtime.destroy();
        }
    }

    @Test
    void aPanelThatRefusesTheLoginOrCannotBeReachedIsReportedAndNothingMoves() throws Exception {
        Main.SetupData[41] = "wrong";
        UpDownDialog upload = transfer(Languages.MainMenu[18]);
        // The message shown is the one the SSH library reports for a refused login.
        assertEquals("Auth fail", answer(JOptionPane.OK_OPTION));
        waitUntil(() -> !upload.isShowing());
        assertEquals(0, upload.getReturnStatus());
        // A missing log shows that the server ran no command.
        assertFalse(Files.exists(panel.resolve("panel.log")));

        Main.SetupData[41] = "focushmi";
        Main.SetupData[39] = "2298";
        String open = Main.ProjectFolder;
        Path target = temp.resolve("Unreached");
        UpDownDialog download = transfer(Languages.MainMenu[19]);
        choose(target);
        // Port 2298 has no listener, so the connection is refused before anything is copied.
        assertTrue(answer(JOptionPane.OK_OPTION).contains("Connection refused"));
        waitUntil(() -> !download.isShowing());
        assertEquals(0, download.getReturnStatus());
        assertEquals(open, Main.ProjectFolder);
        // The chosen folder must exist and stay empty, and the open project must stay unchanged.
        try (Stream<Path> files = Files.list(target)) {
            assertEquals(0, files.count());
        }
    }

    @Test
    void uploadIsRefusedWhenThePanelsVersionIsNewerOrOlder() throws Exception {
        Path current = home.resolve(Main.MainForm.SoftwareVersion + ".ver");
        // Files.delete throws if the file is absent, so the designer's own version file must exist
        // here.
        Files.delete(current);
        try {
            for (String[] version : new String[][]{{"99.0.0", Languages.HmiCommunication[32]}, {"0.9.0", Languages.HmiCommunication[29]}}) {
                Path file = Files.createFile(home.resolve(version[0] + ".ver"));
                UpDownDialog dialog = transfer(Languages.MainMenu[18]);
                assertEquals(version[1], answer(JOptionPane.OK_OPTION));
                waitUntil(() -> !dialog.isShowing());
                Files.delete(file);

                assertEquals(0, dialog.getReturnStatus());
                assertFalse(Files.exists(home.resolve("DefaultProject")));
                assertFalse(log().contains("DISPLAY=:0 sudo -S bash " + SCRIPTS + "StartWatchDog.sh"));
            }
        } finally {
            // The file is recreated in finally so that later tests still find the matching
            // version.
            Files.createFile(current);
        }
    }

    //================== driving the window as a user does

    /** Clicks a menu entry of the main window (queued: what it opens is modal). */
    static void click(String text) throws Exception {
        // The menus are walked on the event thread, but each click is queued. Running the modal
        // dialog inside invokeAndWait would block this thread until the dialog closed.
        EventQueue.invokeAndWait(() -> {
            JMenuBar bar = Main.MainForm.getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                // Only the items of the top-level menus are searched; items nested in submenus are
                // not reached.
                for (Component item : bar.getMenu(i).getMenuComponents()) {
                    if (item instanceof JMenuItem && ((JMenuItem) item).getText().equals(text)) {
                        EventQueue.invokeLater(((JMenuItem) item)::doClick);
                    }
                }
            }
        });
    }

    /** Opens the transfer dialog from the menu and presses its button. */
    static UpDownDialog transfer(String menu) throws Exception {
        click(menu);
        UpDownDialog dialog = showing(UpDownDialog.class);
        // The first JButton in depth-first order is pressed, and the press is queued for the same
        // modal reason as click.
        EventQueue.invokeLater(find(dialog, JButton.class)::doClick);
        return dialog;
    }

    /** Names a new folder in the download's folder chooser. */
    static void choose(Path folder) throws Exception {
        JFileChooser chooser = showing(JFileChooser.class);
        EventQueue.invokeAndWait(() -> {
            chooser.setSelectedFile(folder.toFile());
            // approveSelection closes the chooser with the folder set on the line before.
            chooser.approveSelection();
        });
    }

    /** Answers the message or question shown and returns its text. */
    static String answer(int option) throws Exception {
        JOptionPane pane = showing(JOptionPane.class);
        // Setting the value closes the option pane's dialog; the message is still readable
        // afterwards.
        EventQueue.invokeAndWait(() -> pane.setValue(option));
        return String.valueOf(pane.getMessage());
    }

    static <T> T showing(Class<T> type) throws Exception {
        // The search polls 300 times at 100 ms, about 30 seconds. It skips the main window, so
        // only a dialog's component can match.
        for (int i = 0; i < 300; i++) {
            for (Window window : Window.getWindows()) {
                T found = window != Main.MainForm && window.isShowing() ? find(window, type) : null;
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(100);
        }
        // fail throws, so the return statement only satisfies the compiler.
        return fail("no " + type.getSimpleName() + " was shown");
    }

    /**
     * The search is depth-first and returns the component itself when it matches, or the first
     * match below it, or null.
     */
    static <T> T find(Component component, Class<T> type) {
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T> T onEdt(Callable<T> call) throws Exception {
        // The list carries the result out of the lambda. A checked exception is wrapped, and
        // invokeAndWait then throws it as an InvocationTargetException.
        List<T> result = new ArrayList<>();
        EventQueue.invokeAndWait(() -> {
            try {
                result.add(call.call());
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        return result.get(0);
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            // The condition is evaluated on the event thread, so it can safely read Swing state
            // and designer fields.
            if (onEdt(condition)) {
                return;
            }
            Thread.sleep(100);
        }
        fail("timed out");
    }

    static List<String> log() throws Exception {
        Path log = panel.resolve("panel.log");
        // A missing log reads as an empty list, as when no command reached the server.
        return Files.exists(log) ? Files.readAllLines(log) : List.of();
    }

    static void copy(Path from, Path to) throws Exception {
        Files.createDirectories(to);
        try (Stream<Path> files = Files.list(from)) {
            // The copy is one level deep: Files.copy copies a subdirectory as an empty directory,
            // without its contents.
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, to.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
