/*
 * Runs user scripts stored as Java classes in the project's Script folder and binds their public
 * fields to tags of the same name. ScriptRun loads each script class once, compiling the source
 * first when the class file's major version differs from the running JVM's. It then fills the
 * fields from tag values converted by TypeCheck, constructs the script and calls doStuff when the
 * script implements DoStuff. Afterwards each field whose value changed goes through CheckRange and
 * is written back as a string tag value. ScriptTagValue is a shared scratch slot that TypeCheck
 * and CheckRange read or replace, so its value must be used right after the call that set it.
 */
package SolneTix;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class Script {

    /**
     * TagIndexList, ScriptNameList and ScriptObject are parallel lists: one index describes one
     * script that has already run, holding its tag indices per field, its name and its constructor
     * argument.
     */
    static ArrayList TagIndexList = new ArrayList<>();
    static ArrayList ScriptNameList = new ArrayList<>();
    static ArrayList ScriptObject = new ArrayList<>();
    /**
     * Names of scripts whose first run is in progress, so a nested ScriptRun call for the same
     * script returns at once instead of running it again.
     */
    static ArrayList BlockedScriptName = new ArrayList<>();
    /**
     * Scratch value shared by TypeCheck, CheckRange and ScriptRun; each of them overwrites it, so
     * it holds only the most recent conversion.
     */
    static Object ScriptTagValue ;
    /**
     * LoadedClassName and LoadedClass are parallel caches, so each script class is loaded once and
     * reused by index on later runs.
     */
    static ArrayList LoadedClassName = new ArrayList<>();
    static ArrayList LoadedClass = new ArrayList<>();

    /**
     * A script class that implements this interface has doStuff called after each construction;
     * other scripts only run their constructor.
     */
    public interface DoStuff
    {
        public void doStuff();
    }

    /**
     * Looks up or loads the class, sets its fields, runs it, then writes changed fields back to
     * tags. Any failure, including a missing class file, is caught at the end and shown as a
     * dialog.
     */
    public static void ScriptRun(String ScriptName)
    {
        int Index;

        if (ScriptName.equals("")) {
            return;
        }

        try
        {
            // Guards against re-entry while this script's first run is still registering its tags.
            if(BlockedScriptName.indexOf(ScriptName) != -1)
                return;

            boolean PathExists;
            int majorVersion;
            Class<?> loadedClass;

            Index = LoadedClassName.indexOf(ScriptName);

            if(Index == -1)
            {
                // The class file major version is compared against the running Java, e.g. Java 17
                // gives 17 + 44 = 61.
                Runtime.Version ver = Runtime.version();
                // class file major version = Java feature version + 44
                int verMajor = ver.major()+44;

                // A class file starts with a 4-byte magic number and a 2-byte minor version, then
                // the 2-byte major version. If the class file does not exist, the stream throws
                // and the catch at the end reports it, so compiling happens only for a class of a
                // different version.
                try (DataInputStream input = new DataInputStream(new FileInputStream(Main.ProjectFolder+"Script" + File.separatorChar + ScriptName + ".class")))
                {
                    input.skipBytes(4);
                    input.readUnsignedShort();
                    majorVersion = input.readUnsignedShort();
                }
                // A matching version loads the existing class; a mismatch recompiles the .java
                // source next to it.
                if(verMajor == majorVersion)
                    PathExists = true;
                else
                    PathExists = CompileAndSave(Main.ProjectFolder+"Script" + File.separatorChar + ScriptName + ".java");

                if(PathExists == false)
                {
                    return;
                }

                // The loader's root is the Script folder, so the script class must be in the
                // default package under the bare script name.
                URLClassLoader classLoader = new URLClassLoader(new java.net.URL[]{ new File(Main.ProjectFolder+"Script" + File.separatorChar).toURI().toURL() });
                loadedClass = classLoader.loadClass(ScriptName);
                LoadedClass.add(loadedClass);
                LoadedClassName.add(ScriptName);
            }
            else
                loadedClass = (Class<?>)LoadedClass.get(Index);

            int IndxVal;
            Field[] field = loadedClass.getFields();
            int[] IndexList = new int[field.length];
            Object[] ValueList = new Object[field.length];

            // A script not yet in ScriptNameList takes the first-run path, which resolves and
            // type-checks every public field against the tag list.
            Index = ScriptNameList.indexOf(ScriptName);

            if(Index == -1)
            {
                BlockedScriptName.add(ScriptName);

                for (int j = 0; j < field.length; j++)
                {
                    // Each public field name must match a tag name; the first unknown name stops
                    // the run with a message.
                    IndxVal = Helper.GetTagIndex(field[j].getName());
                    if(IndxVal == -1)
                    {
                        Helper.showMsgDialog("Tag named '" + field[j].getName() + "' not found in tag list.");

                        return;
                    }
                    else
                    {
                        // TypeCheck both validates the Java field type against the tag type and
                        // leaves the converted tag value in ScriptTagValue.
                        PathExists = TypeCheck(Main.TagType[IndxVal], (field[j].getType()).toString(), Main.TagValue[IndxVal]);

                        if(PathExists == false)
                        {
                            Helper.showMsgDialog("The type of the tag named '" + field[j].getName() + "' is different from the type in the tag list.");

                            return;
                        }

                        // The tag index and the value passed in are kept per field, so the
                        // write-back loop can detect changes and find the tag.
                        IndexList[j] = IndxVal;
                        ValueList[j] = ScriptTagValue;
                        // The target is the Class object, which Field.set ignores for static
                        // fields, so script tag fields are used as static fields.
                        field[j].set(loadedClass,ScriptTagValue);
                    }
                }

                // The constructor argument is the Class object of Main.accessing, so the script
                // needs a public constructor taking one java.lang.Class parameter.
                Object object = Main.accessing.getClass();
                Constructor<?> c = loadedClass.getConstructor(object.getClass());
                Object obj = c.newInstance(object);

                if(obj instanceof DoStuff)
                {
                    DoStuff stuffToDo = (DoStuff)obj;
                    stuffToDo.doStuff();
                }

                // Registration happens only after a successful first run; the three lists are
                // appended together to keep their indices aligned.
                ScriptNameList.add(ScriptName);
                TagIndexList.add(IndexList);
                ScriptObject.add(object);

                BlockedScriptName.remove(ScriptName);
            }
            else
            {
                // On later runs the stored tag indices are reused, and field values come straight
                // from Accessing.getValue without TypeCheck conversion.
                IndexList = (int[]) TagIndexList.get(Index);

                for (int j = 0; j < field.length; j++)
                {
                    ScriptTagValue = Accessing.getValue(field[j].getName());
                    ValueList[j] = ScriptTagValue;
                    field[j].set(loadedClass,ScriptTagValue);
                }

                // The stored constructor argument is reused, and a fresh instance is built on
                // every run.
                Object object = ScriptObject.get(Index);
                Constructor<?> c = loadedClass.getConstructor(object.getClass());
                Object obj = c.newInstance(object);

                if(obj instanceof DoStuff)
                {
                    DoStuff stuffToDo = (DoStuff)obj;
                    stuffToDo.doStuff();
                }
            }
            // write back the tags the script changed
            for (int j = 0; j < field.length; j++)
            {
                // A field counts as changed when its value no longer equals the value it was
                // given, e.g. an int tag set to 5 and left at 5 is not written back.
                ScriptTagValue = field[j].get(loadedClass);
                if(!ScriptTagValue.equals(ValueList[j]))
                {
                    // CheckRange clamps or converts ScriptTagValue by the tag's type before it is
                    // turned into the stored string.
                    CheckRange(Main.TagType[IndexList[j]]);
                    Helper.SetTagValue(IndexList[j],String.valueOf(ScriptTagValue));
                }
            }
        }
        catch(Throwable exp)
        {
            Helper.showMsgDialog("Script: "+ ScriptName + " " + exp.getMessage());
        }
    }

    /**
     * Compiles one source file with the system Java compiler. Without a -d option, javac writes
     * the class file beside the source, where ScriptRun then loads it. Returns false and shows a
     * message on any failure.
     */
    static boolean CompileAndSave(String path) {
        StandardJavaFileManager fileManager = null;
        boolean Result;

        File fileName = new File(path);

        // The source's parent folder is created when it is missing, and a failed creation ends the
        // method with false.
        if (!fileName.getParentFile().exists()) {
            if (!fileName.getParentFile().mkdirs()) {
                return false;
            }
        }

        try {
            DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
            JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
            fileManager = compiler.getStandardFileManager(diagnostics, null, null);
            List<String> optionList = new ArrayList<String>();
            optionList.add("-classpath");
            optionList.add("");
            Iterable<? extends JavaFileObject> compilationUnit = fileManager.getJavaFileObjectsFromFiles(Arrays.asList(fileName));
            JavaCompiler.CompilationTask task = compiler.getTask(null, fileManager, diagnostics, optionList, null, compilationUnit);

            // On a compile error, the collected diagnostics are shown as one string.
            Result = task.call();
            if (!Result) {
                Helper.showMsgDialog(diagnostics.getDiagnostics().toString());
                return false;
            }
        } catch (Exception exp) {
            Helper.showMsgDialog(exp.getMessage());
            return false;
        } finally {
            // The file manager is closed on every path, even after a failed compile.
            if (fileManager != null) {
                try {
                    fileManager.close();
                } catch (java.io.IOException exp) {
                    Helper.showMsgDialog(exp.getMessage());
                }
            }
        }

        return true;
    }

    /**
     * Reads a byte as unsigned, e.g. byte -128 (0x80) becomes 128.
     */
    static short UByteToShort(byte value) {
        return (short) (value & 0xFF);
    }

    /**
     * Brings a changed script value back into the tag's range or format, working in place on
     * ScriptTagValue; types without a case are left unchanged.
     */
    static void CheckRange(String Type)
    {
        byte[] Temp;
        int Val_1;
        int Val_2;
        long Val_1_L;

        switch (Type)
        {
            // Unsigned types are held in a wider signed Java type, so values are clamped, e.g. a
            // Uint8 of 300 becomes 255 and -4 becomes 0.
            case "Uint8":
                if((short)ScriptTagValue > 255)
                    ScriptTagValue = (short)255;
                if((short)ScriptTagValue < 0)
                    ScriptTagValue = (short)0;
                break;

            case "Uint16":
                if((int)ScriptTagValue > 65535)
                    ScriptTagValue = 65535;
                if((int)ScriptTagValue < 0)
                    ScriptTagValue = 0;
                break;

            case "Uint32":
                if((long)ScriptTagValue > 4294967295L)
                    ScriptTagValue = 4294967295L;
                if((long)ScriptTagValue < 0L)
                    ScriptTagValue = 0L;
                break;

            // Decodes packed BCD back to decimal by reading the four big-endian bytes as eight
            // decimal digits, e.g. 0x1234 gives 1234.
            case "BCD 16":      //number between 00000000 - 99999999
                Val_1 = (int)ScriptTagValue;
                Temp = new byte[]{ (byte) (Val_1 >>> 24), (byte) (Val_1 >>> 16), (byte) (Val_1 >>> 8), (byte) Val_1 };

                Val_2 = ((UByteToShort(Temp[0]) >> 4) * 10000000);
                Val_2 += ((UByteToShort(Temp[0]) & 0x0F) * 1000000);

                Val_2 += ((UByteToShort(Temp[1]) >> 4) * 100000);
                Val_2 += ((UByteToShort(Temp[1]) & 0x0F) * 10000);

                Val_2 += ((UByteToShort(Temp[2]) >> 4) * 1000);
                Val_2 += ((UByteToShort(Temp[2]) & 0x0F) * 100);

                Val_2 += ((UByteToShort(Temp[3]) >> 4) * 10);
                Val_2 += (UByteToShort(Temp[3]) & 0x0F);

                // The decoded number is passed through Helper.CheckMaximum for this type and then
                // parsed as a Short.
                ScriptTagValue = Short.valueOf(Helper.CheckMaximum("BCD 16",String.valueOf(Val_2)));
                break;

            case "BCD 32":
                // Only the low 32 bits of the long are decoded, e.g. 0x12345678 gives 12345678.
                Val_1_L = (long)ScriptTagValue;
                Temp = new byte[]{ (byte) (Val_1_L >>> 24), (byte) (Val_1_L >>> 16), (byte) (Val_1_L >>> 8), (byte) Val_1_L };

                Val_2 = ((UByteToShort(Temp[0]) >> 4) * 10000000);
                Val_2 += ((UByteToShort(Temp[0]) & 0x0F) * 1000000);

                Val_2 += ((UByteToShort(Temp[1]) >> 4) * 100000);
                Val_2 += ((UByteToShort(Temp[1]) & 0x0F) * 10000);

                Val_2 += ((UByteToShort(Temp[2]) >> 4) * 1000);
                Val_2 += ((UByteToShort(Temp[2]) & 0x0F) * 100);

                Val_2 += ((UByteToShort(Temp[3]) >> 4) * 10);
                Val_2 += (UByteToShort(Temp[3]) & 0x0F);

                ScriptTagValue = Integer.valueOf(Helper.CheckMaximum("BCD 32",String.valueOf(Val_2)));
                break;

            // Date, Time and DateTime fields are Date objects in the script and are turned back
            // into strings with the project formats.
            case "Date":
                DateFormat dateFormat = new SimpleDateFormat(Main.DateFormat);
                ScriptTagValue = dateFormat.format(ScriptTagValue);
                break;

            case "Time":
                dateFormat = new SimpleDateFormat(Main.TimeFormat);
                ScriptTagValue = dateFormat.format(ScriptTagValue);
                break;

            case "DateTime":
                dateFormat = new SimpleDateFormat(Main.DateFormat + " " + Main.TimeFormat);
                ScriptTagValue = dateFormat.format(ScriptTagValue);
                break;

            // A plain string avoids exponent notation, e.g. 1.0E7 becomes "10000000".
            case "Double":
                BigDecimal BigDec = BigDecimal.valueOf((double)ScriptTagValue);
                ScriptTagValue = BigDec.toPlainString();
                break;

        }
    }

    /**
     * Returns false when the script field's type, as given by Class.toString, does not fit the tag
     * type. Otherwise it parses the tag's string value into ScriptTagValue. Parse errors on
     * numbers are not caught here and reach ScriptRun's catch.
     */
    static boolean TypeCheck(String MainType,String ScriptType,String Value)
    {
        switch (MainType)
        {
            // Uint8 uses short because Java's byte is signed, just as Uint16 uses int and Uint32
            // uses long.
            case "Uint8":
            case "Int16":
                if(!ScriptType.equals("short"))
                    return false;
                ScriptTagValue = Short.valueOf(Value);
                break;

            case "Int8":
                if(!ScriptType.equals("byte"))
                    return false;
                ScriptTagValue = Byte.valueOf(Value);
                break;

            case "Uint16":
            case "Int32":
                if(!ScriptType.equals("int"))
                    return false;
                ScriptTagValue = Integer.valueOf(Value);
                break;

            case "Uint32":
            case "Int64":
                if(!ScriptType.equals("long"))
                    return false;
                ScriptTagValue = Long.valueOf(Value);
                break;

            case "Float":
                if(!ScriptType.equals("float"))
                    return false;
                ScriptTagValue = Float.valueOf(Value);
                break;

            case "Double":
                if(!ScriptType.equals("double"))
                    return false;
                ScriptTagValue = Double.valueOf(Value);
                break;

            case "Boolean":
                if(!ScriptType.equals("boolean"))
                    return false;
                ScriptTagValue = Boolean.valueOf(Value);
                break;

            case "BCD 16":
                if(!ScriptType.equals("int"))
                    return false;

                // Packs the last four decimal digits into BCD nibbles, e.g. 1234 gives 0x12 << 8 +
                // 0x34 = 0x1234.
                int Bcd16 = Integer.valueOf(Value);

                int Tmp = (Bcd16 / 100);
                int Tmp2 = ((Tmp / 10) << 4);
                Tmp2 += (Tmp % 10);

                int Val_1 = Tmp2 << 8;

                Tmp = (Bcd16 % 100);
                Tmp2 = ((Tmp / 10) << 4);
                Tmp2 += (Tmp % 10);

                Val_1 += Tmp2;

                ScriptTagValue = Val_1;
                break;

            case "BCD 32":
                if(!ScriptType.equals("long"))
                    return false;

                // Packs eight decimal digits two per byte, e.g. 12345678 gives 0x12345678.
                long Bcd32 = Long.valueOf(Value);

                long Tmp_L = Bcd32 / 1000000;
                long Tmp2_L = ((Tmp_L / 10) << 4);
                Tmp2_L += (Tmp_L % 10);

                long Val_1_L = Tmp2_L << 24;

                Tmp_L = (Bcd32 % 1000000) / 10000;
                Tmp2_L = ((Tmp_L / 10) << 4);
                Tmp2_L += (Tmp_L % 10);

                Val_1_L += Tmp2_L << 16;

                Tmp_L = (Bcd32 % 10000) / 100;
                Tmp2_L = ((Tmp_L / 10) << 4);
                Tmp2_L += (Tmp_L % 10);

                Val_1_L += Tmp2_L << 8;

                Tmp_L = Bcd32 % 100;
                Tmp2_L = ((Tmp_L / 10) << 4);
                Tmp2_L += (Tmp_L % 10);

                Val_1_L += Tmp2_L;

                ScriptTagValue = Val_1_L;
                break;

            case "Date":
                Date date;

                // Reference types appear in Class.toString as "class " followed by the full name,
                // hence the longer comparison strings.
                if(!ScriptType.equals("class java.util.Date"))
                    return false;

                try {

                    SimpleDateFormat formatter1 = new SimpleDateFormat(Main.DateFormat);
                    date = formatter1.parse(Value);
                    ScriptTagValue = date;
                } catch (ParseException ex) {
                    date = new Date();
                    ScriptTagValue = date;
                }

                break;

            case "Time":
                if(!ScriptType.equals("class java.util.Date"))
                    return false;

                try {

                    SimpleDateFormat formatter1 = new SimpleDateFormat(Main.TimeFormat);
                    date = formatter1.parse(Value);
                    ScriptTagValue = date;
                } catch (ParseException ex) {
                    date = new Date();
                    ScriptTagValue = date;
                }
                break;

            case "DateTime":
                if(!ScriptType.equals("class java.util.Date"))
                    return false;

                try {

                    SimpleDateFormat formatter1 = new SimpleDateFormat(Main.DateFormat + " " + Main.TimeFormat);
                    date = formatter1.parse(Value);
                    ScriptTagValue = date;
                } catch (ParseException ex) {
                    date = new Date();
                    ScriptTagValue = date;
                }
                break;

            case "String":
                if(!ScriptType.equals("class java.lang.String"))
                    return false;

                ScriptTagValue = String.valueOf(Value);
                break;

            // An unknown tag type is treated as a type mismatch.
            default:

                return false;
        }

        return true;
    }
}
