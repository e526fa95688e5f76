/*
 * Shows a dialog for choosing DHCP or a static IPv4 setup and applies the choice through system
 * commands. The constructor fills the fields from the machine's current address and from
 * Main.SetupData. Each address field keeps a snapshot of its text when it gains focus. IPCheck
 * compares new text, typed or returned by the on-screen keyboard, against that snapshot and keeps
 * it only if it has four valid parts. The Load button turns the mask into a prefix length,
 * rewrites the network configuration with sudo commands and then asks the main form to restart.
 */
package SolneTix;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public final class StaticIP extends JDialog {

    /**
     * Text each field held when it last gained focus; IPCheck falls back to it when a new entry is
     * rejected.
     */
    String jTextField7First;
    String jTextField8First;
    String jTextField9First;
    String jTextField10First;
    private JButton jButton1;
    private JCheckBox jCheckBox5;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JTextField jTextField10;
    private JTextField jTextField7;
    private JTextField jTextField8;
    private JTextField jTextField9;

    /**
     * Component texts must be set after initComponents, which creates the components; the dialog
     * is centred on the parent once it has its packed size.
     */
    public StaticIP(Frame parent, boolean modal) {
        super(parent, "IP Dialog", modal);
        initComponents();
        jCheckBox5.setText("Activate DHCP");
        jLabel24.setText("IPv4:");
        jLabel25.setText("IP Mask:");
        jLabel26.setText("Gateway:");
        jLabel27.setText("Primary DNS:");
        jButton1.setText("Load");

        setLocationRelativeTo(parent);

        // Boolean.valueOf gives true only for "true" in any case, so any other value in
        // SetupData[19], or null, leaves DHCP unticked.
        jCheckBox5.setSelected(Boolean.valueOf(Main.SetupData[19]));

        // On Windows the local host address is shown. Elsewhere the address comes from the
        // interface named eth0, and a missing eth0 takes the same fallback as a lookup failure.
        try {
            if (Helper.DetectWindows()) {
                jTextField7.setText(Inet4Address.getLocalHost().getHostAddress());
            } else {
                NetworkInterface ni = NetworkInterface.getByName("eth0");
                // getByName returns null for an unknown name, so this turns that case into the
                // SocketException handled below.
                if (ni == null) {
                    throw new SocketException("Interface eth0 not found.");
                }
                Enumeration<InetAddress> inetAddresses = ni.getInetAddresses();
                // Use the first address of eth0 that is not link-local
                while (inetAddresses.hasMoreElements()) {
                    InetAddress ia = inetAddresses.nextElement();
                    if (!ia.isLinkLocalAddress()) {
                        jTextField7.setText(ia.getHostAddress());
                        break;
                    }
                }
            }
        } catch (UnknownHostException ex) {
            // Either failure shows the address stored in SetupData[20]. If eth0 exists but has
            // only link-local addresses, no exception occurs and the field keeps its initial text.
            jTextField7.setText(Main.SetupData[20]);
        } catch (SocketException ex) {
            jTextField7.setText(Main.SetupData[20]);
        }

        // Mask, gateway and DNS always come from SetupData entries 21 to 23, whatever the detected
        // address is.
        jTextField8.setText(Main.SetupData[21]);
        jTextField9.setText(Main.SetupData[22]);
        jTextField10.setText(Main.SetupData[23]);

        // The fields' enabled state is set only here from the stored DHCP flag; the checkbox has
        // no listener in this class, so ticking it later does not change them.
        jTextField7.setEnabled(!jCheckBox5.isSelected());
        jTextField8.setEnabled(!jCheckBox5.isSelected());
        jTextField9.setEnabled(!jCheckBox5.isSelected());
        jTextField10.setEnabled(!jCheckBox5.isSelected());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Creates the components and wires each address field's focus and mouse events and the
        // button's action to the handler methods below.
        jCheckBox5 = new JCheckBox();
        jLabel24 = new JLabel();
        jTextField7 = new JTextField();
        jLabel25 = new JLabel();
        jTextField8 = new JTextField();
        jLabel26 = new JLabel();
        jTextField9 = new JTextField();
        jLabel27 = new JLabel();
        jTextField10 = new JTextField();
        jButton1 = new JButton();

        jCheckBox5.setText("Activate DHCP");

        jLabel24.setText("IPv4:");

        // Focus gained saves the snapshot and focus lost validates against it, so the two must
        // stay paired for each field.
        jTextField7.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jTextField7FocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                jTextField7FocusLost(evt);
            }

        });
        jTextField7.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jTextField7MousePressed(evt);
            }
        });

        jLabel25.setText("IP Mask:");

        jTextField8.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jTextField8FocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                jTextField8FocusLost(evt);
            }
        });
        jTextField8.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jTextField8MousePressed(evt);
            }
        });

        jLabel26.setText("Gateway:");

        jTextField9.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jTextField9FocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                jTextField9FocusLost(evt);
            }
        });
        jTextField9.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jTextField9MousePressed(evt);
            }
        });

        jLabel27.setText("Primary DNS:");

        jTextField10.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jTextField10FocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                jTextField10FocusLost(evt);
            }
        });
        jTextField10.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jTextField10MousePressed(evt);
            }
        });

        jButton1.setText("Load");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // GroupLayout places the checkbox and labels in one column and the fields in a second
        // column. The button sits below and spans the full width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // A fixed 32-pixel gap separates labels from fields. The IPv4 field has a preferred width
        // of 160 and may grow, and the other fields share its column.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel24)
                                                        .addComponent(jCheckBox5)
                                                        .addComponent(jLabel25)
                                                        .addComponent(jLabel26)
                                                        .addComponent(jLabel27))
                                                .addGap(32, 32, 32)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(jTextField7, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                                                        .addComponent(jTextField8)
                                                        .addComponent(jTextField9)
                                                        .addComponent(jTextField10))))
                                .addContainerGap())
        );
        // Each label and its field share a baseline row. The gap above the button is at least 16
        // and can stretch, so extra height goes there.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(jCheckBox5)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel24)
                                        .addComponent(jTextField7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel25)
                                        .addComponent(jTextField8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel26)
                                        .addComponent(jTextField9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel27)
                                        .addComponent(jTextField10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 16, Short.MAX_VALUE)
                                .addComponent(jButton1)
                                .addContainerGap())
        );

        pack();
    }

    /**
     * Returns Value if it is four dot-separated parts that each pass the "Uint8" range check,
     * otherwise OldValue unchanged.
     */
    private String IPCheck(String Value, String OldValue) {

        String[] IP;
        // The limit of -1 keeps trailing empty parts. "1.2.3.4." therefore gives five parts and is
        // rejected here, instead of silently losing the final dot.
        IP = Value.split("\\.", -1);

        if (IP.length != 4) {
            return OldValue;
        }

        // All four checks must pass; one bad part, for example "10.0.0.x", returns the old value.
        if (Helper.CheckRange("Uint8", IP[0])
                && Helper.CheckRange("Uint8", IP[1])
                && Helper.CheckRange("Uint8", IP[2])
                && Helper.CheckRange("Uint8", IP[3])) {
            return Value;
        } else {
            return OldValue;
        }
    }

    public static int convertNetmaskToCIDR(String NetMask) {
        try {
            // getByName accepts a literal address directly; text that is not a literal is looked
            // up as a host name, which is where UnknownHostException can arise.
            InetAddress netmask = InetAddress.getByName(NetMask);

            byte[] netmaskBytes = netmask.getAddress();
            int cidr = 0;
            boolean zero = false;
            // mask starts at the top bit of each byte and is shifted right eight times, so bits
            // are checked from most to least significant. Once zero is set, it stays set across
            // bytes.
            for (byte b : netmaskBytes) {
                int mask = 0x80;

                for (int i = 0; i < 8; i++) {
                    int result = b & mask;
                    if (result == 0) {
                        zero = true;
                    } else if (zero) {
                        throw new IllegalArgumentException("Invalid netmask.");
                    } else {
                        cidr++;
                    }

                    mask >>>= 1;
                }
            }
            return cidr;
        } catch (UnknownHostException ex) {
            return 24;
        }
    }

    /**
     * Applies the settings: restore the default interfaces file, then either set a manual address
     * on "Wired connection 1" or delete that connection's file, then restart the main form. IO and
     * mask errors are shown in a message dialog.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        try {
            // The mask is converted before any command runs, so an invalid mask changes nothing.
            int cidr = jCheckBox5.isSelected() ? 0 : convertNetmaskToCIDR(jTextField8.getText());
            // Runtime.exec starts the process without waiting for it to finish. The one-second
            // pauses are the only spacing between this copy, the next command and the restart.
            Runtime.getRuntime().exec(new String[]{"sudo", "cp", "/etc/network/interfaces.default", "/etc/network/interfaces"});
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }

            if (!jCheckBox5.isSelected()) {
                Runtime.getRuntime().exec(new String[]{"sudo", "nmcli", "con", "mod", "Wired connection 1", "ipv4.addresses", jTextField7.getText() + "/" + cidr, "ipv4.gateway", jTextField9.getText(), "ipv4.dns", jTextField10.getText(), "ipv4.method", "manual"});
            } else {
                // In DHCP mode, cidr is 0 and unused; only the stored connection file is removed.
                Runtime.getRuntime().exec(new String[]{"sudo", "rm", "/etc/NetworkManager/system-connections/Wired connection 1.nmconnection"});
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }

            // Runs after both commands have been started and the second pause has passed.
            Main.MainForm.Restart();
        } catch (IOException ex) {
            Helper.showMsgDialog(ex.getMessage());
        } catch (IllegalArgumentException ex) {
            Helper.showMsgDialog(ex.getMessage());
        }
    }

    /**
     * If an on-screen keyboard exists, it opens seeded with the current text, and its result is
     * read as soon as setVisible returns.
     */
    private void jTextField7MousePressed(MouseEvent evt) {
        if (Main.onScreenKeyboard != null) {
            Main.onScreenKeyboard.SetValue(null, jTextField7.getText());
            Main.onScreenKeyboard.setVisible(true);
            // Status 1 accepts the keyboard value. A rejected value reverts to the focus snapshot,
            // not to the text shown before the keyboard opened.
            if (Main.onScreenKeyboard.getReturnStatus() == 1) {
                jTextField7.setText(IPCheck(Main.onScreenKeyboard.ReturnValue, jTextField7First));
            }
        }
    }

    private void jTextField8MousePressed(MouseEvent evt) {
        if (Main.onScreenKeyboard != null) {
            Main.onScreenKeyboard.SetValue(null, jTextField8.getText());
            Main.onScreenKeyboard.setVisible(true);
            if (Main.onScreenKeyboard.getReturnStatus() == 1) {
                jTextField8.setText(IPCheck(Main.onScreenKeyboard.ReturnValue, jTextField8First));
            }
        }
    }

    private void jTextField9MousePressed(MouseEvent evt) {
        if (Main.onScreenKeyboard != null) {
            Main.onScreenKeyboard.SetValue(null, jTextField9.getText());
            Main.onScreenKeyboard.setVisible(true);
            if (Main.onScreenKeyboard.getReturnStatus() == 1) {
                jTextField9.setText(IPCheck(Main.onScreenKeyboard.ReturnValue, jTextField9First));
            }
        }
    }

    private void jTextField10MousePressed(MouseEvent evt) {
        if (Main.onScreenKeyboard != null) {
            Main.onScreenKeyboard.SetValue(null, jTextField10.getText());
            Main.onScreenKeyboard.setVisible(true);
            if (Main.onScreenKeyboard.getReturnStatus() == 1) {
                jTextField10.setText(IPCheck(Main.onScreenKeyboard.ReturnValue, jTextField10First));
            }
        }
    }

    /**
     * The snapshot taken here is what a later invalid entry reverts to.
     */
    private void jTextField7FocusGained(FocusEvent evt) {
        jTextField7First = jTextField7.getText();
    }

    /**
     * Runs on every focus loss, so a malformed address never stays in the field. For example,
     * "10.0.0" reverts to the snapshot.
     */
    private void jTextField7FocusLost(FocusEvent evt) {
        jTextField7.setText(IPCheck(jTextField7.getText(), jTextField7First));
    }

    private void jTextField8FocusGained(FocusEvent evt) {
        jTextField8First = jTextField8.getText();
    }

    private void jTextField8FocusLost(FocusEvent evt) {
        jTextField8.setText(IPCheck(jTextField8.getText(), jTextField8First));
    }

    private void jTextField9FocusGained(FocusEvent evt) {
        jTextField9First = jTextField9.getText();
    }

    private void jTextField9FocusLost(FocusEvent evt) {
        jTextField9.setText(IPCheck(jTextField9.getText(), jTextField9First));
    }

    private void jTextField10FocusGained(FocusEvent evt) {
        jTextField10First = jTextField10.getText();
    }

    private void jTextField10FocusLost(FocusEvent evt) {
        jTextField10.setText(IPCheck(jTextField10.getText(), jTextField10First));
    }
}
