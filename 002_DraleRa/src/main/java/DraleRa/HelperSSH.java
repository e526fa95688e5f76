/*
 * Drives a remote display unit over SSH with JSch, using the user, host, port and password held in
 * Main.SetupData. An upload first stops the remote designer, watchdog and runtime and deletes the
 * old project through shell scripts. It then checks that the remote version matches this
 * program's, copies the local project folder over SFTP, flushes the disk and restarts the runtime.
 * Other entry points download the remote project, stop a runtime on this machine, and set screen
 * and touch rotation through a chain of calls that ends in an optional reboot. Most methods open
 * and close their own session, while the recursive directory walkers take an SFTP channel that is
 * already connected.
 */
package DraleRa;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Holds only static methods and no state of its own; connection details are read from
 * Main.SetupData on every call, so a change there takes effect on the next call.
 */
public class HelperSSH
{

    /**
     * Returns true only when the highest version found among the remote folder's file names equals
     * this program's SoftwareVersion; otherwise it shows a dialog and returns false. It needs a
     * connected SFTP channel and leaves that channel open.
     */
    public static boolean VersionCheck(ChannelSftp channelSftp)
    {
        try
        {
            String MyLocation;
            Vector<ChannelSftp.LsEntry> childs;
            // Index 40 of SetupData is the login user, so the folder sits under that user's home
            // directory.
            MyLocation = "/home/" + Main.SetupData[40] + "/focushmi/";
            childs = channelSftp.ls(MyLocation);
            String[] VerStr = Main.MainForm.SoftwareVersion.split("\\.");
            // Packs major, minor and patch into one int so that two versions compare with a single
            // integer test; "1.2.3" becomes 1*65536 + 2*256 + 3 = 66051. Each part must parse as
            // an integer, or a NumberFormatException is thrown, and this method does not catch it.
            int CurrentVersion = (Integer.valueOf(VerStr[0]) * 0x10000) + (Integer.valueOf(VerStr[1]) * 0x100) + Integer.valueOf(VerStr[2]);
            // Starting at 0 means a folder without any version file counts as older than this
            // program, so the mismatch branch shows message 29.
            int HmiVersion = 0;
            for (ChannelSftp.LsEntry child : childs)
            {
                // Only names ending in "ver" are read; for "1.2.4.ver" the split gives 1, 2, 4 and
                // the trailing part is ignored, which yields 66052.
                if (child.getFilename().endsWith("ver"))
                {
                    String[] VerStr2 = child.getFilename().split("\\.");
                    int Version = (Integer.valueOf(VerStr2[0]) * 0x10000) + (Integer.valueOf(VerStr2[1]) * 0x100) + Integer.valueOf(VerStr2[2]);
                    // Keeps the maximum, so when several version files exist the newest one
                    // decides.
                    if (HmiVersion < Version)
                    {
                        HmiVersion = Version;
                    }
                }
            }
            if (HmiVersion != CurrentVersion)
            {
                // A newer device selects message 32 and an older one selects message 29; in both
                // cases the upload is refused.
                if (HmiVersion > CurrentVersion)
                {
                    JOptionPane.showMessageDialog(Main.MainForm, Languages.HmiCommunication[32]);
                } else
                {
                    JOptionPane.showMessageDialog(Main.MainForm, Languages.HmiCommunication[29]);
                }
                return false;
            } else
            {
                return true;
            }
        } catch (SftpException ex)
        {
            // A failed listing, for example when the folder is missing, is shown to the user and
            // counts as a mismatch.
            JOptionPane.showMessageDialog(Main.MainForm, ex.getMessage());
            return false;
        }
    }

    /**
     * Runs the whole deployment and returns true only when every required stop script ran, the
     * versions match and the full tree was uploaded. NotLoad holds plain file or folder names that
     * are skipped at every depth.
     */
    public static boolean UpLoadProject(java.util.ArrayList NotLoad)
    {
        try
        {
            // The stop and delete scripts run in this order, each in its own session, and any
            // failure except the watchdog's ends the method before the copy connection is made.
            if (KillProc("StopDesigner.sh"))
            {
                // Its result is ignored, and KillProc also reports success for this script when
                // the connection fails, so a missing watchdog does not block the upload.
                KillProc("StopWatchDog.sh");
                if (KillProc("StopRuntime.sh"))
                {
                    if (KillProc("DeleteProject.sh"))
                    {
                        JSch jsch = new JSch();

                        // The arguments are the user (index 40), host (38) and port (39). The port
                        // is parsed with Integer.valueOf, so text that is not a number throws
                        // NumberFormatException.
                        com.jcraft.jsch.Session jschSession = jsch.getSession(Main.SetupData[40], Main.SetupData[38], Integer.valueOf(Main.SetupData[39]));
                        jschSession.setPassword(Main.SetupData[41]);

                        // Avoid asking for key confirmation
                        jschSession.setConfig("StrictHostKeyChecking", "no");

                        // The five-second timeout applies to connecting and to socket reads, so an
                        // unreachable device ends in a JSchException instead of hanging.
                        jschSession.setTimeout(5000);
                        jschSession.connect();

                        ChannelSftp channelSftp;
                        try
                        {
                            channelSftp = (ChannelSftp) jschSession.openChannel("sftp");
                            channelSftp.connect();
                        } catch (JSchException ex)
                        {
                            // Closing the session here keeps it from staying open when the SFTP
                            // channel cannot be opened; the rethrown exception then reaches the
                            // outer catch and is shown.
                            jschSession.disconnect();
                            throw ex;
                        }

                        if (VersionCheck(channelSftp))
                        {
                            String MyLocation;
                            String Folder;
                            boolean ret;
                            MyLocation = Main.ProjectFolder;
                            // This is the same remote DefaultProject folder that DownloadProject
                            // reads from.
                            Folder = "/home/" + Main.SetupData[40] + "/focushmi/DefaultProject";
                            ret = UploadEntireDirectory(channelSftp, MyLocation, Folder, NotLoad);
                            // The channel and session are closed before the next steps, because
                            // SyncFile and StartRuntime each open their own session.
                            channelSftp.exit();

                            channelSftp.disconnect();
                            jschSession.disconnect();
                            if (ret)
                            {
                                // Running sync before starting the runtime flushes the uploaded
                                // files to disk first.
                                SyncFile();
                                StartRuntime();
                                return true;
                            } else
                            {
                                // After a failed upload the remote runtime stays stopped; it is
                                // not restarted here.
                                return false;
                            }
                        } else
                        {
                            channelSftp.exit();

                            channelSftp.disconnect();
                            jschSession.disconnect();
                            return false;
                        }
                    } else
                    {
                        return false;
                    }
                } else
                {
                    return false;
                }
            } else
            {
                return false;
            }
        } catch (JSchException ex)
        {
            JOptionPane.showMessageDialog(Main.MainForm, ex.getMessage());
            return false;
        }
    }

    /**
     * Runs the remote sync command in a fresh session and returns false only when connecting or
     * opening the channel fails.
     */
    public static boolean SyncFile()
    {
        try
        {
            ChannelExec channelExec;
            JSch jsch = new JSch();

            com.jcraft.jsch.Session jschSession = jsch.getSession(Main.SetupData[40], Main.SetupData[38], Integer.valueOf(Main.SetupData[39]));
            jschSession.setPassword(Main.SetupData[41]);

            jschSession.setConfig("StrictHostKeyChecking", "no");
            jschSession.setTimeout(5000);
            jschSession.connect();

            channelExec = (ChannelExec) jschSession.openChannel("exec");
            channelExec.setCommand("sync");
            channelExec.connect();
            try
            {
                // The command's completion is not checked; the method waits one second and then
                // closes the channel.
                Thread.sleep(1000);
            } catch (InterruptedException ex)
            {
            }
            channelExec.disconnect();
            jschSession.disconnect();
            return true;
        } catch (JSchException ex)
        {
            JOptionPane.showMessageDialog(Main.MainForm, ex.getMessage());
            return false;
        }
    }

    /**
     * Recursively copies the local folder sourceFile to destination over an open channel. It
     * returns true without doing anything when the source is missing or is not a directory. The
     * first SftpException shows a dialog and ends the whole walk with false.
     */
    public static boolean UploadEntireDirectory(ChannelSftp channelSftp, String sourceFile, String destination, java.util.ArrayList NotLoad)
    {
        try
        {
            File SourceFolder;
            SourceFolder = new File(String.valueOf(sourceFile));
            if (SourceFolder.exists())
            {
                if (SourceFolder.isDirectory())
                {
                    //Check if destination folder exists, if not create it.
                    SftpATTRS attrs = null;
                    try
                    {
                        // stat throws when the path is missing; the exception is swallowed, so
                        // attrs stays null and the folder is created below.
                        attrs = channelSftp.stat(destination);
                    } catch (Exception e)
                    {
                    }
                    //  If it is does not exists create new one
                    if (attrs == null)
                    {
                        channelSftp.mkdir(destination);
                    }
                    boolean Exists;
                    for (File file : SourceFolder.listFiles())
                    {
                        // Skips entries named in NotLoad and SQLite journal files.
                        Exists = NotLoad.indexOf(file.getName()) != -1;
                        if (Exists == false)
                        {
                            Exists = file.getName().endsWith("sqlite-journal");
                        }
                        if (Exists == false)
                        {
                            String NewFile;
                            NewFile = destination + "/" + file.getName();
                            if (file.isDirectory())
                            {
                                // Only the project variant matching the target screen size is uploaded
                                if ((file.getName().equals("DefaultProject")) || (file.getPath().contains("DefaultProject\\")))
                                {
                                    // For 800x480 in either orientation DefaultProject is copied,
                                    // and for any size other than 1024x600 it is copied as well,
                                    // so it is left out only for 1024x600. The backslash test also
                                    // catches folders below it when the local path uses Windows
                                    // separators.
                                    if (((Main.ScreenSize.height == 480) && (Main.ScreenSize.width == 800)) || ((Main.ScreenSize.height == 800) && (Main.ScreenSize.width == 480)))
                                    {
                                        if (!UploadEntireDirectory(channelSftp, file.getPath(), NewFile, NotLoad))
                                        {
                                            return false;
                                        }
                                    } else
                                    {
                                        if (!(((Main.ScreenSize.height == 600) && (Main.ScreenSize.width == 1024)) || ((Main.ScreenSize.height == 1024) && (Main.ScreenSize.width == 600))))
                                        {
                                            if (!UploadEntireDirectory(channelSftp, file.getPath(), NewFile, NotLoad))
                                            {
                                                return false;
                                            }

                                        }
                                    }
                                } else
                                {
                                    // For 1024x600 in either orientation this folder is sent in
                                    // place of DefaultProject and is stored under the name
                                    // DefaultProject inside destination; for any other size it is
                                    // skipped.
                                    if (file.getName().equals("DefaultProject_1024_600"))
                                    {
                                        if (((Main.ScreenSize.height == 600) && (Main.ScreenSize.width == 1024)) || ((Main.ScreenSize.height == 1024) && (Main.ScreenSize.width == 600)))
                                        {
                                            NewFile = destination + "/DefaultProject";
                                            if (!UploadEntireDirectory(channelSftp, file.getPath(), NewFile, NotLoad))
                                            {
                                                return false;
                                            }
                                        }
                                    } else
                                    {
                                        // Folders inside DefaultProject_1024_600 are recognized
                                        // through the backslash in the local path and are sent,
                                        // with their own names, only for 1024x600.
                                        if (file.getPath().contains("DefaultProject_1024_600\\"))
                                        {
                                            if (((Main.ScreenSize.height == 600) && (Main.ScreenSize.width == 1024)) || ((Main.ScreenSize.height == 1024) && (Main.ScreenSize.width == 600)))
                                            {
                                                if (!UploadEntireDirectory(channelSftp, file.getPath(), NewFile, NotLoad))
                                                {
                                                    return false;
                                                }

                                            }
                                        } else
                                        {
                                            // Any other folder is copied whatever the screen size.
                                            if (!UploadEntireDirectory(channelSftp, file.getPath(), NewFile, NotLoad))
                                            {
                                                return false;
                                            }
                                        }
                                    }
                                }
                            } else
                            {
                                // put uses JSch's default overwrite mode, so an existing remote
                                // file of the same name is replaced.
                                channelSftp.put(file.getPath(), NewFile);
                            }
                        }
                    }
                }
            }
            return true;
        } catch (SftpException ex)
        {
            JOptionPane.showMessageDialog(Main.MainForm, ex.getMessage());
            return false;
        }
    }

    /**
     * Copies the remote DefaultProject tree into the local folder FileName. It returns true once
     * the walk ends and returns false with a dialog on any SFTP or connection error; entries
     * matched by NotLoad are skipped.
     */
    public static boolean DownloadProject(String FileName, java.util.ArrayList NotLoad)
    {
        try
        {
            String MyLocation;
            String Folder;
            JSch jsch = new JSch();
            com.jcraft.jsch.Session jschSession = jsch.getSession(Main.SetupData[40], Main.SetupData[38], Integer.valueOf(Main.SetupData[39]));
            jschSession.setPassword(Main.SetupData[41]);

            jschSession.setConfig("StrictHostKeyChecking", "no");
            jschSession.setTimeout(5000);
            jschSession.connect();

            try
            {
                ChannelSftp channelSftp = (ChannelSftp) jschSession.openChannel("sftp");
                channelSftp.connect();

                MyLocation = FileName;
                Folder = "/home/" + Main.SetupData[40] + "/focushmi/DefaultProject";
                DownloadEntireDirectory(channelSftp, Folder, MyLocation, NotLoad);

                channelSftp.exit();
                channelSftp.disconnect();
            } finally
            {
                // The finally block closes the session even when listing or a transfer throws.
                jschSession.disconnect();
            }
            return true;

        } catch (SftpException | JSchException ex)
        {
            JOptionPane.showMessageDialog(Main.MainForm, ex.getMessage());
            return false;
        }

    }

    /**
     * Mirrors the remote tree locally, creating each local folder with mkdirs before recursing
     * into it so that files inside it have a parent. Exceptions propagate to DownloadProject,
     * which shows them.
     */
    private static void DownloadEntireDirectory(ChannelSftp channelSftp, String remotePath, String localPath, java.util.ArrayList NotLoad) throws SftpException
    {

        Vector<ChannelSftp.LsEntry> childs = channelSftp.ls(remotePath);
        for (ChannelSftp.LsEntry child : childs)
        {
            boolean Exists;
            // Uses the same skip rule as the upload, so a name in NotLoad and SQLite journal files
            // are left out in both directions.
            Exists = NotLoad.indexOf(child.getFilename()) != -1;
            if (Exists == false)
            {
                Exists = child.getFilename().endsWith("sqlite-journal");
            }
            if (!Exists)
            {
                if (child.getAttrs().isDir())
                {
                    File ChildDir = new File(localPath + File.separator + child.getFilename());
                    ChildDir.mkdirs();
                    DownloadEntireDirectory(channelSftp, remotePath + "/" + child.getFilename() + "/", localPath + File.separator + child.getFilename(), NotLoad);
                } else
                {
                    channelSftp.get(remotePath + "/" + child.getFilename(), localPath + File.separator + child.getFilename());
                }
            }
        }
    }

    /**
     * Starts the watchdog script only when XHost succeeded. Connection errors show a dialog, and
     * since nothing is returned the caller cannot tell whether the start worked.
     */
    public static void StartRuntime()
    {
        if (XHost())
        {
            try
            {
                ChannelExec channelExec;

                JSch jsch = new JSch();
                com.jcraft.jsch.Session jschSession = jsch.getSession(Main.SetupData[40], Main.SetupData[38], Integer.valueOf(Main.SetupData[39]));
                jschSession.setPassword(Main.SetupData[41]);

                jschSession.setConfig("StrictHostKeyChecking", "no");
                jschSession.setTimeout(5000);
                jschSession.connect();

                channelExec = (ChannelExec) jschSession.openChannel("exec");
                // The password is piped to sudo -S, which reads it from standard input, and
                // DISPLAY=:0 points the started programs at the first local X display.
                channelExec.setCommand("echo \"" + Main.SetupData[41] + "\" | DISPLAY=:0 sudo -S bash /home/" + Main.SetupData[40] + "/focushmi/StartWatchDog.sh");
                channelExec.connect();
                try
                {
                    // Waits a fixed second and then closes the channel, without waiting for the
                    // script to end.
                    Thread.sleep(1000);
                } catch (InterruptedException ex)
                {
                }
                channelExec.disconnect();
                jschSession.disconnect();

            } catch (JSchException ex)
            {
                JOptionPane.showMessageDialog(Main.MainForm, ex.getMessage());
            }
        }
    }

    /**
     * Runs the named script from the remote project folder through sudo and waits until it
     * finishes. It returns true once the channel closes; the script's exit status is not read.
     */
    public static boolean KillProc(String Name)
    {
        try
        {
            ChannelExec channelExec;
            JSch jsch = new JSch();

            com.jcraft.jsch.Session jschSession = jsch.getSession(Main.SetupData[40], Main.SetupData[38], Integer.valueOf(Main.SetupData[39]));

            jschSession.setPassword(Main.SetupData[41]);

            jschSession.setConfig("StrictHostKeyChecking", "no");
            jschSession.setTimeout(5000);
            jschSession.connect();

            channelExec = (ChannelExec) jschSession.openChannel("exec");
            channelExec.setCommand("echo \"" + Main.SetupData[41] + "\" | sudo -S bash /home/" + Main.SetupData[40] + "/focushmi/" + Name);
            channelExec.connect();
            // Polls every 100 ms until the remote side closes the channel, so the caller's next
            // step starts only after the script has finished.
            while (!channelExec.isClosed())
            {
                try
                {
                    Thread.sleep(100);
                } catch (InterruptedException ex)
                {
                }
            }
            channelExec.disconnect();
            jschSession.disconnect();

            return true;
        } catch (JSchException ex)
        {
            // A connection failure while running the watchdog stop script counts as success and
            // shows no dialog; for any other script it shows the error and returns false.
            if (Name.equals("StopWatchDog.sh"))
            {
                return true;
            } else
            {
                JOptionPane.showMessageDialog(Main.MainForm, ex.getMessage());
                return false;
            }
        }
    }

    public static void KillMyRuntime()
    {
        try
        {
            ChannelExec channelExec;

            JSch jsch = new JSch();
            com.jcraft.jsch.Session jschSession = jsch.getSession(Main.SetupData[40], "127.0.0.1", Integer.valueOf(Main.SetupData[39]));

            jschSession.setPassword(Main.SetupData[41]);

            jschSession.setConfig("StrictHostKeyChecking", "no");
            jschSession.setTimeout(5000);
            jschSession.connect();

            channelExec = (ChannelExec) jschSession.openChannel("exec");
            channelExec.setCommand("echo \"" + Main.SetupData[41] + "\" | sudo -S bash /home/" + Main.SetupData[40] + "/focushmi/StopRuntime.sh");
            channelExec.connect();
            try
            {
                Thread.sleep(1000);
            } catch (InterruptedException ex)
            {
            }
            channelExec.disconnect();
            jschSession.disconnect();

        } catch (JSchException ex)
        {
        }
    }

    /**
     * Lets local clients use X display :0, so programs started through sudo by StartRuntime can
     * draw on it. It returns false with a dialog when connecting fails, and the dialog has a null
     * parent.
     */
    public static boolean XHost()
    {
        try
        {
            ChannelExec channelExec;

            JSch jsch = new JSch();
            com.jcraft.jsch.Session jschSession = jsch.getSession(Main.SetupData[40], Main.SetupData[38], Integer.valueOf(Main.SetupData[39]));
            jschSession.setPassword(Main.SetupData[41]);

            jschSession.setConfig("StrictHostKeyChecking", "no");
            jschSession.setTimeout(5000);
            jschSession.connect();

            channelExec = (ChannelExec) jschSession.openChannel("exec");
            channelExec.setCommand("DISPLAY=:0 xhost +local:");
            channelExec.connect();
            try
            {
                Thread.sleep(1000);
            } catch (InterruptedException ex)
            {
            }
            channelExec.disconnect();
            jschSession.disconnect();

            return true;
        } catch (JSchException ex)
        {
            JOptionPane.showMessageDialog(null, ex.getMessage());
            return false;
        }

    }

    /**
     * Starts the rotation chain: it writes configuration and helper files into the remote project
     * folder, then CopyToLibInput and RotateScreen install them through sudo and offer a reboot.
     * The files are written as the SSH user and copied into system folders afterwards by the
     * helper scripts.
     */
    static public void RotateTouch(boolean Horizontal)
    {
        try
        {
            String fileData = "Section \"InputClass\"\n";
            fileData += "   Identifier \"libinput touchscreen catchall\"\n";
            fileData += "   MatchIsTouchscreen \"on\"\n";
            if (Horizontal)
            {
                // The CalibrationMatrix rows give x' = -x + 1 and y' = -y + 1, so a touch at (0.2,
                // 0.3) maps to (0.8, 0.7), which turns the input by 180 degrees.
                fileData += "   Option \"CalibrationMatrix\" \"-1 0 1 0 -1 1 0 0 1\"\n";
            } else
            {
                // The TransformationMatrix rows give x' = -y + 1 and y' = x, so (0.2, 0.3) maps to
                // (0.7, 0.2), which turns the input by a quarter turn.
                fileData += "   Option \"TransformationMatrix\" \"0 -1 1 1 0 0 0 0 1\"\n";
            }
            fileData += "   MatchDevicePath \"/dev/input/event*\"\n";
            fileData += "   Driver \"libinput\"\n";
            fileData += "EndSection";

            JSch jsch = new JSch();
            com.jcraft.jsch.Session jschSession = jsch.getSession(Main.SetupData[40], Main.SetupData[38], Integer.valueOf(Main.SetupData[39]));
            jschSession.setPassword(Main.SetupData[41]);

            jschSession.setConfig("StrictHostKeyChecking", "no");
            jschSession.setTimeout(5000);
            jschSession.connect();

            ChannelSftp channelSftp = (ChannelSftp) jschSession.openChannel("sftp");
            channelSftp.connect();

            String Folder;
            Folder = "/home/" + Main.SetupData[40] + "/focushmi";
            // getBytes uses the platform default charset; this text is plain ASCII, so its bytes
            // are the same under common charsets.
            channelSftp.put(new ByteArrayInputStream(fileData.getBytes()), Folder + "/40-libinput.conf");

            // The helper script holds the password so it can feed sudo when CopyToLibInput runs it
            // later.
            fileData = "echo \"" + Main.SetupData[41] + "\" | sudo -S cp " + Folder + "/40-libinput.conf /etc/X11/xorg.conf.d/40-libinput.conf\n";
            channelSftp.put(new ByteArrayInputStream(fileData.getBytes()), Folder + "/CopyToLibInput.sh");

            if (Horizontal)
            {
                fileData = "[Desktop Entry]\n";
                fileData += "Name=Set Screen Rotation\n";
                // The autostart entry waits ten seconds after it is launched before setting the
                // HDMI-1 rotation: normal for horizontal, right otherwise.
                fileData += "Exec=/bin/bash -c \"sleep 10 && xrandr --output HDMI-1 --rotate normal\"\n";
                fileData += "Type=Application";
            } else
            {
                fileData = "[Desktop Entry]\n";
                fileData += "Name=Set Screen Rotation\n";
                fileData += "Exec=/bin/bash -c \"sleep 10 && xrandr --output HDMI-1 --rotate right\"\n";
                fileData += "Type=Application";
            }
            channelSftp.put(new ByteArrayInputStream(fileData.getBytes()), Folder + "/RotateScreen");

            // The second helper copies the entry into the XDG autostart folder under a .desktop
            // name and is run later by RotateScreen.
            fileData = "echo \"" + Main.SetupData[41] + "\" | sudo -S cp " + Folder + "/RotateScreen /etc/xdg/autostart/RotateScreen.desktop\n";
            channelSftp.put(new ByteArrayInputStream(fileData.getBytes()), Folder + "/CopyToRotateScreen.sh");

            channelSftp.exit();
            channelSftp.disconnect();
            jschSession.disconnect();

            // Reached only after every upload succeeded; an SftpException or JSchException earlier
            // skips the rest of the chain.
            CopyToLibInput(Horizontal);
        } catch (SftpException | JSchException ex)
        {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }

    }

    /**
     * Runs the CopyToLibInput.sh helper written by RotateTouch, then passes Horizontal on to
     * RotateScreen; a connection failure shows a dialog and stops the chain.
     */
    public static void CopyToLibInput(boolean Horizontal)
    {
        try
        {
            String Folder;
            ChannelExec channelExec;

            JSch jsch = new JSch();
            com.jcraft.jsch.Session jschSession = jsch.getSession(Main.SetupData[40], Main.SetupData[38], Integer.valueOf(Main.SetupData[39]));
            jschSession.setPassword(Main.SetupData[41]);

            jschSession.setConfig("StrictHostKeyChecking", "no");
            jschSession.setTimeout(5000);
            jschSession.connect();

            Folder = "/home/" + Main.SetupData[40] + "/focushmi";
            channelExec = (ChannelExec) jschSession.openChannel("exec");
            channelExec.setCommand("echo \"" + Main.SetupData[41] + "\" | sudo -S bash " + Folder + "/CopyToLibInput.sh");
            channelExec.connect();
            try
            {
                Thread.sleep(1000);
            } catch (InterruptedException ex)
            {
            }
            channelExec.disconnect();

            jschSession.disconnect();
            // Called after this session is closed, since RotateScreen opens its own.
            RotateScreen(Horizontal);
        } catch (JSchException ex)
        {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * Runs the CopyToRotateScreen.sh helper, then asks whether to reboot; on yes it sends a sudo
     * reboot over the same session, which is still open.
     */
    public static void RotateScreen(boolean Horizontal)
    {
        try
        {
            String Folder;
            ChannelExec channelExec;

            JSch jsch = new JSch();
            com.jcraft.jsch.Session jschSession = jsch.getSession(Main.SetupData[40], Main.SetupData[38], Integer.valueOf(Main.SetupData[39]));
            jschSession.setPassword(Main.SetupData[41]);

            jschSession.setConfig("StrictHostKeyChecking", "no");
            jschSession.setTimeout(5000);
            jschSession.connect();

            Folder = "/home/" + Main.SetupData[40] + "/focushmi";
            channelExec = (ChannelExec) jschSession.openChannel("exec");
            channelExec.setCommand("echo \"" + Main.SetupData[41] + "\" | sudo -S bash " + Folder + "/CopyToRotateScreen.sh");
            channelExec.connect();
            try
            {
                Thread.sleep(1000);
            } catch (InterruptedException ex)
            {
            }
            channelExec.disconnect();

            int dialogButton = JOptionPane.YES_NO_OPTION;
            // Message 20 is the question text and message 21 is the dialog title.
            int dialogResult = JOptionPane.showConfirmDialog(null, Languages.HmiCommunication[20], Languages.HmiCommunication[21], dialogButton);
            if (dialogResult == JOptionPane.YES_OPTION)
            {
                // A new exec channel is needed because the first one was disconnected; the session
                // itself is closed afterwards whatever the answer.
                channelExec = (ChannelExec) jschSession.openChannel("exec");
                channelExec.setCommand("echo \"" + Main.SetupData[41] + "\" | sudo -S reboot");
                channelExec.connect();
                try
                {
                    Thread.sleep(1000);
                } catch (InterruptedException ex)
                {
                }
                channelExec.disconnect();
            }
            jschSession.disconnect();

        } catch (JSchException ex)
        {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * Empties path on an open channel but keeps files named StartUp.sh or swap at any depth; path
     * itself is not removed. Errors propagate to the caller.
     */
    static public void DeleteEntireDirectory(ChannelSftp channelSftp, String path) throws SftpException
    {
        Vector<ChannelSftp.LsEntry> fileAndFolderList = channelSftp.ls(path); //Get list of folder content

        for (ChannelSftp.LsEntry item : fileAndFolderList) //Iterate objects in the list to get file/folder names.
        {
            if (!item.getAttrs().isDir())
            {
                if (!(item.getFilename().equals("StartUp.sh") || item.getFilename().equals("swap")))
                {
                    channelSftp.rm(path + "/" + item.getFilename()); //Remove every file except StartUp.sh and swap
                }
            } // If it is a subdir other than '.' or '..' then remove it
            else if (!(".".equals(item.getFilename()) || "..".equals(item.getFilename())))
            {
                try
                {
                    // rmdir fails on a folder that is not empty, and that failure is what triggers
                    // the recursion below.
                    channelSftp.rmdir(path + "/" + item.getFilename()); //Remove folder directly if it is empty
                } catch (SftpException e)
                { //If folder contains files or folders then give exception and handle it

                    DeleteEntireDirectory(channelSftp, path + "/" + item.getFilename());//Empty the folder recursively, then remove it
                    // If the subfolder still holds a kept StartUp.sh or swap file, this rmdir
                    // throws, the exception reaches the caller and the rest of the loop is
                    // skipped.
                    channelSftp.rmdir(path + "/" + item.getFilename());
                }
            }
        }
    }
}
