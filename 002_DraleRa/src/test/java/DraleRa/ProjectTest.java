/*
 * Starts the designer on a temporary folder and fills each part of a project that the save writes:
 * HMI model, screen size, date and time formats, two setup entries, a user, a screen with its
 * properties and one field, a user tag and an alarm row. It then saves the project, clears it,
 * opens the folder again and compares each part with snapshots taken before the save. The date
 * format is changed between the clear and the open, so the asserted format can only have been read
 * back from the saved project.
 */
package DraleRa;

import static DraleRa.DesignerTestSupport.call;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectTest {

    @TempDir
    Path folder;

    /**
     * Arrays compare by identity in assertEquals, so each row becomes a List that compares by
     * content; List.of copies the row's elements, so the result stays a snapshot when Main's rows
     * change later, and it throws on a null element.
     */
    private static List<List<String>> rows(List<String[]> rows) {
        List<List<String>> copy = new ArrayList<>();
        for (String[] row : rows) copy.add(List.of(row));
        return copy;
    }

    // The system tags come first and take the time of opening; the project keeps the tags after them.
    private static List<String[]> userTags() {
        // Returns a view of TagList, not a copy, so it is passed through rows before the save.
        return Main.TagList.subList(Main.SystemTagList.size(), Main.TagList.size());
    }

    /** A new project with its model, size, language, formats, setup, users, screen and tags is saved, closed and opened again. */
    @Test
    void aProjectIsSavedAndReadBackFieldForField() throws Exception {
        // HmiModel is read through the returned instance, while the other project values are
        // static fields of Main.
        Main main = DesignerTestSupport.start(folder);
        main.HmiModel = "Fultek 10.1\"";
        Main.ScreenSize = new Dimension(1024, 600);
        Main.DateFormat = "yyyy-MM-dd";
        Main.TimeFormat = "HH:mm";
        Main.SetupData[0] = "Main";
        Main.SetupData[18] = "5";
        Main.UserList.add(new String[]{"Operator", "1234", "3"});
        Main.TagList.add(new String[]{"", "Setpoint", "Uint8", "Internal", "Not Historical", "7", "1", ""});
        // The screen's Properties record carries "Main" as its display name, which is why
        // ScreenNameList must read ["Main"] after the open.
        Main.ScreenObjects.add(new String[]{"Screen 1", "Properties\0Main\1false\1,,\1" + "0\1\1" + "0\1\1" + "1024\1\1" + "600\1\1\1\1\1" + "1000"});
        Main.ScreenObjects.add(new String[]{"Screen 1", "Field 0\0Layout\2" + "10\3" + "20\3" + "35\3" + "20\3\3\3\3\3" + "0\3" + "0\3" + "null"});
        Main.AlarmList.add(new String[16]);
        // A new String[16] holds only nulls, which List.of in rows would reject, so every field
        // gets a value.
        java.util.Arrays.fill(Main.AlarmList.get(0), "a");
        // A copy, so the expected setup does not follow later changes made to the same array.
        String[] setup = Main.SetupData.clone();
        List<List<String>> users = rows(Main.UserList), screens = rows(Main.ScreenObjects), tags = rows(userTags()), alarms = rows(Main.AlarmList);
        assertEquals(true, call("SaveFunction"));

        // Emptying the project first means that every value asserted below comes from the open.
        call("ClearProject");
        Main.DateFormat = "dd.MM.yyyy";
        call("OpenFunction", folder.toString());

        // The project folder is kept with a trailing separator.
        assertEquals(folder + java.io.File.separator, Main.ProjectFolder);
        assertEquals("Fultek 10.1\"", main.HmiModel);
        assertEquals(new Dimension(1024, 600), Main.ScreenSize);
        // Language is never set here; it reads "English" after the open.
        assertEquals("English", Main.Language);
        assertEquals("yyyy-MM-dd", Main.DateFormat);
        assertEquals("HH:mm", Main.TimeFormat);
        assertArrayEquals(setup, Main.SetupData);
        assertEquals(users, rows(Main.UserList));
        assertEquals(screens, rows(Main.ScreenObjects));
        assertEquals(List.of("Main"), Main.ScreenNameList);
        assertEquals(tags, rows(userTags()));
        assertEquals(alarms, rows(Main.AlarmList));
        // No schedule or category was added, so both lists must still be empty.
        assertTrue(Main.ScheduleList.isEmpty() && Main.CategoryList.isEmpty());
    }
}
