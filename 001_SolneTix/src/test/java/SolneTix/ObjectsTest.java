/*
 * Copies the Objects example into a temporary folder, starts the runtime on it through Main.main,
 * and polls until the first screen is loaded. It then indexes the screen's components by name for
 * the tests. The helpers all work through the event thread: set writes a tag, tag reads one, and
 * make adds an object with hand-built property strings. edt waits extra event-queue passes, so the
 * effects of a tag write are visible when it returns. All tests share one screen and one set of
 * tag values, and they have no fixed order. Each test therefore first sets the tags its checks
 * depend on.
 */
package SolneTix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import ObjectHelper.MyBarcode;
import ObjectHelper.MyDatePicker;

/**
 * Starts the runtime as its command line does on a copy of examples/Objects, which holds one object
 * of each of the 35 types, and checks that each is built and follows its tags. The property rules
 * are then checked on objects that the tests add to the running screen the way the screen builds
 * its own (ResolvedProperty, then CreateComponent).
 */
@Timeout(120)
class ObjectsTest {

    /**
     * Static, because the runtime is started once for the whole class.
     */
    @TempDir
    static Path project;
    /**
     * Stays null until loading has finished, and start fails if it is still null after polling.
     */
    static Screen screen;
    /**
     * Keyed by component name, such as "Label 1", and filled once from the loaded screen.
     */
    static final Map<String, JComponent> objects = new HashMap<>();
    /**
     * Separators for property strings: C1 between properties, C2 between a property's name, its
     * value and each condition, C3 between the fields of one part, and C6 and C7 between border
     * entries and the fields of a nested border.
     */
    static final String C1 = "\1", C2 = "\2", C3 = "\3", C6 = "\6", C7 = "\7";

    @BeforeAll
    static void start() throws Exception {
        // A relative path, resolved against the working directory the tests run from.
        Path example = Paths.get("../examples/Objects");
        try (Stream<Path> files = Files.walk(example)) {
            // Files.walk visits a directory before its contents, so each folder is created before
            // its files are copied into it. The root is skipped because the temporary directory
            // already exists.
            for (Path f : (Iterable<Path>) files::iterator) {
                if (!f.equals(example)) Files.copy(f, project.resolve(example.relativize(f).toString()));
            }
        }
        Main.main(new String[]{project.toString()});
        // At most 300 polls of 200 ms, which is 60 s and inside the class's 120 s timeout.
        for (int i = 0; i < 300 && screen == null; i++) {
            Thread.sleep(200);
            // The screen list and the loading label are checked on the event thread, where the
            // runtime changes them.
            EventQueue.invokeAndWait(() -> {
                // the first Date Picker waits for JavaFX to start while the screen is half built
                if (Main.RuntimeLoaded && ((Screen) Main.LoadedScreen.get(0)).LoadingLabel.getText().isEmpty()) screen = (Screen) Main.LoadedScreen.get(0);
            });
        }
        assertNotNull(screen, "the runtime did not finish loading");
        EventQueue.invokeAndWait(() -> {
            // Only the objects built by the example are collected here, so the count check later
            // sees exactly the example's objects.
            for (Object c : screen.ComponentList) objects.put(((JComponent) c).getName(), (JComponent) c);
        });
    }

    /**
     * Runs the task on the event thread and returns its result. A checked exception is wrapped,
     * and a failed assertion inside the task is an Error. invokeAndWait rethrows either one as an
     * InvocationTargetException, so the test still fails.
     */
    static <T> T edt(Callable<T> task) throws Exception {
        // A one-element array carries the result out of the lambda, which cannot assign a local
        // variable.
        Object[] result = new Object[1];
        EventQueue.invokeAndWait(() -> {
            try {
                result[0] = task.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // tag writes reach the objects on later passes of the event queue
        EventQueue.invokeAndWait(() -> { });
        EventQueue.invokeAndWait(() -> { });
        // Unchecked cast: a wrong T shows up as a ClassCastException at the caller.
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    static void set(String tag, String value) throws Exception {
        // Goes through edt, so the objects bound to the tag have been updated by the time set
        // returns.
        edt(() -> { Helper.SetTagValue(Helper.GetTagIndex(tag), value); return null; });
    }

    static String tag(String tag) {
        // Reads the runtime's string value directly by tag index, without the event thread.
        return Main.TagValue[Helper.GetTagIndex(tag)];
    }

    /** Adds an object to the running screen as the screen adds its own (a failure shows the runtime's modal message: the test then ends at its timeout). */
    static JComponent make(String name, String... properties) throws Exception {
        // Mirrors how the screen builds its own objects: the properties are joined with C1 and
        // resolved, the result is recorded in ObjectsProperty, and the component is then created.
        // The new component is the one at the list's former size, and null means nothing was
        // added.
        return edt(() -> {
            int before = screen.ComponentList.size();
            String resolved = screen.ResolvedProperty(name, String.join(C1, properties));
            screen.ObjectsProperty.add(resolved);
            screen.CreateComponent(name, resolved);
            return screen.ComponentList.size() > before ? (JComponent) screen.ComponentList.get(before) : null;
        });
    }

    static String layout() {
        // A fixed Layout property shared by every added object, so added objects differ only in
        // the properties under test.
        return "Layout" + C2 + String.join(C3, "900", "700", "100", "40", "", "", "", "", "0", "0", "null");
    }

    static void enter(JTextField field, String text) throws Exception {
        // postActionEvent fires the field's action listeners as pressing Enter would.
        edt(() -> { field.setText(text); field.postActionEvent(); return null; });
    }

    @Test
    void everyObjectTypeIsBuiltAndFollowsItsTags() throws Exception {
        // Indices 10 to 44 give the 35 type names. Together with the size check, this proves there
        // is exactly one object per type and nothing more.
        for (int i = 10; i <= 44; i++) {
            assertNotNull(objects.get(Languages.DesignerTree1[i] + " 1"), Languages.DesignerTree1[i] + " was not built");
        }
        assertEquals(35, objects.size());

        set("Level", "75");
        set("Run", "true");
        set("Code", "X-1");
        // The expected values are those the example's bindings derive from Level 75, Run true and
        // Code X-1.
        edt(() -> {
            assertEquals("75 %", ((JLabel) objects.get("Label 1")).getText());
            assertEquals("75", ((JTextField) objects.get("Field 1")).getText());
            assertEquals(75, ((JProgressBar) objects.get("Progress Bar 1")).getValue());
            assertEquals(75.0, ((JSpinner) objects.get("Numeric Up Down 1")).getValue());
            assertEquals(new Color(255, 210, 160), objects.get("Panel 1").getBackground());
            assertEquals("Running", ((JButton) objects.get("Toogle Button 1")).getText());
            assertTrue(((JCheckBox) objects.get("Check Box 1")).isSelected());
            assertTrue(objects.get("RoundRectangle 1").isVisible());
            assertTrue(objects.get("Slider 1").isEnabled());
            assertTrue(((ImageIcon) ((JLabel) objects.get("Picture Box 1")).getIcon()).getDescription().endsWith("lamp_on.png"));
            JTable table = (JTable) ((JScrollPane) objects.get("Table 1")).getViewport().getView();
            assertEquals("true", table.getValueAt(0, 0));
            assertEquals("X-1", table.getValueAt(0, 3));
            assertEquals("X-1", ((MyBarcode) objects.get("Barcode 1")).getValue());
            return null;
        });
        set("Level", "95");
        // Level 95 hides the gauge. Once Level is 40 below, the gauge is visible again.
        assertFalse(objects.get("Gauge 1").isVisible());

        // the user acts on the objects: the tags and the other objects bound to them follow
        enter((JTextField) objects.get("Field 1"), "40");
        assertEquals("40", tag("Level"));
        edt(() -> { ((JCheckBox) objects.get("Check Box 1")).doClick(); return null; });
        assertEquals("false", tag("Run"));
        edt(() -> {
            assertEquals(40, ((JSlider) objects.get("Slider 1")).getValue());
            assertTrue(objects.get("Gauge 1").isVisible());
            assertFalse(objects.get("Slider 1").isEnabled());
            assertFalse(objects.get("RoundRectangle 1").isVisible());
            assertEquals("Stopped", ((JButton) objects.get("Toogle Button 1")).getText());
            return null;
        });
    }

    @Test
    void themeNoSwitchesTheLookAndFeel() throws Exception {
        String[] expected = {"FlatDarkLaf", "FlatIntelliJLaf", "FlatLightLaf", "MetalLookAndFeel", "NimbusLookAndFeel"};
        // The visiting order includes 4 before 3, so the switch is checked in both directions.
        // ThemeNo n must give expected[n]; for example, 3 gives MetalLookAndFeel. The combo box's
        // selection must also follow it.
        for (int no : new int[]{0, 1, 2, 4, 3}) {
            set("ThemeNo", String.valueOf(no));
            assertEquals(expected[no], UIManager.getLookAndFeel().getClass().getSimpleName());
            assertEquals(no, (int) edt(() -> ((JComboBox<?>) objects.get("Combo Box 1")).getSelectedIndex()));
        }
    }

    @Test
    void colourAndTextConditionsFollowTagsAndTheLastTrueConditionWins() throws Exception {
        set("Level", "60");
        set("BackLight", "40");
        set("Run", "false");
        // The default colour is 10,10,10, with red for Level > 50 and blue for Level > BackLight.
        // With Level 60 and BackLight 40 both conditions hold and the later one, blue, wins.
        // BackLight 255 leaves only red, and Level 50 leaves neither. The text is Off unless Run =
        // true.
        JComponent label = make("Label 90", layout(),
                "BackColor" + C2 + "10,10,10,255,true" + C3 + "Default" + C3 + C3
                        + C2 + String.join(C3, "200,0,0,255,true", "Level", ">", "50")
                        + C2 + String.join(C3, "0,0,200,255,true", "Level", ">", "BackLight"),
                "Text" + C2 + "Off" + C3 + "Default" + C3 + C3 + C2 + String.join(C3, "On", "Run", "=", "true"));
        // built while both colour conditions hold
        assertEquals(new Color(0, 0, 200), label.getBackground());
        assertEquals("Off", ((JLabel) label).getText());
        // the condition against a tag is re-evaluated when the other tag changes
        set("BackLight", "255");
        assertEquals(new Color(200, 0, 0), label.getBackground());
        set("Level", "50");
        assertEquals(new Color(10, 10, 10), label.getBackground());
        set("Run", "true");
        assertEquals("On", ((JLabel) label).getText());
    }

    @Test
    void enableAndVisibleConditionsAreOredAndUnknownTagsDropped() throws Exception {
        set("Run", "false");
        set("Level", "10");
        // The two Enable conditions are ORed: Run = true or Level >= 80. With Run false, Level 80
        // enables the button and 79 disables it, and Run true enables it at any level. Visible
        // requires Level <> 0.
        JComponent button = make("Push Button 90", layout(),
                "Enable" + C2 + String.join(C3, "Run", "=", "true") + C2 + String.join(C3, "Level", ">=", "80"),
                "Visible" + C2 + String.join(C3, "Level", "<>", "0"));
        assertFalse(button.isEnabled());
        set("Level", "80");
        assertTrue(button.isEnabled());
        set("Level", "79");
        assertFalse(button.isEnabled());
        set("Run", "true");
        assertTrue(button.isEnabled());
        set("Level", "0");
        assertFalse(button.isVisible());
        set("Level", "5");
        assertTrue(button.isVisible());

        // an unknown tag is reported in a message, which the operator closes, and its condition is dropped
        Thread closer = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                EventQueue.invokeLater(() -> {
                    for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isVisible()) w.dispose();
                });
                try { Thread.sleep(200); } catch (InterruptedException e) { return; }
            }
        });
        closer.start();
        JComponent unbound = make("Push Button 91", layout(), "Enable" + C2 + String.join(C3, "NoSuchTag", "=", "true"));
        // Interrupting either ends the loop check or breaks the sleep, and both stop the closer.
        closer.interrupt();
        assertNotNull(unbound, "not built");
        assertTrue(unbound.isEnabled());
    }

    @Test
    void pickersWithoutValueFollowTheDesignersDefaultTags() throws Exception {
        // Neither picker is given a Value property.
        JComponent date = make("Date Picker 90", layout());
        JComponent time = make("Time Picker 90", layout());
        assertNotNull(date, "not built");
        assertNotNull(time, "not built");
        // Each picker is registered in the action list of the tag it follows.
        assertTrue(registeredOn("NowDate", date));
        assertTrue(registeredOn("NowTime", time));
    }

    @Test
    void aDatePickerIsShownBeforeItsColoursAndFontAreSet() throws Exception {
        // JavaFX runs runLater tasks in order, so the countdown runs after any work the
        // constructor queued there, and only then is the scene checked.
        MyDatePicker picker = edt(MyDatePicker::new);
        java.util.concurrent.CountDownLatch built = new java.util.concurrent.CountDownLatch(1);
        javafx.application.Platform.runLater(built::countDown);
        assertTrue(built.await(30, java.util.concurrent.TimeUnit.SECONDS));
        assertNotNull(picker.getScene(), "the picker's scene");
    }

    @Test
    void aBarcodeValueThatItsSymbologyRejectsShowsNoBarcode() throws Exception {
        JLabel label = edt(() -> {
            // The same barcode receives a 12-digit value, which yields an icon, and then "ABC",
            // which must leave the label without one.
            MyBarcode barcode = new MyBarcode(7);
            barcode.setValue("123456789012");
            assertNotNull(((JLabel) barcode.getComponent(0)).getIcon());
            barcode.setValue("ABC");
            return (JLabel) barcode.getComponent(0);
        });
        assertNull(label.getIcon());
    }

    static boolean registeredOn(String tag, JComponent c) throws Exception {
        // TagAction holds, per tag index, a list of ObjectAccess entries. The match compares
        // component identity.
        return edt(() -> ((java.util.List<?>) Main.TagAction.get(Helper.GetTagIndex(tag))).stream()
                .anyMatch(o -> ((Helper.ObjectAccess) o).component == c));
    }

    @Test
    void valueLimitsOfInputsAndDisplays() throws Exception {
        set("Level", "50");
        // The Value fields used here are the tag, the minimum, the maximum and the decimals, with
        // the unit last. With bounds 0 to 100, the values 101 and -1 are rejected, so Level stays
        // 50. Both ends are inclusive, so 100 and 0 are accepted.
        JTextField ranged = (JTextField) make("Field 90", layout(), "Style" + C2 + "0" + C3 + "0" + C3 + "true",
                "Value" + C2 + String.join(C3, "", "Level", "0", "100", "0", ""));
        enter(ranged, "101");
        enter(ranged, "-1");
        assertEquals("50", tag("Level"));
        enter(ranged, "100");
        assertEquals("100", tag("Level"));
        enter(ranged, "0");
        assertEquals("0", tag("Level"));

        // without bounds the tag's own type is the limit
        JTextField open = (JTextField) make("Field 91", layout(), "Value" + C2 + String.join(C3, "", "Level", "null", "null", "0", ""));
        // 40000 is outside the range of Level's type and is rejected, so Level keeps the 0 set
        // above, while -5 is accepted.
        enter(open, "40000");
        assertEquals("0", tag("Level"));
        enter(open, "-5");
        assertEquals("-5", tag("Level"));
        // a String tag keeps at most its length (Code: 20)
        JTextField text = (JTextField) make("Field 92", layout(), "Value" + C2 + String.join(C3, "", "Code", "null", "null", "null", ""));
        // 26 letters go in, and only the first 20 are kept.
        enter(text, "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        assertEquals("ABCDEFGHIJKLMNOPQRST", tag("Code"));
        // a Boolean tag with the bounds the designer writes for it takes only true or false
        JTextField bool = (JTextField) make("Field 93", layout(), "Value" + C2 + String.join(C3, "", "Run", "false", "true", "null", ""));
        set("Run", "false");
        // "yes" is neither true nor false, so Run keeps false.
        enter(bool, "yes");
        assertEquals("false", tag("Run"));
        enter(bool, "true");
        assertEquals("true", tag("Run"));

        // displays clamp to their range and format decimals and unit
        JProgressBar bar = (JProgressBar) make("Progress Bar 90", layout(), "Value" + C2 + String.join(C3, "", "Level", "0", "50", "", ""));
        JLabel label = (JLabel) make("Label 91", layout(), "Value" + C2 + String.join(C3, "", "Level", "null", "null", "2", "bar"));
        set("Level", "80");
        assertEquals(50, bar.getValue());
        assertEquals("80.00 bar", label.getText());
        set("Level", "-10");
        assertEquals(0, bar.getValue());
    }

    @Test
    void alignmentAndBorderStrings() throws Exception {
        // The last four Style fields set the text alignment and position: "2", "0", "2" give LEFT,
        // RIGHT, TOP and BOTTOM here, while "1", "7", "1", "7" give CENTER three times and then
        // BOTTOM.
        JLabel left = (JLabel) make("Label 92", layout(), "Style" + C2 + String.join(C3, "0", "0", "2", "0", "2"));
        assertEquals(SwingConstants.LEFT, left.getHorizontalAlignment());
        assertEquals(SwingConstants.RIGHT, left.getHorizontalTextPosition());
        assertEquals(SwingConstants.TOP, left.getVerticalAlignment());
        assertEquals(SwingConstants.BOTTOM, left.getVerticalTextPosition());
        JLabel other = (JLabel) make("Label 93", layout(), "Style" + C2 + String.join(C3, "0", "1", "7", "1", "7"));
        assertEquals(SwingConstants.CENTER, other.getHorizontalAlignment());
        assertEquals(SwingConstants.CENTER, other.getHorizontalTextPosition());
        assertEquals(SwingConstants.CENTER, other.getVerticalAlignment());
        assertEquals(SwingConstants.BOTTOM, other.getVerticalTextPosition());
        // This Style leaves the label with no border at all.
        assertNull(other.getBorder());

        // Border entries are split by C6. Type 5 takes the colour 255,0,0, the rounded flag and a
        // thickness of 3.
        LineBorder line = (LineBorder) make("Panel 90", layout(), "Style" + C2 + String.join(C6, "5", "255", "0", "0", "true", "3")).getBorder();
        assertEquals(new Color(255, 0, 0), line.getLineColor());
        assertEquals(3, line.getThickness());
        assertTrue(line.getRoundedCorners());

        // Type 7 gives a titled border. Its entries are the title colour, a nested line border
        // with its fields split by C7, the title, the font name, style 1 (bold), size 12, and then
        // 3 for RIGHT justification and 1 for ABOVE_TOP.
        TitledBorder titled = (TitledBorder) make("Panel 91", layout(), "Style" + C2 + String.join(C6, "7", "0", "0", "255",
                String.join(C7, "5", "0", "128", "0", "false", "2"), "Title", "Dialog", "1", "12", "3", "1")).getBorder();
        assertEquals("Title", titled.getTitle());
        assertEquals(new Color(0, 0, 255), titled.getTitleColor());
        assertEquals(TitledBorder.RIGHT, titled.getTitleJustification());
        assertEquals(TitledBorder.ABOVE_TOP, titled.getTitlePosition());
        assertEquals(new Font("Dialog", Font.BOLD, 12), titled.getTitleFont());
        assertEquals(new Color(0, 128, 0), ((LineBorder) titled.getBorder()).getLineColor());

        // compound: the second entry is the outside border, the first the inside one
        CompoundBorder compound = (CompoundBorder) make("Panel 92", layout(),
                "Style" + C2 + String.join(C6, "2", "3", String.join(C7, "5", "0", "0", "0", "false", "2"))).getBorder();
        assertTrue(compound.getInsideBorder() instanceof EmptyBorder);
        assertEquals(2, ((LineBorder) compound.getOutsideBorder()).getThickness());

        // an unknown border type keeps the object's default border
        assertTrue(make("Panel 93", layout(), "Style" + C2 + "9").getBorder() instanceof EtchedBorder);
    }
}
