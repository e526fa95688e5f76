package DraleRa;
import DraleRa.ObjectHelper.MyBarcode;
import DraleRa.ObjectHelper.MyClock;
import DraleRa.ObjectHelper.MyDigitalClock;
import DraleRa.ObjectHelper.MyDigitalPanel;
import DraleRa.ObjectHelper.MyGauge;
import DraleRa.ObjectHelper.MyHorizontalGauge;
import DraleRa.ObjectHelper.MyVerticalGauge;
import DraleRa.ObjectHelper.MyWebView;
import com.softwarefx.chartfx.gauge.desktop.FileFormat;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.io.File;
import java.io.IOException;

public class DesignerHelper {

    public static void CreateDigitalPanel(Designer d, Point loc, String TypeName, String Property) {
        MyDigitalPanel DigitalPanel1 = new MyDigitalPanel() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);

                d.DrawOutLine(this, g);
            }
        };
        DigitalPanel1.setOpaque(false);
        if (Property.equals("")) {
            DigitalPanel1.setPreferredSize(new Dimension(200, 100));
            d.ContainerPanel.addNext(DigitalPanel1, loc, d.ContainerPanel.getNextName(TypeName));
            String FileName = d.FolderName + DigitalPanel1.getName() + ".xml";
            File file = new File(FileName);
            if (file.exists()) {
                file.delete();
            }
        } else {
            DigitalPanel1.setName(TypeName);
            String FileName = d.FolderName + DigitalPanel1.getName() + ".xml";
            File file = new File(FileName);
            if (file.exists()) {
                try {
                    DigitalPanel1.gauge.Import(FileFormat.XML, FileName);
                } catch (IOException ex) {
                }
            }
            String Parent = "null";
            // properties are separated by \u0001, name and value by \u0002, the single values by \u0003
            String chr1 = String.valueOf('\u0001');
            String chr2 = String.valueOf('\u0002');
            String chr3 = String.valueOf('\u0003');
            String[] arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty;
                arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue;
                arrOfValue = arrOfThisProperty[1].split(chr3, -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        DigitalPanel1.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "MyDigitalPanel", true);
                        if ("true".equals(arrOfStr[4])) {
                            DigitalPanel1.setOpaque(true);
                        } else {
                            DigitalPanel1.setOpaque(false);
                        }
                        DigitalPanel1.setBackground(clr);
                        break;
                    case "Style":
                        DigitalPanel1.setBorder(CreateBorder(DigitalPanel1, arrOfValue[0], 0));
                        break;
                    case "Value":
                        String unit = "";
                        if (!arrOfValue[5].equals("") && arrOfValue[5] != null) {
                            unit = " " + arrOfValue[5];
                        }
                        switch (arrOfValue[4]) {
                            case "1":
                                DigitalPanel1.gauge.setValue("100.0" + unit);
                                break;
                            case "2":
                                DigitalPanel1.gauge.setValue("100.00" + unit);
                                break;
                            case "3":
                                DigitalPanel1.gauge.setValue("100.000" + unit);
                                break;
                            case "4":
                                DigitalPanel1.gauge.setValue("100.0000" + unit);
                                break;
                            case "5":
                                DigitalPanel1.gauge.setValue("100.00000" + unit);
                                break;
                            case "6":
                                DigitalPanel1.gauge.setValue("100.000000" + unit);
                                break;
                            case "7":
                                DigitalPanel1.gauge.setValue("100.0000000" + unit);
                                break;
                            case "8":
                                DigitalPanel1.gauge.setValue("100.00000000" + unit);
                                break;
                            case "9":
                                DigitalPanel1.gauge.setValue("100.000000000" + unit);
                                break;
                            case "10":
                                DigitalPanel1.gauge.setValue("100.0000000000" + unit);
                                break;
                            default:
                                DigitalPanel1.gauge.setValue("100" + unit);
                                break;
                        }
                        DigitalPanel1.setBorder(CreateBorder(DigitalPanel1, arrOfValue[0], 0));
                        break;
                }
            }
            d.ContainerPanel.addOld(DigitalPanel1, Parent);
        }
    }

    public static void CreateGauge(Designer d, Point loc, String TypeName, String Property) {
        MyGauge gauge = new MyGauge() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        gauge.setOpaque(false);
        if (Property.equals("")) {
            gauge.setPreferredSize(new Dimension(200, 200));
            d.ContainerPanel.addNext(gauge, loc, d.ContainerPanel.getNextName(TypeName));
            String FileName = d.FolderName + gauge.getName() + ".xml";
            File file = new File(FileName);
            if (file.exists()) {
                file.delete();
            }
        } else {
            gauge.setName(TypeName);
            String Parent = "null";
            String chr1 = String.valueOf('\u0001');
            String chr2 = String.valueOf('\u0002');
            String chr3 = String.valueOf('\u0003');
            String[] arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty;
                arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue;
                arrOfValue = arrOfThisProperty[1].split(chr3, -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        gauge.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "MyGauge", true);
                        if ("true".equals(arrOfStr[4])) {
                            gauge.setOpaque(true);
                        } else {
                            gauge.setOpaque(false);
                        }
                        gauge.setBackground(clr);
                        break;
                    case "Style":
                        gauge.setBorder(CreateBorder(gauge, arrOfValue[0], 0));
                        break;
                }
            }
            String FileName = d.FolderName + gauge.getName() + ".xml";
            File file = new File(FileName);
            if (file.exists()) {
                try {
                    gauge.gauge.Import(FileFormat.XML, FileName);
                } catch (IOException ex) {
                }
            }
            d.ContainerPanel.addOld(gauge, Parent);
        }
    }

    public static void CreateHorizontalGauge(Designer d, Point loc, String TypeName, String Property) {
        MyHorizontalGauge hgauge = new MyHorizontalGauge() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        hgauge.setOpaque(false);
        if (Property.equals("")) {
            hgauge.setPreferredSize(new Dimension(200, 100));
            d.ContainerPanel.addNext(hgauge, loc, d.ContainerPanel.getNextName(TypeName));
            String FileName = d.FolderName + hgauge.getName() + ".xml";
            File file = new File(FileName);
            if (file.exists()) {
                file.delete();
            }
        } else {
            hgauge.setName(TypeName);
            String Parent = "null";
            String chr1 = String.valueOf('\u0001');
            String chr2 = String.valueOf('\u0002');
            String chr3 = String.valueOf('\u0003');
            String[] arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty;
                arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue;
                arrOfValue = arrOfThisProperty[1].split(chr3, -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        hgauge.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "MyHorizontalGauge", true);
                        if ("true".equals(arrOfStr[4])) {
                            hgauge.setOpaque(true);
                        } else {
                            hgauge.setOpaque(false);
                        }
                        hgauge.setBackground(clr);
                        break;
                    case "Style":
                        hgauge.setBorder(CreateBorder(hgauge, arrOfValue[0], 0));
                        break;
                }
            }
            String FileName = d.FolderName + hgauge.getName() + ".xml";
            File file = new File(FileName);
            if (file.exists()) {
                try {
                    hgauge.gauge.Import(FileFormat.XML, FileName);
                } catch (IOException ex) {
                }
            }
            d.ContainerPanel.addOld(hgauge, Parent);
        }
    }

    public static void CreateVerticalGauge(Designer d, Point loc, String TypeName, String Property) {
        MyVerticalGauge vgauge = new MyVerticalGauge() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        vgauge.setOpaque(false);
        if (Property.equals("")) {
            vgauge.setPreferredSize(new Dimension(100, 200));
            d.ContainerPanel.addNext(vgauge, loc, d.ContainerPanel.getNextName(TypeName));
            String FileName = d.FolderName + vgauge.getName() + ".xml";
            File file = new File(FileName);
            if (file.exists()) {
                file.delete();
            }
        } else {
            vgauge.setName(TypeName);
            String Parent = "null";
            String chr1 = String.valueOf('\u0001');
            String chr2 = String.valueOf('\u0002');
            String chr3 = String.valueOf('\u0003');
            String[] arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty;
                arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue;
                arrOfValue = arrOfThisProperty[1].split(chr3, -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        vgauge.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "MyVerticalGauge", true);
                        if ("true".equals(arrOfStr[4])) {
                            vgauge.setOpaque(true);
                        } else {
                            vgauge.setOpaque(false);
                        }
                        vgauge.setBackground(clr);
                        break;
                    case "Style":
                        vgauge.setBorder(CreateBorder(vgauge, arrOfValue[0], 0));
                        break;
                }
            }
            String FileName = d.FolderName + vgauge.getName() + ".xml";
            File file = new File(FileName);
            if (file.exists()) {
                try {
                    vgauge.gauge.Import(FileFormat.XML, FileName);
                } catch (IOException ex) {
                }
            }
            d.ContainerPanel.addOld(vgauge, Parent);
        }
    }

    public static void CreateAnalogClock(Designer d, Point loc, String TypeName, String Property) {
        MyClock aclock = new MyClock() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        aclock.setOpaque(false);
        if (Property.equals("")) {
            aclock.setPreferredSize(new Dimension(200, 200));
            d.ContainerPanel.addNext(aclock, loc, d.ContainerPanel.getNextName(TypeName));
        } else {
            aclock.setName(TypeName);
            String Parent = "null";
            String chr1 = String.valueOf('\u0001');
            String chr2 = String.valueOf('\u0002');
            String chr3 = String.valueOf('\u0003');
            String[] arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty;
                arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue;
                arrOfValue = arrOfThisProperty[1].split(chr3, -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        aclock.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "MyClock", true);
                        if ("true".equals(arrOfStr[4])) {
                            aclock.setOpaque(true);
                        } else {
                            aclock.setOpaque(false);
                        }
                        aclock.setBackground(clr);
                        break;
                    case "Style":
                        aclock.setBorder(CreateBorder(aclock, arrOfValue[0], 0));
                        break;
                }
            }
            d.ContainerPanel.addOld(aclock, Parent);
        }
    }

    public static void CreateDigitalClock(Designer d, Point loc, String TypeName, String Property) {
        MyDigitalClock dclock = new MyDigitalClock() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        dclock.setOpaque(false);
        if (Property.equals("")) {
            dclock.setPreferredSize(new Dimension(200, 100));
            d.ContainerPanel.addNext(dclock, loc, d.ContainerPanel.getNextName(TypeName));
            String FileName = d.FolderName + dclock.getName() + ".xml";
            File file = new File(FileName);
            if (file.exists()) {
                file.delete();
            }
        } else {
            dclock.setName(TypeName);
            String Parent = "null";
            String chr1 = String.valueOf('\u0001');
            String chr2 = String.valueOf('\u0002');
            String chr3 = String.valueOf('\u0003');
            String[] arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty;
                arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue;
                arrOfValue = arrOfThisProperty[1].split(chr3, -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        dclock.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "MyDigitalClock", true);
                        if ("true".equals(arrOfStr[4])) {
                            dclock.setOpaque(true);
                        } else {
                            dclock.setOpaque(false);
                        }
                        dclock.setBackground(clr);
                        break;
                    case "Style":
                        dclock.setBorder(CreateBorder(dclock, arrOfValue[0], 0));
                        break;
                }
            }
            String FileName = d.FolderName + dclock.getName() + ".xml";
            File file = new File(FileName);
            if (file.exists()) {
                try {
                    dclock.gauge.Import(FileFormat.XML, FileName);
                } catch (IOException ex) {
                }
            }
            d.ContainerPanel.addOld(dclock, Parent);
        }
    }

    public static void CreateWebView(Designer d, Point loc, String TypeName, String Property) {
        d.JavaFxInUse = true;
        MyWebView webView = new MyWebView() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        webView.setOpaque(true);
        if (Property.equals("")) {
            webView.setPreferredSize(new Dimension(300, 200));
            d.ContainerPanel.addNext(webView, loc, d.ContainerPanel.getNextName(TypeName));
        } else {
            webView.setName(TypeName);
            String Parent = "null";
            String chr1 = String.valueOf('\u0001');
            String chr2 = String.valueOf('\u0002');
            String chr3 = String.valueOf('\u0003');
            String[] arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty;
                arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue;
                arrOfValue = arrOfThisProperty[1].split(chr3, -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        webView.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Style":
                        webView.setBorder(CreateBorder(webView, arrOfValue[0], 0));
                        break;
                }
            }
            d.ContainerPanel.addOld(webView, Parent);
        }
    }

    public static void CreateBarcode(Designer d, Point loc, String TypeName, String Property) {
        MyBarcode barcode = new MyBarcode(2) {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        barcode.setOpaque(false);
        if (Property.equals("")) {
            barcode.setPreferredSize(new Dimension(181, 97));
            d.ContainerPanel.addNext(barcode, loc, d.ContainerPanel.getNextName(TypeName));
        } else {
            barcode.setName(TypeName);
            String Parent = "null";
            String chr1 = String.valueOf('\u0001');
            String chr2 = String.valueOf('\u0002');
            String chr3 = String.valueOf('\u0003');
            String[] arrOfProperty = Property.split(chr1, -1);
            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty;
                arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue;
                arrOfValue = arrOfThisProperty[1].split(chr3, -1);
                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        barcode.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Font":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        barcode.setFont(new Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "Text":
                        barcode.setValue(arrOfValue[0]);
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "MyBarcode", true);
                        if ("true".equals(arrOfStr[4])) {
                            barcode.setOpaque(true);
                        } else {
                            barcode.setOpaque(false);
                        }
                        barcode.setBackground(clr);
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
                        barcode.setUpdate(true);
                        break;
                }
            }
            d.ContainerPanel.addOld(barcode, Parent);
        }
    }
}
