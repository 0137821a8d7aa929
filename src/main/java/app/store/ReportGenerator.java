/*
 * Renders a saved record as an A4 PDF estimate with the com.lowagie PDF API and returns the
 * absolute path of the written file. createReport maps a type code from 0 to 3 to one of four
 * builders. Each builder binds a Document to a report file, writes a common header and then calls
 * a section method. Every section method reads its rows from a DAO on the RecordDatabase, groups
 * them by item name in first-seen order, and emits a three-column table of per-group value lists
 * and totals under a header row built by a matching header method. Each section then passes the
 * same record id to addSummarySection, which adds priced item lines and the stored total,
 * discount, tax and net amounts when the record has saved items. The three static fonts are the
 * only state shared between calls; everything else is local to one report.
 */
package app.store;

import android.content.Context;

import com.belveren.volume.R;
import com.belveren.volume.db.RecordDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.doors.data.DoorEntryDao;
import app.doors.data.LogEntryDao;
import app.doors.data.PlywoodEntryDao;
import app.doors.data.SizeEntryDao;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.ListItem;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;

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

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;

/**
 * Builds estimate reports for a saved record. The only entry point is Companion.createReport
 * (reached from Kotlin through the static createReport). The three styles are single static
 * instances shared by every report.
 */
public final class ReportGenerator {

    /**
     * Built with the marker constructor, whose argument is ignored; Java callers reach the
     * builders through this instance or through the static createReport below.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Assigned in the static block as bold at 16 points, and used only for the centred Estimate
     * title.
     */
    private static final Font headerStyle;

    /**
     * Bold at 12 points; used for section headings, header values, summary column headings and the
     * net amount.
     */
    private static final Font bodyStyle;

    /**
     * Bold at 12 points in a fixed RGB colour, for Total labels, per-group totals and the summary
     * total labels. Static initialisers run in text order, so this is set after Companion is
     * created and before the static block, but all three fonts are set before any report can read
     * them.
     */
    private static final Font accentStyle = new Font(Font.UNDEFINED, 12.0f, Font.BOLD, new Color(255, 87, 34));

    static {
        headerStyle = new Font(Font.UNDEFINED, 16.0f, Font.BOLD);
        bodyStyle = new Font(Font.UNDEFINED, 12.0f, Font.BOLD);
    }

    /**
     * The getters return the shared Font objects themselves, so a caller that changes one changes
     * it for every later report.
     */
    public static final Font getBodyStyle() {
        return bodyStyle;
    }

    public static final Font getAccentStyle() {
        return accentStyle;
    }

    public static final Font getHeaderStyle() {
        return headerStyle;
    }

    // Kotlin reads ReportGenerator.Companion as the nested class, not as this field.
    public static String createReport(Context context, long record, int type, String partyName, String date, boolean metric) {
        // Static bridge with the same parameters and result as Companion.createReport, including
        // null for an unknown type.
        return Companion.createReport(context, record, type, partyName, date, metric);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The marker parameter is not read; this constructor only forwards to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the absolute path of the new PDF, or null when type is outside 0 to 3; in that
         * case no file is created and the database is not read. Exceptions raised while writing
         * are rethrown unchanged by the builder.
         */
        public final String createReport(Context context, long record, int type, String partyName, String date, boolean metric) {
            // Type codes are 0 cut size, 1 round log, 2 flush door and 3 plywood. Each section
            // passes the same number to addSummarySection, and its header method passes it to
            // addQuantityHeaders, so a new type needs its code in all three places.
            if (type == 0) {
                return createCutSizeReport(context, record, partyName, date, metric);
            }
            if (type == 1) {
                return createRoundLogReport(context, record, partyName, date, metric);
            }
            if (type == 2) {
                return createFlushDoorReport(context, record, partyName, date, metric);
            } else {
                if (type != 3) {
                    return null;
                }
                return createPlywoodReport(context, record, partyName, date, metric);
            }
        }

        /**
         * The steps keep a fixed order. The document is bound to the stream with
         * PdfWriter.getInstance, then the title and app name are set, then open() is called, and
         * only after that is content added.
         * document.close() runs before fileOutputStream.close(). The four create methods differ
         * only in the heading text and the section they add.
         */
        private final String createRoundLogReport(Context context, long record, String partyName, String date, boolean metric) {
            try {
                // A4 page size with the library's default margins.
                Document document = new Document(PageSize.A4);
                // FileUtils chooses the file location and name from context and partyName.
                File file = FileUtils.INSTANCE.createReportFile(context, partyName);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // Registers a writer that sends everything added to the document into the stream.
                // It has to exist before open(), or the document has nothing to render to.
                PdfWriter.getInstance(document, fileOutputStream);
                // Concatenating a String with a char gives the title "P-D" for partyName "P" and
                // date "D". A null partyName becomes the text null here, unlike in writeHeader,
                // which prints it as empty.
                document.addTitle(partyName + '-' + date);
                // The creator metadata is the localised app_name string.
                document.addCreator(context.getString(R.string.app_name));
                // Content can be added only from here on; title and creator were set before this
                // call.
                document.open();
                writeHeader(document, partyName, date);
                // The heading is a bare Phrase added straight to the document, so it follows the
                // two newlines that writeHeader ends with.
                document.add(new Phrase("Round Log", getBodyStyle()));
                addRoundLogSection(context, record, document, metric);
                // document.close() finishes the PDF through the writer into the stream. Closing
                // the stream first would cut the file short.
                document.close();
                fileOutputStream.close();
                // Reached only when every step succeeded; the caller receives the full path of the
                // finished file.
                return file.getAbsolutePath();
            } catch (Throwable thrown) {
                // sneakyThrow never returns. The throw only tells the compiler this catch block
                // cannot fall through, so no return value is needed after it. A
                // FileNotFoundException from the stream or a DocumentException from the document
                // reaches the caller as itself, although no checked exception is declared. In that
                // case no path is returned.
                throw sneakyThrow(thrown);
            }
        }

        private final String createCutSizeReport(Context context, long record, String partyName, String date, boolean metric) {
            try {
                Document document = new Document(PageSize.A4);
                File file = FileUtils.INSTANCE.createReportFile(context, partyName);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                PdfWriter.getInstance(document, fileOutputStream);
                document.addTitle(partyName + '-' + date);
                document.addCreator(context.getString(R.string.app_name));
                document.open();
                writeHeader(document, partyName, date);
                // Same flow as createRoundLogReport but with the Cut Size heading; the section it
                // calls handles code 0.
                document.add(new Phrase("Cut Size", getBodyStyle()));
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
                Document document = new Document(PageSize.A4);
                File file = FileUtils.INSTANCE.createReportFile(context, partyName);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                PdfWriter.getInstance(document, fileOutputStream);
                document.addTitle(partyName + '-' + date);
                document.addCreator(context.getString(R.string.app_name));
                document.open();
                writeHeader(document, partyName, date);
                // Flush Door heading; addDoorEntries builds the area table for code 2.
                document.add(new Phrase("Flush Door", getBodyStyle()));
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
                Document document = new Document(PageSize.A4);
                File file = FileUtils.INSTANCE.createReportFile(context, partyName);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                PdfWriter.getInstance(document, fileOutputStream);
                document.addTitle(partyName + '-' + date);
                document.addCreator(context.getString(R.string.app_name));
                document.open();
                writeHeader(document, partyName, date);
                // Plywood/Block Board heading; its section uses addLengthWidthHeaders, whose units
                // differ from those of the flush door table.
                document.add(new Phrase("Plywood/Block Board", getBodyStyle()));
                addPlywoodSection(context, record, document, metric);
                // Only the plywood report adds two trailing Chunk.NEWLINE items after its section,
                // before closing.
                addNewLines(document, 2);
                document.close();
                fileOutputStream.close();
                return file.getAbsolutePath();
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         * Adds count empty Paragraph items to paragraph. A count of zero or less adds none.
         */
        private final void addEmptyLines(Paragraph paragraph, int count) {
            // Each pass nests one empty Paragraph inside the parent as vertical spacing;
            // writeHeader asks for 3 before the title and 2 after it.
            for (int line = 1; line <= count; line++) {
                paragraph.add(new Paragraph(""));
            }
        }

        /**
         * Adds count Chunk.NEWLINE items to document. A count of zero or less adds none.
         */
        private final void addNewLines(Document document, int count) throws DocumentException {
            // Chunk.NEWLINE goes straight into the document; writeHeader and the plywood report
            // ask for 2, addSummarySection for 1.
            for (int line = 1; line <= count; line++) {
                document.add(Chunk.NEWLINE);
            }
        }

        /**
         * Layout is three empty lines, the "Estimate" title, two empty lines, the party line,
         * Chunk.NEWLINE, the date line, and then two Chunk.NEWLINE after the block. A null
         * partyName or date prints as empty text, so both labels still appear.
         */
        private final void writeHeader(Document document, String partyName, String date) throws DocumentException {
            Paragraph header = new Paragraph();
            addEmptyLines(header, 3);
            // The only place the 16-point header font is used. The title is centred on its own,
            // without changing the alignment of the surrounding header Paragraph.
            Paragraph title = new Paragraph("Estimate", getHeaderStyle());
            title.setAlignment(Element.ALIGN_CENTER);
            header.add(title);
            addEmptyLines(header, 2);
            // Labels use the Phrase default font while values use the bold body font, so for
            // partyName P the line reads "Party Name: " followed by P in bold.
            header.add(new Phrase("Party Name: "));
            Phrase partyNamePhrase = new Phrase(partyName == null ? "" : partyName, getBodyStyle());
            header.add(partyNamePhrase);
            // Without this NEWLINE the date label would follow the party name on the same line.
            header.add(Chunk.NEWLINE);
            header.add(new Phrase("Date: "));
            Phrase datePhrase = new Phrase(date == null ? "" : date, getBodyStyle());
            header.add(datePhrase);
            document.add(header);
            // Two newlines separate the header block from the section heading that the builder
            // adds next.
            addNewLines(document, 2);
        }

        private final void addRoundLogSection(Context context, long record, Document document, boolean metric) throws DocumentException {
            // Each section gets the database itself from the context; RecordDatabase.companion
            // decides how that instance is created or shared.
            RecordDatabase database = RecordDatabase.companion.getDatabase(context);
            LogEntryDao logEntryDao = database.getLogEntryDao();
            // Three columns: item name, a nested size table and a nested quantity table. Cells
            // must be added in multiples of three, which the header row and each group's six cells
            // keep.
            PdfPTable table = new PdfPTable(3);
            table.setWidthPercentage(100.0f);
            // This affects only cells built from the default cell, which are the String and
            // nested-table cells added below; cells passed in as PdfPCell keep their own borders.
            table.getDefaultCell().setBorderWidth(0.0f);
            // With late splitting off, a tall group row can start on the current page and carry
            // over to the next, rather than first moving whole to a new page.
            table.setSplitLate(false);
            // Fills the first row, whose three cells line up with the columns built for each
            // group.
            addPerimeterHeaders(table, metric);
            // Only entries for this record and the requested unit system are returned, so a report
            // shows one system's measurements.
            Iterable<RoundLogEntry> entries = logEntryDao.getByEntryAndMetric(record, metric);
            // Group the entries by item name, keeping their order
            Map<String, List<RoundLogEntry>> groups = new LinkedHashMap<>();
            // Entries that share a name merge even when they are not adjacent. Names A, B, A give
            // group A holding the first and third entries, followed by group B.
            for (RoundLogEntry roundLogEntry : entries) {
                String itemName = roundLogEntry.getItemName();
                List<RoundLogEntry> group = groups.get(itemName);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(itemName, group);
                }
                group.add(roundLogEntry);
            }
            // Each group adds six cells, which make two outer rows. The first row holds the name,
            // the sizes and the values; the second holds a blank cell, the Total label and the
            // totals.
            for (Map.Entry<String, List<RoundLogEntry>> entry : groups.entrySet()) {
                table.addCell(new PdfPCell(new Phrase(entry.getKey())));
                // Parallel lists, one per value column. setListSymbol("") drops the bullet so each
                // item shows only its number text, and the i-th item of every list belongs to the
                // i-th entry of the group.
                com.lowagie.text.List lengthList = new com.lowagie.text.List(false);
                lengthList.setListSymbol("");
                com.lowagie.text.List perimeterList = new com.lowagie.text.List(false);
                perimeterList.setListSymbol("");
                com.lowagie.text.List quantityList = new com.lowagie.text.List(false);
                quantityList.setListSymbol("");
                com.lowagie.text.List cuftList = new com.lowagie.text.List(false);
                cuftList.setListSymbol("");
                com.lowagie.text.List cumtList = new com.lowagie.text.List(false);
                cumtList.setListSymbol("");
                // Totals restart at zero for each group. cumtTotal is printed only in metric and
                // cuftTotal only in imperial.
                double cuftTotal = 0.0;
                double cumtTotal = 0.0;
                int quantityTotal = 0;
                for (RoundLogEntry roundLogEntry : entry.getValue()) {
                    cuftTotal += roundLogEntry.getCuft();
                    cumtTotal += roundLogEntry.getCumt();
                    quantityTotal += roundLogEntry.getQuantity();
                    // Locale.ENGLISH fixes the decimal point, so 2.5 prints as 2.50 and 3.14159 as
                    // 3.14 whatever the device locale is.
                    Locale locale = Locale.ENGLISH;
                    String lengthText = String.format(locale, "%.2f", roundLogEntry.getLength());
                    String perimeterText = String.format(locale, "%.2f", roundLogEntry.getPerimeter());
                    // Volumes go through truncAfterDecimal with 3 places, a different path from
                    // the %.2f used for sizes.
                    String cuftText = DecimalUtils.truncAfterDecimal(roundLogEntry.getCuft(), 3).toString();
                    String cumtText = DecimalUtils.truncAfterDecimal(roundLogEntry.getCumt(), 3).toString();
                    String quantityText = String.valueOf(roundLogEntry.getQuantity());
                    ListItem lengthItem = new ListItem(lengthText);
                    ListItem perimeterItem = new ListItem(perimeterText);
                    // Declared as Paragraph, the supertype of ListItem, which provides
                    // setAlignment.
                    Paragraph quantityItem = new ListItem(quantityText);
                    // ALIGN_CENTER in metric and ALIGN_RIGHT otherwise mirror the alignment of the
                    // Nos header cell and of the quantity total cell for the same mode. Change all
                    // three together.
                    if (metric) {
                        quantityItem.setAlignment(Element.ALIGN_CENTER);
                    } else {
                        quantityItem.setAlignment(Element.ALIGN_RIGHT);
                    }
                    Paragraph cuftItem = new ListItem(cuftText);
                    cuftItem.setAlignment(Element.ALIGN_RIGHT);
                    Paragraph cumtItem = new ListItem(cumtText);
                    cumtItem.setAlignment(Element.ALIGN_RIGHT);
                    lengthList.add(lengthItem);
                    perimeterList.add(perimeterItem);
                    quantityList.add(quantityItem);
                    cuftList.add(cuftItem);
                    cumtList.add(cumtItem);
                }
                // Two columns, in the Length then Perimeter order of addPerimeterHeaders; the
                // cells below are added in that order.
                PdfPTable sizeTable = new PdfPTable(2);
                // Always two equal columns here, because addQuantityHeaders with code 1 shows Nos
                // plus one volume unit in both systems.
                PdfPTable quantityTable = new PdfPTable(2);
                quantityTable.setWidths(new float[]{50.0f, 50.0f});
                PdfPCell lengthCell = new PdfPCell();
                lengthCell.addElement(lengthList);
                sizeTable.addCell(lengthCell);
                PdfPCell perimeterCell = new PdfPCell();
                perimeterCell.addElement(perimeterList);
                sizeTable.addCell(perimeterCell);
                PdfPCell quantityCell = new PdfPCell();
                quantityCell.addElement(quantityList);
                quantityTable.addCell(quantityCell);
                // Metric shows Cumt and imperial Cuft, matching the second header caption; the
                // other list is filled but not added.
                if (metric) {
                    PdfPCell cumtCell = new PdfPCell();
                    cumtCell.addElement(cumtList);
                    quantityTable.addCell(cumtCell);
                } else {
                    PdfPCell cuftCell = new PdfPCell();
                    cuftCell.addElement(cuftList);
                    quantityTable.addCell(cuftCell);
                }
                // A nested table added with addCell(PdfPTable) is wrapped in a cell taken from the
                // default cell, so it gets that cell's zero border width.
                table.addCell(sizeTable);
                table.addCell(quantityTable);
                // Blank cell under the item name column on the total row.
                table.addCell("");
                PdfPCell totalCell = new PdfPCell(new Phrase("Total", getAccentStyle()));
                totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(totalCell);
                // Its column count and widths match quantityTable, so each total sits under its
                // column of values.
                PdfPTable totalsTable = new PdfPTable(2);
                totalsTable.setWidths(new float[]{50.0f, 50.0f});
                if (metric) {
                    PdfPCell quantityTotalCell = new PdfPCell(new Phrase(String.valueOf(quantityTotal), getAccentStyle()));
                    quantityTotalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    totalsTable.addCell(quantityTotalCell);
                    PdfPCell cumtTotalCell = new PdfPCell(new Phrase(DecimalUtils.truncAfterDecimal(cumtTotal, 3).toString(), getAccentStyle()));
                    cumtTotalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    totalsTable.addCell(cumtTotalCell);
                } else {
                    // Imperial totals right-align the count, matching the right-aligned Nos
                    // caption for code 1.
                    PdfPCell quantityTotalCell = new PdfPCell(new Phrase(String.valueOf(quantityTotal), getAccentStyle()));
                    quantityTotalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    totalsTable.addCell(quantityTotalCell);
                    PdfPCell cuftTotalCell = new PdfPCell(new Phrase(DecimalUtils.truncAfterDecimal(cuftTotal, 3).toString(), getAccentStyle()));
                    cuftTotalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    totalsTable.addCell(cuftTotalCell);
                }
                table.addCell(totalsTable);
            }
            // Added once, after all groups. With no entries the table holds only the header row.
            document.add(table);
            // Code 1 matches the code this section's header passes to addQuantityHeaders.
            addSummarySection(database, record, 1, document);
        }

        private final void addSummarySection(RecordDatabase database, long record, int type, Document document) throws DocumentException {
            // Priced lines saved for the record, printed in the order the DAO returns them.
            List<SaveRecordItem> items = database.getSavedRecordItemDao().getItemsByRecordId(record);
            // With no saved items there is no summary at all, including the stored total and net
            // amounts.
            if (items.isEmpty()) {
                return;
            }
            addNewLines(document, 1);
            // Widths are relative, so 35/25/20/20 split the full page width among item name,
            // quantity, rate and amount.
            PdfPTable table = new PdfPTable(4);
            table.setWidthPercentage(100.0f);
            table.setWidths(new float[]{35.0f, 25.0f, 20.0f, 20.0f});
            // Fetched once per summary and searched again for each item.
            List<MeasureUnit> units = MeasureUnit.Companion.getAllUnits();
            PdfPCell itemNameHeader = new PdfPCell(new Phrase("Item Name", getBodyStyle()));
            itemNameHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table.addCell(itemNameHeader);
            PdfPCell quantityHeader = new PdfPCell(new Phrase("Quantity", getBodyStyle()));
            quantityHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table.addCell(quantityHeader);
            PdfPCell rateHeader = new PdfPCell(new Phrase("Rate / Unit", getBodyStyle()));
            rateHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table.addCell(rateHeader);
            PdfPCell amountHeader = new PdfPCell(new Phrase("Amount", getBodyStyle()));
            amountHeader.setHorizontalAlignment(Element.ALIGN_RIGHT);
            amountHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table.addCell(amountHeader);
            for (SaveRecordItem saveRecordItem : items) {
                String itemName = saveRecordItem.getItemName();
                double rate = saveRecordItem.getRate();
                int unitId = saveRecordItem.getUnit();
                // measureUnit may be null, so its name is read behind a null check.
                MeasureUnit measureUnit = UnitLookup.findById(units, unitId);
                String unitName = measureUnit != null ? measureUnit.getName() : null;
                // A missing stored amount shows as 0.
                Double amountValue = saveRecordItem.getAmount();
                double amount;
                if (amountValue != null) {
                    amount = amountValue.doubleValue();
                } else {
                    amount = 0.0d;
                }
                // The item name goes in a bordered cell with the Phrase default font.
                table.addCell(new PdfPCell(new Phrase(itemName)));
                // Unit ids 1 and 3 show getFt. Every other id, including 2 and any id not found in
                // units, shows getMt. Quantity keeps three decimal places;
                // rate and amount keep two.
                if (unitId != 1) {
                    if (unitId != 2) {
                        if (unitId == 3) {
                            Phrase quantityPhrase = new Phrase(DecimalUtils.truncAfterDecimal(saveRecordItem.getFt(), 3).toString() + ' ' + unitName);
                            table.addCell(new PdfPCell(quantityPhrase));
                        } else {
                            Phrase quantityPhrase = new Phrase(DecimalUtils.truncAfterDecimal(saveRecordItem.getMt(), 3).toString() + ' ' + unitName);
                            table.addCell(new PdfPCell(quantityPhrase));
                        }
                    } else {
                        Phrase quantityPhrase = new Phrase(DecimalUtils.truncAfterDecimal(saveRecordItem.getMt(), 3).toString() + ' ' + unitName);
                        table.addCell(new PdfPCell(quantityPhrase));
                    }
                } else {
                    Phrase quantityPhrase = new Phrase(DecimalUtils.truncAfterDecimal(saveRecordItem.getFt(), 3).toString() + ' ' + unitName);
                    table.addCell(new PdfPCell(quantityPhrase));
                }
                // Rate text is the rate kept to two places, then " / " and the unit name.
                Phrase ratePhrase = new Phrase(DecimalUtils.truncAfterDecimal(rate, 2).toString() + " / " + unitName);
                table.addCell(new PdfPCell(ratePhrase));
                // Amount is the stored per-item value, not rate times quantity. It is
                // right-aligned under the Amount heading.
                PdfPCell amountCell = new PdfPCell(new Phrase(DecimalUtils.truncAfterDecimal(amount, 2).toString()));
                amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(amountCell);
            }
            // Borderless cell spanning all four columns, leaving a gap between the item lines and
            // the totals.
            PdfPCell separatorCell = new PdfPCell(new Phrase(Chunk.NEWLINE));
            separatorCell.setBorder(Rectangle.NO_BORDER);
            separatorCell.setColspan(4);
            table.addCell(separatorCell);
            // The record row supplies the four figures below; none of them is recomputed from the
            // item lines.
            RecordEntry recordEntry = database.getSavedRecordDao().getItemById(record);
            Double totalValue = recordEntry.getAmount();
            // Each stored figure falls back to 0 when it is null.
            double totalAmount = totalValue != null ? totalValue.doubleValue() : 0.0d;
            Double taxValue = recordEntry.getTaxAmount();
            double taxAmount = taxValue != null ? taxValue.doubleValue() : 0.0d;
            Double discountValue = recordEntry.getDiscount();
            double discount = discountValue != null ? discountValue.doubleValue() : 0.0d;
            Double netValue = recordEntry.getTotalAmount();
            double netAmount = netValue != null ? netValue.doubleValue() : 0.0d;
            // Two blank cells, a label and a value make one full four-column row; each total line
            // repeats this pattern.
            addBlankCell(table);
            addBlankCell(table);
            // Labels sit in the rate column, right-aligned, and values in the amount column.
            PdfPCell totalLabelCell = new PdfPCell(new Phrase("Total Amount", getAccentStyle()));
            totalLabelCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(totalLabelCell);
            PdfPCell totalValueCell = new PdfPCell(new Phrase(DecimalUtils.truncAfterDecimal(totalAmount, 2).toString()));
            totalValueCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(totalValueCell);
            addBlankCell(table);
            addBlankCell(table);
            // Discount is printed as stored, with the sign given only by its label.
            PdfPCell discountLabelCell = new PdfPCell(new Phrase(" (-) Discount", getAccentStyle()));
            discountLabelCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(discountLabelCell);
            PdfPCell discountValueCell = new PdfPCell(new Phrase(DecimalUtils.truncAfterDecimal(discount, 2).toString()));
            discountValueCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(discountValueCell);
            addBlankCell(table);
            addBlankCell(table);
            // Tax amount is printed as stored; it is not derived from the other figures here.
            PdfPCell taxLabelCell = new PdfPCell(new Phrase("(+) Tax Amount", getAccentStyle()));
            taxLabelCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(taxLabelCell);
            PdfPCell taxValueCell = new PdfPCell(new Phrase(DecimalUtils.truncAfterDecimal(taxAmount, 2).toString()));
            taxValueCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(taxValueCell);
            addBlankCell(table);
            addBlankCell(table);
            // Net amount is the stored total amount field of the record.
            PdfPCell netLabelCell = new PdfPCell(new Phrase("(=) Net Amount", getAccentStyle()));
            netLabelCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(netLabelCell);
            // Only the net value uses the bold body font; the other values use the Phrase default.
            PdfPCell netValueCell = new PdfPCell(new Phrase(DecimalUtils.truncAfterDecimal(netAmount, 2).toString(), getBodyStyle()));
            netValueCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(netValueCell);
            document.add(table);
        }

        /**
         * A single empty cell with NO_BORDER, the same setting the separator uses. It is always added
         * in pairs to pad a total line to four columns.
         */
        private final void addBlankCell(PdfPTable table) {
            PdfPCell cell = new PdfPCell(new Phrase(""));
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);
        }

        /**
         * Area table for flush doors. It has the same grouping, six cells per group and summary
         * flow as the round log section, with square measures instead of volumes.
         */
        private final void addDoorEntries(Context context, long record, Document document, boolean metric) throws DocumentException {
            RecordDatabase database = RecordDatabase.companion.getDatabase(context);
            DoorEntryDao doorEntryDao = database.getDoorEntryDao();
            PdfPTable table = new PdfPTable(3);
            table.setWidthPercentage(100.0f);
            table.getDefaultCell().setBorderWidth(0.0f);
            table.setSplitLate(false);
            // Header code 2 gives Nos/Sqmt in metric and Nos/Sqft/Sqmt in imperial, so the
            // quantity and totals tables below must use the same column counts and the 26/37/37
            // widths.
            addDimensionHeaders(table, metric);
            // Entries for this record in the chosen unit system, grouped below in first-seen name
            // order.
            Iterable<AreaItem> items = doorEntryDao.getEntries(record, metric);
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
                table.addCell(new PdfPCell(new Phrase(entry.getKey())));
                com.lowagie.text.List lengthList = new com.lowagie.text.List(false);
                lengthList.setListSymbol("");
                com.lowagie.text.List widthList = new com.lowagie.text.List(false);
                widthList.setListSymbol("");
                com.lowagie.text.List quantityList = new com.lowagie.text.List(false);
                quantityList.setListSymbol("");
                com.lowagie.text.List sqftList = new com.lowagie.text.List(false);
                sqftList.setListSymbol("");
                com.lowagie.text.List sqmtList = new com.lowagie.text.List(false);
                sqmtList.setListSymbol("");
                double sqftTotal = 0.0;
                double sqmtTotal = 0.0;
                int quantityTotal = 0;
                for (AreaItem areaItem : entry.getValue()) {
                    // Both square measures are summed for every group, but metric prints only the
                    // sqmt total.
                    sqftTotal += areaItem.getSqft();
                    sqmtTotal += areaItem.getSqmt();
                    quantityTotal += areaItem.getQuantity();
                    Locale locale = Locale.ENGLISH;
                    String lengthText = String.format(locale, "%.2f", areaItem.getLength());
                    String widthText = String.format(locale, "%.2f", areaItem.getWidth());
                    String sqftText = DecimalUtils.truncAfterDecimal(areaItem.getSqft(), 3).toString();
                    String sqmtText = DecimalUtils.truncAfterDecimal(areaItem.getSqmt(), 3).toString();
                    String countText = String.valueOf(areaItem.getQuantity());
                    ListItem lengthItem = new ListItem(lengthText);
                    ListItem widthItem = new ListItem(widthText);
                    Paragraph quantityItem = new ListItem(countText);
                    if (metric) {
                        quantityItem.setAlignment(Element.ALIGN_CENTER);
                    } else {
                        quantityItem.setAlignment(Element.ALIGN_RIGHT);
                    }
                    Paragraph sqftItem = new ListItem(sqftText);
                    sqftItem.setAlignment(Element.ALIGN_RIGHT);
                    Paragraph sqmtItem = new ListItem(sqmtText);
                    sqmtItem.setAlignment(Element.ALIGN_RIGHT);
                    lengthList.add(lengthItem);
                    widthList.add(widthItem);
                    quantityList.add(quantityItem);
                    sqftList.add(sqftItem);
                    sqmtList.add(sqmtItem);
                }
                PdfPTable sizeTable = new PdfPTable(2);
                PdfPTable quantityTable;
                // Two columns in metric, three in imperial, where square feet and square metres
                // both show.
                if (metric) {
                    quantityTable = new PdfPTable(2);
                    quantityTable.setWidths(new float[]{50.0f, 50.0f});
                } else {
                    quantityTable = new PdfPTable(3);
                    quantityTable.setWidths(new float[]{26.0f, 37.0f, 37.0f});
                }
                PdfPCell lengthCell = new PdfPCell();
                lengthCell.addElement(lengthList);
                sizeTable.addCell(lengthCell);
                PdfPCell widthCell = new PdfPCell();
                widthCell.addElement(widthList);
                sizeTable.addCell(widthCell);
                PdfPCell quantityCell = new PdfPCell();
                quantityCell.addElement(quantityList);
                quantityTable.addCell(quantityCell);
                // Imperial adds the sqft and then the sqmt cell, the order of the Sqft and Sqmt
                // captions.
                if (metric) {
                    PdfPCell sqmtCell = new PdfPCell();
                    sqmtCell.addElement(sqmtList);
                    quantityTable.addCell(sqmtCell);
                } else {
                    PdfPCell sqftCell = new PdfPCell();
                    sqftCell.addElement(sqftList);
                    quantityTable.addCell(sqftCell);
                    PdfPCell sqmtCell = new PdfPCell();
                    sqmtCell.addElement(sqmtList);
                    quantityTable.addCell(sqmtCell);
                }
                table.addCell(sizeTable);
                table.addCell(quantityTable);
                table.addCell("");
                PdfPCell totalCell = new PdfPCell(new Phrase("Total", getAccentStyle()));
                totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(totalCell);
                PdfPTable totalsTable;
                // The branch builds the totals table and fills it, keeping the same column layout
                // as quantityTable.
                if (metric) {
                    totalsTable = new PdfPTable(2);
                    totalsTable.setWidths(new float[]{50.0f, 50.0f});
                    PdfPCell quantityTotalCell = new PdfPCell(new Phrase(String.valueOf(quantityTotal), getAccentStyle()));
                    quantityTotalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    totalsTable.addCell(quantityTotalCell);
                    PdfPCell sqmtTotalCell = new PdfPCell(new Phrase(DecimalUtils.truncAfterDecimal(sqmtTotal, 3).toString(), getAccentStyle()));
                    sqmtTotalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    totalsTable.addCell(sqmtTotalCell);
                } else {
                    totalsTable = new PdfPTable(3);
                    totalsTable.setWidths(new float[]{26.0f, 37.0f, 37.0f});
                    PdfPCell quantityTotalCell = new PdfPCell(new Phrase(String.valueOf(quantityTotal), getAccentStyle()));
                    quantityTotalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    totalsTable.addCell(quantityTotalCell);
                    PdfPCell sqftTotalCell = new PdfPCell(new Phrase(DecimalUtils.truncAfterDecimal(sqftTotal, 3).toString(), getAccentStyle()));
                    sqftTotalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    totalsTable.addCell(sqftTotalCell);
                    PdfPCell sqmtTotalCell = new PdfPCell(new Phrase(DecimalUtils.truncAfterDecimal(sqmtTotal, 3).toString(), getAccentStyle()));
                    sqmtTotalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    totalsTable.addCell(sqmtTotalCell);
                }
                table.addCell(totalsTable);
            }
            document.add(table);
            // Code 2 for the summary, as for the header.
            addSummarySection(database, record, 2, document);
        }

        /**
         * Header row for plywood. It has the same shape as addDimensionHeaders, but its captions
         * are in metres or feet instead of millimetres or inches.
         */
        private final void addLengthWidthHeaders(PdfPTable table, boolean metric) throws DocumentException {
            PdfPCell itemNameCell = new PdfPCell(new Phrase("Item Name"));
            itemNameCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            itemNameCell.setVerticalAlignment(Element.ALIGN_CENTER);
            table.addCell(itemNameCell);
            // Single-column table that stacks a Size caption above the unit captions, so the size
            // header shows two lines.
            PdfPTable sizeTable = new PdfPTable(1);
            // The default cell settings reach only cells added as a String or a table; the
            // PdfPCell captions below keep their default borders unless they set their own.
            sizeTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            sizeTable.getDefaultCell().setBorderWidth(0.0f);
            PdfPCell sizeCell = new PdfPCell(new Phrase("Size"));
            sizeCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            sizeCell.setVerticalAlignment(Element.ALIGN_CENTER);
            sizeCell.setBorder(Rectangle.NO_BORDER);
            sizeTable.addCell(sizeCell);
            // Two columns, matching the two size value columns in the plywood section.
            PdfPTable dimensionTable = new PdfPTable(2);
            dimensionTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            if (metric) {
                dimensionTable.addCell(new PdfPCell(new Phrase("Length(meter)")));
                dimensionTable.addCell(new PdfPCell(new Phrase("Width(meter)")));
            } else {
                dimensionTable.addCell(new PdfPCell(new Phrase("Length(ft)")));
                dimensionTable.addCell(new PdfPCell(new Phrase("Width(ft)")));
            }
            sizeTable.addCell(dimensionTable);
            table.addCell(sizeTable);
            // Code 3 picks the Sqft/Sqmt captions.
            addQuantityHeaders(table, 3, metric);
        }

        /**
         * Adds the third header cell: a Quantity caption above a row of unit captions chosen by
         * type and metric. The column count and widths here must equal those of each section's
         * quantity and totals tables.
         */
        private final void addQuantityHeaders(PdfPTable table, final int type, boolean metric) throws DocumentException {
            PdfPTable quantityTable = new PdfPTable(1);
            quantityTable.getDefaultCell().setBorderWidth(0.0f);
            quantityTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            PdfPCell quantityCell = new PdfPCell(new Phrase("Quantity"));
            quantityCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            quantityTable.addCell(quantityCell);
            // In metric every handled type gets two equal columns: Nos and one metric unit.
            if (metric) {
                PdfPTable unitTable = new PdfPTable(2);
                unitTable.setWidths(new float[]{50.0f, 50.0f});
                PdfPCell nosCell = new PdfPCell(new Phrase("Nos"));
                // Nos is centred in metric but right-aligned in both imperial branches. Quantity values
                // and totals in the sections follow the same split.
                nosCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                unitTable.addCell(nosCell);
                // Codes 0 and 1 are volume tables, while 2 and 3 are area tables.
                if (type == 0 || type == 1) {
                    PdfPCell cumtCell = new PdfPCell(new Phrase("Cumt"));
                    cumtCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    unitTable.addCell(cumtCell);
                } else if (type == 2 || type == 3) {
                    PdfPCell sqmtCell = new PdfPCell(new Phrase("Sqmt"));
                    sqmtCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    unitTable.addCell(sqmtCell);
                }
                quantityTable.addCell(unitTable);
            } else if (type == 1) {
                PdfPTable unitTable = new PdfPTable(2);
                unitTable.setWidths(new float[]{50.0f, 50.0f});
                PdfPCell nosCell = new PdfPCell(new Phrase("Nos"));
                nosCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                unitTable.addCell(nosCell);
                PdfPCell cuftCell = new PdfPCell(new Phrase("Cuft"));
                cuftCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                unitTable.addCell(cuftCell);
                quantityTable.addCell(unitTable);
            } else {
                PdfPTable unitTable = new PdfPTable(3);
                unitTable.setWidths(new float[]{26.0f, 37.0f, 37.0f});
                PdfPCell nosCell = new PdfPCell(new Phrase("Nos"));
                nosCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                unitTable.addCell(nosCell);
                if (type == 0) {
                    PdfPCell cuftCell = new PdfPCell(new Phrase("Cuft"));
                    cuftCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    unitTable.addCell(cuftCell);
                    PdfPCell cumtCell = new PdfPCell(new Phrase("Cumt"));
                    cumtCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    unitTable.addCell(cumtCell);
                } else if (type == 2 || type == 3) {
                    PdfPCell sqftCell = new PdfPCell(new Phrase("Sqft"));
                    sqftCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    unitTable.addCell(sqftCell);
                    PdfPCell sqmtCell = new PdfPCell(new Phrase("Sqmt"));
                    sqmtCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    unitTable.addCell(sqmtCell);
                }
                quantityTable.addCell(unitTable);
            }
            table.addCell(quantityTable);
        }

        /**
         * Flush door header, with length and width in millimetres or inches, followed by the
         * quantity captions for code 2.
         */
        private final void addDimensionHeaders(PdfPTable table, boolean metric) throws DocumentException {
            PdfPCell itemNameCell = new PdfPCell(new Phrase("Item Name"));
            itemNameCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            itemNameCell.setVerticalAlignment(Element.ALIGN_CENTER);
            table.addCell(itemNameCell);
            PdfPTable sizeTable = new PdfPTable(1);
            sizeTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            sizeTable.getDefaultCell().setBorderWidth(0.0f);
            PdfPCell sizeCell = new PdfPCell(new Phrase("Size"));
            sizeCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            sizeCell.setVerticalAlignment(Element.ALIGN_CENTER);
            sizeCell.setBorder(Rectangle.NO_BORDER);
            sizeTable.addCell(sizeCell);
            PdfPTable dimensionTable = new PdfPTable(2);
            dimensionTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            if (metric) {
                dimensionTable.addCell(new PdfPCell(new Phrase("Length(mm)")));
                dimensionTable.addCell(new PdfPCell(new Phrase("Width(mm)")));
            } else {
                dimensionTable.addCell(new PdfPCell(new Phrase("Length(in)")));
                dimensionTable.addCell(new PdfPCell(new Phrase("Width(in)")));
            }
            sizeTable.addCell(dimensionTable);
            table.addCell(sizeTable);
            addQuantityHeaders(table, 2, metric);
        }

        /**
         * Round log header with length and perimeter, in metres and centimetres or in feet and
         * inches.
         */
        private final void addPerimeterHeaders(PdfPTable table, boolean metric) throws DocumentException {
            PdfPCell itemNameCell = new PdfPCell(new Phrase("Item Name"));
            itemNameCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            itemNameCell.setVerticalAlignment(Element.ALIGN_CENTER);
            table.addCell(itemNameCell);
            PdfPTable sizeTable = new PdfPTable(1);
            sizeTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            sizeTable.getDefaultCell().setBorderWidth(0.0f);
            PdfPCell sizeCell = new PdfPCell(new Phrase("Size"));
            sizeCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            sizeCell.setVerticalAlignment(Element.ALIGN_CENTER);
            sizeCell.setBorder(Rectangle.NO_BORDER);
            sizeTable.addCell(sizeCell);
            PdfPTable dimensionTable = new PdfPTable(2);
            dimensionTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            if (metric) {
                dimensionTable.addCell(new PdfPCell(new Phrase("Length(meter)")));
                dimensionTable.addCell(new PdfPCell(new Phrase("Perimeter(cm)")));
            } else {
                dimensionTable.addCell(new PdfPCell(new Phrase("Length(ft)")));
                dimensionTable.addCell(new PdfPCell(new Phrase("Perimeter(in)")));
            }
            sizeTable.addCell(dimensionTable);
            table.addCell(sizeTable);
            // Code 1 gives two quantity columns in both systems.
            addQuantityHeaders(table, 1, metric);
        }

        /**
         * Only this section sets widths on the outer table, and only in metric (24/46/30). In
         * imperial, setWidths is left unset on table.
         */
        private final void addCutSizeSection(Context context, long record, Document document, boolean metric) throws DocumentException {
            RecordDatabase database = RecordDatabase.companion.getDatabase(context);
            SizeEntryDao sizeEntryDao = database.getSizeEntryDao();
            PdfPTable table = new PdfPTable(3);
            table.setWidthPercentage(100.0f);
            table.getDefaultCell().setBorderWidth(0.0f);
            table.setSplitLate(false);
            if (metric) {
                table.setWidths(new float[]{24.0f, 46.0f, 30.0f});
            }
            addThicknessHeaders(table, metric);
            // Summaries for this record in the chosen unit system, grouped below by item name.
            Iterable<SizeEntry> entries = sizeEntryDao.getSummaries(record, metric);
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
                table.addCell(new PdfPCell(new Phrase(entry.getKey())));
                // Six parallel lists. Imperial shows both cuft and cumt, metric only cumt.
                com.lowagie.text.List widthList = new com.lowagie.text.List(false);
                widthList.setListSymbol("");
                com.lowagie.text.List thicknessList = new com.lowagie.text.List(false);
                thicknessList.setListSymbol("");
                com.lowagie.text.List lengthList = new com.lowagie.text.List(false);
                lengthList.setListSymbol("");
                com.lowagie.text.List quantityList = new com.lowagie.text.List(false);
                quantityList.setListSymbol("");
                com.lowagie.text.List cuftList = new com.lowagie.text.List(false);
                cuftList.setListSymbol("");
                com.lowagie.text.List cumtList = new com.lowagie.text.List(false);
                cumtList.setListSymbol("");
                double cuftTotal = 0.0;
                double cumtTotal = 0.0;
                int quantityTotal = 0;
                // All three sums run for every entry, whichever system is printed.
                for (SizeEntry sizeEntry : entry.getValue()) {
                    cuftTotal += sizeEntry.getCuft();
                    cumtTotal += sizeEntry.getCumt();
                    quantityTotal += sizeEntry.getQuantity();
                    Locale locale = Locale.ENGLISH;
                    String widthText = String.format(locale, "%.2f", sizeEntry.getWidth());
                    String thicknessText = String.format(locale, "%.2f", sizeEntry.getThickness());
                    String lengthText = String.format(locale, "%.2f", sizeEntry.getLength());
                    String cuftText = DecimalUtils.truncAfterDecimal(sizeEntry.getCuft(), 3).toString();
                    String cumtText = DecimalUtils.truncAfterDecimal(sizeEntry.getCumt(), 3).toString();
                    String countText = String.valueOf(sizeEntry.getQuantity());
                    ListItem widthItem = new ListItem(widthText);
                    ListItem thicknessItem = new ListItem(thicknessText);
                    ListItem lengthItem = new ListItem(lengthText);
                    Paragraph quantityItem = new ListItem(countText);
                    if (metric) {
                        quantityItem.setAlignment(Element.ALIGN_CENTER);
                    } else {
                        quantityItem.setAlignment(Element.ALIGN_RIGHT);
                    }
                    Paragraph cuftItem = new ListItem(cuftText);
                    cuftItem.setAlignment(Element.ALIGN_RIGHT);
                    Paragraph cumtItem = new ListItem(cumtText);
                    cumtItem.setAlignment(Element.ALIGN_RIGHT);
                    widthList.add(widthItem);
                    thicknessList.add(thicknessItem);
                    lengthList.add(lengthItem);
                    quantityList.add(quantityItem);
                    cuftList.add(cuftItem);
                    cumtList.add(cumtItem);
                }
                // Three columns, in the Width, Thick, Length order of addThicknessHeaders. The
                // cells below must be added in that same order.
                PdfPTable sizeTable = new PdfPTable(3);
                PdfPTable quantityTable;
                // The column count follows addQuantityHeaders with code 0: two in metric, three in
                // imperial.
                if (metric) {
                    quantityTable = new PdfPTable(2);
                    quantityTable.setWidths(new float[]{50.0f, 50.0f});
                } else {
                    quantityTable = new PdfPTable(3);
                    quantityTable.setWidths(new float[]{26.0f, 37.0f, 37.0f});
                }
                PdfPCell widthCell = new PdfPCell();
                widthCell.addElement(widthList);
                sizeTable.addCell(widthCell);
                PdfPCell thicknessCell = new PdfPCell();
                thicknessCell.addElement(thicknessList);
                sizeTable.addCell(thicknessCell);
                PdfPCell lengthCell = new PdfPCell();
                lengthCell.addElement(lengthList);
                sizeTable.addCell(lengthCell);
                PdfPCell quantityCell = new PdfPCell();
                quantityCell.addElement(quantityList);
                quantityTable.addCell(quantityCell);
                // Imperial adds cuft before cumt, matching the Cuft then Cumt captions.
                if (metric) {
                    PdfPCell cumtCell = new PdfPCell();
                    cumtCell.addElement(cumtList);
                    quantityTable.addCell(cumtCell);
                } else {
                    PdfPCell cuftCell = new PdfPCell();
                    cuftCell.addElement(cuftList);
                    quantityTable.addCell(cuftCell);
                    PdfPCell cumtCell = new PdfPCell();
                    cumtCell.addElement(cumtList);
                    quantityTable.addCell(cumtCell);
                }
                table.addCell(sizeTable);
                table.addCell(quantityTable);
                table.addCell("");
                PdfPCell totalCell = new PdfPCell(new Phrase("Total", getAccentStyle()));
                totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(totalCell);
                PdfPTable totalsTable;
                // The totals table mirrors quantityTable, and the next branch, on the same flag,
                // fills its cells.
                if (metric) {
                    totalsTable = new PdfPTable(2);
                    totalsTable.setWidths(new float[]{50.0f, 50.0f});
                } else {
                    totalsTable = new PdfPTable(3);
                    totalsTable.setWidths(new float[]{26.0f, 37.0f, 37.0f});
                }
                if (metric) {
                    PdfPCell quantityTotalCell = new PdfPCell(new Phrase(String.valueOf(quantityTotal), getAccentStyle()));
                    quantityTotalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    totalsTable.addCell(quantityTotalCell);
                    PdfPCell cumtTotalCell = new PdfPCell(new Phrase(DecimalUtils.truncAfterDecimal(cumtTotal, 3).toString(), getAccentStyle()));
                    cumtTotalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    totalsTable.addCell(cumtTotalCell);
                } else {
                    PdfPCell quantityTotalCell = new PdfPCell(new Phrase(String.valueOf(quantityTotal), getAccentStyle()));
                    quantityTotalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    totalsTable.addCell(quantityTotalCell);
                    PdfPCell cuftTotalCell = new PdfPCell(new Phrase(DecimalUtils.truncAfterDecimal(cuftTotal, 3).toString(), getAccentStyle()));
                    cuftTotalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    totalsTable.addCell(cuftTotalCell);
                    PdfPCell cumtTotalCell = new PdfPCell(new Phrase(DecimalUtils.truncAfterDecimal(cumtTotal, 3).toString(), getAccentStyle()));
                    cumtTotalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    totalsTable.addCell(cumtTotalCell);
                }
                table.addCell(totalsTable);
            }
            document.add(table);
            // Code 0 for the summary, as for the header.
            addSummarySection(database, record, 0, document);
        }

        /**
         * Same layout as addDoorEntries; only the DAO and the header method differ.
         */
        private final void addPlywoodSection(Context context, long record, Document document, boolean metric) throws DocumentException {
            RecordDatabase database = RecordDatabase.companion.getDatabase(context);
            PlywoodEntryDao plywoodEntryDao = database.getPlywoodEntryDao();
            PdfPTable table = new PdfPTable(3);
            table.setWidthPercentage(100.0f);
            table.getDefaultCell().setBorderWidth(0.0f);
            table.setSplitLate(false);
            // Captions in metres or feet, unlike the millimetres or inches of the door table.
            addLengthWidthHeaders(table, metric);
            Iterable<PlywoodEntry> entries = plywoodEntryDao.getEntries(record, metric);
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
                table.addCell(new PdfPCell(new Phrase(entry.getKey())));
                com.lowagie.text.List lengthList = new com.lowagie.text.List(false);
                lengthList.setListSymbol("");
                com.lowagie.text.List widthList = new com.lowagie.text.List(false);
                widthList.setListSymbol("");
                com.lowagie.text.List quantityList = new com.lowagie.text.List(false);
                quantityList.setListSymbol("");
                com.lowagie.text.List sqftList = new com.lowagie.text.List(false);
                sqftList.setListSymbol("");
                com.lowagie.text.List sqmtList = new com.lowagie.text.List(false);
                sqmtList.setListSymbol("");
                double sqftTotal = 0.0;
                double sqmtTotal = 0.0;
                int quantityTotal = 0;
                // Both square measures are summed per group; metric prints only the sqmt total.
                for (PlywoodEntry plywoodEntry : entry.getValue()) {
                    sqftTotal += plywoodEntry.getSqft();
                    sqmtTotal += plywoodEntry.getSqmt();
                    quantityTotal += plywoodEntry.getQuantity();
                    Locale locale = Locale.ENGLISH;
                    String lengthText = String.format(locale, "%.2f", plywoodEntry.getLength());
                    String widthText = String.format(locale, "%.2f", plywoodEntry.getWidth());
                    String sqftText = DecimalUtils.truncAfterDecimal(plywoodEntry.getSqft(), 3).toString();
                    String sqmtText = DecimalUtils.truncAfterDecimal(plywoodEntry.getSqmt(), 3).toString();
                    String countText = String.valueOf(plywoodEntry.getQuantity());
                    ListItem lengthItem = new ListItem(lengthText);
                    ListItem widthItem = new ListItem(widthText);
                    Paragraph quantityItem = new ListItem(countText);
                    if (metric) {
                        quantityItem.setAlignment(Element.ALIGN_CENTER);
                    } else {
                        quantityItem.setAlignment(Element.ALIGN_RIGHT);
                    }
                    Paragraph sqftItem = new ListItem(sqftText);
                    sqftItem.setAlignment(Element.ALIGN_RIGHT);
                    Paragraph sqmtItem = new ListItem(sqmtText);
                    sqmtItem.setAlignment(Element.ALIGN_RIGHT);
                    lengthList.add(lengthItem);
                    widthList.add(widthItem);
                    quantityList.add(quantityItem);
                    sqftList.add(sqftItem);
                    sqmtList.add(sqmtItem);
                }
                PdfPTable sizeTable = new PdfPTable(2);
                PdfPTable quantityTable;
                if (metric) {
                    quantityTable = new PdfPTable(2);
                    quantityTable.setWidths(new float[]{50.0f, 50.0f});
                } else {
                    quantityTable = new PdfPTable(3);
                    quantityTable.setWidths(new float[]{26.0f, 37.0f, 37.0f});
                }
                PdfPCell lengthCell = new PdfPCell();
                lengthCell.addElement(lengthList);
                sizeTable.addCell(lengthCell);
                PdfPCell widthCell = new PdfPCell();
                widthCell.addElement(widthList);
                sizeTable.addCell(widthCell);
                PdfPCell quantityCell = new PdfPCell();
                quantityCell.addElement(quantityList);
                quantityTable.addCell(quantityCell);
                if (metric) {
                    PdfPCell sqmtCell = new PdfPCell();
                    sqmtCell.addElement(sqmtList);
                    quantityTable.addCell(sqmtCell);
                } else {
                    PdfPCell sqftCell = new PdfPCell();
                    sqftCell.addElement(sqftList);
                    quantityTable.addCell(sqftCell);
                    PdfPCell sqmtCell = new PdfPCell();
                    sqmtCell.addElement(sqmtList);
                    quantityTable.addCell(sqmtCell);
                }
                table.addCell(sizeTable);
                table.addCell(quantityTable);
                table.addCell("");
                PdfPCell totalCell = new PdfPCell(new Phrase("Total", getAccentStyle()));
                totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(totalCell);
                PdfPTable totalsTable;
                if (metric) {
                    totalsTable = new PdfPTable(2);
                    totalsTable.setWidths(new float[]{50.0f, 50.0f});
                    PdfPCell quantityTotalCell = new PdfPCell(new Phrase(String.valueOf(quantityTotal), getAccentStyle()));
                    quantityTotalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    totalsTable.addCell(quantityTotalCell);
                    PdfPCell sqmtTotalCell = new PdfPCell(new Phrase(DecimalUtils.truncAfterDecimal(sqmtTotal, 3).toString(), getAccentStyle()));
                    sqmtTotalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    totalsTable.addCell(sqmtTotalCell);
                } else {
                    totalsTable = new PdfPTable(3);
                    totalsTable.setWidths(new float[]{26.0f, 37.0f, 37.0f});
                    PdfPCell quantityTotalCell = new PdfPCell(new Phrase(String.valueOf(quantityTotal), getAccentStyle()));
                    quantityTotalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    totalsTable.addCell(quantityTotalCell);
                    PdfPCell sqftTotalCell = new PdfPCell(new Phrase(DecimalUtils.truncAfterDecimal(sqftTotal, 3).toString(), getAccentStyle()));
                    sqftTotalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    totalsTable.addCell(sqftTotalCell);
                    PdfPCell sqmtTotalCell = new PdfPCell(new Phrase(DecimalUtils.truncAfterDecimal(sqmtTotal, 3).toString(), getAccentStyle()));
                    sqmtTotalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    totalsTable.addCell(sqmtTotalCell);
                }
                table.addCell(totalsTable);
            }
            document.add(table);
            // Code 3 for the summary, as for the header.
            addSummarySection(database, record, 3, document);
        }

        /**
         * Cut size header, the only one with three size columns: Width, Thick and Length.
         */
        private final void addThicknessHeaders(PdfPTable table, boolean metric) throws DocumentException {
            PdfPCell itemNameCell = new PdfPCell(new Phrase("Item Name"));
            itemNameCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            itemNameCell.setVerticalAlignment(Element.ALIGN_CENTER);
            table.addCell(itemNameCell);
            PdfPTable sizeTable = new PdfPTable(1);
            sizeTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            sizeTable.getDefaultCell().setBorderWidth(0.0f);
            PdfPCell sizeCell = new PdfPCell(new Phrase("Size"));
            sizeCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            sizeCell.setVerticalAlignment(Element.ALIGN_CENTER);
            sizeCell.setBorder(Rectangle.NO_BORDER);
            sizeTable.addCell(sizeCell);
            // Three columns, matching the three-column size table in addCutSizeSection.
            PdfPTable dimensionTable = new PdfPTable(3);
            dimensionTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            if (metric) {
                dimensionTable.addCell(new PdfPCell(new Phrase("Width(mm)")));
                dimensionTable.addCell(new PdfPCell(new Phrase("Thick(mm)")));
                dimensionTable.addCell(new PdfPCell(new Phrase("Length(meter)")));
            } else {
                dimensionTable.addCell(new PdfPCell(new Phrase("Width(in)")));
                dimensionTable.addCell(new PdfPCell(new Phrase("Thick(in)")));
                dimensionTable.addCell(new PdfPCell(new Phrase("Length(ft)")));
            }
            sizeTable.addCell(dimensionTable);
            table.addCell(sizeTable);
            // Code 0 gives Nos/Cumt in metric and Nos/Cuft/Cumt in imperial.
            addQuantityHeaders(table, 0, metric);
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is unchecked and erased to Throwable, so it cannot fail at run time,
            // and the original Throwable is thrown as it is.
            throw (T) thrown;
        }
    }
}
