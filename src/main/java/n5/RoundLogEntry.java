/*
 * Holds one log line item: identifiers, a name, length, perimeter, a count, two volume figures and
 * a metric flag. The measurements, the count and both volume values can be replaced through
 * setters, while the ids and the name are fixed after construction. The mask constructor forwards
 * to the main one, and equals, hashCode and toString each cover every field.
 */
package n5;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Objects;

/**
 * Log line item measured by length and perimeter.
 */
public final class RoundLogEntry {
    /**
     * Only id and entryId are boxed and may be null. itemId and the measurements are primitives,
     * so they can never be null.
     */
    private Long id;

    private Long entryId;

    private long itemId;

    private String itemName;

    private double length;

    private double perimeter;

    private int nos;

    private double cuft;

    private double cumt;

    private boolean isMeasurementInMetric;

    public RoundLogEntry(Long id, Long entryId, long itemId, String itemName, double length, double perimeter, int nos, double cuft, double cumt, boolean isMeasurementInMetric) {
        this.id = id;
        this.entryId = entryId;
        this.itemId = itemId;
        this.itemName = itemName;
        this.length = length;
        this.perimeter = perimeter;
        this.nos = nos;
        this.cuft = cuft;
        this.cumt = cumt;
        this.isMeasurementInMetric = isMeasurementInMetric;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public RoundLogEntry(Long id, Long entryId, long itemId, String itemName,
            double length, double perimeter, int nos, double cuft, double cumt, boolean z, int mask, DefaultConstructorMarker marker) {
        // Only bit 0x1 (id) and bit 0x200 (the tenth argument, the metric flag) are tested; any
        // other bits pass their arguments through. Example: mask 0x201 gives id null and the flag
        // false.
        this(
                (mask & 1) != 0 ? null : id,
                entryId, itemId, itemName, length, perimeter, nos, cuft, cumt,
                (mask & 0x200) != 0 ? false : z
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

    public final double getLength() {
        return this.length;
    }

    public final double getPerimeter() {
        return this.perimeter;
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

    /**
     * Nothing recomputes cuft or cumt when length, perimeter or nos change, so callers that edit a
     * measurement must set these volume values themselves.
     */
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

    public final void setPerimeter(double perimeter) {
        this.perimeter = perimeter;
    }

    /**
     * Returns the same value as getNos and component7; all three read nos.
     */
    public final int getQuantity() {
        return this.nos;
    }

    /**
     * The componentN accessors return fields by their position in the main constructor. The fifth
     * argument is length, so component5 returns it, and the series runs to cumt as the ninth.
     */
    public final double component5() {
        return this.length;
    }

    public final double component6() {
        return this.perimeter;
    }

    public final int component7() {
        return this.nos;
    }

    public final double component8() {
        return this.cuft;
    }

    public final double component9() {
        return this.cumt;
    }

    /**
     * Primitive doubles are boxed for Objects.equals, so comparison follows Double.equals: NaN
     * matches NaN and 0.0 does not match -0.0. This agrees with the Double.hashCode calls in
     * hashCode.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoundLogEntry)) {
            return false;
        }
        RoundLogEntry roundLogEntry = (RoundLogEntry) obj;
        if (!Objects.equals(this.id, roundLogEntry.id)) {
            return false;
        }
        if (!Objects.equals(this.entryId, roundLogEntry.entryId)) {
            return false;
        }
        if (this.itemId != roundLogEntry.itemId) {
            return false;
        }
        if (!Objects.equals(this.itemName, roundLogEntry.itemName)) {
            return false;
        }
        if (!Objects.equals(this.length, roundLogEntry.length)) {
            return false;
        }
        if (!Objects.equals(this.perimeter, roundLogEntry.perimeter)) {
            return false;
        }
        if (this.nos != roundLogEntry.nos) {
            return false;
        }
        if (!Objects.equals(this.cuft, roundLogEntry.cuft)) {
            return false;
        }
        if (!Objects.equals(this.cumt, roundLogEntry.cumt)) {
            return false;
        }
        return this.isMeasurementInMetric == roundLogEntry.isMeasurementInMetric;
    }

    /**
     * Uses the same add-then-multiply-by-31 scheme over every field, with null ids counting as 0.
     * itemName is dereferenced directly, so hashCode needs a non-null name. Because the setters
     * change hashed fields, an entry must not be edited while it sits in a hash-based collection.
     */
    public int hashCode() {
        int result = (this.id == null ? 0 : this.id.hashCode()) * 31;
        result = (result + (this.entryId == null ? 0 : this.entryId.hashCode())) * 31;
        result = (result + Long.hashCode(this.itemId)) * 31;
        result = (result + this.itemName.hashCode()) * 31;
        result = (result + Double.hashCode(this.length)) * 31;
        result = (result + Double.hashCode(this.perimeter)) * 31;
        result = (result + this.nos) * 31;
        result = (result + Double.hashCode(this.cuft)) * 31;
        result = (result + Double.hashCode(this.cumt)) * 31;
        return result + (this.isMeasurementInMetric ? 1 : 0);
    }

    /**
     * Prints every field in constructor order under the class name.
     */
    public String toString() {
        return "RoundLogEntry(id=" + this.id + ", entryId=" + this.entryId + ", itemId=" + this.itemId + ", itemName=" + this.itemName + ", length=" + this.length + ", perimeter=" + this.perimeter + ", nos=" + this.nos + ", cuft=" + this.cuft + ", cumt=" + this.cumt + ", isMeasurementInMetric=" + this.isMeasurementInMetric + ")";
    }
}
