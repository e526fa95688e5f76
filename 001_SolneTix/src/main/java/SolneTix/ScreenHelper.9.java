package SolneTix;
import ObjectHelper.MyBarcode;
import ObjectHelper.MyChart;
import ObjectHelper.MyWebView;

import com.softwarefx.chartfx.desktop.AxisFormat;
import com.softwarefx.chartfx.desktop.Chart;
import com.softwarefx.chartfx.desktop.FileFormat;
import com.softwarefx.chartfx.desktop.MarkerShape;
import java.awt.EventQueue;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ScreenHelper {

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
                                if (DbName.equals(Languages.Communication[0])) {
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

}
