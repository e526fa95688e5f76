package SolneTix;

import static SolneTix.RuntimeFixture.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Calendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The example's Schedule List.bin: Stamp takes NowTime every second (XX:XX:XX), Schedule names the
 * pattern that fired (XX:XX:30, XX:15:00, 12:00:00), and "Counter reached 10" when Counter
 * becomes 10 while Setpoint > 0.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ScheduleTest {

    @TempDir
    static Path project;

    @BeforeAll
    static void start() throws Exception {
        RuntimeFixture.start(project);
    }

    @Test
    @Order(1)
    void schedulesFireOnTheClockAndOnATagCondition() throws Exception {
        setTag("Stamp", "");
        until(() -> tag("Stamp").matches("\\d\\d:\\d\\d:\\d\\d"), "the every-second schedule copied NowTime");
        // the startup script set Counter to 0, and the time-based script counts it up
        until(() -> "Counter reached 10".equals(tag("Schedule")), "the tag condition fired");
    }

    /** What fired in the one-second pass at the given time of day, as the 1-s timer runs it. */
    static String firedAt(int hour, int minute, int second) throws Exception {
        setTag("Schedule", "");
        setTag("Stamp", "");
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, second);
        Main.MainForm.new EachSecondNotDelayed(at, second).run();
        edt(() -> null);
        assertEquals(tag("NowTime"), tag("Stamp"), "XX:XX:XX fires every second");
        return tag("Schedule");
    }

    @Test
    @Order(2)
    void timePatternsMatchTheirFieldsAndTreatXxAsAny() throws Exception {
        // the clock and the time-based script stay out of the way from here on
        Main.MainForm.EachSecondTimer.cancel();
        Main.MainForm.TimeBasedTimer.cancel();
        assertEquals("XX:XX:30 fired", firedAt(10, 14, 30));
        assertEquals("", firedAt(10, 14, 31));
        assertEquals("XX:15:00 fired", firedAt(10, 15, 0));
        assertEquals("XX:15:00 fired", firedAt(12, 15, 0));
        assertEquals("", firedAt(10, 16, 0));
        assertEquals("12:00:00 fired", firedAt(12, 0, 0));
        assertEquals("", firedAt(13, 0, 0));
        assertEquals("", firedAt(12, 1, 0));
    }

    @Test
    @Order(3)
    void aTagConditionFiresOnEachChangeThatMeetsItWhileTheEnableConditionHolds() throws Exception {
        setTag("Setpoint", "0");
        setTag("Schedule", "");
        setTag("Counter", "10");
        assertEquals("", tag("Schedule"), "disabled while Setpoint is 0");

        setTag("Setpoint", "50");
        setTag("Counter", "11");
        assertEquals("", tag("Schedule"));
        setTag("Counter", "10");
        assertEquals("Counter reached 10", tag("Schedule"));
    }
}
