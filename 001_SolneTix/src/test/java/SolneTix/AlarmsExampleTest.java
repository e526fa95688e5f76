/*
 * Starts Main on a full copy of examples/Alarms and drives its screens through the functions their
 * buttons run. It checks the alarm, event, historical log, report, chart, print, last-value and
 * query behaviour through tag values, the Swing component tree and the project's SQLite files. All
 * tests share one running runtime, one project folder and the main screen, so what one test leaves
 * behind is seen by the next. JUnit runs the tests with @Order first, in order 1, 2, 3, and the
 * unannotated ones after them. Swing state is read on the event dispatch thread through onEdt.
 */
package SolneTix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ObjectHelper.AlarmView;
import ObjectHelper.EventView;
import ObjectHelper.MyChart;
import com.softwarefx.chartfx.desktop.Chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the runtime on a copy of examples/Alarms and works its screens as an operator would, by
 * the functions of its buttons; then checks the rules the alarm, log, report, chart and print jobs
 * rest on. Messages the start shows on a machine without the panel (no sudo) stay open. The
 * alarm job runs first, on the alarm list as the start left it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AlarmsExampleTest {

    @TempDir
    static Path project;
    /**
     * The first loaded screen, on which the tests press their buttons.
     */
    static Screen main;

    @BeforeAll
    static void start() throws Exception {
        // Files.walk visits each folder before its entries, so a target folder exists before any
        // file is copied into it.
        try (Stream<Path> files = Files.walk(Paths.get("../examples/Alarms"))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path to = project.resolve(Paths.get("../examples/Alarms").relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(to); else Files.copy(f, to);
            }
        }
        Main.main(new String[]{project.toString()});
        // Waits up to 30 seconds for the load and the first screen.
        waitFor(() -> Main.RuntimeLoaded && !Main.LoadedScreen.isEmpty());
        main = onEdt(() -> (Screen) Main.LoadedScreen.get(0));
    }

    @Test
    @Order(1)
    void alarmIsRaisedShownAcknowledgedAndCleared() throws Exception {
        // Order 1: expects exactly one open row for alarm 0 and an alarm view that holds only this
        // alarm.
        press(main, "Push Button 1"); // Level 90
        waitFor(() -> rows("AlarmDB", "SELECT Message FROM MyTable WHERE AlarmNo = 0 AND EndTime IS NULL").size() == 1);
        // Lamp is set by the alarm's on-function and reset by its off-function.
        assertEquals("1", value("Lamp"), "the alarm's on-function");
        AlarmView view = (AlarmView) object(main, "Alarm View 1");
        JTable table = find(view, JTable.class, t -> true);
        waitFor(() -> onEdt(() -> table.getRowCount() == 1 && "Level high".equals(table.getValueAt(0, 1))));
        // prepareRenderer gives the colour the row would be painted with: the active colour here,
        // and the cleared colour once Level has fallen.
        assertEquals(new Color(255, 0, 51), onEdt(() -> table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1).getBackground()));

        press(main, "Push Button 3"); // Level 70
        waitFor(() -> rows("AlarmDB", "SELECT ID FROM MyTable WHERE AlarmNo = 0 AND EndTime IS NOT NULL").size() == 1);
        assertEquals("0", value("Lamp"), "the alarm's off-function");
        waitFor(() -> onEdt(() -> table.getRowCount() == 1 && table.getValueAt(0, 5) != null));
        assertEquals(new Color(153, 255, 153), onEdt(() -> table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1).getBackground()));

        // The first button found in the view is used as its acknowledge button; the row is
        // selected before the click.
        JButton ack = find(view, JButton.class, b -> true);
        EventQueue.invokeAndWait(() -> {
            table.setRowSelectionInterval(0, 0);
            ack.doClick();
        });
        waitFor(() -> rows("AlarmDB", "SELECT ID FROM MyTable WHERE AlarmNo = 0 AND Acknowledge IS NOT NULL").size() == 1);
        // Once the alarm is both cleared and acknowledged, its row leaves the view.
        waitFor(() -> onEdt(() -> table.getRowCount() == 0));
    }

    /**
     * Uses a new AlarmView that is not on any screen: ten rows of the same alarm, and row index 9
     * must get the same background as a single active row.
     */
    @Test
    void theTenthRowOfAnAlarmViewTakesItsAlarmColoursLikeTheOthers() throws Exception {
        Color tenth = onEdt(() -> {
            JTable table = find(new AlarmView(), JTable.class, t -> true);
            for (int i = 0; i < 10; i++) ((javax.swing.table.DefaultTableModel) table.getModel()).addRow(new Object[]{"0", "Level high"});
            return table.prepareRenderer(table.getCellRenderer(9, 1), 9, 1).getBackground();
        });
        assertEquals(new Color(255, 0, 51), tenth);
    }

    @Test
    @Order(3)
    void priorityAndGroupFiltersShowTheMatchingActiveAlarmsAtOnce() throws Exception {
        // Order 3: the Level 90 alarm and the Fault alarm are both active, so two rows are shown
        // before filtering.
        press(main, "Push Button 1"); // Level 90
        press(main, "Push Button 4"); // Fault on
        JTable table = find(object(main, "Alarm View 1"), JTable.class, t -> true);
        waitFor(() -> onEdt(table::getRowCount) == 2);
        for (String[] column : new String[][]{{"Priority", "All Priority"}, {"GroupNo", "All Group"}}) {
            // Each filter box is found by its first item, the entry for all.
            javax.swing.JComboBox<?> filter = find(object(main, "Alarm View 1"), javax.swing.JComboBox.class, c -> column[1].equals(c.getItemAt(0)));
            // The index chosen is alarm 1's Priority or GroupNo from the database, so the item at
            // index n is taken to filter on value n; only the Fault row may remain.
            int chosen = Integer.parseInt(rows("AlarmDB", "SELECT " + column[0] + " FROM MyTable WHERE AlarmNo = 1").get(0));
            EventQueue.invokeAndWait(() -> filter.setSelectedIndex(chosen));
            waitFor(() -> onEdt(() -> table.getRowCount() == 1 && "Fault".equals(table.getValueAt(0, 1))));
            // Index 0 shows all rows again before the next filter is tried.
            EventQueue.invokeAndWait(() -> filter.setSelectedIndex(0));
            waitFor(() -> onEdt(table::getRowCount) == 2);
        }
    }

    @Test
    void eventsAreLoggedAndShown() throws Exception {
        press(main, "Push Button 2"); // Level 78
        // The event row must name the screen, the object and the tag the button wrote.
        waitFor(() -> rows("EventDB", "SELECT Value FROM MyTable WHERE Screen = 'Main' AND Object = 'Push Button 2' AND Tag = 'Level'").contains("78"));
        waitFor(() -> rows("EventDB", "SELECT Value FROM MyTable").contains("HMI startup"));
        EventView view = (EventView) object(main, "Event View 1");
        JTable table = find(view, JTable.class, t -> true);
        // LoadData rereads the view from the database; column 7 of the first row must be the 78
        // just logged.
        EventQueue.invokeAndWait(view::LoadData);
        assertEquals("78", onEdt(() -> table.getValueAt(0, 7)));
    }

    @Test
    void historicalLogsFillTheirDatabases() throws Exception {
        // The periodic log needs two rows, so this waits at least one full period.
        waitFor(() -> rows("PeriodicallyDB", "SELECT Level FROM MyTable").size() >= 2);
        // Batch is set before LogTrigger, so the triggered row holds 17.
        Helper.SetTagValue(Helper.GetTagIndex("Batch"), "17");
        Helper.SetTagValue(Helper.GetTagIndex("LogTrigger"), "true");
        waitFor(() -> rows("TriggeredDB", "SELECT Batch FROM MyTable").contains("17"));

        // The minute pass at midnight writes the minute, hour and day logs.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        // Runs one minute pass directly on this thread with hour and minute set to 0; the date and
        // seconds stay as now.
        Main.MainForm.new EachMinute(midnight, midnight.getTime()).run();
        assertFalse(rows("MinuteDB", "SELECT Temp FROM MyTable").isEmpty());
        assertFalse(rows("HourDB", "SELECT Flow FROM MyTable").isEmpty());
        assertFalse(rows("DayDB", "SELECT Pressure FROM MyTable").isEmpty());
    }

    @Test
    void historicalChartIsZoomedAndExported() throws Exception {
        // At least three points, so the zoom range is checked against several.
        waitFor(() -> rows("PeriodicallyDB", "SELECT Level FROM MyTable").size() >= 3);
        press(main, "Push Button 10"); // Charts
        waitFor(() -> onEdt(() -> Main.LoadedScreen.size() > 1 && !((Screen) Main.LoadedScreen.get(1)).ComponentList.isEmpty()));
        MyChart chart = (MyChart) object(onEdt(() -> (Screen) Main.LoadedScreen.get(1)), "Chart 1");
        waitFor(() -> onEdt(() -> chart.chart.getData().getPoints() >= 3));

        // A mouse press at (10, 10) opens the chart's menu, whose items are found by accessible
        // description.
        EventQueue.invokeAndWait(() -> chart.dispatchEvent(new java.awt.event.MouseEvent(chart, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, false)));
        clickLater(menuItem("Zoom"));
        ChartZoom zoom = waitForWindow(ChartZoom.class);
        List<JSpinner> spinners = new ArrayList<>();
        // The predicate adds every spinner and returns false, so find walks the whole dialog and
        // returns null. The list ends up holding the spinners in search order, used as start and
        // end.
        find(zoom, JSpinner.class, spinner -> !spinners.add(spinner));
        JButton ok = find(zoom, JButton.class, b -> b.getText().equals(Languages.DesignerProperty[24]));
        Date end = new Date(), start = new Date(end.getTime() - 10000);
        // A start equal to the end must be refused with message 20, which closeMessage dismisses,
        // and the dialog must stay open.
        EventQueue.invokeAndWait(() -> {
            spinners.get(0).setValue(start);
            spinners.get(1).setValue(start);
        });
        clickLater(ok);
        closeMessage(Languages.Message[20]);
        assertTrue(onEdt(zoom::isVisible), "a start that is not before the end is refused");
        EventQueue.invokeAndWait(() -> spinners.get(1).setValue(end));
        clickLater(ok);
        // After a valid range the chart reports Zoom 2, and every point must lie within the range,
        // with 1 of slack in chart units.
        waitFor(() -> onEdt(() -> chart.Zoom == 2));
        onEdt(() -> {
            for (int i = 0; i < chart.chart.getData().getPoints(); i++) {
                double x = chart.chart.getData().getX().get(i);
                assertTrue(x >= Chart.dateToNumber(start) - 1 && x <= Chart.dateToNumber(end) + 1);
            }
            return null;
        });

        // Choosing the current directory in the file chooser writes the chart data under Report
        // Data/Chart 1: one header line plus one line per point.
        clickLater(menuItem("ResetSave"));
        JFileChooser chooser = find(waitForWindow(javax.swing.JDialog.class), JFileChooser.class, c -> true);
        EventQueue.invokeAndWait(() -> {
            chooser.setSelectedFile(chooser.getCurrentDirectory());
            chooser.approveSelection();
        });
        File folder = project.resolve("Report Data/Chart 1").toFile();
        waitFor(() -> folder.list().length == 1);
        List<String> csv = Files.readAllLines(folder.listFiles()[0].toPath());
        assertEquals("Time;Level;", csv.get(0));
        assertEquals(onEdt(() -> chart.chart.getData().getPoints()) + 1, csv.size());
    }

    @Test
    void lastValuesAreReadBackAtStart() throws Exception {
        int level = Helper.GetTagIndex("Level");
        Helper.SetTagValue(level, "42");
        // Waits for 42 before saving, so the saved value is the new one.
        waitFor(() -> "42".equals(Main.TagValue[level]));
        press(main, "Push Button 6"); // Save values
        String[] tag = (String[]) Main.TagList.get(level);
        waitFor(() -> rows("LastValueDB", "SELECT Value FROM MyTable WHERE Name = 'Level'").contains("42"));
        // What a start does with the tag list it has just read: the last values replace field 5.
        tag[5] = "0";
        // GetLastValueTable must copy 42 from LastValueDB back into field 5 of the tag's entry.
        Helper.GetLastValueTable();
        assertEquals("42", tag[5]);
        tag[5] = "0";
        // The binary last-value file written by the same save must give the same value.
        Helper.GetLastValueFromBinFile();
        assertEquals("42", tag[5]);
    }

    @Test
    void reportIsCreatedFromTheReportFile() throws Exception {
        // Raises the Fault alarm, so the report holds at least one row for alarm 1.
        press(main, "Push Button 4"); // Fault on
        waitFor(() -> !rows("AlarmDB", "SELECT ID FROM MyTable WHERE AlarmNo = 1").isEmpty());
        press(main, "Push Button 7"); // Create Report
        File folder = project.resolve("Report Data/Alarms").toFile();
        waitFor(() -> folder.exists() && folder.list().length == 1);
        List<String> csv = Files.readAllLines(folder.listFiles()[0].toPath());
        assertEquals("AlarmNo;Message;Value;SetValue;Time;EndTime", csv.get(0));
        // The Time column is matched as a prefix of the value in the tag before NowTimeTagIndex,
        // the same date-time string the query test parses with Main.DateFormat.
        assertTrue(csv.stream().anyMatch(l -> l.startsWith("1;Fault;true;true;" + Main.TagValue[Main.NowTimeTagIndex - 1])), csv.toString());
    }

    @Test
    @Order(2)
    void screenIsPrintedToAFileAndAnObjectToAPage() throws Exception {
        // Order 2: the names of files already in the folder are kept, so only the new print is
        // read.
        File folder = project.resolve("Report Data/Main").toFile();
        List<String> before = folder.exists() ? List.of(folder.list()) : List.of();
        press(main, "Push Button 8"); // Print to file, Main/Entire Screen
        BufferedImage[] file = new BufferedImage[1];
        waitFor(() -> {
            File printed = folder.exists() ? Stream.of(folder.listFiles()).filter(f -> !before.contains(f.getName())).findFirst().orElse(null) : null;
            try {
                // A file still being written can fail to decode; the wait then simply tries again.
                file[0] = printed == null ? null : ImageIO.read(printed);
            } catch (java.io.IOException stillWritten) {
            }
            return file[0] != null;
        });
        // The entire screen is saved at 1024 by 768.
        assertEquals(1024, file[0].getWidth());
        assertEquals(768, file[0].getHeight());

        // An object of a screen not shown: the screen is built and laid out in a hidden frame.
        Main.SendToPrinter("Charts/Chart 1", Languages.DesignerProperty[27]);
        File charts = project.resolve("Report Data/Charts").toFile();
        waitFor(() -> {
            try {
                file[0] = charts.exists() && charts.list().length == 1 ? ImageIO.read(charts.listFiles()[0]) : null;
            } catch (java.io.IOException stillWritten) {
            }
            return file[0] != null;
        });
        // Only the chart object is saved, 980 pixels wide; a black pixel in row 165 shows that its
        // frame was drawn.
        assertEquals(980, file[0].getWidth());
        assertTrue(IntStream.range(0, 980).anyMatch(i -> file[0].getRGB(i, 165) == Color.BLACK.getRGB()), "the chart's frame is drawn");

        // The printer path, into an image: the object is scaled down into the printable area.
        JComponent view = object(main, "Alarm View 1");
        // The page is drawn into an image the size of a default PageFormat; only page 0 exists.
        PageFormat page = new PageFormat();
        BufferedImage paper = new BufferedImage((int) page.getWidth(), (int) page.getHeight(), BufferedImage.TYPE_INT_RGB);
        PrintableComponent printable = new PrintableComponent(view);
        assertEquals(Printable.PAGE_EXISTS, (int) onEdt(() -> printable.print(paper.createGraphics(), page, 0)));
        assertEquals(Printable.NO_SUCH_PAGE, (int) onEdt(() -> printable.print(paper.createGraphics(), page, 1)));
        int x = (int) page.getImageableX(), y = (int) page.getImageableY();
        int right = (int) (page.getImageableX() + page.getImageableWidth());
        // The image starts black, so black just outside the printable area means nothing was drawn
        // there. Non-black pixels near both edges show the view is scaled to the full printable
        // width.
        assertEquals(0, paper.getRGB(x - 1, y + 5) & 0xffffff, "nothing outside the printable area");
        assertTrue((paper.getRGB(x + 5, y + 5) & 0xffffff) != 0 && (paper.getRGB(right - 5, y + 5) & 0xffffff) != 0, "the view fills its width");
        assertEquals(0, paper.getRGB(right + 1, y + 5) & 0xffffff);
    }

    @Test
    void alarmConditionsAndHysteresis() throws Exception {
        int level = Helper.GetTagIndex("Level"), fault = Helper.GetTagIndex("Fault");
        // Sets the value directly rather than through SetTagValue, so only the comparison is
        // exercised.
        Main.TagValue[level] = "50";
        for (String yes : new String[]{"=:50", ">:49", ">=:50", "<:51", "<=:50", "<>:49"}) {
            assertTrue(Helper.CompareResultConstant(yes.split(":")[0], level, yes.split(":")[1]), yes);
        }
        // An unknown operator and a non-numeric constant both compare false.
        for (String no : new String[]{"=:49", ">:50", ">=:51", "<:50", "<=:49", "<>:50", "?:50", ">:x"}) {
            assertFalse(Helper.CompareResultConstant(no.split(":")[0], level, no.split(":")[1]), no);
        }
        Main.TagValue[fault] = "true";
        assertTrue(Helper.CompareResultConstant("=", fault, "true"));
        assertFalse(Helper.CompareResultConstant("=", fault, "false"));

        // "Level > 80" with a hysteresis of 5 clears only once Level is no longer above 75.
        Helper.SetTagValue(level, "90");
        // Alarm 0's state is read from AlarmResult[0].
        waitFor(() -> Main.AlarmResult[0]);
        Helper.SetTagValue(level, "76");
        waitFor(() -> "76".equals(Main.TagValue[level]));
        // 76 is still above 75, so the alarm stays raised; at 75 it clears.
        assertTrue(Main.AlarmResult[0]);
        Helper.SetTagValue(level, "75");
        waitFor(() -> !Main.AlarmResult[0]);
    }

    @Test
    void databaseDropsItsOldestRowsPastTheRowLimit() throws Exception {
        long limit = Main.DbMaxRowCount;
        // With a limit of 5, nearly every write is past the limit; the old limit is restored even
        // if a write throws.
        Main.DbMaxRowCount = 5;
        try {
            for (int i = 0; i < 1010; i++) {
                Helper.DaySqlite();
            }
        } finally {
            Main.DbMaxRowCount = limit;
        }
        List<String> ids = rows("DayDB", "SELECT ID FROM MyTable ORDER BY ID");
        // After 1010 writes, fewer than 20 rows show the rows are dropped in bulk. A highest
        // remaining ID equal to sqlite_sequence's seq, the last ID handed out, shows the newest
        // row stays.
        assertTrue(ids.size() < 20, "1000 rows are dropped at once: " + ids.size());
        assertEquals(rows("DayDB", "SELECT seq FROM sqlite_sequence").get(0), ids.get(ids.size() - 1), "the newest rows stay");
    }

    @Test
    void aLogTableKeepsItsRowsWhenAColumnNoLongerFitsItsTag() throws Exception {
        Helper.DaySqlite();
        int stored = rows("DayDB", "SELECT ID FROM MyTable").size();
        try (Connection conn = DriverManager.getConnection("jdbc:sqlite:" + project.resolve("DayDB.sqlite"))) {
            // After the rename, the table no longer has the column the Day log's Pressure tag
            // needs.
            conn.createStatement().execute("ALTER TABLE MyTable RENAME COLUMN Pressure TO Old");
        }
        // CheckDatabase must return true within 20 seconds, and the table must then have a
        // Pressure column with as many rows as before the rename.
        assertTrue(assertTimeoutPreemptively(Duration.ofSeconds(20), () -> Helper.CheckDatabase("DayDB.sqlite", "MyTable")));
        assertEquals(stored, rows("DayDB", "SELECT Pressure FROM MyTable").size());
    }

    @Test
    void reportQueryGetsTagValues() throws Exception {
        Main.TagValue[Helper.GetTagIndex("Batch")] = "7";
        // A tag on its own resolves to the bare value, but inside a longer query the value is
        // quoted.
        assertEquals("7", WebServer.ResolveQuery("<Tag>Batch</Tag>"));
        assertEquals("SELECT * FROM MyTable WHERE Batch = '7'", WebServer.ResolveQuery("SELECT * FROM MyTable WHERE Batch = <Tag>Batch</Tag>"));
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.text.SimpleDateFormat(Main.DateFormat).parse(Main.TagValue[Main.NowTimeTagIndex - 1]));
        // NowDate resolves to today's date, taken from the tag before NowTimeTagIndex, at
        // 00:00:00.
        assertEquals("WHERE Time >= '" + today + " 00:00:00'", WebServer.ResolveQuery("WHERE Time >= <Tag>NowDate</Tag>"));
        // An unknown tag, or a tag without its closing element, makes the whole query empty.
        assertEquals("", WebServer.ResolveQuery("WHERE Batch = <Tag>NoSuchTag</Tag>"));
        assertEquals("", WebServer.ResolveQuery("WHERE Batch = <Tag>Batch"));
        assertEquals("SELECT 1", WebServer.ResolveQuery("SELECT 1"));
    }

    // helpers

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 300 tries 100 ms apart, about 30 seconds, twice as long as ExampleRun waits.
        for (int i = 0; i < 300; i++) {
            if (condition.call()) return;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    static <T> T onEdt(Callable<T> call) throws Exception {
        // On the event dispatch thread the call runs directly, since invokeAndWait must not be
        // called from that thread.
        if (EventQueue.isDispatchThread()) return call.call();
        Object[] result = new Object[1];
        try {
            EventQueue.invokeAndWait(() -> {
                try {
                    result[0] = call.call();
                } catch (Exception e) {
                    // A checked exception from the call is wrapped here, and the outer catch wraps
                    // it again, since invokeAndWait reports it inside an
                    // InvocationTargetException.
                    throw new RuntimeException(e);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    static String value(String tag) {
        return Main.TagValue[Helper.GetTagIndex(tag)];
    }

    /** The first column of the rows; a database the runtime is writing is read again. */
    static List<String> rows(String db, String sql) throws Exception {
        // Each try opens a new connection; an SQLException, such as a locked database while the
        // runtime writes, is retried 100 ms later, up to 51 tries before it is rethrown.
        for (int i = 0; ; i++) {
            List<String> result = new ArrayList<>();
            try (Connection conn = DriverManager.getConnection("jdbc:sqlite:" + project.resolve(db + ".sqlite")); ResultSet rs = conn.createStatement().executeQuery(sql)) {
                while (rs.next()) result.add(rs.getString(1));
                return result;
            } catch (java.sql.SQLException e) {
                if (i == 50) throw e;
                Thread.sleep(100);
            }
        }
    }

    static JComponent object(Screen screen, String name) throws Exception {
        return onEdt(() -> {
            // Components are matched by their Swing name; a missing one fails the test with that
            // name.
            for (Object c : screen.ComponentList) if (name.equals(((JComponent) c).getName())) return (JComponent) c;
            throw new AssertionError(name);
        });
    }

    /** What the screen does when the button is released. */
    static void press(Screen screen, String button) throws Exception {
        JComponent c = object(screen, button);
        // Runs the functions the screen has for this button under DesignerProperty[7], on the
        // event dispatch thread.
        EventQueue.invokeAndWait(() -> screen.RunFunction(c, Languages.DesignerProperty[7]));
    }

    /** The first component of the type under root that the test accepts, in tree order. */
    static <T> T find(Container root, Class<T> type, Predicate<T> accept) throws Exception {
        return onEdt(() -> {
            // Breadth-first: children go to the end of the queue, so a match nearer the root wins
            // over a deeper one found earlier in the tree.
            List<Component> todo = new ArrayList<>(List.of(root));
            while (!todo.isEmpty()) {
                Component c = todo.remove(0);
                if (type.isInstance(c) && accept.test(type.cast(c))) return type.cast(c);
                if (c instanceof Container) todo.addAll(List.of(((Container) c).getComponents()));
                // A JMenu keeps its items in its popup menu, not among its components, so they are
                // queued separately.
                if (c instanceof javax.swing.JMenu) todo.addAll(List.of(((javax.swing.JMenu) c).getMenuComponents()));
            }
            return null;
        });
    }

    static JMenuItem menuItem(String description) throws Exception {
        JMenuItem[] item = new JMenuItem[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                // Only showing items count, so items of a closed menu are never clicked.
                item[0] = find(w, JMenuItem.class, i -> i.isShowing() && description.equals(i.getAccessibleContext().getAccessibleDescription()));
                if (item[0] != null) return true;
            }
            return false;
        });
        return item[0];
    }

    /** Clicks later, so a modal dialog the click opens does not hold the test. */
    static void clickLater(javax.swing.AbstractButton button) {
        EventQueue.invokeLater(button::doClick);
    }

    static <T extends Window> T waitForWindow(Class<T> type) throws Exception {
        Object[] found = new Object[1];
        waitFor(() -> onEdt(() -> {
            // For JDialog, only a dialog holding a JFileChooser counts, so message dialogs are
            // passed over; if several match, the last in the window list is used.
            for (Window w : Window.getWindows()) if (type.isInstance(w) && w.isShowing() && (type != javax.swing.JDialog.class || find(w, JFileChooser.class, c -> true) != null)) found[0] = w;
            return found[0] != null;
        }));
        return type.cast(found[0]);
    }

    static void closeMessage(String message) throws Exception {
        waitFor(() -> onEdt(() -> {
            for (Window w : Window.getWindows()) {
                JOptionPane pane = w.isShowing() ? find(w, JOptionPane.class, p -> message.equals(p.getMessage())) : null;
                if (pane != null) {
                    // Disposes the whole window around the message, which closes the dialog.
                    SwingUtilities.getWindowAncestor(pane).dispose();
                    return true;
                }
            }
            return false;
        }));
    }
}
