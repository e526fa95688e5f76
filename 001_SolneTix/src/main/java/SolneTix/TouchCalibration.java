package SolneTix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Touch screen calibration of the panel. GetCurrentSettings tells whether the program runs on the
 * panel (a Raspberry Pi board whose X configuration holds the libinput CalibrationMatrix that the
 * designer writes) and loads that matrix. The dialog
 * asks for four points, fits the correction, writes the new matrix to the X configuration through
 * sudo and offers to restart, since X reads it only at its start.
 */
public final class TouchCalibration extends JDialog {

    static final String ConfFile = "/etc/X11/xorg.conf.d/40-libinput.conf";
    /** The calibration in force, row by row, as libinput takes it. */
    static double[] Matrix = {1, 0, 0, 0, 1, 0, 0, 0, 1};

    /** Targets as fractions of the screen size. */
    private static final double[][] Target = {{0.125, 0.125}, {0.875, 0.125}, {0.125, 0.875}, {0.875, 0.875}};
    private final List<double[]> Clicks = new ArrayList<>();
    private boolean MisClick = false;
    private final Timer CancelTimer;

    public static boolean GetCurrentSettings(boolean silent) {
        try {
            if (!new String(Files.readAllBytes(Paths.get("/proc/device-tree/model"))).startsWith("Raspberry Pi")) {
                return false;
            }
        } catch (IOException | RuntimeException e) {
            return false;
        }
        boolean found = false;
        try {
            for (String line : Files.readAllLines(Paths.get(ConfFile))) {
                // Option "CalibrationMatrix" "a b c d e f g h i"
                if (line.contains("\"CalibrationMatrix\"")) {
                    String[] v = line.split("\"")[3].trim().split("\\s+");
                    for (int i = 0; i < 9; i++) {
                        Matrix[i] = Double.parseDouble(v[i]);
                    }
                    found = true;
                }
            }
        } catch (IOException | RuntimeException e) {
            if (!silent) {
                Helper.showMsgDialog(e.getMessage());
            }
        }
        return found;
    }

    public TouchCalibration(Frame parent, boolean modal) {
        super(parent, Languages.DesignerProperty[5], modal);
        setUndecorated(true);
        setAlwaysOnTop(true);
        Dimension screen = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds(0, 0, screen.width, screen.height);
        // Fifteen seconds without a touch cancel the calibration.
        CancelTimer = new Timer(15000, e -> dispose());
        CancelTimer.setRepeats(false);
        CancelTimer.start();
        JPanel panel = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                g.setColor(Color.black);
                g.setFont(new Font("Tahoma", Font.PLAIN, 18));
                String text = MisClick ? Languages.Message[10] : Languages.Message[9];
                FontMetrics fm = g.getFontMetrics();
                g.drawString(text, (getWidth() - fm.stringWidth(text)) / 2, getHeight() / 2);
                if (Clicks.size() >= Target.length) {
                    return;
                }
                int x = (int) (Target[Clicks.size()][0] * getWidth());
                int y = (int) (Target[Clicks.size()][1] * getHeight());
                g.setColor(Color.red);
                g.drawLine(x - 20, y, x + 20, y);
                g.drawLine(x, y - 20, x, y + 20);
                g.drawOval(x - 10, y - 10, 20, 20);
            }
        };
        panel.setBackground(Color.white);
        panel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                Clicked(evt.getX() / (double) panel.getWidth(), evt.getY() / (double) panel.getHeight());
                panel.repaint();
            }
        });
        setContentPane(panel);
    }

    private void Clicked(double x, double y) {
        CancelTimer.restart();
        double[] t = Target[Clicks.size()];
        // A touch far from its target is taken as a mis-click and the points are asked again.
        MisClick = Math.abs(x - t[0]) > 0.2 || Math.abs(y - t[1]) > 0.2;
        if (MisClick) {
            Clicks.clear();
            return;
        }
        Clicks.add(new double[]{x, y});
        if (Clicks.size() < Target.length) {
            return;
        }
        CancelTimer.stop();
        double[] fit = Fit();
        // The touches went through the matrix in force, so the correction is applied after it.
        double[] m = new double[9];
        for (int r = 0; r < 2; r++) {
            for (int c = 0; c < 3; c++) {
                m[r * 3 + c] = fit[r * 3] * Matrix[c] + fit[r * 3 + 1] * Matrix[3 + c] + fit[r * 3 + 2] * Matrix[6 + c];
            }
        }
        m[6] = Matrix[6];
        m[7] = Matrix[7];
        m[8] = Matrix[8];
        setVisible(false);
        try {
            Save(m);
            Matrix = m;
            if (JOptionPane.showConfirmDialog(Main.MainForm, Languages.Message[12], Languages.Message[11], JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                Main.MainForm.Restart();
            }
        } catch (IOException | InterruptedException ex) {
            Helper.showMsgDialog(ex.getMessage());
        }
        dispose();
    }

    /**
     * Least-squares affine map from the touched points to the targets: the rows (a b c) and
     * (d e f) of x' = a x + b y + c, y' = d x + e y + f.
     */
    private double[] Fit() {
        double[][] n = new double[3][3];
        double[][] b = new double[2][3];
        for (int k = 0; k < Clicks.size(); k++) {
            double[] u = {Clicks.get(k)[0], Clicks.get(k)[1], 1};
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    n[i][j] += u[i] * u[j];
                }
                b[0][i] += u[i] * Target[k][0];
                b[1][i] += u[i] * Target[k][1];
            }
        }
        double det = Det(n);
        double[] fit = new double[6];
        for (int r = 0; r < 2; r++) {
            for (int c = 0; c < 3; c++) {
                double[][] nc = {n[0].clone(), n[1].clone(), n[2].clone()};
                for (int i = 0; i < 3; i++) {
                    nc[i][c] = b[r][i];
                }
                fit[r * 3 + c] = Det(nc) / det;
            }
        }
        return fit;
    }

    private static double Det(double[][] a) {
        return a[0][0] * (a[1][1] * a[2][2] - a[1][2] * a[2][1]) - a[0][1] * (a[1][0] * a[2][2] - a[1][2] * a[2][0]) + a[0][2] * (a[1][0] * a[2][1] - a[1][1] * a[2][0]);
    }

    /**
     * Writes the configuration with the new CalibrationMatrix line, keeping its other lines, and
     * copies it into place with sudo.
     */
    private static void Save(double[] m) throws IOException, InterruptedException {
        StringBuilder option = new StringBuilder("   Option \"CalibrationMatrix\" \"");
        for (int i = 0; i < 9; i++) {
            option.append(String.format(java.util.Locale.ENGLISH, "%.6f", m[i])).append(i < 8 ? " " : "\"");
        }
        List<String> lines = new ArrayList<>();
        if (new File(ConfFile).exists()) {
            for (String line : Files.readAllLines(Paths.get(ConfFile))) {
                if (!line.contains("\"CalibrationMatrix\"")) {
                    lines.add(line);
                }
            }
        } else {
            lines.add("Section \"InputClass\"");
            lines.add("   Identifier \"libinput touchscreen catchall\"");
            lines.add("   MatchIsTouchscreen \"on\"");
            lines.add("   MatchDevicePath \"/dev/input/event*\"");
            lines.add("   Driver \"libinput\"");
            lines.add("EndSection");
        }
        int end = lines.indexOf("EndSection");
        lines.add(end == -1 ? lines.size() : end, option.toString());
        File temp = File.createTempFile("40-libinput", ".conf");
        Files.write(temp.toPath(), lines);
        Process p = Runtime.getRuntime().exec(new String[]{"sudo", "cp", temp.getAbsolutePath(), ConfFile});
        p.waitFor();
        temp.delete();
    }
}
