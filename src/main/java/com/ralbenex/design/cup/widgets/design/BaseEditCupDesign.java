/*
 * Contract for one editing tool: enter, apply, or return to the main view.
 */
package com.ralbenex.design.cup.widgets.design;

public abstract class BaseEditCupDesign {

    public abstract void backToMain();

    public abstract void done();

    public abstract void onShow();
}
