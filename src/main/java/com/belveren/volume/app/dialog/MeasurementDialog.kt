/*
 * Adds no behaviour of its own. The nested interface inherits onMeasurementSelected unchanged, so
 * any implementation of it is also an EstimateFragment listener.
 */
package com.belveren.volume.app.dialog

import app.report.EstimateFragment

/**
 * The measurement-system choice as the flush-door calculator names it. The dialog itself is
 * EstimateFragment.showMeasurementSelectionDialog, and this listener is EstimateFragment's, so
 * either name can be handed to it.
 */
class MeasurementDialog {
    interface MeasurementSelectionListener : EstimateFragment.MeasurementSelectionListener
}
