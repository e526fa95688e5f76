package DraleRa;

import static DraleRa.Desk.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.nio.file.Path;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import DraleRa.Property.ColorDialog;
import DraleRa.Property.ExpressionDialog;
import DraleRa.Property.TagDialog;
import DraleRa.Property.TagDialogNumericBool;
import DraleRa.Property.TagOrValueDialog;

/**
 * Alarms set up on the Alarm page through their dialogs (tag, expression, tag or value, function,
 * colours) and saved as the runtime reads them; then the rules of Boolean alarms and set values.
 */
class AlarmTest {

    @TempDir
    static Path temp;

    @BeforeAll
    static void start() throws Exception {
        Desk.open(temp);
    }

    /** A new alarm on Setpoint, the last row of the page. */
    static int newAlarmOnSetpoint(JTable table) throws Exception {
        int row = onEdt(() -> table.getRowCount() - 1);
        Desk.doubleClick(table, row, 0);
        Desk.doubleClick(table, row, 1);
        Desk.answer(TagDialogNumericBool.class, "Setpoint");
        return row;
    }

    /** Types a constant into the showing tag-or-value dialog and presses OK. */
    static TagOrValueDialog value(String text) throws Exception {
        TagOrValueDialog dialog = Desk.dialog(TagOrValueDialog.class);
        onEdt(() -> {
            Desk.all(dialog, javax.swing.JTextField.class).get(0).setText(text);
            return null;
        });
        Desk.press(dialog, Languages.General[0]);
        return dialog;
    }

    @Test
    void anAlarmSetUpThroughItsDialogsIsSavedAsTheRuntimeReadsIt() throws Exception {
        Desk.select("Alarm");
        JTable table = Desk.page(AlarmPanel.class).Table;
        int row = newAlarmOnSetpoint(table);
        Desk.doubleClick(table, row, 3);
        Desk.answer(ExpressionDialog.class, ">=");
        Desk.doubleClick(table, row, 4);
        value("80");
        Desk.doubleClick(table, row, 6);
        Desk.type(table, "Too high");
        // On: the constant true into Buzzer.
        Desk.doubleClick(table, row, 8);
        ProjectFunctionDialog function = Desk.dialog(ProjectFunctionDialog.class);
        Desk.press(function, Languages.DesignerProperty[138]);
        Desk.mouse(Desk.field(function, ""), MouseEvent.MOUSE_PRESSED);
        Desk.answer(TagDialog.class, "Buzzer");
        // The constant starts as the Boolean's first value.
        Desk.mouse(Desk.field(function, "false"), MouseEvent.MOUSE_PRESSED);
        value("true");
        Desk.press(function, Languages.General[0]);
        // Active: background 1,2,3 through the colour dialog.
        Desk.doubleClick(table, row, 12);
        AlarmColorDialog colours = Desk.dialog(AlarmColorDialog.class);
        Desk.mouse(Desk.all(colours, javax.swing.JTextField.class).get(0), MouseEvent.MOUSE_CLICKED);
        ColorDialog colour = Desk.dialog(ColorDialog.class);
        onEdt(() -> {
            HmiMenuTest.find(colour, JColorChooser.class).setColor(new Color(1, 2, 3));
            return null;
        });
        Desk.press(colour, Languages.General[0]);
        Desk.press(colours, Languages.General[0]);
        Desk.save();

        String[] saved = {"Setpoint", "Int16", ">=", "80", "", "Too high", "0", "Constant To Tag\u0002true\u0002Buzzer", "", "0", "0",
            "1,2,3/255,255,255", "51,255,255/0,0,0", "0,255,51/0,0,0", "", ""};
        assertArrayEquals(saved, Main.AlarmList.get(row));
        assertArrayEquals(saved, Desk.records("Alarm List.bin").get(row));
    }

    @Test
    void anAlarmOnABooleanTagComparesOnlyWithEqualOrUnequalAndHasNoHysteresis() throws Exception {
        Desk.select("Alarm");
        JTable table = Desk.page(AlarmPanel.class).Table;
        int row = newAlarmOnSetpoint(table);
        Desk.doubleClick(table, row, 3);
        Desk.answer(ExpressionDialog.class, "<");
        Desk.doubleClick(table, row, 1);
        Desk.answer(TagDialogNumericBool.class, "Buzzer");

        assertArrayEquals(new String[]{"Buzzer", "Boolean", "=", "true", ""},
                onEdt(() -> new String[]{Main.AlarmList.get(row)[0], Main.AlarmList.get(row)[1], Main.AlarmList.get(row)[2], Main.AlarmList.get(row)[3], Main.AlarmList.get(row)[6]}));
        Desk.doubleClick(table, row, 3);
        ExpressionDialog expressions = Desk.dialog(ExpressionDialog.class);
        assertEquals(2, onEdt(() -> HmiMenuTest.find(expressions, javax.swing.JList.class).getModel().getSize()));
        Desk.press(expressions, Languages.General[1]);
    }

    @Test
    void aSetValueMustFitTheTypeOfTheAlarmTagAndATagMustBeOfItsKind() throws Exception {
        Desk.select("Alarm");
        JTable table = Desk.page(AlarmPanel.class).Table;
        int row = newAlarmOnSetpoint(table);
        Desk.doubleClick(table, row, 4);
        TagOrValueDialog dialog = value("40000");
        assertEquals(Languages.MainMessage[12] + " -32768 / 32767", HmiMenuTest.answer(JOptionPane.OK_OPTION));
        assertTrue(onEdt(dialog::isShowing));
        JComboBox<?> tags = onEdt(() -> HmiMenuTest.find(dialog, JComboBox.class));
        assertFalse(onEdt(() -> ((javax.swing.DefaultComboBoxModel<?>) tags.getModel()).getIndexOf("Buzzer") != -1 || ((javax.swing.DefaultComboBoxModel<?>) tags.getModel()).getIndexOf("Setpoint") != -1));
        assertTrue(onEdt(() -> ((javax.swing.DefaultComboBoxModel<?>) tags.getModel()).getIndexOf("AlarmCount") != -1));
        value("-32768");
        assertEquals("-32768", onEdt(() -> Main.AlarmList.get(row)[3]));
    }
}
