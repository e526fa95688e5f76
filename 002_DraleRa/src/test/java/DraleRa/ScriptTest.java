/*
 * Exercises the Script page of a project that Desk opens once for the whole class in a temporary
 * folder. Before each test a new script is made from the toolbar and Setpoint is declared by a
 * double-click in the two-column tag table, so each test starts from that script in the shared
 * editor. Tests change the script by text replacement, call Compile with false to compile only or
 * with true to also run it, and read the outcome from the output area. One test calls
 * Accessing.sendMail directly against a local port where nothing listens.
 */
package DraleRa;

import static DraleRa.Desk.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Scripts on the Script page: a new script with a tag declared from the tag list, compiled,
 * run with the tag values, and saved where the runtime loads it; then the checks of declared tags.
 */
class ScriptTest {

    @TempDir
    static Path temp;
    /**
     * Set anew before each test; the static helpers below all work on it.
     */
    static ScriptEditor editor;

    @BeforeAll
    static void start() throws Exception {
        Desk.open(temp);
    }

    /** A new script from the toolbar, with Setpoint declared by a double-click in the tag list. */
    @BeforeEach
    void newScriptWithSetpoint() throws Exception {
        // Alarm is selected first so that selecting Script is a change of selection even when the
        // last test left Script selected.
        Desk.select("Alarm");
        Desk.select("Script");
        editor = Desk.page(ScriptEditor.class);
        button("NewDocument_32x32.png");
        // The tag table is the only one identified by having exactly two columns.
        JTable tags = onEdt(() -> Desk.all(editor, JTable.class).stream().filter(t -> t.getColumnCount() == 2).findFirst().get());
        int row = onEdt(() -> {
            // -1 if Setpoint is not listed, which makes the double-click below fail.
            for (int i = 0; i < tags.getRowCount(); i++) if (tags.getValueAt(i, 0).equals("Setpoint")) return i;
            return -1;
        });
        Desk.doubleClick(tags, row, 0);
    }

    static void button(String icon) throws Exception {
        Desk.onEdt(() -> {
            for (AbstractButton b : Desk.all(editor, AbstractButton.class)) {
                // Clicks are queued with invokeLater instead of run inside this call, so a modal
                // dialog the button opens, such as the Save As chooser, does not hold this call
                // up; String.valueOf keeps a null description from failing.
                if (b.getIcon() instanceof ImageIcon && String.valueOf(((ImageIcon) b.getIcon()).getDescription()).contains(icon)) java.awt.EventQueue.invokeLater(b::doClick);
            }
            return null;
        });
        onEdt(() -> null);
    }

    /** Replaces a text of the script. */
    static void edit(String text, String by) throws Exception {
        onEdt(() -> {
            // String.replace changes every occurrence and leaves the script as it was when the
            // text is absent.
            editor.textArea.setText(editor.textArea.getText().replace(text, by));
            return null;
        });
    }

    static String output() throws Exception {
        // The output is the one JTextArea that is not the syntax-highlighting editor.
        return onEdt(() -> Desk.all(editor, JTextArea.class).stream().filter(a -> !(a instanceof RSyntaxTextArea)).findFirst().get().getText());
    }

    @Test
    void aNewScriptCompilesRunsWithTheTagValuesAndIsSavedWhereTheRuntimeLoadsIt() throws Exception {
        // Setpoint, an Int16 tag, is declared as a static short field of a class named after the
        // new document.
        assertTrue(onEdt(() -> editor.textArea.getText()).contains("public class NewScript{\n\tpublic static short Setpoint;\n"));
        // The added line doubles Setpoint inside the constructor.
        edit("this.accessing = accessing;", "this.accessing = accessing;\n        Setpoint = (short) (Setpoint * 2);");
        onEdt(() -> {
            editor.Compile(false);
            return null;
        });
        assertEquals("Successful", output());
        // Compiling alone leaves Setpoint at 50; the next Compile(true) runs the script once, so
        // it becomes 100.
        assertEquals("50", onEdt(() -> Main.TagList.get(Helper.TagListIndexOf("Setpoint"))[5]));
        onEdt(() -> {
            editor.Compile(true);
            return null;
        });
        assertEquals("100", onEdt(() -> Main.TagList.get(Helper.TagListIndexOf("Setpoint"))[5]));

        button("SaveAs");
        JFileChooser chooser = HmiMenuTest.showing(JFileChooser.class);
        onEdt(() -> {
            // Saved in the project's Script folder, where the loader below looks.
            chooser.setSelectedFile(new File(Main.ProjectFolder + "Script", "Twice.java"));
            chooser.approveSelection();
            return null;
        });
        // The list holds the class name, without the .java extension.
        HmiMenuTest.waitUntil(() -> Main.ScriptList.contains("Twice"));
        assertEquals("Saved", output());
        assertTrue(Files.readString(Paths.get(Main.ProjectFolder, "Script", "Twice.java")).contains("public class Twice{"));
        // The runtime loads the class and calls its constructor with the class that gives access to the tags.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{Paths.get(Main.ProjectFolder, "Script").toUri().toURL()})) {
            Class<?> script = loader.loadClass("Twice");
            // Compiling the saved source is what lets the loader find the class file.
            assertTrue(Modifier.isStatic(script.getField("Setpoint").getModifiers()));
            assertEquals(short.class, script.getField("Setpoint").getType());
            // getConstructor throws when no constructor takes a Class, which fails the test.
            script.getConstructor(Class.class);
        }
    }

    /** A mail that a script cannot send is shown, and its Boolean error tag is set. */
    @Test
    void aMailThatCannotBeSentSetsItsErrorTag() throws Exception {
        // The tag's initial value, "false", is at index 5, the field asserted below.
        String[] error = {"", "MailError", "Boolean", "Internal", "Not Historical", "false", ""};
        onEdt(() -> Main.TagList.add(error));
        int port;
        // Port 0 makes the system pick a free port; the socket closes at the end of this block, so
        // nothing listens there and the mail cannot be sent.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Runs on its own thread because sendMail shows a dialog, which the test must find and
        // close; the last argument names the error tag.
        Thread mail = new Thread(() -> Accessing.sendMail("127.0.0.1", String.valueOf(port), false, "", "", "a@b.c", "d@e.f", "S", "T", "", "MailError"));
        try {
            mail.start();
            javax.swing.JOptionPane shown = HmiMenuTest.showing(javax.swing.JOptionPane.class);
            onEdt(() -> {
                // Disposing the message window lets sendMail go on and set the tag.
                javax.swing.SwingUtilities.getWindowAncestor(shown).dispose();
                return null;
            });
            // Waits at most 30 seconds before the check.
            mail.join(30000);
            // The row object was added to TagList itself, so its field shows the value sendMail
            // wrote.
            assertEquals("true", error[5]);
        } finally {
            // Removed even on failure, so later tests see the tag list without MailError.
            onEdt(() -> Main.TagList.remove(error));
        }
    }

    @Test
    void aScriptIsRefusedWithTheLineOfEachErrorAndForATagThatIsMissingOrDeclaredWithAnotherType() throws Exception {
        edit("this.accessing = accessing;", "this.accessing = accessing;\n        oops");
        onEdt(() -> {
            editor.Compile(false);
            return null;
        });
        // The whole output is passed as the failure message.
        assertTrue(output().startsWith("Error on line 10: "), output());

        edit("        oops", "");
        // int differs from the short that matches Setpoint's tag type, so the run is refused.
        edit("public static short Setpoint;", "public static int Setpoint;");
        onEdt(() -> {
            editor.Compile(true);
            return null;
        });
        assertEquals("The type of the tag named 'Setpoint' is different from the type in the tag list.", output());

        // Pressure has no row in the tag list.
        edit("public static int Setpoint;", "public static short Pressure;");
        onEdt(() -> {
            editor.Compile(true);
            return null;
        });
        assertEquals("Tag named 'Pressure' not found in tag list.", output());
    }
}
