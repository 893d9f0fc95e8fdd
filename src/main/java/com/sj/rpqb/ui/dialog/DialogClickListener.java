package com.sj.rpqb.ui.dialog;

/**
 * Callback pair for a dialog's left and right buttons.
 */
public interface DialogClickListener {
    void doLeft();

    void doRight();
}
