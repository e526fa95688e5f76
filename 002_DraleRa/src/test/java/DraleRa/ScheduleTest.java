package DraleRa;

import static DraleRa.Desk.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import DraleRa.Property.ExpressionDialog;
import DraleRa.Property.TagDialogNumericBool;

/**
 * A schedule set up on the Schedule page (condition, trigger, time pattern, function) and saved as
 * the runtime reads it; then the time patterns of the trigger time dialog.
 */
class ScheduleTest {

    @TempDir
    static Path temp;

    @BeforeAll
    static void start() throws Exception {
        Desk.open(temp);
    }

    @Test
    void aScheduleSetUpThroughItsDialogsIsSavedAsTheRuntimeReadsIt() throws Exception {
        Desk.select("Schedule");
        JTable table = Desk.page(SchedulePanel.class).Table;
        int row = onEdt(() -> table.getRowCount() - 1);
        Desk.doubleClick(table, row, 0);
        // An enable condition cleared with the tag dialog's Clear leaves the schedule always enabled.
        Desk.doubleClick(table, row, 1);
        Desk.press(Desk.dialog(TagDialogNumericBool.class), Languages.General[5]);
        Desk.doubleClick(table, row, 5);
        Desk.answer(TagDialogNumericBool.class, "Setpoint");
        Desk.doubleClick(table, row, 7);
        Desk.answer(ExpressionDialog.class, ">");
        Desk.doubleClick(table, row, 8);
        AlarmTest.value("60");
        Desk.doubleClick(table, row, 9);
        ScheduleTimeDialog time = Desk.dialog(ScheduleTimeDialog.class);
        Desk.press(time, Languages.Schedule[10]);
        onEdt(() -> {
            Desk.all(time, JSpinner.class).get(2).setValue(30);
            return null;
        });
        Desk.press(time, Languages.General[0]);
        Desk.doubleClick(table, row, 10);
        ProjectFunctionDialog function = Desk.dialog(ProjectFunctionDialog.class);
        Desk.press(function, Languages.DesignerProperty[143]);
        onEdt(() -> {
            for (JComboBox<?> box : Desk.all(function, JComboBox.class)) box.setSelectedItem("Second");
            return null;
        });
        Desk.press(function, Languages.General[0]);
        Desk.save();

        String[] saved = {"", "", "", "", "Setpoint", "Int16", ">", "60", "XX:XX:30", "Open Screen\u0002Second\u0002"};
        assertArrayEquals(saved, Main.ScheduleList.get(row));
        assertArrayEquals(saved, Desk.records("Schedule List.bin").get(row));
    }

    static void ok(ScheduleTimeDialog dialog) {
        Desk.all(dialog, JButton.class).stream().filter(b -> b.getText().equals(Languages.General[0])).findFirst().get().doClick();
    }

    @Test
    void theTriggerTimeIsDailyHourlyEachMinuteEachSecondOrNoneWithXXForEachFreePart() throws Exception {
        String[][] patterns = {{"", Languages.Schedule[7]}, {"07:30:15", Languages.Schedule[8]}, {"XX:30:15", Languages.Schedule[9]},
            {"XX:XX:15", Languages.Schedule[10]}, {"XX:XX:XX", Languages.Schedule[11]}};
        for (String[] pattern : patterns) {
            String[] result = onEdt(() -> {
                ScheduleTimeDialog dialog = new ScheduleTimeDialog(Main.MainForm, true);
                dialog.Value = pattern[0];
                dialog.SetCurrent();
                String mode = Desk.all(dialog, JRadioButton.class).stream().filter(JRadioButton::isSelected).findFirst().get().getText();
                ok(dialog);
                return new String[]{dialog.Value, mode};
            });
            assertArrayEquals(new String[]{pattern[0], pattern[1]}, result);
        }
        assertEquals("", onEdt(() -> {
            ScheduleTimeDialog dialog = new ScheduleTimeDialog(Main.MainForm, true);
            dialog.Value = "XX:XX:ab";
            dialog.SetCurrent();
            ok(dialog);
            return dialog.Value;
        }));
    }
}
