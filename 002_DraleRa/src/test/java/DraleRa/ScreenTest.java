/*
 * Drives screen designers directly on the Swing event thread, each test starting the designer on a
 * fresh temporary folder with an 800 by 480 screen. A test opens a Designer through open, places
 * objects with DesignerHelper, and checks what Main.ScreenObjects, the screen image and the screen
 * lists hold afterwards. Toolbar actions go through press, which fetches a designer button by
 * reflection and runs its mouse listeners. The tests cover writing a screen and reopening it, a
 * value column added to a table object, and the naming of new screens.
 */
package DraleRa;

import static DraleRa.DesignerTestSupport.call;
import static DraleRa.DesignerTestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import DraleRa.Property.ScreenPropertyPanel;

class ScreenTest {

    @TempDir
    Path folder;

    @BeforeEach
    void start() throws Exception {
        DesignerTestSupport.start(folder);
        // These sizes reappear as 800 and 480 in the written Properties record.
        Main.ScreenSize = new Dimension(800, 480);
    }

    /**
     * With FromNew true the screen starts empty; with false the saved objects of ScreenId are
     * loaded again, as the second half of the format test shows.
     */
    private static Designer open(String ScreenId, boolean FromNew) {
        Designer d = new Designer();
        Main.OpenScreenList.add(d);
        d.Open(ScreenId, FromNew);
        return d;
    }

    /** Presses a toolbar button of a screen designer, as a click does. */
    private static void press(Designer d, String Button) throws Exception {
        // The button is looked up by field name; setAccessible lets a private field be read.
        java.lang.reflect.Field field = Designer.class.getDeclaredField(Button);
        field.setAccessible(true);
        JButton button = (JButton) field.get(d);
        // Only the button's MouseListeners run, each given one left-button press at 0,0; its
        // ActionListeners are not called.
        for (java.awt.event.MouseListener listener : button.getMouseListeners()) {
            listener.mousePressed(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
        }
    }

    /** Objects dropped on a new screen, grouped and brought to front, are written as the runtime reads them, and open again as they were. */
    @Test
    void aScreenIsWrittenInTheFormatTheRuntimeReads() throws Exception {
        // A drop from the toolbox carries the toolbox icon, whose size places the object.
        Designer.LastCursolSize = new Dimension(16, 16);
        onEdt(() -> {
            Designer d = open("Screen 1", true);
            DesignerHelper.CreateTextField(d, new Point(10, 20), Languages.DesignerTree1[14], "");
            DesignerHelper.CreateLabel(d, new Point(100, 50), Languages.DesignerTree1[15], "");
            d.ContainerPanel.SelectedComList.clear();
            // Selects every placed object, so the group holds both of them.
            d.ContainerPanel.SelectedComList.addAll(d.ContainerPanel.ComponentList);
            press(d, "GroupButton");
            // Leaves one object selected, so only it is brought to front; afterwards Label 0 is
            // written before Field 0.
            d.ContainerPanel.SelectedComList.remove(1);
            press(d, "BringToFrontButton");
            // The records are read only after MeClose and Close have both run.
            d.MeClose();
            d.Close();
        });
        List<String> rows = new ArrayList<>();
        for (String[] row : Main.ScreenObjects) rows.add(String.join("|", row));
        // The group record lists its members joined by \1, and each object's Layout holds its
        // position and size; the label comes out 30 by 16, the field 35 by 20.
        assertEquals(List.of("Screen 1|Properties\0Screen 1\1false\1,,\1" + "0\1\1" + "0\1\1" + "800\1\1" + "480\1\1\1\1\1" + "1000",
                "Screen 1|Label 0\0Layout\2" + "100\3" + "50\3" + "30\3" + "16\3\3\3\3\3" + "0\3" + "0\3" + "null",
                "Screen 1|Field 0\0Layout\2" + "10\3" + "20\3" + "35\3" + "20\3\3\3\3\3" + "0\3" + "0\3" + "null",
                "Screen 1|Group\0Field 0\1Label 0"), rows);
        // Closing also writes an image named after the screen id.
        assertTrue(Files.exists(folder.resolve("Screen 1.png")));

        onEdt(() -> {
            Designer d = open("Screen 1", false);
            List<Rectangle> bounds = new ArrayList<>();
            for (Object c : d.ContainerPanel.ComponentList) bounds.add(((Component) c).getBounds());
            // The reopened objects take the bounds written in their Layout records, in the same
            // order.
            assertEquals(List.of(new Rectangle(100, 50, 30, 16), new Rectangle(10, 20, 35, 20)), bounds);
            assertEquals(1, d.GroupComList.size());
            d.Close();
        });
    }

    /** A value column added on the Value page shifts the table object's own columns and leaves its first one. */
    @Test
    void aValueColumnAddedToATableKeepsTheTablesFirstColumn() throws Exception {
        Designer.LastCursolSize = new Dimension(16, 16);
        onEdt(() -> {
            Designer d = open("Screen 1", true);
            DesignerHelper.CreateTable(d, new Point(10, 20), Languages.DesignerTree1[28], "");
            javax.swing.JScrollPane pane = (javax.swing.JScrollPane) d.ContainerPanel.ComponentList.get(0);
            javax.swing.JTable table = (javax.swing.JTable) pane.getViewport().getView();
            // The Value page is built directly for the table object rather than reached through
            // the designer.
            DraleRa.Property.ValueTable page = new DraleRa.Property.ValueTable(pane, d.ContainerPanel.ComponentList, d.ContainerPanel.ObjectsProperty, new Dimension(400, 300));
            // The Add button is found by its icon name.
            for (JButton b : Desk.all(page, JButton.class)) if (String.valueOf(b.getIcon()).endsWith("Add.png")) b.doClick();
            // After one Add, row 0 reads 1, 2, 3, 4 in the first four columns and 0 in the fifth.
            assertEquals(List.of("1", "2", "3", "4", "0"), List.of(table.getValueAt(0, 0), table.getValueAt(0, 1), table.getValueAt(0, 2), table.getValueAt(0, 3), table.getValueAt(0, 4)));
            d.Close();
        });
    }

    /**
     * A new screen takes the lowest number that no screen and no screen folder uses; its display
     * name may not be empty or that of another screen.
     */
    @Test
    void screenNames() throws Exception {
        // A folder named Screen 2 counts as used, and Screen 1 is taken by the list, so NewScreen
        // must pick Screen 3.
        Files.createDirectory(folder.resolve("Screen 2"));
        Main.MainForm.ScreenList.add("Screen 1");
        // Screen 1's display name is Main, which makes Main a taken name.
        Main.ScreenNameList.add("Main");
        call("NewScreen");
        assertEquals(List.of("Screen 1", "Screen 3"), Main.MainForm.ScreenList);
        onEdt(() -> {
            Designer d = Main.OpenScreenList.get(0);
            ScreenPropertyPanel panel = new ScreenPropertyPanel(d, new Dimension(400, 300));
            // The name field is the second child of the panel's first container.
            JTextField name = (JTextField) ((java.awt.Container) panel.getComponent(0)).getComponent(1);
            // Each pair is the text typed and the name the screen keeps: Main is taken and empty
            // is refused, so both leave Screen 3, while Popup is accepted.
            for (String[] typedAndKept : new String[][]{{"Main", "Screen 3"}, {"", "Screen 3"}, {"Popup", "Popup"}}) {
                name.setText(typedAndKept[0]);
                // postActionEvent fires the field's action as Enter would.
                name.postActionEvent();
                assertTrue(d.ScreenProperties.startsWith(typedAndKept[1] + "\1"), typedAndKept[0]);
            }
            d.MeClose();
            d.Close();
        });
        assertEquals(List.of("Main", "Popup"), Main.ScreenNameList);
    }
}
