package DraleRa.ObjectHelper;

import DraleRa.Main;

import java.awt.Color;
import java.awt.Font;
import java.time.format.DateTimeFormatter;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.control.DatePicker;
import javafx.util.StringConverter;
import javafx.util.converter.LocalDateStringConverter;

/**
 * MyDatePicker is Swing component for JavaFx DatePicker. It hosts the
 * DatePicker in a JFXPanel to use it in Java Swing
 */
public class MyDatePicker extends JFXPanel {

    //DatePicker reference
    DatePicker datePicker;

    //Local fields to save value of properties
    Color backcolor, forecolor;
    Font font;

    public MyDatePicker() {
        // Keeps JavaFX running after its last window closes, so runLater calls made later still
        // execute.
        Platform.setImplicitExit(false);
        // The picker is built later on the FX thread. Until then datePicker is null and the
        // setters only store their values.
        javafx.application.Platform.runLater(() -> {
            datePicker = new DatePicker();

            //Use the date format as prompt text
            datePicker.setPromptText(Main.DateFormat);

            //Format Date
            DateTimeFormatter formatter
                    = DateTimeFormatter.ofPattern(Main.DateFormat);

            //Create StringConverter object and pass formatter
            StringConverter converter
                    = new LocalDateStringConverter(formatter, null);

            //Set the StringConverter object to DatePicker
            datePicker.setConverter(converter);

            //Clear any inline style
            datePicker.setStyle("");

            //Refresh Style for inner
            SetStyle();

            //Set Current Date
            datePicker.setValue(java.time.LocalDate.now());

            //create scene
            Scene scene1 = new Scene(datePicker, getWidth(), getHeight());
            scene1.setFill(javafx.scene.paint.Color.TRANSPARENT);
            setScene(scene1);
        });
    }

    /**
     * Does nothing until the picker exists and backcolor, forecolor and font are all set. A 12pt
     * Arial font gives "-fx-font: 12px \"Arial\"".
     */
    void SetStyle() {
        if (datePicker == null || backcolor == null || forecolor == null || font == null) {
            return;
        }
        //Apply background, text colors and font as inline CSS
        datePicker.setStyle("-fx-control-inner-background: #" + GetColorHex(backcolor)
                + "; -fx-text-background-color: #" + GetColorHex(forecolor)
                + "; -fx-text-inner-color: #" + GetColorHex(forecolor)
                + "; -fx-font: " + font.getSize() + "px \"" + font.getFamily() + "\"");
    }

    //Returns the color as a six-digit RGB hex string
    String GetColorHex(Color clr) {
        // Two lowercase hex digits per channel, with alpha dropped: Color(10,200,5) gives
        // "0ac805".
        String str = "";

        if (Integer.toHexString(clr.getRed()).length() == 1) {
            str += "0" + Integer.toHexString(clr.getRed());
        } else {
            str += Integer.toHexString(clr.getRed());
        }

        if (Integer.toHexString(clr.getGreen()).length() == 1) {
            str += "0" + Integer.toHexString(clr.getGreen());
        } else {
            str += Integer.toHexString(clr.getGreen());
        }

        if (Integer.toHexString(clr.getBlue()).length() == 1) {
            str += "0" + Integer.toHexString(clr.getBlue());
        } else {
            str += Integer.toHexString(clr.getBlue());
        }
        return str;
    }

    @Override
    public void setBackground(Color clr) {
        backcolor = clr;
        // Before the picker exists the value is only stored, and the FX-thread setup applies it.
        Platform.runLater(this::SetStyle);
    }

    @Override
    public Color getBackground() {
        return backcolor;
    }

    @Override
    public void setForeground(Color clr) {
        forecolor = clr;
        Platform.runLater(this::SetStyle);
    }

    @Override
    public Color getForeground() {
        return forecolor;
    }

    @Override
    public void setFont(Font f) {
        font = f;
        Platform.runLater(this::SetStyle);
    }

    @Override
    public Font getFont() {
        return font;
    }
}
