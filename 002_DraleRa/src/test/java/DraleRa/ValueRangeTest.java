/*
 * Checks Helper.CheckRange against a table of tag types. Each value in the fits table must be
 * accepted, and each value in the misfits table must be refused. Both loops collect every wrong
 * verdict into one list, so one run reports all of them instead of stopping at the first. The date
 * and time patterns are set before any check, because the date and time cases are written in those
 * patterns.
 */
package DraleRa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ValueRangeTest {

    /** A value fits a tag type within the type's bounds, and a date or time only as the project's format writes it. */
    @Test
    void valuesFitTheirTagType() {
        // These are static fields, so the patterns stay set for anything else that runs in the
        // same JVM afterwards.
        Main.DateFormat = "dd.MM.yyyy";
        Main.TimeFormat = "HH:mm:ss";
        String[][] fits = {{"Uint8", "0", "255"}, {"Int8", "-128", "127"}, {"Uint16", "0", "65535"}, {"Int16", "-32768", "32767"},
            {"Uint32", "0", "4294967295"}, {"Int32", "-2147483648", "2147483647"}, {"Int64", "-9223372036854775808", "9223372036854775807"},
            {"BCD 16", "0", "9999"}, {"BCD 32", "0", "99999999"}, {"Float", "-1.5", "3.4E38"}, {"Double", "-1e300", "1e300"},
            {"Boolean", "false", "true"}, {"Date", "29.02.2024", "31.12.1999"}, {"Time", "00:00:00", "23:59:59"},
            {"DateTime", "01.01.2000 00:00:00", "31.12.2099 23:59:59"}, {"String", "", "any text"}};
        String[][] misfits = {{"Uint8", "-1", "256"}, {"Int8", "-129", "128"}, {"Uint16", "-1", "65536"}, {"Int16", "-32769", "32768"},
            {"Uint32", "-1", "4294967296"}, {"Int32", "-2147483649", "2147483648"}, {"Int64", "9223372036854775808", "1.5"},
            {"BCD 16", "-1", "10000"}, {"BCD 32", "-1", "100000000"}, {"Float", "one", ""}, {"Double", "1,5", "x"},
            {"Boolean", "True", "1"}, {"Date", "31.02.2024", "1.02.2024"}, {"Time", "24:00:00", "12:00"},
            {"DateTime", "01.01.2000", "01.01.2000 25:00:00"}};
        List<String> wrong = new ArrayList<>();
        for (String[] cases : fits) {
            // Index 0 of each row is the type name and every later entry is a value to try, so a
            // row may hold any number of cases.
            for (int i = 1; i < cases.length; i++) {
                if (!Helper.CheckRange(cases[0], cases[i])) wrong.add(cases[0] + " refuses " + cases[i]);
            }
        }
        for (String[] cases : misfits) {
            for (int i = 1; i < cases.length; i++) {
                if (Helper.CheckRange(cases[0], cases[i])) wrong.add(cases[0] + " takes " + cases[i]);
            }
        }
        // Comparing with an empty list makes a failure print every collected message, such as
        // "Uint8 takes 256".
        assertEquals(List.of(), wrong);
    }
}
