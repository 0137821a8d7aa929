package app.store;

import android.content.Context;

import com.belveren.volume.R;
import com.belveren.volume.db.RecordDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.doors.data.AreaItemDao;
import app.doors.data.DoorEntryDao;
import app.doors.data.LogRecordDao;
import app.doors.data.RecordSummaryDao;

import r4.e0_2;
import r4.e_2;
import r4.f0_2;
import r4.g0_2;
import r4.h0_2;
import r4.h_2;
import r4.k_2;
import r4.l_2;
import r4.p_2;
import r4.x_2;
import r4.z_2;

import app.util2.DecimalUtils;
import app.util.FileUtils;
import app.util2.MeasureUnit;
import app.util2.UnitLookup;

import n5.AreaItem;
import n5.PlywoodEntry;
import n5.RecordEntry;
import n5.RoundLogEntry;
import n5.SaveRecordItem;
import n5.SizeEntry;

import y4.j2_2;
import y4.n2_2;
import y4.p3_2;

/**
 * Builds estimate reports for a saved record. The only entry point is Companion.createReport. The
 * three styles are single static instances shared by every report.
 */
public final class ReportGenerator {

    public static final Companion Companion = new Companion(null);

    private static final p_2 headerStyle;

    private static final p_2 bodyStyle;

    private static final p_2 accentStyle = new p_2(p_2.b_2.UNDEFINED, 12.0f, 1, new e_2(255, 87, 34));

    static {
        p_2.b_2 fontFamily = p_2.b_2.UNDEFINED;
        headerStyle = new p_2(fontFamily, 16.0f, 1);
        bodyStyle = new p_2(fontFamily, 12.0f, 1);
    }

    public static final p_2 getBodyStyle() {
        return bodyStyle;
    }

    public static final p_2 getAccentStyle() {
        return accentStyle;
    }

    public static final p_2 getHeaderStyle() {
        return headerStyle;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The marker is never read. It only gives this constructor a signature distinct from the
         * private one; Companion is created through it with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * type selects the report: 0 cut size, 1 round log, 2 flush door, 3 plywood/block board.
         * Any other value returns null before any file is created. The same numbering is passed to
         * addQuantityHeaders and addSummarySection. On success the result is the absolute path of
         * the written file.
         */
        public final String createReport(Context context, long record, int type, String partyName, String date, boolean metric) {
            String report;
            if (type == 0) {
                return createCutSizeReport(context, record, partyName, date, metric);
            }
            if (type == 1) {
                return createRoundLogReport(context, record, partyName, date, metric);
            }
            if (type == 2) {
                report = createFlushDoorReport(context, record, partyName, date, metric);
            } else {
                if (type != 3) {
                    return null;
                }
                report = createPlywoodReport(context, record, partyName, date, metric);
            }
            return report;
        }

        /**
         * The steps keep a fixed order. The document is bound to the stream with p3_2.h0, then the
         * title and app name are set, then c() is called, and only after that is content added.
         * document.close() runs before fileOutputStream.close(). The four create methods differ
         * only in the heading text and the section they add.
         */
        private final String createRoundLogReport(Context context, long record, String partyName, String date, boolean metric) {
            try {
                h0_2 pageSize = e0_2.k;
                k_2 document = new k_2(pageSize);
                File file = FileUtils.INSTANCE.createReportFile(context, partyName);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                p3_2.h0(document, fileOutputStream);
                // The title joins party and date with a hyphen: partyName "A" and date "B" give
                // "A-B".
                document.l(partyName + '-' + date);
                document.h(context.getString(R.string.app_name));
                document.c();
                writeHeader(document, partyName, date);
                p_2 bodyStyle2 = getBodyStyle();
                g0_2 chunk = new g0_2("Round Log", bodyStyle2);
                document.b(chunk);
                addRoundLogSection(context, record, document, metric);
                document.close();
                fileOutputStream.close();
                return file.getAbsolutePath();
            } catch (Throwable thrown) {
                // sneakyThrow never returns. The throw only tells the compiler this catch block
                // cannot fall through, so no return value is needed after it. A
                // FileNotFoundException from the stream or an l_2 from the document reaches the
                // caller as itself, although no checked exception is declared. In that case no
                // path is returned.
                throw sneakyThrow(thrown);
            }
        }

        private final String createCutSizeReport(Context context, long record, String partyName, String date, boolean metric) {
            try {
                h0_2 pageSize = e0_2.k;
                k_2 document = new k_2(pageSize);
                File file = FileUtils.INSTANCE.createReportFile(context, partyName);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                p3_2.h0(document, fileOutputStream);
                document.l(partyName + '-' + date);
                document.h(context.getString(R.string.app_name));
                document.c();
                writeHeader(document, partyName, date);
                p_2 bodyStyle2 = getBodyStyle();
                g0_2 chunk = new g0_2("Cut Size", bodyStyle2);
                document.b(chunk);
                addCutSizeSection(context, record, document, metric);
                document.close();
                fileOutputStream.close();
                return file.getAbsolutePath();
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        private final String createFlushDoorReport(Context context, long record, String partyName, String date, boolean metric) {
            try {
                h0_2 pageSize = e0_2.k;
                k_2 document = new k_2(pageSize);
                File file = FileUtils.INSTANCE.createReportFile(context, partyName);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                p3_2.h0(document, fileOutputStream);
                document.l(partyName + '-' + date);
                document.h(context.getString(R.string.app_name));
                document.c();
                writeHeader(document, partyName, date);
                p_2 bodyStyle2 = getBodyStyle();
                g0_2 chunk = new g0_2("Flush Door", bodyStyle2);
                document.b(chunk);
                addDoorEntries(context, record, document, metric);
                document.close();
                fileOutputStream.close();
                return file.getAbsolutePath();
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        private final String createPlywoodReport(Context context, long record, String partyName, String date, boolean metric) {
            try {
                h0_2 pageSize = e0_2.k;
                k_2 document = new k_2(pageSize);
                File file = FileUtils.INSTANCE.createReportFile(context, partyName);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                p3_2.h0(document, fileOutputStream);
                document.l(partyName + '-' + date);
                document.h(context.getString(R.string.app_name));
                document.c();
                writeHeader(document, partyName, date);
                p_2 bodyStyle2 = getBodyStyle();
                g0_2 chunk = new g0_2("Plywood/Block Board", bodyStyle2);
                document.b(chunk);
                addPlywoodSection(context, record, document, metric);
                // Only the plywood report adds two trailing line breaks after its section.
                addNewLines(document, 2);
                document.close();
                fileOutputStream.close();
                return file.getAbsolutePath();
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         * Adds count empty f0_2 items to paragraph. A count of zero or less adds none.
         */
        private final void addEmptyLines(f0_2 paragraph, int count) {
            for (int line = 1; line <= count; line++) {
                paragraph.add(new f0_2(""));
            }
        }

        /**
         * Adds count h_2.v items to document. A count of zero or less adds none.
         */
        private final void addNewLines(k_2 document, int count) throws l_2 {
            for (int line = 1; line <= count; line++) {
                document.b(h_2.v);
            }
        }

        /**
         * Layout is three empty lines, the "Estimate" title, two empty lines, the party line,
         * h_2.v, the date line, and then two h_2.v after the block. A null partyName or date
         * prints as empty text, so both labels still appear.
         */
        private final void writeHeader(k_2 document, String partyName, String date) throws l_2 {
            f0_2 header = new f0_2();
            addEmptyLines(header, 3);
            f0_2 title = new f0_2("Estimate", getHeaderStyle());
            title.h0(1);
            header.add(title);
            addEmptyLines(header, 2);
            header.add(new g0_2("Party Name: "));
            g0_2 partyNamePhrase = new g0_2(partyName == null ? "" : partyName, getBodyStyle());
            header.add(partyNamePhrase);
            header.add(h_2.v);
            header.add(new g0_2("Date: "));
            g0_2 datePhrase = new g0_2(date == null ? "" : date, getBodyStyle());
            header.add(datePhrase);
            document.b(header);
            addNewLines(document, 2);
        }

        private final void addRoundLogSection(Context context, long record, k_2 document, boolean metric) throws l_2 {
            RecordDatabase database = RecordDatabase.INSTANCE.getInstance(context);
            DoorEntryDao doorEntryDao = database.doorEntryDao();
            n2_2 table = new n2_2(3);
            table.E0(100.0f);
            table.G().H0(0.0f);
            table.C0(false);
            addPerimeterHeaders(table, metric);
            // metric is passed to the query as well as used for the layout.
            Iterable<RoundLogEntry> entries = doorEntryDao.getEntries(record, metric);
            // Group the entries by item name, keeping their order
            Map<String, List<RoundLogEntry>> groups = new LinkedHashMap<>();
            // A name that appears again later joins its first group instead of starting a new one.
            // Each group keeps the position where its name first appeared. For names A, B, A the
            // output is group A (first and third entries), then group B (second entry).
            for (RoundLogEntry roundLogEntry : entries) {
                String itemName = roundLogEntry.getItemName();
                List<RoundLogEntry> group = groups.get(itemName);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(itemName, group);
                }
                group.add(roundLogEntry);
            }
            // Each group adds two rows to table. The first is the name, the size sub-table and the
            // quantity sub-table. The second is an empty item, "Total" and totalsTable. Each row
            // must add exactly three items to fill the three columns of table, the same count the
            // header helper adds.
            for (Map.Entry<String, List<RoundLogEntry>> entry : groups.entrySet()) {
                table.a(new j2_2(new g0_2(entry.getKey())));
                x_2 lengthList = new x_2(false);
                lengthList.C("");
                x_2 perimeterList = new x_2(false);
                perimeterList.C("");
                x_2 quantityList = new x_2(false);
                quantityList.C("");
                x_2 cuftList = new x_2(false);
                cuftList.C("");
                x_2 cumtList = new x_2(false);
                cumtList.C("");
                // Totals add up the unreduced per-entry values and pass through truncAfterDecimal
                // only once, at the end. So a total need not equal the sum of the row figures
                // printed above it. Two rows of 0.1006 give 0.2012, shown to three places as
                // 0.201. No two identical three-place row figures can add up to that.
                double cuftTotal = 0.0;
                double cumtTotal = 0.0;
                int quantityTotal = 0;
                for (RoundLogEntry roundLogEntry : entry.getValue()) {
                    cuftTotal += roundLogEntry.getCuft();
                    cumtTotal += roundLogEntry.getCumt();
                    quantityTotal += roundLogEntry.getQuantity();
                    // Locale.ENGLISH keeps '.' as the decimal mark whatever the device locale is.
                    // %.2f always prints two decimals, so 1.5 becomes "1.50" and 3.0 becomes
                    // "3.00".
                    Locale locale = Locale.ENGLISH;
                    String lengthText = String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(roundLogEntry.getLength())}, 1));
                    String perimeterText = String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(roundLogEntry.getPerimeter())}, 1));
                    String cuftText = DecimalUtils.truncAfterDecimal(roundLogEntry.getCuft(), 3).toString();
                    String cumtText = DecimalUtils.truncAfterDecimal(roundLogEntry.getCumt(), 3).toString();
                    String quantityText = String.valueOf(roundLogEntry.getQuantity());
                    z_2 lengthItem = new z_2(lengthText);
                    z_2 perimeterItem = new z_2(perimeterText);
                    f0_2 quantityItem = new z_2(quantityText);
                    // h0(1) in metric and h0(2) otherwise mirror the F0 values on the Nos header
                    // cell and on the quantity total cell for the same mode. Change all three
                    // together.
                    if (metric) {
                        quantityItem.h0(1);
                    } else {
                        quantityItem.h0(2);
                    }
                    f0_2 cuftItem = new z_2(cuftText);
                    cuftItem.h0(2);
                    f0_2 cumtItem = new z_2(cumtText);
                    cumtItem.h0(2);
                    lengthList.a(lengthItem);
                    perimeterList.a(perimeterItem);
                    quantityList.a(quantityItem);
                    cuftList.a(cuftItem);
                    cumtList.a(cumtItem);
                }
                n2_2 sizeTable = new n2_2(2);
                n2_2 quantityTable = new n2_2(2);
                // Round log always has two quantity columns at 50/50. Metric places Cumt and
                // imperial places Cuft, matching addQuantityHeaders for type 1. Both cuftList and
                // cumtList are filled in either mode, but only one of them is placed.
                quantityTable.F0(new float[]{50.0f, 50.0f});
                j2_2 lengthCell = new j2_2();
                lengthCell.b0(lengthList);
                sizeTable.a(lengthCell);
                j2_2 perimeterCell = new j2_2();
                perimeterCell.b0(perimeterList);
                sizeTable.a(perimeterCell);
                j2_2 quantityCell = new j2_2();
                quantityCell.b0(quantityList);
                quantityTable.a(quantityCell);
                if (metric) {
                    j2_2 cumtCell = new j2_2();
                    cumtCell.b0(cumtList);
                    quantityTable.a(cumtCell);
                } else {
                    j2_2 cuftCell = new j2_2();
                    cuftCell.b0(cuftList);
                    quantityTable.a(cuftCell);
                }
                table.d(sizeTable);
                table.d(quantityTable);
                // The empty item sits under the item-name column, so "Total" lands under the size
                // column and totalsTable under the quantity column.
                table.b("");
                j2_2 totalCell = new j2_2(new g0_2("Total", getAccentStyle()));
                totalCell.F0(1);
                table.a(totalCell);
                n2_2 totalsTable = new n2_2(2);
                totalsTable.F0(new float[]{50.0f, 50.0f});
                if (metric) {
                    j2_2 quantityTotalCell = new j2_2(new g0_2(String.valueOf(quantityTotal), getAccentStyle()));
                    quantityTotalCell.F0(1);
                    totalsTable.a(quantityTotalCell);
                    j2_2 cumtTotalCell = new j2_2(new g0_2(DecimalUtils.truncAfterDecimal(cumtTotal, 3).toString(), getAccentStyle()));
                    cumtTotalCell.F0(2);
                    totalsTable.a(cumtTotalCell);
                } else {
                    j2_2 quantityTotalCell = new j2_2(new g0_2(String.valueOf(quantityTotal), getAccentStyle()));
                    quantityTotalCell.F0(2);
                    totalsTable.a(quantityTotalCell);
                    j2_2 cuftTotalCell = new j2_2(new g0_2(DecimalUtils.truncAfterDecimal(cuftTotal, 3).toString(), getAccentStyle()));
                    cuftTotalCell.F0(2);
                    totalsTable.a(cuftTotalCell);
                }
                table.d(totalsTable);
            }
            document.b(table);
            // The database instance used above is passed on, so the summary reads from the same
            // instance.
            addSummarySection(database, record, 1, document);
        }

        /**
         * When the record has no saved items, nothing is added, not even the leading line break.
         * Otherwise this builds a four-column table at 35/25/20/20 percent: a header row, one row
         * per item, a separator, then four total lines. Those totals are read from the stored
         * record; net amount is not recomputed here from total, discount and tax.
         */
        private final void addSummarySection(RecordDatabase database, long record, int type, k_2 document) throws l_2 {
            List<SaveRecordItem> items = database.saveRecordItemDao().getItems(record);
            if (items.isEmpty()) {
                return;
            }
            addNewLines(document, 1);
            n2_2 table = new n2_2(4);
            table.E0(100.0f);
            table.F0(new float[]{35.0f, 25.0f, 20.0f, 20.0f});
            List<MeasureUnit> units = MeasureUnit.Companion.getUnits();
            j2_2 itemNameHeader = new j2_2(new g0_2("Item Name", getBodyStyle()));
            itemNameHeader.M0(5);
            table.a(itemNameHeader);
            j2_2 quantityHeader = new j2_2(new g0_2("Quantity", getBodyStyle()));
            quantityHeader.M0(5);
            table.a(quantityHeader);
            j2_2 rateHeader = new j2_2(new g0_2("Rate / Unit", getBodyStyle()));
            rateHeader.M0(5);
            table.a(rateHeader);
            j2_2 amountHeader = new j2_2(new g0_2("Amount", getBodyStyle()));
            amountHeader.F0(2);
            amountHeader.M0(5);
            table.a(amountHeader);
            for (SaveRecordItem saveRecordItem : items) {
                String itemName = saveRecordItem.getItemName();
                double rate = saveRecordItem.getRate();
                int unitId = saveRecordItem.getUnitId();
                MeasureUnit measureUnit = UnitLookup.findById(units, unitId);
                String unitName = measureUnit != null ? measureUnit.getName() : null;
                Double amountValue = saveRecordItem.getAmount();
                double amount;
                // An item without a stored amount counts as 0.0.
                if (amountValue != null) {
                    amount = amountValue.doubleValue();
                } else {
                    amount = 0.0d;
                }
                table.a(new j2_2(new g0_2(itemName)));
                // Unit ids 1 and 3 show getMeasuredQuantity. Every other id, including 2 and any
                // id not found in units, shows getQuantity. Quantity keeps three decimal places;
                // rate and amount keep two.
                if (unitId != 1) {
                    if (unitId != 2) {
                        if (unitId == 3) {
                            g0_2 quantityPhrase = new g0_2(DecimalUtils.truncAfterDecimal(saveRecordItem.getMeasuredQuantity(), 3).toString() + ' ' + unitName);
                            table.a(new j2_2(quantityPhrase));
                        } else {
                            g0_2 quantityPhrase = new g0_2(DecimalUtils.truncAfterDecimal(saveRecordItem.getQuantity(), 3).toString() + ' ' + unitName);
                            table.a(new j2_2(quantityPhrase));
                        }
                    } else {
                        g0_2 quantityPhrase = new g0_2(DecimalUtils.truncAfterDecimal(saveRecordItem.getQuantity(), 3).toString() + ' ' + unitName);
                        table.a(new j2_2(quantityPhrase));
                    }
                } else {
                    g0_2 quantityPhrase = new g0_2(DecimalUtils.truncAfterDecimal(saveRecordItem.getMeasuredQuantity(), 3).toString() + ' ' + unitName);
                    table.a(new j2_2(quantityPhrase));
                }
                g0_2 ratePhrase = new g0_2(DecimalUtils.truncAfterDecimal(rate, 2).toString() + " / " + unitName);
                table.a(new j2_2(ratePhrase));
                j2_2 amountCell = new j2_2(new g0_2(DecimalUtils.truncAfterDecimal(amount, 2).toString()));
                amountCell.F0(2);
                table.a(amountCell);
            }
            j2_2 separatorCell = new j2_2(new g0_2(h_2.v));
            separatorCell.T(0);
            separatorCell.C0(4);
            table.a(separatorCell);
            // Any of the four stored totals that is null prints as zero.
            RecordEntry recordEntry = database.recordEntryDao().getRecord(record);
            Double totalValue = recordEntry.getTotalAmount();
            double totalAmount = totalValue != null ? totalValue.doubleValue() : 0.0d;
            Double taxValue = recordEntry.getTaxAmount();
            double taxAmount = taxValue != null ? taxValue.doubleValue() : 0.0d;
            Double discountValue = recordEntry.getDiscount();
            double discount = discountValue != null ? discountValue.doubleValue() : 0.0d;
            Double netValue = recordEntry.getNetAmount();
            double netAmount = netValue != null ? netValue.doubleValue() : 0.0d;
            // Every total line is four items: two blank cells, a label and a value. This puts the
            // label under "Rate / Unit" and the value under "Amount". Dropping a blank cell shifts
            // every following line by one column.
            addBlankRow(table);
            addBlankRow(table);
            j2_2 totalLabelCell = new j2_2(new g0_2("Total Amount", getAccentStyle()));
            totalLabelCell.F0(2);
            table.a(totalLabelCell);
            j2_2 totalValueCell = new j2_2(new g0_2(DecimalUtils.truncAfterDecimal(totalAmount, 2).toString()));
            totalValueCell.F0(2);
            table.a(totalValueCell);
            addBlankRow(table);
            addBlankRow(table);
            j2_2 discountLabelCell = new j2_2(new g0_2(" (-) Discount", getAccentStyle()));
            discountLabelCell.F0(2);
            table.a(discountLabelCell);
            j2_2 discountValueCell = new j2_2(new g0_2(DecimalUtils.truncAfterDecimal(discount, 2).toString()));
            discountValueCell.F0(2);
            table.a(discountValueCell);
            addBlankRow(table);
            addBlankRow(table);
            j2_2 taxLabelCell = new j2_2(new g0_2("(+) Tax Amount", getAccentStyle()));
            taxLabelCell.F0(2);
            table.a(taxLabelCell);
            j2_2 taxValueCell = new j2_2(new g0_2(DecimalUtils.truncAfterDecimal(taxAmount, 2).toString()));
            taxValueCell.F0(2);
            table.a(taxValueCell);
            addBlankRow(table);
            addBlankRow(table);
            j2_2 netLabelCell = new j2_2(new g0_2("(=) Net Amount", getAccentStyle()));
            netLabelCell.F0(2);
            table.a(netLabelCell);
            j2_2 netValueCell = new j2_2(new g0_2(DecimalUtils.truncAfterDecimal(netAmount, 2).toString(), getBodyStyle()));
            netValueCell.F0(2);
            table.a(netValueCell);
            document.b(table);
        }

        /**
         * A single empty cell with T(0), the same setting the separator uses. It is always added
         * in pairs to pad a total line to four columns.
         */
        private final void addBlankRow(n2_2 table) {
            j2_2 cell = new j2_2(new g0_2(""));
            cell.T(0);
            table.a(cell);
        }

        /**
         * Same layout as addRoundLogSection, with length and width instead of length and
         * perimeter, and area instead of volume. Imperial shows both Sqft and Sqmt; metric shows
         * Sqmt only.
         */
        private final void addDoorEntries(Context context, long record, k_2 document, boolean metric) throws l_2 {
            RecordDatabase database = RecordDatabase.INSTANCE.getInstance(context);
            AreaItemDao areaItemDao = database.areaItemDao();
            n2_2 table = new n2_2(3);
            table.E0(100.0f);
            table.G().H0(0.0f);
            table.C0(false);
            addDimensionHeaders(table, metric);
            Iterable<AreaItem> items = areaItemDao.getItems(record, metric);
            // Group the items by item name, keeping their order
            Map<String, List<AreaItem>> groups = new LinkedHashMap<>();
            for (AreaItem areaItem : items) {
                String itemName = areaItem.getItemName();
                List<AreaItem> group = groups.get(itemName);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(itemName, group);
                }
                group.add(areaItem);
            }
            for (Map.Entry<String, List<AreaItem>> entry : groups.entrySet()) {
                table.a(new j2_2(new g0_2(entry.getKey())));
                x_2 lengthList = new x_2(false);
                lengthList.C("");
                x_2 widthList = new x_2(false);
                widthList.C("");
                x_2 quantityList = new x_2(false);
                quantityList.C("");
                x_2 sqftList = new x_2(false);
                sqftList.C("");
                x_2 sqmtList = new x_2(false);
                sqmtList.C("");
                double sqftTotal = 0.0;
                double sqmtTotal = 0.0;
                int quantityTotal = 0;
                for (AreaItem areaItem : entry.getValue()) {
                    sqftTotal += areaItem.getSqft();
                    sqmtTotal += areaItem.getSqmt();
                    quantityTotal += areaItem.getQuantity();
                    Locale locale = Locale.ENGLISH;
                    String lengthText = String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(areaItem.getLength())}, 1));
                    String widthText = String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(areaItem.getWidth())}, 1));
                    String sqftText = DecimalUtils.truncAfterDecimal(areaItem.getSqft(), 3).toString();
                    String sqmtText = DecimalUtils.truncAfterDecimal(areaItem.getSqmt(), 3).toString();
                    String countText = String.valueOf(areaItem.getQuantity());
                    z_2 lengthItem = new z_2(lengthText);
                    z_2 widthItem = new z_2(widthText);
                    f0_2 quantityItem = new z_2(countText);
                    if (metric) {
                        quantityItem.h0(1);
                    } else {
                        quantityItem.h0(2);
                    }
                    f0_2 sqftItem = new z_2(sqftText);
                    sqftItem.h0(2);
                    f0_2 sqmtItem = new z_2(sqmtText);
                    sqmtItem.h0(2);
                    lengthList.a(lengthItem);
                    widthList.a(widthItem);
                    quantityList.a(quantityItem);
                    sqftList.a(sqftItem);
                    sqmtList.a(sqmtItem);
                }
                // The column count and widths chosen here, and for totalsTable below, must equal
                // the unit header from addQuantityHeaders for type 2. That is 2 columns at 50/50
                // in metric and 3 at 26/37/37 otherwise; both sets of widths sum to 100.
                n2_2 sizeTable = new n2_2(2);
                n2_2 quantityTable;
                if (metric) {
                    quantityTable = new n2_2(2);
                    quantityTable.F0(new float[]{50.0f, 50.0f});
                } else {
                    quantityTable = new n2_2(3);
                    quantityTable.F0(new float[]{26.0f, 37.0f, 37.0f});
                }
                j2_2 lengthCell = new j2_2();
                lengthCell.b0(lengthList);
                sizeTable.a(lengthCell);
                j2_2 widthCell = new j2_2();
                widthCell.b0(widthList);
                sizeTable.a(widthCell);
                j2_2 quantityCell = new j2_2();
                quantityCell.b0(quantityList);
                quantityTable.a(quantityCell);
                if (metric) {
                    j2_2 sqmtCell = new j2_2();
                    sqmtCell.b0(sqmtList);
                    quantityTable.a(sqmtCell);
                } else {
                    j2_2 sqftCell = new j2_2();
                    sqftCell.b0(sqftList);
                    quantityTable.a(sqftCell);
                    j2_2 sqmtCell = new j2_2();
                    sqmtCell.b0(sqmtList);
                    quantityTable.a(sqmtCell);
                }
                table.d(sizeTable);
                table.d(quantityTable);
                table.b("");
                j2_2 totalCell = new j2_2(new g0_2("Total", getAccentStyle()));
                totalCell.F0(1);
                table.a(totalCell);
                // Must keep the same column count and widths as quantityTable above.
                n2_2 totalsTable;
                if (metric) {
                    totalsTable = new n2_2(2);
                    totalsTable.F0(new float[]{50.0f, 50.0f});
                    j2_2 quantityTotalCell = new j2_2(new g0_2(String.valueOf(quantityTotal), getAccentStyle()));
                    quantityTotalCell.F0(1);
                    totalsTable.a(quantityTotalCell);
                    j2_2 sqmtTotalCell = new j2_2(new g0_2(DecimalUtils.truncAfterDecimal(sqmtTotal, 3).toString(), getAccentStyle()));
                    sqmtTotalCell.F0(2);
                    totalsTable.a(sqmtTotalCell);
                } else {
                    totalsTable = new n2_2(3);
                    totalsTable.F0(new float[]{26.0f, 37.0f, 37.0f});
                    j2_2 quantityTotalCell = new j2_2(new g0_2(String.valueOf(quantityTotal), getAccentStyle()));
                    quantityTotalCell.F0(2);
                    totalsTable.a(quantityTotalCell);
                    j2_2 sqftTotalCell = new j2_2(new g0_2(DecimalUtils.truncAfterDecimal(sqftTotal, 3).toString(), getAccentStyle()));
                    sqftTotalCell.F0(2);
                    totalsTable.a(sqftTotalCell);
                    j2_2 sqmtTotalCell = new j2_2(new g0_2(DecimalUtils.truncAfterDecimal(sqmtTotal, 3).toString(), getAccentStyle()));
                    sqmtTotalCell.F0(2);
                    totalsTable.a(sqmtTotalCell);
                }
                table.d(totalsTable);
            }
            document.b(table);
            addSummarySection(database, record, 2, document);
        }

        /**
         * Plywood header: item name, a size block with Length and Width in meter or ft, then the
         * quantity header for type 3.
         */
        private final void addLengthWidthHeaders(n2_2 table, boolean metric) throws l_2 {
            j2_2 itemNameCell = new j2_2(new g0_2("Item Name"));
            itemNameCell.F0(1);
            itemNameCell.M0(1);
            table.a(itemNameCell);
            n2_2 sizeTable = new n2_2(1);
            sizeTable.G().T(0);
            sizeTable.G().H0(0.0f);
            j2_2 sizeCell = new j2_2(new g0_2("Size"));
            sizeCell.F0(1);
            sizeCell.M0(1);
            sizeCell.T(0);
            sizeTable.a(sizeCell);
            n2_2 dimensionTable = new n2_2(2);
            dimensionTable.G().T(0);
            if (metric) {
                dimensionTable.a(new j2_2(new g0_2("Length(meter)")));
                dimensionTable.a(new j2_2(new g0_2("Width(meter)")));
            } else {
                dimensionTable.a(new j2_2(new g0_2("Length(ft)")));
                dimensionTable.a(new j2_2(new g0_2("Width(ft)")));
            }
            sizeTable.d(dimensionTable);
            table.d(sizeTable);
            addQuantityHeaders(table, 3, metric);
        }

        /**
         * type uses the createReport numbering. Metric always gets two columns at 50/50: Nos, plus
         * Cumt for 0 and 1 or Sqmt for 2 and 3. Imperial type 1 gets two columns at 50/50 (Nos,
         * Cuft). Every other imperial type gets three columns at 26/37/37: Nos, plus Cuft and Cumt
         * for 0 or Sqft and Sqmt for 2 and 3. The section bodies build their quantity and totals
         * sub-tables to these same counts and widths, so a change here must be made there too.
         */
        private final void addQuantityHeaders(n2_2 table, final int type, boolean metric) throws l_2 {
            n2_2 quantityTable = new n2_2(1);
            quantityTable.G().H0(0.0f);
            quantityTable.G().T(0);
            j2_2 quantityCell = new j2_2(new g0_2("Quantity"));
            quantityCell.F0(1);
            quantityTable.a(quantityCell);
            if (metric) {
                n2_2 unitTable = new n2_2(2);
                unitTable.F0(new float[]{50.0f, 50.0f});
                j2_2 nosCell = new j2_2(new g0_2("Nos"));
                // Nos uses F0(1) in metric but F0(2) in both imperial branches. Quantity values
                // and totals in the sections follow the same split.
                nosCell.F0(1);
                unitTable.a(nosCell);
                if (type == 0 || type == 1) {
                    j2_2 cumtCell = new j2_2(new g0_2("Cumt"));
                    cumtCell.F0(2);
                    unitTable.a(cumtCell);
                } else if (type == 2 || type == 3) {
                    j2_2 sqmtCell = new j2_2(new g0_2("Sqmt"));
                    sqmtCell.F0(2);
                    unitTable.a(sqmtCell);
                }
                quantityTable.d(unitTable);
            } else if (type == 1) {
                n2_2 unitTable = new n2_2(2);
                unitTable.F0(new float[]{50.0f, 50.0f});
                j2_2 nosCell = new j2_2(new g0_2("Nos"));
                nosCell.F0(2);
                unitTable.a(nosCell);
                j2_2 cuftCell = new j2_2(new g0_2("Cuft"));
                cuftCell.F0(2);
                unitTable.a(cuftCell);
                quantityTable.d(unitTable);
            } else {
                n2_2 unitTable = new n2_2(3);
                unitTable.F0(new float[]{26.0f, 37.0f, 37.0f});
                j2_2 nosCell = new j2_2(new g0_2("Nos"));
                nosCell.F0(2);
                unitTable.a(nosCell);
                if (type == 0) {
                    j2_2 cuftCell = new j2_2(new g0_2("Cuft"));
                    cuftCell.F0(2);
                    unitTable.a(cuftCell);
                    j2_2 cumtCell = new j2_2(new g0_2("Cumt"));
                    cumtCell.F0(2);
                    unitTable.a(cumtCell);
                } else if (type == 2 || type == 3) {
                    j2_2 sqftCell = new j2_2(new g0_2("Sqft"));
                    sqftCell.F0(2);
                    unitTable.a(sqftCell);
                    j2_2 sqmtCell = new j2_2(new g0_2("Sqmt"));
                    sqmtCell.F0(2);
                    unitTable.a(sqmtCell);
                }
                quantityTable.d(unitTable);
            }
            table.d(quantityTable);
        }

        /**
         * Flush door header. Sizes are in mm or in here, unlike the meter or ft used by
         * addLengthWidthHeaders.
         */
        private final void addDimensionHeaders(n2_2 table, boolean metric) throws l_2 {
            j2_2 itemNameCell = new j2_2(new g0_2("Item Name"));
            itemNameCell.F0(1);
            itemNameCell.M0(1);
            table.a(itemNameCell);
            n2_2 sizeTable = new n2_2(1);
            sizeTable.G().T(0);
            sizeTable.G().H0(0.0f);
            j2_2 sizeCell = new j2_2(new g0_2("Size"));
            sizeCell.F0(1);
            sizeCell.M0(1);
            sizeCell.T(0);
            sizeTable.a(sizeCell);
            n2_2 dimensionTable = new n2_2(2);
            dimensionTable.G().T(0);
            if (metric) {
                dimensionTable.a(new j2_2(new g0_2("Length(mm)")));
                dimensionTable.a(new j2_2(new g0_2("Width(mm)")));
            } else {
                dimensionTable.a(new j2_2(new g0_2("Length(in)")));
                dimensionTable.a(new j2_2(new g0_2("Width(in)")));
            }
            sizeTable.d(dimensionTable);
            table.d(sizeTable);
            addQuantityHeaders(table, 2, metric);
        }

        /**
         * Round log header: length in meter or ft and perimeter in cm or in, then the quantity
         * header for type 1.
         */
        private final void addPerimeterHeaders(n2_2 table, boolean metric) throws l_2 {
            j2_2 itemNameCell = new j2_2(new g0_2("Item Name"));
            itemNameCell.F0(1);
            itemNameCell.M0(1);
            table.a(itemNameCell);
            n2_2 sizeTable = new n2_2(1);
            sizeTable.G().T(0);
            sizeTable.G().H0(0.0f);
            j2_2 sizeCell = new j2_2(new g0_2("Size"));
            sizeCell.F0(1);
            sizeCell.M0(1);
            sizeCell.T(0);
            sizeTable.a(sizeCell);
            n2_2 dimensionTable = new n2_2(2);
            dimensionTable.G().T(0);
            if (metric) {
                dimensionTable.a(new j2_2(new g0_2("Length(meter)")));
                dimensionTable.a(new j2_2(new g0_2("Perimeter(cm)")));
            } else {
                dimensionTable.a(new j2_2(new g0_2("Length(ft)")));
                dimensionTable.a(new j2_2(new g0_2("Perimeter(in)")));
            }
            sizeTable.d(dimensionTable);
            table.d(sizeTable);
            addQuantityHeaders(table, 1, metric);
        }

        /**
         * Only this section sets widths on the outer table, and only in metric (24/46/30). In
         * imperial, F0 is left unset on table.
         */
        private final void addCutSizeSection(Context context, long record, k_2 document, boolean metric) throws l_2 {
            RecordDatabase database = RecordDatabase.INSTANCE.getInstance(context);
            RecordSummaryDao recordSummaryDao = database.recordSummaryDao();
            n2_2 table = new n2_2(3);
            table.E0(100.0f);
            table.G().H0(0.0f);
            table.C0(false);
            if (metric) {
                table.F0(new float[]{24.0f, 46.0f, 30.0f});
            }
            addThicknessHeaders(table, metric);
            Iterable<SizeEntry> entries = recordSummaryDao.getEntries(record, metric);
            // Group the entries by item name, keeping their order
            Map<String, List<SizeEntry>> groups = new LinkedHashMap<>();
            for (SizeEntry sizeEntry : entries) {
                String itemName = sizeEntry.getItemName();
                List<SizeEntry> group = groups.get(itemName);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(itemName, group);
                }
                group.add(sizeEntry);
            }
            for (Map.Entry<String, List<SizeEntry>> entry : groups.entrySet()) {
                table.a(new j2_2(new g0_2(entry.getKey())));
                x_2 widthList = new x_2(false);
                widthList.C("");
                x_2 thicknessList = new x_2(false);
                thicknessList.C("");
                x_2 lengthList = new x_2(false);
                lengthList.C("");
                x_2 quantityList = new x_2(false);
                quantityList.C("");
                x_2 cuftList = new x_2(false);
                cuftList.C("");
                x_2 cumtList = new x_2(false);
                cumtList.C("");
                double cuftTotal = 0.0;
                double cumtTotal = 0.0;
                int quantityTotal = 0;
                for (SizeEntry sizeEntry : entry.getValue()) {
                    cuftTotal += sizeEntry.getCuft();
                    cumtTotal += sizeEntry.getCumt();
                    quantityTotal += sizeEntry.getQuantity();
                    Locale locale = Locale.ENGLISH;
                    String widthText = String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(sizeEntry.getWidth())}, 1));
                    String thicknessText = String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(sizeEntry.getThickness())}, 1));
                    String lengthText = String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(sizeEntry.getLength())}, 1));
                    String cuftText = DecimalUtils.truncAfterDecimal(sizeEntry.getCuft(), 3).toString();
                    String cumtText = DecimalUtils.truncAfterDecimal(sizeEntry.getCumt(), 3).toString();
                    String countText = String.valueOf(sizeEntry.getQuantity());
                    z_2 widthItem = new z_2(widthText);
                    z_2 thicknessItem = new z_2(thicknessText);
                    z_2 lengthItem = new z_2(lengthText);
                    f0_2 quantityItem = new z_2(countText);
                    if (metric) {
                        quantityItem.h0(1);
                    } else {
                        quantityItem.h0(2);
                    }
                    f0_2 cuftItem = new z_2(cuftText);
                    cuftItem.h0(2);
                    f0_2 cumtItem = new z_2(cumtText);
                    cumtItem.h0(2);
                    widthList.a(widthItem);
                    thicknessList.a(thicknessItem);
                    lengthList.a(lengthItem);
                    quantityList.a(quantityItem);
                    cuftList.a(cuftItem);
                    cumtList.a(cumtItem);
                }
                // Three columns, in the Width, Think, Length order of addThicknessHeaders. The
                // cells below must be added in that same order.
                n2_2 sizeTable = new n2_2(3);
                n2_2 quantityTable;
                if (metric) {
                    quantityTable = new n2_2(2);
                    quantityTable.F0(new float[]{50.0f, 50.0f});
                } else {
                    // Three columns at 26/37/37 in imperial, matching addQuantityHeaders for type
                    // 0, which has Cuft and Cumt both.
                    quantityTable = new n2_2(3);
                    quantityTable.F0(new float[]{26.0f, 37.0f, 37.0f});
                }
                j2_2 widthCell = new j2_2();
                widthCell.b0(widthList);
                sizeTable.a(widthCell);
                j2_2 thicknessCell = new j2_2();
                thicknessCell.b0(thicknessList);
                sizeTable.a(thicknessCell);
                j2_2 lengthCell = new j2_2();
                lengthCell.b0(lengthList);
                sizeTable.a(lengthCell);
                j2_2 quantityCell = new j2_2();
                quantityCell.b0(quantityList);
                quantityTable.a(quantityCell);
                if (metric) {
                    j2_2 cumtCell = new j2_2();
                    cumtCell.b0(cumtList);
                    quantityTable.a(cumtCell);
                } else {
                    j2_2 cuftCell = new j2_2();
                    cuftCell.b0(cuftList);
                    quantityTable.a(cuftCell);
                    j2_2 cumtCell = new j2_2();
                    cumtCell.b0(cumtList);
                    quantityTable.a(cumtCell);
                }
                table.d(sizeTable);
                table.d(quantityTable);
                table.b("");
                j2_2 totalCell = new j2_2(new g0_2("Total", getAccentStyle()));
                totalCell.F0(1);
                table.a(totalCell);
                n2_2 totalsTable;
                if (metric) {
                    totalsTable = new n2_2(2);
                    totalsTable.F0(new float[]{50.0f, 50.0f});
                } else {
                    totalsTable = new n2_2(3);
                    totalsTable.F0(new float[]{26.0f, 37.0f, 37.0f});
                }
                if (metric) {
                    j2_2 quantityTotalCell = new j2_2(new g0_2(String.valueOf(quantityTotal), getAccentStyle()));
                    quantityTotalCell.F0(1);
                    totalsTable.a(quantityTotalCell);
                    j2_2 cumtTotalCell = new j2_2(new g0_2(DecimalUtils.truncAfterDecimal(cumtTotal, 3).toString(), getAccentStyle()));
                    cumtTotalCell.F0(2);
                    totalsTable.a(cumtTotalCell);
                } else {
                    j2_2 quantityTotalCell = new j2_2(new g0_2(String.valueOf(quantityTotal), getAccentStyle()));
                    quantityTotalCell.F0(2);
                    totalsTable.a(quantityTotalCell);
                    j2_2 cuftTotalCell = new j2_2(new g0_2(DecimalUtils.truncAfterDecimal(cuftTotal, 3).toString(), getAccentStyle()));
                    cuftTotalCell.F0(2);
                    totalsTable.a(cuftTotalCell);
                    j2_2 cumtTotalCell = new j2_2(new g0_2(DecimalUtils.truncAfterDecimal(cumtTotal, 3).toString(), getAccentStyle()));
                    cumtTotalCell.F0(2);
                    totalsTable.a(cumtTotalCell);
                }
                table.d(totalsTable);
            }
            document.b(table);
            addSummarySection(database, record, 0, document);
        }

        /**
         * Same structure as addDoorEntries. The headers come from addLengthWidthHeaders (meter or
         * ft) and the summary uses type 3.
         */
        private final void addPlywoodSection(Context context, long record, k_2 document, boolean metric) throws l_2 {
            RecordDatabase database = RecordDatabase.INSTANCE.getInstance(context);
            LogRecordDao logRecordDao = database.logRecordDao();
            n2_2 table = new n2_2(3);
            table.E0(100.0f);
            table.G().H0(0.0f);
            table.C0(false);
            addLengthWidthHeaders(table, metric);
            Iterable<PlywoodEntry> entries = logRecordDao.getEntries(record, metric);
            // Group the entries by item name, keeping their order
            Map<String, List<PlywoodEntry>> groups = new LinkedHashMap<>();
            for (PlywoodEntry plywoodEntry : entries) {
                String itemName = plywoodEntry.getItemName();
                List<PlywoodEntry> group = groups.get(itemName);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(itemName, group);
                }
                group.add(plywoodEntry);
            }
            for (Map.Entry<String, List<PlywoodEntry>> entry : groups.entrySet()) {
                table.a(new j2_2(new g0_2(entry.getKey())));
                x_2 lengthList = new x_2(false);
                lengthList.C("");
                x_2 widthList = new x_2(false);
                widthList.C("");
                x_2 quantityList = new x_2(false);
                quantityList.C("");
                x_2 sqftList = new x_2(false);
                sqftList.C("");
                x_2 sqmtList = new x_2(false);
                sqmtList.C("");
                double sqftTotal = 0.0;
                double sqmtTotal = 0.0;
                int quantityTotal = 0;
                for (PlywoodEntry plywoodEntry : entry.getValue()) {
                    sqftTotal += plywoodEntry.getSqft();
                    sqmtTotal += plywoodEntry.getSqmt();
                    quantityTotal += plywoodEntry.getQuantity();
                    Locale locale = Locale.ENGLISH;
                    String lengthText = String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(plywoodEntry.getLength())}, 1));
                    String widthText = String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(plywoodEntry.getWidth())}, 1));
                    String sqftText = DecimalUtils.truncAfterDecimal(plywoodEntry.getSqft(), 3).toString();
                    String sqmtText = DecimalUtils.truncAfterDecimal(plywoodEntry.getSqmt(), 3).toString();
                    String countText = String.valueOf(plywoodEntry.getQuantity());
                    z_2 lengthItem = new z_2(lengthText);
                    z_2 widthItem = new z_2(widthText);
                    f0_2 quantityItem = new z_2(countText);
                    if (metric) {
                        quantityItem.h0(1);
                    } else {
                        quantityItem.h0(2);
                    }
                    f0_2 sqftItem = new z_2(sqftText);
                    sqftItem.h0(2);
                    f0_2 sqmtItem = new z_2(sqmtText);
                    sqmtItem.h0(2);
                    lengthList.a(lengthItem);
                    widthList.a(widthItem);
                    quantityList.a(quantityItem);
                    sqftList.a(sqftItem);
                    sqmtList.a(sqmtItem);
                }
                n2_2 sizeTable = new n2_2(2);
                n2_2 quantityTable;
                if (metric) {
                    quantityTable = new n2_2(2);
                    quantityTable.F0(new float[]{50.0f, 50.0f});
                } else {
                    quantityTable = new n2_2(3);
                    quantityTable.F0(new float[]{26.0f, 37.0f, 37.0f});
                }
                j2_2 lengthCell = new j2_2();
                lengthCell.b0(lengthList);
                sizeTable.a(lengthCell);
                j2_2 widthCell = new j2_2();
                widthCell.b0(widthList);
                sizeTable.a(widthCell);
                j2_2 quantityCell = new j2_2();
                quantityCell.b0(quantityList);
                quantityTable.a(quantityCell);
                if (metric) {
                    j2_2 sqmtCell = new j2_2();
                    sqmtCell.b0(sqmtList);
                    quantityTable.a(sqmtCell);
                } else {
                    j2_2 sqftCell = new j2_2();
                    sqftCell.b0(sqftList);
                    quantityTable.a(sqftCell);
                    j2_2 sqmtCell = new j2_2();
                    sqmtCell.b0(sqmtList);
                    quantityTable.a(sqmtCell);
                }
                table.d(sizeTable);
                table.d(quantityTable);
                table.b("");
                j2_2 totalCell = new j2_2(new g0_2("Total", getAccentStyle()));
                totalCell.F0(1);
                table.a(totalCell);
                n2_2 totalsTable;
                if (metric) {
                    totalsTable = new n2_2(2);
                    totalsTable.F0(new float[]{50.0f, 50.0f});
                    j2_2 quantityTotalCell = new j2_2(new g0_2(String.valueOf(quantityTotal), getAccentStyle()));
                    quantityTotalCell.F0(1);
                    totalsTable.a(quantityTotalCell);
                    j2_2 sqmtTotalCell = new j2_2(new g0_2(DecimalUtils.truncAfterDecimal(sqmtTotal, 3).toString(), getAccentStyle()));
                    sqmtTotalCell.F0(2);
                    totalsTable.a(sqmtTotalCell);
                } else {
                    totalsTable = new n2_2(3);
                    totalsTable.F0(new float[]{26.0f, 37.0f, 37.0f});
                    j2_2 quantityTotalCell = new j2_2(new g0_2(String.valueOf(quantityTotal), getAccentStyle()));
                    quantityTotalCell.F0(2);
                    totalsTable.a(quantityTotalCell);
                    j2_2 sqftTotalCell = new j2_2(new g0_2(DecimalUtils.truncAfterDecimal(sqftTotal, 3).toString(), getAccentStyle()));
                    sqftTotalCell.F0(2);
                    totalsTable.a(sqftTotalCell);
                    j2_2 sqmtTotalCell = new j2_2(new g0_2(DecimalUtils.truncAfterDecimal(sqmtTotal, 3).toString(), getAccentStyle()));
                    sqmtTotalCell.F0(2);
                    totalsTable.a(sqmtTotalCell);
                }
                table.d(totalsTable);
            }
            document.b(table);
            addSummarySection(database, record, 3, document);
        }

        /**
         * Cut size header: item name, a three-column size block, then the quantity header for type
         * 0.
         */
        private final void addThicknessHeaders(n2_2 table, boolean metric) throws l_2 {
            j2_2 itemNameCell = new j2_2(new g0_2("Item Name"));
            itemNameCell.F0(1);
            itemNameCell.M0(1);
            table.a(itemNameCell);
            n2_2 sizeTable = new n2_2(1);
            sizeTable.G().T(0);
            sizeTable.G().H0(0.0f);
            j2_2 sizeCell = new j2_2(new g0_2("Size"));
            sizeCell.F0(1);
            sizeCell.M0(1);
            sizeCell.T(0);
            sizeTable.a(sizeCell);
            n2_2 dimensionTable = new n2_2(3);
            dimensionTable.G().T(0);
            if (metric) {
                dimensionTable.a(new j2_2(new g0_2("Width(mm)")));
                dimensionTable.a(new j2_2(new g0_2("Think(mm)")));
                dimensionTable.a(new j2_2(new g0_2("Length(meter)")));
            } else {
                dimensionTable.a(new j2_2(new g0_2("Width(in)")));
                dimensionTable.a(new j2_2(new g0_2("Think(in)")));
                dimensionTable.a(new j2_2(new g0_2("Length(ft)")));
            }
            sizeTable.d(dimensionTable);
            table.d(sizeTable);
            addQuantityHeaders(table, 0, metric);
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is inferred at each call site and the cast is unchecked after erasure, so it never
            // fails. The Throwable, checked or not, leaves unchanged and unwrapped. The
            // RuntimeException return type is never produced; it lets callers write "throw
            // sneakyThrow(...)".
            throw (T) thrown;
        }
    }
}
