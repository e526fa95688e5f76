/*
 * Drives the example's web server over HTTP on WEB_PORT, in a runtime started once for the class,
 * and checks authentication, the served pages, the switches that turn pages off, and how report
 * paths, report files and queries are handled. Before any test runs, two screen buttons are tapped
 * to make a report and a picture, and their file names are kept for the pages that serve them.
 * Every request goes through get, which adds a Basic Authorization header when a user is given;
 * page always sends engineer with password 22 and requires status 200. Tests that flip static
 * WebServer flags restore them in a finally block, because all tests share one server.
 */
package SolneTix;

import static SolneTix.RuntimeFixture.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Base64;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The example's web server: every page on, Basic authentication from user level 5, so engineer
 * (5) and Admin (255) get in and operator (1) does not. The report folder holds what the Create
 * report and Print to file buttons made.
 */
class WebServerTest {

    @TempDir
    static Path project;
    /**
     * File names of the first entries in Report Data/Events and Report Data/Main, set once in
     * start.
     */
    static String report, picture;
    /**
     * One client is shared by all requests; it holds no credentials, and each request carries its
     * own header.
     */
    static final HttpClient client = HttpClient.newHttpClient();

    @BeforeAll
    static void start() throws Exception {
        RuntimeFixture.start(project);
        // These taps produce the files in the Events and Main folders of Report Data that the wait
        // below looks for.
        tap("Push Button 5");
        tap("Push Button 6");
        File data = project.resolve("Report Data").toFile();
        // File.list returns null while a folder does not exist, so the wait ends once both folders
        // have been created.
        until(() -> new File(data, "Events").list() != null && new File(data, "Main").list() != null, "the report and the picture are saved");
        report = new File(data, "Events").list()[0];
        picture = new File(data, "Main").list()[0];
    }

    static HttpResponse<String> get(String path, String user, String password) throws Exception {
        // Spaces are turned into %20 because URI.create rejects a raw space in a path.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + WEB_PORT + path.replace(" ", "%20")));
        if (user != null) {
            // Basic scheme: the Base64 of user:password, encoded as UTF-8.
            request.header("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
        }
        // Decoding as ISO-8859-1 maps each byte to one char, so binary bodies come back unchanged
        // as text and a PNG body starts with char 0x89 followed by PNG.
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.ISO_8859_1));
    }

    static String page(String path) throws Exception {
        // engineer has level 5, the lowest level the setup lets in, so a 200 here checks the level
        // rule at its boundary.
        HttpResponse<String> r = get(path, "engineer", "22");
        assertEquals(200, r.statusCode(), path);
        return r.body();
    }

    static String query(String sql) {
        // URLEncoder writes a space as '+', so it is replaced with %20; a literal plus was already
        // encoded as %2B and is left alone. For example, SELECT 'a+b' becomes
        // SELECT%20%27a%2Bb%27.
        return URLEncoder.encode(sql, StandardCharsets.UTF_8).replace("+", "%20");
    }

    @Test
    void everyPageAsksForThePasswordAndShowsItsContent() throws Exception {
        String[] pages = {"/", "/index.html", "/CurrentScreen", "/CurrentScreen.png", "/Alarms", "/AlarmsHistory",
            "/ListOfReportFolder", "/GetReportFolder_Events.html", "/GetReportFile_Events/" + report,
            "/DownloadReportFile_Events/" + report, "/GetPictureFile_Main/" + picture, "/DynamicReport",
            "/GetReportResult?db=EventDB.sqlite&query=" + query("SELECT Info FROM MyTable")};
        for (String p : pages) {
            // Each page must answer 401 without credentials, and then 200 with engineer's
            // credentials through page.
            assertEquals(401, get(p, null, null).statusCode(), p);
            page(p);
        }
        assertTrue(page("/").contains("window.location.href='/Alarms'"));
        assertTrue(page("/CurrentScreen").contains("<img id=img src=\"CurrentScreen.png\">"));
        assertTrue(page("/CurrentScreen.png").startsWith("\u0089PNG"));
        assertTrue(page("/GetPictureFile_Main/" + picture).startsWith("\u0089PNG"));
        assertTrue(page("/Alarms").contains("<th>Alarm No</th>"));
        assertTrue(page("/AlarmsHistory").contains("<th>Alarm No</th>"));
        assertTrue(page("/ListOfReportFolder").contains("GetReportFolder_Events.html"));
        assertTrue(page("/ListOfReportFolder").contains("GetReportFolder_Main.html"));
        assertTrue(page("/GetReportFolder_Events.html").contains("DownloadReportFile_Events/" + report));
        assertTrue(page("/GetReportFile_Events/" + report).contains("<th>Info</th>"));
        assertTrue(page("/DownloadReportFile_Events/" + report).startsWith("ID;User;Screen;Object;Info\n"));
        assertTrue(page("/DynamicReport").contains("<option value=\"Events\">Events</option>"));
        assertTrue(page("/GetReportResult?db=EventDB.sqlite&query=" + query("SELECT Info FROM MyTable")).contains("<td>Create report</td>"));
        // An unknown path gives 404 even with valid credentials.
        assertEquals(404, get("/Nothing", "engineer", "22").statusCode());
    }

    @Test
    void onlyAKnownUserWithItsPasswordAndTheLevelGetsIn() throws Exception {
        assertEquals(200, get("/", "Admin", "1234").statusCode());
        assertEquals(200, get("/", "engineer", "22").statusCode());
        // A wrong password, a level below 5 and an unknown user are each refused with 401.
        assertEquals(401, get("/", "engineer", "2").statusCode());
        assertEquals(401, get("/", "operator", "1").statusCode(), "level 1 is below 5");
        assertEquals(401, get("/", "nobody", "22").statusCode());
    }

    @Test
    void aPageTurnedOffInTheSetupIsNotServed() throws Exception {
        // Turns the alarm pages off in the running server; the finally block turns them on again
        // for the other tests.
        WebServer.Alarms = false;
        try {
            assertEquals(404, get("/Alarms", "engineer", "22").statusCode());
            assertEquals(404, get("/AlarmsHistory", "engineer", "22").statusCode());
            // The home page must drop the links to the turned-off pages while keeping the others.
            assertFalse(page("/").contains("/Alarms"));
            assertTrue(page("/").contains("/ListOfReportFolder"));
        } finally {
            WebServer.Alarms = true;
        }
    }

    @Test
    void aReportPathOutsideTheReportDataFolderIsRefused() throws Exception {
        java.nio.file.Files.writeString(project.resolve("outside.txt"), "secret");
        // The '..' leads out of Report Data into the project folder, where outside.txt was just
        // written; the server must answer with its not-found text instead of the file.
        assertTrue(page("/GetReportFile_../outside.txt").contains("Report file not found!"));
        assertFalse(page("/DownloadReportFile_../outside.txt").contains("secret"));
        // The folder name before .html is '..', which must be refused like the file paths.
        assertTrue(page("/GetReportFolder_...html").contains("Report file not found!"));
        // For pictures, the refusal comes as a 404 status rather than a page.
        assertEquals(404, get("/GetPictureFile_../outside.txt", "engineer", "22").statusCode());
    }

    @Test
    void aReportQueryOnlyReadsADatabaseOfTheProjectAndItsTextArrivesWholeAndShowsAsText() throws Exception {
        // A statement that writes is expected to fail with a readonly error, so the database is
        // opened for reading only.
        assertTrue(page("/GetReportResult?db=EventDB.sqlite&query=" + query("CREATE TABLE Made(a)")).contains("readonly"));
        // A database path that leaves the project folder is refused, and no file is created for
        // it.
        assertTrue(page("/GetReportResult?db=../Made.sqlite&query=" + query("SELECT 1")).contains("Invalid Query!"));
        assertFalse(project.resolve("../Made.sqlite").toFile().exists());
        // The error text echoes the table name with < and > escaped.
        assertTrue(page("/GetReportResult?db=EventDB.sqlite&query=" + query("SELECT * FROM \"<b>x</b>\"")).contains("no such table: &lt;b&gt;x&lt;/b&gt;"));
        // The characters &, + and # reach the query intact through the URL encoding, and & is
        // escaped in the cell.
        assertTrue(page("/GetReportResult?db=EventDB.sqlite&query=" + query("SELECT 'a&b+1#' AS x")).contains("<td>a&amp;b+1#</td>"));
        // A NULL column value is shown as the text null.
        assertTrue(page("/GetReportResult?db=EventDB.sqlite&query=" + query("SELECT User FROM MyTable WHERE User IS NULL UNION SELECT NULL")).contains("<td>null</td>"));
        // With Visible off, a free query is refused, while the exact query of the Events report
        // file (compare GetReportQuery below) is still served.
        WebServer.Visible = false;
        try {
            assertTrue(page("/GetReportResult?db=EventDB.sqlite&query=" + query("SELECT Info FROM MyTable")).contains("Invalid Query!"));
            assertTrue(page("/GetReportResult?db=EventDB.sqlite&query=" + query("SELECT ID, User, Screen, Object, Info FROM MyTable ORDER BY ID DESC LIMIT 50")).contains("<th>Info</th>"));
        } finally {
            WebServer.Visible = true;
        }
        java.nio.file.Path quoted = project.resolve("Report").resolve("Quoted.rpt");
        // A report file whose -- header lines name the database and the save folder, followed by a
        // query over two lines that holds single quotes.
        java.nio.file.Files.writeString(quoted, "--Database File:\"EventDB.sqlite\"\n--Save to file:\"Events\"\nSELECT Info FROM MyTable\nWHERE Info <> 'x'");
        try {
            // The DynamicReport page joins the query lines with a space and escapes each quote
            // with a backslash inside a single-quoted string.
            assertTrue(page("/DynamicReport").contains("'SELECT Info FROM MyTable WHERE Info <> \\'x\\''"));
        } finally {
            // Deleted in finally so the extra report does not show up on pages that other tests
            // read.
            java.nio.file.Files.delete(quoted);
        }
    }

    @Test
    void reportQueriesTakeTagValuesAndTheReportFileNamesItsDatabase() throws Exception {
        setTag("Message", "abc");
        // With no <Tag> markers, the query comes back unchanged.
        assertEquals("SELECT 1", WebServer.ResolveQuery("SELECT 1"));
        // A query that is only a tag reference yields the bare value, without quotes.
        assertEquals("abc", WebServer.ResolveQuery("<Tag>Message</Tag>"));
        // Inside a larger query, each reference becomes the tag's value in single quotes.
        assertEquals("SELECT * FROM MyTable WHERE Info = 'abc' AND ID > '" + tag("Counter") + "'",
                WebServer.ResolveQuery("SELECT * FROM MyTable WHERE Info = <Tag>Message</Tag> AND ID > <Tag>Counter</Tag>"));
        // NowDate is parsed with Main.DateFormat and reformatted as yyyy-MM-dd, because the
        // resolved reference becomes the start of that day with time 00:00:00.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat(Main.DateFormat).parse(tag("NowDate")));
        assertEquals("Time > '" + day + " 00:00:00'", WebServer.ResolveQuery("Time > <Tag>NowDate</Tag>"));
        // An unknown tag or an unclosed <Tag> makes the whole result empty.
        assertEquals("", WebServer.ResolveQuery("Info = <Tag>Nothing</Tag>"));
        assertEquals("", WebServer.ResolveQuery("Info = <Tag>Message"));

        // Events.rpt yields its database and its query as a pair; a report file that does not
        // exist yields null.
        assertArrayEquals(new String[]{"EventDB.sqlite", "SELECT ID, User, Screen, Object, Info FROM MyTable ORDER BY ID DESC LIMIT 50"},
                WebServer.GetReportQuery("Events.rpt"));
        assertNull(WebServer.GetReportQuery("Nothing.rpt"));
        // The served query resolves tag references too; Message was set to abc at the start of
        // this test.
        assertTrue(page("/GetReportResult?db=EventDB.sqlite&query=" + query("SELECT <Tag>Message</Tag> AS Given"))
                .contains("<th>Given</th></tr><tr><td>abc</td></tr>"));
    }
}
