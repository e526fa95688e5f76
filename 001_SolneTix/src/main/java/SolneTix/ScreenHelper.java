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

}
