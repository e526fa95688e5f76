/*
 * Builds every piece of user-interface text for one of two languages and publishes it through
 * static String arrays that other code reads by position. getLanguages first allocates each array
 * anew. It then fills all of them from one of two parallel branches, chosen by Main.Language: the
 * exact text "English" picks the English strings, and every other value, null included, picks the
 * Turkish ones. Last, it assembles ImpossibleTagName from entries the branch has just written, so
 * that step must stay after the branch. Until the first call every array field is null.
 */
package DraleRa;

/**
 * Has no instance state; every member is static, so one set of tables serves the whole process and
 * a new call rewrites the text for all readers at once.
 */
public class Languages {
        /**
         * Shared dialog titles, buttons and prompts. Fifty slots are allocated, but both branches
         * write only 0 to 45, so slots 46 to 49 read as null.
         */
        public static String[] General;
        /**
         * Captions for the main project tree, 17 slots and all written. Index 7 is an empty string
         * in both languages, and 10 to 16 are device and protocol names spelled the same in both
         * branches.
         */
        public static String[] MainTree1;
        /**
         * Prompts for the main window, 13 slots and all written. Some are fragments meant to sit
         * next to other text, such as index 3, which starts in lower case, and index 9, which ends
         * with a colon and a space.
         */
        public static String[] MainMessage;
        /**
         * Menu captions, 25 slots and all written. Indices 0 to 3 read as menu titles and the
         * later ones as entries beneath them.
         */
        public static String[] MainMenu;
        /**
         * Labels for the setup pages. All 50 slots, 0 to 49, are written in both branches, so no
         * slot here is null after a call.
         */
        public static String[] Setup;
        /**
         * Tag, network and station labels. Sixty slots are allocated but only 0 to 52 are written,
         * so 53 to 59 stay null. Entries 4 to 9 are also copied into ImpossibleTagName.
         */
        public static String[] Communication;
        /**
         * Column captions for the alarm table. Twenty slots are allocated and 0 to 15 are written,
         * so 16 to 19 stay null.
         */
        public static String[] Alarm;
        /**
         * Labels for the recipe editor. Ten slots, 0 to 8 written, index 9 null.
         */
        public static String[] Recipe;
        /**
         * Column captions and repeat options for scheduled tasks; all 15 slots are written in both
         * branches.
         */
        public static String[] Schedule; 
        /**
         * Built after the language branch from two fixed strings plus captions copied out of
         * DesignerProperty and Communication. Its contents therefore depend on which language
         * branch ran.
         */
        public static String[] ImpossibleTagName;
        /**
         * Palette captions for the screen designer. Indices 0 to 5 are group headings and 10 to 44
         * are object entries. Slots 6 to 9 and 45 to 49 are never written, so they read as null.
         */
        public static String[] DesignerTree1;
        /**
         * Category captions for the designer's property tree, 12 slots, all written in both
         * branches.
         */
        public static String[] DesignerTree3;
        /**
         * Designer warnings plus an image-scaling prompt and its choices. Ten slots, 0 to 6
         * written, 7 to 9 null.
         */
        public static String[] DesignerMessage;
        /**
         * Designer toolbar tooltips. All 25 slots are written; 21 to 24 get empty strings rather
         * than being left null, so a reader gets "" there, not null.
         */
        public static String[] DesignerTooltip;  
        /**
         * The largest table. Every index from 0 to 204 is written in both branches, which exactly
         * fills the 205 allocated slots, so adding an entry means raising the allocation first.
         */
        public static String[] DesignerProperty;
        /**
         * Display model names, five entries in the same order as HmiInformation.
         */
        public static String[] HmiModel;
        /**
         * Screen sizes written as width x height, five entries matching HmiModel by position. For
         * example, index 0 holds 800x480 and index 1 swaps it to 480x800, next to a vertical model
         * name in HmiModel[1].
         */
        public static String[] HmiInformation;
        /**
         * Texts for the device connection, transfer and network dialogs, 33 slots and all written.
         * Index 13 is empty in both languages.
         */
        public static String[] HmiCommunication;
        
    /**
     * Must run before any of the arrays is read, because until then each field is null and
     * indexing it throws NullPointerException. Main.Language is read once, at the branch, so a
     * later change to it has no effect until the method is called again.
     */
    public static void getLanguages()
    {  
        // Every call replaces each array with a new object. Code that kept a reference to an
        // earlier array keeps the earlier language's text, while code that reads the static field
        // each time sees the new text. An unwritten slot holds null.
        General = new String[50];
        HmiModel = new String[5];
        HmiInformation = new String[5];
        // Size 33 gives valid indices 0 to 32. Both branches write exactly that range, so writing
        // index 33 would throw ArrayIndexOutOfBoundsException before the rest of the tables were
        // filled.
        HmiCommunication = new String[33];
        MainMessage = new String[13];
        MainTree1 = new String[17];
        MainMenu = new String[25]; 
        Setup = new String[50];
        Communication = new String[60]; 
        ImpossibleTagName = new String[10];
        Alarm = new String[20];
        Recipe = new String[10];  
        Schedule = new String[15];
        DesignerTree1 = new String[50];
        DesignerTree3 = new String[12];
        DesignerMessage = new String[10];
        DesignerTooltip = new String[25];  
        // Size 205 gives indices 0 to 204, and both branches end at 204. A new
        // DesignerProperty[205] assignment needs this number changed to 206 first, or the call
        // throws partway through and leaves later tables unfilled.
        DesignerProperty = new String[205];
        
        // Calling equals on the literal makes a null Main.Language give false rather than a
        // NullPointerException. The comparison is case-sensitive, so null, "english" or any other
        // text all fall through to the Turkish branch.
        if ("English".equals(Main.Language))
        {
                //==============================================================                                
                //== General
                //==============================================================    
                General[0] = "OK";
                // Both branches must write the same set of indices. A slot written in only one
                // branch reads as null in the other language, and readers index these arrays
                // directly without checking.
                General[1] = "Cancel";
                General[2] = "Value";
                General[3] = "Tag";
                General[4] = "New";
                General[5] = "Clear";
                General[6] = "Create New Project";
                General[7] = "File already exists !";
                General[8] = "Select HMI Model";
                General[9] = "HMI Model";
                General[10] = "Information";
                // The range is fixed inside the text itself, so if the accepted range ever
                // changes, this string must be edited in both branches. The upper bound, 32767, is
                // the largest signed 16-bit value.
                General[11] = "Invalid value! Range: 100-32767";
                // Indices 12 and 13 end with a space after the colon, which keeps a gap if a value
                // is joined onto the text.
                General[12] = "Enter the number of horizontal pixels: ";
                General[13] = "Enter the number of vertical pixels: ";
                General[14] = "You must create the new project first !";
                General[15] = "Do you want to create a new project ?";
                General[16] = "Save your changes to this project?";
                General[17] = "Changes to the project were not saved.";
                General[18] = "Save as project";
                General[19] = "Invalid project file!";
                General[20] = "Screen Designer";
                General[21] = "There is another project file in this folder! The two projects cannot be in the same folder.";
                General[22] = "Alarm Color Dialog";
                General[23] = "Search Dialog";
                General[24] = "Search";
                General[25] = "Save as Script";
                General[26] = "Invalid file name !";
                General[27] = "Screen:";
                General[28] = "Object:";
                General[29] = "Printer:";
                General[30] = "DPI:";
                General[31] = "Portrait";
                General[32] = "Landspace";
                General[33] = "Entire Screen";
                General[34] = "Save as Report";
                General[35] = "Owner:";
                General[36] = "Model:";
                General[37] = "Tag Count:";
                General[38] = "Add new license";
                General[39] = "Trigger Time Dialog";
                General[40] = "Date (dmy):";
                General[41] = "License Dialog";
                General[42] = "Computer ID:";
                General[43] = "License Key:";
                General[44] = "Invalid license key!";
                // The last General slot written. Both branches assign identical text here, so this
                // entry does not change with the language.
                General[45] = "Input";
             
                //==============================================================
                //== HMI Model
                //==============================================================
                HmiModel[0] = "Fultek 7.0\"";
                // The backslash-quote escape puts a literal double-quote character into the text,
                // after the size number; the same escape appears in all four sized entries.
                HmiModel[1] = "Fultek 7.0\" Vertical";
                HmiModel[2] = "Fultek 10.1\"";
                HmiModel[3] = "Fultek 10.1\" Vertical";
                // The fifth model entry sits at the same index as HmiInformation[4], the
                // custom-size entry, keeping the two arrays aligned by position.
                HmiModel[4] = "OEM";
                
                //==============================================================
                //== HMI Information
                //==============================================================
                HmiInformation[0] = "800x480";
                // Width and height are swapped relative to index 0, and likewise index 3 swaps
                // index 2 (1024x600 to 600x1024).
                HmiInformation[1] = "480x800";
                HmiInformation[2] = "1024x600";
                HmiInformation[3] = "600x1024";
                // The only entry made of words rather than a size pair, so it is the only
                // HmiInformation entry the Turkish branch translates; the four numeric entries are
                // identical in both branches.
                HmiInformation[4] = "Custom Size";
                
                //==============================================================
                //== HMI Communucation
                //==============================================================
                HmiCommunication[0] = "HMI Dialog";                
                // Indices 1 to 4 end with a colon, the form these tables use for field captions,
                // unlike the plain titles and button words around them.
                HmiCommunication[1] = "IP Address:";
                HmiCommunication[2] = "Port No:";
                HmiCommunication[3] = "User Name:";
                HmiCommunication[4] = "Password:";
                // Index 27 carries the same English text as this slot. They are separate slots, so
                // each can be changed without touching the other.
                HmiCommunication[5] = "Upload";
                HmiCommunication[6] = "Start Designer";
                HmiCommunication[7] = "Stop";
                HmiCommunication[8] = "Connection Test";
                HmiCommunication[9] = "Firmware";
                HmiCommunication[10] = "Load";
                HmiCommunication[11] = "Start Runtime";
                HmiCommunication[12] = "Set Ethernet IP";
                // Assigned an empty string in both branches, so this slot shows nothing yet is
                // never null.
                HmiCommunication[13] = "";
                HmiCommunication[14] = "IP Dialog";
                HmiCommunication[15] = "Activate DHCP";
                HmiCommunication[16] = "IPv4:";
                HmiCommunication[17] = "IP Mask:";
                HmiCommunication[18] = "Gateway:";
                HmiCommunication[19] = "Primary DNS:";
                // Index 20 is worded as a question and index 21 as a statement, so each fits a
                // different kind of message.
                HmiCommunication[20] = "Do you want to restart?";
                HmiCommunication[21] = "Restart is required.";
                HmiCommunication[22] = "Transfer Dialog";
                HmiCommunication[23] = "Include report file.";
                HmiCommunication[24] = "Include database file.";
                HmiCommunication[25] = "Download";
                HmiCommunication[26] = "Downloading...";
                HmiCommunication[27] = "Upload";
                HmiCommunication[28] = "Uploading...";
                // Index 29 covers the device firmware being older than the program, and index 32
                // below covers the reverse case; they form a pair of opposite messages.
                HmiCommunication[29] = "HMI Firmware version is old, Focus HMI program is new. You need to update the HMI Firmware.";
                // Indices 30 and 31 are an orientation pair; the Turkish branch uses the same two
                // words as General[32] and General[31].
                HmiCommunication[30] = "Horizontal";
                HmiCommunication[31] = "Vertical";
                HmiCommunication[32] = "HMI Firmware version is new, Focus HMI program is old. You should download and install the current version.";
            
                //==============================================================
                //== Main Message
                //==============================================================                                  
                MainMessage[0] = "Do you want to create new?";
                // Index 1 and index 5 both ask for delete confirmation, and index 6 reads as a
                // title for such a dialog.
                MainMessage[1] = "Are you sure delete?";
                MainMessage[2] = "File already exist. Are you sure you want to overwrite?";
                // Starts in lower case and has no subject, so on its own it is not a full
                // sentence; it reads as text that follows a name.
                MainMessage[3] = "could not access !";
                MainMessage[4] = "Do you want to delete and recreate?";
                MainMessage[5] = "Are you sure want to permanently delete this file?";
                MainMessage[6] = "Delete confirme dialog";
                MainMessage[7] = "The language cannot be changed after the project has been created.";
                MainMessage[8] = "Do you want to create a new project?";    
                // Ends with a colon and a space, so a version string can follow it directly.
                MainMessage[9] = "JAVA version is incompatible! Required JAVA version: ";
                MainMessage[10] = "Project version is newer than software version! This project cannot be opened with this software.";
                MainMessage[11] = "No suitable java version was found! The program may not work properly.";
                MainMessage[12] = "Value out of range!";
                
                //==============================================================
                //== Main Tree1
                //==============================================================                     
                MainTree1[0] = "Screen";
                MainTree1[1] = "Communication";
                MainTree1[2] = "Alarm";
                MainTree1[3] = "Recipe";
                MainTree1[4] = "Schedule";
                MainTree1[5] = "Script";
                MainTree1[6] = "Report";  
                // An empty string in both languages; the slot is assigned, so it reads as "" and
                // not null.
                MainTree1[7] = "";
                MainTree1[8] = "Setup";
                MainTree1[9] = "New";
                // Indices 10 to 16 are device and protocol names kept identical in the Turkish
                // branch, so these captions do not change with the language.
                MainTree1[10] = "Fulmatic 7 Rs485";
                MainTree1[11] = "Fulmatic 7 Ethernet";
                MainTree1[12] = "Modbus RTU Master";
                MainTree1[13] = "Modbus TCP/IP Master";
                MainTree1[14] = "Profinet";
                MainTree1[15] = "Hostlink";
                MainTree1[16] = "Fins Ethernet";
                
                //==============================================================
                //== Main Menu
                //==============================================================   
                MainMenu[0] = "File";
                MainMenu[1] = "Edit";
                MainMenu[2] = "Help";
                MainMenu[3] = "HMI";
                MainMenu[4] = "New";
                MainMenu[5] = "Open";
                MainMenu[6] = "Save";
                MainMenu[7] = "Save As";
                MainMenu[8] = "Exit";
                MainMenu[9] = "Cut";
                MainMenu[10] = "Copy";
                MainMenu[11] = "Paste";
                MainMenu[12] = "Delete";
                MainMenu[13] = "Help";
                MainMenu[14] = "About";
                MainMenu[15] = "License";
                MainMenu[16] = "Connection";
                MainMenu[17] = "Runtime";
                MainMenu[18] = "Upload to HMI";
                MainMenu[19] = "Download from HMI";
                MainMenu[20] = "Language";
                // These language names are translated too: in Turkish mode index 21 reads
                // İngilizce. The branch test above compares Main.Language with the literal
                // "English", not with this caption, so the displayed text cannot serve as the
                // value of Main.Language.
                MainMenu[21] = "English";
                MainMenu[22] = "Turkish";
                MainMenu[23] = "Create Shortcut";
                MainMenu[24] = "HMI Model";
        
                //==============================================================
                //== Setup
                //==============================================================                     
                Setup[0] = "Screen";
                Setup[1] = "Startup Screen:";
                Setup[2] = "On Screen Keyboard";
                Setup[3] = "Barcode Reader";
                Setup[4] = "Serial Port:";
                Setup[5] = "Baudrate:";
                Setup[6] = "Parity:";
                Setup[7] = "Stop Bit:";
                Setup[8] = "Data Bit:";
                Setup[9] = "Select Theme:";
                Setup[10] = "End Character:";
                Setup[11] = "Send Wake Up";
                Setup[12] = "Wake Up Code:";
                // Captions that carry a unit in parentheses, such as (Ms) here and (Minute) at 21,
                // state the unit only as text.
                Setup[13] = "Period (Ms):";
                Setup[14] = "Script";
                Setup[15] = "Runtime Startup:";
                Setup[16] = "Runtime Shutdown:";
                Setup[17] = "Time Based (Ms):";
                Setup[18] = "Every Minute:";
                Setup[19] = "Every Hour:";
                Setup[20] = "Users";
                Setup[21] = "Logoff Time (Minute):";
                Setup[22] = "WEB Server";
                Setup[23] = "Activate WEB Server";
                // Index 32 has the same text as this slot but belongs to a different settings
                // group, so the two are kept as separate slots.
                Setup[24] = "TCP Port No:";
                Setup[25] = "Password Level:";
                Setup[26] = "Alarms";
                Setup[27] = "HMI Screen";
                Setup[28] = "Saved Reports";
                Setup[29] = "Buzzer";
                Setup[30] = "Modbus TCP Slave";
                Setup[31] = "Activate Modbus TCP Server";
                Setup[32] = "TCP Port No:";               
                Setup[33] = "Modbus Address:";
                Setup[34] = "Name";
                Setup[35] = "Password";
                Setup[36] = "Level";
                Setup[37] = "Activate Barcode";
                Setup[38] = "Date Time Format";
                Setup[39] = "Date Format:";
                Setup[40] = "Time Format:";
                Setup[41] = "Result:";
                Setup[42] = "Event Recorder";
                Setup[43] = "Database Max. Row:";
                Setup[44] = "Db. Recording Period (Ms):";
                Setup[45] = "Screen Saver (Mn.):";
                Setup[46] = "Hide Cursor";
                Setup[47] = "Dynamic Reports"; 
                Setup[48] = "Visible Query";
                // Index 49 is the last of the 50 allocated Setup slots, so this table has no spare
                // room for another caption.
                Setup[49] = "Hide Taskbar";

                //==============================================================
                //== Communication
                //==============================================================
                Communication[0] = "Tag Type Dialog";
                Communication[1] = "Tag Types";
                Communication[2] = "Historical Dialog";
                Communication[3] = "Historical Types";
                // The first of the six entries copied into ImpossibleTagName, where it becomes
                // element 4.
                Communication[4] = "Not Historical";
                Communication[5] = "Periodically";
                Communication[6] = "Minute";
                Communication[7] = "Hour";
                Communication[8] = "Day";
                // Empty in both branches; the method copies it into ImpossibleTagName[9].
                Communication[9] = "";
                Communication[10] = "Triggered";
                Communication[11] = "Trigger Tag:";
                Communication[12] = "System";
                Communication[13] = "Internal";
                Communication[14] = "No";
                Communication[15] = "Address";
                Communication[16] = "Tag Name";
                Communication[17] = "Value Type";
                Communication[18] = "Network";
                Communication[19] = "Historical";
                Communication[20] = "Value";
                Communication[21] = "Length";
                Communication[22] = "Modbus Slave Address";
                // Has the same text as index 18; the two are separate slots with their own
                // positions.
                Communication[23] = "Network";
                Communication[24] = "Station";
                Communication[25] = "Station Name:";
                Communication[26] = "Station Address:";
                Communication[27] = "Network Name:";
                Communication[28] = "Serial Port:";
                Communication[29] = "Baudrate:";
                Communication[30] = "Parity:";
                Communication[31] = "Stop Bit:";
                Communication[32] = "Delay (Msec):";
                Communication[33] = "Timeout (Msec):";
                Communication[34] = "Repeating For Fault:";
                Communication[35] = "Data Bit:";
                Communication[36] = "IP Address:";
                Communication[37] = "TCP Port:";
                Communication[38] = "CPU Slot:";
                Communication[39] = "PLC";
                Communication[40] = "Computer";
                Communication[41] = "Network Address:";
                Communication[42] = "Node Address:";
                Communication[43] = "Unit Address:";
                Communication[44] = "UDP Port:";
                Communication[45] = "Write Only";
                Communication[46] = "Function 6 Enable";
                
                // Indices 47 and 48 are a pair of opposite options about which half of a value
                // comes first.
                Communication[47] = "First High";
                Communication[48] = "First Low";
                Communication[49] = "Discrate Max. Block Size:";
                Communication[50] = "Analog Max. Block Size:";
                Communication[51] = "Crossreferance";
                // The last Communication slot written, so 53 to 59 of the 60 allocated stay null.
                Communication[52] = "Comm. Fault Tag:";                

                //==============================================================
                //== Alarm
                //==============================================================
                Alarm[0] = "Tag Name";
                Alarm[1] = "Value Type";
                Alarm[2] = "Expression";
                Alarm[3] = "Set";
                Alarm[4] = "Enable";
                Alarm[5] = "Message";
                Alarm[6] = "Hysteresis";
                Alarm[7] = "On Function";
                Alarm[8] = "Off Function";
                Alarm[9] = "Group";
                Alarm[10] = "Priority";
                Alarm[11] = "Active Color";
                Alarm[12] = "Seen Color";
                Alarm[13] = "Normal Color";
                Alarm[14] = "Displayed Actual";
                // The last Alarm slot written; 16 to 19 of the 20 allocated remain null.
                Alarm[15] = "Displayed Set";
 
                //==============================================================
                //== Recipe
                //==============================================================
                Recipe[0] = "Category";
                Recipe[1] = "Recipe";
                Recipe[2] = "Category Name:";
                Recipe[3] = "Recipe Name:";
                Recipe[4] = "Tag Name";
                Recipe[5] = "Value Type";
                Recipe[6] = "Information";
                Recipe[7] = "Recipe Value";
                // The only full-sentence message in this table; index 9, the last allocated slot,
                // is never written.
                Recipe[8] = "First of all you must create a tag.";
                
                //==============================================================
                //== Schedule
                //==============================================================
                Schedule[0] = "Enable";
                Schedule[1] = "Value Type";
                Schedule[2] = "Expression";
                Schedule[3] = "Set";
                Schedule[4] = "Trigger Tag";
                Schedule[5] = "Trigger Time";
                Schedule[6] = "Function";
                // Indices 7 to 11 are repeat options running from none to every second, and 12 to
                // 14 are hour, minute and second field captions.
                Schedule[7] = "None";
                Schedule[8] = "Same Time";
                Schedule[9] = "Each Hour";
                Schedule[10] = "Each Minute";
                Schedule[11] = "Each Second";
                Schedule[12] = "Hour:";
                Schedule[13] = "Minute:";
                Schedule[14] = "Second:";
                
                //==============================================================
                //== Designer Tree1
                //==============================================================
                DesignerTree1[0] = "List Of Object";
                DesignerTree1[1] = "List Of Used Objects";
                DesignerTree1[2] = "Containers";
                DesignerTree1[3] = "Controls";
                DesignerTree1[4] = "Shapes";
                DesignerTree1[5] = "Other";

                // Numbering jumps from 5 to 10, so slots 6 to 9 are never written and read as null
                // in both languages. Object entries run from 10 to 44.
                DesignerTree1[10] = "Panel";
                DesignerTree1[11] = "Scroll Panel";
                DesignerTree1[12] = "Split Panel";
                DesignerTree1[13] = "Tabbed Panel";
                
                // Indices 14 to 28 are the controls group, after the containers at 10 to 13.
                DesignerTree1[14] = "Field";
                DesignerTree1[15] = "Label";
                DesignerTree1[16] = "Push Button";
                DesignerTree1[17] = "Toogle Button";
                DesignerTree1[18] = "Check Box";
                DesignerTree1[19] = "Radio Button";
                DesignerTree1[20] = "Combo Box";
                DesignerTree1[21] = "Picture Box";
                DesignerTree1[22] = "Progress Bar";
                DesignerTree1[23] = "Scroll Bar";
                DesignerTree1[24] = "Slider";
                DesignerTree1[25] = "Numeric Up Down";
                DesignerTree1[26] = "Date Picker";
                DesignerTree1[27] = "Time Picker";
                DesignerTree1[28] = "Table";
                
                // Indices 29 to 32 are the shapes group.
                DesignerTree1[29] = "Arc";
                DesignerTree1[30] = "Line";
                DesignerTree1[31] = "Rectangle";
                DesignerTree1[32] = "RoundRectangle";
                
                // Indices 33 to 44 are the remaining group of special views and instruments.
                DesignerTree1[33] = "Alarm View";
                DesignerTree1[34] = "Event View";
                DesignerTree1[35] = "Recipe View";
                DesignerTree1[36] = "Chart";
                DesignerTree1[37] = "Digital Panel";
                DesignerTree1[38] = "Gauge";
                DesignerTree1[39] = "Horizontal Gauge";
                DesignerTree1[40] = "Vertical Gauge";
                DesignerTree1[41] = "Web View";
                DesignerTree1[42] = "Analog Clock";
                DesignerTree1[43] = "Digital Clock";
                // The last DesignerTree1 slot written; 45 to 49 remain null.
                DesignerTree1[44] = "Barcode";
         
                //==============================================================
                //== Designer Tree3
                //==============================================================
                DesignerTree3[0] = "Properties";
                DesignerTree3[1] = "Layout";
                
                DesignerTree3[2] = "Value";
                DesignerTree3[3] = "Function";
                
                DesignerTree3[4] = "Text";
                DesignerTree3[5] = "Font";
                DesignerTree3[6] = "Background Color";
                DesignerTree3[7] = "Background Image";
                DesignerTree3[8] = "Foreground Color";
                
                DesignerTree3[9] = "Enable";
                DesignerTree3[10] = "Visible";
                
                DesignerTree3[11] = "Style";
                 
                //==============================================================
                //== Designer Tooltip
                //==============================================================  
                DesignerTooltip[0] = "Cut";
                DesignerTooltip[1] = "Copy";
                DesignerTooltip[2] = "Paste";
                DesignerTooltip[3] = "Delete";
                
                DesignerTooltip[4] = "Align Left";
                DesignerTooltip[5] = "Align Vertical Center";
                DesignerTooltip[6] = "Align Right";
                DesignerTooltip[7] = "Align Top";
                DesignerTooltip[8] = "Align Horizontal Center";
                DesignerTooltip[9] = "Align Bottom";
                                
                DesignerTooltip[10] = "Distribute Horizontal Equal";
                DesignerTooltip[11] = "Distribute Vertical Equal";
             
                DesignerTooltip[12] = "Equal Width";
                DesignerTooltip[13] = "Equal Heigth";
                DesignerTooltip[14] = "Equal Size";
                
                DesignerTooltip[15] = "Group";
                DesignerTooltip[16] = "Ungroup";
                
                DesignerTooltip[17] = "Bring to Front";
                DesignerTooltip[18] = "Bring to Front One Level";
                DesignerTooltip[19] = "Send to Back";
                DesignerTooltip[20] = "Send to Back One Level";
                // Slots 21 to 24 are filled with empty strings in both branches, so reading them
                // yields "" rather than null.
                DesignerTooltip[21] = "";
                DesignerTooltip[22] = "";
                DesignerTooltip[23] = "";
                DesignerTooltip[24] = "";                
                
                //==============================================================
                //== Designer Message 
                //==============================================================
                DesignerMessage[0] = "Container-type objects cannot be nested !";
                // The leading space is part of the text, so anything joined in front of it stays
                // separated from the first word.
                DesignerMessage[1] = " Object is wrong! Wrong object was deleted.";
                DesignerMessage[2] = "Image size is different from object size!";
                // Index 3 is the question, and 4 to 6 are its three answer choices in a fixed
                // order.
                DesignerMessage[3] = "Choose the scaling type.";
                DesignerMessage[4] = "None";
                DesignerMessage[5] = "Resize";
                DesignerMessage[6] = "Stretch";
                
                //==============================================================
                //== DesignerProperty 
                //==============================================================
                DesignerProperty[0] = "Back Color";
                DesignerProperty[1] = "Tag";
                DesignerProperty[2] = "Expression";
                DesignerProperty[3] = "Tag or Value";
                // Copied into ImpossibleTagName[1], so in English mode the word Default ends up in
                // that list.
                DesignerProperty[4] = "Default";
                // A full sentence that also serves as ImpossibleTagName[2], so the exact prompt
                // text in the active language lands in that list.
                DesignerProperty[5] = "Click here for select tag.";
                DesignerProperty[6] = "Tag Name";
                DesignerProperty[7] = "Value Type";
                // Indices 8 to 11 are dialog titles, one for each of the value kinds named at 1 to
                // 3 and for colour.
                DesignerProperty[8] = "Color Dialog";
                DesignerProperty[9] = "Tag Dialog";
                DesignerProperty[10] = "Expression Dialog";
                DesignerProperty[11] = "Tag or Value Dialog";
                DesignerProperty[12] = "Antialiasing";
                DesignerProperty[13] = "X Axis";
                DesignerProperty[14] = "Series";
                DesignerProperty[15] = "Palette";
                DesignerProperty[16] = "Scales";
                DesignerProperty[17] = "Shadow";
                DesignerProperty[18] = "Titles";
                DesignerProperty[19] = "Value";
                DesignerProperty[20] = "Properties";
                DesignerProperty[21] = "Wizard";
                DesignerProperty[22] = "Foreground Color";
                DesignerProperty[23] = "Text";
                DesignerProperty[24] = "Picture";
                DesignerProperty[25] = "Opaque";
                DesignerProperty[26] = "Location X:";
                DesignerProperty[27] = "Location Y:";
                DesignerProperty[28] = "Width:";
                DesignerProperty[29] = "Height:";
                DesignerProperty[30] = "Font Dialog";
                DesignerProperty[31] = "Font Name";
                DesignerProperty[32] = "Font Style";
                DesignerProperty[33] = "Font Size";
                DesignerProperty[34] = "Samples";
                DesignerProperty[35] = "Minimum";
                DesignerProperty[36] = "Maximum";
                DesignerProperty[37] = "Decimal Place";
                DesignerProperty[38] = "Unit";
                DesignerProperty[39] = "Row Tag";
                DesignerProperty[40] = "Column Tag";
                DesignerProperty[41] = "Border";
                // Indices 42 to 44 are alignment and position captions, and 45 to 49 are the
                // direction words they offer.
                DesignerProperty[42] = "Horizontal Aligment:";
                DesignerProperty[43] = "Text Positon:";
                DesignerProperty[44] = "Vertical Aligment:";
                DesignerProperty[45] = "Left";
                DesignerProperty[46] = "Center";
                DesignerProperty[47] = "Right";
                DesignerProperty[48] = "Top";
                DesignerProperty[49] = "Bottom";
                DesignerProperty[50] = "Border Dialog";
                DesignerProperty[51] = "X Axis Length";
                DesignerProperty[52] = "Highlight Inner Color";
                DesignerProperty[53] = "Highlight Outer Color";
                DesignerProperty[54] = "Shadow Inner Color";
                DesignerProperty[55] = "Shadow Outer Color";
                DesignerProperty[56] = "Inside Border";
                DesignerProperty[57] = "Outside Border";
                DesignerProperty[58] = "Line Color";
                DesignerProperty[59] = "Rounded Corners";
                DesignerProperty[60] = "Thickness:";
                DesignerProperty[61] = "Title:";
                DesignerProperty[62] = "Font";
                DesignerProperty[63] = "Horizontal Align:";
                DesignerProperty[64] = "Vertical Align:";
                // Indices 65 to 72 list the border kinds, with 73 as the entry for a kind not in
                // that list.
                DesignerProperty[65] = "No Border";
                DesignerProperty[66] = "Bevel Border";
                DesignerProperty[67] = "Compound Border";
                DesignerProperty[68] = "Empty Border";
                DesignerProperty[69] = "Etched Border";
                DesignerProperty[70] = "Line Border";
                DesignerProperty[71] = "Soft Bevel Border";
                DesignerProperty[72] = "Titled Border";
                DesignerProperty[73] = "Unknown";
                // Indices 74 and 75 are a pair of opposite edge styles.
                DesignerProperty[74] = "Raised";
                DesignerProperty[75] = "Lowered";
                // Indices 76 to 80 are title placement choices relative to the top and bottom
                // edges.
                DesignerProperty[76] = "Default Position";
                DesignerProperty[77] = "Above Top";
                DesignerProperty[78] = "Below Top";
                DesignerProperty[79] = "Above Bottom";
                DesignerProperty[80] = "Below Bottom";
                DesignerProperty[81] = "Border";
                DesignerProperty[82] = "Content Area Filled";
                DesignerProperty[83] = "One Touch Expandable";
                DesignerProperty[84] = "Orientation";
                DesignerProperty[85] = "Increment:";
                DesignerProperty[86] = "Block Increment:";
                DesignerProperty[87] = "Paint Label";
                DesignerProperty[88] = "Paint Track";
                DesignerProperty[89] = "Paint Ticks";
                DesignerProperty[90] = "Indeterminate";
                DesignerProperty[91] = "Item:";
                DesignerProperty[92] = "Add";
                DesignerProperty[93] = "Remove Selected";
                DesignerProperty[94] = "Placement:";
                DesignerProperty[95] = "Minor Tick Spacing:";
                DesignerProperty[96] = "Major Tick Spacing:";
                DesignerProperty[97] = "Horizontal";
                DesignerProperty[98] = "Vertical";
                // Indices 99 to 101 are the three closure styles for an arc, and 103 to 105
                // caption its angle fields.
                DesignerProperty[99] = "Open";
                DesignerProperty[100] = "Chord";
                DesignerProperty[101] = "Pie";
                DesignerProperty[102] = "Line Width:";
                DesignerProperty[103] = "Arc:";
                DesignerProperty[104] = "Start:";
                DesignerProperty[105] = "Extent:";
                DesignerProperty[106] = "Mirror:";
                DesignerProperty[107] = "Type:";
                DesignerProperty[108] = "Visible";
                DesignerProperty[109] = "Group Visible";
                DesignerProperty[110] = "Priority Visible";
                DesignerProperty[111] = "Function";
                DesignerProperty[112] = "Action";
                DesignerProperty[113] = "Category Visible";
                DesignerProperty[114] = "Parameter";
                DesignerProperty[115] = "Function Dialog";
                DesignerProperty[116] = "Fixed Group:";
                DesignerProperty[117] = "Fixed Priority:";
                DesignerProperty[118] = "Fixed Category:";
                DesignerProperty[119] = "Toolbar";
                DesignerProperty[120] = "Ack Button";
                DesignerProperty[121] = "Ack All Button";
                DesignerProperty[122] = "Historical Button";
                DesignerProperty[123] = "Active Button";
                DesignerProperty[124] = "Group Combo Box";
                DesignerProperty[125] = "Priority Combo Box";
                DesignerProperty[126] = "Category Combo Box";
                DesignerProperty[127] = "Recipe Combo Box";
                DesignerProperty[128] = "Save Button";
                DesignerProperty[129] = "Save As Button";
                DesignerProperty[130] = "Delete Button";
                DesignerProperty[131] = "Upload Button";
                DesignerProperty[132] = "Download Button";
                // Indices 133 and 134 name two pointer events that can be given separate actions.
                DesignerProperty[133] = "Mouse Down";
                DesignerProperty[134] = "Mouse Up";
                DesignerProperty[135] = "Screen Name:";
                DesignerProperty[136] = "Source";
                DesignerProperty[137] = "Target";
                // Indices 138 to 143 name the kinds of action an object can perform, from copying
                // a constant to opening a screen.
                DesignerProperty[138] = "Constant To Tag";
                DesignerProperty[139] = "Tag To Tag";
                DesignerProperty[140] = "Script Run";
                DesignerProperty[141] = "Create Report";
                DesignerProperty[142] = "Print";
                DesignerProperty[143] = "Open Screen";
                DesignerProperty[144] = "Chart Type";
                DesignerProperty[145] = "Nothing";
                DesignerProperty[146] = "Module Width:";
                DesignerProperty[147] = "Bar Height:";
                DesignerProperty[148] = "Dpi:";
                DesignerProperty[149] = "Quiet Zone";
                DesignerProperty[150] = "Quiet Zone Width:";
                DesignerProperty[151] = "Quiet Zone Height:";
                DesignerProperty[152] = "Wide Factor:";
                DesignerProperty[153] = "Bearer Box";
                DesignerProperty[154] = "Bearer Bar Width:";
                DesignerProperty[155] = "Interchar Gap Width:";
                DesignerProperty[156] = "Short Bar Height:";
                DesignerProperty[157] = "Baseline Position:";  
                DesignerProperty[158] = "None";
                DesignerProperty[159] = "Object";
                DesignerProperty[160] = "Writable";
                DesignerProperty[161] = "Divider Location:";
                DesignerProperty[162] = "Appearance";
                DesignerProperty[163] = "All Series";
                DesignerProperty[164] = "Global Attributes";
                DesignerProperty[165] = "Axes Style";
                DesignerProperty[166] = "Axis X";
                DesignerProperty[167] = "Main X Axis";
                DesignerProperty[168] = "Axis Y";
                DesignerProperty[169] = "Main Y Axis";
                DesignerProperty[170] = "Secondary Y Axis";
                DesignerProperty[171] = "Background";
                DesignerProperty[172] = "Border";
                DesignerProperty[173] = "Conditional Attributes";
                DesignerProperty[174] = "Context Menu";
                DesignerProperty[175] = "Data Grid";
                DesignerProperty[176] = "Gallery";
                DesignerProperty[177] = "Legend Box";
                DesignerProperty[178] = "Panes";
                DesignerProperty[179] = "Plot Area Margin";
                DesignerProperty[180] = "Series";
                DesignerProperty[181] = "View 3D";
                DesignerProperty[182] = "Enabled";
                DesignerProperty[183] = "Disabled";
                DesignerProperty[184] = "Pop-up";
                DesignerProperty[185] = "Background Color:";
                DesignerProperty[186] = "Loading Script:";
                DesignerProperty[187] = "Closing Script:";
                DesignerProperty[188] = "Time Based:";
                DesignerProperty[189] = "Millisecond:";
                DesignerProperty[190] = "Login";
                DesignerProperty[191] = "Exit Screen";
                DesignerProperty[192] = "Previous Screen";
                DesignerProperty[193] = "Restart";
                DesignerProperty[194] = "ShutDown";
                DesignerProperty[195] = "Indicator";
                DesignerProperty[196] = "Print Dialog";
                DesignerProperty[197] = "View Width:";
                DesignerProperty[198] = "View Height:";
                DesignerProperty[199] = "Show Desktop";
                DesignerProperty[200] = "Touch Calibration";
                DesignerProperty[201] = "Report Folder";
                DesignerProperty[202] = "Time Setting";
                DesignerProperty[203] = "Print to File";
                // The last DesignerProperty slot, index 204, which exactly fills the 205
                // allocated.
                DesignerProperty[204] = "IP Settings";
        }
        else
        {  
                //==============================================================
                //== Genral
                //==============================================================                                     
                General[0] = "Tamam";
                General[1] = "Vazgeç";
                General[2] = "Değer";
                General[3] = "Etiket";
                General[4] = "Yeni";
                General[5] = "Temizle";
                General[6] = "Yeni Proje Oluştur";
                General[7] = "Dosya zaten mevcut !";
                General[8] = "HMI Modelini Seçiniz";
                General[9] = "HMI Modeli";
                General[10] = "Açıklama";
                General[11] = "Hatalı değer! Limit: 100-32767";
                General[12] = "Yatay piksel sayısını girin: ";
                General[13] = "Dikey piksel sayısını girin: ";
                General[14] = "Önce yeni proje oluşturmanız gerekir !";
                General[15] = "Şimdi yeni proje oluşturmak istiyormusunuz ?";
                General[16] = "Bu projede yaptığınız değişiklikler kaydedilsin mi ?";
                General[17] = "Projede yapılan değişiklikler kaydedilmedi.";
                General[18] = "Projeyi farklı kaydet";
                General[19] = "Hatalı proje dosyası !";
                General[20] = "Ekran Tasarım";
                General[21] = "Bu klasör içerisinde başka bir proje dosyası var ! İki proje aynı kalasörde olamaz.";
                General[22] = "Alarm Renk Seçimi";
                General[23] = "Arama Penceresi";
                General[24] = "Bul";
                General[25] = "Farklı kaydet";
                General[26] = "Hatalı dosya ismi !";
                General[27] = "Ekran:";
                General[28] = "Nesne:";
                General[29] = "Yazıcı:";
                General[30] = "DPI:";
                General[31] = "Dikey";
                General[32] = "Yatay";
                General[33] = "Tüm Sayfa";
                General[34] = "Farklı kaydet";
                General[35] = "Sahip:";
                General[36] = "Model:";
                General[37] = "Etiket Sayısı:";
                General[38] = "Yeni Lisans Ekle";
                General[39] = "Tetikleme Zaman Seçimi";
                General[40] = "Tarih (gay):";
                General[41] = "Lisans Penceresi";
                General[42] = "Bilgisayar ID:";
                General[43] = "Lisans Anahtarı:";   
                General[44] = "Hatalı anahtar!";
                // Identical text to the English branch, so this slot reads the same in either
                // language.
                General[45] = "Input";
                
                //==============================================================
                //== HMI Model
                //==============================================================
                HmiModel[0] = "Fultek 7.0\"";
                // Indices 1 and 3 add the Turkish word for upright where the English branch says
                // Vertical; indices 0, 2 and 4 match the English text exactly.
                HmiModel[1] = "Fultek 7.0\" Dik";
                HmiModel[2] = "Fultek 10.1\"";
                HmiModel[3] = "Fultek 10.1\" Dik";
                HmiModel[4] = "OEM";
                
                //==============================================================
                //== HMI Information
                //==============================================================
                HmiInformation[0] = "800x480";
                HmiInformation[1] = "480x800";
                HmiInformation[2] = "1024x600";
                HmiInformation[3] = "600x1024";
                // The only translated HmiInformation entry; the size strings above stay numeric
                // and identical across branches.
                HmiInformation[4] = "Özel Boyut";
                
                //==============================================================
                //== HMI Communucation
                //==============================================================
                HmiCommunication[0] = "HMI Diyalog";                
                HmiCommunication[1] = "IP Adresi:";
                HmiCommunication[2] = "Port No:";
                HmiCommunication[3] = "Kullanıcı Adı:";
                HmiCommunication[4] = "Şifre:";
                HmiCommunication[5] = "Yükle";
                HmiCommunication[6] = "Designer Çalıştır";
                HmiCommunication[7] = "Durdur";
                HmiCommunication[8] = "Bağlantı Test";
                HmiCommunication[9] = "Firmware";
                HmiCommunication[10] = "Yükle";
                HmiCommunication[11] = "Runtime Çalıştır";
                HmiCommunication[12] = "Set Ethernet IP";
                HmiCommunication[13] = "";
                HmiCommunication[14] = "IP Diyalog";
                HmiCommunication[15] = "DHCP Etkin";
                HmiCommunication[16] = "IPv4:";
                HmiCommunication[17] = "IP Mask:";
                HmiCommunication[18] = "Gateway:";
                HmiCommunication[19] = "Birincil DNS:";
                HmiCommunication[20] = "Yeniden başlatmak istiyormusunuz?";
                HmiCommunication[21] = "Yeniden başlatılması gerekiyor.";
                HmiCommunication[22] = "Transfer Diyalog";
                HmiCommunication[23] = "Rapor dosyalarını dahil et.";
                HmiCommunication[24] = "Veritabanı dosyalarını dahil et.";
                HmiCommunication[25] = "İndir";
                HmiCommunication[26] = "İndiriliyor...";
                HmiCommunication[27] = "Yükle";
                HmiCommunication[28] = "Yükleniyor...";
                HmiCommunication[29] = "HMI Firmware versiyonu eski, Focus HMI programı yeni. HMI Firmware güncellemeniz gerekli.";
                HmiCommunication[30] = "Yatay";
                HmiCommunication[31] = "Dikey";
                HmiCommunication[32] = "HMI Firmware versiyonu yeni, Focus HMI programı eski. Güncel versiyonu indirip kurmalısınız.";
                
                //==============================================================
                //== Main Message 
                //==============================================================                                
                MainMessage[0] = "Yenisini oluşturmak istiyormusunuz ?";
                MainMessage[1] = "Silmek istediğinden emin misin ?";
                MainMessage[2] = "Aynı isimli başka bir dosya mevcut. Üzerine yazmak istediğinden emin misin ?";
                MainMessage[3] = "erişim sağlanamadı !";
                MainMessage[4] = "Silip yeniden oluşturulmasını istiyormusunuz ?";
                MainMessage[5] = "Bu dosyayı kalıcı olarak silmek istediğinizden eminmisiniz?";
                MainMessage[6] = "Silme Onayı";
                MainMessage[7] = "Proje oluşturulduktan sonra dil değiştirilemez.";
                MainMessage[8] = "Yeni proje oluşturmak istiyormusunuz?";
                // Keeps the colon and trailing space, just as the English version does, so text
                // joined after it reads the same in both languages.
                MainMessage[9] = "JAVA versiyonu uyumsuz! Gerekli olan JAVA versiyonu: ";
                MainMessage[10] = "Proje versiyonu software varsiyonundan daha yeni! Bu proje bu software ile açılamaz.";
                MainMessage[11] = "Uygun java versiyonu bulunamadı! Program düzgün çalışmayabilir.";
                MainMessage[12] = "Değer sınır dışı!";
                
                //==============================================================
                //== Main Tree1
                //==============================================================                
                MainTree1[0] = "Ekran";
                MainTree1[1] = "Haberleşme";
                MainTree1[2] = "İkaz";
                MainTree1[3] = "Reçete";
                MainTree1[4] = "Zamanlanmış Görevler";
                MainTree1[5] = "Script";
                MainTree1[6] = "Rapor"; 
                MainTree1[7] = "";
                MainTree1[8] = "Ayarlar";
                MainTree1[9] = "Yeni";
                MainTree1[10] = "Fulmatic 7 Rs485";
                MainTree1[11] = "Fulmatic 7 Ethernet";
                MainTree1[12] = "Modbus RTU Master";
                MainTree1[13] = "Modbus TCP/IP Master";
                MainTree1[14] = "Profinet";
                MainTree1[15] = "Hostlink";
                MainTree1[16] = "Fins Ethernet";
                
                //==============================================================
                //== Main Menu
                //==============================================================
                MainMenu[0] = "Dosya";
                MainMenu[1] = "Düzen";
                MainMenu[2] = "Yardım";
                MainMenu[3] = "HMI";
                MainMenu[4] = "Yeni";
                MainMenu[5] = "Aç";
                MainMenu[6] = "Kaydet";
                MainMenu[7] = "Farklı Kaydet";
                MainMenu[8] = "Çıkış";
                MainMenu[9] = "Kes";
                MainMenu[10] = "Kopyala";
                MainMenu[11] = "Yapıştır";
                MainMenu[12] = "Sil";
                MainMenu[13] = "Yardım";
                MainMenu[14] = "Hakkında";
                MainMenu[15] = "Lisans";
                MainMenu[16] = "Bağlantı";
                MainMenu[17] = "Runtime";
                MainMenu[18] = "Yükle";
                MainMenu[19] = "İndir";
                MainMenu[20] = "Dil Seçimi";
                MainMenu[21] = "İngilizce";
                MainMenu[22] = "Türkçe";
                MainMenu[23] = "Proje Kısayol";
                MainMenu[24] = "HMI Modeli";
            
                //==============================================================
                //== Setup
                //==============================================================                     
                Setup[0] = "Ekran";
                Setup[1] = "Açılış Ekranı:";
                Setup[2] = "Ekran Klavyesi";
                Setup[3] = "Karekod Okuyucu";
                Setup[4] = "Seri Port:";
                Setup[5] = "Baudrate:";
                Setup[6] = "Parity:";
                Setup[7] = "Stop Bit:";
                Setup[8] = "Data Bit:";
                Setup[9] = "Tema Seçimi:";
                Setup[10] = "Bitiş Karakteri:";
                Setup[11] = "Uyandırma Gönder";
                Setup[12] = "Uyandırma Kodu:";
                Setup[13] = "Periyot (Ms):";
                Setup[14] = "Script";
                Setup[15] = "Açılırken:";
                Setup[16] = "Kapanırken:";
                Setup[17] = "Zaman Bazlı (Ms):";
                Setup[18] = "Her Dakika:";
                Setup[19] = "Her Saat:";
                Setup[20] = "Kullanıcılar";
                Setup[21] = "Oturum Kapama (Dk):";
                Setup[22] = "WEB Sunucu";
                Setup[23] = "WEB Sunucu Etkin";
                Setup[24] = "TCP Port No:";
                Setup[25] = "Şifre Seviyesi:";
                Setup[26] = "Alarmlar";
                Setup[27] = "HMI Ekranı";
                Setup[28] = "Kaydedilmiş Raporlar";
                Setup[29] = "Buzzer"; 
                Setup[30] = "Modbus TCP Köle";
                Setup[31] = "Modbus TCP Sunucu Etkin";
                Setup[32] = "TCP Port No:";
                Setup[33] = "Modbus Adres:";  
                Setup[34] = "Ad";
                Setup[35] = "Şifre";
                Setup[36] = "Seviye";
                Setup[37] = "Karekod Etkin";
                Setup[38] = "Tarih Saat Formatı";
                Setup[39] = "Tarih Formatı:";
                Setup[40] = "Saat Formatı:";
                Setup[41] = "Sonuç:";
                Setup[42] = "Olay Kaydedici";
                Setup[43] = "Database Maks. Satır:";
                Setup[44] = "Db. Kayıt Periyodu (Ms):";
                Setup[45] = "Ekran Koruyucu (Dk.):"; 
                Setup[46] = "Fare İmleci Gizle";
                Setup[47] = "Dinamik Rapor";
                Setup[48] = "Sorgu Görme";
                Setup[49] = "Görev Çubuğunu Gizle";
                
                //==============================================================
                //== Communication
                //==============================================================
                Communication[0] = "Etiket Tip Seçimi";
                Communication[1] = "Etiket Tipleri";
                Communication[2] = "Arşiv Seçimi";
                Communication[3] = "Arşivleme Periyodu";
                Communication[4] = "Yok";
                Communication[5] = "Periyodik";
                Communication[6] = "Dakika";
                Communication[7] = "Saat";
                Communication[8] = "Gün";
                Communication[9] = "";
                Communication[10] = "Tetikleme ile";
                Communication[11] = "Tetik Etiketi:";
                Communication[12] = "Sistem";
                Communication[13] = "Dahili";
                Communication[14] = "No";
                Communication[15] = "Adres";
                Communication[16] = "Etiket Adı";
                Communication[17] = "Değer Tipi";
                Communication[18] = "Network";
                Communication[19] = "Arşiv";
                Communication[20] = "Değer";
                Communication[21] = "Data Boyu";
                Communication[22] = "Modbus Köle Adresi";
                Communication[23] = "Network";
                Communication[24] = "İstasyon";
                Communication[25] = "İstasyon Adı:";
                Communication[26] = "İstasyon Adresi:";
                Communication[27] = "Network Adı:";
                Communication[28] = "Seri Port:";
                Communication[29] = "Baudrate:";
                Communication[30] = "Parity:";
                Communication[31] = "Stop Bit:";
                Communication[32] = "Gecikme (Ms.):";
                Communication[33] = "Zaman Aşımı (Ms.):";
                Communication[34] = "Hatada Tekrar Sayısı:";
                Communication[35] = "Data Bit:";
                Communication[36] = "IP Adresi:";
                Communication[37] = "TCP Port:";
                Communication[38] = "CPU Slot:";
                Communication[39] = "PLC";
                Communication[40] = "Bilgisayar";
                Communication[41] = "Network Adresi:";
                Communication[42] = "Node Adresi:";
                Communication[43] = "Unit Adresi:";
                Communication[44] = "UDP Port:";
                Communication[45] = "Sadece Yazma";
                Communication[46] = "Fonksiyon 6 İzni";
                
                Communication[47] = "İlk Word Büyük";
                Communication[48] = "İlk Word Küçük";
                Communication[49] = "Bit Maks. Blok Boyu:";
                Communication[50] = "Analog Maks. Blok Boyu:";
                Communication[51] = "Tag Kullanımı";
                Communication[52] = "HB. Hata Etiketi:";
                
                //==============================================================
                //== Alarm
                //==============================================================
                Alarm[0] = "Etiket İsmi";
                Alarm[1] = "Değer Tipi";
                Alarm[2] = "Karşılaştırma";
                Alarm[3] = "Set";
                Alarm[4] = "İzin";
                Alarm[5] = "Mesaj";
                Alarm[6] = "Histeresiz";
                Alarm[7] = "Geldiğinde";
                Alarm[8] = "Gittiğinde";
                Alarm[9] = "Grup";
                Alarm[10] = "Öncelik";
                Alarm[11] = "Aktif Rengi";
                Alarm[12] = "Görülmüş Rengi";
                Alarm[13] = "Normal Rengi";
                Alarm[14] = "Görünen Aktüel Etiketi";
                Alarm[15] = "Görünen Set Etiketi";

                //==============================================================
                //== Recipe
                //==============================================================
                Recipe[0] = "Kategori";
                Recipe[1] = "Reçete";
                Recipe[2] = "Kategori Adı:";
                Recipe[3] = "Reçete Adı:";
                Recipe[4] = "Etiket Adı";
                Recipe[5] = "Değer Tipi";
                Recipe[6] = "Açıklama";
                Recipe[7] = "Reçete Değeri";
                Recipe[8] = "İlk önce etiket oluşturmalısınız.";
                
                //==============================================================
                //== Schedule
                //==============================================================
                Schedule[0] = "İzin";
                Schedule[1] = "Değer Tipi";
                Schedule[2] = "Karşılaştırma";
                Schedule[3] = "Set";
                Schedule[4] = "Tetikleme Etiketi";
                Schedule[5] = "Tetikleme Zamanı";
                Schedule[6] = "Fonksiyon";
                Schedule[7] = "Yok";
                Schedule[8] = "Aynı Zaman";
                Schedule[9] = "Her Saat";
                Schedule[10] = "Her Dakika";
                Schedule[11] = "Her Saniye";
                Schedule[12] = "Saat:";
                Schedule[13] = "Dakika:";
                Schedule[14] = "Saniye:";
                
                //==============================================================
                //== Designer Tree1
                //==============================================================
                DesignerTree1[0] = "Nesne Listesi";
                DesignerTree1[1] = "Kullanılan Nesne Listesi";
                DesignerTree1[2] = "Kapsayıcılar";
                DesignerTree1[3] = "Kontrol Nesneleri";
                DesignerTree1[4] = "Şekiller";
                DesignerTree1[5] = "Diğerleri";

                // Slots 6 to 9 are skipped here just as in the English branch, so they stay null
                // in both languages.
                DesignerTree1[10] = "Panel";
                DesignerTree1[11] = "Kaydırmalı Panel";
                DesignerTree1[12] = "Bölünmüş panel";
                DesignerTree1[13] = "Sekmeli Panel";
                
                DesignerTree1[14] = "I/O Alanı";
                DesignerTree1[15] = "Etiket";
                DesignerTree1[16] = "Buton";
                DesignerTree1[17] = "Kalıcı Buton";
                DesignerTree1[18] = "Tik Kutusu";
                DesignerTree1[19] = "Tercih Kutusu";
                DesignerTree1[20] = "Çoktan Seçmeli Kutu";
                DesignerTree1[21] = "Resim Kutusu";
                DesignerTree1[22] = "İlerleme Çubuğu";
                DesignerTree1[23] = "Kaydırma Çubuğu";
                DesignerTree1[24] = "Kaydırıcı";
                DesignerTree1[25] = "Sayısal Yukarı-Aşağı";
                DesignerTree1[26] = "Tarih Seçici";
                DesignerTree1[27] = "Zaman Seçici";
                DesignerTree1[28] = "Tablo";
                
                DesignerTree1[29] = "Yay";
                DesignerTree1[30] = "Çizgi";
                DesignerTree1[31] = "Dörtgen";
                DesignerTree1[32] = "Yuvarlatılmış Dörtgen";
                
                DesignerTree1[33] = "Alarm İzleme";
                DesignerTree1[34] = "Olay İzleme";
                DesignerTree1[35] = "Reçete";
                DesignerTree1[36] = "Grafik";
                DesignerTree1[37] = "Dijital Panel";
                DesignerTree1[38] = "Gösterge";
                DesignerTree1[39] = "Yatay Gösterge";
                DesignerTree1[40] = "Dikey Gösterge";
                DesignerTree1[41] = "Web İzleme";
                DesignerTree1[42] = "Analog Saat";
                DesignerTree1[43] = "Dijital Saat";
                DesignerTree1[44] = "Kare Kod";
               
                //==============================================================
                //== Designer Tree3
                //==============================================================
                DesignerTree3[0] = "Özellikler";
                DesignerTree3[1] = "Yerleşim";
                
                DesignerTree3[2] = "Değer";
                DesignerTree3[3] = "Fonksiyon";
                
                DesignerTree3[4] = "Yazı";
                DesignerTree3[5] = "Yazı Tipi";
                DesignerTree3[6] = "Arka Plan Rengi";
                DesignerTree3[7] = "Arka Plan Resmi";
                DesignerTree3[8] = "Ön Plan Rengi";
                
                DesignerTree3[9] = "İzinler";
                DesignerTree3[10] = "Görünürlük";
                
                DesignerTree3[11] = "Stil";

                //==============================================================
                //== Designer Tooltip
                //==============================================================   
                DesignerTooltip[0] = "Kes";
                DesignerTooltip[1] = "Kopyala";
                DesignerTooltip[2] = "Yapıştır";
                DesignerTooltip[3] = "Sil";
                
                DesignerTooltip[4] = "Sola Hizala";
                DesignerTooltip[5] = "Dikey Ortaya Hizala";
                DesignerTooltip[6] = "Sağa Hizala";
                DesignerTooltip[7] = "Üste Hizala";
                DesignerTooltip[8] = "Yatay Ortaya Hizala";
                DesignerTooltip[9] = "Alta Hizala";
                                
                DesignerTooltip[10] = "Yatay Eşit Dağıt";
                DesignerTooltip[11] = "Dikey Eşit Dağıt";
             
                DesignerTooltip[12] = "Genişliği Eşitle";
                DesignerTooltip[13] = "Yüksekliği Eşitle";
                DesignerTooltip[14] = "Buyutları Eşitle";
                
                DesignerTooltip[15] = "Gruplandır";
                DesignerTooltip[16] = "Grubu Çöz";
                
                DesignerTooltip[17] = "En Öne Getir";
                DesignerTooltip[18] = "Öne Getir";
                DesignerTooltip[19] = "En Arkaya Gönder";
                DesignerTooltip[20] = "Arkaya Gönder";
                // Empty strings for 21 to 24, matching the English branch, so no tooltip slot is
                // null.
                DesignerTooltip[21] = "";
                DesignerTooltip[22] = "";
                DesignerTooltip[23] = "";
                DesignerTooltip[24] = "";          
                
                //==============================================================
                //== Designer Message
                //==============================================================
                DesignerMessage[0] = "Konteyner tipindeki nesneler iç içe olamaz !";
                // Keeps the same leading space as the English text, so joined text is spaced the
                // same way in both languages.
                DesignerMessage[1] = " Nesne hatalı! Hatalı nesne silindi.";
                DesignerMessage[2] = "Resim boyutu nesne boyutundan farklı!";
                DesignerMessage[3] = "Ölçeklendirme tipini seçin.";
                // This choice is worded in Turkish as keeping the original size, where the English
                // branch writes None, yet it occupies the same position among the three options.
                DesignerMessage[4] = "Orjinal boyut";
                DesignerMessage[5] = "Yeniden boyutlandır";
                DesignerMessage[6] = "Sığdır";  
                
                //==============================================================
                //== Designer Property
                //==============================================================
                DesignerProperty[0] = "Arka Plan Rengi";
                DesignerProperty[1] = "Etiket";
                DesignerProperty[2] = "İfade";
                DesignerProperty[3] = "Etiket veya Değer";
                // Becomes ImpossibleTagName[1] in Turkish mode, so the reserved value is
                // Varsayılan here and Default in English.
                DesignerProperty[4] = "Varsayılan";
                DesignerProperty[5] = "Etiket seçimi için tıklayın.";
                DesignerProperty[6] = "Etiket İsmi";
                DesignerProperty[7] = "Sayı Tipi";
                DesignerProperty[8] = "Renk Seçimi";
                DesignerProperty[9] = "Etiket Seçimi";
                DesignerProperty[10] = "İfade Seçimi";
                DesignerProperty[11] = "Değer veya Etiket Seçimi";
                DesignerProperty[12] = "Düzgünleştirme";
                DesignerProperty[13] = "X Ekseni";
                DesignerProperty[14] = "Seri";
                DesignerProperty[15] = "Palet";
                DesignerProperty[16] = "Şekillendirme";
                DesignerProperty[17] = "Gölge";
                DesignerProperty[18] = "Başlık";
                DesignerProperty[19] = "Değer";
                DesignerProperty[20] = "Özellik";
                DesignerProperty[21] = "Sihirbaz";
                DesignerProperty[22] = "Ön Plan Rengi";
                DesignerProperty[23] = "Text";
                DesignerProperty[24] = "Resim";
                DesignerProperty[25] = "Opak";
                DesignerProperty[26] = "Konum X:";
                DesignerProperty[27] = "Konum Y:";
                DesignerProperty[28] = "Genişlik:";
                DesignerProperty[29] = "Yükseklik:";
                DesignerProperty[30] = "Yazı Tip Seçimi";
                DesignerProperty[31] = "Yazı Tip İsmi";
                DesignerProperty[32] = "Yazı Tip Stili";
                DesignerProperty[33] = "Yazı Tip Boyutu";
                DesignerProperty[34] = "Örnek";
                DesignerProperty[35] = "Minimum";
                DesignerProperty[36] = "Maksimum";
                DesignerProperty[37] = "Ondalık Hane";
                DesignerProperty[38] = "Birim";
                DesignerProperty[39] = "Satır Etiketi";
                DesignerProperty[40] = "Sütun Etiketi";
                DesignerProperty[41] = "Kenar";
                DesignerProperty[42] = "Yatay Hizalama:";
                DesignerProperty[43] = "Yazı Konumu:";
                DesignerProperty[44] = "Dikey Hizalama:";
                DesignerProperty[45] = "Sol";
                DesignerProperty[46] = "Orta";
                DesignerProperty[47] = "Sağ";
                DesignerProperty[48] = "Üst";
                DesignerProperty[49] = "Alt";
                DesignerProperty[50] = "Kenar Seçimi";
                DesignerProperty[51] = "X Eksen Boyu";
                DesignerProperty[52] = "Vurgulanan İç Renk";
                DesignerProperty[53] = "Vurgulanan Dış Renk";
                DesignerProperty[54] = "Gölge İç Renk";
                DesignerProperty[55] = "Gölge Dış Renk";
                DesignerProperty[56] = "İç Kenar";
                DesignerProperty[57] = "Dış Kenar";
                DesignerProperty[58] = "Çizgi Rengi";
                DesignerProperty[59] = "Köşe Yuvarlatma";
                DesignerProperty[60] = "Kalınlık:";
                DesignerProperty[61] = "Başlık:";
                DesignerProperty[62] = "Yazı Tipi";
                DesignerProperty[63] = "Yatay Hizalam:";
                DesignerProperty[64] = "Dikey Hizalama:";
                DesignerProperty[65] = "Kenar Yok";
                DesignerProperty[66] = "Eğimli Kenar";
                DesignerProperty[67] = "Bileşik Kenar";
                DesignerProperty[68] = "Boş Kenar";
                DesignerProperty[69] = "Kazınmış Kenar";
                DesignerProperty[70] = "Çizgi Kenar";
                DesignerProperty[71] = "Yumuşak Eğimli Kenar";
                DesignerProperty[72] = "Başlıklı Kenar";
                DesignerProperty[73] = "Bilinmeyen";
                DesignerProperty[74] = "Kalkık";
                DesignerProperty[75] = "Düşük";
                DesignerProperty[76] = "Varsayılan Pozisyon";
                DesignerProperty[77] = "Üstün Üstünde";
                DesignerProperty[78] = "Üstün Altında";
                DesignerProperty[79] = "Altın Üstünde";
                DesignerProperty[80] = "Altın Altında";
                DesignerProperty[81] = "Kenar";
                DesignerProperty[82] = "İçini Doldur";
                DesignerProperty[83] = "Tek Dokunuşla Genişlet";
                DesignerProperty[84] = "Yön";
                DesignerProperty[85] = "Artış Kademe:";
                DesignerProperty[86] = "Blok Artış Kademe:";
                DesignerProperty[87] = "Etiket Göster";
                DesignerProperty[88] = "İz Göster";
                DesignerProperty[89] = "Dilimleri Göster";
                DesignerProperty[90] = "Belirsiz";
                DesignerProperty[91] = "Öğe:";
                DesignerProperty[92] = "Ekle";
                DesignerProperty[93] = "Seçileni Sil";
                DesignerProperty[94] = "Yerleşim";
                DesignerProperty[95] = "Küçük Dilim Boşluğu:";
                DesignerProperty[96] = "Büyük Dilim Boşluğu:";
                DesignerProperty[97] = "Yatay";
                DesignerProperty[98] = "Dikey";
                DesignerProperty[99] = "Açık";
                DesignerProperty[100] = "Kiriş";
                DesignerProperty[101] = "Dilim";
                DesignerProperty[102] = "Çizgi Kalınlığı:";
                DesignerProperty[103] = "Yay:";
                DesignerProperty[104] = "Başlangıç:";
                DesignerProperty[105] = "Derece:";
                DesignerProperty[106] = "Yansıtma:";
                DesignerProperty[107] = "Tip:";
                DesignerProperty[108] = "Görünür";
                DesignerProperty[109] = "Grup Görünür";
                DesignerProperty[110] = "Öncelik Görünür";
                DesignerProperty[111] = "Fonksiyon";
                DesignerProperty[112] = "Olay";
                DesignerProperty[113] = "Kategori Görünür";
                DesignerProperty[114] = "Parametre";
                DesignerProperty[115] = "Fonksiyon Seçimi";
                DesignerProperty[116] = "Sabit Grup:";
                DesignerProperty[117] = "Sabit Öncelik:";
                DesignerProperty[118] = "Sabit Kategori:";
                DesignerProperty[119] = "Araç Çubuğu";
                DesignerProperty[120] = "Kabul Butonu";
                DesignerProperty[121] = "Hepsi Kabul Butonu";
                DesignerProperty[122] = "Geçmiş Butonu";
                DesignerProperty[123] = "Aktif Butonu"; 
                DesignerProperty[124] = "Grup Seçimi";
                DesignerProperty[125] = "Öncelik Seçimi";
                DesignerProperty[126] = "Kategori Seçimi";
                DesignerProperty[127] = "Reçete Seçimi";
                DesignerProperty[128] = "Kaydet Butonu";
                DesignerProperty[129] = "Farklı Kaydet Butonu";
                DesignerProperty[130] = "Sil Butonu";
                DesignerProperty[131] = "Yükle Butonu";
                DesignerProperty[132] = "İndir Butonu";
                DesignerProperty[133] = "Fare Aşağı";
                DesignerProperty[134] = "Fare Yukarı";
                DesignerProperty[135] = "Sayfa İsmi:";
                DesignerProperty[136] = "Kaynak";
                DesignerProperty[137] = "Hedef";
                DesignerProperty[138] = "Sabitden Etikete";
                DesignerProperty[139] = "Etiketden Etikete";
                DesignerProperty[140] = "Kod Çalıştır";
                DesignerProperty[141] = "Rapor Oluştur";
                DesignerProperty[142] = "Yazdır";
                DesignerProperty[143] = "Sayfa Aç";
                DesignerProperty[144] = "Grafik Tipi";
                DesignerProperty[145] = "Yok";
                DesignerProperty[146] = "Modul Genişliği:";
                DesignerProperty[147] = "Çubuk Yüksekliği:";
                DesignerProperty[148] = "Dpi:";
                DesignerProperty[149] = "Kenar Bölge";
                DesignerProperty[150] = "Kenar Bölge Genişliği:";
                DesignerProperty[151] = "Kenar Bölge Yüksekliği:";
                DesignerProperty[152] = "Genişlik Faktör:";
                DesignerProperty[153] = "Taşıyıcı Kutusu";
                DesignerProperty[154] = "Taşıyıcı Çubuk Genişliği:";
                DesignerProperty[155] = "Aralık Arası Boşluk:";
                DesignerProperty[156] = "Kısa Çubuk Yüksekliği:";
                DesignerProperty[157] = "Temel Konum:";  
                DesignerProperty[158] = "None";
                DesignerProperty[159] = "Nesne";
                DesignerProperty[160] = "Yazılabilir";
                DesignerProperty[161] = "Bölme Lokasyonu:";
                DesignerProperty[162] = "Görünüm";
                DesignerProperty[163] = "Tüm Seriler";
                DesignerProperty[164] = "Genel Nitelikler";
                DesignerProperty[165] = "Eksen Stili";
                DesignerProperty[166] = "X Ekseni";
                DesignerProperty[167] = "Ana X Ekseni";
                DesignerProperty[168] = "Y Ekseni";
                DesignerProperty[169] = "Ana Y Ekseni";
                DesignerProperty[170] = "İkincil Y Ekseni";
                DesignerProperty[171] = "Arka Plan Rengi";
                DesignerProperty[172] = "Kenar";
                DesignerProperty[173] = "Koşullu Nitelikler";
                DesignerProperty[174] = "Menü İzni";
                DesignerProperty[175] = "Veri Tablosu";
                DesignerProperty[176] = "Galeri";
                DesignerProperty[177] = "Etiket Kutusu";
                DesignerProperty[178] = "Bölme";
                DesignerProperty[179] = "Çizim Alan Marjı"; 
                DesignerProperty[180] = "Seri";
                DesignerProperty[181] = "3B Görünüm";
                DesignerProperty[182] = "Etkin";
                DesignerProperty[183] = "Devredışı";
                DesignerProperty[184] = "Üste Açılan";
                DesignerProperty[185] = "Arka plan Rengi:";
                DesignerProperty[186] = "Açılış Script:";
                DesignerProperty[187] = "Kapanış Script:";
                DesignerProperty[188] = "Zaman Bazlı:";
                DesignerProperty[189] = "Milisaniye:";
                DesignerProperty[190] = "Oturum Aç";
                DesignerProperty[191] = "Sayfayı Kapat";
                DesignerProperty[192] = "Önceki Sayfa";
                DesignerProperty[193] = "HMI Tekrar Başlat";
                DesignerProperty[194] = "HMI Kapat";
                DesignerProperty[195] = "İndikatör";
                DesignerProperty[196] = "Yazdırma Seçimi";
                DesignerProperty[197] = "İç Alan Eni:";
                DesignerProperty[198] = "İç Alan Boyu:";
                DesignerProperty[199] = "Desktop";
                DesignerProperty[200] = "Touch Kalibrasyonu";
                DesignerProperty[201] = "Rapor Klasörü";
                DesignerProperty[202] = "Saat Ayarları";
                DesignerProperty[203] = "Dosyaya Yaz"; 
                // Index 204 again closes the table, leaving no unwritten DesignerProperty slot.
                DesignerProperty[204] = "IP Ayarları";
        }
        //== Impossible Tag Name
        ImpossibleTagName[0] = "";
        // Runs after either branch, so DesignerProperty and Communication already hold the active
        // language. Moved above the branch, these lines would copy null from the freshly allocated
        // arrays. Each element copies whichever string the source slot holds at this moment.
        ImpossibleTagName[1] = DesignerProperty[4];
        ImpossibleTagName[2] = DesignerProperty[5];
        // The four-letter word null as text, not a null reference, so a value spelled that way
        // matches this entry.
        ImpossibleTagName[3] = "null";        
        // Indices 4 to 9 copy Communication[4] to [9] one to one; under English, index 4 becomes
        // Not Historical and index 8 becomes Day.
        ImpossibleTagName[4] = Communication[4];
        ImpossibleTagName[5] = Communication[5];
        ImpossibleTagName[6] = Communication[6];
        ImpossibleTagName[7] = Communication[7];
        ImpossibleTagName[8] = Communication[8];
        // The tenth entry fills ImpossibleTagName exactly, so one more reserved value would need a
        // larger allocation above.
        ImpossibleTagName[9] = Communication[9];
   }
}
