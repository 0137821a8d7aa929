/*
 * Holds one line item measured by thickness, width and length, with a count, two volume figures
 * and a metric flag. The main constructor stores its eleven arguments as given, and the mask
 * constructor can null the id or clear the flag before forwarding. Setters change the three
 * dimensions, the count and both volumes. Nothing derives the volumes from the dimensions, so a
 * caller editing one must update the other. equals, hashCode and toString each cover every field.
 */
package n5;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Objects;

/**
 * Line item measured by thickness, width and length.
 */
public final class SizeEntry {
    /**
     * Boxed and nullable like entryId. itemId is a primitive long, so it can never be null.
     */
    private Long id;

    private Long entryId;

    private long itemId;

    private String itemName;

    private double thickness;

    private double width;

    private double length;

    private int nos;

    private double cuft;

    private double cumt;

    /**
     * A primitive flag, forced to false whenever the mask constructor sees bit 0x400.
     */
    private boolean isMeasurementInMetric;

    public SizeEntry(Long id, Long entryId, long itemId, String itemName, double thickness, double width, double length, int nos, double cuft, double cumt, boolean isMeasurementInMetric) {
        this.id = id;
        this.entryId = entryId;
        this.itemId = itemId;
        this.itemName = itemName;
        this.thickness = thickness;
        this.width = width;
        this.length = length;
        this.nos = nos;
        this.cuft = cuft;
        this.cumt = cumt;
        this.isMeasurementInMetric = isMeasurementInMetric;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public SizeEntry(Long id, Long entryId, long itemId, String itemName,
            double thickness, double width, double length, int nos, double cuft, double cumt,
            boolean z, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Tests only bit 0x1 for id and bit 0x400, the eleventh argument, for the metric flag;
        // other bits are ignored. Example: mask 0x400 keeps the passed id but forces the flag to
        // false.
        this(
                (mask & 1) != 0 ? null : id,
                entryId, itemId, itemName, thickness, width, length, nos, cuft, cumt,
                (mask & 0x400) != 0 ? false : z
        );
    }

    public final Long getId() {
        return this.id;
    }

    public final Long getEntryId() {
        return this.entryId;
    }

    public final long getItemId() {
        return this.itemId;
    }

    public final String getItemName() {
        return this.itemName;
    }

    public final double getThickness() {
        return this.thickness;
    }

    public final double getWidth() {
        return this.width;
    }

    public final double getLength() {
        return this.length;
    }

    public final int getNos() {
        return this.nos;
    }

    public final double getCuft() {
        return this.cuft;
    }

    public final double getCumt() {
        return this.cumt;
    }

    public final boolean isMeasurementInMetric() {
        return this.isMeasurementInMetric;
    }

    public final void setCuft(double cuft) {
        this.cuft = cuft;
    }

    public final void setCumt(double cumt) {
        this.cumt = cumt;
    }

    public final void setLength(double length) {
        this.length = length;
    }

    public final void setNos(int nos) {
        this.nos = nos;
    }

    public final void setThickness(double thickness) {
        this.thickness = thickness;
    }

    public final void setWidth(double width) {
        this.width = width;
    }

    /**
     * Returns nos, the same value as getNos and component8.
     */
    public final int getQuantity() {
        return this.nos;
    }

    /**
     * componentN returns the field at position N of the main constructor, so component10 is cumt
     * and component5 is thickness.
     */
    public final double component10() {
        return this.cumt;
    }

    public final double component5() {
        return this.thickness;
    }

    public final double component6() {
        return this.width;
    }

    public final double component7() {
        return this.length;
    }

    public final int component8() {
        return this.nos;
    }

    public final double component9() {
        return this.cuft;
    }

    /**
     * Checks each field in constructor order and returns false at the first mismatch. Doubles are
     * compared through boxing, so NaN equals NaN and 0.0 differs from -0.0, matching
     * Double.hashCode.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SizeEntry)) {
            return false;
        }
        SizeEntry sizeEntry = (SizeEntry) obj;
        if (!Objects.equals(this.id, sizeEntry.id)) {
            return false;
        }
        if (!Objects.equals(this.entryId, sizeEntry.entryId)) {
            return false;
        }
        if (this.itemId != sizeEntry.itemId) {
            return false;
        }
        if (!Objects.equals(this.itemName, sizeEntry.itemName)) {
            return false;
        }
        if (!Objects.equals(this.thickness, sizeEntry.thickness)) {
            return false;
        }
        if (!Objects.equals(this.width, sizeEntry.width)) {
            return false;
        }
        if (!Objects.equals(this.length, sizeEntry.length)) {
            return false;
        }
        if (this.nos != sizeEntry.nos) {
            return false;
        }
        if (!Objects.equals(this.cuft, sizeEntry.cuft)) {
            return false;
        }
        if (!Objects.equals(this.cumt, sizeEntry.cumt)) {
            return false;
        }
        return this.isMeasurementInMetric == sizeEntry.isMeasurementInMetric;
    }

    /**
     * Each step adds a field's hash and multiplies by 31, with nulls counting as 0, and the flag
     * then adds 1 or 0. itemName is dereferenced directly, so it must be non-null here. Since the
     * setters alter hashed fields, edit an entry only while it is outside any hash-based
     * collection.
     */
    public int hashCode() {
        int result = (this.id == null ? 0 : this.id.hashCode()) * 31;
        result = (result + (this.entryId == null ? 0 : this.entryId.hashCode())) * 31;
        result = (result + Long.hashCode(this.itemId)) * 31;
        result = (result + this.itemName.hashCode()) * 31;
        result = (result + Double.hashCode(this.thickness)) * 31;
        result = (result + Double.hashCode(this.width)) * 31;
        result = (result + Double.hashCode(this.length)) * 31;
        result = (result + this.nos) * 31;
        result = (result + Double.hashCode(this.cuft)) * 31;
        result = (result + Double.hashCode(this.cumt)) * 31;
        return result + (this.isMeasurementInMetric ? 1 : 0);
    }

    /**
     * Prints every field in constructor order under the class name SizeEntry.
     */
    public String toString() {
        return "SizeEntry(id=" + this.id + ", entryId=" + this.entryId + ", itemId=" + this.itemId + ", itemName=" + this.itemName + ", thickness=" + this.thickness + ", width=" + this.width + ", length=" + this.length + ", nos=" + this.nos + ", cuft=" + this.cuft + ", cumt=" + this.cumt + ", isMeasurementInMetric=" + this.isMeasurementInMetric + ")";
    }
}
