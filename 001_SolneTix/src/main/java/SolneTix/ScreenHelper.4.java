package SolneTix;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;

/**
 * Builds Swing controls from designer property strings and registers each on the given Screen.
 * Properties are split on (char) 1, a property's name from its entries on (char) 2, and an entry's
 * fields on (char) 3.
 */
public class ScreenHelper {

    /**
     * Builds a momentary button. A bound tag is written "true" on press and "false" on release. An
     * empty Property throws, because every property needs at least one (char) 2.
     */
    public static void CreateButton(Screen d, String TypeName, String Property) {
        JButton button = new JButton();
        button.addComponentListener(new ComponentListener() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Rescaling runs only when the mnemonic is exactly 1; any other value leaves the
                // icon as it is.
                if (button.getMnemonic() != 1) return;
                ImageIcon ic = (ImageIcon) button.getIcon();
                if (ic == null) return;
                // The icon description holds the source path. Each resize reloads the file from
                // that path instead of scaling the previous scaled copy, so quality does not
                // degrade over repeated resizes.
                String path = ic.getDescription();
                Image image = new ImageIcon(path).getImage();
                Image scaled = image.getScaledInstance(button.getWidth(), button.getHeight(), Image.SCALE_SMOOTH);
                ic = new ImageIcon(scaled);
                // An icon made from an Image carries no path, so the path is copied back for the
                // next resize to find.
                ic.setDescription(path);
                button.setIcon(ic);
            }

            @Override
            public void componentMoved(ComponentEvent e) {
            }

            @Override
            public void componentShown(ComponentEvent e) {
            }

            @Override
            public void componentHidden(ComponentEvent e) {
            }
        });
        // Off Windows the default font is 2 points smaller, for example 12 becomes 10.
        if (!Main.OsWindows) {
            int fSize = button.getFont().getSize() - 2;
            button.setFont(button.getFont().deriveFont((float) fSize));
        }
        if (!Property.contains("BackColor" + (char) 1)) button.setOpaque(true);
        button.setFocusPainted(false);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setText("Button");
        button.setName(TypeName);
        // The literal string "null" is the parent passed to addComponent when no Layout property
        // is present.
        String Parent = "null";
        String chr1 = String.valueOf((char) 1);
        String chr2 = String.valueOf((char) 2);
        String chr3 = String.valueOf((char) 3);
        // The limit of -1 keeps trailing empty fields, so field indexes stay fixed. For example,
        // "Layout" (char) 2 "a" (char) 3 "b" gives the name "Layout" and the fields ["a", "b"].
        String[] arrOfProperty = Property.split(chr1, -1);
        boolean Down = false, Up = false;
        String Value = "";
        String[] BackImagearrOfThisProperty = null;
        String[] BackImagearrOfValue = null;
        for (String arrOfProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
            // A property without (char) 2 throws ArrayIndexOutOfBoundsException here. Unknown
            // names fall through the switch and are ignored.
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout": {
                    SetLayout(d, button, arrOfValue);
                    // Layout must have at least 11 fields; field 10 names the parent container.
                    Parent = arrOfValue[10];
                    break;
                }
                case "BackColor": {
                    SetBackColor(d, "JButton", button, arrOfThisProperty, arrOfValue);
                    break;
                }
                case "BackImage": {
                    // BackImage is kept and applied after the loop, so it sees the final layout
                    // and style whatever order the properties came in.
                    BackImagearrOfThisProperty = arrOfThisProperty;
                    BackImagearrOfValue = arrOfValue;
                    break;
                }
                case "Enable": {
                    SetEnable(d, button, arrOfThisProperty);
                    break;
                }
                case "Visible": {
                    SetVisible(d, button, arrOfThisProperty);
                    break;
                }
                case "Function": {
                    // Each entry after the name is one function, with its fields separated by
                    // (char) 3. An entry needs at least 2 fields, and the tag branches below need
                    // 4.
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) Down = true;
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) Up = true;
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            // The tag name is replaced by its index in place. For example, a tag
                            // found at index 5 turns the last field into "5". Unknown names leave
                            // the entry unchanged.
                            if (Index != -1)
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1)
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                        }
                    }
                    // FunctionObject and FunctionObjectProperty are parallel lists. Both adds must
                    // stay together and in this order. Each Function property adds one pair.
                    d.FunctionObject.add(button);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                }
                case "Font": {
                    SetFont(d, button, arrOfThisProperty, arrOfValue);
                    break;
                }
                case "ForeColor": {
                    SetForeColor(d, "JButton", button, arrOfThisProperty, arrOfValue);
                    break;
                }
                case "Text": {
                    // The raw first field becomes the tooltip, and the tooltip is later reported
                    // as the event description in AddEvent.
                    button.setToolTipText(arrOfValue[0]);
                    button.setText(SetText(d, button, arrOfThisProperty, arrOfValue));
                    break;
                }
                case "Value": {
                    // Only the raw text is kept here. It is parsed after the loop, and field 1
                    // must name the tag.
                    Value = arrOfThisProperty[1];
                    break;
                }
                case "Style": {
                    button.setBorder(CreateBorder(button, arrOfValue[0], 0));
                    // Style needs 6 fields. Fields 1 to 4 must be integers or
                    // NumberFormatException is thrown. Field 5 counts as true only for "true",
                    // ignoring case.
                    button.setHorizontalAlignment(GetHorAlign(Integer.valueOf(arrOfValue[1])));
                    button.setHorizontalTextPosition(GetHorAlign(Integer.valueOf(arrOfValue[2])));
                    button.setVerticalAlignment(GetVerAlign(Integer.valueOf(arrOfValue[3])));
                    button.setVerticalTextPosition(GetVerAlign(Integer.valueOf(arrOfValue[4])));
                    button.setContentAreaFilled(Boolean.valueOf(arrOfValue[5]));
                    break;
                }
            }
        }
        if (BackImagearrOfThisProperty != null) SetBackImage(d, button, BackImagearrOfThisProperty, BackImagearrOfValue);
        if (!Value.equals("")) {
            String[] arrOfValue = Value.split(chr3, -1);
            // LastTagIndex is a shared static. A value of -1 means the tag is unknown, and then no
            // listener is attached.
            Helper.LastTagIndex = Helper.GetTagIndex(arrOfValue[1]);
            if (Helper.LastTagIndex > -1) {
                // The index is copied to a local so the listener keeps this tag even after later
                // components overwrite LastTagIndex.
                int Index = Helper.LastTagIndex;
                // The listener is attached on a later event-queue pass, so presses that arrive
                // before then are not reported.
                EventQueue.invokeLater(() -> {
                    button.addMouseListener(new MouseAdapter() {
                        public void mousePressed(MouseEvent evt) {
                            if (button.isEnabled()) {
                                // The buzzer sounds only when PraimFaya is set and setup entry 29
                                // is exactly "true".
                                if (Main.PraimFaya && Main.SetupData[29].equals("true"))
                                    Hardware.SetBuzzerTime(100);
                                // The event is logged before the tag is written. A disabled button
                                // writes nothing on press or release.
                                Helper.AddEvent(d.ScreenDisplayName, button.getName(), button.getToolTipText(), Main.TagName[Index], "true");
                                Helper.SetTagValue(Index, "true");
                            }
                        }

                        public void mouseReleased(MouseEvent evt) {
                            if (button.isEnabled()) {
                                Helper.AddEvent(d.ScreenDisplayName, button.getName(), button.getToolTipText(), Main.TagName[Index], "false");
                                Helper.SetTagValue(Index, "false");
                            }
                        }
                    });
                });
            }
        }
        // The component is added last, once every property has been applied.
        d.addComponent(button, Parent, Down, Up);
    }

    /**
     * Builds a toggle as a plain JButton. Its on or off state lives only in the tag, not in the
     * button.
     */
    public static void CreateToggleButton(Screen d, String TypeName, String Property) {
        JButton button = new JButton();
        button.addComponentListener(new ComponentListener() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (button.getMnemonic() != 1) return;
                ImageIcon ic = (ImageIcon) button.getIcon();
                if (ic == null) return;
                String path = ic.getDescription();
                Image image = new ImageIcon(path).getImage();
                Image scaled = image.getScaledInstance(button.getWidth(), button.getHeight(), Image.SCALE_SMOOTH);
                ic = new ImageIcon(scaled);
                ic.setDescription(path);
                button.setIcon(ic);
            }

            @Override
            public void componentMoved(ComponentEvent e) {
            }

            @Override
            public void componentShown(ComponentEvent e) {
            }

            @Override
            public void componentHidden(ComponentEvent e) {
            }
        });
        button.setFocusPainted(false);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setText("Toogle");
        button.setName(TypeName);
        if (!Main.OsWindows) {
            int fSize = button.getFont().getSize() - 2;
            button.setFont(button.getFont().deriveFont((float) fSize));
        }
        if (!Property.contains("BackColor" + (char) 1)) button.setOpaque(true);
        String Parent = "null";
        String chr1 = String.valueOf((char) 1);
        String chr2 = String.valueOf((char) 2);
        String chr3 = String.valueOf((char) 3);
        String[] arrOfProperty = Property.split(chr1, -1);
        boolean Down = false, Up = false;
        String Value = "";
        String[] BackImagearrOfThisProperty = null;
        String[] BackImagearrOfValue = null;
        for (String arrOfProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout": {
                    SetLayout(d, button, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                }
                case "BackColor": {
                    SetBackColor(d, "JButton", button, arrOfThisProperty, arrOfValue);
                    break;
                }
                case "BackImage": {
                    BackImagearrOfThisProperty = arrOfThisProperty;
                    BackImagearrOfValue = arrOfValue;
                    break;
                }
                case "Enable": {
                    SetEnable(d, button, arrOfThisProperty);
                    break;
                }
                case "Visible": {
                    SetVisible(d, button, arrOfThisProperty);
                    break;
                }
                case "Function": {
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) Down = true;
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) Up = true;
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1)
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1)
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                        }
                    }
                    d.FunctionObject.add(button);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                }
                case "Font": {
                    SetFont(d, button, arrOfThisProperty, arrOfValue);
                    break;
                }
                case "ForeColor": {
                    SetForeColor(d, "JButton", button, arrOfThisProperty, arrOfValue);
                    break;
                }
                case "Text": {
                    button.setToolTipText(arrOfValue[0]);
                    button.setText(SetText(d, button, arrOfThisProperty, arrOfValue));
                    break;
                }
                case "Value": {
                    Value = arrOfThisProperty[1];
                    break;
                }
                case "Style": {
                    button.setBorder(CreateBorder(button, arrOfValue[0], 0));
                    button.setHorizontalAlignment(GetHorAlign(Integer.valueOf(arrOfValue[1])));
                    button.setHorizontalTextPosition(GetHorAlign(Integer.valueOf(arrOfValue[2])));
                    button.setVerticalAlignment(GetVerAlign(Integer.valueOf(arrOfValue[3])));
                    button.setVerticalTextPosition(GetVerAlign(Integer.valueOf(arrOfValue[4])));
                    button.setContentAreaFilled(Boolean.valueOf(arrOfValue[5]));
                    break;
                }
            }
        }
        if (BackImagearrOfThisProperty != null) SetBackImage(d, button, BackImagearrOfThisProperty, BackImagearrOfValue);
        if (!Value.equals("")) {
            String[] arrOfValue = Value.split(chr3, -1);
            Helper.LastTagIndex = Helper.GetTagIndex(arrOfValue[1]);
            if (Helper.LastTagIndex > -1) {
                int Index = Helper.LastTagIndex;
                EventQueue.invokeLater(() -> {
                    button.addMouseListener(new MouseAdapter() {
                        public void mousePressed(MouseEvent evt) {
                            if (button.isEnabled()) {
                                if (Main.PraimFaya && Main.SetupData[29].equals("true"))
                                    Hardware.SetBuzzerTime(100);
                                // Any tag value other than exactly "false" counts as on, so the
                                // next press writes "false". There is no release handler, so one
                                // press means one flip.
                                if (Main.TagValue[Index].equals("false")) {
                                    Helper.AddEvent(d.ScreenDisplayName, button.getName(), button.getToolTipText(), Main.TagName[Index], "true");
                                    Helper.SetTagValue(Index, "true");
                                } else {
                                    Helper.AddEvent(d.ScreenDisplayName, button.getName(), button.getToolTipText(), Main.TagName[Index], "false");
                                    Helper.SetTagValue(Index, "false");
                                }
                            }
                        }
                    });
                });
            }
        }
        d.addComponent(button, Parent, Down, Up);
    }

    /**
     * Builds a check box whose selection mirrors a bound tag. Without a BackColor match it is made
     * transparent, the reverse of the buttons.
     */
    public static void CreateCheckBox(Screen d, String TypeName, String Property) {
        JCheckBox checkbox = new JCheckBox();
        checkbox.addComponentListener(new ComponentListener() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (checkbox.getMnemonic() != 1) return;
                ImageIcon ic = (ImageIcon) checkbox.getIcon();
                if (ic == null) return;
                String path = ic.getDescription();
                Image image = new ImageIcon(path).getImage();
                Image scaled = image.getScaledInstance(
                        checkbox.getWidth(),
                        checkbox.getHeight(),
                        Image.SCALE_SMOOTH);
                ic = new ImageIcon(scaled);
                ic.setDescription(path);
                checkbox.setIcon(ic);
            }

            @Override
            public void componentMoved(ComponentEvent e) {
            }

            @Override
            public void componentShown(ComponentEvent e) {
            }

            @Override
            public void componentHidden(ComponentEvent e) {
            }
        });
        checkbox.setFocusPainted(false);
        // With no border set, the box shows no frame until a Style other than "0" or "8" paints
        // one.
        checkbox.setBorder(null);
        checkbox.setMargin(new Insets(0, 0, 0, 0));
        checkbox.setText("Check");
        checkbox.setName(TypeName);
        if (!Main.OsWindows) {
            int fSize = checkbox.getFont().getSize() - 2;
            checkbox.setFont(checkbox.getFont().deriveFont((float) fSize));
        }
        if (!Property.contains("BackColor" + (char) 1)) checkbox.setOpaque(false);
        String Parent = "null";
        String chr1 = String.valueOf((char) 1);
        String chr2 = String.valueOf((char) 2);
        String chr3 = String.valueOf((char) 3);
        String[] arrOfProperty = Property.split(chr1, -1);
        boolean Down = false, Up = false;
        String Value = "";
        String[] BackImagearrOfThisProperty = null;
        String[] BackImagearrOfValue = null;
        for (String arrOfProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout": {
                    SetLayout(d, checkbox, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                }
                case "BackColor": {
                    SetBackColor(d, "JCheckBox", checkbox, arrOfThisProperty, arrOfValue);
                    break;
                }
                case "BackImage": {
                    BackImagearrOfThisProperty = arrOfThisProperty;
                    BackImagearrOfValue = arrOfValue;
                    break;
                }
                case "Enable": {
                    SetEnable(d, checkbox, arrOfThisProperty);
                    break;
                }
                case "Visible": {
                    SetVisible(d, checkbox, arrOfThisProperty);
                    break;
                }
                case "Function": {
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) Down = true;
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) Up = true;
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1)
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1)
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                        }
                    }
                    d.FunctionObject.add(checkbox);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                }
                case "Font": {
                    SetFont(d, checkbox, arrOfThisProperty, arrOfValue);
                    break;
                }
                case "ForeColor": {
                    SetForeColor(d, "JCheckBox", checkbox, arrOfThisProperty, arrOfValue);
                    break;
                }
                case "Text": {
                    checkbox.setToolTipText(arrOfValue[0]);
                    checkbox.setText(SetText(d, checkbox, arrOfThisProperty, arrOfValue));
                    break;
                }
                case "Value": {
                    Value = arrOfThisProperty[1];
                    break;
                }
                case "Style": {
                    if (!arrOfValue[0].equals("0") && !arrOfValue[0].equals("8"))
                        checkbox.setBorderPainted(true);
                    checkbox.setBorder(CreateBorder(checkbox, arrOfValue[0], 0));
                    checkbox.setHorizontalAlignment(GetHorAlign(Integer.valueOf(arrOfValue[1])));
                    checkbox.setHorizontalTextPosition(GetHorAlign(Integer.valueOf(arrOfValue[2])));
                    checkbox.setVerticalAlignment(GetVerAlign(Integer.valueOf(arrOfValue[3])));
                    checkbox.setVerticalTextPosition(GetVerAlign(Integer.valueOf(arrOfValue[4])));
                    break;
                }
            }
        }
        if (BackImagearrOfThisProperty != null)
            SetBackImage(d, checkbox, BackImagearrOfThisProperty, BackImagearrOfValue);
        if (!Value.equals("")) {
            String[] arrOfValue = Value.split(chr3, -1);
            // The initial selection comes from the string RegisterComponent returns; anything but
            // "true" leaves the box unchecked. A programmatic setSelected fires no action event,
            // so this initial value is not written back to the tag.
            checkbox.setSelected(Boolean.valueOf(Helper.RegisterComponent(checkbox, d, "Value", "false",
                    arrOfValue[1], "", "")));
            // Unlike the button paths, LastTagIndex is not assigned in this method. The listener
            // uses whatever index is current after RegisterComponent returns.
            if (Helper.LastTagIndex > -1) {
                int Index = Helper.LastTagIndex;
                EventQueue.invokeLater(() -> {
                    // The action fires after the selection has changed, so isSelected() is the new
                    // state for both mouse and keyboard toggles.
                    checkbox.addActionListener(evt -> {
                        if (Main.PraimFaya && Main.SetupData[29].equals("true"))
                            Hardware.SetBuzzerTime(100);
                        Helper.AddEvent(d.ScreenDisplayName, checkbox.getName(), checkbox.getToolTipText(), Main.TagName[Index], String.valueOf(checkbox.isSelected()));
                        Helper.SetTagValue(Index, String.valueOf(checkbox.isSelected()));
                    });
                });
            }
        }
        d.addComponent(checkbox, Parent, Down, Up);
    }
}
