/*
 * Holds one saved item of a record: a name, a count, two dimension values, a rate, a unit code and
 * an optional amount. The six-argument constructor creates an item with no id or record link, a
 * zero amount and the flag off. setId, setRecordId, setAmount and the other setters fill these in
 * later. Equality and hashing cover all ten fields, so setting an id changes both.
 */
package n5;

import java.util.Objects;

/**
 * Saved item inside a record.
 * Contains dimension data (ft/mt) and financial data (rate/amount).
 */
public final class SaveRecordItem {
    /**
     * Null until assigned, either through the full constructor or through setId.
     */
    private Long id;

    private Long recordId;

    private String itemName;

    private int nos;

    private double ft;

    private double mt;

    private double rate;

    private int unit;

    /**
     * Boxed so it may be null, unlike rate. The short constructor starts it at 0.0 rather than
     * null.
     */
    private Double amount;

    private boolean isMeasurementInMetric;

    public SaveRecordItem(Long id, Long recordId, String itemName, int nos, double ft, double mt, double rate, int unit, Double amount, boolean isMeasurementInMetric) {
        this.id = id;
        this.recordId = recordId;
        this.itemName = itemName;
        this.nos = nos;
        this.ft = ft;
        this.mt = mt;
        this.rate = rate;
        this.unit = unit;
        this.amount = amount;
        this.isMeasurementInMetric = isMeasurementInMetric;
    }

    /**
     * Example: new SaveRecordItem(name, 2, 1.5, 0.04, 10.0, 1) yields id null, recordId null,
     * amount 0.0 and isMeasurementInMetric false, with the six given values stored as passed.
     * amount is not computed from nos, rate or the dimensions.
     */
    public SaveRecordItem(String itemName, int nos, double ft, double mt, double rate, int unit) {
        this(null, null, itemName, nos, ft, mt, rate, unit, 0.0d, false);
    }

    public final Long getId() {
        return this.id;
    }

    public final Long getRecordId() {
        return this.recordId;
    }

    public final String getItemName() {
        return this.itemName;
    }

    public final int getNos() {
        return this.nos;
    }

    public final double getFt() {
        return this.ft;
    }

    public final double getMt() {
        return this.mt;
    }

    public final double getRate() {
        return this.rate;
    }

    public final int getUnit() {
        return this.unit;
    }

    public final Double getAmount() {
        return this.amount;
    }

    public final boolean isMeasurementInMetric() {
        return this.isMeasurementInMetric;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public final void setAmount(Double amount) {
        this.amount = amount;
    }

    public final void setMeasurementInMetric(boolean isMeasurementInMetric) {
        this.isMeasurementInMetric = isMeasurementInMetric;
    }

    public final void setRate(double rate) {
        this.rate = rate;
    }

    public final void setUnit(int unit) {
        this.unit = unit;
    }

    /**
     * Two items built with the same values and no ids are equal, because null ids match through
     * Objects.equals. Once one of them receives an id, they no longer are.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SaveRecordItem)) {
            return false;
        }
        SaveRecordItem saveRecordItem = (SaveRecordItem) obj;
        if (!Objects.equals(this.id, saveRecordItem.id)) {
            return false;
        }
        if (!Objects.equals(this.recordId, saveRecordItem.recordId)) {
            return false;
        }
        if (!Objects.equals(this.itemName, saveRecordItem.itemName)) {
            return false;
        }
        if (this.nos != saveRecordItem.nos) {
            return false;
        }
        if (!Objects.equals(this.ft, saveRecordItem.ft)) {
            return false;
        }
        if (!Objects.equals(this.mt, saveRecordItem.mt)) {
            return false;
        }
        if (!Objects.equals(this.rate, saveRecordItem.rate)) {
            return false;
        }
        if (this.unit != saveRecordItem.unit) {
            return false;
        }
        if (!Objects.equals(this.amount, saveRecordItem.amount)) {
            return false;
        }
        return this.isMeasurementInMetric == saveRecordItem.isMeasurementInMetric;
    }

    /**
     * Follows the field order of equals with the multiply-by-31 scheme, nulls counting as 0.
     * itemName is dereferenced without a null check, so hashing needs a non-null name. Calling
     * setId or setAmount on an item held in a hash-based set or map moves its hash and strands it
     * there.
     */
    public int hashCode() {
        int result = (this.id == null ? 0 : this.id.hashCode()) * 31;
        result = (result + (this.recordId == null ? 0 : this.recordId.hashCode())) * 31;
        result = (result + this.itemName.hashCode()) * 31;
        result = (result + this.nos) * 31;
        result = (result + Double.hashCode(this.ft)) * 31;
        result = (result + Double.hashCode(this.mt)) * 31;
        result = (result + Double.hashCode(this.rate)) * 31;
        result = (result + this.unit) * 31;
        result = (result + (this.amount == null ? 0 : this.amount.hashCode())) * 31;
        return result + (this.isMeasurementInMetric ? 1 : 0);
    }

    /**
     * Lists every field in constructor order; a null id or amount prints as null.
     */
    public String toString() {
        return "SaveRecordItem(id=" + this.id + ", recordId=" + this.recordId + ", itemName=" + this.itemName + ", nos=" + this.nos + ", ft=" + this.ft + ", mt=" + this.mt + ", rate=" + this.rate + ", unit=" + this.unit + ", amount=" + this.amount + ", isMeasurementInMetric=" + this.isMeasurementInMetric + ")";
    }
}
