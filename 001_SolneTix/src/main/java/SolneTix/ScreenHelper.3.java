package SolneTix;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Builds Swing components from a designer property string. Entries are separated by char 1, a name
 * from its values by char 2, and single values by char 3.
 */
public class ScreenHelper {

    // Tabbed pane factory: the style tokens define the tabs inside the pane; without a style
    // two default tabs are created. The tab panels follow the pane's background and opacity.
    public static void CreateTabbedPane(Screen screen, String TypeName, String Property) {
        JTabbedPane tabbedpane = new JTabbedPane();

        // Color Scheme:
        String delim1 = String.valueOf((char) 1);
        // The default background and opaque state apply only when the text does not contain
        // "BackColor" directly followed by char 1.
        if (!Property.contains("BackColor" + delim1)) {
            tabbedpane.setOpaque(true);
            tabbedpane.setBackground(GetColor(null, "JTabbedPane", true));
        }

        // Border:
        if (!Property.contains("Style" + delim1))
            tabbedpane.setBorder(BorderFactory.createEtchedBorder());

        tabbedpane.setName(TypeName);

        // Smaller font on non-Windows systems:
        if (!Main.OsWindows) {
            int fSize = tabbedpane.getFont().getSize() - 2;
            // The float cast matters: deriveFont(int) would set the style, not the size. Example:
            // 12 pt becomes 10 pt.
            tabbedpane.setFont(tabbedpane.getFont().deriveFont((float) fSize));
        }

        // Apply properties
        String Parent = "null";
        String delim2 = String.valueOf((char) 2);
        String delim3 = String.valueOf((char) 3);
        // The limit -1 keeps trailing empty fields, so value positions stay fixed. Each entry must
        // contain char 2, or thisProperty[1] is out of range.
        String[] properties = Property.split(delim1, -1);
        boolean Style = false, Down = false, Up = false;
        for (String property : properties) {
            String[] thisProperty = property.split(delim2, -1);
            String[] values = thisProperty[1].split(delim3, -1);
            switch (thisProperty[0]) {

                case "Layout":
                    SetLayout(screen, tabbedpane, values);
                    // Layout must carry at least 11 values; index 10 names the parent. Without a
                    // Layout the string "null" is passed to addComponent.
                    Parent = values[10];
                    break;

                case "BackColor":
                    SetBackColor(screen, "JTabbedPane", tabbedpane, thisProperty, values);
                    break;

                case "Enable":
                    SetEnable(screen, tabbedpane, thisProperty);
                    break;

                case "Visible":
                    SetVisible(screen, tabbedpane, thisProperty);
                    break;

                case "Function":
                    // Index 0 is the property name; each later part is one function entry. A tag
                    // name found by GetTagIndex is replaced by its index in place; an unknown name
                    // (-1) leaves the entry as written. Example: "a␃b␃c␃Tank" becomes "a␃b␃c␃7"
                    // when that tag has index 7.
                    for (int j = 1; j < thisProperty.length; j++) {
                        values = thisProperty[j].split(delim3, -1);
                        if (values[0].equals(Languages.DesignerProperty[6]))
                            Down = true;
                        if (values[0].equals(Languages.DesignerProperty[7]))
                            Up = true;
                        if (values[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(values[3]);
                            if (Index != -1)
                                thisProperty[j] = values[0] + delim3 + values[1] + delim3 + values[2] + delim3 + Index;
                        } else if (values[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(values[2]);
                            int Index2 = Helper.GetTagIndex(values[3]);
                            if (Index1 != -1 && Index2 != -1)
                                thisProperty[j] = values[0] + delim3 + values[1] + delim3 + Index1 + delim3 + Index2;
                        }
                    }
                    // Both lists grow together, so entry i of FunctionObjectProperty belongs to
                    // component i of FunctionObject.
                    screen.FunctionObject.add(tabbedpane);
                    screen.FunctionObjectProperty.add(thisProperty);
                    break;

                case "Font":
                    SetFont(screen, tabbedpane, thisProperty, values);
                    break;

                case "ForeColor":
                    SetForeColor(screen, "JTabbedPane", tabbedpane, thisProperty, values);
                    break;

                case "Style":
                    Style = true;
                    tabbedpane.setBorder(CreateBorder(tabbedpane, values[0], 0));
                    // JTabbedPane placements are TOP=1, LEFT=2, BOTTOM=3, RIGHT=4, so the stored
                    // 0..3 is shifted by one. Example: 2 gives BOTTOM. A non-numeric value throws
                    // NumberFormatException.
                    tabbedpane.setTabPlacement(Integer.valueOf(values[1]) + 1);

                    // Tab titles start at values[2]. With only two values the pane has no tabs,
                    // and no default tabs are added either, because Style is already set.
                    for (int j = 2; j < values.length; j++) {
                        JLayeredPane jp = new JLayeredPane();
                        jp.setLayout(null);
                        tabbedpane.addTab(values[j], jp);

                        // Name the tab panel after the pane and the tab title
                        jp.setName(tabbedpane.getName() + " " + values[j]);
                    }
                    break;
            }
        }

        // Create default tabs
        if (!Style) {
            // Default tabs are titled "0" and "1"; their panels are named after the pane plus that
            // title.
            JLayeredPane jp1c = new JLayeredPane();
            JLayeredPane jp2c = new JLayeredPane();
            jp1c.setLayout(null);
            jp2c.setLayout(null);
            tabbedpane.addTab("0", jp1c);
            tabbedpane.addTab("1", jp2c);
            jp1c.setName(tabbedpane.getName() + " 0");
            jp2c.setName(tabbedpane.getName() + " 1");
        }

        // Update tabs background color to the main color
        for (int j = 0; j < tabbedpane.getTabCount(); j++) {
            // The cast holds because every tab added in this method is a JLayeredPane. A tab with
            // any other component would make this loop and the opacity listener throw
            // ClassCastException.
            tabbedpane.getComponentAt(j).setBackground(tabbedpane.getBackground());
            ((JLayeredPane) tabbedpane.getComponentAt(j)).setOpaque(tabbedpane.isOpaque());
        }

        // Keep the opacity of the tab panels in line with the pane
        tabbedpane.addPropertyChangeListener("opaque", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                for (int j = 0; j < tabbedpane.getTabCount(); j++) {
                    ((JLayeredPane) tabbedpane.getComponentAt(j)).setOpaque(tabbedpane.isOpaque());
                }
            }
        });

        // Add listener to change background of sub panel
        tabbedpane.addPropertyChangeListener("background", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                for (int j = 0; j < tabbedpane.getTabCount(); j++) {
                    tabbedpane.getComponentAt(j).setBackground(tabbedpane.getBackground());
                }
            }
        });

        // Add Panel
        screen.addComponent(tabbedpane, Parent, Down, Up);
    }

    // TEXT FIELD: value field; when bound to a tag and editable, the operator can enter a new tag value.

    public static void CreateTextField(Screen screen, String TypeName, String Property) {
        JTextField textfield = new JTextField();
        textfield.setMargin(new Insets(0, 0, 0, 0));

        // Color Scheme:
        if (!Property.contains("BackColor" + (char) 1))
            textfield.setOpaque(true);

        // Placeholder text until Text or Value replaces it.
        textfield.setText("###");
        // Editable unless Style says otherwise. Boolean.valueOf gives false for anything but
        // "true", ignoring case.
        textfield.setEditable(true);
        textfield.setName(TypeName);

        // Smaller font on non-Windows systems:
        if (!Main.OsWindows) {
            int fSize = textfield.getFont().getSize() - 2;
            textfield.setFont(textfield.getFont().deriveFont((float) fSize));
        }

        // Apply properties
        String Parent = "null";
        String[] values;
        String delim1 = String.valueOf((char) 1);
        String delim2 = String.valueOf((char) 2);
        String delim3 = String.valueOf((char) 3);
        String[] properties = Property.split(delim1, -1);
        boolean Down = false, Up = false;
        String Value = "";
        for (String property : properties) {
            String[] thisProperty = property.split(delim2, -1);
            values = thisProperty[1].split(delim3, -1);
            switch (thisProperty[0]) {

                case "Layout":
                    SetLayout(screen, textfield, values);
                    Parent = values[10];
                    break;

                case "BackColor":
                    SetBackColor(screen, "JTextField", textfield, thisProperty, values);
                    break;

                case "Enable":
                    SetEnable(screen, textfield, thisProperty);
                    break;

                case "Visible":
                    SetVisible(screen, textfield, thisProperty);
                    break;

                case "Function":
                    for (int j = 1; j < thisProperty.length; j++) {
                        values = thisProperty[j].split(delim3, -1);

                        if (values[0].equals(Languages.DesignerProperty[6]))
                            Down = true;
                        if (values[0].equals(Languages.DesignerProperty[7]))
                            Up = true;
                        if (values[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(values[3]);
                            if (Index != -1)
                                thisProperty[j] = values[0] + delim3 + values[1] + delim3 + values[2] + delim3 + Index;
                        } else if (values[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(values[2]);
                            int Index2 = Helper.GetTagIndex(values[3]);
                            if (Index1 != -1 && Index2 != -1)
                                thisProperty[j] = values[0] + delim3 + values[1] + delim3 + Index1 + delim3 + Index2;
                        }
                    }
                    screen.FunctionObject.add(textfield);
                    screen.FunctionObjectProperty.add(thisProperty);
                    break;

                case "Font":
                    SetFont(screen, textfield, thisProperty, values);
                    break;

                case "ForeColor":
                    SetForeColor(screen, "JTextField", textfield, thisProperty, values);
                    break;

                case "Text":
                    textfield.setToolTipText(values[0]);
                    textfield.setText(SetText(screen, textfield, thisProperty, values));
                    break;

                case "Value":
                    // The raw value part is kept whole and split only after all properties are
                    // applied.
                    Value = thisProperty[1];
                    break;

                case "Style":
                    // Values: border, horizontal alignment, editable
                    textfield.setBorder(CreateBorder(textfield, values[0], 0));
                    textfield.setHorizontalAlignment(GetHorAlign(Integer.valueOf(values[1])));
                    // Style for a text field needs three values; the third turns operator input on
                    // or off.
                    textfield.setEditable(Boolean.valueOf(values[2]));
                    break;
            }
        }

        // Calculate value or check tag
        if (!Value.equals("")) {
            final String[] valueParts = Value.split(delim3, -1);
            // valueParts[1] is passed to RegisterComponent; [2] and [3] are the input range
            // bounds, [4] the format and [5] the unit shown after the value.
            Value = Helper.RegisterComponent(textfield, screen, "Value", textfield.getText(), valueParts[1], valueParts[4], valueParts[5]);
            textfield.setText(Value);

            // Input for the operator and registered component
            // Check if a tag is bound and the text field is editable
            if (Helper.LastTagIndex > -1 && textfield.isEditable()) {
                // Copied into a final local right after RegisterComponent, so the listeners keep
                // this tag index rather than reading the shared field later.
                final int Index = Helper.LastTagIndex;

                // Get and present the value
                textfield.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent evt) {
                        if (!valueParts[5].equals("")) {
                            String Value = textfield.getText();
                            if (Value.endsWith(valueParts[5])) {
                                // Strips the unit plus one more character, the separator in front
                                // of it. Example: "12.5 kg" with unit "kg" gives length 7 - 2 - 1
                                // = 4, so "12.5". The text must have at least one character before
                                // the unit.
                                Value = Value.substring(0, (Value.length() - valueParts[5].length() - 1));
                                textfield.setText(Value);
                            }
                        }
                        textfield.selectAll();
                    }

                    @Override
                    public void focusLost(FocusEvent evt) {
                        // Overwrites whatever is still in the field with the tag's current value.
                        // Only input confirmed with Enter reaches the tag; Escape or clicking
                        // elsewhere discards it.
                        textfield.setText(Helper.GetValue(Index, valueParts[4], valueParts[5]));
                    }
                });

                // Enter the value
                textfield.addActionListener((ActionEvent evt) -> {
                    String textValue = textfield.getText();
                    // Without both range bounds, or for a Boolean tag, the input is checked as
                    // text against the tag type. Otherwise it must parse as a number inside the
                    // bounds.
                    if (valueParts[2].equals("null") || valueParts[3].equals("null") ||
                            Main.TagType[Index].equals("Boolean")) {

                        // Check, if the format fits the input
                        if (Helper.CheckRange(Main.TagType[Index], textValue)) {

                            // Special case: The string tag only allows a limited number of characters
                            if (Main.TagType[Index].equals("String")) {
                                String[] TagStr = (String[]) Main.TagList.get(Index);
                                // TagStr[6] is used as a length limit only when it is numeric.
                                // Example: limit 8 and "ABCDEFGHIJ" stores "ABCDEFGH".
                                if (Helper.isNumeric(TagStr[6]) && textValue.length() > Integer.valueOf(TagStr[6]))
                                    textValue = textValue.substring(0, Integer.valueOf(TagStr[6]));
                            }

                            // Tag value changed? Add event and change tag:
                            if (textValue.equals(Main.TagValue[Index])) {
                                textfield.getParent().requestFocus();
                                return;
                            }
                            Helper.AddEvent(screen.ScreenDisplayName, textfield.getName(), textfield.getToolTipText(), Main.TagName[Index], textValue);
                            Helper.SetTagValue(Index, textValue);
                        }
                    } else {
                        try {
                            double dValue = Double.valueOf(textValue);

                            // Check, if the value is in the value range
                            if (dValue >= Double.valueOf(valueParts[2]) && dValue <= Double.valueOf(valueParts[3])) {

                                // Special cases:
                                dValue = Double.valueOf(Helper.GetValue(textValue, Main.TagType[Index], valueParts[4]));
                                if (Helper.CheckRangeFromDouble(Main.TagType[Index], dValue)) {
                                    String NewValue = Helper.GetValueFromDouble(Main.TagType[Index], dValue);

                                    // Tag value changed? Add event and change tag:
                                    if (NewValue.equals(Main.TagValue[Index])) {
                                        textfield.getParent().requestFocus();
                                        return;
                                    }
                                    Helper.AddEvent(screen.ScreenDisplayName, textfield.getName(), textfield.getToolTipText(), Main.TagName[Index], NewValue);
                                    Helper.SetTagValue(Index, NewValue);
                                }
                            }
                        } catch (NumberFormatException e) {
                            // Not valid, because the input is not in the correct format
                        }
                    }
                    ((JTextField) evt.getSource()).getParent().requestFocus();
                });

                // If Escape is pressed, remove the focus from the text box
                textfield.addKeyListener(new KeyAdapter() {
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                            // Remove focus:
                            textfield.getParent().requestFocus();
                        }
                    }
                });

                // OnScreenKeyboard defined in Main:
                if (Main.onScreenKeyboard != null) {
                    // The tag type is read once, when the field is created.
                    String Type = Main.TagType[Index];
                    textfield.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mousePressed(MouseEvent evt) {
                            // Mouse click works only when component is enabled
                            if (textfield.isEnabled()) {
                                // Text, date, time and Boolean tags open the system keyboard (osk
                                // on Windows, onboard elsewhere). All other types use the internal
                                // keyboard dialog.
                                if (Type.equals("String") || Type.equals("Date") || Type.equals("Time") ||
                                        Type.equals("DateTime") || Type.equals("Boolean")) {

                                    // Call the system on-screen keyboard
                                    String OSName = System.getProperty("os.name");
                                    try {
                                        if (OSName.contains("Windows"))
                                            Runtime.getRuntime().exec("cmd /c osk");
                                        else
                                            Runtime.getRuntime().exec("onboard");
                                    } catch (IOException ex) {
                                        Helper.showMsgDialog(ex.getMessage());
                                    }
                                } else {
                                    try {
                                        // Call internal keyboard and transfer the current text
                                        // as start value
                                        Main.onScreenKeyboard.SetValue(null, textfield.getText());
                                        Main.onScreenKeyboard.setVisible(true);
                                        // A status of 1 means the dialog was confirmed; anything
                                        // else is handled like Cancel.
                                        if (Main.onScreenKeyboard.getReturnStatus() == 1) {
                                            // When Ok is pressed set the value to textfield
                                            // trigger ActionListener
                                            textfield.setText(Main.onScreenKeyboard.ReturnValue);
                                            textfield.requestFocus();
                                            // Press Enter to enter value
                                            Robot r = new Robot();
                                            r.keyPress(KeyEvent.VK_ENTER);
                                            r.keyRelease(KeyEvent.VK_ENTER);
                                        } else {
                                            // When Cancel is pressed:
                                            textfield.requestFocus();
                                            Robot r = new Robot();
                                            // Escape makes the key listener move focus to the
                                            // parent, so focusLost restores the tag value.
                                            r.keyPress(KeyEvent.VK_ESCAPE);
                                            r.keyRelease(KeyEvent.VK_ESCAPE);
                                        }
                                    } catch (AWTException ex) {
                                        Helper.showMsgDialog(ex.getMessage());
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }

        // Add text field
        screen.addComponent(textfield, Parent, Down, Up);
    }

    // LABEL: read-only value display; a background image is rescaled when the label is resized.

    public static void CreateLabel(Screen screen, String TypeName, String Property) {
        JLabel label = new JLabel();
        label.addComponentListener(new ComponentListener() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Rescaling runs only when the displayed mnemonic equals 1; any other value leaves
                // the icon untouched.
                if (label.getDisplayedMnemonic() != 1)
                    return;
                ImageIcon ic = (ImageIcon) label.getIcon();
                if (ic == null)
                    return;
                // The description holds the image path. The image is reloaded from that path on
                // each resize instead of rescaling the already scaled image, so repeated resizes
                // do not lose quality.
                String path = ic.getDescription();
                Image image = new ImageIcon(path).getImage();
                Image scaled = image.getScaledInstance(label.getWidth(), label.getHeight(), java.awt.Image.SCALE_SMOOTH);
                ic = new ImageIcon(scaled);
                // Copied onto the new icon so the next resize can find the path again.
                ic.setDescription(path);
                label.setIcon(ic);
            }

            @Override
            public void componentMoved(ComponentEvent e) {}

            @Override
            public void componentShown(ComponentEvent e) {}

            @Override
            public void componentHidden(ComponentEvent e) {}
        });
        label.setText("###");
        label.setName(TypeName);

        // Color Scheme:
        String delim1 = String.valueOf((char) 1);
        // Without a BackColor entry the label stays transparent.
        if (!Property.contains("BackColor" + delim1))
            label.setOpaque(false);

        // Smaller font on non-Windows systems:
        if (!Main.OsWindows) {
            int fSize = label.getFont().getSize() - 2;
            label.setFont(label.getFont().deriveFont((float) fSize));
        }

        // Apply properties
        String Parent = "null";
        String[] values;
        String delim2 = String.valueOf((char) 2);
        String delim3 = String.valueOf((char) 3);
        String[] properties = Property.split(delim1, -1);
        boolean Down = false, Up = false;
        String Value = "";
        String[] backImageThisProperty = null;
        String[] backImageValues = null;
        for (String property : properties) {
            String[] thisProperty = property.split(delim2, -1);
            values = thisProperty[1].split(delim3, -1);
            switch (thisProperty[0]) {

                case "Layout":
                    SetLayout(screen, label, values);
                    Parent = values[10];
                    break;

                case "BackColor":
                    SetBackColor(screen, "JLabel", label, thisProperty, values);
                    break;

                case "BackImage":
                    // Applied after the loop, once all other properties are processed
                    backImageThisProperty = thisProperty;
                    backImageValues = values;
                    break;

                case "Enable":
                    SetEnable(screen, label, thisProperty);
                    break;

                case "Visible":
                    SetVisible(screen, label, thisProperty);
                    break;

                case "Function":
                    for (int j = 1; j < thisProperty.length; j++) {
                        values = thisProperty[j].split(delim3, -1);

                        if (values[0].equals(Languages.DesignerProperty[6]))
                            Down = true;
                        if (values[0].equals(Languages.DesignerProperty[7]))
                            Up = true;
                        if (values[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(values[3]);
                            if (Index != -1)
                                thisProperty[j] = values[0] + delim3 + values[1] + delim3 + values[2] + delim3 + Index;
                        } else if (values[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(values[2]);
                            int Index2 = Helper.GetTagIndex(values[3]);
                            if (Index1 != -1 && Index2 != -1)
                                thisProperty[j] = values[0] + delim3 + values[1] + delim3 + Index1 + delim3 + Index2;
                        }
                    }
                    screen.FunctionObject.add(label);
                    screen.FunctionObjectProperty.add(thisProperty);
                    break;

                case "Font":
                    SetFont(screen, label, thisProperty, values);
                    break;

                case "ForeColor":
                    SetForeColor(screen, "JLabel", label, thisProperty, values);
                    break;

                case "Text":
                    label.setToolTipText(values[0]);
                    label.setText(SetText(screen, label, thisProperty, values));
                    break;

                case "Value":
                    Value = thisProperty[1];
                    break;

                case "Style":
                    label.setBorder(CreateBorder(label, values[0], 0));
                    label.setHorizontalAlignment(GetHorAlign(Integer.valueOf(values[1])));
                    // Style for a label needs five values: border, horizontal alignment and text
                    // position, vertical alignment and text position.
                    label.setHorizontalTextPosition(GetHorAlign(Integer.valueOf(values[2])));
                    label.setVerticalAlignment(GetVerAlign(Integer.valueOf(values[3])));
                    label.setVerticalTextPosition(GetVerAlign(Integer.valueOf(values[4])));
                    break;
            }
        }

        // Set deferred background image now that BackColor has been processed
        if (backImageThisProperty != null)
            SetBackImage(screen, label, backImageThisProperty, backImageValues);

        // Calculate value or check tag
        if (!Value.equals("")) {
            values = Value.split(delim3, -1);
            // A label only shows the value; no input listeners are added.
            Value = Helper.RegisterComponent(label, screen, "Value", label.getText(), values[1], values[4], values[5]);
            label.setText(Value);
        }

        // Add label
        screen.addComponent(label, Parent, Down, Up);
    }

}
