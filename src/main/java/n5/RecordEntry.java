/*
 * Holds one billing record as a plain value object. A 17-argument constructor fills every field
 * and getters read them back. Only cuft and cumt can be changed afterwards, through their setters.
 * A second constructor takes the same values plus a bit mask, sets selected arguments to null or
 * false, and forwards to the first. Equality, hashing and the text form all cover every field in
 * constructor order, and no field is computed from another: amount, taxAmount and totalAmount are
 * kept exactly as passed in.
 */
package n5;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Objects;

/**
 * Master record with billing details and financial summaries.
 */
public final class RecordEntry {
    /**
     * Nullable key. The mask constructor sets it to null when bit 0x1 is set, and equals treats
     * two null ids as equal.
     */
    private Long id;

    private Integer entryType;

    private String toName;

    private String date;

    private Double cuft;

    private Double cumt;

    private Double desc;

    private String description;

    private Double rp;

    private Integer ratePer;

    private Double rate;

    private Double amount;

    private Double taxRate;

    private Double taxAmount;

    /**
     * Stored as given. Nothing here checks it against amount, taxAmount or discount, so callers
     * must keep these values consistent themselves.
     */
    private Double totalAmount;

    private Double discount;

    /**
     * A primitive flag, so unlike the boxed fields it can never be null. The mask constructor
     * forces it to false when bit 0x10000 is set.
     */
    private boolean isMeasurementInMetric;

    /**
     * Assigns every argument unchanged, nulls included; no value is checked or converted.
     */
    public RecordEntry(Long id, Integer entryType, String toName, String date, Double cuft, Double cumt, Double desc, String description, Double rp, Integer ratePer, Double rate, Double amount, Double taxRate, Double taxAmount, Double totalAmount, Double discount, boolean isMeasurementInMetric) {
        this.id = id;
        this.entryType = entryType;
        this.toName = toName;
        this.date = date;
        this.cuft = cuft;
        this.cumt = cumt;
        this.desc = desc;
        this.description = description;
        this.rp = rp;
        this.ratePer = ratePer;
        this.rate = rate;
        this.amount = amount;
        this.taxRate = taxRate;
        this.taxAmount = taxAmount;
        this.totalAmount = totalAmount;
        this.discount = discount;
        this.isMeasurementInMetric = isMeasurementInMetric;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public RecordEntry(Long id, Integer entryType, String toName,
            String date, Double cuft, Double cumt, Double desc, String description, Double rp,
            Integer ratePer, Double rate, Double amount, Double taxRate, Double taxAmount,
            Double totalAmount, Double discount, boolean isMeasurementInMetric, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Only these bits are tested: id (0x1), desc through rate (0x40 to 0x400), taxRate
        // (0x1000), discount (0x8000) and the metric flag (0x10000). Other bits, such as 0x800 for
        // amount, leave their argument as passed. Example: mask 0x401 yields id null and rate null
        // with every other value forwarded, while 0x10000 forces the flag to false even when true
        // was passed.
        this(
                (mask & 1) != 0 ? null : id,
                entryType, toName, date, cuft, cumt,
                (mask & 0x40) != 0 ? null : desc,
                (mask & 0x80) != 0 ? null : description,
                (mask & 0x100) != 0 ? null : rp,
                (mask & 0x200) != 0 ? null : ratePer,
                (mask & 0x400) != 0 ? null : rate,
                amount,
                (mask & 0x1000) != 0 ? null : taxRate,
                taxAmount, totalAmount,
                (mask & 0x8000) != 0 ? null : discount,
                (mask & 0x10000) != 0 ? false : isMeasurementInMetric
        );
    }

    public final Long getId() {
        return this.id;
    }

    public final Integer getEntryType() {
        return this.entryType;
    }

    public final String getToName() {
        return this.toName;
    }

    public final String getDate() {
        return this.date;
    }

    public final Double getCuft() {
        return this.cuft;
    }

    public final Double getCumt() {
        return this.cumt;
    }

    public final Double getDesc() {
        return this.desc;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Double getRp() {
        return this.rp;
    }

    public final Integer getRatePer() {
        return this.ratePer;
    }

    public final Double getRate() {
        return this.rate;
    }

    public final Double getAmount() {
        return this.amount;
    }

    public final Double getTaxRate() {
        return this.taxRate;
    }

    public final Double getTaxAmount() {
        return this.taxAmount;
    }

    public final Double getTotalAmount() {
        return this.totalAmount;
    }

    public final Double getDiscount() {
        return this.discount;
    }

    public final boolean isMeasurementInMetric() {
        return this.isMeasurementInMetric;
    }

    /**
     * Changing cuft after the entry is placed in a hash-based set or map changes its hashCode, and
     * the entry can then no longer be found there.
     */
    public final void setCuft(Double cuft) {
        this.cuft = cuft;
    }

    public final void setCumt(Double cumt) {
        this.cumt = cumt;
    }

    /**
     * Compares fields one by one and stops at the first mismatch. Objects.equals lets null match
     * null, and the Double fields use Double.equals, so NaN equals NaN while 0.0 and -0.0 differ.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecordEntry)) {
            return false;
        }
        RecordEntry recordEntry = (RecordEntry) obj;
        if (!Objects.equals(this.id, recordEntry.id)) {
            return false;
        }
        if (!Objects.equals(this.entryType, recordEntry.entryType)) {
            return false;
        }
        if (!Objects.equals(this.toName, recordEntry.toName)) {
            return false;
        }
        if (!Objects.equals(this.date, recordEntry.date)) {
            return false;
        }
        if (!Objects.equals(this.cuft, recordEntry.cuft)) {
            return false;
        }
        if (!Objects.equals(this.cumt, recordEntry.cumt)) {
            return false;
        }
        if (!Objects.equals(this.desc, recordEntry.desc)) {
            return false;
        }
        if (!Objects.equals(this.description, recordEntry.description)) {
            return false;
        }
        if (!Objects.equals(this.rp, recordEntry.rp)) {
            return false;
        }
        if (!Objects.equals(this.ratePer, recordEntry.ratePer)) {
            return false;
        }
        if (!Objects.equals(this.rate, recordEntry.rate)) {
            return false;
        }
        if (!Objects.equals(this.amount, recordEntry.amount)) {
            return false;
        }
        if (!Objects.equals(this.taxRate, recordEntry.taxRate)) {
            return false;
        }
        if (!Objects.equals(this.taxAmount, recordEntry.taxAmount)) {
            return false;
        }
        if (!Objects.equals(this.totalAmount, recordEntry.totalAmount)) {
            return false;
        }
        if (!Objects.equals(this.discount, recordEntry.discount)) {
            return false;
        }
        return this.isMeasurementInMetric == recordEntry.isMeasurementInMetric;
    }

    /**
     * Folds each field into result by adding its hash and multiplying by 31, with null counting as
     * 0, then adds 1 for a metric entry. Example: an entry whose boxed fields are all null hashes
     * to 0 when the flag is false and to 1 when it is true. Hashing exactly the fields that equals
     * compares keeps equal entries on equal hashes.
     */
    public int hashCode() {
        int result = (this.id == null ? 0 : this.id.hashCode()) * 31;
        result = (result + (this.entryType == null ? 0 : this.entryType.hashCode())) * 31;
        result = (result + (this.toName == null ? 0 : this.toName.hashCode())) * 31;
        result = (result + (this.date == null ? 0 : this.date.hashCode())) * 31;
        result = (result + (this.cuft == null ? 0 : this.cuft.hashCode())) * 31;
        result = (result + (this.cumt == null ? 0 : this.cumt.hashCode())) * 31;
        result = (result + (this.desc == null ? 0 : this.desc.hashCode())) * 31;
        result = (result + (this.description == null ? 0 : this.description.hashCode())) * 31;
        result = (result + (this.rp == null ? 0 : this.rp.hashCode())) * 31;
        result = (result + (this.ratePer == null ? 0 : this.ratePer.hashCode())) * 31;
        result = (result + (this.rate == null ? 0 : this.rate.hashCode())) * 31;
        result = (result + (this.amount == null ? 0 : this.amount.hashCode())) * 31;
        result = (result + (this.taxRate == null ? 0 : this.taxRate.hashCode())) * 31;
        result = (result + (this.taxAmount == null ? 0 : this.taxAmount.hashCode())) * 31;
        result = (result + (this.totalAmount == null ? 0 : this.totalAmount.hashCode())) * 31;
        result = (result + (this.discount == null ? 0 : this.discount.hashCode())) * 31;
        return result + (this.isMeasurementInMetric ? 1 : 0);
    }

    /**
     * The text begins with Record( rather than the class name and lists all fields in constructor
     * order; null fields print as null.
     */
    public String toString() {
        return "Record(id=" + this.id + ", entryType=" + this.entryType + ", toName=" + this.toName + ", date=" + this.date + ", cuft=" + this.cuft + ", cumt=" + this.cumt + ", desc=" + this.desc + ", description=" + this.description + ", rp=" + this.rp + ", ratePer=" + this.ratePer + ", rate=" + this.rate + ", amount=" + this.amount + ", taxRate=" + this.taxRate + ", taxAmount=" + this.taxAmount + ", totalAmount=" + this.totalAmount + ", discount=" + this.discount + ", isMeasurementInMetric=" + this.isMeasurementInMetric + ")";
    }
}
