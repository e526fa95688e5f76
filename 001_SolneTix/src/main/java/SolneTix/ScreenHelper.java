package SolneTix;

import ObjectHelper.AlarmView;
import ObjectHelper.EventView;
import ObjectHelper.MyDatePicker;
import ObjectHelper.RecipeView;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import java.awt.AWTException;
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
import java.beans.PropertyChangeListener;
import java.io.IOException;
import javax.swing.JTabbedPane;
import java.awt.EventQueue;
import javax.swing.UIManager;
import java.awt.Component;
import java.text.DecimalFormat;
import javax.swing.SpinnerNumberModel;
import javax.swing.plaf.basic.BasicSpinnerUI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import javafx.application.Platform;
import javax.swing.SpinnerDateModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import ObjectHelper.DrawArc;
import ObjectHelper.DrawLine;
import ObjectHelper.DrawRectangle;
import ObjectHelper.DrawRoundRectangle;
import ObjectHelper.MyBarcode;
import ObjectHelper.MyChart;
import ObjectHelper.MyWebView;
import com.softwarefx.chartfx.desktop.AxisFormat;
import com.softwarefx.chartfx.desktop.Chart;
import com.softwarefx.chartfx.desktop.FileFormat;
import com.softwarefx.chartfx.desktop.MarkerShape;
import java.io.File;
import java.util.ArrayList;
import ObjectHelper.MyDigitalPanel;
import ObjectHelper.MyGauge;
import ObjectHelper.MyHorizontalGauge;
import ObjectHelper.MyVerticalGauge;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.Calendar;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import ObjectHelper.MyClock;
import ObjectHelper.MyDigitalClock;

// Helpers that turn stored text values into colors, borders, alignments and component settings
// (layout, colors, images, text, font and enabled state) for screen components.
public class ScreenHelper {
	/**
	 * Reads R, G, B and alpha from the first four entries. A null array or an empty first entry
	 * falls back to the look-and-feel color for the type name. Non-numeric text throws
	 * NumberFormatException.
	 */
	private static Color GetColor(String[] arrOfValue, String Type, boolean BackColor) {
		if (arrOfValue != null && !"".equals(arrOfValue[0])) {
			return new java.awt.Color(Integer.parseInt(arrOfValue[0]), Integer.parseInt(arrOfValue[1]), Integer.parseInt(arrOfValue[2]), Integer.parseInt(arrOfValue[3]));
		} else {
			if (BackColor) {
				switch (Type) {
					case "JTextField":
						return javax.swing.UIManager.getColor("TextField.background");
					case "JLabel":
						return javax.swing.UIManager.getColor("Label.background");
					case "JButton":
						return javax.swing.UIManager.getColor("Button.background");
					case "JCheckBox":
						return javax.swing.UIManager.getColor("CheckBox.background");
					case "JRadioButton":
						return javax.swing.UIManager.getColor("RadioButton.background");
					case "JComboBox":
						return javax.swing.UIManager.getColor("ComboBox.background");
					case "JProgressBar":
						return javax.swing.UIManager.getColor("ProgressBar.background");
					case "JScrollBar":
						return javax.swing.UIManager.getColor("ScrollBar.background");
					case "JSlider":
						return javax.swing.UIManager.getColor("Slider.background");
					case "JSpinner":
						return javax.swing.UIManager.getColor("Spinner.background");
					case "JTable":
					// The three view types share the table colors.
					case "AlarmView":
					case "RecipeView":
					case "EventView":
						return javax.swing.UIManager.getColor("Table.background");
					default:
						return javax.swing.UIManager.getColor("Panel.background");
				}
			} else {
				switch (Type) {
					case "JTextField":
						return javax.swing.UIManager.getColor("TextField.foreground");
					case "JLabel":
						return javax.swing.UIManager.getColor("Label.foreground");
					case "JButton":
						return javax.swing.UIManager.getColor("Button.foreground");
					case "JCheckBox":
						return javax.swing.UIManager.getColor("CheckBox.foreground");
					case "JRadioButton":
						return javax.swing.UIManager.getColor("RadioButton.foreground");
					case "JComboBox":
						return javax.swing.UIManager.getColor("ComboBox.foreground");
					case "JProgressBar":
						return javax.swing.UIManager.getColor("ProgressBar.foreground");
					case "JScrollBar":
						return javax.swing.UIManager.getColor("ScrollBar.foreground");
					case "JSlider":
						return javax.swing.UIManager.getColor("Slider.foreground");
					case "JSpinner":
						return javax.swing.UIManager.getColor("Spinner.foreground");
					case "JTable":
					case "AlarmView":
					case "RecipeView":
					case "EventView":
						return javax.swing.UIManager.getColor("Table.foreground");
					default:
						return javax.swing.UIManager.getColor("Panel.foreground");
				}
			}
		}
	}

	public static Color GetDefaultBackColor(JComponent source) {
		if (source instanceof JTextField) {
			return javax.swing.UIManager.getColor("TextField.background");
		} else if (source instanceof JLabel) {
			return javax.swing.UIManager.getColor("Label.background");
		} else if (source instanceof JButton) {
			return javax.swing.UIManager.getColor("Button.background");
		} else if (source instanceof JCheckBox) {
			return javax.swing.UIManager.getColor("CheckBox.background");
		} else if (source instanceof JRadioButton) {
			return javax.swing.UIManager.getColor("RadioButton.background");
		} else if (source instanceof JComboBox) {
			return javax.swing.UIManager.getColor("ComboBox.background");
		} else if (source instanceof JProgressBar) {
			return javax.swing.UIManager.getColor("ProgressBar.background");
		} else if (source instanceof JScrollBar) {
			return javax.swing.UIManager.getColor("ScrollBar.background");
		} else if (source instanceof JSlider) {
			return javax.swing.UIManager.getColor("Slider.background");
		} else if (source instanceof JSpinner) {
			return javax.swing.UIManager.getColor("Spinner.background");
		} else if (source instanceof MyDatePicker) {
			return javax.swing.UIManager.getColor("Spinner.background");
		} else if (source instanceof JTable) {
			return javax.swing.UIManager.getColor("Table.background");
		} else if (source instanceof AlarmView) {
			return javax.swing.UIManager.getColor("Table.background");
		} else if (source instanceof RecipeView) {
			return javax.swing.UIManager.getColor("Table.background");
		} else if (source instanceof EventView) {
			return javax.swing.UIManager.getColor("Table.background");
		} else {
			return javax.swing.UIManager.getColor("Panel.background");
		}
	}

	public static Color GetDefaultForeColor(JComponent source) {
		if (source instanceof JTextField) {
			return javax.swing.UIManager.getColor("TextField.foreground");
		} else if (source instanceof JLabel) {
			return javax.swing.UIManager.getColor("Label.foreground");
		} else if (source instanceof JButton) {
			return javax.swing.UIManager.getColor("Button.foreground");
		} else if (source instanceof JCheckBox) {
			return javax.swing.UIManager.getColor("CheckBox.foreground");
		} else if (source instanceof JRadioButton) {
			return javax.swing.UIManager.getColor("RadioButton.foreground");
		} else if (source instanceof JComboBox) {
			return javax.swing.UIManager.getColor("ComboBox.foreground");
		} else if (source instanceof JProgressBar) {
			return javax.swing.UIManager.getColor("ProgressBar.foreground");
		} else if (source instanceof JScrollBar) {
			return javax.swing.UIManager.getColor("ScrollBar.foreground");
		} else if (source instanceof JSlider) {
			return javax.swing.UIManager.getColor("Slider.foreground");
		} else if (source instanceof JSpinner) {
			return javax.swing.UIManager.getColor("Spinner.foreground");
		} else if (source instanceof MyDatePicker) {
			return javax.swing.UIManager.getColor("Spinner.foreground");
		} else if (source instanceof JTable) {
			return javax.swing.UIManager.getColor("Table.foreground");
		} else if (source instanceof AlarmView) {
			return javax.swing.UIManager.getColor("Table.foreground");
		} else if (source instanceof RecipeView) {
			return javax.swing.UIManager.getColor("Table.foreground");
		} else if (source instanceof EventView) {
			return javax.swing.UIManager.getColor("Table.foreground");
		} else {
			return javax.swing.UIManager.getColor("Panel.foreground");
		}
	}

	/**
	 * 0 is left, 2 is right, and every other value, including 1, is centered.
	 */
	public static int GetHorAlign(int Value) {
		switch (Value) {
			case 0:
				return javax.swing.SwingConstants.LEFT;
			case 2:
				return javax.swing.SwingConstants.RIGHT;
			default:
				return javax.swing.SwingConstants.CENTER;
		}
	}

	/**
	 * 0 is top, 1 is center, and every other value is bottom.
	 */
	public static int GetVerAlign(int Value) {
		switch (Value) {
			case 0:
				return javax.swing.SwingConstants.TOP;
			case 1:
				return javax.swing.SwingConstants.CENTER;
			default:
				return javax.swing.SwingConstants.BOTTOM;
		}
	}

	/**
	 * Reads three consecutive entries as RGB with no alpha; index 2 reads entries 2, 3 and 4.
	 */
	private static Color BorderGetColor(String[] arrOfValue, int ArrIndex) {
		return new Color(Integer.parseInt(arrOfValue[ArrIndex]), Integer.parseInt(arrOfValue[ArrIndex + 1]), Integer.parseInt(arrOfValue[ArrIndex + 2]));
	}

	/**
	 * Entries are split on character 7, so a nested border's fields never collide with the
	 * character-6 fields of the outer border string. Types 0, 2 and 7 (none, compound, titled) and
	 * unknown types give null here, so a compound or titled border cannot nest inside another.
	 */
	private static Border ChildBorder(String borderString) {
		String separator = String.valueOf((char) 7);
		// The -1 limit keeps trailing empty entries so that field positions stay fixed.
		String[] arrOfValue = borderString.split(separator, -1);
		switch (arrOfValue[0]) {
			case "0":
				return null;
			case "1":
				// Bevel layout: type at 1, then four RGB colors starting at 2, 5, 8 and 11, so at
				// least 14 entries are needed.
				return BorderFactory.createBevelBorder(Integer.parseInt(arrOfValue[1]), BorderGetColor(arrOfValue, 2), BorderGetColor(arrOfValue, 5), BorderGetColor(arrOfValue, 8), BorderGetColor(arrOfValue, 11));
			case "2":
				return null;
			case "3":
				return BorderFactory.createEmptyBorder();
			case "4":
				return BorderFactory.createEtchedBorder(Integer.parseInt(arrOfValue[1]), BorderGetColor(arrOfValue, 2), BorderGetColor(arrOfValue, 5));
			case "5":
				// Rounding is on only for exactly "true", case-sensitive. The color is read from
				// entries 1 to 3 and the thickness from entry 5.
				if ("true".equals(arrOfValue[4])) {
					return BorderFactory.createLineBorder(BorderGetColor(arrOfValue, 1), Integer.parseInt(arrOfValue[5]), true);
				} else {
					return BorderFactory.createLineBorder(BorderGetColor(arrOfValue, 1), Integer.parseInt(arrOfValue[5]), false);
				}
			case "6":
				return BorderFactory.createSoftBevelBorder(Integer.parseInt(arrOfValue[1]), BorderGetColor(arrOfValue, 2), BorderGetColor(arrOfValue, 5), BorderGetColor(arrOfValue, 8), BorderGetColor(arrOfValue, 11));
			case "7":
				return null;
			default:
				return null;
		}
	}

	/**
	 * Only Level 0 versus any other value matters: 0 splits on character 6, anything else on
	 * character 7. An unknown type keeps the component's current border instead of clearing it.
	 */
	private static Border CreateBorder(JComponent c, String BorderString, int Level) {
		String separator;
		if (Level == 0) {
			separator = String.valueOf((char) 6);
		} else {
			separator = String.valueOf((char) 7);
		}
		String[] arrOfValue = BorderString.split(separator, -1);
		switch (arrOfValue[0]) {
			case "0":
				return null;
			case "1":
				return BorderFactory.createBevelBorder(Integer.valueOf(arrOfValue[1]), BorderGetColor(arrOfValue, 2), BorderGetColor(arrOfValue, 5), BorderGetColor(arrOfValue, 8), BorderGetColor(arrOfValue, 11));
			case "2":
				// Entry 2 becomes the outside border and entry 1 the inside one. Both are parsed
				// as child borders, so either may be null.
				return BorderFactory.createCompoundBorder(ChildBorder(arrOfValue[2]), ChildBorder(arrOfValue[1]));
			case "3":
				return BorderFactory.createEmptyBorder();
			case "4":
				return BorderFactory.createEtchedBorder(Integer.valueOf(arrOfValue[1]), BorderGetColor(arrOfValue, 2), BorderGetColor(arrOfValue, 5));
			case "5":
				// Boolean.valueOf accepts "true" in any case; every other text gives a square line
				// border.
				return BorderFactory.createLineBorder(BorderGetColor(arrOfValue, 1), Integer.valueOf(arrOfValue[5]), Boolean.valueOf(arrOfValue[4]));
			case "6":
				return BorderFactory.createSoftBevelBorder(Integer.valueOf(arrOfValue[1]), BorderGetColor(arrOfValue, 2), BorderGetColor(arrOfValue, 5), BorderGetColor(arrOfValue, 8), BorderGetColor(arrOfValue, 11));
			case "7":
				// Titled layout: color from entries 1 to 3, child border at 4, title at 5, font
				// name, style and size at 6 to 8, justification at 9 and position at 10.
				return BorderFactory.createTitledBorder(ChildBorder(arrOfValue[4]), arrOfValue[5], Integer.valueOf(arrOfValue[9]), Integer.valueOf(arrOfValue[10]), new Font(arrOfValue[6], Integer.parseInt(arrOfValue[7]), Integer.parseInt(arrOfValue[8])), BorderGetColor(arrOfValue, 1));
			default:
				return c.getBorder();
		}
	}

	/**
	 * Entries 0 to 3 hold the X, Y, W and H values and 4 to 7 their matching registration data.
	 * The resolved values are written back into the caller's array before the bounds are applied.
	 */
	static void SetLayout(Screen screen, JComponent component, String[] arrOfValue) {
		arrOfValue[0] = Helper.RegisterComponent(component, screen.ScreenName, "LayoutX", arrOfValue[0], arrOfValue[4]);
		arrOfValue[1] = Helper.RegisterComponent(component, screen.ScreenName, "LayoutY", arrOfValue[1], arrOfValue[5]);
		arrOfValue[2] = Helper.RegisterComponent(component, screen.ScreenName, "LayoutW", arrOfValue[2], arrOfValue[6]);
		arrOfValue[3] = Helper.RegisterComponent(component, screen.ScreenName, "LayoutH", arrOfValue[3], arrOfValue[7]);

		component.setBounds(Helper.GetIntegerValue(arrOfValue[0]), Helper.GetIntegerValue(arrOfValue[1]), Helper.GetIntegerValue(arrOfValue[2]), Helper.GetIntegerValue(arrOfValue[3]));
	}

	static void SetBackColor(Screen screen, String Type, JComponent component, String[] arrOfThisProperty, String[] arrOfValue) {
		String separator = String.valueOf((char) 3);
		// The base value is taken before the loop because arrOfValue is reassigned to each
		// condition's fields. The caller's array itself is not changed.
		String Default = arrOfValue[0];
		// Condition entries start at index 2, each with five character-3 fields. Each result is
		// passed on as the next base value, so later conditions see earlier results.
		for (int j = 2; j < arrOfThisProperty.length; j++) {
			arrOfValue = arrOfThisProperty[j].split(separator, -1);
			Default = Helper.RegisterComponent(component, screen.ScreenName, "BackColor", Default, arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3], arrOfValue[4]);
		}
		String[] arrOfStr = Default.split(",", -1);
		java.awt.Color clr = GetColor(arrOfStr, Type, true);
		// Entry 4 of the comma-separated value is the opacity flag; only exactly "true" makes the
		// component opaque.
		if ("true".equals(arrOfStr[4])) {
			component.setOpaque(true);
		} else {
			component.setOpaque(false);
		}
		component.setBackground(clr);
	}

	static void SetBackImage(Screen screen, JComponent component, String[] arrOfThisProperty, String[] arrOfValue) {
		String separator = String.valueOf((char) 3);
		String Default = arrOfValue[0];
		for (int j = 2; j < arrOfThisProperty.length; j++) {
			arrOfValue = arrOfThisProperty[j].split(separator, -1);
			Default = Helper.RegisterComponent(component, screen.ScreenName, "BackImage", Default, arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3], arrOfValue[4]);
		}
		if (!"".equals(Default)) {
			ImageIcon icon;
			int mnemonic = 0;
			// The 8-character "?Stretch" suffix is removed before the folder path is prefixed, so
			// "a.png?Stretch" loads "a.png". Scaling uses the component's current size, so bounds
			// must be set first; a zero width or height makes getScaledInstance throw.
			if (Default.endsWith("?Stretch")) {
				String Value2 = Default.substring(0, Default.length() - 8);
				String path = screen.FolderName + Value2;
				Image image = new ImageIcon(path).getImage();
				Image scaled = image.getScaledInstance(component.getWidth(), component.getHeight(), Image.SCALE_SMOOTH);
				icon = new ImageIcon(scaled);
				// A scaled icon has no description of its own, so the source path is stored on it.
				icon.setDescription(path);
				// The mnemonic is 1 for a stretched image and 0 otherwise, and it is written on
				// every call.
				mnemonic = 1;
			} else {
				icon = new ImageIcon(screen.FolderName + Default);
			}

			if (component instanceof JLabel) {
				((JLabel)component).setIcon(icon);
				((JLabel)component).setDisplayedMnemonic(mnemonic);
			}
			if (component instanceof JButton) {
				((JButton)component).setIcon(icon);
				((JButton)component).setMnemonic(mnemonic);
			}
			// JCheckBox and JRadioButton extend JToggleButton, so they take the icon here too.
			// JButton is not a JToggleButton, so at most one of these two blocks runs.
			if (component instanceof JToggleButton) {
				((JToggleButton)component).setIcon(icon);
				((JToggleButton)component).setMnemonic(mnemonic);
			}
		} else {
			if (component instanceof JLabel) {
				((JLabel)component).setIcon(null);
			}
			if (component instanceof JButton) {
				((JButton)component).setIcon(null);
			}
			if (component instanceof JToggleButton) {
				((JToggleButton)component).setIcon(null);
			}
		}
	}

	static void SetForeColor(Screen screen, String Type, JComponent component, String[] arrOfThisProperty, String[] arrOfValue) {
		String separator = String.valueOf((char) 3);
		String Default = arrOfValue[0];
		for (int j = 2; j < arrOfThisProperty.length; j++) {
			arrOfValue = arrOfThisProperty[j].split(separator, -1);
			Default = Helper.RegisterComponent(component, screen.ScreenName, "ForeColor", Default, arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3], arrOfValue[4]);
		}
		// Only the first four comma-separated entries are used for the foreground color.
		String[] arrOfStr = Default.split(",", -1);
		java.awt.Color clr = GetColor(arrOfStr, Type, false);
		component.setForeground(clr);
	}

	/**
	 * Returns the resolved text without applying it; the caller sets it on the component.
	 */
	static String SetText(Screen screen, JComponent component, String[] arrOfThisProperty, String[] arrOfValue) {
		String separator = String.valueOf((char) 3);
		String Default = arrOfValue[0];
		for (int j = 2; j < arrOfThisProperty.length; j++) {
			arrOfValue = arrOfThisProperty[j].split(separator, -1);
			Default = Helper.RegisterComponent(component, screen.ScreenName, "Text", Default, arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3], arrOfValue[4]);
		}
		return Default;
	}

	static void SetFont(Screen screen, JComponent component, String[] arrOfThisProperty, String[] arrOfValue) {
		String separator = String.valueOf((char) 3);
		String Default = arrOfValue[0];
		for (int j = 2; j < arrOfThisProperty.length; j++) {
			arrOfValue = arrOfThisProperty[j].split(separator, -1);
			Default = Helper.RegisterComponent(component, screen.ScreenName, "Font", Default, arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3], arrOfValue[4]);
		}
		// The value is "name,style,size" separated by commas.
		String[] arrOfStr = Default.split(",", -1);
		if (Main.OsWindows) {
			component.setFont(new Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
		} else {
			// Outside Windows the size is 2 points smaller, so 12 becomes 10.
			component.setFont(new Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2]) - 2));
		}
	}

	static void SetEnable(Screen screen, JComponent component, String[] arrOfThisProperty) {
		String separator = String.valueOf((char) 3);
		String Default = "";
		// Conditions start at index 1 here, not 2, and each is registered with "false" and "true"
		// as the two outcomes.
		for (int j = 1; j < arrOfThisProperty.length; j++) {
			String[] arrOfValue = arrOfThisProperty[j].split(separator, -1);
			String Result = Helper.RegisterComponent(component, screen.ScreenName, "Enable", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
			// Combines conditions as an OR. The first result is taken, and a later one replaces it
			// only while the current value is "false". For example, "false", "true", "false" ends
			// as "true".
			if (Default.equals("")) {
				Default = Result;
			} else if (Default.equals("false")) {
				Default = Result;
			}
		}
		// No conditions, or an empty result, leaves the component enabled; any text other than
		// "true" or "" disables it.
		if (Default.equals("true") || Default.equals("")) {
			component.setEnabled(true);
		} else {
			component.setEnabled(false);
		}
	}

	static void SetEnableAlarm(Screen screen, AlarmView component, String[] arrOfThisProperty) {
		String separator = String.valueOf((char) 3);
		String[] arrOfValue;

		arrOfValue = arrOfThisProperty[1].split(separator, -1);
		// "-1" in the first field skips that feature, leaving its current state untouched. Entries
		// 1 to 7 are read by fixed position, so the property needs at least eight entries.
		if (!arrOfValue[0].equals("-1")) {
			String Result = Helper.RegisterComponent(component, screen.ScreenName, "Enable.Alarm.Toolbar", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
			if (Result.equals("true") || Result.equals("")) {
				component.SetToolbarEnable(true);
			} else {
				component.SetToolbarEnable(false);
			}
		}

		arrOfValue = arrOfThisProperty[2].split(separator, -1);
		if (!arrOfValue[0].equals("-1")) {
			String Result = Helper.RegisterComponent(component, screen.ScreenName, "Enable.Alarm.Ack", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
			if (Result.equals("true") || Result.equals("")) {
				component.SetAckEnable(true);
			} else {
				component.SetAckEnable(false);
			}
		}

		arrOfValue = arrOfThisProperty[3].split(separator, -1);
		if (!arrOfValue[0].equals("-1")) {
			String Result = Helper.RegisterComponent(component, screen.ScreenName, "Enable.Alarm.Ackall", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
			if (Result.equals("true") || Result.equals("")) {
				component.SetAckAllEnable(true);
			} else {
				component.SetAckAllEnable(false);
			}
		}

		arrOfValue = arrOfThisProperty[4].split(separator, -1);
		if (!arrOfValue[0].equals("-1")) {
			String Result = Helper.RegisterComponent(component, screen.ScreenName, "Enable.Alarm.Historical", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
			if (Result.equals("true") || Result.equals("")) {
				component.SetHistoricalEnable(true);
			} else {
				component.SetHistoricalEnable(false);
			}
		}

		arrOfValue = arrOfThisProperty[5].split(separator, -1);
		if (!arrOfValue[0].equals("-1")) {
			String Result = Helper.RegisterComponent(component, screen.ScreenName, "Enable.Alarm.Active", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
			if (Result.equals("true") || Result.equals("")) {
				component.SetActiveEnable(true);
			} else {
				component.SetActiveEnable(false);
			}
		}

		arrOfValue = arrOfThisProperty[6].split(separator, -1);
		if (!arrOfValue[0].equals("-1")) {
			String Result = Helper.RegisterComponent(component, screen.ScreenName, "Enable.Alarm.Group", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
			if (Result.equals("true") || Result.equals("")) {
				component.SetGroupEnable(true);
			} else {
				component.SetGroupEnable(false);
			}
		}

		arrOfValue = arrOfThisProperty[7].split(separator, -1);
		if (!arrOfValue[0].equals("-1")) {
			String Result = Helper.RegisterComponent(component, screen.ScreenName, "Enable.Alarm.Priority", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
			if (Result.equals("true") || Result.equals("")) {
				component.SetPriorityEnable(true);
			} else {
				component.SetPriorityEnable(false);
			}
		}
	}



    /**
     * Applies the eight recipe toolbar switches, in a fixed order, from entries 1 to 8 of
     * arrOfThisProperty: toolbar, category, recipe, save, save as, delete, upload, download. Entry
     * 0 is the property name, so the array needs at least nine elements.
     */
    static void SetEnableRecipe(Screen d, RecipeView component, String[] arrOfThisProperty) {
        char chr3 = (char) 0x03;
        // The -1 limit keeps trailing empty fields, so the fixed indices 0 to 3 still exist when
        // the last fields are blank.
        String[] arrOfValue = arrOfThisProperty[1].split(String.valueOf(chr3), -1);
        String Result;
        // A first field of "-1" means the switch is not bound, and the component keeps its current
        // setting. Any other entry must carry four fields.
        if (!arrOfValue[0].equals("-1")) {
            Result = Helper.RegisterComponent(component, d.ScreenName, "Enable.Recipe.Toolbar", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
            // An empty result counts as enabled, the same as "true"; any other text disables the
            // switch.
            if (Result.equals("true") || Result.equals("")) {
                component.SetToolbar(true);
            } else {
                component.SetToolbar(false);
            }
        }
        arrOfValue = arrOfThisProperty[2].split(String.valueOf(chr3), -1);
        if (!arrOfValue[0].equals("-1")) {
            Result = Helper.RegisterComponent(component, d.ScreenName, "Enable.Recipe.Category", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
            if (Result.equals("true") || Result.equals("")) {
                component.SetCategory(true);
            } else {
                component.SetCategory(false);
            }
        }
        arrOfValue = arrOfThisProperty[3].split(String.valueOf(chr3), -1);
        if (!arrOfValue[0].equals("-1")) {
            Result = Helper.RegisterComponent(component, d.ScreenName, "Enable.Recipe.Recipe", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
            if (Result.equals("true") || Result.equals("")) {
                component.SetRecipe(true);
            } else {
                component.SetRecipe(false);
            }
        }
        arrOfValue = arrOfThisProperty[4].split(String.valueOf(chr3), -1);
        if (!arrOfValue[0].equals("-1")) {
            Result = Helper.RegisterComponent(component, d.ScreenName, "Enable.Recipe.Save", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
            if (Result.equals("true") || Result.equals("")) {
                component.SetSave(true);
            } else {
                component.SetSave(false);
            }
        }
        arrOfValue = arrOfThisProperty[5].split(String.valueOf(chr3), -1);
        if (!arrOfValue[0].equals("-1")) {
            Result = Helper.RegisterComponent(component, d.ScreenName, "Enable.Recipe.Saveas", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
            if (Result.equals("true") || Result.equals("")) {
                component.SetSaveas(true);
            } else {
                component.SetSaveas(false);
            }
        }
        arrOfValue = arrOfThisProperty[6].split(String.valueOf(chr3), -1);
        if (!arrOfValue[0].equals("-1")) {
            Result = Helper.RegisterComponent(component, d.ScreenName, "Enable.Recipe.Delete", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
            if (Result.equals("true") || Result.equals("")) {
                component.SetDelete(true);
            } else {
                component.SetDelete(false);
            }
        }
        arrOfValue = arrOfThisProperty[7].split(String.valueOf(chr3), -1);
        if (!arrOfValue[0].equals("-1")) {
            Result = Helper.RegisterComponent(component, d.ScreenName, "Enable.Recipe.Upload", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
            if (Result.equals("true") || Result.equals("")) {
                component.SetUpload(true);
            } else {
                component.SetUpload(false);
            }
        }
        arrOfValue = arrOfThisProperty[8].split(String.valueOf(chr3), -1);
        if (!arrOfValue[0].equals("-1")) {
            Result = Helper.RegisterComponent(component, d.ScreenName, "Enable.Recipe.Download", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
            if (Result.equals("true") || Result.equals("")) {
                component.SetDownload(true);
            } else {
                component.SetDownload(false);
            }
        }
    }

    /**
     * Combines every binding entry after the name into one visibility. With no entries the
     * component is shown.
     */
    static void SetVisible(Screen d, JComponent component, String[] arrOfThisProperty) {
        char chr3 = (char) 0x03;
        String[] arrOfValue;
        String Default = "";
        String Result;
        for (int j = 1; j < arrOfThisProperty.length; j++) {
            arrOfValue = arrOfThisProperty[j].split(String.valueOf(chr3), -1);
            Result = Helper.RegisterComponent(component, d.ScreenName, "Visible", "false", "true", arrOfValue[0], arrOfValue[1], arrOfValue[2], arrOfValue[3]);
            // The first result is always taken. After that, a later result replaces it only while
            // the current value is "" or "false". For example, results false, true, false end as
            // true, because the middle one sticks.
            if (Default.equals("")) {
                Default = Result;
            } else {
                if (Default.equals("false")) {
                    Default = Result;
                }
            }
        }
        // As with the recipe switches, an empty result shows the component.
        if (Default.equals("true") || Default.equals("")) {
            component.setVisible(true);
        } else {
            component.setVisible(false);
        }
    }

    /**
     * Builds a null-layout panel from a property string. Properties are separated by 0x01, a
     * property name is separated from its entries by 0x02, and fields inside an entry are
     * separated by 0x03.
     */
    public static void CreatePanel(Screen d, String TypeName, String Property) {
        JPanel panel = new JPanel();
        panel.setLayout(null);
        panel.setName(TypeName);
        // This is the literal text "null", not a null reference. It is passed on unchanged when no
        // Layout property gives field 10 as the parent.
        String Parent = "null";
        char chr1 = (char) 0x01;
        char chr2 = (char) 0x02;
        char chr3 = (char) 0x03;

        if (!Property.contains("BackColor" + chr1)) {
            panel.setOpaque(true);
        }
        // The default etched border is set before the loop, so a Style property handled later
        // replaces it.
        if (!Property.contains("Style" + chr1)) {
            panel.setBorder(BorderFactory.createEtchedBorder());
        }
        String[] arrOfProperty = Property.split(String.valueOf(chr1), -1);
        boolean Down = false;
        boolean Up = false;
        for (String arrOfProperty1 : arrOfProperty) {
            // Every 0x01 segment, including an empty trailing one, must contain 0x02. Otherwise
            // index 1 on the next line throws.
            String[] arrOfThisProperty = arrOfProperty1.split(String.valueOf(chr2), -1);
            String[] arrOfValue = arrOfThisProperty[1].split(String.valueOf(chr3), -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    ScreenHelper.SetLayout(d, panel, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(d, "JPanel", panel, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(d, panel, arrOfThisProperty);
                    break;
                case "Visible":
                    ScreenHelper.SetVisible(d, panel, arrOfThisProperty);
                    break;
                case "Function":
                    // Each entry can mark the component for the Down or Up flags. Entries of the
                    // kinds in DesignerProperty[8] and [9] have their tag-name fields replaced in
                    // place by tag indexes. For example, with the [8] kind and a fourth field that
                    // resolves to 5, the fourth field becomes "5".
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(String.valueOf(chr3), -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) {
                            Down = true;
                        }
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) {
                            Up = true;
                        }
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            // A name that does not resolve (-1) is left as text, so later readers
                            // can see either form.
                            if (Index != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                            }
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                            }
                        }

                    }
                    // These two lists are appended together, so the component and its rewritten
                    // entries share one index.
                    d.FunctionObject.add(panel);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Style":
                    panel.setBorder(CreateBorder(panel, arrOfValue[0], 0));
                    break;
            }
        }
        // Registration comes after the loop, so Parent, Down and Up hold their final values.
        d.addComponent(panel, Parent, Down, Up);
    }

    public static void CreateScroolPane(Screen d, String TypeName, String Property) {
        JScrollPane scroolpane = new JScrollPane();
        char chr1 = (char) 0x01;
        char chr2 = (char) 0x02;
        char chr3 = (char) 0x03;

        scroolpane.setOpaque(true);
        scroolpane.getViewport().setOpaque(true);
        if (!Property.contains("Style" + chr1)) {
            scroolpane.setBorder(BorderFactory.createEtchedBorder());
        }
        scroolpane.setName(TypeName);
        String Parent = "null";
        // The view is a null-layout layered pane, so children are placed by absolute coordinates
        // inside the scrolled area.
        JLayeredPane jp2 = new JLayeredPane();
        jp2.setName(scroolpane.getName());
        jp2.setOpaque(true);
        jp2.setLayout(null);
        scroolpane.setViewportView(jp2);
        // These listeners forward background and opaque changes from the scroll pane to the view
        // and viewport, so the whole visible area follows them. They are registered before the
        // loop, so a later BackColor entry also reaches the view.
        scroolpane.addPropertyChangeListener("background", (PropertyChangeEvent evt) -> {
            jp2.setBackground((Color) evt.getNewValue());
        });
        scroolpane.addPropertyChangeListener("opaque", (PropertyChangeEvent evt) -> {
            jp2.setOpaque((boolean) evt.getNewValue());
            scroolpane.getViewport().setOpaque((boolean) evt.getNewValue());
        });

        String[] arrOfProperty = Property.split(String.valueOf(chr1), -1);
        boolean Down = false;
        boolean Up = false;
        for (String arrOfProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfProperty1.split(String.valueOf(chr2), -1);
            String[] arrOfValue = arrOfThisProperty[1].split(String.valueOf(chr3), -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    ScreenHelper.SetLayout(d, scroolpane, arrOfValue);
                    // Fields 8 and 9 are the scrollable width and height and are used only when
                    // both are positive. The non-short-circuit & parses both, so a non-numeric
                    // field throws even when the other is not positive.
                    if (Integer.valueOf(arrOfValue[8]) > 0 & Integer.valueOf(arrOfValue[9]) > 0) {
                        scroolpane.getViewport().getView().setPreferredSize(new Dimension(Integer.valueOf(arrOfValue[8]), Integer.valueOf(arrOfValue[9])));
                    }
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(d, "JScrollPane", scroolpane, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(d, scroolpane, arrOfThisProperty);
                    break;
                case "Visible":
                    ScreenHelper.SetVisible(d, scroolpane, arrOfThisProperty);
                    break;
                case "Function":
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(String.valueOf(chr3), -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) {
                            Down = true;
                        }
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) {
                            Up = true;
                        }
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                            }
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                            }
                        }
                    }
                    d.FunctionObject.add(scroolpane);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Style":
                    scroolpane.setBorder(CreateBorder(scroolpane, arrOfValue[0], 0));
                    break;
            }
        }
        d.addComponent(scroolpane, Parent, Down, Up);
    }

    public static void CreateSplitPane(Screen d, String TypeName, String Property) {
        JSplitPane splitpane = new JSplitPane();
        char chr1 = (char) 0x01;

        splitpane.setOpaque(true);
        if (!Property.contains("Style" + chr1)) {
            splitpane.setBorder(BorderFactory.createEtchedBorder());
        }
        // Provide minimum sizes for the two components in the split pane
        Dimension minimumSize = new Dimension(10, 10);
        splitpane.getLeftComponent().setMinimumSize(minimumSize);
        splitpane.getRightComponent().setMinimumSize(minimumSize);
        splitpane.setName(TypeName);
        JLayeredPane jp1b = new JLayeredPane();
        JLayeredPane jp2b = new JLayeredPane();

        // The halves get distinct names built from the split pane name. For example, "Split1"
        // gives "Split1 0" and "Split1 1".
        jp1b.setName(splitpane.getName() + " 0");
        jp2b.setName(splitpane.getName() + " 1");
        jp1b.setLayout(null);
        jp2b.setLayout(null);
        splitpane.setLeftComponent(jp1b);
        splitpane.setRightComponent(jp2b);
        // This is the divider position used when no Style property is given. Style field 3
        // replaces it.
        splitpane.setDividerLocation(50);
        splitpane.addPropertyChangeListener("background", (PropertyChangeEvent evt) -> {
            jp1b.setBackground((Color) evt.getNewValue());
            jp2b.setBackground((Color) evt.getNewValue());
        });
        // Only the two halves follow opaque changes, because a split pane has no viewport.
        splitpane.addPropertyChangeListener("opaque", (PropertyChangeEvent evt) -> {
            jp1b.setOpaque((boolean) evt.getNewValue());
            jp2b.setOpaque((boolean) evt.getNewValue());
        });

        String Parent = "null";

        char chr2 = (char) 0x02;
        char chr3 = (char) 0x03;

        String[] arrOfProperty = Property.split(String.valueOf(chr1), -1);
        boolean Down = false;
        boolean Up = false;
        for (String arrOfProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfProperty1.split(String.valueOf(chr2), -1);
            String[] arrOfValue = arrOfThisProperty[1].split(String.valueOf(chr3), -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    ScreenHelper.SetLayout(d, splitpane, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(d, "JSplitPane", splitpane, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(d, splitpane, arrOfThisProperty);
                    break;
                case "Visible":
                    ScreenHelper.SetVisible(d, splitpane, arrOfThisProperty);
                    break;
                case "Function":
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(String.valueOf(chr3), -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) {
                            Down = true;
                        }
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) {
                            Up = true;
                        }
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                            }
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                            }
                        }
                    }
                    d.FunctionObject.add(splitpane);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Style":
                    splitpane.setBorder(CreateBorder(splitpane, arrOfValue[0], 0));
                    // Style fields after the border are: one-touch expand (true only for "true",
                    // case ignored), orientation, and divider location. setOrientation rejects any
                    // value other than the JSplitPane HORIZONTAL_SPLIT or VERTICAL_SPLIT
                    // constants.
                    splitpane.setOneTouchExpandable(Boolean.valueOf(arrOfValue[1]));
                    splitpane.setOrientation(Integer.valueOf(arrOfValue[2]));
                    splitpane.setDividerLocation(Integer.valueOf(arrOfValue[3]));
                    break;
            }
        }
        d.addComponent(splitpane, Parent, Down, Up);
    }


    /**
     * Builds Swing components from a designer property string. Entries are separated by char 1, a name
     * from its values by char 2, and single values by char 3.
     */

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


    /**
     * Builds Swing controls from designer property strings and registers each on the given Screen.
     * Properties are split on (char) 1, a property's name from its entries on (char) 2, and an entry's
     * fields on (char) 3.
     */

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


    public static void CreateRadioButton(Screen screen, String TypeName, String Property) {

        final JRadioButton radioButton;

        radioButton = new JRadioButton();
        radioButton.addComponentListener(new ComponentListener() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (radioButton.getMnemonic() != 1) {
                    return;
                }
                ImageIcon ic = (ImageIcon) radioButton.getIcon();
                if (ic == null) return;
                String path = ic.getDescription();
                Image image = new ImageIcon(path).getImage(); // transform it
                Image scaled = image.getScaledInstance(radioButton.getWidth(), radioButton.getHeight(), java.awt.Image.SCALE_SMOOTH);
                ic = new ImageIcon(scaled); // transform it back
                ic.setDescription(path);
                radioButton.setIcon(ic);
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
        radioButton.setFocusPainted(false);
        radioButton.setBorder(null);
        radioButton.setMargin(new Insets(0, 0, 0, 0));
        radioButton.setText("Radio");
        radioButton.setName(TypeName);
        if (!Main.OsWindows) {
            int fSize = radioButton.getFont().getSize();
            fSize = fSize - 2;
            radioButton.setFont(radioButton.getFont().deriveFont((float) fSize));
        }
        if (!Property.contains("BackColor" + String.valueOf('\u0001')))
            radioButton.setOpaque(false);

        String Parent = "null";

        final String chr1 = String.valueOf('\u0001');
        final String chr2 = String.valueOf('\u0002');
        final String chr3 = String.valueOf('\u0003');

        String[] arrOfProperty = Property.split(chr1, -1);
        String[] arrOfValue, arrOfThisProperty;
        String[] BackImagearrOfThisProperty = null;
        String[] BackImagearrOfValue = null;

        int Index;
        boolean Down = false;
        boolean Up = false;
        String Value = "";

        for (String Item : arrOfProperty) {
            arrOfThisProperty = Item.split(chr2, -1);
            arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(screen, radioButton, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(screen, "JRadioButton", radioButton, arrOfThisProperty, arrOfValue);
                    break;
                case "BackImage":
                    BackImagearrOfThisProperty = arrOfThisProperty;
                    BackImagearrOfValue = arrOfValue;
                    break;
                case "Enable":
                    ScreenHelper.SetEnable(screen, radioButton, arrOfThisProperty);
                    break;
                case "Visible":
                    ScreenHelper.SetVisible(screen, radioButton, arrOfThisProperty);
                    break;
                case "Function":
                    for (int i = 1; i < arrOfThisProperty.length; i++) {
                        arrOfValue = arrOfThisProperty[i].split(chr3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6]))
                            Down = true;
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7]))
                            Up = true;
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1)
                                arrOfThisProperty[i] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1)
                                arrOfThisProperty[i] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                        }
                    }
                    screen.FunctionObject.add(radioButton);
                    screen.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Font":
                    SetFont(screen, radioButton, arrOfThisProperty, arrOfValue);
                    break;
                case "ForeColor":
                    SetForeColor(screen, "JRadioButton", radioButton, arrOfThisProperty, arrOfValue);
                    break;
                case "Text":
                    radioButton.setToolTipText(arrOfValue[0]);
                    radioButton.setText(SetText(screen, radioButton, arrOfThisProperty, arrOfValue));
                    break;
                case "Value":
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    if (!arrOfValue[0].equals("0") && !arrOfValue[0].equals("8"))
                        radioButton.setBorderPainted(true);
                    radioButton.setBorder(CreateBorder(radioButton, arrOfValue[0], 0));
                    radioButton.setHorizontalAlignment(GetHorAlign(Integer.valueOf(arrOfValue[1])));
                    radioButton.setHorizontalTextPosition(GetHorAlign(Integer.valueOf(arrOfValue[2])));
                    radioButton.setVerticalAlignment(GetVerAlign(Integer.valueOf(arrOfValue[3])));
                    radioButton.setVerticalTextPosition(GetVerAlign(Integer.valueOf(arrOfValue[4])));
                    break;
            }
        }

         /*---------------Parse Backimage value-------------*/
        if (BackImagearrOfThisProperty != null) {
            ScreenHelper.SetBackImage(screen, radioButton, BackImagearrOfThisProperty, BackImagearrOfValue);
        }

        if (!Value.equals("")) {
            arrOfValue = Value.split(chr3, -1);

            radioButton.setSelected(Boolean.valueOf(Helper.RegisterComponent(radioButton, screen, "Value", "", arrOfValue[1], "", "")));
            if (Helper.LastTagIndex > -1) {
                final int TagIndex = Helper.LastTagIndex;
                EventQueue.invokeLater(() -> radioButton.addActionListener(evt -> {
                    if ((Main.PraimFaya) && Main.SetupData[29].equals("true"))
                        Hardware.SetBuzzerTime(100);
                    Helper.AddEvent(screen.ScreenDisplayName, radioButton.getName(), radioButton.getToolTipText(), Main.TagName[TagIndex], String.valueOf(radioButton.isSelected()));
                    Helper.SetTagValue(TagIndex, String.valueOf(radioButton.isSelected()));
                }));
            }
        }

        screen.addComponent(radioButton, Parent, Down, Up);

    } // CreateRadioButton

    public static void CreateComboBox(Screen screen, String TypeName, String Property) {

        JComboBox combo;

        combo = new JComboBox();
        combo.setName(TypeName);
        if (!Main.OsWindows) {
            int fSize = combo.getFont().getSize();
            fSize = fSize - 2;
            combo.setFont(combo.getFont().deriveFont((float) fSize));
        }
        if (!Property.contains("BackColor" + String.valueOf('\u0001')))
            combo.setOpaque(true);

        String Parent = "null";

        final String chr1 = String.valueOf('\u0001');
        final String chr2 = String.valueOf('\u0002');
        final String chr3 = String.valueOf('\u0003');

        String[] arrOfProperty = Property.split(chr1, -1);
        String[] arrOfValue, arrOfThisProperty;

        int Index;
        boolean Down = false;
        boolean Up = false;
        String Value = "";

        for (String Item : arrOfProperty) {
            arrOfThisProperty = Item.split(chr2, -1);
            arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(screen, combo, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(screen, "JComboBox", combo, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    ScreenHelper.SetEnable(screen, combo, arrOfThisProperty);
                    break;
                case "Visible":
                    ScreenHelper.SetVisible(screen, combo, arrOfThisProperty);
                    break;
                case "Function":
                    for (int i = 1; i < arrOfThisProperty.length; i++) {
                        arrOfValue = arrOfThisProperty[i].split(chr3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6]))
                            Down = true;
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7]))
                            Up = true;
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {

                            Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1)
                                arrOfThisProperty[i] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1)
                                arrOfThisProperty[i] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                        }
                    }
                    screen.FunctionObject.add(combo);
                    screen.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Font":
                    SetFont(screen, combo, arrOfThisProperty, arrOfValue);
                    break;
                case "ForeColor":
                    SetForeColor(screen, "JComboBox", combo, arrOfThisProperty, arrOfValue);
                    break;
                case "Value":
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    combo.setBorder(CreateBorder(combo, arrOfValue[0], 0));
                    for (int i = 2; i < arrOfValue.length; i++)
                        combo.addItem(arrOfValue[i]);
                    break;
            }
        }

        if (!Value.equals("")) {
            arrOfValue = Value.split(chr3, -1);

            Value = Helper.RegisterComponent(combo, screen, "Value", "", arrOfValue[1], "", "");

            int value = (int) (Math.round(Double.valueOf(Value)));
            if (value >= 0 && value < combo.getItemCount()) {
                combo.setSelectedIndex(value);
            }
            if (Helper.LastTagIndex > -1) {
                final int TagIndex = Helper.LastTagIndex;
                combo.addActionListener(evt -> {
                    JComboBox source = ((JComboBox) evt.getSource());
                    if (source.isPopupVisible()) {
                    if (String.valueOf(combo.getSelectedIndex()).equals(Main.TagValue[TagIndex]))
                        return;
                    Helper.AddEvent(screen.ScreenDisplayName, combo.getName(), (String) combo.getSelectedItem(), Main.TagName[TagIndex], String.valueOf(combo.getSelectedIndex()));
                    Helper.SetTagValue(TagIndex, String.valueOf(combo.getSelectedIndex()));
                }
                });
            }
        }

        screen.addComponent(combo, Parent, Down, Up);

    } // CreateComboBox

    public static void CreatePictureBox(Screen screen, String TypeName, String Property) {

        final JLabel label;

        label = new JLabel();
        label.addComponentListener(new ComponentListener() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (label.getDisplayedMnemonic() != 1) {
                    return;
                }
                ImageIcon ic = (ImageIcon) label.getIcon();
                if (ic == null) return;
                String path = ic.getDescription();

                Image image = new ImageIcon(path).getImage(); // transform it
                Image scaled = image.getScaledInstance(label.getWidth(), label.getHeight(), java.awt.Image.SCALE_SMOOTH);
                ic = new ImageIcon(scaled); // transform it back
                ic.setDescription(path);
                label.setIcon(ic);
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
        label.setText("");
        label.setName(TypeName);
        if (!Main.OsWindows) {
            int fSize = label.getFont().getSize();
            fSize = fSize - 2;
            label.setFont(label.getFont().deriveFont((float) fSize));
        }
        if (!Property.contains("BackColor" + String.valueOf('\u0001')))
            label.setOpaque(false);

        String Parent = "null";

        final String chr1 = String.valueOf('\u0001');
        final String chr2 = String.valueOf('\u0002');
        final String chr3 = String.valueOf('\u0003');

        String[] arrOfProperty = Property.split(chr1, -1);
        String[] arrOfValue, arrOfThisProperty;
        String[] BackImagearrOfThisProperty = null;
        String[] BackImagearrOfValue = null;

        int Index;
        boolean Down = false;
        boolean Up = false;
        String Value = "";

        for (String Item : arrOfProperty) {
            arrOfThisProperty = Item.split(chr2, -1);
            arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(screen, label, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(screen, "JLabel", label, arrOfThisProperty, arrOfValue);
                    break;
                case "BackImage":
                    BackImagearrOfThisProperty = arrOfThisProperty;
                    BackImagearrOfValue = arrOfValue;
                    break;

                case "Enable":
                    ScreenHelper.SetEnable(screen, label, arrOfThisProperty);
                    break;
                case "Visible":
                    ScreenHelper.SetVisible(screen, label, arrOfThisProperty);
                    break;
                case "Function":
                    for (int i = 1; i < arrOfThisProperty.length; i++) {
                        arrOfValue = arrOfThisProperty[i].split(chr3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6]))
                            Down = true;
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7]))
                            Up = true;
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1)
                                arrOfThisProperty[i] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1)
                                arrOfThisProperty[i] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                        }
                    }
                    screen.FunctionObject.add(label);
                    screen.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Font":
                    SetFont(screen, label, arrOfThisProperty, arrOfValue);
                    break;
                case "ForeColor":
                    SetForeColor(screen, "JLabel", label, arrOfThisProperty, arrOfValue);
                    break;
                case "Text":
                    label.setToolTipText(arrOfValue[0]);
                    label.setText(SetText(screen, label, arrOfThisProperty, arrOfValue));
                    break;
                case "Value":
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    label.setBorder(CreateBorder(label, arrOfValue[0], 0));
                    label.setHorizontalAlignment(GetHorAlign(Integer.valueOf(arrOfValue[1])));
                    label.setHorizontalTextPosition(GetHorAlign(Integer.valueOf(arrOfValue[2])));
                    label.setVerticalAlignment(GetVerAlign(Integer.valueOf(arrOfValue[3])));
                    label.setVerticalTextPosition(GetVerAlign(Integer.valueOf(arrOfValue[4])));
                    break;
            }
        }

         /*---------------Parse Backimage value-------------*/
        if (BackImagearrOfThisProperty != null) {
            ScreenHelper.SetBackImage(screen, label, BackImagearrOfThisProperty, BackImagearrOfValue);
        }

        if (!Value.equals("")) {
            arrOfValue = Value.split(chr3, -1);

            Value = Helper.RegisterComponent(label, screen, "Value", label.getText(), arrOfValue[1], arrOfValue[4], arrOfValue[5]);
            label.setText(Value);
        }

        screen.addComponent(label, Parent, Down, Up);

    } // CreatePictureBox

    public static void CreateProgressBar(Screen screen, String TypeName, String Property) {

        JProgressBar progress;

        progress = new JProgressBar();
        UIManager.put("ProgressBar.cycleTime", 2000);
        progress.setStringPainted(true);
        progress.setFont(new Font("SansSerif", Font.PLAIN, 28));
        progress.setName(TypeName);
        if (!Property.contains("BackColor" + String.valueOf('\u0001')))
            progress.setOpaque(true);

        String Parent = "null";

        final String chr1 = String.valueOf('\u0001');
        final String chr2 = String.valueOf('\u0002');
        final String chr3 = String.valueOf('\u0003');

        String[] arrOfProperty = Property.split(chr1, -1);
        String[] arrOfValue, arrOfThisProperty;

        int Index;
        boolean Down = false;
        boolean Up = false;
        String Value = "";

        for (String Item : arrOfProperty) {
            arrOfThisProperty = Item.split(chr2, -1);
            arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(screen, progress, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(screen, "JProgressBar", progress, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    ScreenHelper.SetEnable(screen, progress, arrOfThisProperty);
                    break;
                case "Visible":
                    ScreenHelper.SetVisible(screen, progress, arrOfThisProperty);
                    break;
                case "Function":
                    for (int i = 1; i < arrOfThisProperty.length; i++) {
                        arrOfValue = arrOfThisProperty[i].split(chr3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6]))
                            Down = true;
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7]))
                            Up = true;
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1)
                                arrOfThisProperty[i] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1)
                                arrOfThisProperty[i] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                        }
                    }
                    screen.FunctionObject.add(progress);
                    screen.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Font":
                    SetFont(screen, progress, arrOfThisProperty, arrOfValue);
                    break;
                case "ForeColor":
                    SetForeColor(screen, "JProgressBar", progress, arrOfThisProperty, arrOfValue);
                    break;
                case "Value":
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    progress.setBorder(CreateBorder(progress, arrOfValue[0], 0));
                    progress.setOrientation(Integer.valueOf(arrOfValue[1]));
                    progress.setStringPainted(Boolean.valueOf(arrOfValue[2]));
                    progress.setIndeterminate(Boolean.valueOf(arrOfValue[3]));
                    break;
            }
        }

        if (!Value.equals("")) {
            arrOfValue = Value.split(chr3, -1);

            long rounded = Math.round(Double.valueOf(arrOfValue[2]));
            if (rounded < -1000000)
                progress.setMinimum(-1000000);
            else
                progress.setMinimum((int) rounded);

            rounded = Math.round(Double.valueOf(arrOfValue[3]));
            if (rounded > 1000000)
                progress.setMaximum(1000000);
            else
                progress.setMaximum((int) rounded);

            Value = Helper.RegisterComponent(progress, screen, "Value", "", arrOfValue[1], "", "");

            progress.setValue((int) (Math.round(Double.valueOf(Value))));
        }

        screen.addComponent(progress, Parent, Down, Up);

    } // CreateProgressBar


    public static void CreateScrollBar(Screen d, String TypeName, String Property) {
        JScrollBar scroll = new JScrollBar();
        if (!Property.contains("BackColor" + String.valueOf('\u0001'))) {
            scroll.setOpaque(true);
        }
        scroll.setName(TypeName);
        scroll.setOrientation(0);
        String Parent = "null";
        // Properties are separated by \u0001, a property's parts by \u0002 and its values by \u0003
        String chr1 = String.valueOf('\u0001');
        String chr2 = String.valueOf('\u0002');
        String chr3 = String.valueOf('\u0003');
        String[] arrOfProperty = Property.split(chr1, -1);
        boolean Down = false;
        boolean Up = false;
        String Value = "";
        for (String arrOfProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(d, scroll, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(d, "JScrollBar", scroll, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(d, scroll, arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(d, scroll, arrOfThisProperty);
                    break;
                case "Function": {
                    // Replace tag names by tag indexes
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) {
                            Down = true;
                        }
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) {
                            Up = true;
                        }
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2]
                                        + chr3 + Index;
                            }
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3
                                        + Index2;
                            }
                        }
                    }
                    d.FunctionObject.add(scroll);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                }
                case "Value":
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    scroll.setBorder(CreateBorder(scroll, arrOfValue[0], 0));
                    scroll.setOrientation(Integer.valueOf(arrOfValue[1]));
                    scroll.setUnitIncrement(Integer.valueOf(arrOfValue[2]));
                    scroll.setBlockIncrement(Integer.valueOf(arrOfValue[3]));
                    break;
                default:
                    break;
            }
        }
        if (!Value.equals("")) {
            String[] arrOfValue = Value.split(chr3, -1);
            long Bound = Math.round(Double.valueOf(arrOfValue[2]).doubleValue());
            if (Bound < -1000000L) {
                scroll.setMinimum(-1000000);
            } else {
                scroll.setMinimum((int) Bound);
            }
            Bound = Math.round(Double.valueOf(arrOfValue[3]).doubleValue());
            if (Bound > 1000000L) {
                scroll.setMaximum(1000000);
            } else {
                scroll.setMaximum((int) Bound + 10);
            }
            Value = Helper.RegisterComponent(scroll, d, "Value", "", arrOfValue[1], "", "");
            scroll.setValue((int) Math.round(Double.valueOf(Value).doubleValue()));
            if (Helper.LastTagIndex > -1) {
                int Index = Helper.LastTagIndex;
                scroll.addAdjustmentListener(evt -> {
                    if (evt.getValueIsAdjusting()) {
                        return;
                    }
                    if (!scroll.isEnabled()) {
                        return;
                    }
                    if (String.valueOf(scroll.getValue()).equals(Main.TagValue[Index])) {
                        return;
                    }
                    Helper.AddEvent(d.ScreenDisplayName, scroll.getName(), "", Main.TagName[Index],
                            String.valueOf(scroll.getValue()));
                    Helper.SetTagValue(Index, String.valueOf(scroll.getValue()));
                });
            }
        }
        d.addComponent(scroll, Parent, Down, Up);
    }

    public static void CreateSlider(Screen d, String TypeName, String Property) {
        JSlider slider = new JSlider();
        if (!Property.contains("BackColor" + String.valueOf('\u0001'))) {
            slider.setOpaque(false);
        }
        slider.setName(TypeName);
        String Parent = "null";
        String chr1 = String.valueOf('\u0001');
        String chr2 = String.valueOf('\u0002');
        String chr3 = String.valueOf('\u0003');
        String[] arrOfProperty = Property.split(chr1, -1);
        boolean Down = false;
        boolean Up = false;
        String Value = "";
        boolean Style = false;
        for (String arrOfProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(d, slider, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(d, "JSlider", slider, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(d, slider, arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(d, slider, arrOfThisProperty);
                    break;
                case "Function": {
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) {
                            Down = true;
                        }
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) {
                            Up = true;
                        }
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2]
                                        + chr3 + Index;
                            }
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3
                                        + Index2;
                            }
                        }
                    }
                    d.FunctionObject.add(slider);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                }
                case "Font":
                    SetFont(d, slider, arrOfThisProperty, arrOfValue);
                    break;
                case "ForeColor":
                    SetForeColor(d, "JSlider", slider, arrOfThisProperty, arrOfValue);
                    break;
                case "Value":
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    Style = true;
                    slider.setBorder(CreateBorder(slider, arrOfValue[0], 0));
                    slider.setOrientation(Integer.valueOf(arrOfValue[1]));
                    slider.setMinorTickSpacing(Integer.valueOf(arrOfValue[2]));
                    slider.setMajorTickSpacing(Integer.valueOf(arrOfValue[3]));
                    slider.setPaintLabels(Boolean.valueOf(arrOfValue[4]));
                    slider.setPaintTrack(Boolean.valueOf(arrOfValue[5]));
                    slider.setPaintTicks(Boolean.valueOf(arrOfValue[6]));
                    break;
                default:
                    break;
            }
        }
        // Default look when no style was given
        if (!Style) {
            slider.setOrientation(0);
            slider.setMinorTickSpacing(5);
            slider.setMajorTickSpacing(20);
            slider.setPaintLabels(true);
            slider.setPaintTicks(true);
            slider.setPaintTrack(true);
        }
        if (!Value.equals("")) {
            String[] arrOfValue = Value.split(chr3, -1);
            slider.setMinimum((int) Math.round(Double.valueOf(arrOfValue[2]).doubleValue()));
            slider.setMaximum((int) Math.round(Double.valueOf(arrOfValue[3]).doubleValue()));
            Value = Helper.RegisterComponent(slider, d, "Value", "", arrOfValue[1], "", "");
            slider.setValue((int) Math.round(Double.valueOf(Value).doubleValue()));
            if (Helper.LastTagIndex > -1) {
                int Index = Helper.LastTagIndex;
                slider.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseReleased(MouseEvent evt) {
                        if (!slider.isEnabled()) {
                            return;
                        }
                        if (String.valueOf(slider.getValue()).equals(Main.TagValue[Index])) {
                            return;
                        }
                        Helper.AddEvent(d.ScreenDisplayName, slider.getName(), "", Main.TagName[Index],
                                String.valueOf(slider.getValue()));
                        Helper.SetTagValue(Index, String.valueOf(slider.getValue()));
                    }
                });
            }
        }
        d.addComponent(slider, Parent, Down, Up);
    }

    // Forwards colour, font and opacity changes of the spinner to its editor
    static void AddPropertyChange(JSpinner spinner) {
        spinner.addPropertyChangeListener("background", evt -> {
            JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spinner.getEditor();
            editor.setBackground((Color) evt.getNewValue());
            editor.getTextField().setBackground((Color) evt.getNewValue());
        });
        spinner.addPropertyChangeListener("foreground", evt -> {
            JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spinner.getEditor();
            editor.getTextField().setForeground((Color) evt.getNewValue());
        });
        spinner.addPropertyChangeListener("font", evt -> {
            JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spinner.getEditor();
            if (!Main.OsWindows) {
                int fSize = ((Font) evt.getNewValue()).getSize() - 2;
                editor.getTextField().setFont(((Font) evt.getNewValue()).deriveFont((float) fSize));
            } else {
                editor.getTextField().setFont((Font) evt.getNewValue());
            }
        });
        spinner.addPropertyChangeListener("opaque", evt -> {
            JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spinner.getEditor();
            editor.setOpaque((Boolean) evt.getNewValue());
            editor.getTextField().setOpaque((Boolean) evt.getNewValue());
        });
    }

    public static void CreateSpinner(Screen d, String TypeName, String Property) {
        JSpinner spinner = new JSpinner();
        spinner.setName(TypeName);
        spinner.setModel(new SpinnerNumberModel(0.0, 0.0, 100.0, 1.0));
        spinner.setUI(new MySpinnerUI());
        if (!Property.contains("BackColor" + String.valueOf('\u0001'))) {
            spinner.setOpaque(false);
        }
        AddPropertyChange(spinner);
        String Parent = "null";
        String chr1 = String.valueOf('\u0001');
        String chr2 = String.valueOf('\u0002');
        String chr3 = String.valueOf('\u0003');
        String[] arrOfProperty = Property.split(chr1, -1);
        boolean Down = false;
        boolean Up = false;
        String Value = "";
        for (String arrOfProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(d, spinner, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(d, "JSpinner", spinner, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(d, spinner, arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(d, spinner, arrOfThisProperty);
                    break;
                case "Function": {
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) {
                            Down = true;
                        }
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) {
                            Up = true;
                        }
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2]
                                        + chr3 + Index;
                            }
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3
                                        + Index2;
                            }
                        }
                    }
                    d.FunctionObject.add(spinner);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                }
                case "Font":
                    SetFont(d, spinner, arrOfThisProperty, arrOfValue);
                    break;
                case "ForeColor":
                    SetForeColor(d, "JSpinner", spinner, arrOfThisProperty, arrOfValue);
                    break;
                case "Value":
                    Value = arrOfThisProperty[1];
                    break;
                case "Style": {
                    spinner.setBorder(CreateBorder(spinner, arrOfValue[0], 0));
                    SpinnerNumberModel jspm = (SpinnerNumberModel) spinner.getModel();
                    jspm.setStepSize(Double.valueOf(arrOfValue[1]));
                    break;
                }
                default:
                    break;
            }
        }
        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setName("SpinnerTextField");
        if (!Value.equals("")) {
            String[] arrOfValue = Value.split(chr3, -1);
            JSpinner.NumberEditor editor = (JSpinner.NumberEditor) spinner.getEditor();
            DecimalFormat format = editor.getFormat();
            format.setMinimumFractionDigits(Integer.valueOf(arrOfValue[4]));
            format.setMaximumFractionDigits(Integer.valueOf(arrOfValue[4]));
            SpinnerNumberModel jspm = (SpinnerNumberModel) spinner.getModel();
            jspm.setMinimum(Double.valueOf(arrOfValue[2]));
            jspm.setMaximum(Double.valueOf(arrOfValue[3]));
            Value = Helper.RegisterComponent(spinner, d, "Value", "0", arrOfValue[1], arrOfValue[4], "");
            spinner.setValue(Double.valueOf(Value));
            if (Helper.LastTagIndex > -1) {
                int Index = Helper.LastTagIndex;
                spinner.addChangeListener(evt -> {
                    if (!spinner.isEnabled()) {
                        return;
                    }
                    // Round the value to what the tag type can hold
                    String NewValue = Helper.GetValueFromDouble(Main.TagType[Index], (Double) spinner.getValue());
                    if (!spinner.getValue().equals(Double.valueOf(NewValue))) {
                        spinner.setValue(Double.valueOf(NewValue));
                    } else {
                        if (NewValue.equals(Main.TagValue[Index])) {
                            spinner.getParent().requestFocus();
                            return;
                        }
                        Helper.AddEvent(d.ScreenDisplayName, spinner.getName(), "", Main.TagName[Index], NewValue);
                        Helper.SetTagValue(Index, NewValue);
                    }
                });
                ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        // Escape or Enter leaves the editor
                        if (evt.getKeyCode() == 27 || evt.getKeyCode() == 10) {
                            spinner.getParent().requestFocus();
                        }
                    }
                });
                if (Main.onScreenKeyboard != null) {
                    boolean Downn = Down;
                    Down = false;
                    ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().addMouseListener(new MouseAdapter() {
                        @Override
                        public void mousePressed(MouseEvent evt) {
                            if (spinner.isEnabled()) {
                                try {
                                    if (Downn) {
                                        d.MousePressed(evt);
                                    }
                                    Main.onScreenKeyboard.SetValue(null, ((JTextField) evt.getComponent()).getText());
                                    Main.onScreenKeyboard.setVisible(true);
                                    // Commit with Enter or cancel with Escape
                                    if (Main.onScreenKeyboard.getReturnStatus() == 1) {
                                        ((JTextField) evt.getComponent()).setText(Main.onScreenKeyboard.ReturnValue);
                                        ((JTextField) evt.getComponent()).requestFocus();
                                        Robot r = new Robot();
                                        r.keyPress(10);
                                        r.keyRelease(10);
                                    } else {
                                        ((JTextField) evt.getComponent()).requestFocus();
                                        Robot r = new Robot();
                                        r.keyPress(27);
                                        r.keyRelease(27);
                                    }
                                } catch (AWTException ex) {
                                    Helper.showMsgDialog(ex.getMessage());
                                }
                            }
                        }
                    });
                }
            }
        }
        if (Down) {
            ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent evt) {
                    d.MousePressed(evt);
                }
            });
        }
        if (Up) {
            ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent evt) {
                    d.MouseReleased(evt);
                }
            });
        }
        d.addComponent(spinner, Parent, Down, Up);
    }



    //Create different type of control
    
    public static void CreateDatePicker(Screen d, String TypeName, String Property) {
        Main.JavaFxInUse = true;
        MyDatePicker DtPicker = new MyDatePicker();
        if(!Property.contains("BackColor" + (char) 1)) {
            DtPicker.setBackground(GetColor(null, "MyDatePicker", true));
            DtPicker.setForeground(GetColor(null, "MyDatePicker", false));
            DtPicker.setOpaque(true);
        }
        DtPicker.setFont(new java.awt.Font("Dialog", 0, 12)); //$NON-NLS-1$
        DtPicker.setName(TypeName);
        String Parent = "null"; //$NON-NLS-1$
        String chr1 = String.valueOf((char) 1);
        String chr2 = String.valueOf((char) 2);
        String chr3 = String.valueOf((char) 3);
        String[] arrOfProperty = Property.split(chr1, -1);
        boolean Down = false;
        boolean Up = false;
        String Value = "";
        for(String arrOfProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch(arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(d, DtPicker, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(d, "MyDatePicker", DtPicker, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(d, DtPicker, arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(d, DtPicker, arrOfThisProperty);
                    break;
                case "Function":
                    //0------------1------------2------------3
                    //source-------method-------parameter----value
                    for(int j=1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        if(arrOfValue[0].equals(Languages.DesignerProperty[6]))
                            Down = true;
                        if(arrOfValue[0].equals(Languages.DesignerProperty[7]))
                            Up = true;
                        //Replace Tag
                        if(arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if(Index != -1)
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                        } else if(arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if(Index1 != -1 && Index2 != -1)
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                        }
                    }
                    d.FunctionObject.add(DtPicker);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Font":
                    SetFont(d, DtPicker, arrOfThisProperty, arrOfValue);
                    break;
                case "ForeColor":
                    SetForeColor(d, "MyDatePicker", DtPicker, arrOfThisProperty, arrOfValue);
                    break;
                case "Value":
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    DtPicker.setBorder(CreateBorder(DtPicker, arrOfValue[0], 0));
                    break;
            }
        }
        if(Value.equals(""))
            Value = chr3 + "NowDate"; // no Value entry: the designer's default tag
        String[] arrOfValue = Value.split(chr3, -1);
        Value = Helper.RegisterComponent(DtPicker, d, "Value", "", arrOfValue[1], "", ""); //$NON-NLS-1$ //$NON-NLS-2$	//$NON-NLS-3$ //$NON-NLS-4$
        int Index = Helper.LastTagIndex;
        final String Val = Value;
        Platform.setImplicitExit(false);
        Platform.runLater(() -> {
            DtPicker.setValue(Val);
            if(Index >= -1) {
                DtPicker.datePicker.setOnAction((event) -> {
                    // Runs on the JavaFX thread; the tag is written on the Swing thread.
                    if(Index == -1 || !DtPicker.isEnabled() || DtPicker.datePicker.getValue() == null)
                        return;
                    String formattedValue = DtPicker.datePicker.getValue().format(java.time.format.DateTimeFormatter.ofPattern(Main.DateFormat));
                    EventQueue.invokeLater(() -> {
                        if(formattedValue.equals(Main.TagValue[Index]))
                            return;
                        Helper.AddEvent(d.ScreenDisplayName, DtPicker.getName(), "", Main.TagName[Index], formattedValue);
                        Helper.SetTagValue(Index, formattedValue);
                    });
                });
            }
        });
        d.addComponent(DtPicker, Parent, Down, Up);
    }
    
    public static void CreateTimePicker(Screen d, String TypeName, String Property) {
        SpinnerDateModel spinnerModel = new SpinnerDateModel();
        JSpinner spinner = new JSpinner(spinnerModel);
        spinner.setName(TypeName); //$NON-NLS-1$
        JSpinner.DateEditor dateEditor = new JSpinner.DateEditor(spinner, Main.TimeFormat);
        if(!Property.contains("BackColor" + (char) 1)) {
            spinner.setOpaque(false);
            dateEditor.setOpaque(false);
        }
        spinner.setEditor(dateEditor);
        AddPropertyChange(spinner);
        String Parent = "null"; //$NON-NLS-1$
        String chr1 = String.valueOf((char) 1);
        String chr2 = String.valueOf((char) 2);
        String chr3 = String.valueOf((char) 3);
        String[] arrOfProperty = Property.split(chr1, -1);
        boolean Down = false;
        boolean Up = false;
        String Value = "";
        for(String arrOfProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch(arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(d, spinner, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(d, "JSpinner", spinner, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(d, spinner, arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(d, spinner, arrOfThisProperty);
                    break;
                case "Function":
                    //0------------1------------2------------3
                    //source-------method-------parameter----value
                    for(int j=1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        if(arrOfValue[0].equals(Languages.DesignerProperty[6]))
                            Down = true;
                        if(arrOfValue[0].equals(Languages.DesignerProperty[7]))
                            Up = true;
                        //Replace Tag
                        if(arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if(Index != -1)
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                        } else if(arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if(Index1 != -1 && Index2 != -1)
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                        }
                    }
                    d.FunctionObject.add(spinner);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Font":
                    SetFont(d, spinner, arrOfThisProperty, arrOfValue);
                    break;
                case "ForeColor":
                    SetForeColor(d, "JSpinner", spinner, arrOfThisProperty, arrOfValue);
                    break;
                case "Value":
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    spinner.setBorder(CreateBorder(spinner, arrOfValue[0], 0));
                    break;
            }
        }
        if(Value.equals(""))
            Value = chr3 + "NowTime"; // no Value entry: the designer's default tag
        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setName("SpinnerTextField"); //$NON-NLS-1$
        String[] arrOfValue = Value.split(chr3, -1);
        Value = Helper.RegisterComponent(spinner, d, "Value", "", arrOfValue[1], "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //Dynamic Value
        //Load default value
        try{
            SimpleDateFormat sdf = new SimpleDateFormat(Main.TimeFormat);
            Date date = sdf.parse(Value);
            spinner.setValue(date);
        } catch(ParseException e) {}
        if(Helper.LastTagIndex > -1) { //Tag added
            int Index = Helper.LastTagIndex;
            spinner.addChangeListener((ChangeEvent evt) -> {
                if(!spinner.isEnabled())
                    return;
                Date value = (Date) spinner.getValue();
                String formattedValue = new SimpleDateFormat(Main.TimeFormat).format(value);
                if(formattedValue.equals(Main.TagValue[Index]))
                    return;
                Helper.AddEvent(d.ScreenDisplayName, spinner.getName(), "", Main.TagName[Index], formattedValue);
                Helper.SetTagValue(Index, formattedValue);
            });
        }
        //Add Interactive
        if(Down) {
            ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField().addMouseListener(new java.awt.event.MouseAdapter() {
                @Override
                public void mousePressed(java.awt.event.MouseEvent evt) {
                    d.MousePressed(evt);
                }
            });
        }
        if(Up) {
            ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField().addMouseListener(new java.awt.event.MouseAdapter() {
                @Override
                public void mouseReleased(java.awt.event.MouseEvent evt) {
                    d.MouseReleased(evt);
                }
            });
        }
        d.addComponent(spinner, Parent, Down, Up);
    }
    
    public static void CreateTable(Screen d, String TypeName, String Property) {
        JTable table = new JTable();
        table.getTableHeader().setReorderingAllowed(false);
        JScrollPane scroolpane = new JScrollPane();
        scroolpane.setName(TypeName); //$NON-NLS-1$
        scroolpane.setBackground(table.getBackground());
        scroolpane.addPropertyChangeListener("background", (PropertyChangeEvent evt) -> { //BackColor Change
            table.setBackground((Color) evt.getNewValue());
            table.setSelectionBackground((Color) evt.getNewValue());
            JTableHeader header = table.getTableHeader();
            header.setBackground((Color) evt.getNewValue());
        });
        scroolpane.addPropertyChangeListener("foreground", (PropertyChangeEvent evt) -> { //ForeColor Change
            table.setForeground((Color) evt.getNewValue());
            table.setSelectionForeground((Color) evt.getNewValue());
            JTableHeader header = table.getTableHeader();
            header.setForeground((Color) evt.getNewValue());
        });
        scroolpane.addPropertyChangeListener("font", (PropertyChangeEvent evt) -> { //Font Change
            table.setFont((java.awt.Font) evt.getNewValue());
            JTableHeader header = table.getTableHeader();
            header.setFont((java.awt.Font) evt.getNewValue());
            table.setRowHeight(table.getFontMetrics((java.awt.Font) evt.getNewValue()).getHeight());
        });
        scroolpane.addPropertyChangeListener("enabled", (PropertyChangeEvent evt) -> { //Enable Change
            table.setEnabled((Boolean) evt.getNewValue());
        });
        table.setOpaque(true);
        scroolpane.setBorder(BorderFactory.createEtchedBorder());
        scroolpane.setViewportView(table);
        String Parent = "null"; //$NON-NLS-1$
        String chr1 = String.valueOf((char) 1);
        String chr2 = String.valueOf((char) 2);
        String chr3 = String.valueOf((char) 3);
        String[] arrOfProperty = Property.split(chr1, -1);
        String Value = "";
        Dimension size = new Dimension(106, 26);
        String Style = "";
        for(String arrOfProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch(arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(d, scroolpane, arrOfValue);
                    Parent = arrOfValue[10];
                    size.setSize(Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                    break;
                case "BackColor":
                    SetBackColor(d, "JTable", scroolpane, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(d, scroolpane, arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(d, scroolpane, arrOfThisProperty);
                    break;
                case "Font":
                    SetFont(d, scroolpane, arrOfThisProperty, arrOfValue);
                    break;
                case "ForeColor":
                    SetForeColor(d, "JTable", scroolpane, arrOfThisProperty, arrOfValue);
                    break;
                case "Value":
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    scroolpane.setBorder(CreateBorder(scroolpane, arrOfValue[0], 0));
                    Style = arrOfThisProperty[1];
                    break;
            }
        }
        final int[] ColumnTagIndex;
        if("".equals(Value)) {
            table.setModel(new DefaultTableModel(
                new Object[][] {
                    {"1", "2", "3", "4"}    //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                },
                new String[] {
                    "Title 1", "Title 2", "Title 3", "Title 4"  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                }
            ));
            TableColumnModel tcm = table.getColumnModel();
            if(!Style.equals("")) {
                String[] arrOfValue = Style.split(chr3, -1);
                for(int j=0; j<4; j++) {
                    tcm.getColumn(j).setHeaderValue(arrOfValue[j+1]);
                }
            }
        } else {
            DefaultTableModel model = new DefaultTableModel();
            table.setModel(model);
            String[] arrOfValue = Value.split(chr3, -1);
            if(Style.equals("")) { //Haven't set style
                for(int j=1; j < arrOfValue.length; j++) {
                    model.addColumn(new TableColumn());
                }
                TableColumnModel tcm = table.getColumnModel();
                //Assign column header value
                for(int j=1; j < arrOfValue.length; j++) {
                    tcm.getColumn(j-1).setHeaderValue("Title " + j);
                }
            } else {
                String[] StyleArr = Style.split(chr3, -1);
                if(StyleArr.length < arrOfValue.length) {
                    //Len < Value.Length
                    for(int j=1; j < StyleArr.length; j++) {
                        model.addColumn(new TableColumn());
                    }
                    for(int j=StyleArr.length; j < arrOfValue.length; j++) {
                        model.addColumn(new TableColumn());
                    }
                    TableColumnModel tcm = table.getColumnModel();
                    //Assign column header value
                    for(int j=1; j < StyleArr.length; j++) {
                        tcm.getColumn(j-1).setHeaderValue(StyleArr[j]);
                    }
                    for(int j=StyleArr.length; j < arrOfValue.length; j++) {
                        tcm.getColumn(j-1).setHeaderValue("Title " + j);
                    }
                } else { // >=
                    //Len >= Value.Length
                    for(int j=1; j < StyleArr.length; j++) {
                        model.addColumn(new TableColumn());
                    }
                    TableColumnModel tcm = table.getColumnModel();
                    //Assign column header value
                    for(int j=1; j < StyleArr.length; j++) {
                        tcm.getColumn(j-1).setHeaderValue(StyleArr[j]);
                    }
                }
            }
            String[] RowValue = new String[model.getColumnCount()];
            int RowIndex = 0;
            arrOfValue = Value.split(chr3, -1);
            //Convert row Value to Integer
            int RowTagIndex = Helper.GetTagIndex(arrOfValue[0]);
            if(RowTagIndex != -1)
                RowIndex = Integer.valueOf(Main.TagValue[RowTagIndex]);
            if(RowIndex > 1000)
                RowIndex = 1000;
            for(int j=0; j <= RowIndex; j++) {
                model.addRow(RowValue);
            }
            ColumnTagIndex = new int[model.getColumnCount()];
            for(int j=0; j < model.getColumnCount(); j++) {
                ColumnTagIndex[j] = Helper.GetTagIndex(arrOfValue[j+1]); //j+1 to ignore the row Index
                //Set Value
                if(ColumnTagIndex[j] != -1) {
                    table.setValueAt(Main.TagValue[ColumnTagIndex[j]], RowIndex, j);
                } else {
                    table.setValueAt("", RowIndex, j);
                }
            }
            table.getSelectionModel().setSelectionInterval(RowIndex,RowIndex);
            Helper.RegisterComponent(table, d, "TableValue", String.valueOf(RowTagIndex), ColumnTagIndex);
            table.getDefaultEditor(String.class).addCellEditorListener(new CellEditorListener() {
                @Override
                public void editingCanceled(ChangeEvent e) {
                    //Not in use
                }
                @Override
                public void editingStopped(ChangeEvent e) {
                    //OnTextChanged
                    String textValue = (String) table.getValueAt(table.getSelectedRow(), table.getSelectedColumn());
                    int Index = ColumnTagIndex[table.getSelectedColumn()];
                    if(Index == -1)
                        return;
                    if(!Main.TagType[Index].equals("String") && !Main.TagType[Index].equals("Date") && !Main.TagType[Index].equals("Time") && !Main.TagType[Index].equals("DateTime") && !Main.TagType[Index].equals("Boolean")) { //$NON-NLS-1$ //$NON-NLS-2$	//$NON-NLS-3$ //$NON-NLS-4$	//$NON-NLS-5$
                        //Numeric
                        try {
                            double dValue = Double.valueOf(textValue);
                            if(!Helper.CheckRangeFromDouble(Main.TagType[Index], dValue))
                                return;
                            String NewValue = Helper.GetValueFromDouble(Main.TagType[Index], dValue);
                            if(!NewValue.equals(Main.TagValue[Index])) {
                                Helper.AddEvent(d.ScreenDisplayName, table.getName(), "", Main.TagName[Index], NewValue);
                                Helper.SetTagValue(Index, NewValue);
                            }
                        } catch(NumberFormatException e1) {
                            //Not a number, tag value stays unchanged
                        }
                    }
                    else {
                        if(!Helper.CheckRange(Main.TagType[Index], textValue)) {
                            return;
                        } else if(Main.TagType[Index].equals("String")) { //$NON-NLS-1$
                            //Check length
                            String[] TagStr = (String[]) Main.TagList.get(Index); //Get Tag Str Len
                            if(Helper.isNumeric(TagStr[6]) && textValue.length() > Integer.valueOf(TagStr[6])) {
                                //Cut string
                                textValue = textValue.substring(0, Integer.valueOf(TagStr[6]));
                            }
                        }
                        if(textValue.equals(Main.TagValue[Index]))
                            return;
                        Helper.AddEvent(d.ScreenDisplayName, table.getName(), "", Main.TagName[Index], textValue);
                        Helper.SetTagValue(Index, textValue);
                    }
                }
            });
            //Check keyboard exist
            if(Main.onScreenKeyboard != null) {
                //Add mouse pressed to rise the keyboard on touch
                table.addMouseListener(new java.awt.event.MouseAdapter() {
                    @Override
                    public void mousePressed(java.awt.event.MouseEvent evt) {
                        if (table.isEnabled()) {
                            if(table.getSelectedColumn()==-1)
                                return;
                            if(table.getSelectedRow()==-1)
                                return;
                            int Index = ColumnTagIndex[table.getSelectedColumn()];
                            if(Index == -1)
                                return;
                            if(!Main.TagType[Index].equals("String") && !Main.TagType[Index].equals("Date") && !Main.TagType[Index].equals("Time") && !Main.TagType[Index].equals("DateTime") && !Main.TagType[Index].equals("Boolean")) { //$NON-NLS-1$	//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$	//$NON-NLS-5$
                                //Numeric
                                try {
                                    Main.onScreenKeyboard.SetValue(null, (String) table.getValueAt(table.getSelectedRow(), table.getSelectedColumn()));
                                    Main.onScreenKeyboard.setVisible(true);
                                    if(Main.onScreenKeyboard.getReturnStatus() != 1)
                                        return;
                                    try {
                                        double dValue = Double.valueOf(Main.onScreenKeyboard.ReturnValue);
                                        if(!Helper.CheckRangeFromDouble(Main.TagType[Index], dValue))
                                            return;
                                        String NewValue = Helper.GetValueFromDouble(Main.TagType[Index], dValue);
                                        if(!NewValue.equals(Main.TagValue[Index])) {
                                            Helper.AddEvent(d.ScreenDisplayName, table.getName(), "", Main.TagName[Index], NewValue);
                                            Helper.SetTagValue(Index, NewValue);
                                        }
                                    } catch(NumberFormatException e) {
                                        //Not a number, tag value stays unchanged
                                    }
                                } catch (Exception ex) {
                                    Helper.showMsgDialog(ex.getMessage());
                                }
                            }
                            else {
                                String OSName = System.getProperty("os.name");
                                try {
                                    if (OSName.contains("Windows"))
                                        Runtime.getRuntime().exec("");
                                    else
                                        Runtime.getRuntime().exec("onboard");
                                } catch (IOException ex) {
                                    Helper.showMsgDialog(ex.getMessage());
                                }
                            }
                        }
                    }
                });
            }
        }
        d.addComponent(scroolpane, Parent, false, false);
    }

    /**
     * Builds screen components from a serialized property string, with one static factory for each
     * component type. Each factory parses the entries, applies them in order, and then registers the
     * component with the screen.
     */
    
    public static void CreateArc(Screen d, String TypeName, String Property) {
       
        DrawArc Arc = new DrawArc( 1, 0, 0, 270);
        if(!Property.contains("BackColor" + (char)1)) {
            Arc.setOpaque(false);
        }
        Arc.setName(TypeName);
        
        
    
        String Parent = "null";
        String chr1 = String.valueOf((char)1);
        String chr2 = String.valueOf((char)2);
        String chr3 = String.valueOf((char)3);
        
        // Entries are split on char 1, each entry splits into name and value on char 2, and a
        // value splits into fields on char 3. The limit of -1 keeps trailing empty fields, so
        // every field index stays fixed even when the last fields are blank.
        String[] arrOfProperty = Property.split(chr1, -1); 
        boolean Down = false;
        boolean Up = false;
        
        for (String arrOfThisProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfThisProperty1.split(chr2, -1); 
            // Every entry must contain a char 2, or index 1 throws ArrayIndexOutOfBoundsException.
            // An empty Property string still yields one empty entry, so it throws here too.
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

            // Names with no case here are ignored. Entries apply in string order, so a repeated
            // name overrides the earlier one.
            switch (arrOfThisProperty[0]) {
                case "Layout" :
                    SetLayout(d,Arc, arrOfValue);
                    // A Layout value needs at least 11 fields. Field 10 names the parent. If more
                    // than one Layout entry is present, the last one sets Parent.
                    Parent = arrOfValue[10];
                    break;
                case "BackColor" :
                    SetBackColor(d,"DrawArc",Arc, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable" :
                    SetEnable(d,Arc, arrOfThisProperty);
                    break;
                case "Visible" :
                    SetVisible(d,Arc, arrOfThisProperty);
                    break;
                case "Function" :
                    int j, Index, Index1, Index2;
                    
                    
                    // Part 0 is the entry name "Function". Each later part is one function
                    // definition with at least two char-3 fields, or four when field 1 names a tag
                    // kind.
                    for(j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        
                        // Down and Up accumulate over all Function entries. Once a definition sets
                        // one, it stays true and is passed to addComponent.
                        if(arrOfValue[0].equals(Languages.DesignerProperty[6])) Down = true;
                        if(arrOfValue[0].equals(Languages.DesignerProperty[7])) Up = true;
                        
                        // Tag names are swapped for their indices in place, so the array stored
                        // below holds indices where a tag was found. If a lookup returns -1, the
                        // whole definition keeps its original text.
                        if(arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                           Index = Helper.GetTagIndex(arrOfValue[3]);                           
                           if(Index != -1) arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index ;
                        } else if(arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                           Index1 = Helper.GetTagIndex(arrOfValue[2]);                            
                           Index2 = Helper.GetTagIndex(arrOfValue[3]);                           
                           if( Index1 != -1 && Index2 != -1) arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;  
                        }
                    }                                         
                    // These two lists are appended together, so the same position in each pairs a
                    // component with its function definitions. Every Function entry adds one more
                    // pair, even for the same component.
                    d.FunctionObject.add(Arc);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;    
                case "ForeColor" :
                    SetForeColor(d,"DrawArc",Arc, arrOfThisProperty, arrOfValue);
                    break;
                case "Style" :
                    // Style fields: 0 border, 1 line width, 2 start, 3 extent, 4 type. A
                    // non-numeric field makes Integer.valueOf throw NumberFormatException, and the
                    // component is then never added.
                    Arc.setBorder(CreateBorder(Arc,arrOfValue[0], 0));
                    Arc.SetLineWidth(Integer.valueOf(arrOfValue[1]));
                    Arc.SetStart(Integer.valueOf(arrOfValue[2]));
                    Arc.SetExtent(Integer.valueOf(arrOfValue[3]));
                    Arc.SetType(Integer.valueOf(arrOfValue[4]));
                    break;                    
            }
        }
        
        
        // The component is added only after every entry is read, so Parent and Down/Up reflect the
        // whole string. Parent stays the literal "null" when there is no Layout entry.
        d.addComponent(Arc,Parent, Down, Up );
        
    }
    public static void CreateLine(Screen d, String TypeName, String Property) {
        DrawLine Line = new DrawLine(1, false);
        if(!Property.contains("BackColor" + (char)1)) {
            Line.setOpaque(false);
        }
        Line.setName(TypeName);
        
         
        String Parent = "null";
        String chr1 = String.valueOf((char)1);
        String chr2 = String.valueOf((char)2);
        String chr3 = String.valueOf((char)3);
        
        String[] arrOfProperty = Property.split(chr1, -1); 
        boolean Down = false;
        boolean Up = false;
        
        for (String arrOfThisProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfThisProperty1.split(chr2, -1); 
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

            switch (arrOfThisProperty[0]) {
                case "Layout" :
                    SetLayout(d,Line, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor" :
                    SetBackColor(d,"DrawLine",Line, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable" :
                    SetEnable(d,Line, arrOfThisProperty);
                    break;
                case "Visible" :
                    SetVisible(d,Line, arrOfThisProperty);
                    break;
                case "Function" :
                    int j, Index, Index1, Index2;
                    
                    
                    for(j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        
                        if(arrOfValue[0].equals(Languages.DesignerProperty[6])) Down = true;
                        if(arrOfValue[0].equals(Languages.DesignerProperty[7])) Up = true;
                        
                        if(arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                           Index = Helper.GetTagIndex(arrOfValue[3]);                           
                           if(Index != -1) arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index ;
                        } else if(arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                           Index1 = Helper.GetTagIndex(arrOfValue[2]);                            
                           Index2 = Helper.GetTagIndex(arrOfValue[3]);                           
                           if( Index1 != -1 && Index2 != -1) arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;  
                        }
                    }                                         
                    d.FunctionObject.add(Line);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;       
                case "ForeColor" :
                    SetForeColor(d,"DrawLine",Line, arrOfThisProperty, arrOfValue);
                    break;
                case "Style" :
                    // Style fields: 0 border, 1 line width, 2 mirror flag.
                    Line.setBorder(CreateBorder(Line,arrOfValue[0], 0));
                    Line.SetLineWidth(Integer.valueOf(arrOfValue[1]));
                    // Boolean.valueOf gives true only for "true" in any case. Any other text,
                    // including an empty field, gives false.
                    Line.SetMirror(Boolean.valueOf(arrOfValue[2]));
                    break;                    
            }
        }
        
        
        d.addComponent(Line,Parent, Down, Up );
    }    
    public static void CreateRectangle(Screen d, String TypeName, String Property) {
        DrawRectangle Rectangle = new DrawRectangle( 1);
        if(!Property.contains("BackColor" + (char)1)) {
            Rectangle.setOpaque(false);
        }
        Rectangle.setName(TypeName);
        
         
        String Parent = "null";
        String chr1 = String.valueOf((char)1);
        String chr2 = String.valueOf((char)2);
        String chr3 = String.valueOf((char)3);
        
        String[] arrOfProperty = Property.split(chr1, -1); 
        boolean Down = false;
        boolean Up = false;
        
        for (String arrOfThisProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfThisProperty1.split(chr2, -1); 
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

            switch (arrOfThisProperty[0]) {
                case "Layout" :
                    SetLayout(d,Rectangle, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor" :
                    SetBackColor(d,"DrawRectangle",Rectangle, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable" :
                    SetEnable(d,Rectangle, arrOfThisProperty);
                    break;
                case "Visible" :
                    SetVisible(d,Rectangle, arrOfThisProperty);
                    break;
                case "Function" :
                    int j, Index, Index1, Index2;
                    
                    
                    for(j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        
                        if(arrOfValue[0].equals(Languages.DesignerProperty[6])) Down = true;
                        if(arrOfValue[0].equals(Languages.DesignerProperty[7])) Up = true;
                        
                        if(arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                           Index = Helper.GetTagIndex(arrOfValue[3]);                           
                           if(Index != -1) arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index ;
                        } else if(arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                           Index1 = Helper.GetTagIndex(arrOfValue[2]);                            
                           Index2 = Helper.GetTagIndex(arrOfValue[3]);                           
                           if( Index1 != -1 && Index2 != -1) arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;  
                        }
                    }                                         
                    d.FunctionObject.add(Rectangle);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;          
                case "ForeColor" :
                    SetForeColor(d,"DrawRectangle",Rectangle, arrOfThisProperty, arrOfValue);
                    break;
                case "Style" :
                    // Style fields: 0 border, 1 line width.
                    Rectangle.setBorder(CreateBorder(Rectangle,arrOfValue[0], 0));
                    Rectangle.SetLineWidth(Integer.valueOf(arrOfValue[1]));
                    break;                    
            }
        }
        
        
        d.addComponent(Rectangle,Parent, Down, Up );
    }
    public static void CreateRoundRectangle(Screen d, String TypeName, String Property) {
        DrawRoundRectangle RoundRectangle = new DrawRoundRectangle( 1, 32);
        if(!Property.contains("BackColor" + (char)1)) {
            RoundRectangle.setOpaque(false);
        }
        RoundRectangle.setName(TypeName);
        
         
        String Parent = "null";
        String chr1 = String.valueOf((char)1);
        String chr2 = String.valueOf((char)2);
        String chr3 = String.valueOf((char)3);
        
        String[] arrOfProperty = Property.split(chr1, -1); 
        boolean Down = false;
        boolean Up = false;
        
        for (String arrOfThisProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfThisProperty1.split(chr2, -1); 
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

            switch (arrOfThisProperty[0]) {
                case "Layout" :
                    SetLayout(d,RoundRectangle, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor" :
                    SetBackColor(d,"DrawRoundRectangle",RoundRectangle, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable" :
                    SetEnable(d,RoundRectangle, arrOfThisProperty);
                    break;
                case "Visible" :
                    SetVisible(d,RoundRectangle, arrOfThisProperty);
                    break;
                case "Function" :
                    int j, Index, Index1, Index2;
                    
                    
                    for(j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        
                        if(arrOfValue[0].equals(Languages.DesignerProperty[6])) Down = true;
                        if(arrOfValue[0].equals(Languages.DesignerProperty[7])) Up = true;
                        
                        if(arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                           Index = Helper.GetTagIndex(arrOfValue[3]);                           
                           if(Index != -1) arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index ;
                        } else if(arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                           Index1 = Helper.GetTagIndex(arrOfValue[2]);                            
                           Index2 = Helper.GetTagIndex(arrOfValue[3]);                           
                           if( Index1 != -1 && Index2 != -1) arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;  
                        }
                    }                                         
                    d.FunctionObject.add(RoundRectangle);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;          
                case "ForeColor" :
                    SetForeColor(d,"DrawRoundRectangle",RoundRectangle, arrOfThisProperty, arrOfValue);
                    break;
                case "Style" :
                    // Style fields: 0 border, 1 line width, 2 arc value.
                    RoundRectangle.setBorder(CreateBorder(RoundRectangle,arrOfValue[0], 0));
                    RoundRectangle.SetLineWidth(Integer.valueOf(arrOfValue[1]));
                    RoundRectangle.SetArc(Integer.valueOf(arrOfValue[2]));
                    break;                    
            }
        }
        
        
        d.addComponent(RoundRectangle,Parent, Down, Up );
        
    }
    
    public static void CreateAlarmView(Screen d, String TypeName, String Property) {
        
        AlarmView AlrView = new AlarmView();
        
        AlrView.setName(TypeName);
        if(!Property.contains("BackColor" + (char)1)) {
            AlrView.setOpaque(true);
        }
                           
        String Parent = "null";
        String chr1 = String.valueOf((char)1);
        String chr2 = String.valueOf((char)2);
        String chr3 = String.valueOf((char)3);
        
        String[] arrOfProperty = Property.split(chr1, -1); 
        
        // The default headers are applied only when there is no Style entry, since a Style entry
        // overwrites columns 0 to 7 anyway. Column 8 is named only by these defaults.
        if(!Property.contains("Style" + chr2)) {
            AlrView.SetColumnName(0, "Alarm No");
            AlrView.SetColumnName(1, "Message");
            AlrView.SetColumnName(2, "Value");
            AlrView.SetColumnName(3, "Set Value");
            AlrView.SetColumnName(4, "Start Time");
            AlrView.SetColumnName(5, "End Time");
            AlrView.SetColumnName(6, "Group");
            AlrView.SetColumnName(7, "Priority");
            AlrView.SetColumnName(8, "Acknowledge");
            AlrView.SetColumnVisible(8, false);
            AlrView.SetColumnVisible(9, false);
        }
        
        
        
        for (String arrOfThisProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfThisProperty1.split(chr2, -1); 
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

            switch (arrOfThisProperty[0]) {
                case "Layout" :
                    SetLayout(d,AlrView, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor" :
                    SetBackColor(d,"AlarmView",AlrView, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable" :
                    // Alarm views use their own enable handler rather than SetEnable.
                    SetEnableAlarm(d,AlrView, arrOfThisProperty);
                    break;
                case "Visible" :
                    SetVisible(d,AlrView, arrOfThisProperty);
                    break;
                case "Font" :
                    SetFont(d,AlrView, arrOfThisProperty, arrOfValue);
                    break;                 
                case "ForeColor" :
                    SetForeColor(d,"AlarmView",AlrView, arrOfThisProperty, arrOfValue);
                    break;
                case "Style" :
                    AlrView.setBorder(CreateBorder(AlrView,arrOfValue[0], 0));
                    // Style needs at least 21 fields: 0 border, 1-8 visibility of columns 0-7,
                    // 9-16 their names, 17 group visible, 18 selected group, 19 priority visible,
                    // 20 selected priority.
                    for(int j = 0; j < 8; j++ ) {
                        AlrView.SetColumnName(j, arrOfValue[j + 9]);
                        AlrView.SetColumnVisible(j, Boolean.valueOf(arrOfValue[j + 1]));
                    }
                    AlrView.SetGroupVisible(Boolean.valueOf(arrOfValue[17]));
                    AlrView.SetSelectedGroup(Integer.valueOf(arrOfValue[18]));
                    AlrView.SetPriorityVisible(Boolean.valueOf(arrOfValue[19]));
                    AlrView.SetSelectedPriority(Integer.valueOf(arrOfValue[20]));
                    break;                       
            }
        }
        // Column 9 is hidden after all entries, so no entry can leave it visible. Column widths
        // are fitted only after visibility and names are final.
        AlrView.SetColumnVisible(9, false);
        AlrView.SetFitColumn();
        
        
        // Views have no Function case, so Function entries are ignored and Down/Up are always
        // false.
        d.addComponent(AlrView, Parent , false, false);
                
    }
    public static void CreateEventView(Screen d, String TypeName, String Property) {
       
        EventView EvtView = new EventView();
        
        
        if(!Property.contains("BackColor" + (char)1)) {
            EvtView.setOpaque(true);
        }
        EvtView.setName(TypeName);
        
                           
        String Parent = "null";
        String chr1 = String.valueOf((char)1);
        String chr2 = String.valueOf((char)2);
        String chr3 = String.valueOf((char)3);
        
        String[] arrOfProperty = Property.split(chr1, -1); 
        
        // These header names apply only when no Style entry exists. A Style entry supplies all
        // eight names itself.
        if(!Property.contains("Style" + chr2)) {
            EvtView.SetColumnName(0, "Event No");
            EvtView.SetColumnName(1, "Date Time");
            EvtView.SetColumnName(2, "User");
            EvtView.SetColumnName(3, "Screen");
            EvtView.SetColumnName(4, "Object");
            EvtView.SetColumnName(5, "Info");
            EvtView.SetColumnName(6, "Tag");
            EvtView.SetColumnName(7, "Value");
        }
        
        
        
        for (String arrOfThisProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfThisProperty1.split(chr2, -1); 
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

            switch (arrOfThisProperty[0]) {
                case "Layout" :
                    SetLayout(d,EvtView, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor" :
                    SetBackColor(d,"EventView",EvtView, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable" :
                    SetEnable(d,EvtView, arrOfThisProperty);
                    break;
                case "Visible" :
                    SetVisible(d,EvtView, arrOfThisProperty);
                    break;
                case "Font" :
                    SetFont(d,EvtView, arrOfThisProperty, arrOfValue);
                    break;                 
                case "ForeColor" :
                    SetForeColor(d,"EventView",EvtView, arrOfThisProperty, arrOfValue);
                    break;
                case "Style" :
                    EvtView.setBorder(CreateBorder(EvtView,arrOfValue[0], 0));
                    // Style needs at least 17 fields: 0 border, 1-8 visibility of columns 0-7,
                    // 9-16 their names. Widths are fitted inside this case, so they are fitted
                    // only when a Style entry exists.
                    for(int j = 0; j < 8; j++ ) {
                        EvtView.SetColumnName(j, arrOfValue[j + 9]);
                        EvtView.SetColumnVisible(j, Boolean.valueOf(arrOfValue[j + 1]));
                    }
                    EvtView.SetFitColumn();
                    break;                       
            }
        }
        
        
        d.addComponent(EvtView, Parent , false, false);
    }
       
    public static void CreateRecipeView(Screen d, String TypeName, String Property) {
       
        RecipeView RcpView = new RecipeView();
        
        
        if(!Property.contains("BackColor" + (char)1)) {
            RcpView.setOpaque(true);
        }
        RcpView.setName(TypeName);
        
                           
        // No default column names are set here, so without a Style entry the headers are whatever
        // RecipeView starts with.
        String Parent = "null";
        String chr1 = String.valueOf((char)1);
        String chr2 = String.valueOf((char)2);
        String chr3 = String.valueOf((char)3);
        
        String[] arrOfProperty = Property.split(chr1, -1); 
        
        
        
        
        for (String arrOfThisProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfThisProperty1.split(chr2, -1); 
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

            switch (arrOfThisProperty[0]) {
                case "Layout" :
                    SetLayout(d,RcpView, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor" :
                    SetBackColor(d,"RecipeView",RcpView, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable" :
                    // Recipe views use their own enable handler rather than SetEnable.
                    SetEnableRecipe(d,RcpView, arrOfThisProperty);
                    break;
                case "Visible" :
                    SetVisible(d,RcpView, arrOfThisProperty);
                    break;
                case "Font" :
                    SetFont(d,RcpView, arrOfThisProperty, arrOfValue);
                    break;                 
                case "ForeColor" :
                    SetForeColor(d,"RecipeView",RcpView, arrOfThisProperty, arrOfValue);
                    break;
                case "Style" :
                    RcpView.setBorder(CreateBorder(RcpView,arrOfValue[0], 0));
                    // Style needs at least 11 fields: 0 border, 1-4 visibility of columns 0-3, 5-8
                    // their names, 9 category visible, 10 selected category.
                    for(int j = 0; j < 4; j++ ) {
                        RcpView.SetColumnName(j, arrOfValue[j + 5]);
                        RcpView.SetColumnVisible(j, Boolean.valueOf(arrOfValue[j + 1]));
                    }
                    RcpView.SetCategoryVisible(Boolean.valueOf(arrOfValue[9]));
                    RcpView.SetSelectedCategory(Integer.valueOf(arrOfValue[10]));
                    RcpView.SetFitColumn();
                    break;                       
            }
        }
        
        
        d.addComponent(RcpView, Parent , false, false);
    }
    


    public static void CreateBarcode(Screen d, String TypeName, String Property) {
        MyBarcode barcode = new MyBarcode(2);
        if (!Property.contains("BackColor" + String.valueOf('\u0001')))
            barcode.setOpaque(false);
        barcode.setName(TypeName);
        String Parent = "null";
        String chr1 = String.valueOf('\u0001');
        String chr2 = String.valueOf('\u0002');
        String chr3 = String.valueOf('\u0003');
        String[] arrOfProperty = Property.split(chr1, -1);  //all properties
        int j;
        boolean Down = false;
        boolean Up = false;
        String Value = "";

        for (String arrOfProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);  //name and values
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);  //this property's all value

            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(d, barcode, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(d, "MyBarcode", barcode, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(d, barcode, arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(d, barcode, arrOfThisProperty);
                    break;
                case "Function":
                    for (j = 1; j < arrOfThisProperty.length; j++) {  //all function
                        //determine if there is animation
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) {
                            Down = true;
                        }
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) {
                            Up = true;
                        }

                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {  //function is hide/show
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1) //is a tag
                            {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                            }
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {  //function is animation
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1) //all are tag
                            {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                            }
                        }
                    }
                    d.FunctionObject.add(barcode); //this component has function
                    d.FunctionObjectProperty.add(arrOfThisProperty);  //put all the function properties in
                    break;
                case "Font":
                    SetFont(d, barcode, arrOfThisProperty, arrOfValue);
                    break;
                case "Text":
                    barcode.setToolTipText(arrOfValue[0]);
                    barcode.setValue(SetText(d, barcode, arrOfThisProperty, arrOfValue));
                    break;
                case "Value":
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    barcode.setBorder(CreateBorder(barcode, arrOfValue[0], 0));
                    barcode.setType(Integer.valueOf(arrOfValue[7]));
                    barcode.setUpdate(false);
                    barcode.setDpi(Integer.valueOf(arrOfValue[3]));
                    barcode.setModuleWidth(Float.valueOf(arrOfValue[1]));
                    barcode.setBarHeight(Float.valueOf(arrOfValue[2]));
                    barcode.setDoQuietZone(Boolean.valueOf(arrOfValue[4]));
                    barcode.setHorizontalQuietZone(Integer.valueOf(arrOfValue[5]));
                    barcode.setVerticalQuietZone(Integer.valueOf(arrOfValue[6]));
                    barcode.setMsgPosition(Integer.valueOf(arrOfValue[8]));
                    barcode.setValue(arrOfValue[9]);
                    barcode.setWideFactor(Float.valueOf(arrOfValue[10]));
                    barcode.setBearerBox(Boolean.valueOf(arrOfValue[11]));
                    barcode.setBearerBarWidth(Float.valueOf(arrOfValue[12]));
                    barcode.setIntercharGapWidth(Float.valueOf(arrOfValue[13]));
                    barcode.setShortBarHeight(Float.valueOf(arrOfValue[14]));
                    barcode.setBaselinePosition(Integer.valueOf(arrOfValue[15]));
                    barcode.setUpdate(true); //update
                    break;
            }
        }

        if (!Value.equals("")) {
            String[] arrOfValue = Value.split(chr3, -1);  //this property's all value
            Value = Helper.RegisterComponent(barcode, d, "Value", barcode.getToolTipText(), arrOfValue[1], arrOfValue[4], arrOfValue[5]);
            barcode.setValue(Value);
        }

        d.addComponent(barcode, Parent, Down, Up);
    }

    public static void CreateWebView(Screen d, String TypeName, String Property) {
        Main.JavaFxInUse = true;
        MyWebView webView = new MyWebView();
        webView.setName(TypeName);
        String Parent = "null";
        String chr1 = String.valueOf('\u0001');
        String chr2 = String.valueOf('\u0002');
        String chr3 = String.valueOf('\u0003');
        String[] arrOfProperty = Property.split(chr1, -1);  //all properties
        String Value = "";

        for (String arrOfProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);  //name and values
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);  //this property's all value

            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(d, webView, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "Enable":
                    SetEnable(d, webView, arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(d, webView, arrOfThisProperty);
                    break;
                case "Value":
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    webView.setBorder(CreateBorder(webView, arrOfValue[0], 0));
                    break;
            }
        }
        if (!Value.equals("")) {
            String[] arrOfValue = Value.split(chr3, -1);  //this property's all value
            Value = Helper.RegisterComponent(webView, d, "Value", "https://www.google.com", arrOfValue[1], arrOfValue[4], arrOfValue[5]);
            webView.setValue(Value);
        } else {
            webView.setValue("https://www.google.com");
        }
        d.addComponent(webView, Parent, false, false);

    }

    public static void CreateChart(Screen d, String TypeName, String Property) {
        MyChart chart = new MyChart();
        if (!Property.contains("BackColor" + String.valueOf('\u0001')))
            chart.setOpaque(false);
        chart.setName(TypeName);
        String Parent = "null";
        String chr1 = String.valueOf('\u0001');
        String chr2 = String.valueOf('\u0002');
        String chr3 = String.valueOf('\u0003');
        String[] arrOfProperty = Property.split(chr1, -1);  //all properties
        String Value = "";
        int i, j;
        String[] arrOfValue;
        boolean Up = false;
        boolean Down = false;
        String ChartType = "Realtime";

        for (String arrOfProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);  //name and values
            arrOfValue = arrOfThisProperty[1].split(chr3, -1);  //this property's all value
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(d, chart, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(d, "MyChart", chart, arrOfThisProperty, arrOfValue);
                    break;
                case "Font":
                    SetFont(d, chart, arrOfThisProperty, arrOfValue);
                    break;
                case "ForeColor":
                    SetForeColor(d, "MyChart", chart, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(d, chart, arrOfThisProperty);
                    break;
                case "Function":
                    for (j = 1; j < arrOfThisProperty.length; j++) {  //all function
                        //determine if there is animation
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) {
                            Down = true;
                        }
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) {
                            Up = true;
                        }
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {  //function is hide/show
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1) //is a tag
                            {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                            }
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {  //function is animation
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1) //all are tag
                            {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                            }
                        }
                    }
                    d.FunctionObject.add(chart); //this component has function
                    d.FunctionObjectProperty.add(arrOfThisProperty);  //put all the function properties in
                    break;
                case "Visible":
                    SetVisible(d, chart, arrOfThisProperty);
                    break;
                case "Value":
                    Value = arrOfProperty1;
                    break;
                case "Style":
                    chart.setBorder(CreateBorder(chart, arrOfValue[0], 0));
                    ChartType = arrOfValue[2];
                    break;
            }
        }
        chart.ChartType = ChartType;
        //file path & name
        String FileName = d.FolderName + chart.getName() + ".xml";
        File file = new File(FileName);

        if (file.exists() == true)  //if the file exists, then import it
        {
            chart.chart.importChart(FileFormat.BINARY, FileName);
        } else {
            chart.chart.getAllSeries().setMarkerShape(MarkerShape.NONE);
        }
        // set Value of series
        if (!Value.equals("")) {
            AxisFormat af = chart.chart.getAxisX().getLabelsFormat().getFormat();
            switch (ChartType) {
                case "XY Chart":
                    String[] arrOfThisProperty = Value.split(chr2, -1);  //name and values
                    arrOfValue = arrOfThisProperty[1].split(chr3, -1);  //x tag property

                    //get values
                    String XTagName = arrOfValue[1];
                    int XTagIndex = Helper.GetTagIndex(XTagName);
                    if (XTagIndex != -1) {
                        ArrayList YTagIndexList = new ArrayList();
                        for (j = 3; j < arrOfThisProperty.length; j++)
                        {
                            if (chart.chart.getSeries().size() + 3 >= j) {
                                arrOfValue = arrOfThisProperty[j].split(chr3, -1);  //y tag property
                                int YTagIndex = Helper.GetTagIndex(arrOfValue[1]);
                                YTagIndexList.add(String.valueOf(YTagIndex));
                            }
                        }
                        if (YTagIndexList.size() > 0) {
                            chart.chart.getData().getY().clear();
                            String[] YList = new String[YTagIndexList.size()];
                            for (i = 0; i < YTagIndexList.size(); i++) {
                                YList[i] = (String) YTagIndexList.get(i);
                            }
                            Value = Helper.RegisterComponentChart(chart, d, "Value", "0", XTagName, "-1", "", YList);
                            double xAxis = Double.valueOf(Value);
                            chart.chart.getData().setPoints(0);
                            for (j = 3; j < arrOfThisProperty.length; j++) {
                                if (chart.chart.getSeries().size() + 3 >= j) {
                                    arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                                    Value = Helper.RegisterComponentChart(chart, d, "Value", "0", arrOfValue[1], String.valueOf(j - 3), String.valueOf(XTagIndex), null);
                                    chart.chart.getData().getY().set(j - 3, 0, Double.valueOf(Value));
                                    chart.chart.getData().getX().set(j - 3, 0, xAxis);  //points
                                } else {
                                    break;
                                }
                            }
                            if (chart.chart.getAxisX().isAutoScroll()) { // set the ScrollView
                                arrOfValue = arrOfThisProperty[2].split(chr3, -1);  //max tag property
                                Value = Helper.RegisterComponentChart(chart, d, "Value", "-1", arrOfValue[1], "-1", String.valueOf(XTagIndex), null);
                                if (Value.equals("-1") == false) {
                                    if (xAxis - Double.valueOf(Value) < 0) {
                                        chart.chart.getAxisX().setScrollView(xAxis - Double.valueOf(Value), Double.valueOf(Value));
                                    } else {
                                        chart.chart.getAxisX().setScrollView(xAxis - Double.valueOf(Value), xAxis);
                                    }
                                }
                            }
                        }
                    }
                    break;
                case "Realtime":
                    arrOfThisProperty = Value.split(chr2, -1);  //name and values
                    ArrayList YTagIndexList = new ArrayList();
                    for (j = 3; j < arrOfThisProperty.length; j++)
                    {
                        if (chart.chart.getSeries().size() + 3 >= j) {
                            arrOfValue = arrOfThisProperty[j].split(chr3, -1);  //y tag property
                            int YTagIndex = Helper.GetTagIndex(arrOfValue[1]);
                            YTagIndexList.add(String.valueOf(YTagIndex));
                        }
                    }
                    if (YTagIndexList.size() > 0) {
                        //get values
                        chart.chart.getData().getY().clear();
                        String[] YList = new String[YTagIndexList.size()];
                        for (i = 0; i < YTagIndexList.size(); i++) {
                            YList[i] = (String) YTagIndexList.get(i);
                        }
                        Value = Helper.RegisterComponentChart(chart, d, "Value", "0", "NowDateTime", "-1", "", YList);
                        SimpleDateFormat sdf = new SimpleDateFormat(Main.DateFormat + " " + Main.TimeFormat);
                        Date date = null;  //now date time
                        try {
                            date = sdf.parse(Main.TagValue[Main.NowTimeTagIndex + 1]);  //just initial
                            date = sdf.parse(Value);
                        } catch (ParseException ex) {
                            chart.chart.getData().setPoints(0);
                        }

                        double Now = Chart.dateToNumber(date);
                        double xMax = chart.chart.getAxesX().get(0).getMax();
                        double xMin = chart.chart.getAxesX().get(0).getMin();
                        if (xMax < xMin) {
                            xMax = 100;
                            xMin = 0;
                        }
                        double length = xMax - xMin;
                        arrOfValue = arrOfThisProperty[2].split(chr3, -1);  //x axis length tag property
                        int LenTagIndex = Helper.GetTagIndex(arrOfValue[1]);
                        if (LenTagIndex != -1) {
                            Value = Helper.RegisterComponent(chart, d.ScreenName, "ChartLength", String.valueOf(length), arrOfValue[1]);
                            length = Double.valueOf(Value);
                        }
                        chart.chart.getAxesX().get(0).setMin(Now);
                        date.setSeconds((int) (date.getSeconds() + length));
                        double End = Chart.dateToNumber(date);
                        chart.chart.getAxesX().get(0).setMax(End);
                        chart.chart.getData().setPoints(0);

                        for (j = 0; j < YList.length; j++) {
                            if (chart.chart.getSeries().size() >= j) {
                                chart.chart.getData().getY().set(j, 0, Double.valueOf(Main.TagValue[Integer.valueOf(YList[j])]));  //points
                                chart.chart.getData().getX().set(j, 0, Now);  //points
                            } else {
                                break;
                            }
                        }
                        if (af == AxisFormat.TIME) {
                            chart.chart.getAxisX().getLabelsFormat().setFormat(AxisFormat.TIME);
                            chart.chart.getAxisX().getLabelsFormat().setCustomFormat(Main.TimeFormat);
                        } else {
                            chart.chart.getAxisX().getLabelsFormat().setFormat(AxisFormat.DATE_TIME);
                            chart.chart.getAxisX().getLabelsFormat().setCustomFormat(Main.DateFormat + " " + Main.TimeFormat);
                        }
                    }
                    break;
                case "Historical":
                    arrOfThisProperty = Value.split(chr2, -1);  //name and values
                    String DbName = "";  //db location
                    String Query = "";  // db query
                    ArrayList YTagList = new ArrayList();
                    for (j = 3; j < arrOfThisProperty.length; j++)
                    {
                        if (chart.chart.getSeries().size() + 3 >= j) {
                            arrOfValue = arrOfThisProperty[j].split(chr3, -1);  //y tag property
                            int YTagIndex = Helper.GetTagIndex(arrOfValue[1]);
                            if (YTagIndex == -1) {
                                break;
                            }
                            String[] TagStr = (String[]) Main.TagList.get(YTagIndex);
                            if (DbName.equals("")) {
                                if (TagStr[4].equals(Languages.Communication[0])) {
                                    Helper.showMsgDialog(Languages.Message[18]);
                                    break;
                                } else {
                                    DbName = TagStr[4];
                                    Query = "SELECT [Time],[" + TagStr[1] + "]";
                                }
                            } else if (DbName.equals(TagStr[4])) {
                                Query += ",[" + TagStr[1] + "]";
                            } else {
                                break;  //all tag data must in the same db
                            }
                            YTagList.add(TagStr[1]);
                        }
                    }
                    if (!Query.equals("")) {
                        chart.chart.getData().getY().clear();
                        Query += "FROM MyTable Where [Time] > '"; //table name
                        chart.Query = Query;
                        if (DbName.equals(Languages.Communication[1])) {
                            chart.DbName = "PeriodicallyDB.sqlite";
                        } else if (DbName.equals(Languages.Communication[2])) {
                            chart.DbName = "MinuteDB.sqlite";
                        } else if (DbName.equals(Languages.Communication[3])) {
                            chart.DbName = "HourDB.sqlite";
                        } else if (DbName.equals(Languages.Communication[4])) {
                            chart.DbName = "DayDB.sqlite";
                        }
                        chart.YTagList = YTagList;
                        arrOfValue = arrOfThisProperty[1].split(chr3, -1);  //x Axis property
                        Value = Helper.RegisterComponent(chart, d.ScreenName, "ChartXAxis", Main.TagValue[Main.NowTimeTagIndex + 1], arrOfValue[1]);

                        XTagIndex = Helper.GetTagIndex(arrOfValue[1]);
                        if (XTagIndex == -1) {
                            chart.XTagIndex = Main.NowTimeTagIndex + 1;
                        } else {
                            chart.XTagIndex = XTagIndex;
                        }

                        SimpleDateFormat sdf = new SimpleDateFormat(Main.DateFormat + " " + Main.TimeFormat);
                        Date date = null;  //now date time
                        try {
                            date = sdf.parse(Main.TagValue[Main.NowTimeTagIndex + 1]);  //just initial
                            date = sdf.parse(Value);  //the latest time
                        } catch (ParseException ex) {
                            chart.chart.getData().setPoints(0);
                        }

                        double Now = Chart.dateToNumber(date);
                        double xMax = chart.chart.getAxesX().get(0).getMax();
                        double xMin = chart.chart.getAxesX().get(0).getMin();
                        if (xMax < xMin) {
                            xMax = 100;
                            xMin = 0;
                        }
                        double length = xMax - xMin;
                        arrOfValue = arrOfThisProperty[2].split(chr3, -1);  //x axis length tag property
                        int LenTagIndex = Helper.GetTagIndex(arrOfValue[1]);
                        if (LenTagIndex != -1) {
                            Value = Helper.RegisterComponent(chart, d.ScreenName, "ChartLength", String.valueOf(length), arrOfValue[1]);
                            length = Double.valueOf(Value);
                        }
                        chart.chart.getAxesX().get(0).setMin(Now);
                        date.setSeconds((int) (date.getSeconds() + length));
                        double End = Chart.dateToNumber(date);
                        chart.chart.getAxesX().get(0).setMax(End);
                        chart.chart.getData().setPoints(0);

                        if (af == AxisFormat.TIME) {
                            chart.chart.getAxisX().getLabelsFormat().setFormat(AxisFormat.TIME);
                            chart.chart.getAxisX().getLabelsFormat().setCustomFormat(Main.TimeFormat);
                        } else {
                            chart.chart.getAxisX().getLabelsFormat().setFormat(AxisFormat.DATE_TIME);
                            chart.chart.getAxisX().getLabelsFormat().setCustomFormat(Main.DateFormat + " " + Main.TimeFormat);
                        }
                        EventQueue.invokeLater(() -> {
                            chart.Refresh();
                        });
                    }
                    break;
            }
        }

        if (chart.chart.isContextMenus()) {
            chart.chart.getToolBar().setVisible(true);  //for the button
            if (ChartType.equals("Historical")) {
                ChartMenu(chart);  //for querying
            }
        }
        d.addComponent(chart, Parent, Down, Up);

    }


    /**
     * Builds runtime components from the designer's property strings, and adds the chart zoom and
     * export menus. A Property string holds entries separated by char 1. Each entry is a name and its
     * fields separated by char 2, and each field has subfields separated by char 3.
     */
    /**
     * Two popup menus are built once per chart. Zoom is offered while chart.Zoom is 0 and Reset
     * otherwise, so the menu a press opens depends on the current zoom state. Both menus carry the
     * same CSV export item.
     */
    private static void ChartMenu(MyChart chart) {
        JPopupMenu Zoom = new JPopupMenu();
        JPopupMenu Reset = new JPopupMenu();

        JMenuItem menuItem = new JMenuItem(Languages.DesignerProperty[20], new ImageIcon(Main.class.getResource("/SolneTix/Images/Zoom.png")));
        menuItem.setFont(new Font("Tahoma", Font.PLAIN, 24));
        menuItem.getAccessibleContext().setAccessibleDescription("Zoom");
        menuItem.addActionListener(e -> {
            // This runs before the dialog is built, because the dialog is seeded from ZoomStart
            // and ZoomEnd as they stand after this call.
            chart.SetCurrentZoom();
            ChartZoom dt = new ChartZoom(null, true, chart.ZoomStart, chart.ZoomEnd);
            dt.setVisible(true);
            // Only a return status of 1 applies the new range. Any other status leaves Zoom,
            // ZoomStart and ZoomEnd unchanged.
            if (dt.getReturnStatus() == 1) {
                // The Reset menu pops up at once after a confirmed zoom, at the same top-right
                // spot the mouse handler uses.
                Reset.show(chart, chart.getWidth() - 120, 0);
                chart.Zoom = 1;
                chart.ZoomStart = dt.Start;
                chart.ZoomEnd = dt.End;
                chart.Refresh();
            }
        });
        Zoom.add(menuItem);

        menuItem = new JMenuItem(Languages.DesignerProperty[26], new ImageIcon(Main.class.getResource("/SolneTix/Images/excel.png")));
        menuItem.setFont(new Font("Tahoma", Font.PLAIN, 24));
        menuItem.getAccessibleContext().setAccessibleDescription("ZoomSave");
        menuItem.addActionListener(e -> ChartExport(chart));
        Zoom.add(menuItem);

        menuItem = new JMenuItem(Languages.DesignerProperty[21], new ImageIcon(Main.class.getResource("/SolneTix/Images/Reset.png")));
        menuItem.setFont(new Font("Tahoma", Font.PLAIN, 24));
        menuItem.getAccessibleContext().setAccessibleDescription("Reset");
        menuItem.addActionListener(e -> {
            chart.Zoom = 0;
            // This restores the X axis to a window of LastLength ending at LastMax. For example,
            // LastMax 100 and LastLength 30 give 70 to 100. LastMax is cleared only after both
            // bounds are set, because both are read from it.
            chart.chart.getAxesX().get(0).setMin(chart.LastMax - chart.LastLength);
            chart.chart.getAxesX().get(0).setMax(chart.LastMax);
            chart.LastMax = 0;
            chart.Refresh();
        });
        Reset.add(menuItem);

        menuItem = new JMenuItem(Languages.DesignerProperty[26], new ImageIcon(Main.class.getResource("/SolneTix/Images/excel.png")));
        menuItem.setFont(new Font("Tahoma", Font.PLAIN, 24));
        menuItem.getAccessibleContext().setAccessibleDescription("ResetSave");
        menuItem.addActionListener(e -> ChartExport(chart));
        Reset.add(menuItem);

        chart.addMouseListener(new MouseAdapter() {
            // Any mouse button opens the menu, 120 px left of the chart's right edge at its top.
            public void mousePressed(MouseEvent e) {
                if (chart.Zoom == 0) {
                    Zoom.show(e.getComponent(), chart.getWidth() - 120, 0);
                } else {
                    Reset.show(e.getComponent(), chart.getWidth() - 120, 0);
                }

            }

            public void mouseReleased(MouseEvent e) {
            }
        });
    }

    /**
     * Writes every chart series to a semicolon-separated .csv in a folder the user picks. The
     * chooser starts in ProjectFolder/Report Data/<chart name>/.
     */
    private static void ChartExport(MyChart chart) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        String filePath = Main.ProjectFolder + "Report Data" + File.separatorChar;
        File file = new File(filePath);
        // mkdir creates only the last path level, so "Report Data" must exist before the per-chart
        // folder below it is made.
        if (!file.exists()) {
            file.mkdir();
        }
        filePath = filePath + chart.getName() + File.separatorChar;
        file = new File(filePath);
        if (!file.exists()) {
            file.mkdir();
        }
        fileChooser.setCurrentDirectory(file);
        if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            Calendar calendar = Calendar.getInstance();
            // Calendar months are 0-based, so 1 is added to give 1 to 12.
            int Month = calendar.get(Calendar.MONTH) + 1;
            // Dots stand in for colons, which Windows does not allow in file names. Fields are not
            // zero-padded: month 3, day 5 at 9:07:02 gives "…3.5 9.7.2.…". The milliseconds keep
            // two exports in the same second apart.
            String DateTime = calendar.get(Calendar.YEAR) + "." + Month + "." + calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.get(Calendar.HOUR_OF_DAY) + "." + calendar.get(Calendar.MINUTE) + "." + calendar.get(Calendar.SECOND) + "." + calendar.get(Calendar.MILLISECOND);
            filePath = fileChooser.getSelectedFile().getAbsolutePath() + File.separator + DateTime + ".csv";
            try (FileOutputStream fos = new FileOutputStream(filePath)) {
                // The header row is "Time" followed by each series' toString, in series order.
                // Every cell, including the last one in a row, ends with ';'.
                String fileData = "Time;";
                for (int i = 0; i < chart.chart.getSeries().size(); i++) {
                    fileData = fileData + chart.chart.getSeries().get(i).toString() + ";";
                }
                fileData = fileData + "\n";
                for (int i = 0; i < chart.chart.getData().getPoints(); i++) {
                    SimpleDateFormat sdf = new SimpleDateFormat(Main.DateFormat + " " + Main.TimeFormat);
                    // Each X value is a chart number turned into a date, then formatted with the
                    // project's date and time formats.
                    fileData = fileData + sdf.format(Chart.numberToDate(chart.chart.getData().getX().get(i))) + ";";
                    for (int j = 0; j < chart.chart.getSeries().size(); j++) {
                        // Y is indexed by series first and point second.
                        fileData = fileData + chart.chart.getData().getY().get(j, i) + ";";
                    }
                    fileData = fileData + "\n";
                }
                // The whole file is built in memory and encoded once with the project charset.
                fos.write(fileData.getBytes(Charset.forName(Main.CharSetName)));
                // The data is forced to disk before the stream closes.
                fos.getFD().sync();
                fos.close();
            } catch (IOException ex) {
                // An I/O error is only shown to the user. A file that was already created is left
                // as it is.
                Helper.showMsgDialog(ex.getMessage());
            }
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Create MyDigitalPanel <- CreateDigitalPanel(Screen screen, String TypeName, String Property)">
    public static void CreateDigitalPanel(Screen screen, String TypeName, String Property) {
        MyDigitalPanel digitalPanel = new MyDigitalPanel();

        // The panel stays opaque only when Property contains "BackColor" directly followed by char
        // 1. Otherwise it is transparent.
        if (!Property.contains("BackColor" + (char) 1)) {
            digitalPanel.setOpaque(false);
        }

        digitalPanel.setName(TypeName);
        String Parent = "null";

        String delimiter1 = ((char) 1) + "";
        String delimiter2 = ((char) 2) + "";
        String delimiter3 = ((char) 3) + "";
        // The -1 limit keeps trailing empty fields, so positional indexes such as arrOfValue[10]
        // stay fixed when the last fields are blank.
        String[] arrOfProperty = Property.split(delimiter1, -1);
        String Value = "";
        boolean Up = false, Down = false;
        for (String item : arrOfProperty) {
            String[] arrOfThisProperty = item.split(delimiter2, -1);
            // Every entry needs at least one char 2. Without one, index 1 throws
            // ArrayIndexOutOfBoundsException.
            String[] arrOfValue = arrOfThisProperty[1].split(delimiter3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(screen, digitalPanel, arrOfValue);
                    // A Layout entry needs at least 11 subfields, and subfield 10 names the
                    // parent. Without a Layout entry the parent stays the string "null".
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(screen, "MyDigitalPanel", digitalPanel, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(screen, digitalPanel, arrOfThisProperty);
                    break;
                case "Function":
                    // Each field after the name is one function. Subfield 0 matching
                    // DesignerProperty[6] or [7] sets Down or Up for addComponent.
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(delimiter3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) {
                            Down = true;
                        }
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) {
                            Up = true;
                        }
                        // Tag names are swapped for tag indexes here, once, at load time. A name
                        // GetTagIndex cannot resolve (-1) is kept as text, and in the two-tag form
                        // both names must resolve for either to be swapped. Each function needs at
                        // least four subfields.
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + delimiter3 + arrOfValue[1] + delimiter3 + arrOfValue[2] + delimiter3 + Index;
                            }
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]), Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + delimiter3 + arrOfValue[1] + delimiter3 + Index1 + delimiter3 + Index2;
                            }
                        }
                    }
                    // FunctionObject and FunctionObjectProperty are appended together, so the same
                    // index in each refers to the same component.
                    screen.FunctionObject.add(digitalPanel);
                    screen.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(screen, digitalPanel, arrOfThisProperty);
                    break;
                case "Value":
                    // Only field 1 is kept here, unlike the gauges, which keep the whole entry.
                    // The later split uses char 3 for that reason.
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    digitalPanel.setBorder(CreateBorder(digitalPanel, arrOfValue[0], 0));
                    break;
            }
        }

        // A saved gauge layout <FolderName><name>.xml is imported when present, before the value
        // binding is registered. An import failure is ignored and the panel keeps its defaults.
        String FileName = screen.FolderName + digitalPanel.getName() + ".xml";
        File file1 = new File(FileName + "");
        if (file1.exists()) {
            try {
                digitalPanel.gauge.Import(com.softwarefx.chartfx.gauge.desktop.FileFormat.XML, FileName);
            } catch (IOException ignored) {
            }
        }

        if (!Value.equals("")) {
            // The Value field needs at least six subfields. Subfields 1, 4 and 5 are passed on.
            String[] arrOfValue = Value.split(delimiter3, -1);
            Helper.RegisterDigitalPanel(digitalPanel, screen, "Value", "0", arrOfValue[1], arrOfValue[4], arrOfValue[5]);
        }

        // The panel is added last, once every property has been applied, with the Up and Down
        // flags collected from Function.
        screen.addComponent(digitalPanel, Parent, Down, Up);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Create MyGauge <- CreateGauge(Screen screen, String TypeName, String Property)">
    public static void CreateGauge(Screen screen, String TypeName, String Property) {
        MyGauge gauge = new MyGauge();

        // Parsing follows CreateDigitalPanel. Only the Value entry is handled differently.
        if (!Property.contains("BackColor" + (char) 1)) {
            gauge.setOpaque(false);
        }

        gauge.setName(TypeName);
        String Parent = "null";

        String delimiter1 = ((char) 1) + "";
        String delimiter2 = ((char) 2) + "";
        String delimiter3 = ((char) 3) + "";
        String[] arrOfProperty = Property.split(delimiter1, -1);
        String Value = "";
        boolean Up = false, Down = false;
        for (String item : arrOfProperty) {
            String[] arrOfThisProperty = item.split(delimiter2, -1);
            String[] arrOfValue = arrOfThisProperty[1].split(delimiter3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(screen, gauge, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(screen, "MyGauge", gauge, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(screen, gauge, arrOfThisProperty);
                    break;
                case "Function":
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(delimiter3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) {
                            Down = true;
                        }
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) {
                            Up = true;
                        }
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + delimiter3 + arrOfValue[1] + delimiter3 + arrOfValue[2] + delimiter3 + Index;
                            }
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]), Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + delimiter3 + arrOfValue[1] + delimiter3 + Index1 + delimiter3 + Index2;
                            }
                        }
                    }
                    screen.FunctionObject.add(gauge);
                    screen.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(screen, gauge, arrOfThisProperty);
                    break;
                case "Value":
                    // The whole entry is kept so that each of its fields can be bound to its own
                    // index later.
                    Value = item;
                    break;
                case "Style":
                    gauge.setBorder(CreateBorder(gauge, arrOfValue[0], 0));
                    break;
            }
        }

        String FileName = screen.FolderName + gauge.getName() + ".xml";
        File file1 = new File(FileName + "");
        if (file1.exists()) {
            try {
                gauge.gauge.Import(com.softwarefx.chartfx.gauge.desktop.FileFormat.XML, FileName);
            } catch (IOException ignored) {
            }
        }

        if (!Value.equals("")) {
            // Field 0 is the name "Value". Each later field binds subfield 1 to index j-1, so
            // "Value",A,B registers A as "0" and B as "1". Each field needs at least two
            // subfields.
            arrOfProperty = Value.split(delimiter2, -1);
            for (int j = 1; j < arrOfProperty.length; j++) {
                String[] arrOfValue = arrOfProperty[j].split(delimiter3, -1);
                Helper.RegisterComponentSoftFx(gauge, screen, "Value", "0", arrOfValue[1], j - 1 + "");
            }
        }

        screen.addComponent(gauge, Parent, Down, Up);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Create MyHorizontalGauge <- CreateHorizontalGauge(Screen screen, String TypeName, String Property)">
    public static void CreateHorizontalGauge(Screen screen, String TypeName, String Property) {
        MyHorizontalGauge gauge = new MyHorizontalGauge();

        // Parsing and value binding match CreateGauge, with a horizontal gauge.
        if (!Property.contains("BackColor" + (char) 1)) {
            gauge.setOpaque(false);
        }

        gauge.setName(TypeName);
        String Parent = "null";

        String delimiter1 = ((char) 1) + "";
        String delimiter2 = ((char) 2) + "";
        String delimiter3 = ((char) 3) + "";
        String[] arrOfProperty = Property.split(delimiter1, -1);
        String Value = "";
        boolean Up = false, Down = false;
        for (String item : arrOfProperty) {
            String[] arrOfThisProperty = item.split(delimiter2, -1);
            String[] arrOfValue = arrOfThisProperty[1].split(delimiter3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(screen, gauge, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(screen, "MyHorizontalGauge", gauge, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(screen, gauge, arrOfThisProperty);
                    break;
                case "Function":
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(delimiter3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) {
                            Down = true;
                        }
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) {
                            Up = true;
                        }
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + delimiter3 + arrOfValue[1] + delimiter3 + arrOfValue[2] + delimiter3 + Index;
                            }
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]), Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + delimiter3 + arrOfValue[1] + delimiter3 + Index1 + delimiter3 + Index2;
                            }
                        }
                    }
                    screen.FunctionObject.add(gauge);
                    screen.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(screen, gauge, arrOfThisProperty);
                    break;
                case "Value":
                    Value = item;
                    break;
                case "Style":
                    gauge.setBorder(CreateBorder(gauge, arrOfValue[0], 0));
                    break;
            }
        }

        String FileName = screen.FolderName + gauge.getName() + ".xml";
        File file1 = new File(FileName + "");
        if (file1.exists()) {
            try {
                gauge.gauge.Import(com.softwarefx.chartfx.gauge.desktop.FileFormat.XML, FileName);
            } catch (IOException ignored) {
            }
        }

        if (!Value.equals("")) {
            arrOfProperty = Value.split(delimiter2, -1);
            for (int j = 1; j < arrOfProperty.length; j++) {
                String[] arrOfValue = arrOfProperty[j].split(delimiter3, -1);
                Helper.RegisterComponentSoftFx(gauge, screen, "Value", "0", arrOfValue[1], j - 1 + "");
            }
        }

        screen.addComponent(gauge, Parent, Down, Up);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Create MyVerticalGauge <- CreateVerticalGauge(Screen screen, String TypeName, String Property)">
    public static void CreateVerticalGauge(Screen screen, String TypeName, String Property) {
        MyVerticalGauge gauge = new MyVerticalGauge();

        // Parsing and value binding match CreateGauge, with a vertical gauge.
        if (!Property.contains("BackColor" + (char) 1)) {
            gauge.setOpaque(false);
        }

        gauge.setName(TypeName);
        String Parent = "null";

        String delimiter1 = ((char) 1) + "";
        String delimiter2 = ((char) 2) + "";
        String delimiter3 = ((char) 3) + "";
        String[] arrOfProperty = Property.split(delimiter1, -1);
        String Value = "";
        boolean Up = false, Down = false;
        for (String item : arrOfProperty) {
            String[] arrOfThisProperty = item.split(delimiter2, -1);
            String[] arrOfValue = arrOfThisProperty[1].split(delimiter3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(screen, gauge, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(screen, "MyVerticalGauge", gauge, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(screen, gauge, arrOfThisProperty);
                    break;
                case "Function":
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(delimiter3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) {
                            Down = true;
                        }
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) {
                            Up = true;
                        }
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + delimiter3 + arrOfValue[1] + delimiter3 + arrOfValue[2] + delimiter3 + Index;
                            }
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]), Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + delimiter3 + arrOfValue[1] + delimiter3 + Index1 + delimiter3 + Index2;
                            }
                        }
                    }
                    screen.FunctionObject.add(gauge);
                    screen.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(screen, gauge, arrOfThisProperty);
                    break;
                case "Value":
                    Value = item;
                    break;
                case "Style":
                    gauge.setBorder(CreateBorder(gauge, arrOfValue[0], 0));
                    break;
            }
        }

        String FileName = screen.FolderName + gauge.getName() + ".xml";
        File file1 = new File(FileName + "");
        if (file1.exists()) {
            try {
                gauge.gauge.Import(com.softwarefx.chartfx.gauge.desktop.FileFormat.XML, FileName);
            } catch (IOException ignored) {
            }
        }

        if (!Value.equals("")) {
            arrOfProperty = Value.split(delimiter2, -1);
            for (int j = 1; j < arrOfProperty.length; j++) {
                String[] arrOfValue = arrOfProperty[j].split(delimiter3, -1);
                Helper.RegisterComponentSoftFx(gauge, screen, "Value", "0", arrOfValue[1], j - 1 + "");
            }
        }

        screen.addComponent(gauge, Parent, Down, Up);
    }
    // </editor-fold>




    /**
     * Property holds entries split by char 1; each entry is a name and values split by char 2, and
     * a value's parts are split by char 3. Every entry must contain a char 2, because index 1 is
     * read unconditionally, so an empty Property string throws.
     */
    public static void CreateAnalogClock(Screen d,String TypeName, String Property) 
    {
        MyClock digitalPanel = new MyClock();
        
        //If BackColor Not Set or Transparent
        if (!Property.contains("BackColor" + Character.toString((char) 1)))
        {
            digitalPanel.setOpaque(false);
        }
        
        digitalPanel.setName(TypeName);
        
        // Stays the literal string "null" when no Layout entry is present, and it is passed on
        // that way to addComponent.
        String Parent = "null";
        String chr1 = Character.toString((char) 1);
        String chr2 = Character.toString((char) 2);
        String chr3 = Character.toString((char) 3);
        
        // The -1 limit keeps trailing empty fields, so positional indexes stay fixed even when the
        // last fields are blank.
        String[] arrOfProperty = Property.split(chr1,-1);
        String[] arrOfThisProperty;
        String[] arrOfValue;
        int Index, Index1, Index2;
        
        //Check if is in the group event
        boolean Up = false;
        boolean Down = false;
        
        //Get Object Value
        String Value = "";
        for (String arrOfProperty1 : arrOfProperty) {
            arrOfThisProperty = arrOfProperty1.split(chr2,-1);
            arrOfValue = arrOfThisProperty[1].split(chr3,-1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(d, digitalPanel, arrOfValue);
                    // Layout needs at least 11 char 3 parts; part 10 names the parent container.
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(d,"MyClock",digitalPanel, arrOfThisProperty, arrOfValue) ;
                    break;
                case "Enable":
                    SetEnable(d,digitalPanel,arrOfThisProperty);
                    break;
                case "Function":
                    // Index 0 is the "Function" name itself; each later element is one function
                    // whose char 3 parts need at least four entries.
                    for (int j=1;j<arrOfThisProperty.length;j++)
                    {
                        arrOfValue = arrOfThisProperty[j].split(chr3,-1);
                        //Add to the event group if is not able to see it
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6]))
                            Down = true;
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7]))
                            Up = true;
                        
                        if(arrOfValue[1].equals(Languages.DesignerProperty[8]))
                        {
                            //Converting Tag to Index
                            Index = Helper.GetTagIndex(arrOfValue[3]);
                            // An unknown tag (-1) leaves the element unchanged, still holding the
                            // tag name rather than an index.
                            if (Index != -1)
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 +  Index;
                        }
                        else if(arrOfValue[1].equals(Languages.DesignerProperty[9]))
                        {
                            //Converting Tag to Index
                            Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1)
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                        }
                    }  
                    // The rewritten array is stored with the panel, so the tag indexes written
                    // above are what later handling sees. Each Function entry adds the panel
                    // again.
                    d.FunctionObject.add(digitalPanel);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(d, digitalPanel, arrOfThisProperty);
                    break;
                case "Value":  
                    // The raw char 3 string is kept; part 1 is the tag name registered below, so
                    // it needs at least two parts.
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    digitalPanel.setBorder(CreateBorder(digitalPanel,arrOfValue[0],0));
                    break;
            }
        }
        
        // Runs after all properties are applied. An optional gauge file named after the component
        // is imported, and on an IOException the clock keeps its property-based setup.
        String FileName = d.FolderName + digitalPanel.getName() + ".xml";
        File file = new File(FileName);
        if (file.exists()) 
        {
            try {
                digitalPanel.gauge.Import(com.softwarefx.chartfx.gauge.desktop.FileFormat.XML,FileName);
            } catch (IOException e) {}
        }
        
        if (!Value.equals(""))
        {
            arrOfValue = Value.split(chr3,-1);
            Helper.RegisterComponentSoftFx(digitalPanel, d,"Value", Main.TagValue[ Main.NowTimeTagIndex], arrOfValue[1],"");
        }
        else
        {
            // With no Value entry, the clock is bound to the "NowTime" tag.
            Helper.RegisterComponentSoftFx(digitalPanel,d, "Value", Main.TagValue[Main.NowTimeTagIndex], "NowTime","");
        }

        // Added last, so the component is registered with its final layout, parent and Up/Down
        // group flags.
        d.addComponent(digitalPanel, Parent, Down, Up);
    }
    
    /**
     * Parses the same format as CreateAnalogClock; changes to one should be made to both.
     */
    public static void CreateDigitalClock(Screen d,String TypeName, String Property) 
    {
        MyDigitalClock digitalPanel = new MyDigitalClock();
        
        //If BackColor Not Set or Transparent
        if (!Property.contains("BackColor" + Character.toString((char) 1)))
        {
            digitalPanel.setOpaque(false);
        }
        
        digitalPanel.setName(TypeName);
        
        String Parent = "null";
        String chr1 = Character.toString((char) 1);
        String chr2 = Character.toString((char) 2);
        String chr3 = Character.toString((char) 3);
        
        String[] arrOfProperty = Property.split(chr1,-1);
        String[] arrOfThisProperty;
        String[] arrOfValue;
        
        //Check if is in the group event

        int Index, Index1, Index2;
        boolean Up = false,Down = false;
        
        //Get Object Value
        String Value = "";
        for (String arrOfProperty1 : arrOfProperty) {
            arrOfThisProperty = arrOfProperty1.split(chr2,-1);
            arrOfValue = arrOfThisProperty[1].split(chr3,-1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(d, digitalPanel, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(d,"MyDigitalClock",digitalPanel, arrOfThisProperty, arrOfValue) ;
                    break;
                case "Enable":
                    SetEnable(d,digitalPanel,arrOfThisProperty);
                    break;
                case "Function":
                    for (int j=1;j<arrOfThisProperty.length;j++)
                    {
                        arrOfValue = arrOfThisProperty[j].split(chr3,-1);
                        //Add to the event group if is not able to see it
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6]))
                            Down = true;
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7]))
                            Up = true;
                        
                        if(arrOfValue[1].equals(Languages.DesignerProperty[8]))
                        {
                            //Converting Tag to Index
                            Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1)
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 +  Index;
                        }
                        else if(arrOfValue[1].equals(Languages.DesignerProperty[9]))
                        {
                            //Converting Tag to Index
                            Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1)
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                        }
                    }  
                    
                    d.FunctionObject.add(digitalPanel);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(d, digitalPanel, arrOfThisProperty);
                    break;
                case "Value":  
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    digitalPanel.setBorder(CreateBorder(digitalPanel,arrOfValue[0],0));
                    break;
            }
        }
        String FileName = d.FolderName + digitalPanel.getName() + ".xml";
        File file = new File(FileName);
        if (file.exists()) 
        {
            try {
                digitalPanel.gauge.Import(com.softwarefx.chartfx.gauge.desktop.FileFormat.XML,FileName);
            } catch (IOException e) {}
        }
        
        if (!Value.equals(""))
        {
            arrOfValue = Value.split(chr3,-1);
            Helper.RegisterComponentSoftFx(digitalPanel,d, "Value", Main.TagValue[Main.NowTimeTagIndex], arrOfValue[1],"");
        }
        else
        {
            Helper.RegisterComponentSoftFx(digitalPanel, d,"Value", Main.TagValue[Main.NowTimeTagIndex], "NowTime","");
        }

        d.addComponent(digitalPanel, Parent, Down, Up);
    }
    
     /**
      * Both arrow buttons hand focus to the spinner's parent after each click, so focus does not
      * stay inside the spinner.
      */
     static class MySpinnerUI extends BasicSpinnerUI
    {
        @Override
        protected Component createNextButton()
        {
            // The cast relies on BasicSpinnerUI creating its arrow buttons as JButton.
            JButton btnUp = (JButton)super.createNextButton();
            btnUp.addActionListener((ActionEvent ae) -> {spinner.getParent().requestFocus(); });
            return (btnUp);
        }
        @Override
        protected Component createPreviousButton() {
            JButton btnDown = (JButton)super.createPreviousButton();
            btnDown.addActionListener((ActionEvent ae) -> {spinner.getParent().requestFocus(); });
            return (btnDown);
        }
    }
}
