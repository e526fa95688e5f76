// Stand-in for the panel device (the operator panel the designer's DraleRa.HelperSSH reaches over SSH and SFTP).
// An SSH and SFTP server on loopback only, for one user and password, whose file system is a folder of its own:
// /home/<user>/focushmi/... lands in <folder>/home/<user>/focushmi/.... A command does what it asks of that folder
// (a script's lines, cp, rm) and is recorded in <folder>/panel.log; what acts on the device itself (stop and start
// the runtime, sync, xhost, reboot) is only recorded. Nothing runs on this computer.
package panel;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.command.AbstractCommandSupport;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

public class PanelServer {

    /** Usage: PanelServer folder port user password version */
    public static void main(String[] args) throws Exception {
        start(Path.of(args[0]), Integer.parseInt(args[1]), args[2], args[3], args[4]);
        System.out.println("panel stand-in on 127.0.0.1:" + args[1] + ", folder " + Path.of(args[0]).toAbsolutePath());
        Thread.currentThread().join();
    }

    /** Lays out the panel's folder (version file, scripts) and starts its SSH and SFTP server. */
    public static SshServer start(Path folder, int port, String user, String password, String version) throws IOException {
        Path root = folder.toAbsolutePath().normalize();
        Path home = root.resolve("home/" + user + "/focushmi");
        Files.createDirectories(home);
        Files.createDirectories(root.resolve("etc/ssh"));
        try (Stream<Path> files = Files.list(home)) {
            for (Path old : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".ver"))::iterator) {
                Files.delete(old);
            }
        }
        Files.createFile(home.resolve(version + ".ver"));
        Files.writeString(home.resolve("StopDesigner.sh"), "# stops the designer on the panel\n");
        Files.writeString(home.resolve("StopWatchDog.sh"), "# stops the watchdog that keeps the runtime running\n");
        Files.writeString(home.resolve("StopRuntime.sh"), "# stops the runtime\n");
        Files.writeString(home.resolve("DeleteProject.sh"), "rm -rf /home/" + user + "/focushmi/DefaultProject\n");
        Files.writeString(home.resolve("StartWatchDog.sh"), "# starts the watchdog, which starts the runtime on DefaultProject\n");

        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setPort(port);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(root.resolve("etc/ssh/ssh_host_key")));
        sshd.setPasswordAuthenticator((name, pass, session) -> user.equals(name) && password.equals(pass));
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(root));
        sshd.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        sshd.setCommandFactory((channel, command) -> new AbstractCommandSupport(command, null) {
            @Override
            public void run() {
                try {
                    execute(root, getCommand());
                    onExit(0);
                } catch (IOException ex) {
                    try {
                        getErrorStream().write((ex.getMessage() + "\n").getBytes(StandardCharsets.UTF_8));
                        getErrorStream().flush();
                    } catch (IOException ignored) {
                    }
                    onExit(1, ex.getMessage());
                }
            }
        });
        sshd.start();
        return sshd;
    }

    /** Records a command (without the password piped to sudo) and does what it asks of the folder. */
    static void execute(Path root, String command) throws IOException {
        String line = command.replaceFirst("^echo \".*\" \\| ", "");
        Files.writeString(root.resolve("panel.log"), line + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        String[] word = line.replace("DISPLAY=:0 ", "").replaceFirst("^sudo -S ", "").trim().split(" +");
        if (word[0].equals("bash") && word.length == 2) {
            for (String scriptLine : Files.readAllLines(inside(root, word[1]))) {
                if (!scriptLine.isBlank() && !scriptLine.startsWith("#")) {
                    execute(root, scriptLine);
                }
            }
        } else if (word[0].equals("cp") && word.length == 3) {
            Path to = inside(root, word[2]);
            Files.createDirectories(to.getParent());
            Files.copy(inside(root, word[1]), to, StandardCopyOption.REPLACE_EXISTING);
        } else if (word[0].equals("rm") && word.length > 1) {
            Path gone = inside(root, word[word.length - 1]);
            if (Files.exists(gone)) {
                try (Stream<Path> files = Files.walk(gone)) {
                    files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
        }
    }

    /** A device path as a file in the panel's folder. */
    private static Path inside(Path root, String path) throws IOException {
        Path file = root.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!file.startsWith(root)) {
            throw new IOException(path + ": outside the panel's folder");
        }
        return file;
    }
}
