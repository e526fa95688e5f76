/*
 * Lets the user choose and edit one action for a designed element: the mouse event it fires on and
 * a function with up to two parameters (constant to tag, tag to tag, script, report, print or open
 * screen). A caller fills the public Action, Function, Parameter1 and Parameter2 fields, calls
 * SetSelectedFucntion to mirror them into the controls, shows the dialog, and after it closes
 * reads getReturnStatus and the same fields. The parameter text fields cannot be typed into;
 * pressing them opens the tag, tag-or-value or print pickers, whose result is written back into
 * the field. The OK handler checks the chosen function's parameters against Main.TagList and
 * closes with RET_OK only when they pass.
 */
package DraleRa.Property;

import DraleRa.Designer;
import DraleRa.Helper;
import DraleRa.Languages;
import DraleRa.Main;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Radio buttons 1 and 2 pick the event, radio buttons 4 to 9 pick the function, and each function
 * owns its own text fields or combo box; only the owned controls are enabled at any time.
 */
public class FunctionDialog extends JDialog {
	
	/**
	 * Kept only to centre the dialog over its owner when SetSelectedFucntion runs.
	 */
	Frame parent;
	
	/**
	 * In/out values: set by the caller before SetSelectedFucntion, then overwritten by the OK
	 * handler; each holds localized label text from Languages, so comparisons only match text from
	 * the same table.
	 */
	public String Action;
	public String Function;
	public String Parameter1;
	public String Parameter2;

	/**
	 * Values of returnStatus; picker results are also compared against RET_OK, so the pickers are
	 * expected to use the same numbering.
	 */
	public static final int RET_CANCEL = 0;
	public static final int RET_OK = 1;

	/**
	 * Pickers opened from the parameter fields: those of the owning Designer, or those that a
	 * subclass for another owner sets.
	 */
	protected TagDialog tagDialog;
	protected TagOrValueDialog tagOrValueDialog;
	protected PrintDialog printDialog;
		
	/**
	 * initComponents must run first because every control used below is created there. When the
	 * owner is not a Designer the three picker fields stay null unless a subclass fills them, and
	 * pressing a parameter field would then dereference null.
	 */
	public FunctionDialog(Frame parent, boolean modal) {
		super(parent, Languages.DesignerProperty[115], modal);
		initComponents();

		this.parent = parent;
		if(parent instanceof Designer)
		{
			tagDialog= ((Designer)parent).tagDialog;
			tagOrValueDialog= ((Designer)parent).tagOrValueDialog;
			printDialog= ((Designer)parent).printDialog;
		}
		
		// Two separate groups make the event choice and the function choice exclusive
		// independently of each other.
		ButtonGroup bg = new ButtonGroup();
		bg.add(jRadioButton1);
		bg.add(jRadioButton2);
		
		bg = new ButtonGroup();
		bg.add(jRadioButton4);
		bg.add(jRadioButton5);
		bg.add(jRadioButton6);
		bg.add(jRadioButton7);
		bg.add(jRadioButton8);
		bg.add(jRadioButton9);
		
		//Language
		jRadioButton1.setText(Languages.DesignerProperty[133]);
		jRadioButton2.setText(Languages.DesignerProperty[134]);
		jLabel1.setText(Languages.DesignerProperty[136]);
		jLabel2.setText(Languages.DesignerProperty[137]);
		jRadioButton4.setText(Languages.DesignerProperty[138]);
		jRadioButton5.setText(Languages.DesignerProperty[139]);
		jRadioButton6.setText(Languages.DesignerProperty[140]);
		jRadioButton7.setText(Languages.DesignerProperty[141]);
		jRadioButton8.setText(Languages.DesignerProperty[142]);
		jRadioButton9.setText(Languages.DesignerProperty[143]);
		okButton.setText(Languages.General[0]);
		cancelButton.setText(Languages.General[1]);
		
		// ***************************
		//Set escape key for close
		// ***************************
		String cancelName = "cancel";
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape close the dialog as a cancel whichever
		// child holds the focus.
		InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelName);
		ActionMap actionMap = getRootPane().getActionMap();
		actionMap.put(cancelName, new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doClose(RET_CANCEL);
			}
		});	
		
		// Loads the combo boxes before any call to SetSelectedFucntion, which selects items in
		// them.
		FillLists();
		
		jTextField5.setText("");
		jTextField6.setText("");
	}
	
	/**
	 * Each list is cleared and then refilled from the Main lists as they are now. The constructor
	 * calls it; later changes to those lists are picked up only by calling it again.
	 */
	protected void FillLists()
	{
		// Clearing first keeps a repeated call from doubling the entries. Each element is cast to
		// String, so a non-String element would throw ClassCastException here.
		jComboBox1.removeAllItems();
		for(int j=0; j<Main.ScriptList.size(); j++)
		{
			jComboBox1.addItem((String)Main.ScriptList.get(j));
		}
		
		jComboBox2.removeAllItems();
		for(int j=0; j<Main.ReportList.size(); j++)
		{
			jComboBox2.addItem((String)Main.ReportList.get(j));
		}

		// Ten fixed localized entries come first, in this order, followed by every name in
		// Main.ScreenNameList.
		jComboBox4.removeAllItems();
		jComboBox4.addItem(Languages.DesignerProperty[190]);
		jComboBox4.addItem(Languages.DesignerProperty[191]);
		jComboBox4.addItem(Languages.DesignerProperty[192]);
		jComboBox4.addItem(Languages.DesignerProperty[193]);
		jComboBox4.addItem(Languages.DesignerProperty[194]);
		jComboBox4.addItem(Languages.DesignerProperty[199]);
		jComboBox4.addItem(Languages.DesignerProperty[202]);
		jComboBox4.addItem(Languages.DesignerProperty[200]);
		jComboBox4.addItem(Languages.DesignerProperty[201]);
		jComboBox4.addItem(Languages.DesignerProperty[204]);
		
		for(int j=0; j<Main.ScreenNameList.size(); j++)
		{
			jComboBox4.addItem((String)Main.ScreenNameList.get(j));
		}		
	}
	
	/**
	 * Requires Action, Function and Parameter1 to be non-null, and Parameter2 as well in the
	 * constant branch, since equals is called on them. setSelected does not fire the radio
	 * buttons' action listeners, so each branch repeats the enabling those listeners would do.
	 */
	public void SetSelectedFucntion()
	{
		// set dialog location
		this.setLocationRelativeTo(this.parent);
		
		// Any Action other than the Mouse Up label, including an unknown one, selects radio button
		// 1.
		if(Action.equals(Languages.DesignerProperty[134]))
		{
			jRadioButton2.setSelected(true);
		}
		else
		{
			jRadioButton1.setSelected(true);
		}
		
		// A Function that matches none of the labels at indices 139 to 143 (the constant-to-tag
		// label or anything else) falls through to the final branch and is shown as constant to
		// tag.
		if(Function.equals(Languages.DesignerProperty[139]))
		{
			jRadioButton5.setSelected(true);
			jTextField1.setEnabled(false);
			jTextField2.setEnabled(false);
			jTextField3.setEnabled(true);
			jTextField4.setEnabled(true);
			jComboBox1.setEnabled(false);
			jComboBox2.setEnabled(false);
			jTextField5.setEnabled(false);
			jTextField6.setEnabled(false);
			jComboBox4.setEnabled(false);
			jTextField3.setText(Parameter1);
			jTextField4.setText(Parameter2);
		}
		else if(Function.equals(Languages.DesignerProperty[140]))
		{
			jRadioButton6.setSelected(true);
			jTextField1.setEnabled(false);
			jTextField2.setEnabled(false);
			jTextField3.setEnabled(false);
			jTextField4.setEnabled(false);
			jComboBox1.setEnabled(true);
			jComboBox2.setEnabled(false);
			jTextField5.setEnabled(false);
			jTextField6.setEnabled(false);
			jComboBox4.setEnabled(false);
			// On a non-editable combo box setSelectedItem leaves the selection unchanged when
			// Parameter1 is not among the items, so a deleted script keeps the first entry
			// selected.
			jComboBox1.setSelectedItem(Parameter1);
		}
		else if(Function.equals(Languages.DesignerProperty[141]))
		{
			jRadioButton7.setSelected(true);
			jTextField1.setEnabled(false);
			jTextField2.setEnabled(false);
			jTextField3.setEnabled(false);
			jTextField4.setEnabled(false);
			jComboBox1.setEnabled(false);
			jComboBox2.setEnabled(true);
			jTextField5.setEnabled(false);
			jTextField6.setEnabled(false);
			jComboBox4.setEnabled(false);
			jComboBox2.setSelectedItem(Parameter1);
		}
		else if(Function.equals(Languages.DesignerProperty[142]))
		{
			jRadioButton8.setSelected(true);
			jTextField1.setEnabled(false);
			jTextField2.setEnabled(false);
			jTextField3.setEnabled(false);
			jTextField4.setEnabled(false);
			jComboBox1.setEnabled(false);
			jComboBox2.setEnabled(false);
			jTextField5.setEnabled(true);
			jTextField6.setEnabled(true);
			jComboBox4.setEnabled(false);
			jTextField5.setText(Parameter1);
			jTextField6.setText(Parameter2);
		}
		else if(Function.equals(Languages.DesignerProperty[143]))
		{
			jRadioButton9.setSelected(true);
			jTextField1.setEnabled(false);
			jTextField2.setEnabled(false);
			jTextField3.setEnabled(false);
			jTextField4.setEnabled(false);
			jComboBox1.setEnabled(false);
			jComboBox2.setEnabled(false);
			jTextField5.setEnabled(false);
			jTextField6.setEnabled(false);
			jComboBox4.setEnabled(true);			
			jComboBox4.setSelectedItem(Parameter1);
		}
		else
		{
			jRadioButton4.setSelected(true);
			
			// The constant field is enabled only once a target tag exists, because the constant is
			// adapted to the target's type; with an empty Parameter2 the constant is still shown
			// but cannot be picked.
			if(Parameter2.equals(""))
			{
				jTextField1.setEnabled(false);
			}
			else
			{
				jTextField1.setEnabled(true);
			}
			
			jTextField2.setEnabled(true);
			jTextField3.setEnabled(false);
			jTextField4.setEnabled(false);
			jComboBox1.setEnabled(false);
			jComboBox2.setEnabled(false);
			jTextField5.setEnabled(false);
			jTextField6.setEnabled(false);
			jComboBox4.setEnabled(false);
			jTextField1.setText(Parameter1);
			jTextField2.setText(Parameter2);
		}
	}
	
	/**
	 * RET_OK only after the OK handler accepted the input; Cancel, Escape and closing the window
	 * give RET_CANCEL, as does never closing at all, since that is the initial value.
	 */
	public int getReturnStatus() {
		return returnStatus;
	}	

	/**
	 * Builds every control, wires its listener and lays out the rows; captions set here are
	 * English defaults that the constructor overwrites.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents

        okButton = new JButton();
        cancelButton = new JButton();
        jRadioButton1 = new JRadioButton();
        jRadioButton2 = new JRadioButton();
        jRadioButton4 = new JRadioButton();
        jRadioButton5 = new JRadioButton();
        jRadioButton6 = new JRadioButton();
        jRadioButton7 = new JRadioButton();
        jRadioButton8 = new JRadioButton();
        jRadioButton9 = new JRadioButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jTextField1 = new JTextField();
        jTextField2 = new JTextField();
        jTextField3 = new JTextField();
        jTextField4 = new JTextField();
        jComboBox1 = new JComboBox<>();
        jComboBox2 = new JComboBox<>();
        jComboBox4 = new JComboBox<>();
        jTextField5 = new JTextField();
        jTextField6 = new JTextField();

        // Closing through the window frame is treated the same as Cancel.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        jRadioButton1.setText("Mouse Down");

        jRadioButton2.setText("Mouse Up");

        jRadioButton4.setText("Constant To Tag");
        jRadioButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButton4ActionPerformed(evt);
            }
        });

        jRadioButton5.setText("Tag To Tag");
        jRadioButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButton5ActionPerformed(evt);
            }
        });

        jRadioButton6.setText("Script");
        jRadioButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButton6ActionPerformed(evt);
            }
        });

        jRadioButton7.setText("Create Report");
        jRadioButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButton7ActionPerformed(evt);
            }
        });

        jRadioButton8.setText("Print");
        jRadioButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButton8ActionPerformed(evt);
            }
        });

        jRadioButton9.setText("Open Screen");
        jRadioButton9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButton9ActionPerformed(evt);
            }
        });

        jLabel1.setText("Source:");

        jLabel2.setText("Target:");

        // The six parameter fields are read-only and start disabled; their values come only from
        // the pickers opened by the mouse handlers, and those handlers ignore presses while a
        // field is disabled.
        jTextField1.setEditable(false);
        jTextField1.setEnabled(false);
        jTextField1.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jTextField1MousePressed(evt);
            }
        });

        jTextField2.setEditable(false);
        jTextField2.setEnabled(false);
        jTextField2.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jTextField2MousePressed(evt);
            }
        });

        jTextField3.setEditable(false);
        jTextField3.setEnabled(false);
        jTextField3.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jTextField3MousePressed(evt);
            }
        });

        jTextField4.setEditable(false);
        jTextField4.setEnabled(false);
        jTextField4.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jTextField4MousePressed(evt);
            }
        });

        jTextField5.setEditable(false);
        jTextField5.setEnabled(false);
        jTextField5.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jTextField5MousePressed(evt);
            }
        });

        jTextField6.setEditable(false);
        jTextField6.setEnabled(false);
        jTextField6.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jTextField6MousePressed(evt);
            }
        });

        // Rows from top to bottom: event choice, Source/Target captions, then one row per function
        // with its controls to the right, and the buttons at the bottom right. The horizontal
        // layout puts the first three function rows and the last three in separate column groups
        // with their own gaps.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jRadioButton4)
                            .addComponent(jRadioButton5)
                            .addComponent(jRadioButton6))
                        .addGap(36, 36, 36)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jTextField3, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jTextField4, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jComboBox1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jRadioButton8)
                            .addComponent(jRadioButton9)
                            .addComponent(jRadioButton7))
                        .addGap(46, 46, 46)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jComboBox2, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jTextField5, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jTextField6, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jComboBox4, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jRadioButton1)
                        .addGap(54, 54, 54)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jRadioButton2)
                                .addGap(148, 148, 148))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel1)
                                .addGap(81, 81, 81)
                                .addComponent(jLabel2)
                                .addGap(0, 0, Short.MAX_VALUE)))))
                .addContainerGap())
        );

        // Forces OK and Cancel to the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButton1)
                    .addComponent(jRadioButton2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButton4)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButton5)
                    .addComponent(jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButton6)
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButton7)
                    .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButton8)
                    .addComponent(jTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButton9)
                    .addComponent(jComboBox4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        // Enter anywhere in the dialog presses OK, so it runs the same validation.
        getRootPane().setDefaultButton(okButton);

        pack();
    }//GEN-END:initComponents

	/**
	 * Every rejection simply returns and leaves the dialog open with no message. Function and the
	 * parameters are assigned before the checks, so after a rejected press those public fields
	 * already hold the new values.
	 */
	private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
		// The two event buttons share a group and one of them is always selected once
		// SetSelectedFucntion has run; if neither is selected Action keeps its previous value.
		if(jRadioButton1.isSelected()) Action= Languages.DesignerProperty[133];
		if(jRadioButton2.isSelected()) Action= Languages.DesignerProperty[134];
		
		if(jRadioButton4.isSelected())
		{
			Function= Languages.DesignerProperty[138];
			Parameter1= jTextField1.getText();
			Parameter2= jTextField2.getText(); 
			
			// A constant without a target tag is refused.
			if("".equals(Parameter2)) return;
			
			// An empty constant is allowed only when the target is found in Main.TagList and its
			// type (index 2) is "String". Example: target "T1" with type "String" sets j to
			// 1000000, the loop increment makes it 1000001 and the check below passes; an "Int"
			// target returns at once, and a target missing from the list leaves j equal to the
			// list size, which also returns.
			if("".equals(Parameter1))
			{
				// an empty constant is only accepted for a String tag
				int j;
				for(j=0; j<Main.TagList.size(); j++)
				{
					String[] str = (String[])Main.TagList.get(j);
					if(str[1].equals(Parameter2))
					{
						if(!"String".equals(str[2])) return;
						j=1000000;
					}
				}
				if(j!=1000001) return;
			}
		}	
		else if(jRadioButton5.isSelected())
		{
			Function= Languages.DesignerProperty[139];
			Parameter1= jTextField3.getText();
			Parameter2= jTextField4.getText(); 
			
			// Tag to tag needs both a source and a target.
			if("".equals(Parameter1)) return;
			if("".equals(Parameter2)) return;
		}	
		else if(jRadioButton6.isSelected())
		{
			Function= Languages.DesignerProperty[140];
			// getSelectedItem is null only when the combo box is empty, because the first item
			// added to an empty combo box becomes selected; so this rejects the case of no scripts
			// at all.
			Parameter1= (String)jComboBox1.getSelectedItem();
			Parameter2= "";
			if(Parameter1==null) return;
		}	
		else if(jRadioButton7.isSelected())
		{
			Function= Languages.DesignerProperty[141];
			Parameter1= (String)jComboBox2.getSelectedItem();
			Parameter2= "";
			if(Parameter1==null) return;
		}	
		else if(jRadioButton8.isSelected())
		{
			// Print and open screen take their values without checks; the screen combo box always
			// holds the ten fixed entries, so its selection is never null after FillLists.
			Function= Languages.DesignerProperty[142];
			Parameter1= jTextField5.getText();
			Parameter2= jTextField6.getText();
		}
		else if(jRadioButton9.isSelected())
		{
			Function= Languages.DesignerProperty[143];
			Parameter1= (String)jComboBox4.getSelectedItem();
			Parameter2= "";
		}
		
		// Reached only when no check above returned.
		doClose(RET_OK);
	}//GEN-LAST:event_okButtonActionPerformed

	private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
		doClose(RET_CANCEL);
	}//GEN-LAST:event_cancelButtonActionPerformed

	/** Closes the dialog */
	private void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
		
		doClose(RET_CANCEL);
	}//GEN-LAST:event_closeDialog

    /**
     * Same enabling as the constant-to-tag branch of SetSelectedFucntion, with the target field's
     * current text deciding whether the constant can be picked.
     */
    private void jRadioButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButton4ActionPerformed
    	
		if(jTextField2.getText().equals(""))
		{
			jTextField1.setEnabled(false);
		}
		else
		{
			jTextField1.setEnabled(true);
		}
		
		jTextField2.setEnabled(true);
		jTextField3.setEnabled(false);
		jTextField4.setEnabled(false);
		jComboBox1.setEnabled(false);
		jComboBox2.setEnabled(false);
		jTextField5.setEnabled(false);
		jTextField6.setEnabled(false);
		jComboBox4.setEnabled(false);
    }//GEN-LAST:event_jRadioButton4ActionPerformed

    /**
     * Unlike the other options, choosing tag to tag clears both of its fields, so the type check
     * in CheckTagType always starts against an empty or freshly picked partner field.
     */
    private void jRadioButton5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButton5ActionPerformed
    	
		jTextField1.setEnabled(false);
		jTextField2.setEnabled(false);
		jTextField3.setText("");
		jTextField4.setText("");
		jTextField3.setEnabled(true);
		jTextField4.setEnabled(true);
		jComboBox1.setEnabled(false);
		jComboBox2.setEnabled(false);
		jTextField5.setEnabled(false);
		jTextField6.setEnabled(false);
		jComboBox4.setEnabled(false);
    }//GEN-LAST:event_jRadioButton5ActionPerformed

    /**
     * Only the script list is left enabled.
     */
    private void jRadioButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButton6ActionPerformed

		jTextField1.setEnabled(false);
		jTextField2.setEnabled(false);
		jTextField3.setEnabled(false);
		jTextField4.setEnabled(false);
		jComboBox1.setEnabled(true);
		jComboBox2.setEnabled(false);
		jTextField5.setEnabled(false);
		jTextField6.setEnabled(false);
		jComboBox4.setEnabled(false);
    }//GEN-LAST:event_jRadioButton6ActionPerformed

    /**
     * Only the report list is left enabled.
     */
    private void jRadioButton7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButton7ActionPerformed

		jTextField1.setEnabled(false);
		jTextField2.setEnabled(false);
		jTextField3.setEnabled(false);
		jTextField4.setEnabled(false);
		jComboBox1.setEnabled(false);
		jComboBox2.setEnabled(true);
		jTextField5.setEnabled(false);
		jTextField6.setEnabled(false);
		jComboBox4.setEnabled(false);
    }//GEN-LAST:event_jRadioButton7ActionPerformed

    /**
     * Both print fields are enabled together because either one opens the same print picker.
     */
    private void jRadioButton8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButton8ActionPerformed

		jTextField1.setEnabled(false);
		jTextField2.setEnabled(false);
		jTextField3.setEnabled(false);
		jTextField4.setEnabled(false);
		jComboBox1.setEnabled(false);
		jComboBox2.setEnabled(false);
		jTextField5.setEnabled(true);
		jTextField6.setEnabled(true);
		jComboBox4.setEnabled(false);
    }//GEN-LAST:event_jRadioButton8ActionPerformed

    /**
     * Only the screen list is left enabled.
     */
    private void jRadioButton9ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButton9ActionPerformed

		jTextField1.setEnabled(false);
		jTextField2.setEnabled(false);
		jTextField3.setEnabled(false);
		jTextField4.setEnabled(false);
		jComboBox1.setEnabled(false);
		jComboBox2.setEnabled(false);
		jTextField5.setEnabled(false);
		jTextField6.setEnabled(false);
		jComboBox4.setEnabled(true);		
    }//GEN-LAST:event_jRadioButton9ActionPerformed

    /**
     * The tag-or-value picker gets the target tag as context and the current constant as its start
     * value. It is shown only when SetCurrentTagOrValue(true) returns true, and its result is
     * copied back only when it reports RET_OK.
     */
    private void jTextField1MousePressed(MouseEvent evt) {//GEN-FIRST:event_jTextField1MousePressed
		if(!jTextField1.isEnabled()) return;
		
		tagOrValueDialog.MainTag = jTextField2.getText();
		tagOrValueDialog.SelectedTag = jTextField1.getText();
		if(tagOrValueDialog.SetCurrentTagOrValue(true))
		{
			tagOrValueDialog.setVisible(true);
			if (tagOrValueDialog.getReturnStatus() == RET_OK)
			{
				jTextField1.setText(tagOrValueDialog.SelectedTag);
			}
		}
    }//GEN-LAST:event_jTextField1MousePressed

    /**
     * Picking a target tag also enables the constant field and then rewrites the constant so it
     * fits the new tag's type, as SelectedType reports it.
     */
    private void jTextField2MousePressed(MouseEvent evt) {//GEN-FIRST:event_jTextField2MousePressed
    
		if(!jTextField2.isEnabled()) return;
		
		tagDialog.SelectedTag = jTextField2.getText();
		tagDialog.SetCurrentTag(false);
		tagDialog.setVisible(true);
		if (tagDialog.getReturnStatus() == RET_OK)
		{
			jTextField1.setEnabled(true);
			jTextField2.setText(tagDialog.SelectedTag);
			// Value is read after the target text is set but is the constant field's text,
			// unchanged so far.
			String Value=jTextField1.getText();
			
			// adapt the current constant to the type of the selected target tag
			if(!"".equals(Value))
			{
				// First case: the constant is accepted by Helper.isNumericWithBool. A Boolean
				// target keeps "true" or "false" and turns anything else into "false"; a String
				// target keeps the text; Date and Time targets get today's date or the current
				// time in Main.DateFormat or Main.TimeFormat; any other type keeps the value if
				// Helper.CheckRange accepts it for that type, else "0".
				if(Helper.isNumericWithBool(Value))
				{
					switch(tagDialog.SelectedType)
					{
						case "Boolean":
							if(!"false".equals(Value)&!"true".equals(Value))
							{	
								jTextField1.setText("false");
							}
							break;
						case "String":
							return;
						case "Date":
							DateTimeFormatter Df = DateTimeFormatter.ofPattern(Main.DateFormat);
							jTextField1.setText(Df.format(LocalDate.now()));
							return;
						case "Time":
							DateTimeFormatter Tf = DateTimeFormatter.ofPattern(Main.TimeFormat);
							// Truncating to seconds drops the fraction so the formatted time has
							// no sub-second part left over.
							jTextField1.setText(LocalTime.now().truncatedTo(ChronoUnit.SECONDS).format(Tf));
							return;
						default:
							if(!Helper.CheckRange(tagDialog.SelectedType,Value)) jTextField1.setText("0");
							break;
					}
				}
				else
				{	
					// Second case: text not accepted as numeric. Boolean and other types reset it
					// to "false" or "0", while Date and Time first try to parse it with the
					// configured pattern and reformat it, falling back to now when parsing throws
					// DateTimeParseException.
					switch(tagDialog.SelectedType)
					{
						case "Boolean":
							jTextField1.setText("false");
							break;
						case "String":
							return;
						case "Date":
							try 
							{	
								DateTimeFormatter Df = DateTimeFormatter.ofPattern(Main.DateFormat);
								LocalDate date = LocalDate.parse(jTextField1.getText(), Df);
								jTextField1.setText(Df.format(date));
							}
							catch (DateTimeParseException ex)
							{
								DateTimeFormatter Df = DateTimeFormatter.ofPattern(Main.DateFormat);
								jTextField1.setText(Df.format(LocalDate.now()));
							}
							return;
						case "Time":
							try 
							{
								DateTimeFormatter Df = DateTimeFormatter.ofPattern(Main.TimeFormat);
								LocalTime time = LocalTime.parse(jTextField1.getText(), Df);
								jTextField1.setText(Df.format(time));
							}
							catch (DateTimeParseException ex)
							{
								DateTimeFormatter Tf = DateTimeFormatter.ofPattern(Main.TimeFormat);
								jTextField1.setText(LocalTime.now().truncatedTo(ChronoUnit.SECONDS).format(Tf));
							}
							return;
						default:
							jTextField1.setText("0");
							break;
					}	
				}
			}
			else
			{	
				// Third case: an empty constant gets the type's default, "false", today, now or
				// "0", except for a String target, where empty stays allowed.
				switch(tagDialog.SelectedType)
				{
					case "Boolean":
						jTextField1.setText("false");
						break;
					case "String":
						return;
					case "Date":
						DateTimeFormatter Df = DateTimeFormatter.ofPattern(Main.DateFormat);
						jTextField1.setText(Df.format(LocalDate.now()));
						return;
					case "Time":
						DateTimeFormatter Tf = DateTimeFormatter.ofPattern(Main.TimeFormat);
						jTextField1.setText(LocalTime.now().truncatedTo(ChronoUnit.SECONDS).format(Tf));
						return;
					default:
						jTextField1.setText("0");
						break;
				}	
			}
		}
    }//GEN-LAST:event_jTextField2MousePressed

	/**
	 * Decides whether a newly picked tag Value may be paired with the tag Value2 already in the
	 * other field; SelectedType is Value's type and Target is true when Value is the target. An
	 * empty partner always passes, while an empty pick, a pick equal to the partner or a partner
	 * missing from Main.TagList fails. Otherwise a String target accepts any source and matching
	 * types always pass; Boolean, String, Date and Time only match themselves, and all other types
	 * are treated as one numeric family. Example: source "Int" with target "String" passes through
	 * the first check, while source "String" with target "Int" reaches the default branch and
	 * fails because the partner is "String".
	 */
	private boolean CheckTagType(String SelectedType, String Value, String Value2, boolean Target)
	{
		if("".equals(Value2)) return true;
		
		if(!"".equals(Value))
		{
			if(Value.equals(Value2)) return false;
			
			for(int j=0; j<Main.TagList.size(); j++)
			{
				String[] str = (String[])Main.TagList.get(j);
				// Tag entries are String arrays with the name at index 1 and the type at index 2.
				if(str[1].equals(Value2)) 
				{
					// With Target false the partner is the target, so any source may go into a
					// String target.
					if(!Target & "String".equals(str[2])) return true;
					// With Target true a String target accepts any source.
					if("String".equals(SelectedType)) return true;
							
					switch(SelectedType)
					{
						case "Boolean":
							if(!"Boolean".equals(str[2])) return false; 
							break;
						case "String":
							if(!"String".equals(str[2])) return false; 
							break;
						case "Date":
							if(!"Date".equals(str[2])) return false; 
							break;
						case "Time":
							if(!"Time".equals(str[2])) return false;
							break;
						// The picked type is none of the four named types, so the partner is
						// rejected only when it is one of them; a partner of any other type counts
						// as compatible.
						default:
							
							switch(str[2])
							{
								case "Boolean":
									if(!"Boolean".equals(SelectedType)) return false; 
									break;
								case "String":
									if(!"String".equals(SelectedType)) return false; 
									break;
								case "Date":
									if(!"Date".equals(SelectedType)) return false; 
									break;
								case "Time":
									if(!"Time".equals(SelectedType)) return false;
									break;
							}
						
							break;	
					}
					
					return true;	
				}
			}
			
			return false;	
		}	

		return false;
	}
	
	/**
	 * Starts as RET_CANCEL so any close path other than an accepted OK reports cancel.
	 */
	private int returnStatus = RET_CANCEL;
	
    /**
     * Source pick: the partner is the target field, hence Target is false. A rejected pick leaves
     * the field unchanged without a message.
     */
    private void jTextField3MousePressed(MouseEvent evt) {//GEN-FIRST:event_jTextField3MousePressed
    	if(!jTextField3.isEnabled()) return;
    	
		tagDialog.SelectedTag = jTextField3.getText();
		tagDialog.SetCurrentTag(false);
		tagDialog.setVisible(true);
		if (tagDialog.getReturnStatus() == RET_OK)
		{
			if(CheckTagType(tagDialog.SelectedType,tagDialog.SelectedTag,jTextField4.getText(),false))
			{	
				jTextField3.setText(tagDialog.SelectedTag);
			}	
		}
    }//GEN-LAST:event_jTextField3MousePressed

    /**
     * Target pick: the partner is the source field, hence Target is true.
     */
    private void jTextField4MousePressed(MouseEvent evt) {//GEN-FIRST:event_jTextField4MousePressed
		if(!jTextField4.isEnabled()) return;
		
		tagDialog.SelectedTag = jTextField4.getText();
		tagDialog.SetCurrentTag(false);
		tagDialog.setVisible(true);
		if (tagDialog.getReturnStatus() == RET_OK)
		{
			if(CheckTagType(tagDialog.SelectedType,tagDialog.SelectedTag,jTextField3.getText(),true))
			{	
				jTextField4.setText(tagDialog.SelectedTag);
			}	
		}
    }//GEN-LAST:event_jTextField4MousePressed

	/**
	 * Shared by both print fields: the picker gets both current values and, on RET_OK, both fields
	 * are overwritten together so they stay a matching pair.
	 */
	void GetPrint()
	{
		printDialog.SelectedObject = jTextField5.getText();
		printDialog.SelectedPrint = jTextField6.getText();
		printDialog.SetCurrent();
		printDialog.setVisible(true);
		if (printDialog.getReturnStatus() == RET_OK)
		{
			jTextField5.setText(printDialog.SelectedObject);
			jTextField6.setText(printDialog.SelectedPrint);
		}
	}
	
    private void jTextField5MousePressed(MouseEvent evt) {//GEN-FIRST:event_jTextField5MousePressed
    	if(!jTextField5.isEnabled()) return;
    	
    	GetPrint();
    }//GEN-LAST:event_jTextField5MousePressed

    private void jTextField6MousePressed(MouseEvent evt) {//GEN-FIRST:event_jTextField6MousePressed
    	if(!jTextField6.isEnabled()) return;
    	
    	GetPrint();
    }//GEN-LAST:event_jTextField6MousePressed
	
	/**
	 * The status is stored before hiding because callers read getReturnStatus as soon as the
	 * dialog is no longer visible.
	 */
	protected void doClose(int retStatus) {
		returnStatus = retStatus;
		setVisible(false);
		dispose();
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton cancelButton;
    private JComboBox<String> jComboBox1;
    private JComboBox<String> jComboBox2;
    private JComboBox<String> jComboBox4;
    private JLabel jLabel1;
    private JLabel jLabel2;
    /**
     * The event radio buttons are protected, unlike the other controls, so subclasses can reach
     * them.
     */
    protected JRadioButton jRadioButton1;
    protected JRadioButton jRadioButton2;
    private JRadioButton jRadioButton4;
    private JRadioButton jRadioButton5;
    private JRadioButton jRadioButton6;
    private JRadioButton jRadioButton7;
    private JRadioButton jRadioButton8;
    private JRadioButton jRadioButton9;
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JTextField jTextField4;
    private JTextField jTextField5;
    private JTextField jTextField6;
    private JButton okButton;
    // End of variables declaration//GEN-END:variables
	
}
