package DraleRa;

import DraleRa.ObjectHelper.AlarmView;
import DraleRa.ObjectHelper.DrawLine;
import DraleRa.ObjectHelper.DrawRectangle;
import DraleRa.ObjectHelper.DrawRoundRectangle;
import DraleRa.ObjectHelper.EventView;
import DraleRa.ObjectHelper.MyChart;
import DraleRa.ObjectHelper.RecipeView;
import com.softwarefx.chartfx.desktop.FileFormat;
import com.softwarefx.chartfx.desktop.MarkerShape;
import com.softwarefx.chartfx.desktop.ToolBar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.io.File;

public class DesignerHelper {
    
    public static void CreateLine(Designer d, Point loc, String TypeName, String Property) {
        DrawLine Line = new DrawLine(1, false) {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        Line.setOpaque(false);

        if (Property.equals("")) {
            Line.setPreferredSize(new Dimension(100, 100));
            d.ContainerPanel.addNext(Line, loc, d.ContainerPanel.getNextName(TypeName));
        } else {
            Line.setName(TypeName);
            String Parent = "null";

            // Properties are separated by \u0001, name and value by \u0002, value parts by \u0003
            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            String[] arrOfProperty = Property.split(chr1, -1);

            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        Line.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "DrawLine", true);

                        if ("true".equals(arrOfStr[4])) {
                            Line.setOpaque(true);
                        } else {
                            Line.setOpaque(false);
                        }
                        Line.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "DrawLine", false);

                        Line.setForeground(clr);
                        break;
                    case "Style":
                        Line.setBorder(CreateBorder(Line, arrOfValue[0], 0));
                        Line.SetLineWidth(Integer.valueOf(arrOfValue[1]));
                        Line.SetMirror(Boolean.valueOf(arrOfValue[2]));
                        break;
                }
            }
            d.ContainerPanel.addOld(Line, Parent);
        }
    }

    public static void CreateRectangle(Designer d, Point loc, String TypeName, String Property) {
        DrawRectangle Rectangle = new DrawRectangle(1) {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        Rectangle.setOpaque(false);

        if (Property.equals("")) {
            Rectangle.setPreferredSize(new Dimension(100, 100));
            d.ContainerPanel.addNext(Rectangle, loc, d.ContainerPanel.getNextName(TypeName));
        } else {
            Rectangle.setName(TypeName);
            String Parent = "null";

            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            String[] arrOfProperty = Property.split(chr1, -1);

            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        Rectangle.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "DrawRectangle", true);

                        if ("true".equals(arrOfStr[4])) {
                            Rectangle.setOpaque(true);
                        } else {
                            Rectangle.setOpaque(false);
                        }
                        Rectangle.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "DrawRectangle", false);

                        Rectangle.setForeground(clr);
                        break;
                    case "Style":
                        Rectangle.setBorder(CreateBorder(Rectangle, arrOfValue[0], 0));
                        Rectangle.SetLineWidth(Integer.valueOf(arrOfValue[1]));
                        break;
                }
            }
            d.ContainerPanel.addOld(Rectangle, Parent);
        }
    }

    public static void CreateRoundRectangle(Designer d, Point loc, String TypeName, String Property) {
        DrawRoundRectangle RoundRectangle = new DrawRoundRectangle(1, 32) {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        RoundRectangle.setOpaque(false);

        if (Property.equals("")) {
            RoundRectangle.setPreferredSize(new Dimension(100, 100));
            d.ContainerPanel.addNext(RoundRectangle, loc, d.ContainerPanel.getNextName(TypeName));
        } else {
            RoundRectangle.setName(TypeName);
            String Parent = "null";

            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            String[] arrOfProperty = Property.split(chr1, -1);

            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        RoundRectangle.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "DrawRoundRectangle", true);

                        if ("true".equals(arrOfStr[4])) {
                            RoundRectangle.setOpaque(true);
                        } else {
                            RoundRectangle.setOpaque(false);
                        }
                        RoundRectangle.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "DrawRoundRectangle", false);

                        RoundRectangle.setForeground(clr);
                        break;
                    case "Style":
                        RoundRectangle.setBorder(CreateBorder(RoundRectangle, arrOfValue[0], 0));
                        RoundRectangle.SetLineWidth(Integer.valueOf(arrOfValue[1]));
                        RoundRectangle.SetArc(Integer.valueOf(arrOfValue[2]));
                        break;
                }
            }
            d.ContainerPanel.addOld(RoundRectangle, Parent);
        }
    }

    public static void CreateAlarmView(Designer d, Point loc, String TypeName, String Property) {
        AlarmView AlrView = new AlarmView() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        AlrView.setBackground(GetColor(null, "AlarmView", true));
        AlrView.setOpaque(true);

        if (Property.equals("")) {
            AlrView.setPreferredSize(new Dimension(370, 200));
            d.ContainerPanel.addNext(AlrView, loc, d.ContainerPanel.getNextName(TypeName));
        } else {
            AlrView.setName(TypeName);
            String Parent = "null";

            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            String[] arrOfProperty = Property.split(chr1, -1);

            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        AlrView.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Font":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        AlrView.setFont(new Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "AlarmView", true);

                        if ("true".equals(arrOfStr[4])) {
                            AlrView.setOpaque(true);
                        } else {
                            AlrView.setOpaque(false);
                        }
                        AlrView.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "AlarmView", false);

                        AlrView.setForeground(clr);
                        break;
                    case "Style":
                        AlrView.setBorder(CreateBorder(AlrView, arrOfValue[0], 0));
                        for (int j = 0; j < 8; j++) {
                            AlrView.SetColumnName(j, arrOfValue[j + 9]);
                            AlrView.SetColumnVisible(j, Boolean.valueOf(arrOfValue[j + 1]));
                        }
                        AlrView.SetGroupVisible(Boolean.valueOf(arrOfValue[17]));
                        AlrView.SetSelectedGroup(Integer.valueOf(arrOfValue[18]));
                        AlrView.SetPriorityVisible(Boolean.valueOf(arrOfValue[19]));
                        AlrView.SetSelectedPriority(Integer.valueOf(arrOfValue[20]));

                        AlrView.SetFitColumn();
                        break;
                }
            }
            d.ContainerPanel.addOld(AlrView, Parent);
        }
    }

    public static void CreateEventView(Designer d, Point loc, String TypeName, String Property) {
        EventView EvtView = new EventView() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        EvtView.setBackground(GetColor(null, "AlarmView", true));
        EvtView.setOpaque(true);

        if (Property.equals("")) {
            EvtView.setPreferredSize(new Dimension(370, 200));
            d.ContainerPanel.addNext(EvtView, loc, d.ContainerPanel.getNextName(TypeName));
        } else {
            EvtView.setName(TypeName);
            String Parent = "null";

            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            String[] arrOfProperty = Property.split(chr1, -1);

            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        EvtView.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Font":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        EvtView.setFont(new Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "EventView", true);

                        if ("true".equals(arrOfStr[4])) {
                            EvtView.setOpaque(true);
                        } else {
                            EvtView.setOpaque(false);
                        }
                        EvtView.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "EventView", false);

                        EvtView.setForeground(clr);
                        break;
                    case "Style":
                        EvtView.setBorder(CreateBorder(EvtView, arrOfValue[0], 0));
                        for (int j = 0; j < 8; j++) {
                            EvtView.SetColumnName(j, arrOfValue[j + 9]);
                            EvtView.SetColumnVisible(j, Boolean.valueOf(arrOfValue[j + 1]));
                        }
                        EvtView.SetFitColumn();
                        break;
                }
            }
            d.ContainerPanel.addOld(EvtView, Parent);
        }
    }

    public static void CreateRecipeView(Designer d, Point loc, String TypeName, String Property) {
        RecipeView RcpView = new RecipeView() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                d.DrawOutLine(this, g);
            }
        };
        RcpView.setBackground(GetColor(null, "AlarmView", true));
        RcpView.setOpaque(true);

        if (Property.equals("")) {
            RcpView.setPreferredSize(new Dimension(370, 200));
            d.ContainerPanel.addNext(RcpView, loc, d.ContainerPanel.getNextName(TypeName));
        } else {
            RcpView.setName(TypeName);
            String Parent = "null";

            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            String[] arrOfProperty = Property.split(chr1, -1);

            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        RcpView.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "Font":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        RcpView.setFont(new Font(arrOfStr[0], Integer.valueOf(arrOfStr[1]), Integer.valueOf(arrOfStr[2])));
                        break;
                    case "BackColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "RecipeView", true);

                        if ("true".equals(arrOfStr[4])) {
                            RcpView.setOpaque(true);
                        } else {
                            RcpView.setOpaque(false);
                        }
                        RcpView.setBackground(clr);
                        break;
                    case "ForeColor":
                        arrOfStr = arrOfValue[0].split(",", -1);
                        clr = GetColor(arrOfStr, "RecipeView", false);

                        RcpView.setForeground(clr);
                        break;
                    case "Style":
                        RcpView.setBorder(CreateBorder(RcpView, arrOfValue[0], 0));
                        for (int j = 0; j < 4; j++) {
                            RcpView.SetColumnName(j, arrOfValue[j + 5]);
                            RcpView.SetColumnVisible(j, Boolean.valueOf(arrOfValue[j + 1]));
                        }
                        RcpView.SetCategoryVisible(Boolean.valueOf(arrOfValue[9]));
                        RcpView.SetSelectedCategory(Integer.valueOf(arrOfValue[10]));

                        RcpView.SetFitColumn();
                        break;
                }
            }
            d.ContainerPanel.addOld(RcpView, Parent);
        }
    }

    public static void CreateChart(Designer d, Point loc, String TypeName, String Property) {
        MyChart chart = new MyChart();
        chart.setOpaque(false);

        if (Property.equals("")) {
            chart.setPreferredSize(new Dimension(300, 200));
            chart.chart.getAllSeries().setMarkerShape(MarkerShape.NONE);
            d.ContainerPanel.addNext(chart, loc, d.ContainerPanel.getNextName(TypeName));

            String FileName = d.FolderName + chart.getName() + ".xml";
            File file = new File(String.valueOf(FileName));
            if (file.exists()) {
                file.delete();
            }
            // Strip unused buttons from the chart toolbar
            ToolBar t = chart.chart.getToolBar();
            t.removeAt(0);
            t.removeAt(0);
            t.removeAt(2);
            t.removeAt(2);
            t.removeAt(3);
            t.removeAt(3);
            t.removeAt(3);
            t.removeAt(3);
            t.removeAt(3);
            t.removeAt(3);
            t.removeAt(3);
            t.removeAt(4);
        } else {
            chart.setName(TypeName);
            String Parent = "null";

            String chr1 = String.valueOf((char) 1);
            String chr2 = String.valueOf((char) 2);
            String chr3 = String.valueOf((char) 3);
            String[] arrOfProperty = Property.split(chr1, -1);

            for (String arrOfProperty1 : arrOfProperty) {
                String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
                String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);

                switch (arrOfThisProperty[0]) {
                    case "Layout":
                        chart.setBounds(Integer.valueOf(arrOfValue[0]), Integer.valueOf(arrOfValue[1]), Integer.valueOf(arrOfValue[2]), Integer.valueOf(arrOfValue[3]));
                        Parent = arrOfValue[10];
                        break;
                    case "BackColor":
                        String[] arrOfStr = arrOfValue[0].split(",", -1);
                        Color clr = GetColor(arrOfStr, "MyChart", true);

                        if ("true".equals(arrOfStr[4])) {
                            chart.setOpaque(true);
                        } else {
                            chart.setOpaque(false);
                        }
                        chart.setBackground(clr);
                        break;
                    case "Style":
                        chart.setBorder(CreateBorder(chart, arrOfValue[0], 0));
                        chart.ChartType = arrOfValue[2];
                        break;
                }
            }

            String FileName = d.FolderName + chart.getName() + ".xml";
            File file = new File(String.valueOf(FileName));
            if (file.exists()) {
                chart.chart.importChart(FileFormat.BINARY, FileName);
            } else {
                chart.chart.getAllSeries().setMarkerShape(MarkerShape.NONE);
            }
            if (chart.chart.isContextMenus()) {
                chart.chart.getToolBar().setVisible(true);
            }
            d.ContainerPanel.addOld(chart, Parent);
        }
    }
}
