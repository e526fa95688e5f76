/*
 * Drives the tag list under the Communication node of a project opened once for the class. One
 * test adds an internal tag through its cells and dialogs, saves it, and compares the last row of
 * Main.TagList and of Tag List.bin with the expected fields. The others refill the tag picker's
 * filtered table, search the list with Ctrl+F, and check the name rules of Helper.CheckTagName.
 * The tests share one project, so the added Pressure tag stays for the later tests.
 */
package DraleRa;

import static DraleRa.Desk.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import DraleRa.Communication.HistoricalDialog;
import DraleRa.Communication.MainTagList;
import DraleRa.Communication.TagTypeDialog;
import DraleRa.Property.TagDialog;

/**
 * The tag list of the Communication node: internal tags added, typed, logged and given initial
 * values, found with Ctrl+F, and saved as the runtime reads them; then the rules for tag names.
 */
class TagListTest {

    @TempDir
    static Path temp;

    @BeforeAll
    static void start() throws Exception {
        Desk.open(temp);
    }

    @Test
    void anInternalTagAddedToTheListIsSavedWithItsTypeLoggingAndInitialValue() throws Exception {
        Desk.select("Communication");
        JTable table = Desk.page(MainTagList.class).Table;
        // The last row is the one for adding.
        int row = onEdt(() -> table.getRowCount() - 1);
        // The add row copies the tag above it, Setpoint, and opens its name for editing.
        Desk.doubleClick(table, row, 0);
        Desk.type(table, "Pressure");
        Desk.doubleClick(table, row, 3);
        // Column 3 opens the type dialog.
        Desk.answer(TagTypeDialog.class, "Float");
        // Column 6 holds the initial value.
        Desk.doubleClick(table, row, 6);
        Desk.type(table, "-1.5");
        // A triggered log names the tag whose change writes it.
        Desk.doubleClick(table, row, 5);
        HistoricalDialog historical = Desk.dialog(HistoricalDialog.class);
        // Chooses the triggered log, which needs a trigger tag.
        Desk.choose(historical, Languages.Communication[10]);
        onEdt(() -> {
            JTextField trigger = Desk.all(historical, JTextField.class).get(0);
            // The press is queued with invokeLater so the tag picker it opens does not hold up
            // this call; Desk.answer then picks Setpoint there.
            EventQueue.invokeLater(() -> trigger.dispatchEvent(new MouseEvent(trigger, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false)));
            return null;
        });
        Desk.answer(TagDialog.class, "Setpoint");
        Desk.press(historical, Languages.General[0]);
        Desk.save();

        // The chosen log mode text is kept at index 3, the trigger tag Setpoint at 4 and the
        // initial value -1.5 at 5.
        String[] saved = {"", "Pressure", "Float", Languages.Communication[13], "Setpoint", "-1.5", "4", ""};
        assertArrayEquals(saved, Desk.last(Main.TagList));
        assertArrayEquals(saved, Desk.last(Desk.records("Tag List.bin")));
    }

    @Test
    void aPickerWithTextInItsFilterIsFilledAgainWhenTheTagListChanges() throws Exception {
        // The picker's first table holds the listed tags.
        JTable table = onEdt(() -> Desk.all(Main.tagDialog, JTable.class).get(0));
        onEdt(() -> {
            // With "Setpoint" in the filter, refilling the list must keep only the matching row.
            Desk.all(Main.tagDialog, JTextField.class).get(0).setText("Setpoint");
            Main.MainForm.UpdateTagList(false);
            return null;
        });
        assertEquals(1, (int) onEdt(table::getRowCount));
        assertEquals("Setpoint", onEdt(() -> table.getValueAt(0, 0)));
    }

    @Test
    void ctrlFSelectsTheNextRowThatHoldsTheTextAndWrapsAround() throws Exception {
        Desk.select("Communication");
        JTable table = Desk.page(MainTagList.class).Table;
        onEdt(() -> {
            // The search starts from row 5.
            table.changeSelection(5, 0, false, false);
            // Ctrl+F is dispatched through invokeLater so the search dialog it opens does not hold
            // up this call.
            EventQueue.invokeLater(() -> table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_F, 'f')));
            return null;
        });
        SearchDialog search = Desk.dialog(SearchDialog.class);
        onEdt(() -> {
            // Typed in other letter case, yet it finds "BackLight", so the match ignores case.
            Desk.all(search, JTextField.class).get(0).setText("BACKlight");
            return null;
        });
        Desk.press(search, Languages.General[24]);
        assertEquals("BackLight", onEdt(() -> table.getValueAt(table.getSelectedRow(), 2)));
        onEdt(() -> {
            Desk.all(search, JTextField.class).get(0).setText("no such text");
            // A text that no row holds leaves the selection where it was.
            Desk.all(search, JButton.class).get(0).doClick();
            search.dispose();
            return null;
        });
        assertEquals("BackLight", onEdt(() -> table.getValueAt(table.getSelectedRow(), 2)));
    }

    @Test
    void aTagNameIsANewWordOfLettersDigitsAndUnderscoresNotStartingWithADigit() {
        assertTrue(Helper.CheckTagName("Motor_2"));
        // Refused: empty, a leading digit, a space, a hyphen, a non-ASCII letter, and names
        // already in use or reserved, including Setpoint, null and a Communication text.
        for (String name : new String[]{"", "2Motor", "Motor 2", "Motor-2", "Motör", "ID", "Time", "Setpoint", "AlarmCount", "null", Languages.Communication[6]}) {
            assertFalse(Helper.CheckTagName(name), name);
        }
    }
}
