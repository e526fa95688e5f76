package DraleRa;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

/**
 * Creates the designer's button, toggle, check box and radio controls. All four share one Property
 * format and the same stretched-image handling.
 */
public class DesignerHelper {
	/**
	 * Builds a designer button, either new at loc or restored from a saved Property string. Every
	 * restored control is handed to addOld with its parent name.
	 */
	static public void CreateButton(final Designer d, Point loc, String TypeName, String Property){
		final JButton button = new JButton(){
			@Override
			public void paintComponent(Graphics g){
				super.paintComponent(g);
				// The outline is drawn after the normal painting so that it sits on top of the
				// control.
				d.DrawOutLine(this, g);
			}
		};
		
		button.addComponentListener(new ComponentListener(){
			@Override
			public void componentResized(ComponentEvent e) {
				// mnemonic 1 marks a stretched background image that follows the size
				if(button.getMnemonic()!=1) return;
				// The cast holds because the icon is only ever set as an ImageIcon, and mnemonic 1
				// is only set together with such an icon.
				ImageIcon ic=(ImageIcon)button.getIcon();
				if(ic==null) return;
				// The description already holds the folder-prefixed path, so FolderName is not
				// added again here.
				String path=ic.getDescription();
				Image image = new ImageIcon(path).getImage();
				Image scaled = image.getScaledInstance(button.getWidth(), button.getHeight(),  java.awt.Image.SCALE_SMOOTH);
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
		// With zero margins, text and icon can use the whole control area, which the stretched
		// image also fills.
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setOpaque(true);
		button.setText("Button");
		String BackImagePath="";
		// An empty Property means a new control dropped at loc with a generated name. Otherwise a
		// saved control is rebuilt under the name it was saved with.
		if(Property.equals("")){
			// Only new controls get this default size; restored ones take theirs from Layout.
			button.setPreferredSize(new Dimension(76,40));
			d.ContainerPanel.addNext(button, loc, d.ContainerPanel.getNextName(TypeName));
		}else{
			button.setName(TypeName);
			String Parent="null";
			String chr1=String.valueOf((char)1);
			String chr2=String.valueOf((char)2);
			String chr3=String.valueOf((char)3);
			// Property holds entries split by char 1, each as a name and a value split by char 2,
			// with value fields split by char 3. The -1 limit keeps trailing empty fields so that
			// field indexes stay fixed. An entry without char 2 fails at index 1.
			String[] arrOfProperty = Property.split(chr1, -1);
			for(String ThisProperty:arrOfProperty){
		    	String[] arrOfThisProperty =ThisProperty.split(chr2, -1);
		    	String[] arrOfValue=arrOfThisProperty[1].split(chr3, -1);
				// Entry names not listed here are skipped without error.
				switch(arrOfThisProperty[0]){
				case "Layout":
					button.setBounds(
						Integer.valueOf(arrOfValue[0]).intValue(),
						Integer.valueOf(arrOfValue[1]).intValue(),
						Integer.valueOf(arrOfValue[2]).intValue(),
						Integer.valueOf(arrOfValue[3]).intValue()
					);
					// Layout carries x, y, width and height in fields 0 to 3 and the parent name
					// in field 10, so it needs at least 11 fields. Without a Layout entry the
					// parent stays the string "null".
					Parent=arrOfValue[10];
					break;
				case "Text":button.setText(arrOfValue[0]);break;
				case "Font":
					// Font is "name,style,size"; style and size must be integers or
					// Integer.valueOf throws NumberFormatException.
					String[] arrOfStr = arrOfValue[0].split(",", -1); 
					button.setFont(new Font(
						arrOfStr[0],
						Integer.valueOf(arrOfStr[1]).intValue(),
						Integer.valueOf(arrOfStr[2]).intValue()
					)
					);
					break;
				case "BackColor":
					arrOfStr = arrOfValue[0].split(",", -1);
					Color clr=GetColor(arrOfStr,"JButton",true);
					// The fifth colour field decides opacity. Only the exact text "true" keeps the
					// background painted.
					if("true".equals(arrOfStr[4]))
						button.setOpaque(true);
					else
						button.setOpaque(false);
					button.setBackground(clr);
					break;
				case "BackImage":
					BackImagePath=arrOfValue[0];
					break;
				case "ForeColor":
					arrOfStr = arrOfValue[0].split(",", -1);
					clr=GetColor(arrOfStr,"JButton",false);
					button.setForeground(clr);
					break;
				case "Style":
					// Style fields are a border spec, then horizontal alignment, horizontal text
					// position, vertical alignment and vertical text position as integer codes,
					// then the content-area flag.
					button.setBorder(CreateBorder(button,arrOfValue[0],0));
					button.setHorizontalAlignment(GetHorAlign(Integer.valueOf(arrOfValue[1])));
					button.setHorizontalTextPosition(GetHorAlign(Integer.valueOf(arrOfValue[2])));
					button.setVerticalAlignment(GetVerAlign(Integer.valueOf(arrOfValue[3])));
					button.setVerticalTextPosition(GetVerAlign(Integer.valueOf(arrOfValue[4])));
					// Boolean.valueOf gives false for anything other than "true" in any case,
					// which turns off the filled content area.
					button.setContentAreaFilled(Boolean.valueOf(arrOfValue[5]));
					break;
				}
			}
			// The image is applied after the loop, not inside the BackImage case, so that the
			// bounds from Layout are already set whatever order the entries come in. A Stretch
			// image with no Layout entry scales to a size of 0, which getScaledInstance rejects.
			if(!"".equals(BackImagePath)){
				if(BackImagePath.endsWith("?Stretch")){
					// This strips the 8-character "?Stretch" suffix, so "img/a.png?Stretch"
					// becomes "img/a.png".
					String Value2=BackImagePath.substring(0, BackImagePath.length()-8);
					String path=d.FolderName+Value2;
					Image image = new ImageIcon(path).getImage();
					Image scaled = image.getScaledInstance(button.getWidth(), button.getHeight(), java.awt.Image.SCALE_SMOOTH);
					ImageIcon ic = new ImageIcon(scaled);
					// The description keeps the full unscaled path so the resize listener can
					// reload the original file. Rescaling the already scaled image would lose
					// quality with every resize.
					ic.setDescription(path);
					button.setIcon(ic);
					button.setMnemonic(1);
				}else
					button.setIcon(new ImageIcon(d.FolderName + BackImagePath));
			}
			d.ContainerPanel.addOld(button,Parent);
		}
	}
	
	/**
	 * Same build and restore steps as CreateButton, with a different default text.
	 */
	static public void CreateToggleButton(final Designer d, Point loc, String TypeName, String Property){
		final JButton togglebutton = new JButton(){
			@Override
			public void paintComponent(Graphics g){
				super.paintComponent(g);
				d.DrawOutLine(this, g);
			}
		};
		
		togglebutton.addComponentListener(new ComponentListener(){
			@Override
			public void componentResized(ComponentEvent e) {
				// mnemonic 1 marks a stretched background image that follows the size
				if(togglebutton.getMnemonic()!=1) return;
				ImageIcon ic=(ImageIcon)togglebutton.getIcon();
				if(ic==null) return;
				String path=ic.getDescription();
				Image image = new ImageIcon(path).getImage();
				Image scaled = image.getScaledInstance(togglebutton.getWidth(), togglebutton.getHeight(),  java.awt.Image.SCALE_SMOOTH);
				ic = new ImageIcon(scaled);
				ic.setDescription(path);
				togglebutton.setIcon(ic);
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
		
		togglebutton.setFocusPainted(false);
		togglebutton.setMargin(new Insets(0, 0, 0, 0));
		togglebutton.setOpaque(true);
		togglebutton.setText("Toogle");
		String BackImagePath="";
		if(Property.equals("")){
			togglebutton.setPreferredSize(new Dimension(76,40));
			d.ContainerPanel.addNext(togglebutton, loc, d.ContainerPanel.getNextName(TypeName));
		}else{
			togglebutton.setName(TypeName);
			String Parent="null";
			String chr1=String.valueOf((char)1);
			String chr2=String.valueOf((char)2);
			String chr3=String.valueOf((char)3);
			String[] arrOfProperty = Property.split(chr1, -1);
			for(String ThisProperty:arrOfProperty){
		    	String[] arrOfThisProperty =ThisProperty.split(chr2, -1);
		    	String[] arrOfValue=arrOfThisProperty[1].split(chr3, -1);
				switch(arrOfThisProperty[0]){
				case "Layout":
					togglebutton.setBounds(
						Integer.valueOf(arrOfValue[0]).intValue(),
						Integer.valueOf(arrOfValue[1]).intValue(),
						Integer.valueOf(arrOfValue[2]).intValue(),
						Integer.valueOf(arrOfValue[3]).intValue()
					);
					Parent=arrOfValue[10];
					break;
				case "Text":togglebutton.setText(arrOfValue[0]);break;
				case "Font":
					String[] arrOfStr = arrOfValue[0].split(",", -1); 
					togglebutton.setFont(new Font(
						arrOfStr[0],
						Integer.valueOf(arrOfStr[1]).intValue(),
						Integer.valueOf(arrOfStr[2]).intValue()
					)
					);
					break;
				case "BackColor":
					arrOfStr = arrOfValue[0].split(",", -1);
					Color clr=GetColor(arrOfStr,"JButton",true);
					if("true".equals(arrOfStr[4]))
						togglebutton.setOpaque(true);
					else
						togglebutton.setOpaque(false);
					togglebutton.setBackground(clr);
					break;
				case "BackImage":
					BackImagePath=arrOfValue[0];
					break;
				case "ForeColor":
					arrOfStr = arrOfValue[0].split(",", -1);
					clr=GetColor(arrOfStr,"JButton",false);
					togglebutton.setForeground(clr);
					break;
				case "Style":
					togglebutton.setBorder(CreateBorder(togglebutton,arrOfValue[0],0));
					togglebutton.setHorizontalAlignment(GetHorAlign(Integer.valueOf(arrOfValue[1])));
					togglebutton.setHorizontalTextPosition(GetHorAlign(Integer.valueOf(arrOfValue[2])));
					togglebutton.setVerticalAlignment(GetVerAlign(Integer.valueOf(arrOfValue[3])));
					togglebutton.setVerticalTextPosition(GetVerAlign(Integer.valueOf(arrOfValue[4])));
					togglebutton.setContentAreaFilled(Boolean.valueOf(arrOfValue[5]));
					break;
				}
			}
			if(!"".equals(BackImagePath)){
				if(BackImagePath.endsWith("?Stretch")){
					String Value2=BackImagePath.substring(0, BackImagePath.length()-8);
					String path=d.FolderName+Value2;
					Image image = new ImageIcon(path).getImage();
					Image scaled = image.getScaledInstance(togglebutton.getWidth(), togglebutton.getHeight(), java.awt.Image.SCALE_SMOOTH);
					ImageIcon ic = new ImageIcon(scaled);
					ic.setDescription(path);
					togglebutton.setIcon(ic);
					togglebutton.setMnemonic(1);
				}else
					togglebutton.setIcon(new ImageIcon(d.FolderName + BackImagePath));
			}
			d.ContainerPanel.addOld(togglebutton,Parent);
		}
	}

	/**
	 * Same Property handling as CreateButton, but Style has no content-area flag, so only fields 0
	 * to 4 are read.
	 */
	static public void CreateCheckBox(final Designer d, Point loc, String TypeName, String Property){
		final JCheckBox checkbox = new JCheckBox(){
			@Override
			public void paintComponent(Graphics g){
				super.paintComponent(g);
				d.DrawOutLine(this, g);
			}
		};
		
		checkbox.addComponentListener(new ComponentListener(){
			@Override
			public void componentResized(ComponentEvent e) {
				// mnemonic 1 marks a stretched background image that follows the size
				if(checkbox.getMnemonic()!=1) return;
				ImageIcon ic=(ImageIcon)checkbox.getIcon();
				if(ic==null) return;
				String path=ic.getDescription();
				Image image = new ImageIcon(path).getImage();
				Image scaled = image.getScaledInstance(checkbox.getWidth(), checkbox.getHeight(),  java.awt.Image.SCALE_SMOOTH);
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
		checkbox.setBorderPainted(true);
		// Check boxes start without a border and transparent, so only the text and box show until
		// a Style or BackColor entry changes that.
		checkbox.setBorder(null);
		checkbox.setMargin(new Insets(0, 0, 0, 0));
		checkbox.setOpaque(false);
		checkbox.setText("Check");
		String BackImagePath="";
		if(Property.equals("")){
			// Default size for a new check box.
			checkbox.setPreferredSize(new Dimension(55,16));
			d.ContainerPanel.addNext(checkbox, loc, d.ContainerPanel.getNextName(TypeName));
		}else{
			checkbox.setName(TypeName);
			String Parent="null";
			String chr1=String.valueOf((char)1);
			String chr2=String.valueOf((char)2);
			String chr3=String.valueOf((char)3);
			String[] arrOfProperty = Property.split(chr1, -1);
			for(String ThisProperty:arrOfProperty){
		    	String[] arrOfThisProperty =ThisProperty.split(chr2, -1);
		    	String[] arrOfValue=arrOfThisProperty[1].split(chr3, -1);
				switch(arrOfThisProperty[0]){
				case "Layout":
					checkbox.setBounds(
						Integer.valueOf(arrOfValue[0]).intValue(),
						Integer.valueOf(arrOfValue[1]).intValue(),
						Integer.valueOf(arrOfValue[2]).intValue(),
						Integer.valueOf(arrOfValue[3]).intValue()
					);
					Parent=arrOfValue[10];
					break;
				case "Text":checkbox.setText(arrOfValue[0]);break;
				case "Font":
					String[] arrOfStr = arrOfValue[0].split(",", -1); 
					checkbox.setFont(new Font(
						arrOfStr[0],
						Integer.valueOf(arrOfStr[1]).intValue(),
						Integer.valueOf(arrOfStr[2]).intValue()
					)
					);
					break;
				case "BackColor":
					arrOfStr = arrOfValue[0].split(",", -1);
					Color clr=GetColor(arrOfStr,"JCheckBox",true);
					if("true".equals(arrOfStr[4]))
						checkbox.setOpaque(true);
					else
						checkbox.setOpaque(false);
					checkbox.setBackground(clr);
					break;
				case "BackImage":
					BackImagePath=arrOfValue[0];
					break;
				case "ForeColor":
					arrOfStr = arrOfValue[0].split(",", -1);
					clr=GetColor(arrOfStr,"JCheckBox",false);
					checkbox.setForeground(clr);
					break;
				case "Style":
					checkbox.setBorder(CreateBorder(checkbox,arrOfValue[0],0));
					checkbox.setHorizontalAlignment(GetHorAlign(Integer.valueOf(arrOfValue[1])));
					checkbox.setHorizontalTextPosition(GetHorAlign(Integer.valueOf(arrOfValue[2])));
					checkbox.setVerticalAlignment(GetVerAlign(Integer.valueOf(arrOfValue[3])));
					checkbox.setVerticalTextPosition(GetVerAlign(Integer.valueOf(arrOfValue[4])));
					break;
				}
			}
			if(!"".equals(BackImagePath)){
				if(BackImagePath.endsWith("?Stretch")){
					String Value2=BackImagePath.substring(0, BackImagePath.length()-8);
					String path=d.FolderName+Value2;
					Image image = new ImageIcon(path).getImage();
					Image scaled = image.getScaledInstance(checkbox.getWidth(), checkbox.getHeight(), java.awt.Image.SCALE_SMOOTH);
					ImageIcon ic = new ImageIcon(scaled);
					ic.setDescription(path);
					checkbox.setIcon(ic);
					checkbox.setMnemonic(1);
				}else
					checkbox.setIcon(new ImageIcon(d.FolderName + BackImagePath));
			}
			if(!"".equals(BackImagePath)){
				if(BackImagePath.endsWith("?Stretch")){
					String Value2=BackImagePath.substring(0, BackImagePath.length()-8);
					String path=d.FolderName+Value2;
					Image image = new ImageIcon(path).getImage();
					Image scaled = image.getScaledInstance(checkbox.getWidth(), checkbox.getHeight(), java.awt.Image.SCALE_SMOOTH);
					ImageIcon ic = new ImageIcon(scaled);
					ic.setDescription(path);
					checkbox.setIcon(ic);
					checkbox.setMnemonic(1);
				}else
					checkbox.setIcon(new ImageIcon(d.FolderName + BackImagePath));
			}
			d.ContainerPanel.addOld(checkbox,Parent);
		}
	}

	/**
	 * Same Property handling as CreateCheckBox, for a radio button.
	 */
	static public void CreateRadioButton(final Designer d, Point loc, String TypeName, String Property){
		final JRadioButton radio = new JRadioButton(){
			@Override
			public void paintComponent(Graphics g){
				super.paintComponent(g);
				d.DrawOutLine(this, g);
			}
		};
		
		radio.addComponentListener(new ComponentListener(){
			@Override
			public void componentResized(ComponentEvent e) {
				// mnemonic 1 marks a stretched background image that follows the size
				if(radio.getMnemonic()!=1) return;
				ImageIcon ic=(ImageIcon)radio.getIcon();
				if(ic==null) return;
				String path=ic.getDescription();
				Image image = new ImageIcon(path).getImage();
				Image scaled = image.getScaledInstance(radio.getWidth(), radio.getHeight(),  java.awt.Image.SCALE_SMOOTH);
				ic = new ImageIcon(scaled);
				ic.setDescription(path);
				radio.setIcon(ic);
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
		radio.setFocusPainted(false);
		radio.setBorderPainted(true);
		radio.setBorder(null);
		radio.setMargin(new Insets(0, 0, 0, 0));
		radio.setOpaque(false);
		radio.setText("Radio");
		String BackImagePath="";
		if(Property.equals("")){
			// Default size for a new radio button.
			radio.setPreferredSize(new Dimension(52,16));
			d.ContainerPanel.addNext(radio, loc, d.ContainerPanel.getNextName(TypeName));
		}else{
			radio.setName(TypeName);
			String Parent="null";
			String chr1=String.valueOf((char)1);
			String chr2=String.valueOf((char)2);
			String chr3=String.valueOf((char)3);
			String[] arrOfProperty = Property.split(chr1, -1);
			for(String ThisProperty:arrOfProperty){
		    	String[] arrOfThisProperty =ThisProperty.split(chr2, -1);
		    	String[] arrOfValue=arrOfThisProperty[1].split(chr3, -1);
				switch(arrOfThisProperty[0]){
				case "Layout":
					radio.setBounds(
						Integer.valueOf(arrOfValue[0]).intValue(),
						Integer.valueOf(arrOfValue[1]).intValue(),
						Integer.valueOf(arrOfValue[2]).intValue(),
						Integer.valueOf(arrOfValue[3]).intValue()
					);
					Parent=arrOfValue[10];
					break;
				case "Text":radio.setText(arrOfValue[0]);break;
				case "Font":
					String[] arrOfStr = arrOfValue[0].split(",", -1); 
					radio.setFont(new Font(
						arrOfStr[0],
						Integer.valueOf(arrOfStr[1]).intValue(),
						Integer.valueOf(arrOfStr[2]).intValue()
					)
					);
					break;
				case "BackColor":
					arrOfStr = arrOfValue[0].split(",", -1);
					Color clr=GetColor(arrOfStr,"JRadioButton",true);
					if("true".equals(arrOfStr[4]))
						radio.setOpaque(true);
					else
						radio.setOpaque(false);
					radio.setBackground(clr);
					break;
				case "BackImage":
					BackImagePath=arrOfValue[0];
					break;
				case "ForeColor":
					arrOfStr = arrOfValue[0].split(",", -1);
					clr=GetColor(arrOfStr,"JRadioButton",false);
					radio.setForeground(clr);
					break;
				case "Style":
					radio.setBorder(CreateBorder(radio,arrOfValue[0],0));
					radio.setHorizontalAlignment(GetHorAlign(Integer.valueOf(arrOfValue[1])));
					radio.setHorizontalTextPosition(GetHorAlign(Integer.valueOf(arrOfValue[2])));
					radio.setVerticalAlignment(GetVerAlign(Integer.valueOf(arrOfValue[3])));
					radio.setVerticalTextPosition(GetVerAlign(Integer.valueOf(arrOfValue[4])));
					break;
				}
			}
			if(!"".equals(BackImagePath)){
				if(BackImagePath.endsWith("?Stretch")){
					String Value2=BackImagePath.substring(0, BackImagePath.length()-8);
					String path=d.FolderName+Value2;
					Image image = new ImageIcon(path).getImage();
					Image scaled = image.getScaledInstance(radio.getWidth(), radio.getHeight(), java.awt.Image.SCALE_SMOOTH);
					ImageIcon ic = new ImageIcon(scaled);
					ic.setDescription(path);
					radio.setIcon(ic);
					radio.setMnemonic(1);
				}else
					radio.setIcon(new ImageIcon(d.FolderName + BackImagePath));							
			}
			d.ContainerPanel.addOld(radio,Parent);
		}		
	}

}
