/*
 * Builds plain-text measurement reports for a saved record, with one method per kind of entry:
 * area items, round logs, sheets and planks. Each method writes a column header whose unit labels
 * follow the metric flag, loads the record's entries through RecordDatabase, and groups them by
 * item name in first-seen order. It then prints one padded row per entry and closes each group
 * with rounded subtotals and a count. The grand totals come from the cft and cmt arguments, not
 * from the summed rows, while the total count is summed here. The summary block is placed before
 * the item listing in the returned text.
 */
package app.store;

import android.content.Context;

import com.belveren.volume.db.RecordDatabase;

import org.jetbrains.annotations.NotNull;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import n5.AreaItem;
import n5.PlywoodEntry;
import n5.RoundLogEntry;
import n5.SizeEntry;

import app.util2.DecimalUtils;

import kotlin.text.StringsKt;

public final class ReportBuilder {

    /**
     * Single shared instance; the private constructor stops other code from making more. The class
     * has no fields, so nothing carries over between calls.
     */
    public static final ReportBuilder instance = new ReportBuilder();

    private ReportBuilder() {
    }

    /**
     * Plain length wrapper used by isNotFourCharacters.
     */
    private int textLength(@NotNull String text) {
        return text.length();
    }

    /**
     * Area report with length and width columns labelled in mm or inch. Rows come from
     * getDoorEntryDao().getEntries. Group subtotals are summed from each entry's getSqft and
     * getSqmt. The summary's SQFT and SQMT lines print the rounded cft and cmt arguments. A Name
     * line appears only when customerName is non-null and non-empty.
     */
    @NotNull
    public final String buildAreaReport(@NotNull Context context,
                                        long recordId,
                                        double cft, double cmt,
                                        String customerName,
                                        boolean metric) {

        // The listing starts with two newlines because the summary is joined in front of it at the
        // return and carries no trailing newline of its own.
        StringBuilder builder = new StringBuilder();
        builder.append("\n");

        builder.append("\n");

        builder.append("* Item Name");
        builder.append("\n");
        builder.append("Length  Width  Quantity");
        builder.append("\n");

        if (metric)
            builder.append("(mm      mm     nos)");
        else
            builder.append("(inch    inch   nos)");

        builder.append("\n");

        // metric is passed to the DAO query as well, so the rows returned depend on it, not only
        // the labels printed.
        List<AreaItem> items = RecordDatabase.companion.getDatabase(context)
                .getDoorEntryDao()
                .getEntries(recordId, metric);

        // Counts quantities across all groups; the per-group nos resets for each item name.
        int totalNos = 0;

        // The LinkedHashMap keeps groups in the order their first entry arrived from the query,
        // and entries with the same name merge even when they are not adjacent. For names A, B, A
        // the report lists group A with two rows, then group B. A null item name forms its own
        // group and prints as "* null".
        Map<String, List<AreaItem>> grouping = new LinkedHashMap<>();
        for (AreaItem item : items) {
            String itemName = item.getItemName();
            List<AreaItem> group = grouping.get(itemName);
            if (group == null) {
                group = new ArrayList<>();
                grouping.put(itemName, group);
            }
            group.add(item);
        }

        for (Map.Entry<String, List<AreaItem>> entry : grouping.entrySet()) {

            String itemName = entry.getKey();
            List<AreaItem> items1 = entry.getValue();

            builder.append("* " + itemName + "\n");

            // Subtotals reset for each group and are only summed, never compared with the cft and
            // cmt arguments.
            double area = 0,
                    areaMetric = 0;
            int nos = 0;

            for (AreaItem item : items1) {

                double length = item.getLength();
                double width = item.getWidth();

                int nos1 = item.getNos();

                double area1 = item.getSqft();
                double area2 = item.getSqmt();

                // Locale.ENGLISH forces a dot as the decimal separator on any device, so 1.5
                // always formats as "1.50", four characters, and the padding check behaves the
                // same everywhere.
                String format = String.format(Locale.ENGLISH, "%.2f", length);

                // A four-character value gets two more spaces than any other length. "1.50" is
                // followed by six spaces and takes ten characters, while "12.50" is followed by
                // four.
                if (isNotFourCharacters(format)) {
                    builder.append(format);
                    builder.append("    ");
                }
                else {
                    builder.append(format);
                    builder.append("      ");
                }

                // Same rule for width: "2.00" gets five spaces, "24.00" three.
                format = String.format(Locale.ENGLISH, "%.2f", width);

                if (isNotFourCharacters(format)) {
                    builder.append(format);
                    builder.append("   ");
                }
                else {
                    builder.append(format);
                    builder.append("     ");
                }

                builder.append(nos1);
                builder.append("\n");

                totalNos += nos1;

                area += area1;
                areaMetric += area2;
                nos += nos1;
            }

            // Subtotals are rounded to three decimals by DecimalUtils before printing, and the
            // BigDecimal text is what appears in the report.
            BigDecimal roundedArea = DecimalUtils.round(area, 3);
            BigDecimal roundedMetric = DecimalUtils.round(areaMetric, 3);

            // In metric mode only the SqMt subtotal is shown, though the square-foot sum is still
            // computed.
            if (metric)
                builder.append("SqMt: " + roundedMetric + "  Nos.: " + nos);
            else
                builder.append("SqFt: " + roundedArea + "  SqMt: " + roundedMetric + "  Nos.: " + nos);

            builder.append("\n\n");
        }

        String result;

        // trimIndent drops the blank first line and the whitespace-only last line, then strips the
        // common five-space indent. With customerName "Ann" and imperial units the result is
        // "Name: Ann", "SQFT: …", "SQMT: …", "Total Nos: …" on four lines with no trailing
        // newline.
        if (customerName != null && customerName.length() > 0) {

            if (metric)
                result = StringsKt.trimIndent("\n" +
                        "     Name: " + customerName + "\n" +
                        "     SQMT: " + DecimalUtils.round(cmt, 3) + "\n" +
                        "     Total Nos: " + totalNos + "\n     ");
            else
                result = StringsKt.trimIndent("\n" +
                        "     Name: " + customerName + "\n" +
                        "     SQFT: " + DecimalUtils.round(cft, 3) + "\n" +
                        "     SQMT: " + DecimalUtils.round(cmt, 3) + "\n" +
                        "     Total Nos: " + totalNos + "\n     ");
        }
        else {
            if (metric)
                result = StringsKt.trimIndent("\n" +
                        "     SQMT: " + DecimalUtils.round(cmt, 3) + "\n" +
                        "     Total Nos: " + totalNos + "\n     ");
            else
                result = StringsKt.trimIndent("\n" +
                        "     SQFT: " + DecimalUtils.round(cft, 3) + "\n" +
                        "     SQMT: " + DecimalUtils.round(cmt, 3) + "\n" +
                        "     Total Nos: " + totalNos + "\n     ");
        }

        // Summary first, then the listing; the listing's two leading newlines leave one blank line
        // after the Total Nos line.
        return result + builder;
    }

    /**
     * Round-log report with length and perimeter columns labelled meter/cm or feet/inch. Rows come
     * from getLogEntryDao().getByEntryAndMetric. Unlike the other three reports, the imperial
     * version shows only cubic feet, in both the group subtotals and the summary, so cmt is
     * printed only in metric mode.
     */
    @NotNull
    public final String buildVolumeReport(@NotNull Context context,
                                          long recordId,
                                          double cft, double cmt,
                                          String customerName,
                                          boolean metric) {

        StringBuilder builder = new StringBuilder();
        builder.append("\n");
        builder.append("\n");

        builder.append("* Item Name");
        builder.append("\n");
        builder.append("Length  Perimeter  Quantity");
        builder.append("\n");
        if (metric)
            builder.append("(meter   cm          nos)");
        else
            builder.append("(feet    inch        nos)");

        builder.append("\n");

        // As in the area report, metric also goes into the query.
        List<RoundLogEntry> items = RecordDatabase.companion.getDatabase(context)
                .getLogEntryDao()
                .getByEntryAndMetric(recordId, metric);

        int totalNos = 0;

        Map<String, List<RoundLogEntry>> grouping = new LinkedHashMap<>();
        for (RoundLogEntry item : items) {
            String itemName = item.getItemName();
            List<RoundLogEntry> group = grouping.get(itemName);
            if (group == null) {
                group = new ArrayList<>();
                grouping.put(itemName, group);
            }
            group.add(item);
        }

        for (Map.Entry<String, List<RoundLogEntry>> entry : grouping.entrySet()) {

            String itemName = entry.getKey();
            List<RoundLogEntry> items1 = entry.getValue();

            builder.append("* " + itemName + "\n");

            double cft1 = 0,
                    cmt1 = 0;
            int nos = 0;

            for (RoundLogEntry item : items1) {

                double length = item.getLength();
                double perimeter = item.getPerimeter();

                int nos1 = item.getNos();

                double cuft = item.getCuft();
                double cumt = item.getCumt();

                // The length column uses wider padding here: "3.25" is followed by eight spaces,
                // "12.25" by six.
                String format = String.format(Locale.ENGLISH, "%.2f", length);

                if (isNotFourCharacters(format)) {
                    builder.append(format);
                    builder.append("      ");
                }
                else {
                    builder.append(format);
                    builder.append("        ");
                }

                format = String.format(Locale.ENGLISH, "%.2f", perimeter);

                if (isNotFourCharacters(format)) {
                    builder.append(format);
                    builder.append("         ");
                }
                else {
                    builder.append(format);
                    builder.append("           ");
                }

                builder.append(nos1);
                builder.append("\n");

                totalNos += nos1;

                cft1 += cuft;
                cmt1 += cumt;
                nos += nos1;
            }

            BigDecimal roundedVolume = DecimalUtils.round(cft1, 3);
            BigDecimal roundedMetric = DecimalUtils.round(cmt1, 3);

            // Each group shows a single volume figure, chosen by metric, never both.
            if (metric)
                builder.append("CuMt: " + roundedMetric + "  Nos.: " + nos);
            else
                builder.append("CuFt: " + roundedVolume + "  Nos.: " + nos);

            builder.append("\n\n");
        }

        String result;

        // Summary lines are labelled CMT or CFT, with the same name rule and trimIndent handling
        // as the area report.
        if (customerName != null && customerName.length() > 0) {

            if (metric)
                result = StringsKt.trimIndent("\n" +
                        "     Name: " + customerName + "\n" +
                        "     CMT: " + DecimalUtils.round(cmt, 3) + "\n" +
                        "     Total Nos: " + totalNos + "\n     ");
            else
                result = StringsKt.trimIndent("\n" +
                        "     Name: " + customerName + "\n" +
                        "     CFT: " + DecimalUtils.round(cft, 3) + "\n" +
                        "     Total Nos: " + totalNos + "\n     ");
        }
        else {
            if (metric)
                result = StringsKt.trimIndent("\n" +
                        "     CMT: " + DecimalUtils.round(cmt, 3) + "\n" +
                        "     Total Nos: " + totalNos + "\n     ");
            else
                result = StringsKt.trimIndent("\n" +
                        "     CFT: " + DecimalUtils.round(cft, 3) + "\n" +
                        "     Total Nos: " + totalNos + "\n     ");
        }

        return result + builder;
    }

    /**
     * Sheet report; the flow and padding are the same as buildAreaReport, but rows come from
     * getPlywoodEntryDao().getEntries and are labelled meter or feet. Imperial output shows both
     * SqFt and SqMt subtotals and both SQFT and SQMT summary lines.
     */
    @NotNull
    public final String buildSheetReport(@NotNull Context context,
                                        long recordId,
                                        double cft, double cmt,
                                        String customerName,
                                        boolean metric) {

        StringBuilder builder = new StringBuilder();
        builder.append("\n");

        builder.append("\n");

        builder.append("* Item Name");
        builder.append("\n");
        builder.append("Length  Width  Quantity");
        builder.append("\n");

        if (metric)
            builder.append("(meter   meter  nos)");
        else
            builder.append("(feet    feet   nos)");

        builder.append("\n");

        // metric goes into this query too, not only into the labels.
        List<PlywoodEntry> items = RecordDatabase.companion.getDatabase(context)
                .getPlywoodEntryDao()
                .getEntries(recordId, metric);

        int totalNos = 0;

        Map<String, List<PlywoodEntry>> grouping = new LinkedHashMap<>();
        for (PlywoodEntry item : items) {
            String itemName = item.getItemName();
            List<PlywoodEntry> group = grouping.get(itemName);
            if (group == null) {
                group = new ArrayList<>();
                grouping.put(itemName, group);
            }
            group.add(item);
        }

        for (Map.Entry<String, List<PlywoodEntry>> entry : grouping.entrySet()) {

            String itemName = entry.getKey();
            List<PlywoodEntry> items1 = entry.getValue();

            builder.append("* " + itemName + "\n");

            double area = 0,
                    areaMetric = 0;
            int nos = 0;

            for (PlywoodEntry item : items1) {

                double length = item.getLength();
                double width = item.getWidth();

                int nos1 = item.getNos();

                double area1 = item.getSqft();
                double area2 = item.getSqmt();

                String format = String.format(Locale.ENGLISH, "%.2f", length);

                if (isNotFourCharacters(format)) {
                    builder.append(format);
                    builder.append("    ");
                }
                else {
                    builder.append(format);
                    builder.append("      ");
                }

                format = String.format(Locale.ENGLISH, "%.2f", width);

                if (isNotFourCharacters(format)) {
                    builder.append(format);
                    builder.append("   ");
                }
                else {
                    builder.append(format);
                    builder.append("     ");
                }

                builder.append(nos1);
                builder.append("\n");

                totalNos += nos1;

                area += area1;
                areaMetric += area2;
                nos += nos1;
            }

            BigDecimal roundedArea = DecimalUtils.round(area, 3);
            BigDecimal roundedMetric = DecimalUtils.round(areaMetric, 3);

            if (metric)
                builder.append("SqMt: " + roundedMetric + "  Nos.: " + nos);
            else
                builder.append("SqFt: " + roundedArea + "  SqMt: " + roundedMetric + "  Nos.: " + nos);

            builder.append("\n\n");
        }

        String result;

        if (customerName != null && customerName.length() > 0) {

            if (metric)
                result = StringsKt.trimIndent("\n" +
                        "     Name: " + customerName + "\n" +
                        "     SQMT: " + DecimalUtils.round(cmt, 3) + "\n" +
                        "     Total Nos: " + totalNos + "\n     ");
            else
                result = StringsKt.trimIndent("\n" +
                        "     Name: " + customerName + "\n" +
                        "     SQFT: " + DecimalUtils.round(cft, 3) + "\n" +
                        "     SQMT: " + DecimalUtils.round(cmt, 3) + "\n" +
                        "     Total Nos: " + totalNos + "\n     ");
        }
        else {
            if (metric)
                result = StringsKt.trimIndent("\n" +
                        "     SQMT: " + DecimalUtils.round(cmt, 3) + "\n" +
                        "     Total Nos: " + totalNos + "\n     ");
            else
                result = StringsKt.trimIndent("\n" +
                        "     SQFT: " + DecimalUtils.round(cft, 3) + "\n" +
                        "     SQMT: " + DecimalUtils.round(cmt, 3) + "\n" +
                        "     Total Nos: " + totalNos + "\n     ");
        }

        return result + builder;
    }

    /**
     * Plank report with three dimension columns, width, thickness and length, labelled mm/mm/meter
     * or inch/inch/feet. Rows come from getSizeEntryDao().getSummaries. Subtotals sum each entry's
     * getCuft and getCumt; imperial output shows both, metric only cubic meters. Summary lines use
     * the words "Cubic feet" and "Cubic meter".
     */
    @NotNull
    public final String buildPlankReport(@NotNull Context context,
                                          long recordId,
                                          double cft, double cmt,
                                          String customerName,
                                          boolean metric) {

        StringBuilder builder = new StringBuilder();
        builder.append("\n");
        builder.append("\n");

        builder.append("* Item Name");
        builder.append("\n");
        builder.append("Width  Thick  Length  Quantity");
        builder.append("\n");

        if (metric)
            builder.append("(mm    mm     meter   nos)");
        else
            builder.append("(inch  inch   feet    nos)");

        builder.append("\n");

        // metric is passed to getSummaries as well.
        List<SizeEntry> items = RecordDatabase.companion.getDatabase(context)
                .getSizeEntryDao()
                .getSummaries(recordId, metric);

        int totalNos = 0;

        Map<String, List<SizeEntry>> grouping = new LinkedHashMap<>();
        for (SizeEntry item : items) {
            String itemName = item.getItemName();
            List<SizeEntry> group = grouping.get(itemName);
            if (group == null) {
                group = new ArrayList<>();
                grouping.put(itemName, group);
            }
            group.add(item);
        }

        for (Map.Entry<String, List<SizeEntry>> entry : grouping.entrySet()) {

            String itemName = entry.getKey();
            List<SizeEntry> items1 = entry.getValue();

            builder.append("* " + itemName + "\n");

            double volume = 0,
                    volumeMetric = 0;
            int nos = 0;

            for (SizeEntry item : items1) {

                double thick = item.getThickness();
                double width = item.getWidth();
                double length = item.getLength();

                int nos1 = item.getNos();

                double cuft = item.getCuft();
                double cumt = item.getCumt();

                // Width is printed first and thickness second, matching the header order even
                // though thickness is read first above.
                String format = String.format(Locale.ENGLISH, "%.2f", width);

                if (isNotFourCharacters(format)) {
                    builder.append(format);
                    builder.append("   ");
                }
                else {
                    builder.append(format);
                    builder.append("     ");
                }

                format = String.format(Locale.ENGLISH, "%.2f", thick);

                if (isNotFourCharacters(format)) {
                    builder.append(format);
                    builder.append("   ");
                }
                else {
                    builder.append(format);
                    builder.append("     ");
                }

                format = String.format(Locale.ENGLISH, "%.2f", length);

                if (isNotFourCharacters(format)) {
                    builder.append(format);
                    builder.append("    ");
                }
                else {
                    builder.append(format);
                    builder.append("      ");
                }

                builder.append(nos1);
                builder.append("\n");

                totalNos += nos1;

                volume += cuft;
                volumeMetric += cumt;
                nos += nos1;
            }

            BigDecimal roundedVolume = DecimalUtils.round(volume, 3);
            BigDecimal roundedMetric = DecimalUtils.round(volumeMetric, 3);

            // Metric groups show only CuMt, while imperial groups show both CuFt and CuMt.
            if (metric)
                builder.append("CuMt: " + roundedMetric + "  Nos.: " + nos);
            else
                builder.append("CuFt: " + roundedVolume + "  CuMt: " + roundedMetric + "  Nos.: " + nos);

            builder.append("\n\n");
        }

        String result;

        // The name rule and trimIndent handling match the other reports; only the labels differ.
        if (customerName != null && customerName.length() > 0) {

            if (metric)
                result = StringsKt.trimIndent("\n" +
                        "     Name: " + customerName + "\n" +
                        "     Cubic meter: " + DecimalUtils.round(cmt, 3) + "\n" +
                        "     Total Nos: " + totalNos + "\n     ");
            else
                result = StringsKt.trimIndent("\n" +
                        "     Name: " + customerName + "\n" +
                        "     Cubic feet: " + DecimalUtils.round(cft, 3) + "\n" +
                        "     Cubic meter: " + DecimalUtils.round(cmt, 3) + "\n" +
                        "     Total Nos: " + totalNos + "\n     ");
        }
        else {

            if (metric)
                result = StringsKt.trimIndent("\n" +
                        "     Cubic meter: " + DecimalUtils.round(cmt, 3) + "\n" +
                        "     Total Nos: " + totalNos + "\n     ");
            else
                result = StringsKt.trimIndent("\n" +
                        "     Cubic feet: " + DecimalUtils.round(cft, 3) + "\n" +
                        "     Cubic meter: " + DecimalUtils.round(cmt, 3) + "\n" +
                        "     Total Nos: " + totalNos + "\n     ");
        }

        return result + builder;
    }

    // Four-character values such as "1.50" get two extra spaces so the columns line up.
    private boolean isNotFourCharacters(String text) {
        // Any length other than four takes the shorter padding, so "12.50", "100.00" and "-1.50"
        // all count as not four characters.
        return textLength(text) != 4;
    }

}
