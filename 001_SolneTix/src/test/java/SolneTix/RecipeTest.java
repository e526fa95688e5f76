package SolneTix;

import static SolneTix.RuntimeFixture.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ObjectHelper.RecipeView;

import java.awt.EventQueue;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Recipe View of the example's Recipes screen: category Machine with rows Setpoint (Uint16)
 * and Speed (Int16), recipes R1 (42, 7) and R2 (60, 9).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RecipeTest {

    @TempDir
    static Path project;
    static RecipeView view;
    static JTable table;

    @BeforeAll
    static void start() throws Exception {
        RuntimeFixture.start(project);
        open("Recipes");
        view = (RecipeView) object("Recipe View 1");
        table = edt(() -> find(view, JTable.class, t -> true));
    }

    static Object part(String name) throws Exception {
        Field f = RecipeView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(view);
    }

    /** Presses a toolbar button; one that shows a message is pressed without waiting. */
    static void press(String button, boolean message) throws Exception {
        JButton b = (JButton) part(button);
        if (message) {
            EventQueue.invokeLater(b::doClick);
            return;
        }
        edt(() -> {
            b.doClick();
            return null;
        });
        edt(() -> null);
    }

    static void choose(String recipe) throws Exception {
        JComboBox<?> combo = (JComboBox<?>) part("RecipeComboBox");
        edt(() -> {
            combo.setSelectedItem(recipe);
            return null;
        });
    }

    /** Types a Recipe Value into the table's editor, as the operator does. */
    static void edit(int row, String value) throws Exception {
        edt(() -> {
            table.changeSelection(row, 2, false, false);
            table.editCellAt(row, 2);
            ((JTextField) table.getEditorComponent()).setText(value);
            table.getCellEditor().stopCellEditing();
            return null;
        });
    }

    static String column(int column) throws Exception {
        return edt(() -> table.getValueAt(0, column) + "," + table.getValueAt(1, column));
    }

    /** Recipe List.bin, with ',' for the value and ';' for the recipe separators. */
    static String stored() throws Exception {
        return new String(Files.readAllBytes(project.resolve("Recipe List.bin")), StandardCharsets.UTF_8)
                .replace('\u0001', ',').replace('\u0000', ';').replace('\u0005', '|');
    }

    @Test
    @Order(1)
    void recipesAreLoadedSavedSavedAsDeletedDownloadedAndUploaded() throws Exception {
        choose("R2");
        assertEquals("60,9", column(2));
        press("LoadButton", false);
        assertEquals("60", tag("Setpoint"));
        assertEquals("9", tag("Speed"));
        assertEquals("60,9", column(3));

        edit(0, "61");
        press("SaveButton", false);
        assertEquals("Machine|R1,42,7;R2,61,9\n", stored());

        press("SaveAsButton", true);
        answer(Languages.Message[5], "R3");
        until(() -> stored().equals("Machine|R1,42,7;R2,61,9;R3,61,9\n"), "R3 is saved");
        assertEquals("R3", edt(() -> ((JComboBox<?>) part("RecipeComboBox")).getSelectedItem()));

        press("DeleteButton", false);
        assertEquals("Machine|R1,42,7;R2,61,9\n", stored());
        assertEquals("42,7", column(2));

        setTag("Speed", "12");
        press("UploadButton", false);
        assertEquals("60,12", column(2));
        assertEquals("60,12", column(3));
    }

    @Test
    @Order(2)
    void uploadStoresNothingUntilSavedAndAValueOutOfTheTagsRangeIsRefused() throws Exception {
        choose("R1");
        String before = stored();
        setTag("Setpoint", "33");
        press("UploadButton", false);
        assertEquals("33", column(2).split(",")[0]);
        assertEquals(before, stored());

        edit(0, "70000");
        assertEquals("33", column(2).split(",")[0]);
        edit(1, "-5");
        assertEquals("-5", column(2).split(",")[1]);
    }

    @Test
    @Order(3)
    void saveAsRefusesANameInUseAndTheLastRecipeIsNotDeleted() throws Exception {
        String before = stored();
        press("SaveAsButton", true);
        answer(Languages.Message[5], "R1");
        answer(Languages.Message[7], null);
        assertEquals(before, stored());

        choose("R2");
        press("DeleteButton", false);
        assertEquals("Machine|R1,42,7\n", stored());
        press("DeleteButton", true);
        answer(Languages.Message[8], null);
        assertEquals("Machine|R1,42,7\n", stored());
    }
}
