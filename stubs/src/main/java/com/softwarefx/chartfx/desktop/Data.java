// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// The chart's data: a growable table of X and of Y values, indexed by series and point.
package com.softwarefx.chartfx.desktop;

import java.util.ArrayList;

public class Data {

    private final Values x = new Values(), y = new Values();

    public int getPoints() {
        return Math.max(x.points(), y.points());
    }

    /** Cuts every series to at most the given number of points; 0 empties the table. */
    public void setPoints(int points) {
        x.setPoints(points);
        y.setPoints(points);
    }

    public Values getX() {
        return x;
    }

    public Values getY() {
        return y;
    }

    public void set(int series, int point, double value) {
        y.set(series, point, value);
    }

    public static class Values {

        final ArrayList<ArrayList<Double>> rows = new ArrayList<>();

        /** Sets a value; a series or point past the end is appended, with NaN in any gap. */
        public void set(int series, int point, double value) {
            while (rows.size() <= series) {
                rows.add(new ArrayList<>());
            }
            ArrayList<Double> row = rows.get(series);
            while (row.size() <= point) {
                row.add(Double.NaN);
            }
            row.set(point, value);
        }

        /** The value of series 0 at a point. */
        public double get(int point) {
            return get(0, point);
        }

        /** NaN where the series or point holds nothing. */
        public double get(int series, int point) {
            return series < rows.size() && point < rows.get(series).size() ? rows.get(series).get(point) : Double.NaN;
        }

        public void clear() {
            rows.clear();
        }

        int points() {
            return rows.stream().mapToInt(ArrayList::size).max().orElse(0);
        }

        void setPoints(int points) {
            for (ArrayList<Double> row : rows) {
                row.subList(Math.min(points, row.size()), row.size()).clear();
            }
        }
    }
}
